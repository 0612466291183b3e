package com.renlenix.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** Lists and maps of settings and payloads as JSON text. */
public class JsonUtils {

    public static String mapToJson(Map<?, ?> map) {
        return new JSONObject(map).toString();
    }

    public static String integerListToJson(List<Integer> list) {
        return new JSONArray(list).toString();
    }

    public static String serializeList(List<?> list) {
        return new JSONArray(list).toString();
    }
}
