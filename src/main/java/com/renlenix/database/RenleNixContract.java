package com.renlenix.database;

import android.net.Uri;
import android.provider.BaseColumns;

import com.renlenix.spotbroslib.config.AppConfig;
import com.renlenix.utils.DebugLogger;

/**
 * Holds only constants and nested classes, with no instance methods. Initializing this outer class
 * runs its field initializers and the static block in textual order.
 */
public class RenleNixContract {
	/**
	 * Path segments for the two transaction URIs below. They are plain paths, not table names, and
	 * no nested class defines columns for them.
	 */
	public final static String startTransactionPath = "startTransaction";
	public final static String stopTransactionPath = "stopTransaction";
	/**
	 * Copied from AppConfig when this class initializes. Every URI in this file, outer or nested,
	 * embeds this value, so changing the authority moves all of them to another provider at once.
	 */
	public static final String authority = AppConfig.authority;
	static {
		// The block comes after the authority field, and Java runs static initializers in textual
		// order, so authority already holds its value when it is logged. The transaction URIs
		// below are parsed only after this call.
		DebugLogger.log("Main provider authority: " + authority);
	}
	
	public final static Uri startTransactionUri = Uri.parse("content://" + authority + "/" + startTransactionPath);
	public final static Uri stopTransactionUri = Uri.parse("content://" + authority + "/" + stopTransactionPath);
	
	/**
	 * Contract for tbRenleNixProfile. BaseColumns supplies _ID, whose value is "_id", and it takes
	 * position 0 of projection.
	 */
	public static final class Profile implements BaseColumns {
		// Table Name
		public static final String table = "tbRenleNixProfile";
		
		// Content URI
		public static final String contentUriString = "content://" + authority + "/" + table;
		public static final Uri contentUri = Uri.parse(contentUriString);
		
		// Columns
		public static final String nameColumn = "tbRenleNixProfileName";
		/**
		 * Every column name begins with the table name, so a name stays unambiguous when this
		 * table is joined with another that has a similarly named column.
		 */
		public static final String lastNameColumn = "tbRenleNixProfileLastName";
		public static final String emailColumn = "tbRenleNixProfileEmail";
		public static final String genderColumn = "tbRenleNixProfileGender";
		public static final String phoneKeyColumn = "tbRenleNixProfilePhoneKey";
		public static final String passwordColumn = "tbRenleNixProfilePassword";
		/**
		 * Declared next to passwordColumn, but it is listed at position 30 in projection, after
		 * companyNameColumn. Its index is passwordHashIndex (30), not 7.
		 */
		public static final String passwordHashColumn = "tbRenleNixProfilePasswordHash";
		public static final String sbCodeColumn = "tbRenleNixProfileSBCode";
		public static final String dobColumn = "tbRenleNixProfileDob";
		public static final String statusColumn = "tbRenleNixProfileStatus";
		public static final String connectionStatusColumn = "tbRenleNixProfileConnectionStatus";
		public static final String contactsStatusColumn = "tbRenleNixProfileContactsStatus";
		public static final String countryCodeColumn = "tbRenleNixProfileCountryCode";
		public static final String aboutMeColumn = "tbRenleNixProfileAboutMe";
		public static final String phoneBookDigestColumn = "tbRenleNixProfilePhoneBookDigest";
		public static final String activationCodeColumn = "tbRenleNixProfileActivationCode";
		public static final String deviceTokenColumn = "tbRenleNixProfileDeviceToken";
		public static final String notifAtReconnColumn = "tbRenleNixProfileNotifAtReconn";
		public static final String tokenRegDateColumn = "tbRenleNixProfileTokenRegDate";
		public static final String emailbookUploadedColumn = "tbRenleNixProfileEmailbookUploaded";
		public static final String emailValidatedColumn = "tbRenleNixProfileEmailValidated";
		public static final String agendaTimestampColumn = "tbRenleNixProfileAgendaTimestamp";
		public static final String companyIdColumn = "tbRenleNixProfileCompanyId";
		public static final String agendaModeColumn = "tbRenleNixProfileAgendaMode";
		public static final String aclModeColumn = "tbRenleNixProfileACLMode";
		public static final String aclDomainsColumn = "tbRenleNixProfileACLDomains";
		public static final String storageDataColumn = "tbRenleNixProfileStorageData";
		public static final String lastSessionDateColumn = "tbRenleNixProfileLastSessionDate";
		public static final String emailBookDigestColumn = "tbRenleNixProfileEmailBookDigest";
		public static final String companyNameColumn = "tbRenleNixProfileCompanyName";
		public static final String tkColumn = "tbRenleNixProfileTK";
		public static final String lastNewsfeedCheckDateColumn = "tbRenleNixProfileLastNewsfeedCheckDate";
		/**
		 * promoStatusColumn, suggestSpotsNextTimeColumn and suggestedSpotsColumn are not in
		 * projection. A query built with projection returns none of them, so reading them takes a
		 * projection that names them.
		 */
		public static final String promoStatusColumn = "tbRenleNixProfilePromoStatus";
		public static final String suggestSpotsNextTimeColumn = "tbRenleNixProfileSuggestSpotsNextTime";
		public static final String suggestedSpotsColumn = "tbRenleNixProfileSuggestedSpots";
		
		/**
		 * Thirty-three entries, positions 0 to 32 as the trailing comments show. A cursor from a
		 * query with this array returns its columns in this order, so cursor.getString(emailIndex)
		 * reads position 3, the email column. Inserting an entry in the middle shifts every later
		 * position, and every later index constant has to move with it.
		 */
		public static final String projection[] = {
			_ID,					// 0
			nameColumn,				// 1
			lastNameColumn,			// 2
			emailColumn,			// 3
			genderColumn,			// 4
			phoneKeyColumn,			// 5
			passwordColumn,			// 6
			sbCodeColumn,			// 7
			dobColumn,				// 8
			statusColumn,			// 9
			connectionStatusColumn,	// 10
			contactsStatusColumn,	// 11
			countryCodeColumn,		// 12
			aboutMeColumn,			// 13
			phoneBookDigestColumn,  // 14
			activationCodeColumn,	// 15
			deviceTokenColumn,		// 16
			notifAtReconnColumn,	// 17
			tokenRegDateColumn,		// 18
			emailbookUploadedColumn,// 19
			emailValidatedColumn,   // 20
			agendaTimestampColumn,   // 21
			companyIdColumn,   // 22
			agendaModeColumn,   // 23
			aclModeColumn,   // 24
			aclDomainsColumn,   // 25
			storageDataColumn, // 26
			lastSessionDateColumn, // 27
			emailBookDigestColumn, // 28
			companyNameColumn, // 29
			passwordHashColumn, // 30
			tkColumn, // 31
			lastNewsfeedCheckDateColumn // 32
		};
		
		/**
		 * Index constants that mirror projection. idIndex 0 is _ID and lastNewsfeedCheckIndex 32
		 * is the last entry. They fit only cursors built from that exact array; with a null
		 * projection, columns come back in the table's own order.
		 */
		public static final int idIndex = 0;
		public static final int nameIndex = 1;
		public static final int lastNameIndex = 2;
		public static final int emailIndex = 3;
		public static final int genderIndex = 4;
		public static final int phoneKeyIndex = 5;
		public static final int passwordIndex = 6;
		public static final int sbCodeIndex = 7;
		public static final int dobIndex = 8;
		public static final int statusIndex = 9;
		public static final int connectionStatusIndex = 10;
		public static final int contactsStatusIndex = 11;
		public static final int countryCodeIndex = 12;
		public static final int aboutMeIndex = 13;
		public static final int phoneBookDigestIndex = 14;
		public static final int activationCodeIndex = 15;
		public static final int deviceTokenIndex = 16;
		public static final int notifAtReconnIndex = 17;
		public static final int tokenRegDateIndex = 18;
		public static final int emailbookUploadedIndex = 19;
		public static final int emailValidatedIndex = 20;
		public static final int agendaTimestampIndex = 21;
		public static final int companyIdIndex = 22;
		public static final int agendaModeIndex = 23;
		public static final int aclModeIndex = 24;
		public static final int aclDomainsIndex = 25;
		public static final int storageDataIndex = 26;
		public static final int lastSessionDateIndex = 27;
		public static final int emailBookDigestIndex = 28;
		public static final int companyNameIndex = 29;
		/**
		 * Lands at 30, not after passwordIndex (6), because passwordHashColumn follows
		 * companyNameColumn in projection.
		 */
		public static final int passwordHashIndex = 30;
		public static final int tkIndex = 31;
		public static final int lastNewsfeedCheckIndex = 32;
		
		
		// Constants
		public static final int noValue = -1;
		/**
		 * noValue above is -1 and lies below every code value here, so it never equals any of
		 * them. The codes run 0 to 4 and then 6 to 9; there is no codeFive.
		 */
		public static final int codeZero = 0;
		public static final int codeOne = 1;
		public static final int codeTwo = 2;
		public static final int codeThree = 3;
		public static final int codeFour = 4;
		public static final int codeSix = 6;
		public static final int codeSeven = 7;
		public static final int codeEight = 8;
		public static final int codeNine = 9;
		/**
		 * The B and C names repeat earlier values: codeTwoB and codeTwoC equal codeTwo (2),
		 * codeFourB equals codeFour, codeOneB and codeOneC equal codeOne, codeZeroB equals
		 * codeZero, and noValueB equals noValue. A stored value therefore cannot show which of
		 * these names produced it.
		 */
		public static final int codeTwoB = 2;
		public static final int codeFourB = 4;
		public static final int codeOneB = 1;
		public static final int codeTwoC = 2;
		public static final int codeZeroB = 0;
		public static final int codeOneC = 1;
		public static final int noValueB = -1;
		
		// Content type
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix." + table;
		/**
		 * These strings follow Android's MIME convention. The vnd.android.cursor.dir prefix
		 * describes a set of rows, vnd.android.cursor.item a single row, and the subtype
		 * vnd.renlenix.<table> names the table, as in
		 * vnd.android.cursor.item/vnd.renlenix.tbRenleNixProfile. The same pair repeats in the
		 * other table classes.
		 */
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix." + table;
		
		// ACLMode
		public static enum AclMode {
			/**
			 * ordinal() follows declaration order, from 0 for ACLModeUnset to 3 for ACLModeClosed.
			 * Any code that stores ordinals or names depends on this order and spelling, so
			 * reordering or renaming changes what stored values mean.
			 */
			ACLModeUnset,
			ACLModeACL,
			ACLModeOpen,
			ACLModeClosed
		}
		
		// Agenda mode
		public static enum AgendaMode {
			/**
			 * Ordinals run 0 for agendaModeUnset, 1 for agendaModeAll and 2 for agendaModeOwn, in
			 * declaration order. Reordering these constants changes those numbers.
			 */
			agendaModeUnset,
			agendaModeAll,
			agendaModeOwn
		}
	}

