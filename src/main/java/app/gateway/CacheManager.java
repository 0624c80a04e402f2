/*
 * Keeps cached response strings per operation name in the CacheResponse table through
 * ActiveAndroid queries, with one row per operation as long as rows are written through
 * saveResponse. Saving strips two fields from JSON text, encodes the result with StringUtils2 and
 * replaces any earlier row. Lookups return the stored row unchanged, so decoding is left to
 * callers.
 */
package app.gateway;

import android.util.Log;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.evrerex.telenor_app_gw.cache.CacheResponse;

import java.util.List;

import org.json.JSONObject;

import logging.Logger2;
import util.StringUtils2;

public class CacheManager {

    public void deleteByOperation(String operation) {
    	new Delete().from(CacheResponse.class).where("Operation = ?", operation).execute();
    }
    public void deleteAll() {
    	new Delete().from(CacheResponse.class).execute();
    }

    public List<CacheResponse> getAllByOperation(String operation) {
        return new Select().from(CacheResponse.class).where("Operation = ?", operation).execute();
    }

    public CacheResponse getByOperation(String operation) {
        List<CacheResponse> cacheList = getAllByOperation(operation);
        if (cacheList != null && !cacheList.isEmpty()) {
            // When several rows match, the first one the query returns is used, and the query sets
            // no ordering.
            return cacheList.get(0);
        } else {
            return null;
        }
    }

    public void clearCache() {
        Logger2.log("EXAMPLE-GATEWAY", "Cache cleared!");
        deleteAll();
    }

    public void saveResponse(String operation, String response) {
        try {
            // Text that is not a JSON object lands in the catch and is saved with only the
            // encoding applied.
            JSONObject json = new JSONObject(response);
            json.remove("popUpInfo");
            json.remove("qSurvey");
            response = json.toString();
        } catch (Throwable e) {
        	Log.e(CacheManager.class.getSimpleName(), "Parse failed, qSurvey not found in: \"" + response + "\"");
        }

        String responseToSave = StringUtils2.encode(response);
        CacheResponse cacheResponse = new CacheResponse(operation, responseToSave, System.currentTimeMillis());
        new Delete().from(CacheResponse.class).where("Operation = ?", operation).execute();
        cacheResponse.save();
    }
}
