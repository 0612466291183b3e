package app.api.base;

import app.model.Attachment;

import java.util.ArrayList;
import java.util.Map;

/**
 * Every operation returns a bare long, and this interface does not say whether it is a count, a
 * row id or a status code, so each caller depends on the implementation it is wired to. List
 * parameters are declared as ArrayList, so a caller holding any other List type must copy into an
 * ArrayList first. Extras maps are Map<String, Object>, so their values reach implementations
 * untyped and need casting there.
 */
public interface RecordStore {

    long sendPing(String expression, String name, long columnsCount, Map<String, Object> extras);

    /**
     * The key comes first and cardinality second here, while countByTypeAndKey puts cardinality
     * first. All of these are Strings, so a swapped call still compiles.
     */
    long sendPing(String key, String cardinality, long timestamp);

    long banUserFromGroup(String cardinality, String expression);

    /**
     * The only argument is recordsJson, despite the method name.
     */
    long setDeviceToken(String recordsJson);

    long getCountryList(Map<String, Object> params);

    long setUserSettings(String parentHash, String expression, String name, String cardinality, String columnNamesJson);

    long updateGSProfile(String parentHash, String expression, String name, String cardinality, int records, ArrayList<String> columns, ArrayList<String> rows);

    long getLocalRemoteBackendInfo(String name, String recordKey, Map<String, Object> extras);

    long scanSpots();

    /**
     * insertAttachmentRecord, insertAttachmentRecordSimple and insertAttachmentRecordGeo have
     * identical parameter lists, so only the method name chosen decides which one runs.
     */
    long updateStatus(String parentHash, String expression, ArrayList<Attachment> layers, ArrayList<String> deletes, long columnsCount, Map<String, Object> extras);

    /**
     * Unlike the other attachment inserts, layers here are plain Strings rather than Attachment
     * objects, and there is no parentHash or columnsCount.
     */
    long inviteContactsToGroupSpot(ArrayList<String> layers, ArrayList<String> deletes, String name, Map<String, Object> extras);

    long sendShout(String parentHash, String expression, ArrayList<Attachment> layers, ArrayList<String> deletes, long columnsCount, Map<String, Object> extras);

    long getGroupSpotMembers(String recordKey);

    long getD3Instructions();

    long getAccountInvitation(String expression, String recordKey, String cardinality);

    long buyPassport();

    long resolveR1Notification(String expression);

    long getSBMessage(String expression, Map<String, Object> extras);

    /**
     * columnsCount is an int here but a long in the other insert methods, so a caller holding a
     * long count must narrow it.
     */
    long getProfilePic(String parentHash, String name, int columnsCount, Map<String, Object> extras);

    long getFileInfo(String name);

    long setGSDescription(String expression, String recordKey, String recordsJson);

    long getSBCodeVotes(String name, Map<String, Object> extras);

    /**
     * The level is the only input, so any other fields of the new record come from the
     * implementation.
     */
    long setListContactsSettings(int level);

    long getSBUsersAround(double longitude, double latitude, Map<String, Object> extras);

    long shareStatus(String parentHash, String expression, ArrayList<Attachment> layers, ArrayList<String> deletes, long columnsCount, Map<String, Object> extras);

    /**
     * Ten of the first eleven parameters are Strings, so the compiler checks only their position,
     * not their meaning. The parameters match insertRecordWithTimestamp with an extras map added
     * at the end.
     */
    long registerAccount(String parentHash, String expression, String name, String cardinality, int records, String columnNamesJson,
            String recordKey, String recordsJson, String custom1, String custom2, String custom3, Map<String, Object> extras);

    long searchAudio(String expression, String name, Map<String, Object> extras);

    long markMessageAs(ArrayList<String> layers, ArrayList<String> deletes, ArrayList<String> branches, ArrayList<String> ids);

    long unwatchMessage(String expression);

    long getUserContacts(String recordKey);

    long kickBanGSUser(String name, String cardinality);

    long getBlockList();

    long addItemsToCloud(ArrayList<String> rows, String recordsJson, Map<String, Object> extras);

