package com.renlenix.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import app.model.GeneralSetting;

/** Lists and maps of settings and payloads as JSON text. */
public class JsonUtils {

    public static String mapToJson(Map<?, ?> map) {
        return new JSONObject(map).toString();
    }

    public static String integerListToJson(List<Integer> list) {
        return new JSONArray(list).toString();
    }

    /**
     * A JSON array of {"generalSettingName","onOff","sound"} objects, the form
     * SettingsStore.parsePushSettings reads back; null gives "[]".
     */
    public static String serializeList(List<GeneralSetting> settings) {
        JSONArray array = new JSONArray();
        if (settings != null) {
            for (GeneralSetting setting : settings) {
                JSONObject json = new JSONObject();
                try {
                    json.put("generalSettingName", setting.getGeneralSettingName());
                    json.put("onOff", setting.getOnOff());
                    json.put("sound", setting.getSound() == null ? JSONObject.NULL : setting.getSound());
                } catch (Exception e) {
                    DebugLogger.error("serializeList: " + e.getMessage());
                }
                array.put(json);
            }
        }
        return array.toString();
    }
}
