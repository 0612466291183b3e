/*
 * Carries a search result as a script event: search time, result count and separate result lists
 * for users, spots and apps. The buffer constructor fills the fields through readFields, and
 * writeTo writes the same keys V1 to V5 after the base event, so a written response reads back
 * field for field.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.AppInfo;
import app.model.SbSpot;
import app.model.UserProfile;

import java.util.ArrayList;

public class SearchV2Response extends ScriptEvent {
	private ArrayList<AppInfo> appSearchDataList;
	private int resultCount;
	private int searchTime;
	private ArrayList<SbSpot> spotSearchDataList;
	private ArrayList<UserProfile> userSearchDataList;

	/**
	 * Builds an empty response with the same type code the buffer constructor uses; the lists stay
	 * null until set.
	 */
	public SearchV2Response() {
		super(0x11000080, false);
	}

	/**
	 * A missing V1 or V2 reads as 0, so an absent count cannot be told apart from zero results.
	 */
	private void readFields(final MessageBuffer buffer) throws Exception {
		searchTime = buffer.readIntOr("V1", 0);
		resultCount = buffer.readIntOr("V2", 0);
		userSearchDataList = UserProfile.parseList(buffer, "V3", false);
		spotSearchDataList = SbSpot.parseList(buffer, "V4", false);
		appSearchDataList = AppInfo.parseList(buffer, "V5", false);
	}

	public ArrayList<AppInfo> getAppSearchDataList() {
		return appSearchDataList;
	}

	public int getResultCount() {
		return resultCount;
	}

	public int getSearchTime() {
		return searchTime;
	}

	public ArrayList<SbSpot> getSpotSearchDataList() {
		return spotSearchDataList;
	}

	public ArrayList<UserProfile> getUserSearchDataList() {
		return userSearchDataList;
	}

	public void setAppSearchDataList(final ArrayList<AppInfo> appSearchDataList) {
		this.appSearchDataList = appSearchDataList;
	}

	public void setResultCount(final int resultCount) {
		this.resultCount = resultCount;
	}

	public void setSearchTime(final int searchTime) {
		this.searchTime = searchTime;
	}

	public void setSpotSearchDataList(
			final ArrayList<SbSpot> spotSearchDataList) {
		this.spotSearchDataList = spotSearchDataList;
	}

	public void setUserSearchDataList(
			final ArrayList<UserProfile> userSearchDataList) {
		this.userSearchDataList = userSearchDataList;
	}

	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		super.writeTo(buffer);
		buffer.writeInt("V1", searchTime);
		buffer.writeInt("V2", resultCount);
		// A null list is written as an empty collection, so V3, V4 and V5 are always present; each
		// element is converted with its own toMap.
		buffer.writeCollection("V3", new ArrayList<Object>() {
			private static final long serialVersionUID = 1;
			{
				for (final UserProfile o : (userSearchDataList != null ? userSearchDataList
						: new ArrayList<UserProfile>())) {
					add(o.toMap());
				}
			}
		});
		buffer.writeCollection("V4", new ArrayList<Object>() {
			private static final long serialVersionUID = 1;
			{
				for (final SbSpot o : (spotSearchDataList != null ? spotSearchDataList
						: new ArrayList<SbSpot>())) {
					add(o.toMap());
				}
			}
		});
		buffer.writeCollection("V5", new ArrayList<Object>() {
			private static final long serialVersionUID = 1;
			{
				for (final AppInfo o : (appSearchDataList != null ? appSearchDataList
						: new ArrayList<AppInfo>())) {
					add(o.toMap());
				}
			}
		});
		// Returns what flush reports once all five keys have been written.
		return buffer.flush();
	}

	public SearchV2Response(final MessageBuffer buffer) throws Exception {
		super(0x11000080, buffer, false);
		readFields(buffer);
	}

	@Override
	public String getTypeName() {
		return "SEARCH_V2_R";
	}
}