	/**
	 * Contract for tbRenleNixProfilePics. It has a seven-entry projection and two sets of index
	 * constants: a short set and a ColumnIndex set that covers every entry.
	 */
	public static final class ProfilePics implements BaseColumns {
		// Table Name
		public static final String table = "tbRenleNixProfilePics";
		
		// Content URI
		public static final Uri contentUri = Uri.parse("content://" + authority + "/" + table);
		
		// Columns
		public static final String profilePicMd5Column = "tbSpotBrosProfilePicsProfilePicMD5";
		/**
		 * profilePicMd5Column above uses the prefix tbSpotBrosProfilePics, while the other columns
		 * use tbRenleNixProfilePics. When writing SQL by hand, go by the strings, not by the
		 * pattern.
		 */
		public static final String sbCodeColumn = "tbRenleNixProfilePicsSBCode";
		public static final String timeStampColumn = "tbRenleNixProfilePicsTimeStamp";
		public static final String imageDataColumn = "tbRenleNixProfilePicsImageData";
		public static final String isContactColumn = "tbRenleNixProfilePicsIsContact";
		public static final String typeColumn = "tbRenleNixProfilePicsType";
		
		/**
		 * Seven entries, positions 0 to 6; the ColumnIndex constants below match each of them.
		 */
		public static final String projection[] = {
			_ID,					// 0
			profilePicMd5Column,	// 1
			sbCodeColumn,			// 2
			timeStampColumn,		// 3
			imageDataColumn,		// 4
			isContactColumn,		// 5
			typeColumn				// 6
		};
		
		/**
		 * profilePicMd5Index to imageDataIndex and typeIndex hold the same positions as the
		 * ColumnIndex constants with matching names. This set has no entry for _ID or
		 * isContactColumn.
		 */
		public static final int profilePicMd5Index = 1;
		public static final int sbCodeIndex = 2;
		public static final int timeStampIndex = 3;
		public static final int imageDataIndex = 4;
		public static final int typeIndex = 6;
		public static final int extraIndex = 7;

		// Column indexes in projection
		public static final int idColumnIndex = 0;
		/**
		 * Together with idColumnIndex (0) above, these cover all seven projection positions,
		 * including isContactColumnIndex (5), which the short set lacks.
		 */
		public static final int profilePicMd5ColumnIndex = 1;
		public static final int sbCodeColumnIndex = 2;
		public static final int timeStampColumnIndex = 3;
		public static final int imageDataColumnIndex = 4;
		public static final int isContactColumnIndex = 5;
		public static final int typeColumnIndex = 6;

		// Constants
		public static final int isContactTrue = 1;
		/**
		 * isContactTrue (1) and isContactFalse (0) above are the two integer values for
		 * isContactColumn. SQLite has no separate boolean type and stores flags like these as
		 * integers.
		 */
		public static final int isContactFalse = 0;
		
		// Content type
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix." + table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix." + table;
	}
	
	/**
	 * Contract for tbRenleNixContacts. Beside contentUri it builds noNotifUri and
	 * profPicsObserverUri on the same authority. Its default sortOrder spells out the searchable
	 * normalized name column as a literal instead of referencing the constant, so renaming that
	 * column means editing that string too. COLLATE NOCASE makes SQLite ignore case only for ASCII
	 * letters, so "adam" and "Adam" sort together, while accented letters still compare by their
	 * bytes.
	 */
	public static final class Contacts implements BaseColumns {
		// Table Names
		public static final String table = "tbRenleNixContacts";
		/**
		 * A separate table-name string gives noNotifUri a path distinct from contentUri, so a URI
		 * matcher can tell the two apart.
		 */
		public static final String noNotifTable = "tbRenleNixContactsNoNotif";
		/**
		 * A path with no table or columns in this file; it is used only to form
		 * profPicsObserverUri.
		 */
		public static final String profPicsObserverPath = "profPicsObserver";
		
		// Content URIs
		public static final Uri contentUri = Uri.parse("content://" + authority + "/" + table);
		public static final Uri noNotifUri = Uri.parse("content://" + authority + "/" + noNotifTable);
		public static final Uri profPicsObserverUri = Uri.parse("content://" + authority + "/" + profPicsObserverPath);
		
		// Columns
		public static final String nameColumn = "tbRenleNixContactsName";
		public static final String lastNameColumn = "tbRenleNixContactsLastName";
		public static final String sbCodeColumn = "tbRenleNixContactsSBCode";
		public static final String genderColumn = "tbRenleNixContactsGender";
		public static final String contactTypeColumn = "tbRenleNixContactsContactType";
		/**
		 * This column and userEmailMd5Column use the tbSpotBrosContacts prefix; the other columns
		 * use tbRenleNixContacts.
		 */
		public static final String profilePicMd5Column = "tbSpotBrosContactsProfilePicMd5";
		public static final String profilePicStatusColumn = "tbRenleNixContactsProfilePicStatus";
		public static final String phoneKeyColumn = "tbRenleNixContactsPhoneKey";
		public static final String ratingColumn = "tbRenleNixContactsRating";
		public static final String aboutMeColumn = "tbRenleNixContactsAboutMe";
		public static final String companyNameColumn = "tbRenleNixContactsCompanyName";
		public static final String companyIdColumn = "tbRenleNixContactsCompanyId";
		public static final String companyVisualIdColumn = "tbRenleNixContactsCompanyVisualId";
		public static final String userEmailMd5Column = "tbSpotBrosContactsUserEmailMD5";
		public static final String appUrlColumn = "tbRenleNixContactsAppUrl";
		/**
		 * searchableNormalizedNameColumn is the column that the class's default sortOrder names,
		 * written there as a literal string.
		 */
		public static final String searchableNormalizedNameColumn = "tbRenleNixContactsSearchableNormalizedName";
		public static final String searchableNormalizedAboutColumn = "tbRenleNixContactsSearchableNormalizedAbout";
		/**
		 * The string ends in lower-case "hash", unlike the capitalized suffixes around it. SQLite
		 * matches column names without regard to case, so queries are not affected.
		 */
		public static final String hashColumn = "tbRenleNixContactshash";
		public static final String lastPhoneLoginColumn = "tbRenleNixContactsLastPhoneLogin";
		public static final String userTypeColumn = "tbRenleNixContactsUserType";
		public static final String altKeyColumn = "tbRenleNixContactsAltKey";
		
		/**
		 * Twenty-two entries, positions 0 to 21. The comma after altKeyColumn is legal in a Java
		 * array initializer and adds no element.
		 */
		public static final String projection[] = {
			_ID,							// 0
			nameColumn,						// 1
			lastNameColumn,					// 2
			sbCodeColumn,					// 3
			genderColumn,					// 4
			contactTypeColumn,				// 5
			profilePicMd5Column,			// 6
			profilePicStatusColumn,			// 7
			phoneKeyColumn,					// 8
			ratingColumn,					// 9
			aboutMeColumn,					// 10
			companyNameColumn,				// 11
			companyIdColumn,				// 12
			companyVisualIdColumn,			// 13
			userEmailMd5Column,				// 14
			appUrlColumn,					// 15
			searchableNormalizedNameColumn,	// 16
			searchableNormalizedAboutColumn,// 17
			hashColumn,						// 18
			lastPhoneLoginColumn,			// 19
			userTypeColumn,			// 20
			altKeyColumn, // 21
		};
	
		/**
		 * Positions in projection. searchableNameIndex (16) and searchableAboutIndex (17) are the
		 * positions of searchableNormalizedNameColumn and searchableNormalizedAboutColumn.
		 */
		public static final int idIndex = 0;
		public static final int nameIndex = 1;
		public static final int lastNameIndex = 2;
		public static final int sbCodeIndex = 3;
		public static final int genderIndex = 4;
		public static final int contactTypeIndex = 5;
		public static final int profilePicMd5Index = 6;
		public static final int profilePicStatusIndex = 7;
		public static final int phoneKeyIndex = 8;
		public static final int ratingIndex = 9;
		public static final int aboutMeIndex = 10;
		public static final int companyNameIndex = 11;
		public static final int companyIdIndex = 12;
		public static final int companyVisualIdIndex = 13;
		public static final int userEmailMd5Index = 14;
		public static final int appUrlIndex = 15;
		public static final int searchableNameIndex = 16;
		public static final int searchableAboutIndex = 17;
		public static final int hashIndex = 18;
		public static final int lastPhoneLoginIndex = 19;
		public static final int userTypeIndex = 20;
		public static final int altKeyIndex = 21;
		
		
		// Constants
		public static final String genderMale = "M";
		/**
		 * genderMale ("M") and genderFemale ("F") are single-letter strings. String.equals is
		 * case-sensitive, so "m" matches neither.
		 */
		public static final String genderFemale = "F";

		/**
		 * These are the same letters as SearchSuggestQuery.userTypeAdmin ("A") and
		 * SearchSuggestQuery.userTypeUnknown ("U"), so values from either class compare equal.
		 */
		public static final String userTypeAdmin = "A";
		public static final String userTypeUnknown = "U";
		
		// Table's default sort order
		public static final String sortOrder = "tbRenleNixContactsSearchableNormalizedName COLLATE NOCASE ASC";
		
		// Content type
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix." + table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix." + table;
		
		// More constants
		public static final int noneIndex = -1;
		/**
		 * noneIndex above is -1 and never equals a valid cursor position, which starts at 0. The
		 * code constants here are plain values.
		 */
		public static final int codeOne = 1;
		public static final int codeTwo = 2;
		
		public static final int codeThree = 3;
		public static final int codeFour = 4;
		
		/**
		 * codeZeroA, codeOneA and codeTwoA repeat 0, 1 and 2, so codeOneA equals codeOne and
		 * codeTwoA equals codeTwo.
		 */
		public static final int codeZeroA = 0;
		public static final int codeOneA = 1;
		public static final int codeTwoA = 2;

	}

	/**
	 * Contract for tbRenleNixNotificationTable, with notificationUri for the table and
	 * newFriendReqUri for the derived NewFriendReq path. newFriendReqType is a String, while
	 * newFriendReqUri is a Uri; Uri.getLastPathSegment on that URI gives the string to compare
	 * with it. The default sort is ascending by dateColumn, whose string ends in NotificationDate,
	 * so earlier values come first.
	 */
	public static final class Notifications implements BaseColumns {
		// Table Name
		public static final String table = "tbRenleNixNotificationTable";
		
		// Content URIs
		public static final Uri newFriendReqUri = Uri.parse("content://" + authority + "/" + table + "NewFriendReq");
		/**
		 * newFriendReqUri above appends "NewFriendReq" to table, giving the path
		 * tbRenleNixNotificationTableNewFriendReq. That is the same string as newFriendReqType, so
		 * the two must change together.
		 */
		public static final Uri notificationUri = Uri.parse("content://" + authority + "/" + table);
		