    /**
     * Same as insertAttachmentRecord without the extras map.
     */
    long updateStatus(String parentHash, String expression, ArrayList<Attachment> layers, ArrayList<String> deletes, long columnsCount);

    long listMyAgenda(Map<String, Object> extras);

    long updateAttachmentMetadata(String expression, String name, String cardinality, Map<String, Object> extras);

    long joinGS(String recordKey);

    long sendMessagesToUser(String parentHash, String expression, String name, ArrayList<Attachment> layers, ArrayList<String> deletes, long columnsCount);

    /**
     * The signature does not order start and end, and neither does findRecordsTotalByRange.
     */
    long updateLocation(double start, double end);

    long getCloud(int level, String expression, String name, int records, String columnNamesJson);

    long reportContent(String expression, String name, String cardinality, String columnsJson, String columnNamesJson, String recordKey);

    long downloadAttachment(String expression, String name, int level, Map<String, Object> extras);

    long kickBanGSUser(String recordKey, String cardinality, Map<String, Object> extras);

    /**
     * Apart from recordKey, the only filters this takes are longitude and then latitude.
     */
    long shareLocation(String recordKey, double longitude, double latitude);

    long getCompanySettings();

    /**
     * updateRecordLevelNoExtras takes the same leading four arguments without the map. level here
     * comes before cardinality, while updateRecordState has no cardinality at all.
     */
    long promoteGroupToPublic(String expression, String name, int level, String cardinality, Map<String, Object> extras);

    long unwatchMessage(String recordKey, Map<String, Object> extras);

    long unBlockUser(String expression, Map<String, Object> extras);

    long listGroupBans(String recordsJson, Map<String, Object> extras);

    long registerAccountV2(String recordsJson, Map<String, Object> extras);

    long listGroupBans(String expression);

    long setDeviceToken(String cardinality, Map<String, Object> extras);

    long getSBCodeVotes(String key);

    long watchMessage(String recordsJson);

    /**
     * insertBinaryRecordNoExtras takes the same arguments without the map.
     */
    long uploadProfilePic(byte[] records, byte[] metadata, String recordKey, Map<String, Object> extras);

    long getApps(double longitude, double latitude, Map<String, Object> extras);

    /**
     * Returns one long for the whole call, so a caller cannot tell per-list results from the
     * return value alone.
     */
    long inviteContactsToGroupSpot(ArrayList<String> layers, ArrayList<String> deletes, String recordKey);

    long createSpot(String expression, String name, String cardinality, int records, String columnNamesJson, String recordKey,
            ArrayList<String> tags, String recordsJson);

    long sendShout(String expression, String recordKey, ArrayList<Attachment> layers, ArrayList<String> deletes, long columnsCount);

    long notifyChatActivity(String expression, String name, String cardinality, String recordKey, String recordsJson);

    long getUserSettings(Map<String, Object> extras);

    long getNewsFeed(int level, String name, String recordKey, Map<String, Object> extras);

    /**
     * Latitude comes before longitude in this signature, while the other geo methods take
     * longitude first. Both are double, so swapped coordinates still compile.
     */
    long searchV2(double latitude, double longitude, String cardinality, int records, int columnsCount);

    long getDiscoverRecommendedGroups();

    long changeEmail(String parentHash, String expression, String name);

    /**
     * Ids and values arrive as single Strings, not lists, so any splitting is left to the
     * implementation.
     */
    long deleteMessage(String ids, String values);

    long sbLike(String recordKey, int level);

    long getMessagesTill(String expression, int level, String recordKey, String name, Map<String, Object> extras);

    long leaveGS(String recordsJson, Map<String, Object> extras);

    long notifySpotVisit(String recordKey, int level, String name);

    long clientAppDidEnterForeground();

    long registerAccountV2(String key);

    /**
     * recordKey is the first parameter here. insertBinaryRecord takes it after metadata, so the
     * two cannot be swapped without reordering the arguments.
     */
    long uploadAttachment(String recordKey, byte[] records, byte[] metadata, String name, Map<String, Object> extras);

