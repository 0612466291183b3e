/*
 * Sorts share locations by distance text parsed as a float, with null distances placed first.
 */
package app.adapters

import com.renlenix.model.finallyEntities.UserShareLocation

class ValueEComparator : Comparator<UserShareLocation> {
    override fun compare(o1: UserShareLocation, o2: UserShareLocation): Int {
        return compareValues(o1.distance?.toFloat(), o2.distance?.toFloat())
    }
}
