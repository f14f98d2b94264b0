// Stand-in for Realm (io.realm): the rows a query found, in their order.
package io.realm;

import java.util.ArrayList;

/**
 * Unlike Realm's RealmResults, which throws UnsupportedOperationException on add, this is a plain
 * ArrayList that callers can change.
 */
public class RealmResults<E> extends ArrayList<E>
{
}
