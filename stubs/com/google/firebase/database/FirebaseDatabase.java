package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Firebase Realtime Database (a server): a JSON tree in memory, first loaded from
 * the file that the property "firebase.data" names. Listeners get data on the main thread when
 * added and after each change at, above or below their place.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    final Map<ValueEventListener, Query> listeners = new LinkedHashMap<>();
    private JsonObject root = new JsonObject();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String dataFile = System.getProperty("firebase.data");
            if (dataFile != null) {
                try (FileReader reader = new FileReader(dataFile)) {
                    instance.root = JsonParser.parseReader(reader).getAsJsonObject();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return instance;
    }

    /** Stand-in only: the next getInstance() starts afresh from the file. */
    public static synchronized void reset() {
        instance = null;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized JsonElement get(String path) {
        JsonElement node = root;
        for (String key : path.split("/")) {
            node = key.isEmpty() ? node : node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
        }
        return node;
    }

    synchronized void set(String path, JsonElement value) {
        String[] keys = path.split("/");
        JsonObject parent = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(parent.get(keys[i]) instanceof JsonObject)) {
                parent.add(keys[i], new JsonObject());
            }
            parent = parent.getAsJsonObject(keys[i]);
        }
        if (path.isEmpty()) {
            // A value that is not an object empties the root here, though Firebase can hold a
            // plain value at the root.
            root = value instanceof JsonObject ? (JsonObject) value : new JsonObject();
        } else if (value == null) {
            parent.remove(keys[keys.length - 1]);
        } else {
            parent.add(keys[keys.length - 1], value);
        }
        for (Map.Entry<ValueEventListener, Query> entry : new ArrayList<>(listeners.entrySet())) {
            String place = entry.getValue().path + "/";
            if (place.startsWith(path + "/") || (path + "/").startsWith(place) || path.isEmpty() || place.equals("/")) {
                deliver(entry.getValue(), entry.getKey());
            }
        }
    }

    synchronized void listen(Query query, ValueEventListener listener) {
        // The map keeps one entry per listener, so adding the same listener at a second place
        // moves it, where Firebase would listen at both.
        listeners.put(listener, query);
        deliver(query, listener);
    }

    void deliver(Query query, ValueEventListener listener) {
        DataSnapshot snapshot = query.snapshot();
        mainHandler.post(() -> listener.onDataChange(snapshot));
    }
}
