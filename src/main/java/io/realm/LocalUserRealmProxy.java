/*
 * Lets Realm store LocalUser. A managed instance's getters and setters read and write its row by
 * column index instead of fields. The static members give the table name and the ordered column
 * list, create and check the table with uId as primary key, and route copying and JSON creation to
 * Realm.
 */
package io.realm;

import android.util.JsonReader;

import droid.zaeem.xchat.db.LocalUser;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Realm's proxy for LocalUser: a managed one uses its row; the static members serve the mediator. */
public class LocalUserRealmProxy extends LocalUser implements RealmObjectProxy {

    private static final String TABLE_NAME = "class_LocalUser";
    /**
     * This order fixes the indexes the accessors use: uId 0, name 1, photoUrl 2; changing it
     * without changing those indexes would read and write the wrong columns.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("uId", "name", "photoUrl"));

    @Override
    public String getuId() {
        // The cast holds because column 0 stores strings.
        return (String) table.get(0, row);
    }

    @Override
    public void setuId(String uId) {
        // The value goes into the row rather than a field, so a managed object's setter changes
        // the stored data.
        table.set(0, row, uId);
    }

    @Override
    public String getName() {
        return (String) table.get(1, row);
    }

    @Override
    public void setName(String name) {
        table.set(1, row, name);
    }

    @Override
    public String getPhotoUrl() {
        return (String) table.get(2, row);
    }

    @Override
    public void setPhotoUrl(String photoUrl) {
        table.set(2, row, photoUrl);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // uId is the primary key, which is what lets copyToRealmOrUpdate and
        // createOrUpdateObjectFromJson replace the row with a matching uId.
        return Table.init(transaction, TABLE_NAME, FIELD_NAMES, "uId");
    }

    public static void validateTable(ImplicitTransaction transaction) {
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

    public static LocalUser copyOrUpdate(Realm realm, LocalUser object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The values follow FIELD_NAMES order and are read through the getters of the given
        // object, which for a LocalUser not yet stored are its plain fields.
        return realm.copyOrUpdate(LocalUser.class, object, update, cache, object.getuId(), object.getName(), object.getPhotoUrl());
    }

    public static LocalUser createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // With update true, a row with the same uId is updated: a first JSON for u3 with photoUrl
        // '3.jpg' and a second with only a new name leave the new name and '3.jpg'.
        return realm.fromJson(LocalUser.class, FIELD_NAMES, json, update);
    }

    public static LocalUser createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Keys not in FIELD_NAMES are ignored: a stream with uId, name and age stores uId and
        // name, and photoUrl stays null.
        return realm.fromJson(LocalUser.class, FIELD_NAMES, reader);
    }
}
