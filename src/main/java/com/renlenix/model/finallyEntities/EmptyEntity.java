/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.renlenix.model.finallyEntities;

public class EmptyEntity {
}
