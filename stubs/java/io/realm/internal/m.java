// Stand-in for a type of Realm's internals, declared bare so that the Realm internals kept in the
// app's sources compile. The real Realm cannot run here: it needs its native library.
package io.realm.internal;

import io.realm.Realm;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.y;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class m {

    public abstract RealmObjectSchema a(Class<? extends y> clazz, RealmSchema schema);

    public abstract Table a(Class<? extends y> clazz, SharedRealm sharedRealm);

    public abstract c_2 a(Class<? extends y> clazz, SharedRealm sharedRealm, boolean allowCreate);

    public abstract <E extends y> E a(Realm realm, E obj, boolean update, Map<y, l> cache);

    public abstract <E extends y> E a(Class<E> clazz, Object json, n reader, c_2 row, boolean update, List<String> excludeFields);

    public abstract String a(Class<? extends y> clazz);

    public abstract Set<Class<? extends y>> a();

    public abstract boolean b();
}