		// Columns
		public static final String fromSbCodeColumn = "tbRenleNixNotificationTableFromSBCode";
		/**
		 * Every column name begins with tbRenleNixNotificationTable except profilePicMd5Column,
		 * which begins with tbSpotBrosNotificationTable.
		 */
		public static final String notificationTypeColumn = "tbRenleNixNotificationTableNotificationType";
		public static final String dateColumn = "tbRenleNixNotificationTableNotificationDate";
		public static final String userNameColumn = "tbRenleNixNotificationTableUserName";
		/**
		 * Holds the same string as userNameColumn, so both names refer to one column. Only
		 * userNameColumn appears in projection.
		 */
		public static final String userNameAliasColumn = "tbRenleNixNotificationTableUserName";
		public static final String userLastNameColumn = "tbRenleNixNotificationTableUserLastName";
		public static final String userGenderColumn = "tbRenleNixNotificationTableUserGender";
		public static final String notifStatusColumn = "tbRenleNixNotificationTableNotifStatus";
		public static final String companyNameColumn = "tbRenleNixNotificationTableCompanyName";
		/**
		 * Carries the tbSpotBros prefix, matching the MD5 columns of ProfilePics, Contacts and
		 * GroupSpots rather than this table's own prefix.
		 */
		public static final String profilePicMd5Column = "tbSpotBrosNotificationTableProfilePicMd5";
		public static final String notificationIdColumn = "tbRenleNixNotificationTableNotificationId";
		
		/**
		 * Eleven entries, positions 0 to 10, which the index constants below repeat.
		 */
		public static final String projection[] = {
			_ID,					// 0
			fromSbCodeColumn,		// 1
			notificationTypeColumn,	// 2
			dateColumn,				// 3
			userNameColumn,			// 4
			userLastNameColumn,		// 5
			userGenderColumn,		// 6
			notifStatusColumn,		// 7
			companyNameColumn,		// 8
			profilePicMd5Column,	// 9
			notificationIdColumn	// 10
		};
		
		// Sort order
		public static final String sortOrder = dateColumn + " ASC";
		
		// Indexes
		public static final int idIndex = 0;
		/**
		 * Positions in projection, from fromSbCodeIndex (1) to notificationIdIndex (10), with
		 * idIndex (0) for _ID.
		 */
		public static final int fromSbCodeIndex = 1;
		public static final int notificationTypeIndex = 2;
		public static final int dateIndex = 3;
		public static final int userNameIndex = 4;
		public static final int userLastNameIndex = 5;
		public static final int userGenderIndex = 6;
		public static final int notifStatusIndex = 7;
		public static final int companyNameIndex = 8;
		public static final int profilePicMd5Index = 9;
		public static final int notificationIdIndex = 10;
		
		// New friend request path
		public static final String newFriendReqType = "tbRenleNixNotificationTableNewFriendReq";

		// More constants
		public static final int zeroIndex = 0;
		/**
		 * zeroIndex above and oneIndex hold 0 and 1; they are not tied to any column here.
		 */
		public static final int oneIndex = 1;
		
		// Content type
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix." + table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix." + table;
	}
	
	/**
	 * Contract for tbRenleNixNewsfeedItemsTable, with a second path, noNotificationTable, that
	 * gives noNotificationUri on the same authority.
	 */
	public static final class NewsfeedItems implements BaseColumns {
		// Table Name
		public static final String table = "tbRenleNixNewsfeedItemsTable";
		/**
		 * A distinct table-name string so noNotificationUri differs from contentUri only in its
		 * path.
		 */
		public static final String noNotificationTable = "tbRenleNixNewsfeedItemsTableNoNotification";
		
		// Content URIs
		public static final Uri contentUri = Uri.parse("content://" + authority + "/" + table);
		public static final Uri noNotificationUri = Uri.parse("content://" + authority + "/" + noNotificationTable);
		
		// Columns
		public static final String keyColumn = "tbRenleNixNewsfeedItemsTableKey";
		/**
		 * The key, type, timestamp, payload and notified columns share the table prefix and sit at
		 * positions 1 to 5 of projection.
		 */
		public static final String typeColumn = "tbRenleNixNewsfeedItemsTableType";
		public static final String timestampColumn = "tbRenleNixNewsfeedItemsTableTimestamp";
		public static final String payloadColumn = "tbRenleNixNewsfeedItemsTablePayload";
		public static final String notifiedColumn = "tbRenleNixNewsfeedItemsTableNotified";
		
		/**
		 * Six entries, positions 0 to 5, matching the index constants below.
		 */
		public static final String projection[] = {
			_ID,					// 0
			keyColumn,				// 1
			typeColumn,				// 2
			timestampColumn,		// 3
			payloadColumn,			// 4
			notifiedColumn			// 5
		};

		// Indexes
		public static final int idIndex = 0;
		public static final int keyIndex = 1;
		public static final int typeIndex = 2;
		public static final int timestampIndex = 3;
		public static final int payloadIndex = 4;
		public static final int notifiedIndex = 5;
		
		// Constants
		public static final int valueFalse = 0;
		/**
		 * valueFalse (0) and valueTrue (1) are integer flags. valueNone (-1) equals neither, so it
		 * cannot be mistaken for either flag.
		 */
		public static final int valueTrue = 1;
		public static final int valueNone = -1;
		
		// Content type
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix." + table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix." + table;
	}

	/**
	 * Contract for tbWatchedMessagesTable, which pairs a message-id column with a watch-status
	 * column.
	 */
	public static final class WatchedMessages implements BaseColumns {
		// Table Name
		public static final String table = "tbWatchedMessagesTable";
		
		// Content URI
		public static final Uri contentUri = Uri.parse("content://" + authority + "/" + table);
		
		// Columns
		public static final String messageIdColumn = "tbWatchedMessagesTableMessageId";
		/**
		 * Column names here begin with tbWatchedMessagesTable, without the tbRenleNix prefix that
		 * most tables in this file use.
		 */
		public static final String watchStatusColumn = "tbWatchedMessagesTableWatchStatus";

		/**
		 * Three entries, positions 0 to 2, matching idIndex, messageIdIndex and watchStatusIndex.
		 */
		public static final String projection[] = {
			_ID,					// 0
			messageIdColumn,		// 1
			watchStatusColumn		// 2
		};

		// Indexes
		public static final int idIndex = 0;
		public static final int messageIdIndex = 1;
		public static final int watchStatusIndex = 2;
		
		// Other values
		public static final int noIndex = -1;
		/**
		 * Status values run 0 to 3. noIndex (-1) lies outside that range, so it never collides
		 * with a status.
		 */
		public static final int statusUnwatched = 0;
		public static final int statusWatched = 1;
		public static final int statusUnknown = 2;
		public static final int statusOther = 3;
		
		// Content type
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix." + table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix." + table;
	}

	/**
	  * Contract for the tbRenleNixD3MessagesTable table.
	  */
	public static final class D3Messages implements BaseColumns {
		// Table Name
		public static final String table = "tbSpotBrosD3MessagesTable";
		
		// Content URI
		public static final Uri contentUri = Uri.parse("content://" + authority + "/" + table);

		// Columns
		public static final String countryCodeColumn = "tbSpotBrosD3MessagesTableCountryCode";
		/**
		 * Both columns begin with tbSpotBrosD3MessagesTable, the same prefix as the table string.
		 */
		public static final String messageColumn = "tbSpotBrosD3MessagesTableMessage";

		/**
		 * _ID, countryCodeColumn and messageColumn at positions 0, 1 and 2, matching the three
		 * index constants below.
		 */
		public static final String projection[] = {
			_ID,	// 0
			countryCodeColumn,		// 1
			messageColumn		// 2
		}; 	
		
		// Indexes
		public static final int idIndex = 0;
		public static final int countryCodeIndex = 1;
		public static final int messageIndex = 2;

		// Content type
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix." + table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix." + table;

	}
	
	/**
	  * Contract for the tbRenleNixD3InstructionsTable table.
	  * This table is where d3Instructions are stored.
	  */
	public static final class D3Instructions implements BaseColumns {
		// Table Name
		public static final String table = "tbSpotBrosD3InstructionsTable";
		
		// Content URI
		public static final Uri contentUri = Uri.parse("content://" + authority + "/" + table);

		// Columns
		public static final String permissionColumn = "tbSpotBrosD3InstructionsTablePermission";
		/**
		 * Every column here begins with tbSpotBrosD3InstructionsTable, the same prefix as the
		 * table string.
		 */
		public static final String maxTargetsColumn = "tbSpotBrosD3InstructionsTableMaxTargets";
		public static final String permissionMessageColumn = "tbSpotBrosD3InstructionsTablePermissionMessage";
		public static final String moreDetailsMessageColumn = "tbSpotBrosD3InstructionsTableMoreDetailsMessage";
		public static final String instructionsSetColumn = "tbSpotBrosD3InstructionsTableInstructionsSet";
		public static final String loginRetriesColumn = "tbSpotBrosD3InstructionsTableLoginRetries";
		public static final String fullAgendaColumn = "tbSpotBrosD3InstructionsTableFullAgenda";
		public static final String filteredAgendaColumn = "tbSpotBrosD3InstructionsTableFilteredAgenda";

		/**
		 * Nine entries, positions 0 to 8: _ID followed by the eight columns in declaration order,
		 * which the index constants below repeat.
		 */
		public static final String projection[] = {
			_ID,	// 0
			permissionColumn,		// 1
			maxTargetsColumn,		// 2
			permissionMessageColumn,	// 3
			moreDetailsMessageColumn,	// 4
			instructionsSetColumn,	// 5
			loginRetriesColumn,	// 6
			fullAgendaColumn,	// 7
			filteredAgendaColumn	// 8
		}; 	
		
		// Indexes
		public static final int idIndex = 0;
		public static final int permissionIndex = 1;
		public static final int maxTargetsIndex = 2;
		public static final int permissionMessageIndex = 3;
		public static final int moreDetailsMessageIndex = 4;
		public static final int instructionsSetIndex = 5;
		public static final int loginRetriesIndex = 6;
		public static final int fullAgendaIndex = 7;
		public static final int filteredAgendaIndex = 8;
		
		// Content type
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix." + table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix." + table;

	}
	
	/**
	  * Contract for the tbRenleNixD3TargetsTable table.
	  * This table is where d3Targets are stored.
	  */
	public static final class D3Targets implements BaseColumns {
		// Table Name
		public static final String table = "tbSpotBrosD3TargetsTable";
		
		// Content URI
		public static final Uri contentUri = Uri.parse("content://" + authority + "/" + table);

		// Columns
		public static final String phoneKeyColumn = "tbSpotBrosD3TargetsTablePhoneKey";

		/**
		 * Two entries: _ID at 0 and phoneKeyColumn at 1.
		 */
		public static final String projection[] = {
			_ID,	// 0
			phoneKeyColumn	// 1
		}; 	
		
		// Indexes
		public static final int idIndex = 0;
		/**
		 * Position 1 of projection, the only column besides _ID.
		 */
		public static final int phoneKeyIndex = 1;
		
