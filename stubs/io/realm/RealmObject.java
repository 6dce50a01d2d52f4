package io.realm;

import io.realm.internal.Table;

/** Stand-in for Realm's model base (see {@link Realm}): a managed object's table and row. */
public abstract class RealmObject {

    protected Table table;
    protected int row;
}
