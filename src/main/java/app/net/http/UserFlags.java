package app.net.http;

import app.model.GroupProfile;

/**
 * Flags are a positional list of "1" and "0" strings inside the profile.
 */
public class UserFlags {

    // Flag indexes
    private static final int FLAG_INDEX_0 = 0;

    private static final int FLAG_INDEX_1 = 1;

    private static final int FLAG_INDEX_2 = 2;

    private static final int FLAG_INDEX_3 = 3;

    private static final int FLAG_INDEX_4 = 4;

    // Flag value
    private static final String FALSE_VALUE = "0";

    private static final String TRUE_VALUE = "1";

    /**
     * Get the display name from the specified group profile.
     * @param profile 指定的 GroupProfile
     * @return String that it has the first name plus last name of group profile.
     */
    public static CharSequence getDisplayName(GroupProfile profile) {
        // Both parts are trimmed and joined by one space, so an empty last name leaves a trailing
        // space. A null part throws.
        return profile.getFirstName().trim() + " " + profile.getLastName().trim();
    }

    /**
     * Check if the group profile has the specific flag.
     * @param profile 指定的 GroupProfile
     * @param index flag index for check.
     * @return true if the flag at index is true, otherwise return false.
     */
    private static boolean hasFlag(GroupProfile profile, int index) {
        // A null or empty list reads as false. A list shorter than index+1 throws
        // IndexOutOfBoundsException, and any value other than "1" reads as false.
        if(profile.getFlags() == null || profile.getFlags().size() == 0) return false;
        return TRUE_VALUE.equals(profile.getFlags().get(index));
    }

    public static boolean isFlagThree(GroupProfile profile) {
        return hasFlag(profile, FLAG_INDEX_3);
    }

    public static boolean isSent(GroupProfile profile) {
        return hasFlag(profile, FLAG_INDEX_1);
    }

    public static boolean isFlagZeroAndTwo(GroupProfile profile) {
        // Unlike hasFlag, there is no guard here: a null list or a null entry throws
        // NullPointerException.
        boolean zeroFlagOn = profile.getFlags().get(FLAG_INDEX_0).equals(TRUE_VALUE);
        boolean twoFlagOn = profile.getFlags().get(FLAG_INDEX_2).equals(TRUE_VALUE);

        return zeroFlagOn && twoFlagOn;
    }

    public static boolean isReceived(GroupProfile profile) {
        return hasFlag(profile, FLAG_INDEX_2);
    }

    public static boolean isFlagZero(GroupProfile profile) {
        return hasFlag(profile, FLAG_INDEX_0);
    }

    public static boolean isFlagFour(GroupProfile profile) {
        return hasFlag(profile, FLAG_INDEX_4);
    }

    public static void setSent(GroupProfile profile, boolean value) {
        setFlag(profile, FLAG_INDEX_1, value);
    }

    public static void setReceived(GroupProfile profile, boolean value) {
        setFlag(profile, FLAG_INDEX_2, value);
    }

    public static void setFlagZero(GroupProfile profile, boolean value) {
        setFlag(profile, FLAG_INDEX_0, value);
    }

    private static void setFlag(GroupProfile profile, int index, boolean value) {
        String flagValue = value ? TRUE_VALUE : FALSE_VALUE;
        // set only replaces an existing slot, so the list must already hold index+1 entries; it
        // never grows.
        profile.getFlags().set(index, flagValue);
    }

    public static void setFlagFour(GroupProfile profile, boolean value) {
        setFlag(profile, FLAG_INDEX_4, value);
    }
}