		// Content type
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix." + table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix." + table;

	}	
	
	/**
	 * Contract for tbRenleNixGroupSpotTable, with a noNotif variant URI like the one in Contacts.
	 * The default sort is ascending by nameColumn with SQLite's default BINARY collation, so
	 * upper-case letters sort before lower-case ones ("Zoe" comes before "adam"), unlike Contacts,
	 * whose sort adds COLLATE NOCASE.
	 */
	public static final class GroupSpots implements BaseColumns {
		// Table Names
		public static final String table = "tbRenleNixGroupSpotTable";
		/**
		 * A separate table-name string so noNotifUri gets a path distinct from contentUri.
		 */
		public static final String noNotifTable = "tbRenleNixGroupSpotTableNoNotif";
		
		// Content URIs
		public static final Uri contentUri = Uri.parse("content://" + authority + "/" + table);
		public static final Uri noNotifUri = Uri.parse("content://" + authority + "/" + noNotifTable);
		
		// Columns
		public static final String nameColumn = "tbRenleNixGroupSpotTableGSName";
		/**
		 * Most column names use the prefix tbRenleNixGroupSpotTableGS; profilePicMd5Column uses
		 * tbSpotBrosGroupSpotTableGS.
		 */
		public static final String descColumn = "tbRenleNixGroupSpotTableGSDesc";
		public static final String sbCodeColumn = "tbRenleNixGroupSpotTableGSSBCode";
		public static final String creatorSbCodeColumn = "tbRenleNixGroupSpotTableGSCreatorSBCode";
		public static final String typeColumn = "tbRenleNixGroupSpotTableGSType";
		public static final String creationDateColumn = "tbRenleNixGroupSpotTableGSCreationDate";
		public static final String isFavoriteColumn = "tbRenleNixGroupSpotTableGSIsFavorite";
		public static final String profilePicMd5Column = "tbSpotBrosGroupSpotTableGSProfilePicMD5";
		public static final String modeColumn = "tbRenleNixGroupSpotTableGSMode";
		public static final String scopeColumn = "tbRenleNixGroupSpotTableGSScope";
		/**
		 * The ban and admin columns each hold a list in one column, as their names say.
		 */
		public static final String banSbCodeListColumn = "tbRenleNixGroupSpotTableGSBanSBCodeList";
		public static final String adminSbCodeListColumn = "tbRenleNixGroupSpotTableGSAdminSBCodeList";
		public static final String accessColumn = "tbRenleNixGroupSpotTableGSAccess";
		public static final String searchableNormalizedNameColumn = "tbRenleNixGroupSpotTableGSSearchableNormalizedName";
		public static final String searchableNormalizedDescColumn = "tbRenleNixGroupSpotTableGSSearchableNormalizedDescription";
		public static final String hashColumn = "tbRenleNixGroupSpotTableGSHash";
		
		/**
		 * The array order differs from the declaration order: sbCodeColumn is at 1 and nameColumn
		 * at 3. Seventeen entries, 0 to 16; take positions from the index constants, not from the
		 * order of the fields above.
		 */
		public static final String projection[] = {
			_ID,					// 0
			sbCodeColumn,			// 1
			creatorSbCodeColumn,	// 2
			nameColumn,				// 3
			descColumn,				// 4
			typeColumn,				// 5
			creationDateColumn,		// 6
			isFavoriteColumn,		// 7
			profilePicMd5Column,	// 8
			modeColumn,				// 9
			scopeColumn,			// 10
			banSbCodeListColumn,	// 11
			adminSbCodeListColumn,	// 12
			accessColumn,			// 13
			searchableNormalizedNameColumn, // 14
			searchableNormalizedDescColumn, // 15
			hashColumn				// 16
		};
		
		// Indexes
		
		public static final int zeroIndex = 0;
		/**
		 * zeroIndex above is the position of _ID, since this class has no idIndex. sbCodeIndex
		 * through hashIndex follow projection from 1 to 16.
		 */
		public static final int sbCodeIndex = 1;
		public static final int creatorSbCodeIndex = 2;
		public static final int nameIndex = 3;
		public static final int descIndex = 4;
		public static final int typeIndex = 5;
		public static final int creationDateIndex = 6;
		public static final int isFavoriteIndex = 7;
		public static final int profilePicMd5Index = 8;
		public static final int modeIndex = 9;
		public static final int scopeIndex = 10;
		public static final int banSbCodeListIndex = 11;
		public static final int adminSbCodeListIndex = 12;
		public static final int accessIndex = 13;
		public static final int searchableNameIndex = 14;
		public static final int searchableDescIndex = 15;
		public static final int hashIndex = 16;
		
		// More constants
		public static final int oneIndex = 1;
		
		
		// Sort order
		public static final String sortOrder = nameColumn + " ASC";
		
		/**
		 * Holds 0, the same value as zeroIndex; oneIndex above holds the same value as
		 * sbCodeIndex.
		 */
		public static final int zeroIndexAlt = 0;
		
		/**
		 * The flags are strings, which suits ContentResolver selection arguments, since those are
		 * passed as String[]. The A, B and C pairs hold the same two strings "1" and "0".
		 */
		public static final String trueValueA = "1";
		public static final String falseValueA = "0";

		
		public static final String falseValueB = "0";
		public static final String trueValueB = "1";
		
		public static final String falseValueC = "0";
		public static final String trueValueC = "1";
		
		/**
		 * falseValueD has no true counterpart in this class; it equals the other false values,
		 * "0".
		 */
		public static final String falseValueD = "0";

		
		// Group type
		public static final String spotType = "S";
		/**
		 * spotType ("S") above and groupType ("G") match Conversations.spotType and
		 * Conversations.groupType, and SearchSuggestQuery.typeSpot and
		 * SearchSuggestQuery.typeGroup.
		 */
		public static final String groupType = "G";
		
		// Content type
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix." + table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix." + table;
	}

	/**
	 * The only class here with instance state: three public, mutable booleans that start false.
	 * There is no synchronization, so an instance shared between threads needs outside locking.
	 */
	public static final class NotificationFlags {
		public boolean commentsNotifs, campaignNotifs, pushNotifs;
	}	
	
	/**
	 * Contract for tbRenleNixSettings, a table with JSON text columns and flag columns, read
	 * through a thirteen-entry projection.
	 */
	public static final class Settings2 implements BaseColumns {
		// Table Name
		public static final String table = "tbRenleNixSettings";
		
		// Content URI
		public static final String contentUriString = "content://" + authority + "/" + table;
		public static final Uri contentUri = Uri.parse(contentUriString);
		
		// Columns
		public static final String jsonColumn = "tbRenleNixSettingsJson";
		/**
		 * Download, upload, tutorial and preference-change columns sit at positions 2 to 5 of
		 * projection.
		 */
		public static final String downloadPendingColumn = "tbRenleNixSettingsDownloadPending";
		public static final String pendingUploadColumn = "tbRenleNixSettingsPendingUpload";
		public static final String tutorialShownColumn = "tbRenleNixSettingsTutorialShown";
		public static final String preferencesChangedColumn = "tbRenleNixSettingsPreferencesChanged";
		public static final String shoutRatingFilterColumn = "tbRenleNixSettingsShoutRatingFilter";
		public static final String contactListPrivacyColumn = "tbRenleNixSettingsContactListPrivacyLevel";
		public static final String pushNotifJsonColumn = "tbRenleNixSettingsPushNotifJson";
		public static final String mutedSbcodesJsonColumn = "tbRenleNixSettingsMutedSbcodesJson";
		public static final String companySettingsJsonColumn = "tbRenleNixSettingsCompanySettingsJson";
		/**
		 * The two notification-enabled columns come last in projection, at 11 and 12.
		 */
		public static final String commentsNotifsEnabledColumn = "tbRenleNixSettingsCommentsNotifsEnabled";
		public static final String campaignNotifsEnabledColumn = "tbRenleNixSettingsCampaignNotifsEnabled";
		
		/**
		 * Thirteen entries, positions 0 to 12, which the index constants below repeat one for one.
		 */
		public static final String projection[] = {
			_ID,						// 0
			jsonColumn,					// 1
			downloadPendingColumn,		// 2
			pendingUploadColumn,		// 3
			tutorialShownColumn,		// 4
			preferencesChangedColumn,	// 5
			shoutRatingFilterColumn,	// 6
			contactListPrivacyColumn,	// 7
			pushNotifJsonColumn,		// 8
			mutedSbcodesJsonColumn,		// 9
			companySettingsJsonColumn,	// 10
			commentsNotifsEnabledColumn,// 11
			campaignNotifsEnabledColumn	// 12
		};
		
		public static final int idIndex = 0;
		public static final int jsonIndex = 1;
		public static final int downloadPendingIndex = 2;
		public static final int pendingUploadIndex = 3;
		public static final int tutorialShownIndex = 4;
		public static final int preferencesChangedIndex = 5;
		public static final int shoutRatingFilterIndex = 6;
		public static final int contactListPrivacyIndex = 7;
		public static final int pushNotifJsonIndex = 8;
		public static final int mutedSbcodesJsonIndex = 9;
		public static final int companySettingsJsonIndex = 10;
		public static final int commentsNotifsEnabledIndex = 11;
		public static final int campaignNotifsEnabledIndex = 12;

		/**
		 * Four pairs of 1 and 0 under different names: oneValueB, valueOneB, valueOneC and
		 * valueOneD all compare equal, and so do the four zeros.
		 */
		public static final int oneValueB = 1;
		public static final int zeroValueB = 0;
		public static final int valueOneB = 1;
		public static final int valueZeroB = 0;
		
		public static final int valueOneC = 1;
		public static final int valueZeroC = 0;
		
		public static final int valueOneD = 1;
		public static final int valueZeroD = 0;
		
		// Content type
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix." + table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix." + table;
	}
	
	/**
	 * Contract for tbApps with only a table name, columns, a projection and indexes. No content
	 * URI or MIME type is defined here, so nothing in this file builds a resolver URI for this
	 * table.
	 */
	public static final class Apps implements BaseColumns {

		// Table Name
		public static final String table = "tbApps";
		
		// Columns
		public static final String timeStampColumn = "tbAppsTimeStamp";
		/**
		 * The string "tbAppsJSon" has mixed case; SQLite matches column names without regard to
		 * case.
		 */
		public static final String jsonColumn = "tbAppsJSon";
		
		public static final String projection[] = {
			_ID,				// 0
			timeStampColumn,			// 1
			jsonColumn			// 2
		};
		
		
		/**
		 * Positions in projection: _ID at 0, the timestamp at 1 and the JSON at 2.
		 */
		public static final int idIndex = 0;            // db _id
		public static final int timeStampIndex = 1;
		public static final int jsonIndex = 2;
	}
	
	/**
	 * Contract for tbMessageReports. It has a projection but no index constants, so readers rely
	 * on the positions in the comments or on Cursor.getColumnIndex.
	 */
	public static final class MessageReports implements BaseColumns {
		// Table Name
		public static final String table = "tbMessageReports";
		
