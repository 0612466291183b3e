/*
 * Sorts UserShareLocation items by their distance converted to Float.
 */
package app.viewmodel

import com.renlenix.model.finallyEntities.UserShareLocation

class FloatFieldComparator2 : Comparator<UserShareLocation> {
    override fun compare(o1: UserShareLocation, o2: UserShareLocation): Int {
        val float1: Float? = o1.distance?.toFloat()
        val float2: Float? = o2.distance?.toFloat()
        // compareValues ranks a missing distance lowest, so null entries sort first in ascending
        // order.
        return compareValues(float1,float2)
    }
}
