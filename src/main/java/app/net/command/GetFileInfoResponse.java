/*
 * Response carrying a list of AttachmentInfo entries under the key V1, written after the
 * superclass part and read back with AttachmentInfo.parseList. Unlike most responses here it
 * passes true as the superclass flag, and both constructors pass that same flag.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.AttachmentInfo;

import java.util.ArrayList;

public class GetFileInfoResponse extends ScriptEvent {

	private ArrayList<AttachmentInfo> _fileInfoList;

	public ArrayList<AttachmentInfo> getFileInfoList() {
		return this._fileInfoList;
	}

	public void setFileInfoList(ArrayList<AttachmentInfo> fileInfoStList) {
		this._fileInfoList = fileInfoStList;
	}

	public GetFileInfoResponse() {
		super(285212718, true);
	}

	@Override
	public int writeTo(MessageBuffer messageBuffer) throws Exception {
		super.writeTo(messageBuffer);
		messageBuffer.writeCollection("V1", this._fileInfoList);
		return messageBuffer.flush();
	}

	private void readFields(MessageBuffer messageBuffer) throws Exception {
		this._fileInfoList = AttachmentInfo.parseList(messageBuffer, "V1", false);
	}

	public GetFileInfoResponse(MessageBuffer msg) throws Exception {
		super(285212718, msg, true);
		readFields(msg);
	}

	@Override
	public String getTypeName() {
		return "GET_FILE_INFO_R";
	}
}
