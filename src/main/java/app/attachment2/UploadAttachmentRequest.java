/*
 * Builds a form upload of one attachment: writeTo writes the session fields, then metadata,
 * content type and key, then each credential field from storageAccessData, and finally the content
 * from a file path or byte array before flushing. buildUrl returns the URL held in
 * storageAccessData, so that object must be set before either call. All three constructors pass
 * the same event code and flag to PhpEvent.
 */
package app.attachment2;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;
import app.model.UrlRequest;

import java.io.File;

public class UploadAttachmentRequest extends PhpEvent {
	private String contentType;
	private String metadata;
	private String key;
	
	/**
	 * Sent only when payloadFilename is null.
	 */
	private byte[] payload;
	private String payloadFilename;
	
	private UrlRequest storageAccessData;
	
	/**
	 * Leaves every field null; storageAccessData must be set before writeTo or buildUrl, which
	 * dereference it.
	 */
	public UploadAttachmentRequest() {
		super(285212761, true);
	}
	
	public UploadAttachmentRequest(UrlRequest storageAccessData, byte[] attachmentPayload, String contentType, String metadata, String key) {
		super(285212761, true);
		this.storageAccessData = storageAccessData;
		this.contentType = contentType;
		this.payload = attachmentPayload;
		this.metadata = metadata;
		this.key = key;
	}
	
	/**
	 * Also sets the session id and streams the content from a file path instead of a byte array.
	 */
	public UploadAttachmentRequest(String contextSessionId, UrlRequest storageAccessDataSt, String payloadFilename, String contentType, String metadata, String key) {
		super(285212761, true);
		setSessionId(contextSessionId);
		this.storageAccessData = storageAccessDataSt;
		this.contentType = contentType;
		this.payloadFilename = payloadFilename;
		this.metadata = metadata;
		this.key = key;
	}

	@Override
	public int writeTo(MessageBuffer aBuffer) throws Exception {
		super.writeSessionFields(aBuffer);
		aBuffer.writeString("x-amz-meta-metadata", metadata);
		aBuffer.writeString("Content-Type", contentType);
		aBuffer.writeString("key", key);
		// Each credential field comes from getCredentials(), which must return non-null.
		aBuffer.writeString("TTLBucket", storageAccessData.getCredentials().getTtlBucket());
		aBuffer.writeString("companyKey", storageAccessData.getCredentials().getCompanyKey());
		aBuffer.writeString("AWSAccessKeyId", storageAccessData.getCredentials().getAwsAccessKeyId());
		aBuffer.writeString("acl", storageAccessData.getCredentials().getAcl());
		aBuffer.writeString("success_action_redirect", storageAccessData.getCredentials().getSuccessActionRedirect());
		aBuffer.writeString("policy", storageAccessData.getCredentials().getPolicy());
		aBuffer.writeString("signature", storageAccessData.getCredentials().getSignature());
		
		// A file path takes precedence over the byte array; with neither, the form is sent without
		// a content field.
		if (payloadFilename != null) { 
			aBuffer.writeFile("file", new File(payloadFilename));
		} else if (payload != null) {
			aBuffer.writeBytes("attachmentPayload", payload);
		}
		return aBuffer.flush();
	}
	
	@Override
	public String buildUrl(String baseUrl) {
		// baseUrl is ignored.
		return this.storageAccessData.getUrl();
	}
	
	@Override
	public String getTypeName() {
		return "UPLOAD_ATTACHMENT";
	}
	
	/**
	 * @return the contentType
	 */
	public String getContentType() {
		return contentType;
	}

	/**
	 * @return the metadata
	 */
	public String getMetadata() {
		return metadata;
	}

	/**
	 * @return the payload
	 */
	public byte[] getPayload() {
		return payload;
	}

	/**
	 * @return the payloadFilename
	 */
	public String getPayloadFilename() {
		return payloadFilename;
	}
	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}
	public UrlRequest getStorageAccessData() {
		return storageAccessData;
	}
	/**
	 * @param contentType the contentType to set
	 */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/**
	 * @param metadata the metadata to set
	 */
	public void setMetadata(String metadata) {
		this.metadata = metadata;
	}
	
	/**
	 * @param payload the payload to set
	 */
	public void setPayload(byte[] payload) {
		this.payload = payload;
	}
	
	/**
	 * @param payloadFilename the payloadFilename to set
	 */
	public void setPayloadFilename(String payloadFilename) {
		this.payloadFilename = payloadFilename;
	}
	/**
	 * @param key the key to set
	 */
	public void setKey(String key) {
		this.key = key;
	}

	public void setStorageAccessData(UrlRequest storageAccessDataSt) {
		this.storageAccessData = storageAccessDataSt;
	}
}
