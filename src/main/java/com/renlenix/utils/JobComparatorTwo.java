/*
 * Provides one shared Comparator whose order comes entirely from UserLists.compareContactRowsTwo,
 * applied to both arguments after casting them to ContactRow. The other overrides pass straight
 * through to the Comparator default methods.
 */
package com.renlenix.utils;

import app.api.facade.ContactRow;

import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

import java.util.Comparator;

public final class JobComparatorTwo implements Comparator<Object> {
    /**
     * The constructor is private, so this is the only instance; the class holds no state, so the
     * instance can be shared freely.
     */
    public static final JobComparatorTwo INSTANCE = new JobComparatorTwo();

    private JobComparatorTwo() {
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Each argument must be a ContactRow, or the cast throws ClassCastException; a null
        // argument passes the cast unchanged.
        return UserLists.compareContactRowsTwo((ContactRow) first, (ContactRow) second);
    }

    @Override
    public Comparator reversed() {
        // This and the overrides below return what the Comparator defaults build, using raw types.
        return Comparator.super.reversed();
    }

    @Override
    public Comparator thenComparing(Function function) {
        return Comparator.super.thenComparing(function);
    }

    @Override
    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator.super.thenComparing(function, comparator);
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        return Comparator.super.thenComparing(comparator);
    }

    @Override
    public Comparator thenComparingDouble(ToDoubleFunction function) {
        return Comparator.super.thenComparingDouble(function);
    }

    @Override
    public Comparator thenComparingInt(ToIntFunction function) {
        return Comparator.super.thenComparingInt(function);
    }

    @Override
    public Comparator thenComparingLong(ToLongFunction function) {
        return Comparator.super.thenComparingLong(function);
    }
}
