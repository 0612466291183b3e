/*
 * Stand-in for the messaging backend's event codes (the app's backend is not available). The
 * values are the ones the app's classes use (app.protocol.message, app.api.client.NotificationFactory):
 * a request code R is answered by R+1 on success and R+2 on error, with the exceptions listed here.
 */
package stubs.backend;

final class Codes {
    static final int GET_USER_CTK = 536870915;
    static final int GET_SESSION_KEY = 536870918;
    static final int ACTIVATE_CHANNEL = 536870921;
    static final int GET_PROFILE = 536870925;
    static final int GET_AGENDA = 536870928;
    static final int KEEP_ALIVE = 536870931;
    static final int KEEP_ALIVE_V1 = 335544320;
    static final int SEND_MESSAGE = 536870933;
    static final int SEND_MESSAGE_ERROR = 536871191;
    static final int ACCEPT_INVITATION = 536870935;
    static final int SET_USER_BANNED = 536870938;
    static final int BLOCK_USER = 536870941;
    static final int CLOUD_ATTACHMENT_ACTION = 536870947;
    static final int COMMENT_MESSAGE = 536870950;
    static final int CONTACT_REQUEST = 536870953;
    static final int CREATE_GROUP = 536870956;
    static final int DELETE_MESSAGE = 536870959;
    static final int FORWARD_MESSAGE = 536870962;
    static final int GET_MESSAGE = 536870968;
    static final int GET_NEWS_FEED = 536870974;
    static final int INVITE_USER_TO_GROUP = 536870977;
    static final int JOIN_GROUP = 536870980;
    static final int LIKE_MESSAGE = 536870983;
    static final int LIST_GROUP_ADMINS = 536870986;
    static final int LIST_GROUP_BANNED = 536870989;
    static final int LIST_GROUP_MEMBERS = 536870992;
    static final int LIST_USER_CONTACTS = 536870995;
    static final int MAKE_GROUP_ADMIN = 536870998;
    static final int MARK_MESSAGE_AS = 536871001;
    static final int PING_USER = 536871004;
    static final int READ_CLOUD = 536871007;
    static final int READ_MESSAGES = 536871010;
    static final int UPDATE_GROUP_PROFILE = 536871019;
    static final int UPDATE_PASSWORD = 536871022;
    static final int UPDATE_USER_PROFILE = 536871025;
    static final int WATCH_MESSAGE = 536871028;
    static final int LEAVE_GROUP = 536871034;
    static final int SEARCH = 536871037;
    static final int ACK = 536871067;
    static final int REPORT_TYPING = 536871069;
    static final int VALIDATE_LICENSE = 536871078;
    static final int SET_CHANNEL_TOKEN = 536871081;
    static final int SET_CHANNEL_TOKEN_OK = 536871088;
    static final int SET_CHANNEL_TOKEN_ERROR = 536871089;
    static final int SET_SETTINGS = 536871093;
    static final int GET_SETTINGS = 536871096;
    static final int GET_SETTINGS_ERROR = 536871104;
    static final int MARK_CHAT_AS_OPEN = 536871105;
    static final int REPORT_USER_LOCATION = 536871108;
    static final int GO_OLD_OR_NEW = 536871114;
    static final int TOPOLOGY = 536871120;
    static final int UPLOAD_PHONE_BOOK = 536871129;
    static final int REQUEST_SB_INVITATION = 536871135;
    static final int GET_COMPANY_POLICY = 536871144;
    static final int GET_COMPANY_POLICY_ERROR = 536871152;
    static final int GET_MENTIONABLES = 536871255;
    static final int GET_TRACKER_AGENDA = 536871276;
    static final int REMOVE_TRACKER_FROM_GROUP = 536871282; // answered by 536871283, refused by 536871284

    // notifications (0x2100xxxx)
    static final int N_GROUP_INVITATION = 553648128;
    static final int N_CONTACT_MESSAGE = 553648129;
    static final int N_GROUP_MESSAGE = 553648130;
    static final int N_MESSAGE_COMMENT = 553648131;
    static final int N_AGENDA_REFRESH = 553648132;
    static final int N_CONTACT_REQUEST = 553648145;
    static final int N_CONTACT_UNREQUEST = 553648146;
    static final int N_CHAT_READ = 553648147;
    static final int N_CHAT_RECEPTION = 553648148;
    static final int N_UPDATE_SELF_PROFILE = 553648151;
    static final int N_TYPING = 553648152;
    static final int N_UPDATE_USER_SETTINGS = 553648153;
    static final int N_CHAT_OPENED = 553648154;
    static final int N_NEWSFEED_UPDATE = 553648144;

    private Codes() {
    }

    /** The error reply code of a request code. */
    static int errorOf(int request) {
        switch (request) {
            case SEND_MESSAGE:
                return SEND_MESSAGE_ERROR;
            case SET_CHANNEL_TOKEN:
                return SET_CHANNEL_TOKEN_ERROR;
            case GET_SETTINGS:
                return GET_SETTINGS_ERROR;
            case GET_COMPANY_POLICY:
                return GET_COMPANY_POLICY_ERROR;
            default:
                return request + 2;
        }
    }

    /** The success reply code of a request code. */
    static int okOf(int request) {
        return request == SET_CHANNEL_TOKEN ? SET_CHANNEL_TOKEN_OK : request + 1;
    }
}
