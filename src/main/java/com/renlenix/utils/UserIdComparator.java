package com.renlenix.utils;

import app.api.facade.ContactRow;

import java.util.Comparator;

final public class UserIdComparator implements Comparator<Object> {

   public static final UserIdComparator userIdComparator = new UserIdComparator();

    private UserIdComparator() {

    }

    @Override
    public final int compare(Object o, Object p0) {

        ContactRow x = (ContactRow) o;
        ContactRow y = (ContactRow) p0;

        String nameX = x.getUser().getName();
        String nameY = y.getUser().getName();

        return nameX.compareTo(nameY);
    }
}
