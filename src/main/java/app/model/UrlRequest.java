/*
 * Converts a URL and its optional UploadForm credentials, plus a free-form userInfo map, between
 * MessageBuffer content and a Java object. Data is read with parseList or the buffer constructors
 * and written with serialize or toMap, using the keys "url", "credentials" and "userInfo".
 */
package app.model;

import app.api.contract.MessageBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class UrlRequest
{
   
   
    private String url;
    
    private UploadForm credentials;
    /**
     * Starts empty, so it stays non-null when built without a buffer or when "userInfo" cannot be
     * read.
     */
    private HashMap<String,Object> userInfo=new HashMap<>();
   

    public UrlRequest(){}

    /**
     * Elements that fail to parse are left out. Any other failure, such as reading propName,
     * returns null rather than an empty list.
     */
    public static ArrayList<UrlRequest> parseList(MessageBuffer base, String propName, boolean parseContentAsJson) {
        try {
            ArrayList<Object> objList;
            if (parseContentAsJson) {
                MessageBuffer content = base.copy();
                content.setContent(base.readText(propName));
                objList = content.readList("array");
            } else {
                objList = base.readList(propName);
            }
            int asize = objList.size();
            ArrayList<UrlRequest> val = new ArrayList<>(asize);

            for (int i = 0; i < asize; i++) {
                MessageBuffer elem = base.copy();
                elem.setCurrent(objList.get(i));
                UrlRequest c;
                try {
                    c = new UrlRequest(elem);
                }
                catch (Exception e) {
                    c = null;
                }
                if(c != null) val.add(c);
            }
            return val; 
        }
        catch (Exception e) { return null; }
    }

    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    public UploadForm getCredentials() {
        return credentials;
    }

    public String getUrl() {
        return url;
    }


    /**
     * Writes url even when it is null, but writes credentials only when set. userInfo is always
     * written.
     */
    public String serialize(MessageBuffer buf) throws Exception
    {
        buf.writeString("url", url);
        if(credentials != null)buf.writeMap("credentials", credentials.toMap());
        buf.writeMap("userInfo", userInfo);
        return buf.toString();
    }

    @Override
    public boolean equals(Object o) {
        if(this==o) 
            return true;
        if(!(o instanceof UrlRequest)) 
            return false;
        UrlRequest other = (UrlRequest)o;
        // Null-safe comparison of all three fields, which are the same fields hashCode uses.
        return (url == null ? other.url == null : url.equals(other.url)) && (credentials == null ? other.credentials == null : credentials.equals(other.credentials)) && (userInfo == null ? other.userInfo == null : userInfo.equals(other.userInfo));
    }

    public void setCredentials(UploadForm credentials) {
        this.credentials = credentials;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Leaves out null fields. userInfo goes in by reference, so edits to it in the result affect
     * this object.
     */
    public HashMap<String,Object> toMap() throws Exception
    {
        HashMap<String,Object> outMap = new HashMap<String,Object>();
        if(url != null)outMap.put("url", url);
        if(credentials != null)outMap.put("credentials", credentials.toMap());
        if(userInfo != null) outMap.put("userInfo",userInfo);
        return outMap;
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, credentials, userInfo);
    }

    @Override
    public String toString() {
        String result = "";
        result += "url : " + url;
        result += ", credentials : " + credentials;
        result += ", userInfo : " + userInfo;
        result += "\n";
        return result;
    }

    /**
     * A missing or unreadable "credentials" leaves credentials null. A missing or non-HashMap
     * "userInfo" keeps the empty map.
     */
    public UrlRequest(MessageBuffer base) throws Exception {
        url = base.readString("url", null);
        try {
            credentials = new UploadForm(base, "credentials", false);
        } catch (Exception ignored) { }
        try {
            userInfo = (HashMap<String,Object>) base.readMap("userInfo");
        } catch (Exception ignored) { }
    }
     
    /**
     * Reads from a copy, so the caller's buffer is not moved. It then follows the same steps as
     * the single-argument constructor.
     */
    public UrlRequest(MessageBuffer userBuffer, String propName, boolean parseContentAsJson) throws Exception {
         MessageBuffer base = userBuffer.copy();
        if (parseContentAsJson) {
            base.setContent(userBuffer.readText(propName));
        }
        else {
            base.setCurrent(userBuffer.readObject(propName));
        }
        url = base.readString("url", null);
        try {
            credentials = new UploadForm(base, "credentials", false);
        } catch (Exception ignored) { }
        try {
            userInfo = (HashMap<String,Object>) base.readMap("userInfo");
        } catch (Exception ignored) { }
     }

    /**
     * userInfo keeps its initial empty map.
     */
    public UrlRequest(String _url, UploadForm _credentials)
    {
        this.url = _url;
        this.credentials = _credentials;
    }
}
