package com.renlenix.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import app.model.GeneralSetting;

/**
 * JSON text for the settings lists and maps that are stored as strings
 * (read back by SettingsStore.parsePushSettings, UserSettingsMapper.parseMap and the phone checks).
 */
public class JsonUtils {

    /** A JSON array of {"generalSettingName","onOff","sound"} objects; null gives "[]". */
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

    /** A JSON object of the map's entries; null gives "{}". */
    public static String mapToJson(Map<String, String> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (Exception e) {
                    DebugLogger.error("mapToJson: " + e.getMessage());
                }
            }
        }
        return json.toString();
    }

    /** A JSON array of the numbers; null gives "[]". */
    public static String integerListToJson(List<Integer> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (Integer value : list) {
                array.put(value);
            }
        }
        return array.toString();
    }
}
