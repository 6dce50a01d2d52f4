package io.realm.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for a Realm table (see io.realm.Realm): named columns, maybe a primary key, and rows. */
public class Table {

    private final List<String> columns = new ArrayList<>();
    /**
     * Rows live only in this list, so nothing persists after the process ends, unlike a Realm
     * file.
     */
    private final List<Object[]> rows = new ArrayList<>();
    private int primaryKey = -1;

    /** Makes the table when missing; primaryKey may be null. */
    public static Table init(ImplicitTransaction transaction, String name, List<String> columns, String primaryKey) {
        Table table = transaction.getTable(name);
        if (table.columns.isEmpty()) {
            table.columns.addAll(columns);
            table.primaryKey = columns.indexOf(primaryKey);
        }
        return table;
    }

    public static void validate(ImplicitTransaction transaction, String name, List<String> columns) {
        if (!transaction.hasTable(name) || !transaction.getTable(name).columns.equals(columns)) {
            throw new IllegalStateException(name + " needs a migration.");
        }
    }

    public static Map<String, Long> columnIndices(List<String> columns) {
        Map<String, Long> indices = new HashMap<>();
        for (String column : columns) {
            indices.put(column, (long) columns.indexOf(column));
        }
        return indices;
    }

    public int getPrimaryKey() {
        return primaryKey;
    }

    public int size() {
        return rows.size();
    }

    public int addEmptyRow() {
        rows.add(new Object[columns.size()]);
        return rows.size() - 1;
    }

    public Object get(int column, int row) {
        return rows.get(row)[column];
    }

    public void set(int column, int row, Object value) {
        int other = column == primaryKey ? findFirst(column, value) : -1;
        if (other >= 0 && other != row) {
            throw new IllegalArgumentException("Primary key exists: " + value);
        }
        rows.get(row)[column] = value;
    }

    public int findFirst(int column, Object value) {
        for (int row = 0; row < rows.size(); row++) {
            if (value != null && value.equals(rows.get(row)[column])) {
                return row;
            }
        }
        return -1;
    }
}