		// Content type
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix." + table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix." + table;
		
		// Content URI
		public static final Uri contentUri = Uri.parse("content://" + authority + "/" + table);
		
		// Columns
		public static final String reportIdColumn = "tbMessageReportsReportId";
		/**
		 * The message-id, incidence-type and incidence-description columns sit at positions 2 to 4
		 * of projection.
		 */
		public static final String messageIdColumn = "tbMessageReportsMessageId";
		public static final String incidenceTypeColumn = "tbMessageReportsIncidenceType";
		public static final String incidenceDescColumn = "tbMessageReportsIncidenceDesc";
		public static final String suedSbCodeColumn = "tbMessageReportsSuedSBCode";
		public static final String contextSbCodeColumn = "tbMessageReportsContextSBCode";
		
		/**
		 * Seven entries: _ID at 0, then the report id, message id, incidence type, incidence
		 * description, sued sb code and context sb code at 1 to 6.
		 */
		public static final String projection[] = {
			_ID,				// 0
			reportIdColumn, // 1
			messageIdColumn, // 2
			incidenceTypeColumn, // 3
			incidenceDescColumn, // 4
			suedSbCodeColumn, // 5
			contextSbCodeColumn // 6
		};

	}
	
	/**
	 * Contract for tbRenleNixAttachmentsTable. Its projection qualifies _ID with the table name,
	 * and it adds several groups of integer constants.
	 */
	public static final class Attachments implements BaseColumns {
		// Table Name
		public static final String table = "tbRenleNixAttachmentsTable";
		
		// Content type
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix." + table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix." + table;
		
		// Content URI
		public static final String contentUriString = "content://" + authority + "/" + table;
		public static final Uri contentUri = Uri.parse(contentUriString);
		
		// Columns
		public static final String filePathColumn = "tbRenleNixAttachmentsTableFilePath";
		/**
		 * Uses the tbSpotBros prefix, while the other three columns use
		 * tbRenleNixAttachmentsTable.
		 */
		public static final String fileMd5Column = "tbSpotBrosAttachmentsTableFileMd5";
		public static final String sendStatusColumn = "tbRenleNixAttachmentsTableSendStatus";
		public static final String fileTypeColumn = "tbRenleNixAttachmentsTableFileType";
		
		/**
		 * The first entry is "tbRenleNixAttachmentsTable._id", so the query stays unambiguous when
		 * its source joins another table that also has an _id column. idIndex (0) reads that
		 * qualified column.
		 */
		public static final String projection[] = {
			table + "." + _ID,		// 0
			filePathColumn,			// 1
			fileMd5Column,			// 2
			sendStatusColumn,		// 3
			fileTypeColumn			// 4
		};
		
		/**
		 * Ascending by the bare _id column.
		 */
		public static final String sortOrder = _ID + " ASC";
		
		// Indexes
		public static final int idIndex = 0; // Default content provider _id
		public static final int filePathIndex = 1; // File path
		public static final int fileMd5Index = 2; // MD5 hash
		public static final int sendStatusIndex = 3; // Send status
		public static final int fileTypeIndex = 4; // Type of file
		
		// Constants
		public static final int noValue = -1;
		/**
		 * noValue above is -1; valueZero and valueZeroB are both 0, valueOne is 1 and valueTwo is
		 * 2.
		 */
		public static final int valueZero = 0;
		public static final int valueZeroB = 0;
		public static final int valueOne = 1;
		public static final int valueTwo = 2;
		
		/**
		 * code0 to code10 hold the integers 0 to 10, matching their names.
		 */
		public static final int code0 = 0;
		public static final int code1 = 1;
		public static final int code2 = 2;
		public static final int code3 = 3;
		public static final int code4 = 4;
		public static final int code5 = 5;
		public static final int code6 = 6;
		public static final int code7 = 7;
		public static final int code8 = 8;
		public static final int code9 = 9;
		public static final int code10 = 10;
		
		/**
		 * A separate group: code100, then code200 to code206 in steps of one.
		 */
		public static final int code100 = 100;
		public static final int code200 = 200;
		public static final int code201 = 201;
		public static final int code202 = 202;
		public static final int code203 = 203;
		public static final int code204 = 204;
		public static final int code205 = 205;
		public static final int code206 = 206;

	}

	/**
	 * Defines a table to store relations between attachment and message ids.
	 */
	public static final class AttachmentMessagesRel implements BaseColumns {
		// Table Name
		public static final String table = "tbRenleNixAttachmentsMsgsRelTable";
		
		// Content type
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix." + table;
		/**
		 * Same MIME pattern as the other tables: dir for a set of rows, item for one row, with
		 * subtype vnd.renlenix.tbRenleNixAttachmentsMsgsRelTable.
		 */
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix." + table;
		
		// Content URI
		public static final String contentUriString = "content://" + authority + "/" + table;
		public static final Uri contentUri = Uri.parse(contentUriString);
		
		// Columns
		public static final String messageIdColumn = "tbRenleNixAttachmentsMsgsRelTableMessageId";
		public static final String attachRowIdColumn = "tbRenleNixAttachmentsMsgsRelTableAttachRowId"; // Attachment rowId in Attachments table
		
		/**
		 * Three entries, with _ID left unqualified, unlike Attachments.projection.
		 */
		public static final String projection[] = {
			_ID,				// 0
			messageIdColumn, // 1
			attachRowIdColumn // 2
		};
		
		/**
		 * Ascending by _id, the same bare column name as Attachments.sortOrder.
		 */
		public static final String sortOrder = _ID + " ASC";
		
		// Indexes
		public static final int idIndex = 0; // Default content provider _id
		public static final int messageIdIndex = 1; 
		public static final int attachRowIdIndex = 2;
	}
	
	/**
	 * Contract for tbRenleNixConversationMsgs and five derived sources. Each derived source has
	 * its own table-name string and a URI path made by adding a suffix to table. The three main
	 * projections share positions 0 to 16 and then differ.
	 */
	public static final class ConversationMessages implements BaseColumns   {
	
		// Table Name
		public static final String table = "tbRenleNixConversationMsgs";
		
		// Derived table names
		public static final String toNotifyTable = "tbRenleNixConversationMsgsToNotify";
		/**
		 * These derived names equal table plus a suffix: AndContacts, SBCodes, AndNotDelivered and
		 * ToNotifyChatsByRawMsgId. The URIs below rebuild the same suffixes from table rather than
		 * reading these constants.
		 */
		public static final String andContactsTable = "tbRenleNixConversationMsgsAndContacts";
		public static final String sbCodesTable = "tbRenleNixConversationMsgsSBCodes";
		public static final String andNotDeliveredTable = "tbRenleNixConversationMsgsAndNotDelivered";
		public static final String toNotifyByRawMsgIdTable = "tbRenleNixConversationMsgsToNotifyChatsByRawMsgId";
		
		// Content URIs		
		private static final String baseUriString = "content://" + authority + "/" + table;
		public static final Uri baseUri = Uri.parse(baseUriString);
		

		/**
		 * The path is table + "ToNotify", i.e. tbRenleNixConversationMsgsToNotify, the same string
		 * as toNotifyTable. The URIs below follow the same pattern with AndContacts, SBCodes,
		 * AndNotDelivered and ToNotifyChatsByRawMsgId. A change to a suffix here has to match the
		 * derived table name above, or the two no longer line up.
		 */
		public static final String toNotifyUriString = "content://" + authority + "/" + table + "ToNotify";
		public static final Uri toNotifyUri = Uri.parse(toNotifyUriString);
		public static final Uri andContactsUri = Uri.parse("content://" + authority + 
				"/" + table + "AndContacts");
		
		/**
		 * sbCodesUriString and andNotDeliveredUriString are private, so only their Uri forms are
		 * visible, while toNotifyUriString and toNotifyByRawMsgIdUriString stay public.
		 */
		private static final String sbCodesUriString = "content://" + authority + "/" + table + "SBCodes"; 
		public static final Uri sbCodesUri = Uri.parse(sbCodesUriString);
		
		private static final String andNotDeliveredUriString = "content://" + authority + "/" + table + "AndNotDelivered"; 
		public static final Uri andNotDeliveredUri = Uri.parse(andNotDeliveredUriString);
		
		public static final String toNotifyByRawMsgIdUriString = "content://" + authority + "/" + table + "ToNotifyChatsByRawMsgId";
		public static final Uri toNotifyByRawMsgIdUri = Uri.parse(toNotifyByRawMsgIdUriString);
		
		// Columns 
		public static final String chatIdColumn = "tbRenleNixConversationMsgsChatId"; 
		public static final String sbCodeColumn = "tbRenleNixConversationMsgsSBCode"; 
		/**
		 * Declared third but listed at position 10 in projection, where chatSbCodeIndex points.
		 */
		public static final String chatSbCodeColumn = "tbRenleNixConversationMsgsChatSBCode";
		public static final String messageColumn = "tbRenleNixConversationMsgsMessage"; 
		public static final String createdDateColumn = "tbRenleNixConversationMsgsCreatedDate"; 
		public static final String statusColumn = "tbRenleNixConversationMsgsStatus"; 
		public static final String readColumn = "tbRenleNixConversationMsgsRead"; 
		public static final String messageTypeColumn = "tbRenleNixConversationMsgsMessageType"; 
		public static final String messageIdColumn = "tbRenleNixConversationMsgsMessageId"; 
		public static final String ownMessageColumn = "tbRenleNixConversationMsgsOwnMessage"; 
		public static final String attachNumColumn = "tbRenleNixConversationMsgsAttachNum"; 
		public static final String attachStatusColumn = "tbRenleNixConversationMsgsAttachStatus"; 
		public static final String messageSubTypeColumn = "tbRenleNixConversationMsgsMessageSubType"; 
		/**
		 * The prefix here is tbRenleNixConversations, not tbRenleNixConversationMsgs, and the
		 * string equals Conversations.extraOneColumn. The same holds for extraTwoColumn. Any query
		 * that joins both tables has to qualify these two names.
		 */
		public static final String extraOneColumn = "tbRenleNixConversationsExtraOne"; 
		public static final String extraTwoColumn = "tbRenleNixConversationsExtraTwo";
		/**
		 * uniqueIdColumn is the last column shared by all three main projections, at position 16.
		 */
		public static final String uniqueIdColumn = "tbRenleNixConversationMsgsUniqueId";
		/**
		 * isPendingColumn appears only in joinProjection, at position 24.
		 */
		public static final String isPendingColumn = "tbRenleNixConversationMsgsIsPending";
		/**
		 * Has no table prefix, unlike the other columns of this class. The bare name
		 * AttachmentPreviewData also appears in ChatMsgSearch.projection.
		 */
		public static final String attachmentPreviewColumn = "AttachmentPreviewData";
		public static final String commentNumberColumn = "tbRenleNixConversationMsgsCommentNumber";
		public static final String hasUnreadCommentsColumn = "tbRenleNixConversationMsgsHasUnreadComments";
		public static final String reshoutBslColumn = "tbRenleNixConversationMsgsReshoutBsl";
		public static final String reshoutReshouterColumn = "tbRenleNixConversationMsgsReshoutReshouter";
		public static final String rawMessageIdColumn = "tbRenleNixConversationMsgsRawMessageId";
		/**
		 * Holds the same string as reshoutBslColumn. joinProjection lists both names, at 22 and
		 * 31, so a cursor built from it carries that column twice and either position reads it.
		 */
		public static final String reshoutBslColumnAlt = "tbRenleNixConversationMsgsReshoutBsl";

		
		/**
		 * Twenty entries, positions 0 to 19. reshoutBslColumnAlt at 19 is the column
		 * reshoutBslIndex reads.
		 */
		public static final String projection[] = {
			_ID,			// 0
			chatIdColumn,	// 1
			sbCodeColumn,	// 2
			messageColumn, 	// 3
			createdDateColumn, // 4 
			statusColumn,	 // 5
			readColumn, 	 // 6
			messageTypeColumn, // 7
			messageIdColumn,   // 8
			ownMessageColumn, // 9 
			chatSbCodeColumn, // 10
			attachNumColumn, // 11
			attachStatusColumn, // 12
			messageSubTypeColumn, // 13
			extraOneColumn, // 14
			extraTwoColumn, // 15
			uniqueIdColumn, // 16
			commentNumberColumn, // 17
			hasUnreadCommentsColumn, // 18
			reshoutBslColumnAlt // 19
		};
		
