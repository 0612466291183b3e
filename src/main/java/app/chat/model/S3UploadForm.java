/*
 * Carries the form fields for an Amazon S3 POST upload: the object key, ACL, content headers, the
 * policy document and the AWS Signature Version 4 values. Each field is a string read and written
 * under its S3 form-field name, such as "X-Amz-Credential" or "Content-MD5", so toMap's keys match
 * those names. The class does no signing or checking; it only moves the values between a
 * MessageBuffer, a map and the getters and setters. equals and hashCode use all ten fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
* Holds Information to upload files to S3
*/
public class S3UploadForm extends DataModel {


  /**
   * Stored under the lowercase key "acl", unlike the capitalized header-style keys of most other
   * fields.
   */
  private String acl;
  private String key;
  private String contentType;
  /**
   * Kept as received; nothing here computes or compares the digest.
   */
  private String contentMD5;
  /**
   * Null when absent from the buffer, in which case toMap omits it.
   */
  private String xAmzSecurityToken;
  private String xAmzCredential;
  private String xAmzAlgorithm;
  /**
   * Signing date-time in basic ISO 8601 form, which must agree with the date inside
   * xAmzCredential.
   */
  private String xAmzDate;
  /**
   * xAmzSignature is computed over this policy, so replacing one without the other yields a form
   * S3 will not accept.
   */
  private String policy;
  private String xAmzSignature;

  public S3UploadForm() {
  }

  public S3UploadForm( MessageBuffer buffer ) throws Exception {
    readFields(buffer);
  }


  /**
   * Reads the form from the value under property, either as encoded text set as the fork's content
   * or as a nested object made the fork's current position.
   */
  public S3UploadForm( MessageBuffer buffer, String property, boolean asText ) throws Exception {
    MessageBuffer fork = buffer.copy();
    if(asText) fork.setContent(buffer.readText(property));
    else fork.setCurrent(buffer.readObject(property));

    readFields(fork);
  }


  /**
   * Ten string arguments in field order; since all share one type, swapping two still compiles, so
   * match each position against the field list.
   */
  public S3UploadForm( String acl, String key, String contentType, String contentMD5, String xAmzSecurityToken, String xAmzCredential, String xAmzAlgorithm, String xAmzDate, String policy, String xAmzSignature ) {
    this.acl = acl;
    this.key = key;
    this.contentType = contentType;
    this.contentMD5 = contentMD5;
    this.xAmzSecurityToken = xAmzSecurityToken;
    this.xAmzCredential = xAmzCredential;
    this.xAmzAlgorithm = xAmzAlgorithm;
    this.xAmzDate = xAmzDate;
    this.policy = policy;
    this.xAmzSignature = xAmzSignature;
  }

  /**
   * Each key matches the S3 form-field name exactly, case included; a missing key leaves its field
   * null. No nested object is read, so nothing here can throw away an exception.
   */
  private void readFields( MessageBuffer buffer ) {
    this.acl = buffer.readString("acl", null);
    this.key = buffer.readString("key", null);
    this.contentType = buffer.readString("Content-Type", null);
    this.contentMD5 = buffer.readString("Content-MD5", null);
    this.xAmzSecurityToken = buffer.readString("X-Amz-Security-Token", null);
    this.xAmzCredential = buffer.readString("X-Amz-Credential", null);
    this.xAmzAlgorithm = buffer.readString("X-Amz-Algorithm", null);
    this.xAmzDate = buffer.readString("X-Amz-Date", null);
    this.policy = buffer.readString("Policy", null);
    this.xAmzSignature = buffer.readString("X-Amz-Signature", null);


  }

  /**
   * Calls writeString for all ten fields in a fixed order, null values included, using the same
   * keys as readFields.
   */
  public void writeFields( final MessageBuffer buffer ) throws Exception {
    buffer.writeString("acl", acl);
    buffer.writeString("key", key);
    buffer.writeString("Content-Type", contentType);
    buffer.writeString("Content-MD5", contentMD5);
    buffer.writeString("X-Amz-Security-Token", xAmzSecurityToken);
    buffer.writeString("X-Amz-Credential", xAmzCredential);
    buffer.writeString("X-Amz-Algorithm", xAmzAlgorithm);
    buffer.writeString("X-Amz-Date", xAmzDate);
    buffer.writeString("Policy", policy);
    buffer.writeString("X-Amz-Signature", xAmzSignature);
  }


  public String getAcl() {
    return this.acl;
  }

  public String getContentMD5() {
    return this.contentMD5;
  }

  @Override
  public String toString() {
    // Lists all ten fields in declaration order, token, policy and signature included.
    String str = "Acl : " + acl;
    str += ", Key : " + key;
    str += ", ContentType : " + contentType;
    str += ", ContentMD5 : " + contentMD5;
    str += ", XAmzSecurityToken : " + xAmzSecurityToken;
    str += ", XAmzCredential : " + xAmzCredential;
    str += ", XAmzAlgorithm : " + xAmzAlgorithm;
    str += ", XAmzDate : " + xAmzDate;
    str += ", Policy : " + policy;
    str += ", XAmzSignature : " + xAmzSignature;
    str += "\n";
    return str;
  }

