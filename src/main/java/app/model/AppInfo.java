/*
 * Converts an app's descriptive record between MessageBuffer content and a plain Java object. Data
 * comes in through parseList or one of the two buffer constructors, which read each property by
 * its wire key. It goes out through serialize into a buffer, or through toMap into a nested
 * HashMap. The wire key for appProfilePicMD5XL is "appProfilePicMD5_XL" in all four places, so
 * renaming it means changing every one of them. The nested appManifest is read and written by
 * UserContact, and userInfo is a free-form map passed through without conversion.
 */
package app.model;

import app.api.contract.MessageBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AppInfo{
     private String sbcode;
     private String appName;
     private String appDesc;
     private String appProfilePicMD5;
     private String appProfilePicMD5XL;
     private String acceptPolicy;
     private UserContact appManifest;
     private String appCategory;
     private String appRating;
     /**
      * Starts as an empty map, so objects built with the no-argument or all-argument constructor
      * still have a non-null userInfo. The same holds for objects whose buffer has no readable
      * "userInfo".
      */
     private HashMap<String,Object> userInfo=new HashMap<>();

     public AppInfo(){}
     /**
      * Builds a list from the array stored under propName. Elements that fail to parse are
      * skipped. Any other failure returns null rather than an empty list, so callers must check
      * for null.
      */
     public static ArrayList<AppInfo> parseList(MessageBuffer base, String propName, boolean parseContentAsJson) {
        try {
            ArrayList<Object> objList;
            if (parseContentAsJson) {
                // Works on a copy so the caller's buffer keeps its content. The text under
                // propName is loaded as new content, and its array is then expected under the key
                // "array".
                MessageBuffer content = base.copy();
                content.setContent(base.readText(propName));
                objList = content.readList("array");
            } else {
                objList = base.readList(propName);
            }
            // An exception from the reads above, including one thrown here, goes to the outer
            // catch and makes the whole call return null.
            int asize = objList.size();
            ArrayList<AppInfo> val = new ArrayList<>(asize);

            for (int i = 0; i < asize; i++) {
                // Each element gets its own copy of the buffer, positioned on that element, so the
                // single-argument constructor reads fields relative to it.
                MessageBuffer elem = base.copy();
                elem.setCurrent(objList.get(i));
                AppInfo c;
                try {
                    c = new AppInfo(elem);
                }
                catch (Exception e) {
                    c = null;
                }
                // A failed element is dropped, not replaced by null. For example, three elements
                // where the second throws give a two-element list, and later indices shift down by
                // one.
                if(c != null) val.add(c);
            }
            return val; 
        }
        catch (Exception e) { return null; }
    }

    public String getAcceptPolicy() {
        return acceptPolicy;
    }

    public String getAppCategory() {
        return appCategory;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public UserContact getAppManifest() {
        return appManifest;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppProfilePicMD5() {
        return appProfilePicMD5;
    }

    public String getAppProfilePicMD5XL() {
        return appProfilePicMD5XL;
    }

    public String getAppRating() {
        return appRating;
    }

    public String getSbcode() {
        return sbcode;
    }

    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }
    
    /**
     * Calls writeString for every string field even when it is null, and leaves the handling of
     * null to the buffer. toMap instead leaves out null fields. Returns the buffer's text after
     * all writes.
     */
    public String serialize(MessageBuffer buf) throws Exception
    {
        buf.writeString("sbcode", sbcode);
        buf.writeString("appName", appName);
        buf.writeString("appDesc", appDesc);
        buf.writeString("appProfilePicMD5", appProfilePicMD5);
        buf.writeString("appProfilePicMD5_XL", appProfilePicMD5XL);
        buf.writeString("acceptPolicy", acceptPolicy);
        // appManifest is written as the nested map from UserContact.toMap, and only when it is
        // set.
        if(appManifest != null)buf.writeMap("appManifest", appManifest.toMap());
        buf.writeString("appCategory", appCategory);
        buf.writeString("appRating", appRating);
        buf.writeMap("userInfo", userInfo);
        return buf.toString();
    }

    public void setAcceptPolicy(String acceptPolicy) {
        this.acceptPolicy = acceptPolicy;
    }

    public void setAppCategory(String appCategory) {
        this.appCategory = appCategory;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public void setAppManifest(UserContact appManifest) {
        this.appManifest = appManifest;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppProfilePicMD5(String appProfilePicMD5) {
        this.appProfilePicMD5 = appProfilePicMD5;
    }

    public void setAppProfilePicMD5XL(String appProfilePicMD5XL) {
        this.appProfilePicMD5XL = appProfilePicMD5XL;
    }

    public void setAppRating(String appRating) {
        this.appRating = appRating;
    }

    @Override
    public boolean equals(Object o) {
        if(this==o) 
            return true;
        if(!(o instanceof AppInfo)) 
            return false;
        AppInfo other = (AppInfo)o;
        // Compares every field in a null-safe way: two nulls are equal, and one null is unequal.
        // These are the same fields hashCode uses, so the equals and hashCode contract holds.
        return (sbcode == null ? other.sbcode == null : sbcode.equals(other.sbcode)) && (appName == null ? other.appName == null : appName.equals(other.appName)) && (appDesc == null ? other.appDesc == null : appDesc.equals(other.appDesc)) && (appProfilePicMD5 == null ? other.appProfilePicMD5 == null : appProfilePicMD5.equals(other.appProfilePicMD5)) && (appProfilePicMD5XL == null ? other.appProfilePicMD5XL == null : appProfilePicMD5XL.equals(other.appProfilePicMD5XL)) && (acceptPolicy == null ? other.acceptPolicy == null : acceptPolicy.equals(other.acceptPolicy)) && (appManifest == null ? other.appManifest == null : appManifest.equals(other.appManifest)) && (appCategory == null ? other.appCategory == null : appCategory.equals(other.appCategory)) && (appRating == null ? other.appRating == null : appRating.equals(other.appRating)) && (userInfo == null ? other.userInfo == null : userInfo.equals(other.userInfo));
    }

    @Override
    public int hashCode() {
        return Objects.hash(sbcode, appName, appDesc, appProfilePicMD5, appProfilePicMD5XL, acceptPolicy, appManifest, appCategory, appRating, userInfo);
    }

    public void setSbcode(String sbcode) {
        this.sbcode = sbcode;
    }
    /**
     * Puts only the non-null fields in the map, so an absent key means the field was null. For
     * example, an object with only appName set gives a one-entry map.
     */
    public HashMap<String,Object> toMap() throws Exception
    {
        HashMap<String,Object> outMap = new HashMap<String,Object>();
        if(sbcode != null)outMap.put("sbcode", sbcode);
        if(appName != null)outMap.put("appName", appName);
        if(appDesc != null)outMap.put("appDesc", appDesc);
        if(appProfilePicMD5 != null)outMap.put("appProfilePicMD5", appProfilePicMD5);
        if(appProfilePicMD5XL != null)outMap.put("appProfilePicMD5_XL", appProfilePicMD5XL);
        if(acceptPolicy != null)outMap.put("acceptPolicy", acceptPolicy);
        if(appManifest != null)outMap.put("appManifest", appManifest.toMap());
        if(appCategory != null)outMap.put("appCategory", appCategory);
        if(appRating != null)outMap.put("appRating", appRating);
        // userInfo goes in by reference, not as a copy, so changes to that map in the result also
        // change this object.
        if(userInfo != null) outMap.put("userInfo",userInfo);
        return outMap;
    }

    @Override
    public String toString() {
        // Ends with a newline, so several results concatenated together print on separate lines.
        String result = "";
        result += "Sbcode : " + sbcode;
        result += ", AppName : " + appName;
        result += ", AppDesc : " + appDesc;
        result += ", AppProfilePicMD5 : " + appProfilePicMD5;
        result += ", AppProfilePicMD5XL : " + appProfilePicMD5XL;
        result += ", AcceptPolicy : " + acceptPolicy;
        result += ", AppManifest : " + appManifest;
        result += ", AppCategory : " + appCategory;
        result += ", AppRating : " + appRating;
        result += ", userInfo : " + userInfo;
        result += "\n";
        return result;
    }

    /**
     * Reads every field relative to the buffer's current position. A missing string reads as the
     * null fallback it is given.
     */
    public AppInfo(MessageBuffer base) throws Exception {
        sbcode = base.readString("sbcode", null);
        appName = base.readString("appName", null);
        appDesc = base.readString("appDesc", null);
        appProfilePicMD5 = base.readString("appProfilePicMD5", null);
        appProfilePicMD5XL = base.readString("appProfilePicMD5_XL", null);
        acceptPolicy = base.readString("acceptPolicy", null);
        // Failing to build the manifest leaves appManifest null and does not abort the whole
        // object.
        try {
            appManifest = new UserContact(base, "appManifest", false);
        } catch (Exception ignored) { }
        appCategory = base.readString("appCategory", null);
        appRating = base.readString("appRating", null);
        // If the read fails, the initial empty map stays. A value that is not a HashMap fails the
        // unchecked cast and is ignored in the same way.
        try {
            userInfo = (HashMap<String,Object>) base.readMap("userInfo");
        } catch (Exception ignored) { }
    }
     
    /**
     * Copies userBuffer first so the caller's buffer is not repositioned. It then either parses
     * the text under propName as JSON or moves to the object under propName. The reads below
     * repeat the single-argument constructor and must be kept in step with it.
     */
    public AppInfo(MessageBuffer userBuffer, String propName, boolean parseContentAsJson) throws Exception {
         MessageBuffer base = userBuffer.copy();
        if (parseContentAsJson) {
            base.setContent(userBuffer.readText(propName));
        }
        else {
            base.setCurrent(userBuffer.readObject(propName));
        }
        sbcode = base.readString("sbcode", null);
        appName = base.readString("appName", null);
        appDesc = base.readString("appDesc", null);
        appProfilePicMD5 = base.readString("appProfilePicMD5", null);
        appProfilePicMD5XL = base.readString("appProfilePicMD5_XL", null);
        acceptPolicy = base.readString("acceptPolicy", null);
        try {
            appManifest = new UserContact(base, "appManifest", false);
        } catch (Exception ignored) { }
        appCategory = base.readString("appCategory", null);
        appRating = base.readString("appRating", null);
        try {
            userInfo = (HashMap<String,Object>) base.readMap("userInfo");
        } catch (Exception ignored) { }
     }

    /**
     * userInfo is not a parameter and stays the empty map from its initializer.
     */
    public AppInfo(String sbcode,String appName,String appDesc,String appProfilePicMD5,String appProfilePicMD5XL,String acceptPolicy,UserContact appManifest,String appCategory,String appRating) 
     {
            this.sbcode = sbcode;
            this.appName = appName;
            this.appDesc = appDesc;
            this.appProfilePicMD5 = appProfilePicMD5;
            this.appProfilePicMD5XL = appProfilePicMD5XL;
            this.acceptPolicy = acceptPolicy;
            this.appManifest = appManifest;
            this.appCategory = appCategory;
            this.appRating = appRating;
     }
}