    long setProfilePic(byte[] records, Map<String, Object> extras);

    long voteSBCode(String key, String value);

    long notifyChatActivity(String parentHash, String expression, String name, String cardinality, String columnNamesJson, Map<String, Object> extras);

    long getDiscoverNoveltiesGroups(String name);

    long createGroup(String expression, String name, String cardinality, String recordKey);

    /**
     * Same as insertRecordFromLists plus an extras map. The four lists are independent ArrayLists,
     * and the signature does not tie their sizes together.
     */
    long markMessageAs(ArrayList<String> layers, ArrayList<String> deletes, ArrayList<String> branches, ArrayList<String> ids,
            Map<String, Object> extras);

    long sendContactUnRequest(String owner);

    long linkPhone(int level, String recordKey, Map<String, Object> extras);

    long getMessagesSince(String expression, String recordKey, int level, Map<String, Object> extras);

    long getActivity(String name, String value);

    long deleteMessage(String expression, String name, Map<String, Object> extras);

    long getUserSettings();

    /**
     * The filters are recordKey, level, name and recordsJson, in that order.
     * deleteRecordsByKeyAndLevel takes only the first two.
     */
    long getMessagesTill(String recordKey, int level, String name, String recordsJson);

    long makeGroupAdmin(String name, String value);

    long passwordReset(String recordKey, String cardinality, Map<String, Object> extras);

    long uploadProfilePic(byte[] records, byte[] metadata, String recordKey);

    long checkLicenseStatus(String recordKey, Map<String, Object> extras);

    /**
     * The parameters are recordKey and recordsJson, the same as countRecordsByNameAndType,
     * whatever the method name says.
     */
    long voteSBCode(String recordKey, String recordsJson, Map<String, Object> extras);

    long createGroup(String parentHash, String expression, String name, String cardinality, Map<String, Object> extras);

    long resolveR1Notification(String cardinality, Map<String, Object> extras);

    long removeFromCloud(ArrayList<String> layers, String recordsJson, Map<String, Object> extras);

    long getWebToken(Map<String, Object> extras);

    /**
     * Same parameters as insertRecordWithManyFields, without the extras map.
     */
    long registerAccount(String parentHash, String expression, String name, String cardinality, int records, String columnNamesJson,
            String recordKey, String recordsJson, String custom1, String custom2, String custom3);

    long getD3Targets(String state);

    long uploadEmailBook(String expression, String name, String cardinality, String recordKey, ArrayList<String> tags);

    long sendMessagesToUser(String parentHash, String expression, String name, ArrayList<Attachment> layers, ArrayList<String> deletes,
            long columnsCount, Map<String, Object> extras);

    long makeGroupAdmin(String expression, String name, Map<String, Object> extras);

    long getFileInfo(String cardinality, Map<String, Object> extras);

    long sendContactUnRequest(String cardinality, Map<String, Object> extras);

    long getUserTemporaryKey(String parentHash, String expression, String name, Map<String, Object> extras);

    long getDiscoverPopularGroups();

    long uploadAttachmentText(String recordKey, String key, String tags);

    long uploadPhoneBook(String recordKey, Map<String, Object> extras);

    long getBlockList(Map<String, Object> extras);

    long sendMessageToGroupSpot(String parentHash, String expression, String name, String cardinality, ArrayList<Attachment> layers,
            ArrayList<String> deletes, long columnsCount, Map<String, Object> extras);

    long getNSServers(Map<String, Object> extras);

    long searchV2(double start, double end, String cardinality, int records, int columnsCount, Map<String, Object> extras);

    long getAccountInvitation(String parentHash, String expression, String name, Map<String, Object> extras);

    long sendReshout(String parentHash, String expression, String name, long columnsCount);

    long unBlockUser(String value);

    long sharePicture(String recordKey, String recordsJson, Map<String, Object> extras);

    long getD3Instructions(Map<String, Object> extras);

    long checkLicenseStatus(String cardinality);

