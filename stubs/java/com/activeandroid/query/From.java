/* Stand-in for the ActiveAndroid ORM (not served by Maven Central): the members the app uses. */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> table;
    private final boolean delete;
    private final List<String> where = new ArrayList<>();
    private final List<String> args = new ArrayList<>();
    private String orderBy;
    private String limit;

    From(Class<? extends Model> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    public From where(String clause, Object... values) {
        where.add("(" + clause + ")");
        for (Object value : values) {
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    private String whereClause() {
        return where.isEmpty() ? null : String.join(" AND ", where);
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(table);
        if (delete) {
            // No content URI change is notified after the delete, unlike ActiveAndroid.
            db.delete(ActiveAndroid.tableName(table), whereClause(), args.toArray(new String[0]));
            return null;
        }
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db.query(ActiveAndroid.tableName(table), null, whereClause(),
                args.toArray(new String[0]), null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                rows.add((T) ActiveAndroid.read(table, cursor));
            }
        }
        return rows;
    }

    public <T extends Model> T executeSingle() {
        limit(1);
        List<T> rows = execute();
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    public int count() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(table);
        String clause = whereClause();
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + ActiveAndroid.tableName(table)
                + (clause == null ? "" : " WHERE " + clause), args.toArray(new String[0]))) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
