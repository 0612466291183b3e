/*
 * Filters and sorts lists of ContactRow into new lists, leaving the input unchanged. Each filter
 * runs a parallel stream, sorts and then collects, which keeps the sorted order. Rows are matched
 * by their user's sbCode, either against a single code or against a list taken from the group
 * cache in ChatDatabase; list entries that are null or empty never match.
 */
package com.renlenix.utils;

import app.api.facade.ContactRow;
import app.net.http.TextFormat;

import com.renlenix.database.UserSession;
import com.renlenix.database.ChatDatabase;

import java.util.stream.Collectors;

import java.util.List;

public class UserLists {

    public static List<ContactRow> filterBySbCode(List<ContactRow> users, String sbcode) {
        return users.stream().parallel().sorted(UserIdComparator.userIdComparator).filter(in -> {
                        // A row is kept when either code is null or the two differ, so a null
                        // sbcode keeps every row.
                        return (in.getUser().getSbCode() == null || sbcode == null || !in.getUser().getSbCode().equals(sbcode));
        }).collect(Collectors.toList());
    }

    public static List<ContactRow> filterOutGroupMembers(List<ContactRow> users, ChatDatabase chatDb, String groupSbCode) {
        // Rows matching any code from this list are removed. When the list has a non-empty entry,
        // each row's sbCode must be non-null or equals throws.
        List<String> usersInGroup = chatDb.getGroupCache(groupSbCode).getAdminSbCodes();


        return users.stream().parallel().sorted(UserIdComparator.userIdComparator).filter(in -> {

                        for (String userSBCode: usersInGroup){
                            if(!TextFormat.isNullOrEmpty(userSBCode) && in.getUser().getSbCode().equals(userSBCode)){
                                return false;
                            }
                        }
                        return true;

            }).collect(Collectors.toList());
    }

    public static List<ContactRow> filterOutSelfAndGroup(List<ContactRow> users, ChatDatabase chatDb, String groupSbCode){
        List<String> usersInGroup = chatDb.getGroupCache(groupSbCode).getBanSbCodes();

        // The user's own code comes from a UserSession built with null; rows equal to it are
        // dropped before the ban-list filter runs.
        String ownSbCode  = new UserSession(null).getSbCode();

        List<ContactRow> resultList1 = users.stream().parallel().filter(in -> !in.getUser().getSbCode().equals(ownSbCode)).collect(Collectors.toList());

        List<ContactRow> resultList2 = resultList1.stream().parallel().sorted(JobComparatorOne.INSTANCE).filter(in -> {

            for (String number: usersInGroup){

                if(!TextFormat.isNullOrEmpty(number) && in.getUser().getSbCode().equals(number)){
                    return false;
                }
            }
            return true;

        }).collect(Collectors.toList());



        return resultList2;


    }


    public static List<ContactRow> sortUsers(List<ContactRow> users) {
        return users.stream().parallel().sorted(JobComparatorTwo.INSTANCE).collect(Collectors.toList());
    }


    /**
     * Unboxes each element in order; a null element throws NullPointerException, and an empty list
     * gives an empty array.
     */
    public static int[] toIntArray(List<Integer> list) {
        int[] ret = new int[list.size()];

        for (int j = 0;j < ret.length; j++) {
            ret[j] = list.get(j).intValue();
        }

        return ret;
    }

    /** Order of JobComparatorOne and JobComparatorTwo: by user name. */
    static int compareContactRowsOne(ContactRow first, ContactRow second) {
        return UserIdComparator.userIdComparator.compare(first, second);
    }

    /**
     * Gives the same result as compareContactRowsOne.
     */
    static int compareContactRowsTwo(ContactRow first, ContactRow second) {
        return UserIdComparator.userIdComparator.compare(first, second);
    }
}
