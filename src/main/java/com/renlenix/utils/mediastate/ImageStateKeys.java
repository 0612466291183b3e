/*
 * String keys for an image item's state, beside inherited state constants.
 */
package com.renlenix.utils.mediastate;

public class ImageStateKeys extends MediaStateBase {
    public final static String IMAGE = "image";
    public final static String ADDRESS = "address";
}
