/*
 * Builds a request for upload credentials that describes a file by size, MIME type and md5 string,
 * and sends it to a fixed REST path under the base URL. writeTo writes a literal command name and
 * the API key itself rather than calling writeCommonFields. All three constructors set the
 * inherited enabled flag.
 */
package app.protocol.message;

public class GetS3CredentialsCommand extends app.event.PhpEvent {
	private int size;
	private String mimeType;
	private String md5;

	public GetS3CredentialsCommand() {
		super(0x20000124, false);
		enabled = true;
	}

	private void parseFields(final app.api.contract.MessageBuffer buffer) throws Exception {
		setApiKey(buffer.readString("api_key", null));
		// A missing size reads as 0, so a size of 0 cannot be told apart from an absent field.
		size = buffer.readIntOr("size", 0);
		mimeType = buffer.readString("mime_type", null);
		md5 = buffer.readString("md5", null);
	}

	public String getMd5() {
		return md5;
	}

	public String getMimeType() {
		return mimeType;
	}

	public int getSize() {
		return size;
	}

	public void setMd5(final String md5) {
		this.md5 = md5;
	}

	public void setMimeType(final String mimeType) {
		this.mimeType = mimeType;
	}

	public void setSize(final int size) {
		this.size = size;
	}
	
	@Override
	public String buildUrl(final String baseUrl) {
	  // The path is appended as is, so a baseUrl ending in "/" yields a doubled slash.
	  return baseUrl + "/public-api/restful/rest-api.php";
	}

	@Override
	public int writeTo(final app.api.contract.MessageBuffer buffer) throws Exception {
		buffer.writeString("command", "RESTGetS3Credentials");
		buffer.writeString("api_key", getApiKey());
		buffer.writeInt("size", size);
		buffer.writeString("mime_type", mimeType);
		buffer.writeString("md5", md5);
		
		return buffer.flush();
	}

	public GetS3CredentialsCommand(final app.api.contract.MessageBuffer buffer) throws Exception {
		super(0x20000124, buffer, false);
		enabled = true;
		parseFields(buffer);
	}
	
	public GetS3CredentialsCommand(final int size, final String mimeType, final String md5) {
	  super(0x20000124, false);
    enabled = true;
	  
	  this.size = size;
	  this.mimeType = mimeType;
	  this.md5 = md5;
	}

	@Override
	public String getTypeName() {
		return "REST_GET_S3_CREDENTIALS";
	}
}
