/*
 * Gives each thread its own three identity-keyed holders, one per key type, and makes all
 * instances interchangeable for equality, so any two compare equal and hash alike.
 */
package io.realm.a;

import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.y;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Keeps one identity map per type (RealmResults, RealmList, y) for each thread. Each ThreadLocal
 * builds its map lazily through initialValue on the thread's first get().
 */
public class a_2 implements b_2 {

    ThreadLocal<a_3<RealmResults>> a;
    ThreadLocal<a_3<RealmList>> b;
    ThreadLocal<a_3<y>> c;

    private static class a_3<K> {
        /**
         * IdentityHashMap compares keys with ==, so two objects that are equal() but distinct keep
         * separate Integer entries.
         */
        private final Map<K, Integer> a = new IdentityHashMap<K, Integer>();

    }

    public a_2() {
        a = new ThreadLocal<a_3<RealmResults>>() {
            @SuppressWarnings("unchecked")
            protected a_3<RealmResults> a() {
                // The raw new a_3() is an unchecked conversion to a_3<RealmResults>, which the
                // annotation on this method suppresses.
                return new a_3();
            }

            @Override
            protected a_3<RealmResults> initialValue() {
                // Delegating to a() gives each thread a fresh holder, so no holder is ever shared
                // between threads.
                return a();
            }
        };

        b = new ThreadLocal<a_3<RealmList>>() {
            protected  a_3<RealmList> a() {
                return new a_3<RealmList>();
            }

            @Override
            protected a_3<RealmList> initialValue() {
                return a();
            }
        };

        c = new ThreadLocal<a_3<y>>() {
            protected a_3<y> a() {
                return new a_3<y>();
            }

            @Override
            protected a_3<y> initialValue() {
                return a();
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        // Any a_2 equals any other regardless of its ThreadLocal contents, and hashCode returns
        // one constant so equal instances hash alike.
        return o instanceof a_2;
    }

    @Override
    public int hashCode() {
        return 37;
    }

}
