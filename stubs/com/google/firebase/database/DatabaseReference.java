package com.google.firebase.database;

/** Stand-in for a place in the Firebase tree (see {@link FirebaseDatabase}). */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, Double.NEGATIVE_INFINITY, Integer.MAX_VALUE);
    }

    public DatabaseReference child(String childPath) {
        return new DatabaseReference(database, path.isEmpty() ? childPath : path + "/" + childPath);
    }

    /** Writes an object (by its fields), a map or a value; null removes. */
    public void setValue(Object value) {
        // This writes at once and returns nothing, where Firebase writes in the background and
        // returns a Task.
        database.set(path, value == null ? null : DataSnapshot.GSON.toJsonTree(value));
    }
}
