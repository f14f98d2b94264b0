// Stand-in for Realm (io.realm): the order of findAllSorted.
package io.realm;

public enum Sort
{
    /**
     * Realm's Sort also has DESCENDING, which this stub lacks.
     */
    ASCENDING
}
