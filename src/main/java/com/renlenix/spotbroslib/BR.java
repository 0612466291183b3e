package com.renlenix.spotbroslib;

/**
 * Variable ids of the data-bound item layouts (the class the data-binding compiler generates):
 * 0 is "all properties", then one id per layout variable: the background item, the contact and
 * the click listener. RecyclerAdapter binds the listener under BR.listener and the item under
 * the id its caller passes.
 */
public class BR {
    public static final int _all = 0;
    public static final int backgroundItem = 1;
    public static final int contact = 2;
    public static final int listener = 3;
}
