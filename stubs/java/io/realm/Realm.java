// Stand-in for Realm (io.realm.Realm), the app's database. The real Realm cannot run here: it needs
// its native library. This one keeps every stored object in memory, per class, and writes the whole
// store to one file in the app's files folder at each commit, with Java serialization.
package io.realm;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Realm {
    private static final String FILE_NAME = "default.realm";
    private static Realm defaultInstance;

    private final File file;
    /** The stored objects of each model class, in the order they were stored. */
    private LinkedHashMap<Class<?>, ArrayList<RealmObject>> store = new LinkedHashMap<>();

    private Realm(File file) {
        this.file = file;
    }

    /**
     * Opens the store file in the app's files folder, loading what it holds if it exists, and makes
     * it the default instance.
     */
    public static synchronized void init(Context context) {
        Realm realm = new Realm(new File(context.getFilesDir(), FILE_NAME));
        realm.load();
        defaultInstance = realm;
    }

    /** The default instance, set by init. */
    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        return defaultInstance;
    }

    @SuppressWarnings("unchecked")
    private void load() {
        if (!file.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            store = (LinkedHashMap<Class<?>, ArrayList<RealmObject>>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    /**
     * Begins a transaction. Changes are made in memory as they come; commitTransaction() saves
     * them.
     */
    public void beginTransaction() {
    }

    /** Commits the transaction: writes the whole store to the file. */
    public synchronized void commitTransaction() {
        // Nothing checks for an open transaction, so changes made without beginTransaction are
        // kept and saved; real Realm throws IllegalStateException for them.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(store);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    /** Starts a query over the stored objects of the class. */
    @SuppressWarnings("unchecked")
    public synchronized <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        // The query gets a list copied now, so objects stored later are not in it, whereas real
        // Realm results stay live.
        List<E> objects = new ArrayList<>();
        ArrayList<RealmObject> stored = store.get(clazz);
        if (stored != null) {
            for (RealmObject object : stored) {
                objects.add((E) object);
            }
        }
        return new RealmQuery<>(clazz, objects);
    }

    /** Creates a new object of the class (no-argument constructor), stores it and returns it. */
    public synchronized <E extends RealmObject> E createObject(Class<E> clazz) {
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
        put(object);
        return object;
    }

    /** Deletes every stored object of the class. */
    public synchronized void delete(Class<? extends RealmObject> clazz) {
        store.remove(clazz);
    }

    /** Stores each of the objects, one entry per element, as a copy to the realm makes one each. */
    public synchronized void copyToRealm(Iterable<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            objectsOf(object).add(object);
        }
    }

    /** Stores the object if it is not stored yet; a stored one stays, with its changes. */
    public synchronized <E extends RealmObject> E copyToRealm(E object) {
        // The same object is returned, not a managed copy as real Realm gives, so later changes to
        // the argument are stored too.
        put(object);
        return object;
    }

    /** Removes the object from the store (RealmObject.deleteFromRealm). */
    synchronized void remove(RealmObject object) {
        ArrayList<RealmObject> objects = store.get(object.getClass());
        if (objects != null) {
            for (int i = 0; i < objects.size(); i++) {
                if (objects.get(i) == object) {
                    objects.remove(i);
                    return;
                }
            }
        }
    }

    /** Objects are told apart by identity, not by equals. */
    private void put(RealmObject object) {
        ArrayList<RealmObject> objects = objectsOf(object);
        for (RealmObject stored : objects) {
            if (stored == object) {
                return;
            }
        }
        objects.add(object);
    }

    private ArrayList<RealmObject> objectsOf(RealmObject object) {
        ArrayList<RealmObject> objects = store.get(object.getClass());
        if (objects == null) {
            objects = new ArrayList<>();
            store.put(object.getClass(), objects);
        }
        return objects;
    }
}
