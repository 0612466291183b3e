/*
 * Declares an empty public class with no fields or methods.
 */
package com.renlenix.base;

public class BaseMarker {
}
