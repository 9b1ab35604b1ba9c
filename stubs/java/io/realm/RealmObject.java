// Stand-in for Realm's RealmObject, the base class of the app's model classes. The real Realm cannot
// run here: it needs its native library. Models are saved with Java serialization.
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements Serializable {

    /** Removes this object from the store; the next commit saves that. */
    public void deleteFromRealm() {
        Realm.getDefaultInstance().remove(this);
    }
}
