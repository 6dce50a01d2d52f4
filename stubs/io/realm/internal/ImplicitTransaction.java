package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the group of tables that a Realm holds (see io.realm.Realm), in memory. */
public class ImplicitTransaction {

    /**
     * Tables stay in this map in memory, while Realm keeps them in a file.
     */
    private final Map<String, Table> tables = new HashMap<>();

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            tables.put(name, table = new Table());
        }
        return table;
    }
}
