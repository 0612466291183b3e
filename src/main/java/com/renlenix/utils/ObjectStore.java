/*
 * Maps string keys to arbitrary objects in a HashMap. get, put and remove reject a null key with a
 * NullPointerException, while contains passes it straight to the map. keys and values return new
 * collections, so changing them never changes the store.
 */
package com.renlenix.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class ObjectStore {
    private HashMap<String, Object> map;

    public ObjectStore() {
        this.map = new HashMap<>();
    }

    public Object get(String key) {
        Objects.requireNonNull(key, "null key");
        return map.get(key);
    }

    public Set<String> keys() {
        return new HashSet<>(map.keySet());
    }

    public Collection<Object> values() {
        return new ArrayList<>(map.values());
    }

    public boolean contains(String key) {
        return map.containsKey(key);
    }

    public void put(String key, Object value) {
        Objects.requireNonNull(key, "null key");
        map.put(key, value);
    }

    public Object remove(String key) {
        Objects.requireNonNull(key, "null key");
        return map.remove(key);
    }

    public int size() {
        return map.size();
    }
}
