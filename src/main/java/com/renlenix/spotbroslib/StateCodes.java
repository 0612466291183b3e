package com.renlenix.spotbroslib;

/**
 * Variable ids of the data-bound item layouts (the generated BR class under another name):
 * 0 is "all properties", then one id per layout variable: the background item, the contact and
 * the click listener. RecyclerAdapter binds the listener under STATE_THIRD and the item under
 * the id its caller passes.
 */
public class StateCodes {
    public static final int STATE_ALL = 0;
    public static final int STATE_FIRST = 1;
    public static final int STATE_SECOND = 2;
    public static final int STATE_THIRD = 3;
}
