// Stand-in for Realm's RealmResults, the matches of a query. The real Realm cannot run here: it needs
// its native library. This one is a list of the objects that matched when the query ran.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults(Collection<E> objects) {
        super(objects);
    }
}
