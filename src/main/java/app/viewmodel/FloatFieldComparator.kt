/*
 * Orders UserShareLocation entries by distance, compared as Float values.
 */
package app.viewmodel

import com.renlenix.model.finallyEntities.UserShareLocation

class FloatFieldComparator : Comparator<UserShareLocation> {
    override fun compare(o1: UserShareLocation, o2: UserShareLocation): Int {
        val float1: Float? = o1.distance?.toFloat()
        val float2: Float? = o2.distance?.toFloat()
        // compareValues puts a null distance before any non-null one and treats two nulls as
        // equal.
        return compareValues(float1,float2)
    }
}
