package com.renlenix.utils;

import app.api.facade.ContactRow;

import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

/**
 * Stateless comparator shared through INSTANCE. It also implements j$.util.Comparator so it fits
 * where that type is expected.
 */
public final class JobComparatorOne implements Comparator, j$.util.Comparator {
    public static final JobComparatorOne INSTANCE = new JobComparatorOne();

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private JobComparatorOne() {
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Both arguments must be ContactRow, or the cast throws ClassCastException. The order is
        // whatever UserLists.compareContactRowsOne returns.
        return UserLists.compareContactRowsOne((ContactRow) first, (ContactRow) second);
    }

    @Override
    public Comparator reversed() {
        // All default combinators delegate to the Comparator$_CC helpers, with this comparator as
        // the base.
        return Comparator$_CC.$default$reversed(this);
    }

    @Override
    public Comparator thenComparing(Function function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    @Override
    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override
    public Comparator thenComparingDouble(ToDoubleFunction function) {
        return Comparator$_CC.$default$thenComparingDouble(this, function);
    }

    @Override
    public Comparator thenComparingInt(ToIntFunction function) {
        return Comparator$_CC.$default$thenComparingInt(this, function);
    }

    @Override
    public Comparator thenComparingLong(ToLongFunction function) {
        return Comparator$_CC.$default$thenComparingLong(this, function);
    }
}
