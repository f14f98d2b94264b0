// Stand-in for Realm (io.realm): the base class of a stored model. Realm's engine is not used here.
package io.realm;

public abstract class RealmObject
{
}
