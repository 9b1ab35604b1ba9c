// Stand-in for a type of Realm's internals, declared bare so that the Realm internals kept in the
// app's sources compile. The real Realm cannot run here: it needs its native library.
package io.realm.internal;

public interface c_2 {
}
