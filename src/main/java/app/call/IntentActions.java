/*
 * String constants naming custom intent actions; each value is the app's actions prefix plus
 * ACTION_ and the field name. Senders and receivers must use the same constant for an intent to
 * match its filter, so changing a value breaks any component declared with the old action.
 */
package app.call;

public class IntentActions {
	public static final String OPEN_CHAT_AND_ATTACH = "com.renlenix.actions.ACTION_OPEN_CHAT_AND_ATTACH";

	public static final String FORWARD_MESSAGE = "com.renlenix.actions.ACTION_FORWARD_MESSAGE";

	public static final String GET_SBCODE_LIST = "com.renlenix.actions.ACTION_GET_SBCODE_LIST";

	public static final String SHARE_IN_NEWS_FEED = "com.renlenix.actions.ACTION_SHARE_IN_NEWS_FEED";

	public static final String CREATE_GROUP_OR_LIST = "com.renlenix.actions.ACTION_CREATE_GROUP_OR_LIST";
	public static final String INVITE_CONTACT_GROUP_OR_LIST = "com.renlenix.actions.ACTION_INVITE_CONTACT_GROUP_OR_LIST";
	public static final String SELECT_CONTACT_GROUP_OR_LIST_ADMIN = "com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN";
    public static final String SELECT_CONTACT_GROUP_OR_LIST_ADMIN_TO_INVITE_TRACKER = "com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN_TO_INVITE_TRACKER";;

}
