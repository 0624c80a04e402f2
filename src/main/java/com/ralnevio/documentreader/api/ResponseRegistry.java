/*
 * Process-wide singleton that pairs each request hash with a CountDownLatch and a response record,
 * each kept in a synchronized map. register stores the latch and a placeholder response with
 * command 1. Callers look both up by that hash and remove each separately, while clear drops
 * everything.
 */
package com.ralnevio.documentreader.api;

import com.ralnevio.common.http.RequestResponseData;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

class ResponseRegistry {
    private Map<String, CountDownLatch> responseCountDownLatchList = Collections.synchronizedMap(new HashMap<String, CountDownLatch>());
    private Map<String, RequestResponseData> responseDataMap = Collections.synchronizedMap(new HashMap<String, RequestResponseData>());
    private static ResponseRegistry instance;

    private ResponseRegistry() {}

    static synchronized ResponseRegistry getInstance() {
        if (instance == null)
            instance = new ResponseRegistry();
        return instance;
    }

    /**
     * Registering an existing hash replaces both its latch and its response.
     */
    void register(CountDownLatch countDownLatch, String hash) {
        responseCountDownLatchList.put(hash, countDownLatch);

        RequestResponseData item = new RequestResponseData();
        item.command = 1;
        responseDataMap.put(hash, item);
    }

    void clear() {
        responseCountDownLatchList.clear();
        responseDataMap.clear();
    }

    CountDownLatch getLatch(String key) {
        return responseCountDownLatchList.get(key);
    }

    RequestResponseData getResponse(String key) {
        return responseDataMap.get(key);
    }

    void removeLatch(String key) {
        responseCountDownLatchList.remove(key);
    }

    void removeResponse(String key) {
        responseDataMap.remove(key);
    }
}
