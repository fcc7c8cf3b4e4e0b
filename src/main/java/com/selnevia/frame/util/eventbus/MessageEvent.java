package com.selnevia.frame.util.eventbus;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's EventBus message: what says which event it is (see EventBusManger), and string
 * values can travel with it under keys, e.g. "PHONE".
 */
public class MessageEvent {

    public int what;

    private final Map<String, String> mValues = new HashMap<>();

    public void add(String key, String value) {
        mValues.put(key, value);
    }

    /**
     * The value stored under key, or def when there is none.
     */
    public String getString(String key, String def) {
        String value = mValues.get(key);
        return value == null ? def : value;
    }
}
