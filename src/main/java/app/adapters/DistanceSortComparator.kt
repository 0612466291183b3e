/*
 * Orders shared-location entries by ascending numeric distance; a null entry or missing distance
 * sorts first.
 */
package app.adapters

import com.renlenix.model.finallyEntities.UserShareLocation

class DistanceSortComparator :Comparator<UserShareLocation> {

    override fun compare(o1: UserShareLocation?, o2: UserShareLocation?): Int {
        return  compareValues(o1?.distance?.toFloat(), o2?.distance?.toFloat())
    }
}
