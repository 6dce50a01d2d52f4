package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Realm 0.8x (native, so not on a JVM): tables in memory, worked through the mediator. */
public class Realm {

    private static RealmConfiguration defaultConfiguration;
    private final ImplicitTransaction tables;
    private final RealmProxyMediator mediator;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        tables = configuration.tables;
        mediator = configuration.mediator;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Each call makes a new instance that shares the configuration's tables but not the
     * transaction flag. Realm caches one instance per thread, so there a transaction begun on one
     * reference covers the others.
     */
    public static synchronized Realm getDefaultInstance() {
        Realm realm = new Realm(defaultConfiguration);
        for (Class<? extends RealmObject> modelClass : realm.mediator.getModelClasses()) {
            if (realm.tables.hasTable(realm.mediator.getTableName(modelClass))) {
                realm.mediator.validateTable(modelClass, realm.tables);
            } else {
                realm.mediator.createTable(modelClass, realm.tables);
            }
        }
        return realm;
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    /**
     * This only clears the flag. Nothing is written out or can be rolled back, and the data lives
     * only as long as the configuration's tables.
     */
    public void commitTransaction() {
        inTransaction = false;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // There is no transaction check on this path. A row found by primary key is updated
        // outside a transaction, where Realm throws.
        return mediator.copyOrUpdate(this, object, true, new HashMap<RealmObject, RealmObjectProxy>());
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        if (!inTransaction) {
            throw new IllegalStateException("Not in a transaction.");
        }
        return get(clazz, table(clazz).addEmptyRow());
    }

    public <E extends RealmObject> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        try {
            return mediator.createOrUpdateUsingJsonObject(clazz, this, json, true);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <E extends RealmObject> E createObjectFromJson(Class<E> clazz, InputStream in) throws IOException {
        return mediator.createUsingJsonStream(clazz, this, new JsonReader(new InputStreamReader(in, "UTF-8")));
    }

    /**
     * This returns a plain list read once, where Realm returns RealmResults that follow later
     * changes.
     */
    public <E extends RealmObject> List<E> allObjects(Class<E> clazz) {
        List<E> objects = new ArrayList<>();
        for (int row = 0; row < table(clazz).size(); row++) {
            objects.add(get(clazz, row));
        }
        return objects;
    }

    private Table table(Class<? extends RealmObject> clazz) {
        return tables.getTable(mediator.getTableName(clazz));
    }

    private <E extends RealmObject> E get(Class<E> clazz, int row) {
        E object = mediator.newInstance(clazz);
        object.table = table(clazz);
        object.row = row;
        return object;
    }

    /** The row with the primary key when updating, else a new one. */
    private <E extends RealmObject> E findOrCreate(Class<E> clazz, boolean update, List<?> values) {
        int primaryKey = table(clazz).getPrimaryKey();
        int row = update && primaryKey >= 0 ? table(clazz).findFirst(primaryKey, values.get(primaryKey)) : -1;
        return row < 0 ? createObject(clazz) : get(clazz, row);
    }

    <E extends RealmObject> E copyOrUpdate(Class<E> clazz, E object, boolean update, Map<RealmObject, RealmObjectProxy> cache,
            Object... values) {
        if (object.table == table(clazz)) {
            return object;
        }
        if (cache.containsKey(object)) {
            return clazz.cast(cache.get(object));
        }
        E managed = findOrCreate(clazz, update, Arrays.asList(values));
        cache.put(object, (RealmObjectProxy) managed);
        for (int column = 0; column < values.length; column++) {
            managed.table.set(column, managed.row, values[column]);
        }
        return managed;
    }

    <E extends RealmObject> E fromJson(Class<E> clazz, List<String> fields, JSONObject json, boolean update) throws JSONException {
        List<Object> values = new ArrayList<>();
        for (String field : fields) {
            // Every field is read as a string, where Realm converts each value to its field's
            // type.
            values.add(json.isNull(field) ? null : json.getString(field));
        }
        E object = findOrCreate(clazz, update, values);
        for (int column = 0; column < fields.size(); column++) {
            if (json.has(fields.get(column))) {
                object.table.set(column, object.row, values.get(column));
            }
        }
        return object;
    }

    <E extends RealmObject> E fromJson(Class<E> clazz, List<String> fields, JsonReader reader) throws IOException {
        E object = createObject(clazz);
        reader.beginObject();
        while (reader.hasNext()) {
            int column = fields.indexOf(reader.nextName());
            if (column < 0 || reader.peek() == JsonToken.NULL) {
                reader.skipValue();
            } else {
                object.table.set(column, object.row, reader.nextString());
            }
        }
        reader.endObject();
        return object;
    }
}
