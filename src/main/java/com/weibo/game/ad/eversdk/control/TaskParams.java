/*
 * Keeps named values of any type in a string-keyed HashMap, with getString returning a value's
 * toString form.
 */
package com.weibo.game.ad.eversdk.control;

import java.util.HashMap;

public class TaskParams {
    private HashMap<String, Object> params = null;

    public TaskParams() {
        params = new HashMap<String, Object>();
    }

    public TaskParams(String key, Object value) {
        this();
        put(key, value);
    }

    public void put(String k, Object v) {
        params.put(k, v);
    }

    public Object get(String k) {
        if (params != null) {
            return params.get(k);
        }
        return null;
    }

    public String getString(String key) {
        Object value = get(key);
        // A stored null stays null rather than becoming "null"; has tells an absent key from one
        // mapped to null.
        return value == null ? null : value.toString();
    }

    public boolean has(String k) {
        return params.containsKey(k);
    }
}
