// Stand-in for Realm's RealmQuery. The real Realm cannot run here: it needs its native library. This
// one filters the stored objects of one class that it was given when the query started.
package io.realm;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<E> objects;

    RealmQuery(Class<E> clazz, List<E> objects) {
        this.clazz = clazz;
        this.objects = objects;
    }

    /** Keeps the objects whose field (declared in the model class) equals the value. */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field;
        try {
            field = clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " has no field " + fieldName, e);
        }
        field.setAccessible(true);
        Iterator<E> iterator = objects.iterator();
        while (iterator.hasNext()) {
            Object fieldValue;
            try {
                fieldValue = field.get(iterator.next());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value == null ? fieldValue != null : !value.equals(fieldValue)) {
                iterator.remove();
            }
        }
        return this;
    }

    /** All matches. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(objects);
    }

    /** The first match, or null. */
    public E findFirst() {
        return objects.isEmpty() ? null : objects.get(0);
    }
}
