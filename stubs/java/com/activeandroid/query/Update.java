/* Stand-in for the ActiveAndroid ORM (not served by Maven Central): the members the app uses. */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class Update {

    private final Class<? extends Model> table;
    private String set;
    private final List<String> setArgs = new ArrayList<>();
    private final List<String> where = new ArrayList<>();
    private final List<String> args = new ArrayList<>();

    public Update(Class<? extends Model> table) {
        this.table = table;
    }

    public Update set(String set, Object... values) {
        this.set = set;
        for (Object value : values) {
            setArgs.add(String.valueOf(value));
        }
        return this;
    }

    /**
     * In this stub each where call is joined with earlier ones by AND, unlike ActiveAndroid, where
     * a later where replaces the clause and its arguments.
     */
    public Update where(String clause, Object... values) {
        where.add("(" + clause + ")");
        for (Object value : values) {
            args.add(String.valueOf(value));
        }
        return this;
    }

    public void execute() {
        String sql = "UPDATE " + ActiveAndroid.tableName(table) + " SET " + set
                + (where.isEmpty() ? "" : " WHERE " + String.join(" AND ", where));
        List<String> all = new ArrayList<>(setArgs);
        all.addAll(args);
        ActiveAndroid.getDatabase(table).execSQL(sql, all.toArray());
    }
}
