package com.renlenix.utils;

/**
 * Class that enumerates int values for flags.
 */

public class IntFlags {

    public static final int FLAG_ZERO = 0;
    public static final int FLAG_ONE = 1;

}
