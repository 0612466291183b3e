/*
 * Sorts share locations by distancePointer text parsed as a float, with null values placed first.
 */
package app.adapters

import com.renlenix.model.finallyEntities.UserShareLocation

class ValueGComparator : Comparator<UserShareLocation> {
    override fun compare(o1: UserShareLocation, o2: UserShareLocation): Int {
        return compareValues(o1.distancePointer?.toFloat(), o2.distancePointer?.toFloat())
    }
}
