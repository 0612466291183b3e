/*
 * Parses a JSON string into a version record with an integer versionCode and a list of newFeatures
 * strings. The private constructor means instances come only from fromJson, which returns null
 * instead of throwing when any step of parsing fails.
 */
package com.renlenix.utils.spotbrosversion

import org.json.JSONArray
import org.json.JSONObject

class RenlenixVersion private constructor(
    val versionCode: Int,
    val features: List<String>,
) {
    companion object {
        fun fromJson(jsonString: String?): RenlenixVersion? {
            try {
                // A missing newFeatures key makes getJSONArray throw, so the whole result becomes
                // null rather than a version with no features.
                val featuresArray: JSONArray? = JSONObject(jsonString).getJSONArray("newFeatures")
                val features = mutableListOf<String>()
                if (featuresArray != null) {
                    for (index in 0 until featuresArray.length()) {
                        features.add(featuresArray.getString(index))
                    }
                }
                // A value such as "42" becomes 42; a non-numeric value throws
                // NumberFormatException, which the catch turns into null.
                val versionCode = JSONObject(jsonString).getString("versionCode").toInt()
                return RenlenixVersion(versionCode, features)
            } catch (exception: Exception) {
                return null
            }
        }
    }
}
