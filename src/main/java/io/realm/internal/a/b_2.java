/*
 * Restricts a delegate m to an allowed subset of its model classes. Each per-class call first
 * checks membership through d, which throws IllegalArgumentException, and only then forwards to
 * the delegate unchanged. The allowed set is fixed at construction as the intersection of the
 * requested classes with the delegate's own a() set.
 */
package io.realm.internal.a;

import io.realm.Realm;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.internal.Util;
import io.realm.internal.c_2;
import io.realm.internal.l;
import io.realm.internal.m;
import io.realm.internal.n;
import io.realm.y;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A {@link m} that will only expose a subset of the already fully defined schema.
 */
public class b_2 extends m {

    private final m a;
    /**
     * Allowed classes, limited to those the delegate also lists; unmodifiable after construction.
     */
    private final Set<Class<? extends y>> b;

    public b_2(m delegateSchema, Collection<Class<? extends y>> allowedClasses) {
        this.a = delegateSchema;
        Set<Class<? extends y>> allowedClassSet = new HashSet<Class<? extends y>>();
        // With a null delegate the allowed set stays empty, so d throws for any class and the
        // delegate is never reached; otherwise allowedClasses must be non-null.
        if(delegateSchema != null) {
            Set<Class<? extends y>> keys = delegateSchema.a();
            for (Class<? extends y> clazz : allowedClasses) {
                // Requested classes that the delegate does not know are dropped silently:
                // requesting {A, Z} from a delegate holding {A, B} allows only {A}.
                if (keys.contains(clazz)) {
                    allowedClassSet.add(clazz);
                }
            }
        }
        this.b = Collections.unmodifiableSet(allowedClassSet);
    }

    private void d(Class<? extends y> clazz) {
        if (!b.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }

    @Override
    public RealmObjectSchema a(Class<? extends y> clazz, RealmSchema realmSchema) {
        d(clazz);
        return a.a(clazz, realmSchema);
    }

    @Override
    public Table a(Class<? extends y> originalClass, SharedRealm sharedRealm) {
        d(originalClass);
        return a.a(originalClass, sharedRealm);
    }

    @Override
    public c_2 a(Class<? extends y> clazz, SharedRealm sharedRealm, boolean allowCreate) {
        d(clazz);
        return a.a(clazz, sharedRealm, allowCreate);
    }

    @Override
    public <E extends y> E a(Realm realm, E obj, boolean update, Map<y, l> cache) {
        // Membership is checked on the runtime class of obj after Util.a, so obj must be non-null.
        d(Util.a(obj.getClass()));
        return a.a(realm, obj, update, cache);
    }

    @Override
    public <E extends y> E a(Class<E> clazz, Object json, n reader, c_2 row, boolean update, List<String> excludeFields) {
        d(clazz);
        return a.a(clazz, json, reader, row, update, excludeFields);
    }

    @Override
    public String a(Class<? extends y> originalClass) {
        d(originalClass);
        return a.a(originalClass);
    }

    @Override
    public Set<Class<? extends y>> a() {
        // Returns the filtered set, not the delegate's full one.
        return b;
    }

    /**
     * The delegate's answer covers all of its classes, not only the allowed subset.
     */
    @Override
    public boolean b() {
        // Without a delegate schema this reports true
        return a == null ? true : a.b();
    }
}
