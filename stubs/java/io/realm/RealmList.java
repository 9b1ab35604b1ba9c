// Stand-in for Realm's RealmList, the models' song lists. The real Realm cannot run here: it needs
// its native library. This one is a plain list saved with the object that holds it.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