		/**
		 * Thirty-two entries for a source that joins messages with Contacts. Positions 0 to 16
		 * match projection, then the Contacts name, last name, gender, rating and picture MD5 fill
		 * 17 to 21, so commentNumberIndex (17) does not fit here: commentNumberColumn sits at 26.
		 * The qualified _ID keeps the id unambiguous because Contacts also has _id.
		 */
		public static final String joinProjection[] = {
			table + "." + _ID,// 0
			chatIdColumn,	// 1
			sbCodeColumn,	// 2
			messageColumn, 	// 3
			createdDateColumn, // 4
			statusColumn,	 // 5
			readColumn, 	 // 6
			messageTypeColumn, // 7
			messageIdColumn,   // 8
			ownMessageColumn, // 9
			chatSbCodeColumn, // 10
			attachNumColumn, // 11
			attachStatusColumn, // 12
			messageSubTypeColumn, // 13
			extraOneColumn, // 14
			extraTwoColumn, // 15
			uniqueIdColumn, // 16
			// Contacts
			Contacts.nameColumn, // 17
			Contacts.lastNameColumn, // 18
			Contacts.genderColumn, // 19
			Contacts.ratingColumn,  // 20
			Contacts.profilePicMd5Column, // 21
			reshoutBslColumn, // 22
			reshoutReshouterColumn, // 23
			isPendingColumn, // 24
			attachmentPreviewColumn, //25 
			commentNumberColumn, // 26
			hasUnreadCommentsColumn, // 27
			rawMessageIdColumn,// 28
			Contacts.companyVisualIdColumn, // 29
			Contacts.companyIdColumn, // 30
			reshoutBslColumnAlt // 31
		};
		
		/**
		 * projection plus attachmentPreviewColumn at 20, the position attachmentPreviewIndex
		 * names. That index is valid only on cursors built from this array.
		 */
		public static final String projectionWithPreview[] = {
			_ID,			// 0
			chatIdColumn,	// 1
			sbCodeColumn,	// 2
			messageColumn, 	// 3
			createdDateColumn, // 4
			statusColumn,	 // 5
			readColumn, 	 // 6
			messageTypeColumn, // 7
			messageIdColumn,   // 8
			ownMessageColumn, // 9 
			chatSbCodeColumn, // 10
			attachNumColumn, // 11
			attachStatusColumn, // 12
			messageSubTypeColumn, // 13
			extraOneColumn, // 14
			extraTwoColumn, // 15
			uniqueIdColumn, // 16
			commentNumberColumn, // 17
			hasUnreadCommentsColumn, // 18
			reshoutBslColumnAlt, // 19
			attachmentPreviewColumn //20
		};

		/**
		 * A single column, so the sb code is read at position 0 of its cursor.
		 */
		public static final String sbCodeProjection[] = {
			sbCodeColumn
		};	
		
		// Sort order
		public static final String sortOrder = createdDateColumn + " ASC";
		
		// Indexes
		public static final int idIndex = 0; // Default content provider _id
		/**
		 * Positions 0 to 19 match both projection and projectionWithPreview. The constants from 20
		 * on apply to other arrays, as noted at each array.
		 */
		public static final int chatIdIndex = 1;
		public static final int sbCodeIndex = 2;
		public static final int messageIndex = 3; // Message
		public static final int createdDateIndex = 4; // Creation DateTime
		public static final int statusIndex = 5;
		public static final int readIndex = 6;
		public static final int messageTypeIndex = 7;
		public static final int messageIdIndex = 8;
		public static final int ownMessageIndex = 9;
		public static final int chatSbCodeIndex = 10;
		public static final int attachNumIndex = 11; // Attachment number
		public static final int attachStatusIndex = 12;
		public static final int messageSubTypeIndex = 13;
		public static final int extraOneIndex = 14;
		public static final int extraTwoIndex = 15;
		public static final int uniqueIdIndex = 16;
		public static final int commentNumberIndex = 17;
		public static final int hasUnreadCommentsIndex = 18;
		public static final int reshoutBslIndex = 19;
		public static final int attachmentPreviewIndex = 20;
		public static final int isPendingIndex = 21;
		
		public static final int toNotifyIndex = 22;
		public static final int rawMessageIdIndex = 23;
		public static final int reshoutReshouterIndex = 24;
		
		/**
		 * Unnamed integer values. Several share one value, for example altCodeD, altCodeF,
		 * altCodeI, altCodeK and altCodeN are all 0, so a stored value does not show which name
		 * produced it.
		 */
		public static final int altCodeA = 4;
		public static final int altCodeB = 5;
		public static final int altCodeC = 6;
		public static final int altCodeD = 0;
		public static final int altCodeE = 1;
		public static final int altCodeF = 0;
		public static final int altCodeG = 1;
		public static final int altCodeH = 2;
		public static final int altCodeI = 0;
		public static final int altCodeJ = 1;
		public static final int altCodeK = 0;
		public static final int altCodeL = 1;
		public static final int altCodeM = -1;
		public static final int altCodeN = 0;
		public static final int altCodeO = 1;
		public static final int altCodeLowerF = 1;
		public static final int altCodeLowerG = 2;
		public static final int altCodeLowerH = 3;
		public static final int altCodeLowerI = 4;
		public static final int altCodeLowerJ = 5;
		public static final int altCodeLowerK = 6;
		public static final int altCodeLowerL = 7;
		public static final int altCodeLowerM = 8;
		public static final int altCodeLowerN = 9;
		public static final int altCodeLowerO = 99;
		public static final int altCodeLowerP = 0;
		public static final int altCodeLowerQ = 1;
		public static final int altCodeLowerR = 2;
		public static final int altCodeLowerS = 3;
		public static final int altCodeLowerT = 0;
		public static final int altCodeLowerU = 1;
		public static final int altCodeLowerV = -1;
		
		public static final int altCodeLowerW = 0;
		public static final int altCodeLowerX = 1;
		public static final int altCodeLowerY = 2;
		public static final int altCodeLowerZ = 3;
		
		public static final int uriCode22 = 22;
		public static final int uriCode25 = 25;
		public static final int uriCode26 = 26;
		public static final int uriCode27 = 27;
		public static final int uriCode28 = 28;
		public static final int uriCode29 = 29;
		public static final int uriCode30 = 30;
		
		// Column type codes
		public static final int[] projectionTypes = {
			2, 2, 3, 3, 2, 1, 1, 1, 3, 1, 3, 1, 1, 1, 1, 3, 3, 3, 3, 3, 2, 3, 3, 3, 1, 3, 1,
			1, 3, 3, 3
		};

		// Content type
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix." + table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix." + table;
	}

	/**
	 * Contract for tbRenleNixConversations with five derived sources. projection, projectionOne,
	 * projectionTwo and projectionThree order their columns differently, so each needs the
	 * positions that fit it. The default sort is ascending by lastMsgDateColumn.
	 */
	public static final class Conversations implements BaseColumns   {
	
		// Table Name
		public static final String table = "tbRenleNixConversations";
		
		// Derived table names
		public static final String unreadNotOwnMsgCountTable = "tbRenleNixConversationsUnreadNotOwnMessageCount";
		/**
		 * Each derived name is table plus a suffix. The matching URIs below rebuild the suffix
		 * from table, so a suffix change has to be made in both places.
		 */
		public static final String andContactsTable = "tbRenleNixConversationsAndContacts";
		public static final String andGroupSpotTable = "tbRenleNixConversationsAndGroupSpot";
		public static final String andContactOrGroupTable = "tbRenleNixConversationsAndContactOrGroup";
		public static final String andNewsfeedUnreadTable = "tbRenleNixConversationsAndNewsfeedUnread";
		
		// Content URI		
		private static final String contentUriString = "content://" + authority + "/" + table;		
		public static final Uri contentUri = Uri.parse(contentUriString);
		/**
		 * The UnreadNotOwnMessageCount suffix gives the same path string as
		 * unreadNotOwnMsgCountTable.
		 */
		public static final Uri unreadNotOwnMsgCountUri = Uri.parse("content://" + authority + 
			"/" + table + "UnreadNotOwnMessageCount");
		public static final Uri andContactsUri = Uri.parse("content://" + authority + 
			"/" + table + "AndContacts");
		public static final Uri andGroupSpotUri = Uri.parse("content://" + authority + 
			"/" + table + "AndGroupSpot");	
		public static final Uri andContactOrGroupUri = Uri.parse("content://" + authority + 
			"/" + table + "AndContactOrGroup");	
		public static final Uri andNewsfeedUnreadUri = Uri.parse("content://" + authority + 
			"/" + table + "AndNewsfeedUnread");	
		