    /**
     * Five String filters in a fixed order: ids, type, tags, owners, states.
     */
    long setUserSettings(String ids, String type, String tags, String owners, String states, Map<String, Object> extras);

    long notifySpotVisit(String expression, int level, String recordKey, Map<String, Object> extras);

    long banUserFromGroup(String key, String cardinality, Map<String, Object> extras);

    long getMessageAudit(String recordKey, Map<String, Object> extras);

    long uploadEmailBook(String expression, String name, String cardinality, String recordKey, ArrayList<String> tags,
            Map<String, Object> extras);

    long getCompanySettings(Map<String, Object> extras);

    long getOnliners(Map<String, Object> extras);

    long scanSpots(Map<String, Object> extras);

    long updatePassword(String key);

    /**
     * The timestamp here is a String, while insertRecordWithTime and countByTypeAndTime take it as
     * a long.
     */
    long removeGroupAdmin(String recordKey, String timestamp, Map<String, Object> extras);

    long commentMessage(String parentHash, String expression, String name, long timestamp);

    long setGSDescription(String parentHash, String expression, String name, Map<String, Object> extras);

    long getActivity(String expression, String cardinality, Map<String, Object> extras);

    long sendContactRequest(String name);

    long unbanUserFromGroup(String owner, String value);

    long removeFromCloud(ArrayList<String> rows, String recordsJson);

    long unfollowApp(String recordKey, Map<String, Object> extras);

    long unfollowApp(String owner);

    long getCountryList();

    long buyPassport(Map<String, Object> extras);

    long clientAppDidEnterForeground(Map<String, Object> extras);

    long addToCloud(String state);

    long listGroupAdmins(String value);

    /**
     * Only the record bytes are passed, with no metadata, key or extras, unlike the other binary
     * inserts.
     */
    long setProfilePic(byte[] records);

    long updateLocation(double longitude, double latitude, Map<String, Object> extras);

    long blockUser(String recordKey, Map<String, Object> extras);

    long searchTagged(double longitude, double latitude, String values);

    long sendMessageToGroupSpot(String parentHash, String expression, String name, String cardinality, ArrayList<Attachment> layers,
            ArrayList<String> deletes, long columnsCount);

    long getProfile(String name);

    long sendReshout(String parentHash, String expression, String name, long timestamp, Map<String, Object> extras);

    long shareLocation(String recordKey, double longitude, double latitude, Map<String, Object> extras);

    long blockUser(String name);

    long downloadAttachment(String recordKey, String name, int level);

    long setListContactsSettings(int level, Map<String, Object> extras);

    long getUserContacts(String recordKey, Map<String, Object> extras);

    /**
     * Same as insertGroupRecord plus an extras map at the end. columns and rows are separate
     * lists, so their pairing is by position only.
     */
    long updateGSProfile(String parentHash, String expression, String name, String cardinality, int records, ArrayList<String> columns,
            ArrayList<String> rows, Map<String, Object> extras);

    long sendContactRequest(String key, Map<String, Object> extras);

    long shareStatus(String parentHash, String expression, ArrayList<Attachment> layers, ArrayList<String> deletes, long columnsCount);

    long getDiscoverRecommendedGroups(Map<String, Object> extras);

    long joinGS(String recordKey, Map<String, Object> extras);

    long searchTagged(double longitude, double latitude, String parentHash, Map<String, Object> extras);

    long followApp(String recordKey, Map<String, Object> extras);

    long getSBMessage(String tag);

    long registerAccountV3(String parentHash, String expression, String name, String cardinality, String columnNamesJson, String recordKey,
            String recordsJson, String custom, Map<String, Object> extras);

    long search(String key, Map<String, Object> extras);

    /**
     * longitude comes before latitude here, then a long timestamp and then recordKey.
     * insertGeoRecordWithTimeAndExtras adds the map after recordKey.
     */
    long forwardMessage(String parentHash, String expression, String name, double longitude, double latitude, long timestamp, String recordKey);

    long addItemsToCloud(ArrayList<String> columns, String recordKey);

    long updatePassword(String key, Map<String, Object> extras);

