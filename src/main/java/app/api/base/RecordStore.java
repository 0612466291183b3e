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

    long insertRecordWithExtras(String expression, String name, long columnsCount, Map<String, Object> extras);

    /**
     * The key comes first and cardinality second here, while countByTypeAndKey puts cardinality
     * first. All of these are Strings, so a swapped call still compiles.
     */
    long countByTypeAndTime(String key, String cardinality, long timestamp);

    long countByTypeAndKey(String cardinality, String expression);

    /**
     * The only argument is recordsJson, despite the method name.
     */
    long countByKey(String recordsJson);

    long insertRecord(Map<String, Object> params);

    long insertLocationRecord(String parentHash, String expression, String name, String cardinality, String columnNamesJson);

    long insertGroupRecord(String parentHash, String expression, String name, String cardinality, int records, ArrayList<String> columns, ArrayList<String> rows);

    long updateRecordExtras(String name, String recordKey, Map<String, Object> extras);

    long countAll();

    /**
     * insertAttachmentRecord, insertAttachmentRecordSimple and insertAttachmentRecordGeo have
     * identical parameter lists, so only the method name chosen decides which one runs.
     */
    long insertAttachmentRecord(String parentHash, String expression, ArrayList<Attachment> layers, ArrayList<String> deletes, long columnsCount, Map<String, Object> extras);

    /**
     * Unlike the other attachment inserts, layers here are plain Strings rather than Attachment
     * objects, and there is no parentHash or columnsCount.
     */
    long insertAttachmentRecordAlt(ArrayList<String> layers, ArrayList<String> deletes, String name, Map<String, Object> extras);

    long insertAttachmentRecordSimple(String parentHash, String expression, ArrayList<Attachment> layers, ArrayList<String> deletes, long columnsCount, Map<String, Object> extras);

    long deleteRecordByKey(String recordKey);

    long countDeletedRecords();

    long deleteRecordByIdAndType(String expression, String recordKey, String cardinality);

    long countAllRecords();

    long deleteRecordById(String expression);

    long deleteRecordByIdWithExtras(String expression, Map<String, Object> extras);

    /**
     * columnsCount is an int here but a long in the other insert methods, so a caller holding a
     * long count must narrow it.
     */
    long insertPointRecord(String parentHash, String name, int columnsCount, Map<String, Object> extras);

    long deleteRecordsByType(String name);

    long deleteRecordsWithFilter(String expression, String recordKey, String recordsJson);

    long deleteRecordsByTypeWithExtras(String name, Map<String, Object> extras);

    /**
     * The level is the only input, so any other fields of the new record come from the
     * implementation.
     */
    long insertRecordWithLevel(int level);

    long insertGeoRecord(double longitude, double latitude, Map<String, Object> extras);

    long insertAttachmentRecordGeo(String parentHash, String expression, ArrayList<Attachment> layers, ArrayList<String> deletes, long columnsCount, Map<String, Object> extras);

    /**
     * Ten of the first eleven parameters are Strings, so the compiler checks only their position,
     * not their meaning. The parameters match insertRecordWithTimestamp with an extras map added
     * at the end.
     */
    long insertRecordWithManyFields(String parentHash, String expression, String name, String cardinality, int records, String columnNamesJson,
            String recordKey, String recordsJson, String custom1, String custom2, String custom3, Map<String, Object> extras);

    long insertRecordWithTagsOwner(String expression, String name, Map<String, Object> extras);

    long insertRecordFromLists(ArrayList<String> layers, ArrayList<String> deletes, ArrayList<String> branches, ArrayList<String> ids);

    long findRecordById(String expression);

    long findRecordByKey(String recordKey);

    long findRecordByType(String name, String cardinality);

    long countRecords();

    long findRecordsWithExtras(ArrayList<String> rows, String recordsJson, Map<String, Object> extras);

    /**
     * Same as insertAttachmentRecord without the extras map.
     */
    long insertAttachmentRecordNoExtras(String parentHash, String expression, ArrayList<Attachment> layers, ArrayList<String> deletes, long columnsCount);

    long countAllRecordsWithExtras(Map<String, Object> extras);

    long insertRecordWithDetails(String expression, String name, String cardinality, Map<String, Object> extras);

    long countRecordsByKey(String recordKey);

    long insertNamedAttachmentRecord(String parentHash, String expression, String name, ArrayList<Attachment> layers, ArrayList<String> deletes, long columnsCount);

    /**
     * The signature does not order start and end, and neither does findRecordsTotalByRange.
     */
    long countRecordsByRange(double start, double end);

    long insertRecordWithAddress(int level, String expression, String name, int records, String columnNamesJson);

    long insertRecordWithTypeAndFields(String expression, String name, String cardinality, String columnsJson, String columnNamesJson, String recordKey);

    long updateRecordState(String expression, String name, int level, Map<String, Object> extras);

    long countRecordsByKeyAndType(String recordKey, String cardinality, Map<String, Object> extras);

    /**
     * Apart from recordKey, the only filters this takes are longitude and then latitude.
     */
    long deleteRecordsByKeyAndType(String recordKey, double longitude, double latitude);

    long countRecordsTotal();

    /**
     * updateRecordLevelNoExtras takes the same leading four arguments without the map. level here
     * comes before cardinality, while updateRecordState has no cardinality at all.
     */
    long updateRecordLevel(String expression, String name, int level, String cardinality, Map<String, Object> extras);

    long updateRecordKey(String recordKey, Map<String, Object> extras);

    long updateRecordByKey(String expression, Map<String, Object> extras);

    long countRecordsByName(String recordsJson, Map<String, Object> extras);

    long insertRecordWithType(String recordsJson, Map<String, Object> extras);

    long findRecordByIdNoExtras(String expression);

    long countRecordsByTypeWithExtras(String cardinality, Map<String, Object> extras);

    long findRecordByAddress(String key);

    long countAllRecordsForType(String recordsJson);

    /**
     * insertBinaryRecordNoExtras takes the same arguments without the map.
     */
    long insertBinaryRecord(byte[] records, byte[] metadata, String recordKey, Map<String, Object> extras);

    long insertGeoRecordWithBounds(double longitude, double latitude, Map<String, Object> extras);

    /**
     * Returns one long for the whole call, so a caller cannot tell per-list results from the
     * return value alone.
     */
    long insertRecordsFromLists(ArrayList<String> layers, ArrayList<String> deletes, String recordKey);

    long insertRecordWithAttributes(String expression, String name, String cardinality, int records, String columnNamesJson, String recordKey,
            ArrayList<String> tags, String recordsJson);

    long findRecordsByIdsAndExtras(String expression, String recordKey, ArrayList<Attachment> layers, ArrayList<String> deletes, long columnsCount);

    long insertRecordWithFields(String expression, String name, String cardinality, String recordKey, String recordsJson);

    long updateRecords(Map<String, Object> extras);

    long countRecordsByLevel(int level, String name, String recordKey, Map<String, Object> extras);

    /**
     * Latitude comes before longitude in this signature, while the other geo methods take
     * longitude first. Both are double, so swapped coordinates still compile.
     */
    long countRecordsByPosition(double latitude, double longitude, String cardinality, int records, int columnsCount);

    long countRecordsWithoutType();

    long findRecordsByRegionAndZone(String parentHash, String expression, String name);

    /**
     * Ids and values arrive as single Strings, not lists, so any splitting is left to the
     * implementation.
     */
    long findRecordsByIdAndValue(String ids, String values);

    long findRecordsByKeyAndLevel(String recordKey, int level);

    long countRecordsByNameAndLevel(String expression, int level, String recordKey, String name, Map<String, Object> extras);

    long findRecordsByName(String recordsJson, Map<String, Object> extras);

    long countRecordsByKeyAndLevel(String recordKey, int level, String name);

    long findRecordsCount();

    long countAllRecordsForKey(String key);

    /**
     * recordKey is the first parameter here. insertBinaryRecord takes it after metadata, so the
     * two cannot be swapped without reordering the arguments.
     */
    long insertKeyedBinaryRecord(String recordKey, byte[] records, byte[] metadata, String name, Map<String, Object> extras);

    long insertBinaryRecordWithExtras(byte[] records, Map<String, Object> extras);

    long findRecordsByKeyAndValue(String key, String value);

    long insertRecordWithFieldsAndExtras(String parentHash, String expression, String name, String cardinality, String columnNamesJson, Map<String, Object> extras);

    long countAllRecordsForName(String name);

    long deleteRecordsByTypeAndKey(String expression, String name, String cardinality, String recordKey);

    /**
     * Same as insertRecordFromLists plus an extras map. The four lists are independent ArrayLists,
     * and the signature does not tie their sizes together.
     */
    long insertRecordFromGroups(ArrayList<String> layers, ArrayList<String> deletes, ArrayList<String> branches, ArrayList<String> ids,
            Map<String, Object> extras);

    long countAllRecordsForOwner(String owner);

    long countRecordsByTypeAndLevel(int level, String recordKey, Map<String, Object> extras);

    long countRecordsByIdAndLevel(String expression, String recordKey, int level, Map<String, Object> extras);

    long findRecordsByTypeAndValue(String name, String value);

    long findRecordByIdAndType(String expression, String name, Map<String, Object> extras);

    long findRecordsTotal();

    /**
     * The filters are recordKey, level, name and recordsJson, in that order.
     * deleteRecordsByKeyAndLevel takes only the first two.
     */
    long deleteRecordsByLevel(String recordKey, int level, String name, String recordsJson);

    long findRecordsByNameAndValue(String name, String value);

    long findRecordByKeyAndType(String recordKey, String cardinality, Map<String, Object> extras);

    long insertBinaryRecordNoExtras(byte[] records, byte[] metadata, String recordKey);

    long findRecordsByKey(String recordKey, Map<String, Object> extras);

    /**
     * The parameters are recordKey and recordsJson, the same as countRecordsByNameAndType,
     * whatever the method name says.
     */
    long findRecordsByNameAndType(String recordKey, String recordsJson, Map<String, Object> extras);

    long insertRecordWithOwnerAndState(String parentHash, String expression, String name, String cardinality, Map<String, Object> extras);

    long findRecordsByTypeAndExtras(String cardinality, Map<String, Object> extras);

    long countRecordsByIdsAndType(ArrayList<String> layers, String recordsJson, Map<String, Object> extras);

    long deleteRecords(Map<String, Object> extras);

    /**
     * Same parameters as insertRecordWithManyFields, without the extras map.
     */
    long insertRecordWithTimestamp(String parentHash, String expression, String name, String cardinality, int records, String columnNamesJson,
            String recordKey, String recordsJson, String custom1, String custom2, String custom3);

    long countAllRecordsForState(String state);

    long insertRecordWithTags(String expression, String name, String cardinality, String recordKey, ArrayList<String> tags);

    long insertNamedAttachmentRecordWithExtras(String parentHash, String expression, String name, ArrayList<Attachment> layers, ArrayList<String> deletes,
            long columnsCount, Map<String, Object> extras);

    long insertRecordWithIdsAndExtras(String expression, String name, Map<String, Object> extras);

    long findRecordsByOwner(String cardinality, Map<String, Object> extras);

    long findRecordsByState(String cardinality, Map<String, Object> extras);

    long insertRecordWithRegion(String parentHash, String expression, String name, Map<String, Object> extras);

    long countAllRecordsTotal();

    long findRecordsByAreaAndCity(String recordKey, String key, String tags);

    long findRecordByRegion(String recordKey, Map<String, Object> extras);

    long findRecords(Map<String, Object> extras);

    long insertTypedAttachmentRecord(String parentHash, String expression, String name, String cardinality, ArrayList<Attachment> layers,
            ArrayList<String> deletes, long columnsCount, Map<String, Object> extras);

    long countRecordsMatching(Map<String, Object> extras);

    long findRecordsWithBounds(double start, double end, String cardinality, int records, int columnsCount, Map<String, Object> extras);

    long insertRecordWithZone(String parentHash, String expression, String name, Map<String, Object> extras);

    long insertRecordWithCount(String parentHash, String expression, String name, long columnsCount);

    long countAllRecordsForValue(String value);

    long countRecordsByNameAndType(String recordKey, String recordsJson, Map<String, Object> extras);

    long findRecordsMatching(Map<String, Object> extras);

    long findRecordsTotalByType(String cardinality);

    /**
     * Five String filters in a fixed order: ids, type, tags, owners, states.
     */
    long findRecordsTotalByAll(String ids, String type, String tags, String owners, String states, Map<String, Object> extras);

    long findRecordsByNameAndLevel(String expression, int level, String recordKey, Map<String, Object> extras);

    long findRecordsBySource(String key, String cardinality, Map<String, Object> extras);

    long findRecordByZone(String recordKey, Map<String, Object> extras);

    long insertRecordWithTagsAndExtras(String expression, String name, String cardinality, String recordKey, ArrayList<String> tags,
            Map<String, Object> extras);

    long deleteRecordsMatching(Map<String, Object> extras);

    long updateRecordsMatching(Map<String, Object> extras);

    long countRecordsWithExtras(Map<String, Object> extras);

    long findRecordsTotalByKey(String key);

    /**
     * The timestamp here is a String, while insertRecordWithTime and countByTypeAndTime take it as
     * a long.
     */
    long findRecordsByTarget(String recordKey, String timestamp, Map<String, Object> extras);

    long insertRecordWithTime(String parentHash, String expression, String name, long timestamp);

    long insertRecordWithArea(String parentHash, String expression, String name, Map<String, Object> extras);

    long updateRecordName(String expression, String cardinality, Map<String, Object> extras);

    long findRecordsTotalByName(String name);

    long findRecordsByOwnerAndValue(String owner, String value);

    long countRecordsByIds(ArrayList<String> rows, String recordsJson);

    long findRecordByArea(String recordKey, Map<String, Object> extras);

    long findRecordsTotalByOwner(String owner);

    long countStoredRecords();

    long insertRecordBatch(Map<String, Object> extras);

    long findAllRecordsWithExtras(Map<String, Object> extras);

    long findRecordsTotalByState(String state);

    long findRecordsTotalByValue(String value);

    /**
     * Only the record bytes are passed, with no metadata, key or extras, unlike the other binary
     * inserts.
     */
    long insertBinaryData(byte[] records);

    long countRecordsByGeo(double longitude, double latitude, Map<String, Object> extras);

    long findRecordByDistrict(String recordKey, Map<String, Object> extras);

    long findRecordsByGeoAndValue(double longitude, double latitude, String values);

    long insertTypedAttachmentRecordNoExtras(String parentHash, String expression, String name, String cardinality, ArrayList<Attachment> layers,
            ArrayList<String> deletes, long columnsCount);

    long findRecordByName(String name);

    long insertRecordWithTimeAndExtras(String parentHash, String expression, String name, long timestamp, Map<String, Object> extras);

    long deleteRecordsByKeyAndGeo(String recordKey, double longitude, double latitude, Map<String, Object> extras);

    long deleteRecordsByName(String name);

    long updateRecordLevelByKey(String recordKey, String name, int level);

    long countRecordsWithLevel(int level, Map<String, Object> extras);

    long findRecordByCity(String recordKey, Map<String, Object> extras);

    /**
     * Same as insertGroupRecord plus an extras map at the end. columns and rows are separate
     * lists, so their pairing is by position only.
     */
    long insertGroupRecordWithExtras(String parentHash, String expression, String name, String cardinality, int records, ArrayList<String> columns,
            ArrayList<String> rows, Map<String, Object> extras);

    long findRecordByStreet(String key, Map<String, Object> extras);

    long updateAttachmentRecord(String parentHash, String expression, ArrayList<Attachment> layers, ArrayList<String> deletes, long columnsCount);

    long findRecordsByExtras(Map<String, Object> extras);

    long countRecordsByRegion(String recordKey, Map<String, Object> extras);

    long findRecordsWithGeoAndExtras(double longitude, double latitude, String parentHash, Map<String, Object> extras);

    long countRecordsByZone(String recordKey, Map<String, Object> extras);

    long findRecordsByTag(String tag);

    long insertRecordWithAllAndExtras(String parentHash, String expression, String name, String cardinality, String columnNamesJson, String recordKey,
            String recordsJson, String custom, Map<String, Object> extras);

    long countRecordsByArea(String key, Map<String, Object> extras);

    /**
     * longitude comes before latitude here, then a long timestamp and then recordKey.
     * insertGeoRecordWithTimeAndExtras adds the map after recordKey.
     */
    long insertGeoRecordWithTime(String parentHash, String expression, String name, double longitude, double latitude, long timestamp, String recordKey);

    long findRecordsByTags(ArrayList<String> columns, String recordKey);

    long countRecordsByDistrict(String key, Map<String, Object> extras);

    /**
     * Same filters as findRecordsTotalByAll, with values added after states and before extras.
     */
    long findRecordsTotalByAllFields(String ids, String type, String tags, String owners, String states, String values, Map<String, Object> extras);

    long countRecordsByCity(String recordKey, Map<String, Object> extras);

    long countIndexedRecords();

    long updateRecordLevelByName(String expression, String name, int level);

    long insertGeoRecordWithTimeAndExtras(String parentHash, String expression, String name, double longitude, double latitude, long timestamp,
            String recordKey, Map<String, Object> extras);

    long insertRecordWithDistrict(String parentHash, String expression, String name, Map<String, Object> extras);

    long deleteRecordsByValue(String value);

    long findRecordsByLevelAndValue(int level, String name, String value);

    /**
     * name comes first, then key and recordsJson. Other region methods take recordKey first.
     */
    long deleteRecordsByRegion(String name, String key, String recordsJson);

    long findRecordsByLevelAndKey(int level, String recordKey);

    long countRecordsByStreet(String key, Map<String, Object> extras);

    long findRecordsTotalByGeo(double longitude, double latitude);

    long countCachedRecords();

    long findRecordsByStateAndValue(String state, String value);

    long countRecordsByAddress(String key, Map<String, Object> extras);

    long findRecordsByText(String text);

    long insertRecordWithAll(String parentHash, String expression, String name, String cardinality, String columnNamesJson, String recordKey,
            String recordsJson, String custom);

    long countRecordsByTagsAndType(ArrayList<String> tags, String cardinality, Map<String, Object> extras);

    long findRecordsByKeyAndLevelWithExtras(String recordKey, int level, Map<String, Object> extras);

    long findRecordsTotalByRange(double start, double end);

    long countRecordsByExtras(Map<String, Object> extras);

    long countRecordsByOwner(String name, Map<String, Object> extras);

    long findRecordsByNames(ArrayList<String> ids, String type);

    long insertRecordWithLevelAndName(String expression, String name, String cardinality, int records, String columnNamesJson, String recordKey,
            ArrayList<String> tags, String recordsJson, Map<String, Object> extras);

    long deleteRecordsByKeyAndLevel(String recordKey, int level);

    long findRecordsByOwnerName(String owner);

    long findRecordsByIdAndKey(String expression, String recordKey);

    long findRecordsByStateName(String state);

    long countRecordsByState(String recordsJson, Map<String, Object> extras);

    long deleteRecordsByIdAndKey(String expression, String recordKey);

    long insertRecordWithCountAndExtras(String parentHash, String expression, String name, long columnsCount, Map<String, Object> extras);

    long updateRecordRegion(String recordKey, String name, Map<String, Object> extras);

    long updateRecordValue(String recordKey, String value);

    long updateRecordType(String recordKey, String cardinality);

    long countPendingRecords();

    /**
     * Same as insertBinaryRecord with a name after recordKey. insertBinaryRecordWithNameNoExtras
     * drops the map.
     */
    long insertBinaryRecordWithName(byte[] records, byte[] metadata, String recordKey, String name, Map<String, Object> extras);

    long insertBinaryRecordWithNameNoExtras(byte[] records, byte[] metadata, String recordKey, String name);

    long deleteRecordsByState(String state);

    long updateRecordLevelNoExtras(String expression, String name, int level, String cardinality);

    long insertKeyedBinaryRecordNoExtras(String recordKey, byte[] records, byte[] metadata, String name);

    long findRecordsByTypeAndKey(String cardinality, String recordKey);

    long countRecordsByKeyAndLevelWithExtras(String recordKey, int level, Map<String, Object> extras);

    long countActiveRecords();

    long insertRecordWithCity(String parentHash, String expression, String name, Map<String, Object> extras);

    long findRecordsByCategory(String name, Map<String, Object> extras);

    long countRecordsByCategory(String key, Map<String, Object> extras);

    long insertRecordWithAddressAndExtras(int level, String expression, String name, int records, String columnNamesJson, Map<String, Object> extras);

    long updateRecordStateNoExtras(String expression, String name, int level);

    long insertLocationRecordWithExtras(String parentHash, String expression, String name, String cardinality, String columnNamesJson,
            Map<String, Object> extras);

    /**
     * Despite the method name, the parameters are parentHash, expression and cardinality, with no
     * zone argument.
     */
    long deleteRecordsByZone(String parentHash, String expression, String cardinality);

    long updateRecordZone(String recordKey, String recordsJson, Map<String, Object> extras);

    long insertRecordWithKeys(String parentHash, String expression, String name, String cardinality, String recordKey);
}
