/*
 * Tells Realm how to store LocalUserMessageHolder: its table name and an empty column list, with
 * which the table is created, checked and filled from JSON. Each static method passes that name or
 * list on to Table or Realm; no instance method is overridden, since the class has no fields to
 * map.
 */
package io.realm;

import android.util.JsonReader;

import droid.zaeem.xchat.db.LocalUserMessageHolder;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Realm's proxy for LocalUserMessageHolder (see {@link LocalUserRealmProxy}). */
public class LocalUserMessageHolderRealmProxy extends LocalUserMessageHolder implements RealmObjectProxy {

    private static final String TABLE_NAME = "class_LocalUserMessageHolder";
    /**
     * Empty because the model declares no fields; initTable, validateTable and both JSON readers
     * receive this list.
     */
    private static final List<String> FIELD_NAMES = Collections.emptyList();

    public static Table initTable(ImplicitTransaction transaction) {
        // null means no primary-key column, unlike LocalUser's uId.
        return Table.init(transaction, TABLE_NAME, FIELD_NAMES, null);
    }

    public static void validateTable(ImplicitTransaction transaction) {
        // Checks the stored table against this name and the empty column list.
        Table.validate(transaction, TABLE_NAME, FIELD_NAMES);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static String getTableName() {
        return TABLE_NAME;
    }

    public static Map<String, Long> getColumnIndices() {
        return Table.columnIndices(FIELD_NAMES);
    }

    /**
     * No field values follow the cache argument, since there are none to copy; LocalUser's version
     * passes three.
     */
    public static LocalUserMessageHolder copyOrUpdate(Realm realm, LocalUserMessageHolder object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        return realm.copyOrUpdate(LocalUserMessageHolder.class, object, update, cache);
    }

    public static LocalUserMessageHolder createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // With no columns, no JSON key has a field to fill.
        return realm.fromJson(LocalUserMessageHolder.class, FIELD_NAMES, json, update);
    }

    public static LocalUserMessageHolder createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return realm.fromJson(LocalUserMessageHolder.class, FIELD_NAMES, reader);
    }
}
