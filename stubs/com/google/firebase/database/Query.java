package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for a Firebase query (see {@link FirebaseDatabase}). */
public class Query {

    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    private final double start;
    private final int limit;

    Query(FirebaseDatabase database, String path, String orderBy, double start, int limit) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.limit = limit;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, start, limit);
    }

    public Query startAt(double value) {
        return new Query(database, path, orderBy, value, limit);
    }

    public Query limitToFirst(int count) {
        return new Query(database, path, orderBy, start, count);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.remove(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(this, listener);
    }

    DataSnapshot snapshot() {
        JsonElement node = database.get(path);
        String key = path.substring(path.lastIndexOf('/') + 1);
        if (!(node instanceof JsonObject)) {
            return new DataSnapshot(key, node == null ? null : node.deepCopy());
        }
        List<Map.Entry<String, JsonElement>> children = new ArrayList<>(node.getAsJsonObject().entrySet());
        // Keys sort as plain strings, so "10" comes before "9", where Firebase puts integer keys
        // first in numeric order.
        children.sort((a, b) -> a.getKey().compareTo(b.getKey()));
        // Booleans, strings and objects under the ordered key count as missing here and sort
        // first, by key. Firebase puts booleans before numbers, and strings and objects after
        // them.
        children.sort((a, b) -> Double.compare(order(a.getValue()), order(b.getValue())));
        JsonObject picked = new JsonObject();
        for (Map.Entry<String, JsonElement> child : children) {
            if (picked.size() < limit && order(child.getValue()) >= start) {
                picked.add(child.getKey(), child.getValue().deepCopy());
            }
        }
        return new DataSnapshot(key, picked);
    }

    /** -infinity (first, as Firebase's nulls) without a number to order by. */
    private double order(JsonElement child) {
        JsonElement value = orderBy != null && child.isJsonObject() ? child.getAsJsonObject().get(orderBy) : null;
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()
                ? value.getAsDouble() : Double.NEGATIVE_INFINITY;
    }
}
