/*
 * Combines several m schemas into one by mapping each model class to the schema that lists it,
 * then forwards every per-class call to that schema unchanged. Each lookup goes through d, which
 * throws IllegalArgumentException for a class that no combined schema lists. The map is built once
 * in the constructor and is read-only afterwards. b reports true only when the b of each mapped
 * schema is true.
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

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A composite schema is a schema composed of several schemas.
 */
public class a_2 extends m {

    /**
     * Model class to owning schema, wrapped unmodifiable after construction.
     */
    private final Map<Class<? extends y>, m> a;

    /**
     * Creates a new instance
     *
     * @param schemas schemas that are combined.
     */
    public a_2(m... schemas) {
        Map<Class<? extends y>, m> tempSchemas = new HashMap<Class<? extends y>, m>();
        // A null varargs array leaves the map empty: a() is then an empty set, every lookup
        // throws, and b() returns true.
        if (schemas != null) {
            for (m schema : schemas) {
                Set<Class<? extends y>> modelClasses = schema.a();
                for (Class<? extends y> modelClass : modelClasses) {
                    // If two schemas list the same class, the later argument wins because put
                    // overwrites; e.g. for (s1, s2) both holding X, X maps to s2.
                    tempSchemas.put(modelClass, schema);
                }
            }
        }
        this.a = Collections.unmodifiableMap(tempSchemas);
    }

    /**
     * Single lookup point shared by all forwarding methods, so the error message and the failure
     * mode are the same for each of them.
     */
    private m d(Class<? extends y> clazz) {
        m schema = a.get(clazz);
        if (schema == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
        return schema;
    }

    @Override
    public RealmObjectSchema a(Class<? extends y> clazz, RealmSchema schema) {
        return d(clazz).a(clazz, schema);
    }

    @Override
    public Table a(Class<? extends y> originalClass, SharedRealm sharedRealm) {
        return d(originalClass).a(originalClass, sharedRealm);
    }

    @Override
    public c_2 a(Class<? extends y> clazz, SharedRealm sharedRealm, boolean allowCreate) {
        return d(clazz).a(clazz, sharedRealm, allowCreate);
    }

    @Override
    public <E extends y> E a(Realm realm, E obj, boolean update, Map<y, l> cache) {
        // The class is taken from obj at run time and passed through Util.a before the lookup, so
        // obj must be non-null.
        return d(Util.a(obj.getClass())).a(realm, obj, update, cache);
    }

    @Override
    public <E extends y> E a(Class<E> clazz, Object json, n reader, c_2 row, boolean update, List<String> excludeFields) {
        return d(clazz).a(clazz, json, reader, row, update, excludeFields);
    }

    @Override
    public String a(Class<? extends y> originalClass) {
        return d(originalClass).a(originalClass);
    }

    @Override
    public Set<Class<? extends y>> a() {
        // Returns the key view of the unmodifiable map, so callers cannot add or remove classes
        // through it.
        return a.keySet();
    }

    @Override
    public boolean b() {
        // Stops at the first schema whose b() is false; a schema that owns several classes is
        // checked once per class entry.
        for (Map.Entry<Class<? extends y>, m> entry : a.entrySet()) {
            if (!entry.getValue().b()) {
                return false;
            }
        }
        return true;
    }
}
