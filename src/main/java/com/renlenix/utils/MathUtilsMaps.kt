/*
 * Geometry helpers for a map screen: compass bearings between coordinates, placing a ball on a
 * circle around a profile image, distance in metres and its display text, and testing whether a
 * point lies in the map area left visible above a bottom sheet. getVisibleRegion produces the
 * corner list that isInsideRegion takes. degreesToRadians turns a bearing from
 * angleBetweenCoordinates into the angle that calculatePositionBallDirection takes.
 */
package com.renlenix.utils

import android.graphics.Point
import android.location.Location
import com.google.maps.android.PolyUtil
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.LatLng
import com.renlenix.application.RenlenixApplication
import com.renlenix.spotbroslib.R
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class MathUtilsMaps {

    companion object {
        private const val M_PI = 3.14159265358979323846

        /**
         * Calcula el ángulo que hay entre dos coordenadas. Toma como 0 grados el Norte (Norte: arriba)
         */
        fun angleBetweenCoordinates(coord1: LatLng, coord2: LatLng): Double {
            // This computes the initial great-circle bearing. For example, from (0,0) to (0,1),
            // dLon is about 0.01745, y is about 0.01745 and x is 0, so atan2 gives π/2, which is
            // 90° (east).
            val lat1 = coord1.latitude * M_PI / 180f
            val long1 = coord1.longitude * M_PI / 180f
            val lat2 = coord2.latitude * M_PI / 180f
            val long2 = coord2.longitude * M_PI / 180f
            val dLon = long2 - long1

            val y = sin(dLon) * cos(lat2)
            val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)
            var brng = atan2(y, x)

            brng = brng * 180 / M_PI

            // atan2 returns values in (-180°, 180°], so negative results are shifted up to keep
            // the bearing in [0, 360).
            return if (brng < 0) brng + 360 else brng
        }

        /**
         * Calcula la posición del ball a partir del ángulo del usuario y dentro del cuadrado que envuelve
         * al usuario
         */
        fun calculatePositionBallDirection(
            widthBoxBorder: Int,
            heightBoxBorder: Int,
            widthProfileImage: Int,

            widthBall: Int,
            heightBall: Int,

            radians: Double
        ): Pair<Double, Double> {

            // Halves use integer division. With a 100×100 box, a 60 profile, a 10×10 ball and
            // radians 0: center is (50,50), radius is 20+30=50, target is (100,50), and the result
            // is (95,45), the ball's top-left corner. A positive sin moves the ball down, since
            // screen y grows downward.
            val center = Pair(widthBoxBorder.div(2), heightBoxBorder.div(2))
            val radius =
                (widthBoxBorder - widthProfileImage).div(2) + widthProfileImage.div(2)
            val xTarget = center.first + (radius * cos(radians))
            val yTarget = center.second + (radius * sin(radians))
            val x = xTarget - (widthBall.div(2))
            val y = yTarget - (heightBall.div(2))
            return Pair(x, y)
        }

        /**
         * Calcular la distancia (en metros) desde mi latlong hasta otra.
         */
        fun distanceFromTo(latLng: LatLng, currentLatLng: LatLng): Float {
            val locFrom = Location("a")
            locFrom.latitude = latLng.latitude
            locFrom.longitude = latLng.longitude

            val locTo = Location("b")
            locTo.latitude = currentLatLng.latitude
            locTo.longitude = currentLatLng.longitude

            return locFrom.distanceTo(locTo)
        }

        /**
         * Transform to meters
         */
        fun getMetersByDistance(distance: String?): Pair<String, String> {
            return if (distance != null) {
                val realDistance = distance.toDouble() / 1000
                val metersDistance = (distance.toDouble() % 1000)

                if (realDistance >= 1) {
                    if (realDistance > 999) {
                        Pair(RenlenixApplication.getAppContext().getString(R.string.txt_infinite), "km")
                    } else if (realDistance < 100) {
                        // The default locale may format the decimal with a comma, so it is turned
                        // into a dot before the text is parsed back.
                        val km = String.format("%.1f", realDistance).replace(',', '.')

                        if (km.contains(".0")) {
                            val kmInt = km.toDouble().toInt()
                            Pair(kmInt.toString(), "km")
                        } else {
                            Pair(km, "km")
                        }
                    } else {
                        Pair((realDistance.toInt()).toString(), "km")
                    }
                } else {
                    Pair((metersDistance.toInt()).toString(), "m")
                }
            } else {
                Pair("", "")
            }
        }

        /**
         * Esta función obtiene las latitudes y longitudes por donde están los extremos del mapa en
         * la pantalla.
         */
        fun getVisibleRegion(
            projection: Projection,
            widthMap: Int,
            heightMap: Int,
            heightBottomSheet: Int
        ): List<LatLng> {
            val latLngList = mutableListOf<LatLng>()
            // The corners go top-left, top-right, bottom-right, bottom-left and form a closed
            // rectangle. The bottom edge is raised by the sheet height so the area under the sheet
            // is left out.
            latLngList.add(projection.fromScreenLocation(Point(0, 0)))
            latLngList.add(projection.fromScreenLocation(Point(widthMap, 0)))
            latLngList.add(projection.fromScreenLocation(Point(widthMap, heightMap - heightBottomSheet)))
            latLngList.add(projection.fromScreenLocation(Point(0, heightMap - heightBottomSheet)))
            return latLngList
        }

        /**
         * Esta función dice si un punto está dentro de un poligono (en este caso, un rectangulo)
         */
        fun isInsideRegion(pointer: LatLng, region: List<LatLng>): Boolean {
            // The true flag makes the edges geodesic, great-circle segments.
            return PolyUtil.containsLocation(pointer, region, true)
        }

        fun degreesToRadians(angle: Double): Double {
            // Subtracting 90 turns a north-based bearing into a screen angle measured from the
            // positive x axis. A bearing of 0 gives -π/2, which places the ball straight above the
            // center.
            return (angle - 90) * (M_PI / 180.0)
        }
    }
}
