package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * An app (a business account users can follow) as the server lists it in profile, agenda and
 * search results. Wire keys carry an "App" prefix, like GameRecord's "GS" ones; toMap, the buffer
 * constructors and parseList use the same keys.
 */
public class AppData {

    private String sbCode, name, description, url, creatorSbCode, rating;
    private String profilePicMd5, profilePicMd5Xl, category, language, mode, scope, type;
    private boolean alreadyFollowing;
    private HashMap<String, Object> userInfo = new HashMap<String, Object>();

    public AppData() {
    }

    public AppData(String appSBCode, String appName, String appDesc, String appUrl,
                   String appCreatorSBCode, String appRating, String appProfilePicMD5,
                   String appProfilePicMD5XL, String appCategory, boolean alreadyFollowing,
                   String appLanguage, String appMode, String appScope, String appType) {
        this.sbCode = appSBCode;
        this.name = appName;
        this.description = appDesc;
        this.url = appUrl;
        this.creatorSbCode = appCreatorSBCode;
        this.rating = appRating;
        this.profilePicMd5 = appProfilePicMD5;
        this.profilePicMd5Xl = appProfilePicMD5XL;
        this.category = appCategory;
        this.alreadyFollowing = alreadyFollowing;
        this.language = appLanguage;
        this.mode = appMode;
        this.scope = appScope;
        this.type = appType;
    }

    public AppData(MessageBuffer messageBuffer) throws Exception {
        this.sbCode = messageBuffer.readString("AppSBCode", null);
        this.name = messageBuffer.readString("AppName", null);
        this.description = messageBuffer.readString("AppDesc", null);
        this.url = messageBuffer.readString("AppURL", null);
        this.creatorSbCode = messageBuffer.readString("AppCreatorSBCode", null);
        this.rating = messageBuffer.readString("AppRating", null);
        this.profilePicMd5 = messageBuffer.readString("AppProfilePicMD5", null);
        this.profilePicMd5Xl = messageBuffer.readString("AppProfilePicMD5_XL", null);
        this.category = messageBuffer.readString("AppCategory", null);
        this.alreadyFollowing = messageBuffer.readBoolean("alreadyFollowing", false);
        this.language = messageBuffer.readString("AppLanguage", null);
        this.mode = messageBuffer.readString("AppMode", null);
        this.scope = messageBuffer.readString("AppScope", null);
        this.type = messageBuffer.readString("AppType", null);
        try {
            this.userInfo = (HashMap<String, Object>) messageBuffer.readMap("userInfo");
        } catch (Exception ex) {
        }
    }

    /**
     * Builds one record per element of the named list; elements that fail to read are left out.
     * Returns null when the list itself cannot be read.
     */
    public static ArrayList<AppData> parseList(MessageBuffer messageBuffer, String strVarName, boolean is_String_list) {
        try {
            ArrayList<Object> list;
            if (is_String_list) {
                MessageBuffer newMessageBuffer = messageBuffer.copy();
                newMessageBuffer.setContent(messageBuffer.readText(strVarName));
                list = newMessageBuffer.readList("array");
            } else {
                list = messageBuffer.readList(strVarName);
            }
            ArrayList<AppData> result = new ArrayList<AppData>(list.size());
            for (Object item : list) {
                MessageBuffer mb = messageBuffer.copy();
                mb.setCurrent(item);
                try {
                    result.add(new AppData(mb));
                } catch (Exception e) {
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null strings are left out; alreadyFollowing and userInfo are always present.
     */
    public HashMap<String, Object> toMap() throws Exception {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (sbCode != null) map.put("AppSBCode", sbCode);
        if (name != null) map.put("AppName", name);
        if (description != null) map.put("AppDesc", description);
        if (url != null) map.put("AppURL", url);
        if (creatorSbCode != null) map.put("AppCreatorSBCode", creatorSbCode);
        if (rating != null) map.put("AppRating", rating);
        if (profilePicMd5 != null) map.put("AppProfilePicMD5", profilePicMd5);
        if (profilePicMd5Xl != null) map.put("AppProfilePicMD5_XL", profilePicMd5Xl);
        if (category != null) map.put("AppCategory", category);
        map.put("alreadyFollowing", alreadyFollowing);
        if (language != null) map.put("AppLanguage", language);
        if (mode != null) map.put("AppMode", mode);
        if (scope != null) map.put("AppScope", scope);
        if (type != null) map.put("AppType", type);
        map.put("userInfo", userInfo);
        return map;
    }

    public String getName() {
        return name;
    }

    public String getRating() {
        return rating;
    }

    public String getProfilePicMd5() {
        return profilePicMd5;
    }

    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }
}