    /**
     * Same filters as findRecordsTotalByAll, with values added after states and before extras.
     */
    long reportContent(String ids, String type, String tags, String owners, String states, String values, Map<String, Object> extras);

    long getProfile(String recordKey, Map<String, Object> extras);

    long getWebToken();

    long getMessagesSince(String expression, String name, int level);

    long forwardMessage(String parentHash, String expression, String name, double longitude, double latitude, long timestamp,
            String recordKey, Map<String, Object> extras);

    long changeEmail(String parentHash, String expression, String name, Map<String, Object> extras);

    long getMessageAudit(String value);

    long getNewsFeed(int level, String name, String value);

    /**
     * name comes first, then key and recordsJson. Other region methods take recordKey first.
     */
    long updateAttachmentMetadata(String name, String key, String recordsJson);

    long linkPhone(int level, String recordKey);

    long listGroupAdmins(String key, Map<String, Object> extras);

    long getApps(double longitude, double latitude);

    long getNSServers();

    long sharePicture(String state, String value);

    long getDiscoverNoveltiesGroups(String key, Map<String, Object> extras);

    long search(String text);

    long registerAccountV3(String parentHash, String expression, String name, String cardinality, String columnNamesJson, String recordKey,
            String recordsJson, String custom);

    long revokeFile(ArrayList<String> tags, String cardinality, Map<String, Object> extras);

    long rateSBCode(String recordKey, int level, Map<String, Object> extras);

    long getSBUsersAround(double start, double end);

    long getDiscoverPopularGroups(Map<String, Object> extras);

    long watchMessage(String name, Map<String, Object> extras);

    long revokeFile(ArrayList<String> ids, String type);

    long createSpot(String expression, String name, String cardinality, int records, String columnNamesJson, String recordKey,
            ArrayList<String> tags, String recordsJson, Map<String, Object> extras);

    long rateSBCode(String recordKey, int level);

    long uploadPhoneBook(String owner);

    long searchAudio(String expression, String recordKey);

    long followApp(String state);

    long getGroupSpotMembers(String recordsJson, Map<String, Object> extras);

    long getLocalRemoteBackendInfo(String expression, String recordKey);

    long commentMessage(String parentHash, String expression, String name, long columnsCount, Map<String, Object> extras);

    long getRemoteBackendInfo(String recordKey, String name, Map<String, Object> extras);

    long removeGroupAdmin(String recordKey, String value);

    long getRemoteBackendInfo(String recordKey, String cardinality);

    long listMyAgenda();

    /**
     * Same as insertBinaryRecord with a name after recordKey. insertBinaryRecordWithNameNoExtras
     * drops the map.
     */
    long updateGSProfilePic(byte[] records, byte[] metadata, String recordKey, String name, Map<String, Object> extras);

    long updateGSProfilePic(byte[] records, byte[] metadata, String recordKey, String name);

    long leaveGS(String state);

    long promoteGroupToPublic(String expression, String name, int level, String cardinality);

    long uploadAttachment(String recordKey, byte[] records, byte[] metadata, String name);

    long passwordReset(String cardinality, String recordKey);

    long sbLike(String recordKey, int level, Map<String, Object> extras);

    long getOnliners();

    long uploadAttachmentText(String parentHash, String expression, String name, Map<String, Object> extras);

    long addToCloud(String name, Map<String, Object> extras);

    long getD3Targets(String key, Map<String, Object> extras);

    long getCloud(int level, String expression, String name, int records, String columnNamesJson, Map<String, Object> extras);

    long getProfilePic(String expression, String name, int level);

    long uploadProfileData(String parentHash, String expression, String name, String cardinality, String columnNamesJson,
            Map<String, Object> extras);

    /**
     * Despite the method name, the parameters are parentHash, expression and cardinality, with no
     * zone argument.
     */
    long getUserTemporaryKey(String parentHash, String expression, String cardinality);

    long unbanUserFromGroup(String recordKey, String recordsJson, Map<String, Object> extras);

    long uploadProfileData(String parentHash, String expression, String name, String cardinality, String recordKey);
}
