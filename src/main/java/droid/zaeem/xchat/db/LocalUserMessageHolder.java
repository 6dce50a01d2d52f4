package droid.zaeem.xchat.db;

import io.realm.RealmObject;

/** A Realm model of the local module; nothing reads or writes it yet. */
public class LocalUserMessageHolder extends RealmObject {
}
