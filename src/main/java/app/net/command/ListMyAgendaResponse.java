/*
 * Response bundling user profiles, group entries, two lists of application data, a timestamp
 * string and a mode string under keys V1 to V6. Each list type supplies its own static parseList
 * to decode its entries, and writeTo hands the lists to writeCollection as they are. Keys follow
 * wire order rather than field declaration order: profiles V1, groups V2, application data V3,
 * timestamp V4, mode V5, the second application list V6. It is the only response here that passes
 * true to the superclass in both constructors.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.AppInfo;
import app.model.BusinessProfile;
import app.model.Group2;
import app.model.User2;

import java.util.ArrayList;

public class ListMyAgendaResponse extends ScriptEvent {
    private String agendaMode;
    /**
     * Kept as text; nothing here parses it.
     */
    private String agendaTimestamp;
    private ArrayList<AppInfo> applicationData;
    /**
     * Held in its own field and key V6, separate from applicationData, so both lists can be
     * present in one response.
     */
    private ArrayList<BusinessProfile> applicationDataV2;
    private ArrayList<Group2> groupSpots;
    private ArrayList<User2> userSimpleProfiles;

    public ListMyAgendaResponse() {
        super(285212686, true);
    }

    /**
     * Reads V1 to V6 in the order writeTo writes them, each list through the matching class's
     * parseList with the same false flag.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {
        userSimpleProfiles = User2.parseList(buffer, "V1", false);
        groupSpots = Group2.parseList(buffer, "V2", false);
        applicationData = AppInfo.parseList(buffer, "V3", false);
        agendaTimestamp = buffer.readString("V4", null);
        agendaMode = buffer.readString("V5", null);
        applicationDataV2 = BusinessProfile.parseList(buffer, "V6", false);
    }

    public String getAgendaMode() {
        return agendaMode;
    }

    public String getAgendaTimestamp() {
        return agendaTimestamp;
    }

    public ArrayList<AppInfo> getApplicationData() {
        return applicationData;
    }

    public ArrayList<BusinessProfile> getApplicationDataV2() {
        return applicationDataV2;
    }

    public ArrayList<Group2> getGroupSpots() {
        return groupSpots;
    }

    public ArrayList<User2> getUserSimpleProfiles() {
        return userSimpleProfiles;
    }

    public void setAgendaMode(String agendaMode) {
        this.agendaMode = agendaMode;
    }

    public void setAgendaTimestamp(String agendaTimestamp) {
        this.agendaTimestamp = agendaTimestamp;
    }

    public void setApplicationData(ArrayList<AppInfo> applicationDataList) {
        applicationData = applicationDataList;
    }

    public void setApplicationDataV2(ArrayList<BusinessProfile> applicationDataV2List) {
        applicationDataV2 = applicationDataV2List;
    }

    public void setGroupSpots(ArrayList<Group2> groupSpotDataList) {
        groupSpots = groupSpotDataList;
    }

    public void setUserSimpleProfiles(ArrayList<User2> userSimpleProfileDataList) {
        userSimpleProfiles = userSimpleProfileDataList;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        // Superclass header first, then the six values; unlike GetSbCodeVotesResponse, list
        // entries go to writeCollection without being turned into maps first.
        super.writeTo(buffer);
        buffer.writeCollection("V1", userSimpleProfiles);
        buffer.writeCollection("V2", groupSpots);
        buffer.writeCollection("V3", applicationData);
        buffer.writeString("V4", agendaTimestamp);
        buffer.writeString("V5", agendaMode);
        buffer.writeCollection("V6", applicationDataV2);
        return buffer.flush();
    }

    public ListMyAgendaResponse(final MessageBuffer buffer) throws Exception {
        super(285212686, buffer, true);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "LIST_MY_AGENDA_R";
    }
}
