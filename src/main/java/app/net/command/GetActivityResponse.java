/*
 * Carries an activity reply made of three lists of model objects (unread message references and
 * two notification lists), two session date strings and a count. Reading uses each model type's
 * parseList for keys V1 to V3 and plain reads for V4 to V6. Writing turns each list into a list of
 * its items' toMap results before handing it to writeCollection, using one local ArrayList
 * subclass per list. The reader therefore gets back the same key layout.
 */
package app.net.command;

import app.api.contract.MessageBuffer;

import java.util.ArrayList;

public class GetActivityResponse extends app.api.contract.ScriptEvent {
	private String currSessionDate;
	private String lastSessionDate;
	private int newsFeedNotifications;
	private ArrayList<app.model.NotificationInfo> r2Notifications;
	private ArrayList<app.model.UserProfile2> r1Notifications;
	private ArrayList<app.model.MessageReference> unreadMessages;

	public GetActivityResponse() {
		super(285212682, false);
	}

	/**
	 * List keys match writeTo: V1 holds unread messages, V2 holds UserProfile2 entries and V3
	 * holds NotificationInfo entries. V6 is an int read with 0 as its fallback argument.
	 */
	private void readFields(final MessageBuffer mb) throws Exception {
		this.unreadMessages = app.model.MessageReference.parseList(mb, "V1", false);

		this.r1Notifications = app.model.UserProfile2.parseList(mb, "V2", false);

		this.r2Notifications = app.model.NotificationInfo.parseList(mb, "V3", false);

		this.currSessionDate = mb.readString("V4", null);
		this.lastSessionDate = mb.readString("V5", null);
		this.newsFeedNotifications = mb.readIntOr("V6", 0);
	}

	
	public String getCurrSessionDate() {
		return this.currSessionDate;
	}

	public String getLastSessionDate() {
		return this.lastSessionDate;
	}

	public int getNewsFeedNotifications() {
		return this.newsFeedNotifications;
	}

	public ArrayList<app.model.UserProfile2> getR1Notifications() {
		return this.r1Notifications;
	}

	public ArrayList<app.model.NotificationInfo> getR2Notifications() {
		return this.r2Notifications;
	}

	public ArrayList<app.model.MessageReference> getUnreadMessages() {
		return this.unreadMessages;
	}

	
	public void setCurrSessionDate(String currSessionDate) {
		this.currSessionDate = currSessionDate;
	}

	public void setLastSessionDate(String lastSessionDate) {
		this.lastSessionDate = lastSessionDate;
	}

	public void setNewsFeedNotifications(int newsFeedNotifications) {
		this.newsFeedNotifications = newsFeedNotifications;
	}

	public void setR1Notifications(ArrayList<app.model.UserProfile2> r1NotificationDataList) {
		this.r1Notifications = r1NotificationDataList;
	}

	public void setR2Notifications(ArrayList<app.model.NotificationInfo> r2NotificationDataList) {
		this.r2Notifications = r2NotificationDataList;
	}

	public void setUnreadMessages(ArrayList<app.model.MessageReference> unreadUnicastMessageDataList) {
		this.unreadMessages = unreadUnicastMessageDataList;
	}

	
	@Override
	public int writeTo(final MessageBuffer mb) throws Exception {
		super.writeTo(mb);

		// Each list is written as the serialized form of its items; a null list is written empty.
		class UnreadMessages extends ArrayList<Object> {
			private static final long serialVersionUID = 1L;

			/**
			 * The constructor fills the new list when it is created, so the instance passed to
			 * writeCollection is a separate list of the maps taken when writeTo runs. Items added
			 * to the field afterwards are not in it.
			 */
			UnreadMessages() throws Exception {
				ArrayList<app.model.MessageReference> l = GetActivityResponse.this.unreadMessages != null
						? GetActivityResponse.this.unreadMessages
						: new ArrayList<>();
				// An exception thrown by any toMap call leaves the constructor, and so writeTo,
				// before writeCollection is called for V1.
				for (app.model.MessageReference g : l)
					add(g.toMap());
			}
		}
		mb.writeCollection("V1", new UnreadMessages());

		class R1Notifications extends ArrayList<Object> {
			private static final long serialVersionUID = 1L;

			R1Notifications() throws Exception {
				ArrayList<app.model.UserProfile2> l = GetActivityResponse.this.r1Notifications != null
						? GetActivityResponse.this.r1Notifications
						: new ArrayList<>();
				for (app.model.UserProfile2 r1 : l)
					add(r1.toMap());
			}
		}
		mb.writeCollection("V2", new R1Notifications());

		class R2Notifications extends ArrayList<Object> {
			private static final long serialVersionUID = 1L;

			R2Notifications() throws Exception {
				ArrayList<app.model.NotificationInfo> l = GetActivityResponse.this.r2Notifications != null
						? GetActivityResponse.this.r2Notifications
						: new ArrayList<>();
				for (app.model.NotificationInfo s : l)
					add(s.toMap());
			}
		}
		mb.writeCollection("V3", new R2Notifications());

		mb.writeString("V4", this.currSessionDate);
		mb.writeString("V5", this.lastSessionDate);
		// The count is written as an int so it matches the readIntOr used for V6.
		mb.writeInt("V6", this.newsFeedNotifications);

		return mb.flush();
	}

	/**
	 * The superclass constructor processes the buffer before readFields parses the list keys.
	 */
	public GetActivityResponse(MessageBuffer mb) throws Exception {
		super(285212682, mb, false);

		readFields(mb);
	}

	
	@Override
	public String getTypeName() {
		return "GET_ACTIVITY_R";
	}
}
