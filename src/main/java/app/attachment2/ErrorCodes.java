/*
 * Holds numeric error and status codes with two helpers: parseErrorCode turns a code string into
 * an int, and describeError gives short text for a few codes. Negative codes from -1 to -7 sit
 * beside the positive ones. ActionBatcher treats NOT_LOGGED_IN and CONNECTION_ISSUE as connection
 * problems whose actions are retried.
 */
package app.attachment2;

public class ErrorCodes {
    public static final int NO_ERROR = 0;

    public static final int SERVER_BUSY = 100013;
    public static final int SERVER_OVERLOADED = 100014;
    public static final int SERVICE_UNAVAILABLE = 1004;
    public static final int RATE_LIMITED = 100016;

    public static final int SESSION_EXPIRED = 100012;

    public static final int ACCOUNT_LOCKED = 13014;

    public static final int ACCOUNT_DISABLED = 13007;

    public static final int QUOTA_EXCEEDED = 11003;

    public static final int EMAIL_NOT_VERIFIED = 13004;

    public static final int PASSWORD_EXPIRED = 13005;

    public static final int DEVICE_NOT_REGISTERED = 16001;

    public static final int MALFORMED_REQUEST = 1001;

    /**
     * Codes 19000 to 19008 form one consecutive block of sync statuses.
     */
    public static final int SYNC_STARTED = 19000;

    public static final int SYNC_PROGRESS = 19001;

    public static final int SYNC_COMPLETED = 19002;

    public static final int SYNC_FAILED = 19003;

    public static final int SYNC_PAUSED = 19004;

    public static final int SYNC_RESUMED = 19005;

    public static final int SYNC_CANCELLED = 19006;

    public static final int SYNC_RESERVED = 19007;

    public static final int SYNC_IDLE = 19008;

    public static final int UNKNOWN_ERROR = 99999;
    public static final int NOT_LOGGED_IN = -1;
    public static final int CONNECTION_ISSUE = -2;
    public static final int PROTOCOL_ISSUE = -3;
    public static final int RESERVED_ERROR_FOUR = -4;
    public static final int UPLOAD_FAILED = -5;
    public static final int DOWNLOAD_FAILED = -6;
    public static final int RESERVED_ERROR_SEVEN = -7;

    public static final int INVALID_REQUEST = 1010;
    public static final int MISSING_PARAMETER = 1011;

    public static final int INVALID_EMAIL = 4022;
    public static final int INVALID_PASSWORD = 4013;
    public static final int INVALID_SESSION = 5004;

    public static final int ACTION_NOT_ALLOWED = 5008;
    public static final int DEVICE_LIMIT_REACHED = 5010;

    public static final int TOO_MANY_REQUESTS = 5013;
    public static final int MAINTENANCE_MODE = 9003;

    public static final int INVALID_TOKEN = 100003;
    public static final int TOKEN_REVOKED = 100004;
    public static final int USER_NOT_FOUND = 100005;
    public static final int ACCOUNT_SUSPENDED = 100008;

    public static final int SUBSCRIPTION_EXPIRED = 100009;
    public static final int LICENSE_INVALID = 100010;
    public static final int LICENSE_REJECTED = 100011;

    /**
     * Strips ASCII letters and prefixes "0", so an empty or all-letter string gives 0, while null
     * gives -1. For example, "E1004" becomes "01004", which is 1004. Anything still not a valid
     * int, such as "-5" (turned into "0-5") or a number too large for an int, also gives -1.
     */
    public static int parseErrorCode(String strCode) {
        int ret = -1;
        if (strCode != null) {
            try {
                ret = Integer.valueOf("0" + strCode.replaceAll("[a-zA-Z]", ""));
            } catch (NumberFormatException e) {
                ret = -1;
            }
        }
        return ret;
    }

    /**
     * Only seven codes have text; any other code, including every positive code except
     * INVALID_SESSION, gets "No description".
     */
    public static String describeError(int code) {
        String message = "No description";
        switch (code) {
            case NO_ERROR:
                message = "No error";
                break;
            case NOT_LOGGED_IN:
                message = "No logged in";
                break;
            case CONNECTION_ISSUE:
                message = "Connection issue";
                break;
            case PROTOCOL_ISSUE:
                message = "Internal protocol issue";
                break;
            case DOWNLOAD_FAILED:
                message = "Download failed";
                break;
            case UPLOAD_FAILED:
                message = "Upload failed";
                break;
            case INVALID_SESSION:
                message = "Invalid session";
                break;
            default:
                message = "No description";
                break;
        }
        return message;
    }
}
