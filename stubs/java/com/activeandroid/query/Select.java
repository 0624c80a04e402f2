/* Stand-in for the ActiveAndroid ORM (not served by Maven Central): the members the app uses. */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public Select all() {
        return this;
    }

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