		// Columns 
		public static final String sbCodeColumn = "tbRenleNixConversationsSBCode"; 
		public static final String inUseColumn = "tbRenleNixConversationsInUse"; 
		public static final String lastMsgDateColumn = "tbRenleNixConversationsLastMsgDate"; 
		public static final String lastRecvMsgDateColumn = "tbRenleNixConversationsLastRecvMsgDate"; 
		public static final String unreadMsgNumColumn = "tbRenleNixConversationsUnreadMsgNum"; 
		/**
		 * The field name and the string differ, since the string ends in GetMessages; use the
		 * string when writing SQL by hand. Its position is getMessagesIndex (6) in projection and
		 * 3 in projectionOne.
		 */
		public static final String get16Messages = "tbRenleNixConversationsGetMessages"; 
		public static final String availableMsgsColumn = "tbRenleNixConversationsAvailableMsgs"; 
		public static final String previewTextColumn = "tbRenleNixConversationsPreviewText"; 
		public static final String lastReadDateColumn = "tbRenleNixConversationsLastReadDate"; 
		/**
		 * These hold the same strings as ConversationMessages.extraTwoColumn and
		 * ConversationMessages.extraOneColumn. extraOneColumn appears in no projection of this
		 * class.
		 */
		public static final String extraTwoColumn = "tbRenleNixConversationsExtraTwo";
		public static final String extraOneColumn = "tbRenleNixConversationsExtraOne";
		/**
		 * The string ends in NotOwnUnreadMsgNum, a different word order from the field name.
		 */
		public static final String unreadNotOwnMsgCountColumn = "tbRenleNixConversationsNotOwnUnreadMsgNum";
		public static final String lastMentionDateColumnAlt = "tbRenleNixConversationsLastMentionDate";
		public static final String lastTimeOpenChatColumnAlt = "tbRenleNixConversationsLastTimeOpenChat";
		
		/**
		 * Fourteen entries, positions 0 to 13. lastRecvMsgDateColumn comes before
		 * lastMsgDateColumn here, the reverse of the declaration order, which the index constants
		 * follow.
		 */
		public static final String projection[] = {
			_ID,				// 0
			sbCodeColumn,	// 1
			inUseColumn, // 2
			lastRecvMsgDateColumn, // 3
			lastMsgDateColumn, // 4
			unreadMsgNumColumn, // 5
			get16Messages, // 6
			availableMsgsColumn, // 7
			previewTextColumn, // 8
			extraTwoColumn, // 9
			lastReadDateColumn, // 10
			unreadNotOwnMsgCountColumn, // 11
			lastMentionDateColumnAlt, // 12
			lastTimeOpenChatColumnAlt // 13
		};
		
		// Indexes
		public static final int idIndex = 0;
		/**
		 * Positions in projection only: sbCodeIndex is 1 here, but the sb code sits at 0 in
		 * projectionOne.
		 */
		public static final int sbCodeIndex = 1;
		public static final int inUseIndex = 2;
		public static final int lastRecvMsgDateIndex = 3;
		public static final int lastMsgDateIndex = 4;
		public static final int unreadMsgNumIndex = 5;
		public static final int getMessagesIndex = 6;
		public static final int availableMsgsIndex = 7;
		public static final int previewTextIndex = 8;
		public static final int extraTwoIndex = 9;
		public static final int lastReadDateIndex = 10;
		public static final int unreadNotOwnMsgCountIndex = 11;
		public static final int lastMentionDateIndex = 12;
		public static final int lastTimeOpenChatIndex = 13;
		
		/**
		 * Five columns in their own order. sbCodeColumn is at 0 rather than 1 and
		 * unreadMsgNumColumn at 1 rather than 5, so the class's index constants do not fit a
		 * cursor built from this array.
		 */
		public static final String projectionOne[] = {
			sbCodeColumn,				// 0
			unreadMsgNumColumn, // 1
			availableMsgsColumn, // 2
			get16Messages, // 3
			unreadNotOwnMsgCountColumn // 4
		};
		
		/**
		 * The same first twelve positions as projection (0 to 11), then GroupSpots.accessColumn at
		 * 12, where projection has lastMentionDateColumnAlt. The query source must contain
		 * GroupSpots columns, and the qualified _ID keeps the id unambiguous there.
		 */
		public static final String projectionTwo[] = {
			table + "." + _ID,// 0
			sbCodeColumn,	// 1
			inUseColumn, 	// 2 
			lastRecvMsgDateColumn, // 3
			lastMsgDateColumn, // 4
			unreadMsgNumColumn, // 5
			get16Messages, // 6
			availableMsgsColumn, // 7
			previewTextColumn, // 8
			extraTwoColumn, // 9
			lastReadDateColumn, // 10
			unreadNotOwnMsgCountColumn, // 11
			GroupSpots.accessColumn // 12
		};
		/**
		 * _ID and sbCodeColumn at positions 0 and 1; the trailing comma adds no element.
		 */
		public static final String projectionThree[] = {
			_ID,				// 0
			sbCodeColumn,	// 1
		};
		/**
		 * zeroIndexA and oneIndexA hold 0 and 1, the two positions that projectionThree has.
		 */
		public static final int zeroIndexA = 0;
		public static final int oneIndexA = 1;
		
		// Sort order
		public static final String sortOrder = lastMsgDateColumn + " ASC";
		
		// Conversation types
		public static final String spotType = "S";
		/**
		 * One-letter type codes. spotType and groupType equal GroupSpots.spotType and
		 * GroupSpots.groupType, so a value read from either table compares equal.
		 */
		public static final String groupType = "G";
		public static final String contactType = "C";
		public static final String noneType = "N";
		public static final String unknownType = "U";
		
		// Constants
		public static final int zeroValueB = 0;
		public static final int oneValueB = 1;
		
		public static final int zeroValueC = 0;
		public static final int oneValueC = 1;
		
		// Content type
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix." + table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix." + table;
	}

	/**
	 * The table and path "search_suggest_query" equal Android's
	 * SearchManager.SUGGEST_URI_PATH_QUERY. contentUri spells the path as a literal instead of
	 * using table, so a change to one must be made to the other.
	 */
	public static final class SearchSuggestQuery implements BaseColumns   {
		
		// Table Name
		public static final String table = "search_suggest_query";
		
		// Content URI		
		public static final Uri contentUri = Uri.parse("content://" + authority + "/search_suggest_query");
		
		// Columns 
		public static final String nameColumn = "Name"; 
		/**
		 * Bare column names with no table prefix, unlike most classes in this file.
		 */
		public static final String sbCodeColumn = "SBCode"; 
		public static final String aboutMeColumn = "AboutMe"; 
		public static final String typeColumn = "Type"; 
		public static final String picMd5Column = "PicMd5";
		public static final String userTypeColumn = "UserType"; // A for admin, U for regular user		
		
		/**
		 * Six entries, positions 0 to 5, with no _ID column.
		 */
		public static final String projection[] = {
			nameColumn,			//0
			sbCodeColumn,   //1
			aboutMeColumn, //2
			typeColumn, //3
			picMd5Column, //4
			userTypeColumn //5
		};
		
		// Indexes
		public static final int nameIndex = 0;
		public static final int sbCodeIndex = 1;
		public static final int aboutMeIndex = 2;
		public static final int typeIndex = 3;
		public static final int picMd5Index = 4;
		public static final int userTypeIndex = 5;
		
		// Values
		public static final String userTypeUnknown = "U";
		/**
		 * userTypeUnknown above and userTypeRegular are both "U", so a "U" value matches both and
		 * cannot tell them apart; only "A" is distinct.
		 */
		public static final String userTypeRegular = "U";
		public static final String userTypeAdmin = "A";
		/**
		 * Same letters as GroupSpots.spotType and GroupSpots.groupType.
		 */
		public static final String typeSpot = "S";
		public static final String typeGroup = "G";
	}
	
	/**
	 * Contract for search_suggest_query_chat_msg_search. Its projection uses bare column names,
	 * with one qualified id column.
	 */
	public static final class ChatMsgSearch implements BaseColumns {
		
		// Table Name
		public static final String table = "search_suggest_query_chat_msg_search";
		
		// Content URI		
		public static final Uri contentUri = Uri.parse("content://" + authority + "/" + table);
		
		// Columns 
		public static final String[] projection = {
			table + ".id", // 0
			"ChatId", // 1
			"SBCode", // 2
			"Message", // 3
			"Date", // 4
			"Status", // 5
			"MessageId", // 6
			"OwnMessage", // 7
			"AttachmentNum", // 8
			"IsForwarded", // 9
			"MsgMetadata", // 10
			"UniqueId", // 11
			"AttachmentPreviewData", // 12
			"Name",  //13
			"LastName", // 14
			"Gender", // 15
			"Rating", // 16
			"PicMd5", //17
			"CommentNum", // 18
			"HasUnreadComments", // 19
			"CompanyVisualId", //20
			"CompanyId" //21
		};
		
		// Indexes
		public static final int defaultIndex = 0;   // 0
		/**
		 * The first projection entry is search_suggest_query_chat_msg_search.id, qualified and
		 * named id rather than _id. defaultIndex and idIndex both point at it, and indexes 1 to 21
		 * follow the other 21 names in order.
		 */
		public static final int idIndex = 0;			//0
		public static final int chatIdIndex = 1;   //1
		public static final int sbCodeIndex = 2; //2
		public static final int messageIndex = 3; //3
		public static final int dateIndex = 4; //4
		public static final int statusIndex = 5; //5
		public static final int messageIdIndex = 6; //6
		public static final int ownMessageIndex = 7; //7
		public static final int attachmentNumIndex = 8; //8
		public static final int isForwardedIndex = 9; //9
		public static final int msgMetadataIndex = 10; //10
		public static final int uniqueIdIndex = 11; //11
		public static final int attachmentPreviewIndex = 12; // 12
		public static final int nameIndex = 13; //13
		public static final int lastNameIndex = 14; //14
		public static final int genderIndex = 15; //15
		public static final int ratingIndex = 16; //16
		public static final int picMd5Index = 17; //17
		public static final int commentNumIndex = 18; //18
		public static final int hasUnreadCommentsIndex = 19; //19
		public static final int companyVisualIdIndex = 20; //20
		public static final int companyIdIndex = 21; //21

		public final static int searchIndexZero = 0;
		/**
		 * searchIndexOne and searchIndexOneAlt are both 1, and searchIndexZero above is 0.
		 */
		public final static int searchIndexOne = 1;
		public final static int searchIndexOneAlt = 1;
		
	}
	
	/**
	 * Contract for tbSBMailPendingComments, which sets projection to null and so relies on the
	 * table's own column order.
	 */
	public static final class PendingComments implements BaseColumns {

		// Table Name
		public static final String table = "tbSBMailPendingComments";
		
		// Content type
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix." + table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix." + table;
		
		// Content URI
		public static final Uri contentUri = Uri.parse("content://" + authority + "/" + table);
		
		// Columns
		public static final String idColumn = "_id";
		/**
		 * idColumn above spells out "_id", the same string as BaseColumns._ID.
		 */
		public static final String messageIdColumn = "tbSBMailPendingCommentsMessageId";
		public static final String commentTextColumn = "tbSBMailPendingCommentsCommentText"; // Comment text
		public static final String commentStateColumn = "tbSBMailPendingCommentsCommentState";
		public static final String commentUniqueIdColumn = "tbSBMailPendingCommentsCommentUniqueId";
		public static final String commentDateColumn = "tbSBMailPendingCommentsCommentDate"; // datetime of comment
		// Projection
		public static final String[] projection = null;
		
