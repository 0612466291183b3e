package com.renlenix.utils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListUtils {

    public static List<String> listOf(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** The strings of a JSON array; empty for null or text that is not one. */
    public static List<String> parseJsonList(String json) {
        List<String> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException ignored) {
        }
        return list;
    }

    /** The numbers of a JSON array as strings (see TextUtils2.intListToStringList). */
    public static List<String> intListToStringList(String json) {
        return TextUtils2.intListToStringList(json);
    }
}
