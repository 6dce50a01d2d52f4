package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for a Firebase snapshot (see {@link FirebaseDatabase}): a copy of a place's data. */
public class DataSnapshot {

    static final Gson GSON = new Gson();
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value == null || value.isJsonNull() ? null : value;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        DataSnapshot child = this;
        for (String name : path.split("/")) {
            child = new DataSnapshot(name, child.value instanceof JsonObject ? ((JsonObject) child.value).get(name) : null);
        }
        return child;
    }

    public boolean hasChild(String path) {
        return child(path).value != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : value instanceof JsonObject ? ((JsonObject) value).entrySet()
                : new JsonObject().entrySet()) {
            children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
        }
        return children;
    }

    /** Maps by fields, where Firebase maps by properties. */
    public <T> T getValue(Class<T> valueType) {
        // Gson builds the object without the public no-argument constructor that Firebase's mapper
        // requires.
        return GSON.fromJson(value, valueType);
    }
}
