/*
 * Script event whose type name is GET_MESSAGES_SINCE_R. It carries a list of SbMessage objects, a
 * more-messages flag, an sbCode string, a string-to-integer map named comments and a comment
 * timestamp. On read, SbMessage.parseList decodes V1, and V2 to V5 fill the other fields. On
 * write, each message is first turned into its serialize() result, and that list goes under V1.
 * The elements of V1 are therefore SbMessage objects on read but serialized forms on write.
 */
package app.net.command;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.SbMessage;

public class GetMessagesSinceResponse extends ScriptEvent {
	private ArrayList<SbMessage> messagesSinceDataList;
	private boolean areMoreMessages;

	private String sbCode;
	private Map<String, Integer> comments;

	private String commentTimestamp;

	public GetMessagesSinceResponse() {
		super(285212696, false);
	}

	private void readFields(final MessageBuffer in) throws Exception {
		this.messagesSinceDataList = SbMessage.parseList(in, "V1", false);
		this.areMoreMessages = in.readBoolean("V2", false);
		this.sbCode = in.readString("V3", null);
		this.comments = in.readIntMap("V4");
		this.commentTimestamp = in.readString("V5", null);
	}

	public boolean isAreMoreMessages() {
		return this.areMoreMessages;
	}

	public String getCommentTimestamp() {
		return this.commentTimestamp;
	}

	public Map<String, Integer> getComments() {
		return this.comments;
	}

	public ArrayList<SbMessage> getMessagesSinceDataList() {
		return this.messagesSinceDataList;
	}

	public String getSbCode() {
		return this.sbCode;
	}

	public void setAreMoreMessages(boolean areMoreMessages) {
		this.areMoreMessages = areMoreMessages;
	}

	public void setCommentTimestamp(String commentTimestamp) {
		this.commentTimestamp = commentTimestamp;
	}

	public void setComments(Map<String, Integer> comments) {
		this.comments = comments;
	}

	public void setMessagesSinceDataList(ArrayList<SbMessage> messagesSinceDataList) {
		this.messagesSinceDataList = messagesSinceDataList;
	}
	public void setSbCode(String sbCode) {
		this.sbCode = sbCode;
	}

	public int writeTo(final MessageBuffer out) throws Exception {
		super.writeTo(out);
		// Local class that fills itself, during construction, with the serialize() result of each
		// entry in messagesSinceDataList. A null list is replaced by an empty one, so writeTo then
		// writes an empty collection under V1.
		class MessagesSinceList extends ArrayList<Object> {
			private static final long serialVersionUID = 1L;

			MessagesSinceList() throws Exception {
				ArrayList msgList = GetMessagesSinceResponse.this.messagesSinceDataList != null
						? GetMessagesSinceResponse.this.messagesSinceDataList
						: new ArrayList();
				Iterator iterator = msgList.iterator();

				while (iterator.hasNext()) {
					// The cast expects every element to be an SbMessage. A null element throws
					// when serialize() is called on it.
					SbMessage message = (SbMessage) iterator.next();
					this.add(message.serialize());
				}

			}
		}

		// The collection is built in this expression, so an exception from serialize() leaves
		// writeTo after the superclass part but before V1 or any later key is written.
		out.writeCollection("V1", new MessagesSinceList());
		out.writeBoolean("V2", this.areMoreMessages);
		out.writeString("V3", this.sbCode);
		out.writeMap("V4", this.comments);
		out.writeString("V5", this.commentTimestamp);
		return out.flush();
	}

	public GetMessagesSinceResponse(MessageBuffer in) throws Exception {
		super(285212696, in, false);
		this.readFields(in);
	}

	@Override
	public String getTypeName() {
		return "GET_MESSAGES_SINCE_R";
	}
}
