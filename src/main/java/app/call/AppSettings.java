/*
 * Holds shared constant values: string flags, short notification codes, sound names, type, scope
 * and state tags, setting key names, and a long run of small integers. Every field is public
 * static final and none has behaviour, so callers read the values directly; many names repeat a
 * value under another suffix.
 */
package app.call;

import com.renlenix.spotbroslib.config.AppConfig;

public class AppSettings
{
    /**
     * ZERO_STRING_B, STRING_0, STRING_0_B and STRING_0_C also hold "0", and ONE_STRING_B,
     * STRING_1, STRING_1_B, STRING_1_C and STRING_1_D also hold "1", so equals treats any of them
     * as the same value.
     */
    public static final String ONE_STRING = "1";
    public static final String ZERO_STRING = "0";
    public static final String DEFAULT_SOUND="default";
    public static final String NO_SOUND="noSound";
    /**
     * Each notification code is five upper-case letters; the four differ only in their first two
     * letters and all end in NOT.
     */
    public static final String NOTIFY_SHARE_CODE = "SHNOT";
    public static final String ZERO_STRING_B = "0";
    public static final String NOTIFY_SEND_CODE = "SMNOT";
    public static final String ONE_STRING_B = "1";
    public static final String NOTIFY_GROUP_CODE = "GMNOT";
    public static final String TWO_STRING = "2";
    public static final String NOTIFY_USER_CODE = "UMNOT";
    public static final boolean BOOLEAN_FALSE = false;
    public static final boolean BOOLEAN_TRUE = true;
    public static final boolean BOOLEAN_FALSE_B = false;
    /**
     * Read as milliseconds, 500 is half a second.
     */
    public static final int DELAY_MS = 500;
    public static final String DIRECTION_FORWARD = "FWD";
    public static final String DIRECTION_BACK = "BACK";
    /**
     * Each INT_ name states its own value, and the letter suffixes only tell repeats apart, so
     * INT_1 through INT_1_H are eight fields that all hold 1.
     */
    public static final int INT_1 = 1;
    public static final int INT_2 = 2;
    public static final int INT_1_B = 1;
    public static final int INT_2_B = 2;
    public static final int INT_3 = 3;
    public static final int INT_4 = 4;
    public static final int INT_5 = 5;
    public static final int INT_6 = 6;
    public static final int INT_1000 = 1000;
    public static final int INT_1_C = 1;
    public static final int INT_2_C = 2;
    public static final int INT_3_B = 3;
    public static final int INT_4_B = 4;
    public static final int INT_2_D = 2;
    public static final int INT_5_B = 5;
    public static final int INT_3_C = 3;
    public static final int INT_6_B = 6;
    public static final int INT_7 = 7;
    public static final int INT_0 = 0;
    public static final int INT_8 = 8;
    public static final int INT_1_D = 1;
    public static final int INT_10 = 10;
    /**
     * Three space characters: isEmpty is false, but trim leaves an empty string.
     */
    public static final String BLANK_SPACES = "   ";
    public static final int INT_1_E = 1;
    public static final int INT_7_B = 7;
    public static final int INT_4_C = 4;
    public static final int INT_0_B = 0;
    public static final int INT_5_C = 5;
    public static final int INT_1_F = 1;
    public static final int INT_6_C = 6;
    public static final int INT_2_E = 2;
    public static final int INT_9 = 9;
    public static final int INT_3_D = 3;
    public static final int INT_13 = 13;
    public static final int INT_10_B = 10;
    public static final int INT_14 = 14;
    public static final int INT_100 = 100;
    public static final int INT_15 = 15;
    public static final String STRING_1 = "1";
    public static final int INT_17 = 17;
    public static final String STRING_2 = "2";
    public static final int INT_1_G = 1;
    public static final String STRING_3 = "3";
    /**
     * A double, so arithmetic with it is done in floating point even with an int operand: 5.0 / 2
     * is 2.5, not 2.
     */
    public static final double PERCENT_DOUBLE = 5.0;
    public static final String STRING_4 = "4";
    public static final String GROUP_TYPE = "GROUP";
    public static final int INT_0_C = 0;
    public static final String SPOT_TYPE = "SPOT";
    public static final int INT_1_H = 1;
    public static final String UNICAST_TYPE = "UNICAST";
    public static final String CONSTANT_TOKEN = "E6USYTF";
    /**
     * These key names mix camel case with the upper-case ACL_KEY, and string keys match
     * case-sensitively, so each must be used exactly as written.
     */
    public static final String GENERAL_SETTING_NAME_KEY = "generalSettingName";
    public static final String SCOPE_ALL = "ALL";
    public static final String SOUND_KEY = "sound";
    public static final String SCOPE_OWN = "OWN";
    public static final String ON_OFF_KEY = "onOff";
    public static final String STATE_OPEN = "OPEN";
    public static final String STRING_1_B = "1";
    public static final String STATE_CLOSED = "CLOSED";
    public static final String STRING_0 = "0";
    public static final String ACL_KEY = "ACL";
    public static final String STRING_0_B = "0";
    public static final String STRING_0_C = "0";
    public static final String STRING_1_C = "1";
    public static final String STRING_1_D = "1";
    /**
     * Unlike the literals above, this is copied from AppConfig.senderId once, when this class is
     * initialized, and being final it keeps that value afterwards.
     */
    public static final String DEFAULT_STATUS = AppConfig.senderId;


}
