package io.realm.annotations;

/** Stand-in for Realm's primary key annotation (see io.realm.Realm). */
public @interface PrimaryKey {
}
