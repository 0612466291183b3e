/*
 * Wraps a JSONObject so that a missing key, or a value org.json cannot convert, yields a default
 * instead of a JSONException. Each one-argument getter delegates to its Or form, with 0 as the
 * default for numbers and null for strings, arrays and objects.
 */
package app.net.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Limitation: nested keys cannot be used
 *
 */
public class SafeJson {

	private JSONObject json;
	
	public SafeJson(JSONObject json) {
		this.json = json;
	}
	
	public boolean getBooleanOr(String key, boolean defaultValue) {
		try {
			return json.getBoolean(key);
		} catch (JSONException e) {
			return defaultValue;
		}
	}
	
	public double getDouble(String key) {
		return getDoubleOr(key, 0);
	}
	
	public double getDoubleOr(String key, double defaultValue) {
		try {
			return json.getDouble(key);
		} catch (JSONException e) {
			return defaultValue;
		}
	}
	
	public int getInt(String key) {
		return getIntOr(key, 0);
	}
	
	public int getIntOr(String key, int defaultValue) {
		try {
			return json.getInt(key);
		} catch (JSONException e) {
			return defaultValue;
		}
	}
	
	public JSONArray getArray(String key) {
		return getArrayOr(key, null);
	}

	public JSONArray getArrayOr(String key, JSONArray defaultValue) {
		try {
			return json.getJSONArray(key);
		} catch (JSONException e) {
			return defaultValue;
		}
	}

	/**
	 * With create true the default is a new empty array that is not put into json, so changes to
	 * it do not reach the wrapped object; with false a missing key gives null.
	 */
	public JSONArray getArrayOrCreate(String key, boolean create) {
		return getArrayOr(key, create ? new JSONArray() : null);
	}

	public JSONObject getObject(String key) {
		return getObjectOr(key, null);
	}
	
	public JSONObject getObjectOr(String key, JSONObject defaultValue) {
		try {
			return json.getJSONObject(key);
		} catch (JSONException e) {
			return defaultValue;
		}
	}

	/**
	 * As getArrayOrCreate, for objects: a created object is not stored in json.
	 */
	public JSONObject getObjectOrCreate(String key, boolean create) {
		return getObjectOr(key, create ? new JSONObject() : null);
	}
	
	public long getLong(String key) {
		return getLongOr(key, 0);
	}
	
	public long getLongOr(String key, long defaultValue) {
		try {
			return json.getLong(key);
		} catch (JSONException e) {
			return defaultValue;
		}
	}

	public String getString(String key) {
		return getStringOr(key, null);
	}
	
	public String getStringOr(String key, String defaultValue) {
		try {
			return json.getString(key);
		} catch (JSONException e) {
			return defaultValue;
		}
	}
}
