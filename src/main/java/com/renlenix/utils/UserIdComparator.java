/*
 * Singleton comparator that orders ContactRow objects by their user's name with String.compareTo,
 * which is case-sensitive. Arguments must be ContactRow instances with non-null names, or compare
 * throws.
 */
package com.renlenix.utils;

import app.api.facade.ContactRow;

import java.util.Comparator;

final public class UserIdComparator implements Comparator<Object> {

   public static final UserIdComparator userIdComparator = new UserIdComparator();

    private UserIdComparator() {

    }

    @Override
    public final int compare(Object lhs, Object rhs) {

        ContactRow x = (ContactRow) lhs;
        ContactRow y = (ContactRow) rhs;

        String nameX = x.getUser().getName();
        String nameY = y.getUser().getName();

        return nameX.compareTo(nameY);
    }
}
