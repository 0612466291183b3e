/*
 * Search reply as a ScriptEvent carrying four typed lists under keys V1 to V4. Reading goes
 * through each element type's parseList; writing turns every element into its toMap form through
 * four local list classes, one per key, after the base part is written. The key order in
 * readFields and writeTo matches, and the getters return the stored lists themselves rather than
 * copies.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.AppInfo;
import app.model.Group2;
import app.model.GameRecord;
import app.model.GroupProfile;

import java.util.ArrayList;

public class SearchResponse extends ScriptEvent {
	/**
	 * Element types are those in the declarations: GroupProfile for V1, GameRecord for V2, Group2
	 * for V3 and AppInfo for V4.
	 */
	private ArrayList<GroupProfile> userProfileSearchDataList;
	private ArrayList<GameRecord> spotFullProfileDataList;
	private ArrayList<Group2> groupFullProfileDataList;
	private ArrayList<AppInfo> appDataList;
	
	/**
	 * The four lists are parsed in key order V1 to V4, each element type decoding its own key, so
	 * adding a list means adding a key both here and in writeTo.
	 */
	private void readFields(final MessageBuffer buffer) throws java.lang.Exception {
		this.userProfileSearchDataList = GroupProfile.parseList(buffer, "V1", false);
		this.spotFullProfileDataList = GameRecord.parseList(buffer, "V2", false);
		this.groupFullProfileDataList = Group2.parseList(buffer, "V3", false);
		this.appDataList = AppInfo.parseList(buffer, "V4", false);
	}
	
	public ArrayList<AppInfo> getAppDataList() {
		return this.appDataList;
	}
	
	public ArrayList<Group2> getGroupFullProfileDataList() {
		return this.groupFullProfileDataList;
	}
	
	public ArrayList<GameRecord> getSpotFullProfileDataList() {
		return this.spotFullProfileDataList;
	}
	
	public ArrayList<GroupProfile> getUserProfileSearchDataList() {
		return this.userProfileSearchDataList;
	}
	
	public void setAppDataList(final ArrayList<AppInfo> appDataList) {
		this.appDataList = appDataList;
	}
	
	public void setGroupFullProfileDataList(final ArrayList<Group2> groupFullProfileDataList) {
		this.groupFullProfileDataList = groupFullProfileDataList;
	}
	
	public void setSpotFullProfileDataList(final ArrayList<GameRecord> spotFullProfileDataList) {
		this.spotFullProfileDataList = spotFullProfileDataList;
	}
	
	public void setUserProfileSearchDataList(final ArrayList<GroupProfile> userProfileSearchDataList) {
		this.userProfileSearchDataList = userProfileSearchDataList;
	}
	
	@Override 
	public int writeTo(final MessageBuffer buffer) throws java.lang.Exception {
		super.writeTo(buffer);
		// Each local class below repeats one pattern: take the outer field, use an empty list if
		// it is null, and add item.toMap() for each element in order; a null field therefore
		// writes an empty collection, and a three-element field writes three maps.
		class GroupProfileList extends ArrayList<Object> {
			private static final long serialVersionUID = 1L;

			GroupProfileList() throws java.lang.Exception {
				final ArrayList<GroupProfile> list = SearchResponse.this.userProfileSearchDataList != null ? SearchResponse.this.userProfileSearchDataList : new ArrayList<GroupProfile>();
				for (final GroupProfile item : list) {
					this.add(item.toMap());
				}
			}
		}
		// If toMap throws, the exception escapes the constructor and writeTo stops before V2 is
		// written.
		buffer.writeCollection("V1", new GroupProfileList());
		// Same pattern for the GameRecord list under V2.
		class GameRecordList extends ArrayList<Object> {
			private static final long serialVersionUID = 1L;

			GameRecordList() throws java.lang.Exception {
				final ArrayList<GameRecord> list = SearchResponse.this.spotFullProfileDataList != null ? SearchResponse.this.spotFullProfileDataList : new ArrayList<GameRecord>();
				for (final GameRecord item : list) {
					this.add(item.toMap());
				}
			}
		}
		buffer.writeCollection("V2", new GameRecordList());
		// Same pattern for the Group2 list under V3.
		class GroupList extends ArrayList<Object> {
			private static final long serialVersionUID = 1L;

			GroupList() throws java.lang.Exception {
				final ArrayList<Group2> list = SearchResponse.this.groupFullProfileDataList != null ? SearchResponse.this.groupFullProfileDataList : new ArrayList<Group2>();
				for (final Group2 item : list) {
					this.add(item.toMap());
				}
			}
		}
		buffer.writeCollection("V3", new GroupList());
		// Same pattern for the AppInfo list under V4, the last field written before flush.
		class AppDataList extends ArrayList<Object> {
			private static final long serialVersionUID = 1L;

			AppDataList() throws java.lang.Exception {
				final ArrayList<AppInfo> list = SearchResponse.this.appDataList != null ? SearchResponse.this.appDataList : new ArrayList<AppInfo>();
				for (final AppInfo item : list) {
					this.add(item.toMap());
				}
			}
		}
		buffer.writeCollection("V4", new AppDataList());
		return buffer.flush();
	}
	
	public SearchResponse() {
		super(SearchResponse.SEARCH_R, false);
	}
	
	/**
	 * Decoding constructor: the base constructor gets the buffer first, then readFields fills the
	 * four lists.
	 */
	public SearchResponse(final MessageBuffer buffer) throws java.lang.Exception {
		super(SearchResponse.SEARCH_R, buffer, false);
		this.readFields(buffer);
	}
	
	@Override 
	public String getTypeName() {
		return "SEARCH_R";
	}
	
	public static final int SEARCH_R = 285212680;
}
