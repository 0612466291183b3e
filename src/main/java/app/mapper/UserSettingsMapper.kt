/*
 * Converts user settings between the SettingsEntity database row, whose general, favorites and
 * company settings are JSON text columns, and the UserSettingsEntity model that holds them parsed.
 * mapEntityToModel parses each column with Gson, and mapModelToEntity writes them back as JSON,
 * filling the row's remaining columns with fixed values.
 */
package app.mapper

import json.buffer.JsonBuffer
import com.app.model.entityModel.GeneralSettingModel
import com.app.model.entityModel.NewsFeedItemModel
import com.app.model.entityModel.UserSettingsEntity
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.renlenix.database.entitiesDB.SettingsEntity
import com.renlenix.utils.JsonUtils
import com.renlenix.utils.SettingsStore
import java.util.HashMap

class UserSettingsMapper {

    fun mapEntityToModel(user: SettingsEntity) : UserSettingsEntity {
        // The general and favorites JSON columns must be non-null, or this throws; a null company
        // column gives null. Malformed company JSON gives null, but malformed general or favorites
        // JSON throws.
        val general = parseGeneralSettings(user.generalSettingsJson!!)
        val favoriteMap = parseMap(user.favoritesJson!!)
        // The news feed filter is not read from the row, so the model always gets a new empty map.
        val newsFeedFilter = HashMap<String, Any?>()
        val company = user.companySettingsJson?.let { parseCompanySettings(it) }

        return UserSettingsEntity(
            null,
            user.settingsJson,
            user.userId.toString(),
            general,
            favoriteMap,
            newsFeedFilter,
            company,
            user.flags,
            user.version);
    }

    private fun parseCompanySettings(json: String) : NewsFeedItemModel? {
        val newParser = Gson();

        var result : NewsFeedItemModel?;
        try {
            result = newParser.fromJson(json, NewsFeedItemModel::class.java);
        } catch(ex: Exception) {
            result = null;
        }
        return result;
    }

    /**
     * Each array element is deserialized on its own; an empty array gives an empty list because
     * the range 0..-1 is empty, and JSON that is not an array makes asJsonArray throw.
     */
    private fun parseGeneralSettings(json: String) : MutableList<GeneralSettingModel> {
        val jsonArray: JsonArray = JsonParser().parse(json).asJsonArray;
        val parser : Gson = Gson();
        val generalList = mutableListOf<GeneralSettingModel>();

        for (i in 0..jsonArray.size() - 1) {
           val parsedObj = parser.fromJson(jsonArray.get(i), GeneralSettingModel::class.java);
           generalList.add(parsedObj as GeneralSettingModel)
        }

        return generalList;
    }

    private fun parseMap(json: String) : Map<String, String> {
        // The TypeToken carries the full Map<String, String> type to Gson, which a plain class
        // literal cannot do because of type erasure.
        val type = object : TypeToken<Map<String, String>>() { }.type
        val parsedMap = Gson().fromJson<Any>(json, type)

        // If the JSON is blank or the literal null, Gson returns null, which is read as an empty map.
        return (parsedMap ?: emptyMap<String, String>()) as Map<String, String>;
    }


    fun mapModelToEntity(user: UserSettingsEntity) : SettingsEntity {
        val default : String = SettingsStore.createEmptySettings().toString();
        val setting : String? = user.settingsJson;
        // Null favorites are written as a single space, which parseMap later reads back as an
        // empty map, so the column is never null for mapEntityToModel's !! check.
        val mapJson = if (user.favorites == null) " " else JsonUtils.mapToJson(user.favorites);

        var companyJson : String? = null;
        if (user.companySettings != null) {
            try {
                // A failed company serialization is printed and the column is left null, which
                // mapEntityToModel turns back into a null company.
                companyJson = user.companySettings?.serialize(JsonBuffer())
            } catch(ex: Exception) {
                ex.printStackTrace()
            }
        }

        // Null generalSettings stays null, and any list is stored as a JSON array.
        val generalJson = if(user.generalSettings == null) null else  Gson().toJson(user.generalSettings);

        // Both user id branches give the same number for a non-null id; only a null userId
        // differs, and it throws at !!. Null flags and version become 0, and a null settingsJson
        // is replaced by the empty settings from SettingsStore.
        return SettingsEntity(
            1,
            setting ?: default,
            0,
            0,
            0,
            0,
            "0",
            if (user.userId?.toInt() == -1) -1 else user.userId!!.toInt(),
            generalJson,
            mapJson,
            companyJson,
            user.flags ?: 0,
            user.version ?: 0
        )
    }

}