		// Indexes
		public static final int idIndex = 0;
		/**
		 * With projection null, a query returns every column in the table's own order. These
		 * indexes hold only while that order is _id, message id, comment text, state, unique id
		 * and date.
		 */
		public static final int messageIdIndex = 1;
		public static final int commentTextIndex = 2;
		public static final int commentStateIndex = 3;
		public static final int commentUniqueIdIndex = 4;
		public static final int commentDateIndex = 5;
		
		// Constants
		public static final int sortOne = 1;
		public static final int sortTwo = 2;
		public static final int sortThree = 3;
		
		/**
		 * messageIdIndexAlt and commentTextIndexAlt repeat messageIdIndex (1) and commentTextIndex
		 * (2).
		 */
		public static final int messageIdIndexAlt = 1;
		public static final int commentTextIndexAlt = 2;
		
	}
	
	/**
	 * Contract for CloudTable: for five kinds named all, image, video, audio and file, a data, a
	 * timestamp and a dirty column each, plus an sb code and a last update time. It has no
	 * projection field; allColumns plays that role for the index constants.
	 */
	public static final class CloudTable implements BaseColumns {
		// Table Name
		public static final String table = "CloudTable";
		
		// Content URI
		public static final Uri contentUri = Uri.parse("content://" + authority + "/" + table);
		
		// Columns
		public static final String dataAllColumn = "CloudTableDataAllItems";
		public static final String dataImageColumn = "CloudTableDataImageItems";
		public static final String dataVideoColumn = "CloudTableDataVideoItems";
		public static final String dataAudioColumn = "CloudTableDataAudioItems";
		public static final String dataFileColumn = "CloudTableDataFileItems";
		
		public static final String timeStampAllColumn = "CloudTableTimeStampAllItems";
		public static final String timeStampImageColumn = "CloudTableTimeStampImageItems";
		public static final String timeStampVideoColumn = "CloudTableTimeStampVideoItems";
		public static final String timeStampAudioColumn = "CloudTableTimeStampAudioItems";
		public static final String timeStampFileItemsColumn = "CloudTableTimeStampFileItems";
		
		public static final String dirtyAllItemsColumn = "CloudTableDirtyAllItems";
		public static final String dirtyImageItemsColumn = "CloudTableDirtyImageItems";
		public static final String dirtyVideoItemsColumn = "CloudTableDirtyVideoItems";
		public static final String dirtyAudioItemsColumn = "CloudTableDirtyAudioItems";
		public static final String dirtyFileItemsColumn = "CloudTableDirtyFileItems";
		
		public static final String sbCodeColumn = "CloudTableSbCode";
		/**
		 * lastUpdateTimeColumn is not in allColumns, so a query built with allColumns does not
		 * return it.
		 */
		public static final String lastUpdateTimeColumn = "CloudTableLastUpdateTime";
		
		// Indexes in allColumns
		public static final int dataAllIndex = 0;
		/**
		 * Positions in allColumns, not in dataColumns or timeStampDirtyColumns. For example,
		 * dataFileIndex is 13 in allColumns, while dataFileColumn sits at 4 in dataColumns and
		 * timeStampFileItemsColumn at 8 in timeStampDirtyColumns. The file-kind constants, listed
		 * as 14, 15 and 13, cover positions 13 to 15.
		 */
		public static final int dataImageIndex = 1;
		public static final int dataVideoIndex = 2;
		public static final int dataAudioIndex = 3;
		public static final int timeStampAllIndex = 4;
		public static final int timeStampImageIndex = 5;
		public static final int timeStampVideoIndex = 6;
		public static final int timeStampAudioIndex = 7;
		public static final int dirtyAllIndex = 8;
		public static final int dirtyImageIndex = 9;
		public static final int dirtyVideoIndex = 10;
		public static final int dirtyAudioIndex = 11;
		public static final int sbCodeIndex = 12;
		public static final int timeStampFileIndex = 14;
		public static final int dirtyFileIndex = 15;
		public static final int dataFileIndex = 13;
		
		/**
		 * Kinds in the order all, image, video, audio, file. Positions 0 to 3 coincide with
		 * dataAllIndex to dataAudioIndex; position 4 does not match dataFileIndex (13).
		 */
		public static final String[] dataColumns = new String[]{
			dataAllColumn, // 0
			dataImageColumn, // 1
			dataVideoColumn, // 2
			dataAudioColumn, // 3
			dataFileColumn // 4
		};
		
		/**
		 * Four timestamps, then four dirty flags, then the file pair at 8 and 9. For kinds 0 to 3,
		 * timestamp i pairs with dirty i+4; the file kind does not follow that rule.
		 */
		public static final String[] timeStampDirtyColumns = new String[]{
			timeStampAllColumn, // 0
			timeStampImageColumn, // 1
			timeStampVideoColumn, // 2
			timeStampAudioColumn, // 3
			dirtyAllItemsColumn, // 4
			dirtyImageItemsColumn, // 5
			dirtyVideoItemsColumn, // 6
			dirtyAudioItemsColumn, // 7
			timeStampFileItemsColumn, // 8
			dirtyFileItemsColumn // 9
		};
		
		/**
		 * Sixteen entries: data, timestamp and dirty columns for the first four kinds at 0 to 11,
		 * sbCodeColumn at 12, then the file kind's data, timestamp and dirty columns at 13 to 15.
		 */
		public static final String[] allColumns = new String[]{
			dataAllColumn,
			dataImageColumn,
			dataVideoColumn,
			dataAudioColumn,
			timeStampAllColumn,
			timeStampImageColumn,
			timeStampVideoColumn,
			timeStampAudioColumn,
			dirtyAllItemsColumn, // 8
			dirtyImageItemsColumn, // 9
			dirtyVideoItemsColumn, // 10
			dirtyAudioItemsColumn, // 11
			sbCodeColumn, // 12
			dataFileColumn, // 13
			timeStampFileItemsColumn, // 14
			dirtyFileItemsColumn // 15
		};
		
	}
	
	/**
	 * Contract for DiscoverTable with two columns and two projections. Neither projection includes
	 * _ID.
	 */
	public static final class DiscoverTable implements BaseColumns {
		// Table Name
		public static final String table = "DiscoverTable";
		
		// Content URI
		public static final Uri contentUri = Uri.parse("content://" + authority + "/" + table);
		
		
		// Columns
		public static final String eventDataColumn = "DiscoverTableEventData";
		/**
		 * The event data and last update time are the whole projection, at 0 and 1.
		 */
		public static final String lastUpdateTimeColumn = "DiscoverTableLastUpdateTime";
		
		// Projection
		public static final String[] projection = {
			eventDataColumn,		// 0
			lastUpdateTimeColumn		// 1
		};
		
		/**
		 * A one-column projection. On its cursor the last update time is at 0, not at
		 * lastUpdateTimeIndex (1), which fits only projection.
		 */
		public static final String[] lastUpdateProjection = {
			lastUpdateTimeColumn		// 0
		};
		
			
		// Indexes
		public static final int eventDataIndex = 0;
		public static final int lastUpdateTimeIndex = 1;
		
	}	
	
	
	/**
	 * Contract for tbRenleNixDrive: a data column, a collections column and two storage columns,
	 * read through a five-entry projection.
	 */
	public static final class RenleNixDrive implements BaseColumns {
		// Table Name
		
		public static final String table = "tbRenleNixDrive";
		
		// Content URI
		public static final Uri contentUri = Uri.parse("content://" + authority + "/" + table);
		
		// Columns
		public static final String dataColumn = "tbRenleNixDriveData";
		public static final String collectionsColumn = "tbRenleNixDriveCollections";
		/**
		 * The granted and used storage columns have names ending in MB. They sit at positions 3
		 * and 4 of projection.
		 */
		public static final String storageGrantedColumn = "tbRenleNixDriveStorageGrantedMB";
		public static final String storageUsedColumn = "tbRenleNixDriveStorageUsedMB";
		
		// Projection
		public static final String[] projection = {
			_ID,		// 0
			dataColumn,	// 1
			collectionsColumn,	// 2
			storageGrantedColumn,	// 3
			storageUsedColumn		// 4
		};
			
		// Indexes
		public static final int idIndex = 0;
		public static final int dataIndex = 1;
		public static final int collectionsIndex = 2;
		public static final int storageGrantedIndex = 3;
		public static final int storageUsedIndex = 4;		
	}	
	
	
	/**
	 * Contract for tbEmojiUsage with no projection or index constants, so columns are read by
	 * name. Its sort order lists the times-used column in descending order, largest count first.
	 */
	public static final class EmojiUsage implements BaseColumns {
	    
	    // Table Name
	    public static final String table = "tbEmojiUsage";
	    
	    
	    // Content URIs
	    public static final Uri contentUri = Uri.parse("content://" + authority + "/" + table);
	    public static final Uri increaseUri = Uri.withAppendedPath(contentUri, "increase"); 	        
	    
		// Columns
		public static final String emojiCodeColumn = "EmojiCode";
		/**
		 * Bare column names, EmojiCode and TimesUsed, with no table prefix.
		 */
		public static final String timesUsedColumn = "TimesUsed";
		
        // Content Types
        public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix." + table;
        public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix." + table;
    
        // Sort Order
        public static final String timesUsedSortOrder = timesUsedColumn + " DESC";
                    
	   
	}
	
	/**
	 * Contract for tbGenericCache, with type, identifier, data and timestamp columns.
	 */
	public static final class GenericCache implements BaseColumns {
		// Table Name
		public static final String table = "tbGenericCache";
		
		// Content type
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix." + table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix." + table;
		
		// Columns
		public static final String typeColumn = "tbGenericCacheType";
		public static final String identifierColumn = "tbGenericCacheIdentifier";
		public static final String dataColumn = "tbGenericCacheData";
		public static final String timestampColumn = "tbGenericCacheTimestamp";
		
		// Content URI
		public static final Uri contentUri = Uri.parse("content://" + authority + "/" + table);
		
		/**
		 * Four entries with no _ID and no index constants: type at 0, identifier at 1, data at 2
		 * and timestamp at 3.
		 */
		public static final String[] projection = {
			typeColumn,			// 0
			identifierColumn,	// 1
			dataColumn,			// 2
			timestampColumn		// 3
		};
	}
	
	/**
	 * Contract for PendingRequest with bare column names and no projection, so columns are read by
	 * name.
	 */
	public static final class PendingRequest implements BaseColumns {
		// Table Name
		public static final String table = "PendingRequest";
		
		// Content type
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix." + table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix." + table;
		
		// Columns
		public static final String eventTypeColumn = "EventType";
		/**
		 * The event identifier, JSON and user info columns join EventType as the four named
		 * columns of this table.
		 */
		public static final String eventIdentifierColumn = "EventIdentifier";
		public static final String eventJsonColumn = "EventJSON";
		public static final String eventUserInfoColumn = "EventUserInfo";
		
		// Content URI
		public static final Uri contentUri = Uri.parse("content://" + authority + "/" + table);
	}
	
}
