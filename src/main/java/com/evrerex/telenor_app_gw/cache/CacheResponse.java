/*
 * Holds one cached response as a row of the CacheResponses table through ActiveAndroid's Model,
 * storing the response text with its operation string and the time it was fetched.
 */
package com.evrerex.telenor_app_gw.cache;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "CacheResponses")
public class CacheResponse extends Model {
    @Column(name = "Operation") public String operation;
    @Column(name = "Response") public String response;
    public String getResponse() {
        return response;
    }
    @Column(name = "TimeFetched") public Long timeFetched;
    public Long getTimeFetched() {
        return timeFetched;
    }

    /**
     * ActiveAndroid creates objects through this no-argument constructor when it loads rows from
     * the table.
     */
    public CacheResponse() {
        super();
    }
    public CacheResponse(String operation, String response, Long timeFetched) {
        super();
        this.operation = operation;
        this.response = response;
        this.timeFetched = timeFetched;
    }
}
