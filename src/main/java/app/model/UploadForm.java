/*
 * Holds the fields of an upload form (bucket and company keys, object key, access key id, acl,
 * redirect target, policy, signature) plus a free userInfo map, and converts it to and from a
 * MessageBuffer. parseList builds one form per array element with the single-argument constructor
 * and drops the ones that throw. serialize and toMap write the same keys the constructors read,
 * and equals and hashCode cover all nine fields.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public class UploadForm {

    /**
     * Empty by default; the readers replace it only when readMap succeeds.
     */
    private HashMap<String, Object> userInfo = new HashMap<String, Object>();

    private String TTLBucket;
    private String companyKey;
    private String key;
    private String AWSAccessKeyId;
    private String acl;
    private String successActionRedirect;
    private String policy;
    private String signature;

    public UploadForm() { }

    /**
     * Returns null if the list cannot be read, otherwise every form that parsed, in input order;
     * elements whose constructor throws are dropped.
     */
    public static ArrayList<UploadForm> parseList(MessageBuffer param, String varName, boolean isMessageBuffer) {
        try {
            ArrayList<Object> list;
            // With isMessageBuffer true, the value under varName is text loaded into a copy, whose
            // list sits under the key "array"; otherwise the list is read directly.
            if(isMessageBuffer) {
                MessageBuffer child = param.copy();
                child.setContent(param.readText(varName));
                list = child.readList("array");
            } else {
                list = param.readList(varName);
            }
            int size = list.size();
            ArrayList<UploadForm> result = new ArrayList<UploadForm>(size);
            for(int i=0;i<size;i++) {
                // A fresh copy per element keeps setCurrent off param itself.
                MessageBuffer child = param.copy();
                child.setCurrent(list.get(i));
                UploadForm object = null;
                try {
                    object = new UploadForm(child);
                } catch(Exception ignore) {
                    // ignore
                }
                if(object != null) {
                    result.add(object);
                }
            }
            return result;
        } catch(Exception ignore) {
            // ignore
        }
        return null;
    }

    /**
     * Keys are used verbatim in reading and writing, so their exact case and the underscores in
     * "success_action_redirect" are what appears in the data; changing one breaks round trips with
     * existing data.
     */
    public static final String TTLBUCKET = "TTLBucket";
    public static final String COMPANYKEY = "companyKey";
    public static final String KEY = "key";
    public static final String AWSACCESSKEYID = "AWSAccessKeyId";
    public static final String ACL = "acl";
    public static final String SUCCESSACTIONREDIRECT = "success_action_redirect";
    public static final String POLICY = "policy";
    public static final String SIGNATURE = "signature";
    public static final String USERINFO = "userInfo";
    /**
     * Getter and setter names use different casing from the fields they touch, for example
     * getAwsAccessKeyId reads AWSAccessKeyId and getTtlBucket reads TTLBucket.
     */
    public String getAwsAccessKeyId() {
        return this.AWSAccessKeyId;
    }

    public String getAcl() {
        return this.acl;
    }

    public String getCompanyKey() {
        return this.companyKey;
    }

    public String getKey() {
        return this.key;
    }

    public String getPolicy() {
        return this.policy;
    }

    public String getSignature() {
        return this.signature;
    }

    public String getSuccessActionRedirect() {
        return this.successActionRedirect;
    }

    public String getTtlBucket() {
        return this.TTLBucket;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal forms hash alike.
        return java.util.Objects.hash(this.TTLBucket, this.companyKey, this.key, this.AWSAccessKeyId, this.acl, this.successActionRedirect, this.policy, this.signature, this.userInfo);
    }

    public HashMap<String, Object> getUserInfo() {
        return this.userInfo;
    }

    @Override
    public boolean equals(Object that) {
        if(this == that) return true;
        if(that instanceof UploadForm) {
            UploadForm thatUploadForm = (UploadForm)that;
            // Each field is compared null-safely: two nulls match, null against a value does not.
            return (this.TTLBucket == null? thatUploadForm.TTLBucket == null : this.TTLBucket.equals(thatUploadForm.TTLBucket)) &&
            (this.companyKey == null? thatUploadForm.companyKey == null : this.companyKey.equals(thatUploadForm.companyKey)) &&
            (this.key == null? thatUploadForm.key == null : this.key.equals(thatUploadForm.key)) &&
            (this.AWSAccessKeyId == null? thatUploadForm.AWSAccessKeyId == null : this.AWSAccessKeyId.equals(thatUploadForm.AWSAccessKeyId)) &&
            (this.acl == null? thatUploadForm.acl == null : this.acl.equals(thatUploadForm.acl)) &&
            (this.successActionRedirect == null? thatUploadForm.successActionRedirect == null : this.successActionRedirect.equals(thatUploadForm.successActionRedirect)) &&
            (this.policy == null? thatUploadForm.policy == null : this.policy.equals(thatUploadForm.policy)) &&
            (this.signature == null? thatUploadForm.signature == null : this.signature.equals(thatUploadForm.signature)) &&
            (this.userInfo == null? thatUploadForm.userInfo == null : this.userInfo.equals(thatUploadForm.userInfo));
        }
        return false;
    }

    /**
     * Writes all nine entries into param, even null ones, and returns param's text after the
     * writes.
     */
    public String serialize(MessageBuffer param) throws Exception {
        param.writeString(TTLBUCKET, this.TTLBucket);
        param.writeString(COMPANYKEY, this.companyKey);
        param.writeString(KEY, this.key);
        param.writeString(AWSACCESSKEYID, this.AWSAccessKeyId);
        param.writeString(ACL, this.acl);
        param.writeString(SUCCESSACTIONREDIRECT, this.successActionRedirect);
        param.writeString(POLICY, this.policy);
        param.writeString(SIGNATURE, this.signature);
        param.writeMap(USERINFO, this.userInfo);
        // The returned text is whatever param renders after these writes, so a buffer that already
        // had content is reused as is.
        return param.toString();
    }

    public void setAwsAccessKeyId(String AWSAccessKeyId) {
        this.AWSAccessKeyId = AWSAccessKeyId;
    }

    public void setAcl(String acl) {
        this.acl = acl;
    }

    public void setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSuccessActionRedirect(String successActionRedirect) {
        this.successActionRedirect = successActionRedirect;
    }

    public void setTtlBucket(String TTLBucket) {
        this.TTLBucket = TTLBucket;
    }

    public HashMap<String,Object> toMap() throws Exception {
        HashMap<String,Object> result = new HashMap<String,Object>();
        // Null fields are omitted, so a form with only key and policy set maps to those two plus
        // userInfo; userInfo is stored by reference.
        if(this.TTLBucket != null) result.put(TTLBUCKET, this.TTLBucket);
        if(this.companyKey != null) result.put(COMPANYKEY, this.companyKey);
        if(this.key != null) result.put(KEY, this.key);
        if(this.AWSAccessKeyId != null) result.put(AWSACCESSKEYID, this.AWSAccessKeyId);
        if(this.acl != null) result.put(ACL, this.acl);
        if(this.successActionRedirect != null) result.put(SUCCESSACTIONREDIRECT, this.successActionRedirect);
        if(this.policy != null) result.put(POLICY, this.policy);
        if(this.signature != null) result.put(SIGNATURE, this.signature);
        if(this.userInfo != null) result.put(USERINFO, this.userInfo);
        return result;
    }

    @Override
    public String toString() {
        // Every field, including policy and signature, is printed, nulls as the text null,
        // followed by a line break.
        String value = "TTLBucket : " + this.TTLBucket;
        value += ", CompanyKey : " + this.companyKey;
        value += ", Key : " + this.key;
        value += ", AWSAccessKeyId : " + this.AWSAccessKeyId;
        value += ", Acl : " + this.acl;
        value += ", SuccessActionRedirect : " + this.successActionRedirect;
        value += ", Policy : " + this.policy;
        value += ", Signature : " + this.signature;
        value += ", userInfo : " + this.userInfo;
        return value + "\n";
    }

    // reads the buffer's current object
    public UploadForm(MessageBuffer param) throws Exception {
        // Each string falls back to null; an exception here leaves the constructor, and parseList
        // then skips the form.
        this.TTLBucket = param.readString(TTLBUCKET, null);
        this.companyKey = param.readString(COMPANYKEY, null);
        this.key = param.readString(KEY, null);
        this.AWSAccessKeyId = param.readString(AWSACCESSKEYID, null);
        this.acl = param.readString(ACL, null);
        this.successActionRedirect = param.readString(SUCCESSACTIONREDIRECT, null);
        this.policy = param.readString(POLICY, null);
        this.signature = param.readString(SIGNATURE, null);
        try {
            // A throwing readMap or a failed HashMap cast keeps the initial empty map.
            this.userInfo = (HashMap<String,Object>)param.readMap(USERINFO);
        } catch(Exception ex) {
            // keep the default value
        }
    }

    // reads the object stored under varName
    public UploadForm(MessageBuffer param, String varName, boolean isString) throws java.lang.Exception {
        // Reads go through a copy; isString decides whether the value under varName is loaded as
        // text or pointed at as an object, and errors there are not caught.
        final MessageBuffer child = param.copy();
        if(isString) {
            child.setContent(param.readText(varName));
        } else {
            child.setCurrent(param.readObject(varName));
        }
        this.TTLBucket = child.readString(TTLBUCKET, null);
        this.companyKey = child.readString(COMPANYKEY, null);
        this.key = child.readString(KEY, null);
        this.AWSAccessKeyId = child.readString(AWSACCESSKEYID, null);
        this.acl = child.readString(ACL, null);
        this.successActionRedirect = child.readString(SUCCESSACTIONREDIRECT, null);
        this.policy = child.readString(POLICY, null);
        this.signature = child.readString(SIGNATURE, null);
        try {
            this.userInfo = (HashMap<String,Object>)child.readMap(USERINFO);
        } catch(Exception ex) {
            // keep the default value
        }
    }

    // builds from field values
    public UploadForm(String TTLBucket, String companyKey, String key, String AWSAccessKeyId, String acl, String successActionRedirect, String policy, String signature) {
        // userInfo is not set here and stays an empty map.
        this.TTLBucket = TTLBucket;
        this.companyKey = companyKey;
        this.key = key;
        this.AWSAccessKeyId = AWSAccessKeyId;
        this.acl = acl;
        this.successActionRedirect = successActionRedirect;
        this.policy = policy;
        this.signature = signature;
    }

}