  public String getContentType() {
    return this.contentType;
  }

  public String getKey() {
    return this.key;
  }

  public String getPolicy() {
    return this.policy;
  }

  public String getXAmzAlgorithm() {
    return this.xAmzAlgorithm;
  }

  public String getXAmzCredential() {
    return this.xAmzCredential;
  }

  public String getXAmzDate() {
    return this.xAmzDate;
  }

  public String getXAmzSecurityToken() {
    return this.xAmzSecurityToken;
  }

  public String getXAmzSignature() {
    return this.xAmzSignature;
  }

  public void setAcl(String acl) {
    this.acl = acl;
  }

  public void setContentMD5(String contentMD5) {
    this.contentMD5 = contentMD5;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setPolicy(String policy) {
    this.policy = policy;
  }

  public void setXAmzAlgorithm(String xAmzAlgorithm) {
    this.xAmzAlgorithm = xAmzAlgorithm;
  }

  public void setXAmzCredential(String xAmzCredential) {
    this.xAmzCredential = xAmzCredential;
  }

  public void setXAmzDate(String xAmzDate) {
    this.xAmzDate = xAmzDate;
  }

  public void setXAmzSecurityToken(String xAmzSecurityToken) {
    this.xAmzSecurityToken = xAmzSecurityToken;
  }

  public void setXAmzSignature(String xAmzSignature) {
    this.xAmzSignature = xAmzSignature;
  }

  /**
   * Compares all ten fields null-aware in declaration order; two forms are equal only if every
   * value matches exactly, case included.
   */
  @Override
  public boolean equals( Object object ) {
    if ( this == object ) return true;

    if ( object instanceof S3UploadForm ) {
      S3UploadForm that = (S3UploadForm) object;
      if( ( this.acl == null ) ? ( that.acl != null ) : ! this.acl.equals( that.acl ) ) return false;
      if( ( this.key == null ) ? ( that.key != null ) : ! this.key.equals( that.key ) ) return false;
      if( ( this.contentType == null ) ? ( that.contentType != null ) : ! this.contentType.equals( that.contentType ) ) return false;
      if( ( this.contentMD5 == null ) ? ( that.contentMD5 != null ) : ! this.contentMD5.equals( that.contentMD5 ) ) return false;
      if( ( this.xAmzSecurityToken == null ) ? ( that.xAmzSecurityToken != null ) : ! this.xAmzSecurityToken.equals( that.xAmzSecurityToken ) ) return false;
      if( ( this.xAmzCredential == null ) ? ( that.xAmzCredential != null ) : ! this.xAmzCredential.equals( that.xAmzCredential ) ) return false;
      if( ( this.xAmzAlgorithm == null ) ? ( that.xAmzAlgorithm != null ) : ! this.xAmzAlgorithm.equals( that.xAmzAlgorithm ) ) return false;
      if( ( this.xAmzDate == null ) ? ( that.xAmzDate != null ) : ! this.xAmzDate.equals( that.xAmzDate ) ) return false;
      if( ( this.policy == null ) ? ( that.policy != null ) : ! this.policy.equals( that.policy ) ) return false;
      if( ( this.xAmzSignature == null ) ? ( that.xAmzSignature != null ) : ! this.xAmzSignature.equals( that.xAmzSignature ) ) return false;

      return true;
    }

    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash( acl, key, contentType, contentMD5, xAmzSecurityToken, xAmzCredential, xAmzAlgorithm, xAmzDate, policy, xAmzSignature );
  }


  /**
   * Only non-null fields become entries, keyed by their form-field names; a form with only key and
   * policy set yields a two-entry map.
   */
  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> map = new HashMap<String, Object>();

    if( this.acl != null ) map.put("acl", this.acl);

    if( this.key != null ) map.put("key", this.key);

    if( this.contentType != null ) map.put("Content-Type", this.contentType);

    if( this.contentMD5 != null ) map.put("Content-MD5", this.contentMD5);

    if( this.xAmzSecurityToken != null ) map.put("X-Amz-Security-Token", this.xAmzSecurityToken);

    if( this.xAmzCredential != null ) map.put("X-Amz-Credential", this.xAmzCredential);

    if( this.xAmzAlgorithm != null ) map.put("X-Amz-Algorithm", this.xAmzAlgorithm);

    if( this.xAmzDate != null ) map.put("X-Amz-Date", this.xAmzDate);

    if( this.policy != null ) map.put("Policy", this.policy);

    if( this.xAmzSignature != null ) map.put("X-Amz-Signature", this.xAmzSignature);

    return map;
  }



  /**
   * Writes all fields into buffer, then returns the buffer's text.
   */
  @Override
  public String serialize(MessageBuffer buffer) throws Exception {
    this.writeFields(buffer);
    return buffer.toString();
  }



  /**
   * Returns a fresh form parsed from buffer and leaves this one as it was.
   */
  @Override
  public S3UploadForm parse(MessageBuffer buffer) throws Exception {
    return new S3UploadForm(buffer);
  }


}
