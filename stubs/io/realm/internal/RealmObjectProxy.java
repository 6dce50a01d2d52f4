package io.realm.internal;

/** Stand-in for Realm's marker of generated proxies (see io.realm.Realm). */
public interface RealmObjectProxy {
}
