package com.renlenix.spotbroslib

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.os.Bundle

import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import com.renlenix.application.RenlenixApplication
import com.renlenix.base.BaseActivity2
import com.renlenix.spotbroslib.binding.LocationGoogleMapBinding

import java.util.Locale

/**
 * Picks a location to send (SBMailEditorActivity, SBMailViewerActivity): the map with the user's
 * position; "current location" returns it, a tap on the map drops a marker and "add point"
 * returns the marker. The result holds "location" (LatLng), "name_address_to_latlng" (its
 * address, when the geocoder knows it) and "intent_share_location" (false: the caller sends it).
 */
class LocationGoogleMapActivity : BaseActivity2() {

    companion object {
        const val EXTRA_LOCATION = "location"
        const val EXTRA_ADDRESS = "name_address_to_latlng"
        const val EXTRA_SHARE_LOCATION = "intent_share_location"
        private const val DEFAULT_ZOOM = 16f

        /** Whether a service of this app with that class is running. */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun isServiceRunning(serviceClass: Class<*>): Boolean {
            val manager = RenlenixApplication.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if (serviceClass.name == service.service.className) return true
            }
            return false
        }
    }

    private lateinit var binding: LocationGoogleMapBinding
    private var map: GoogleMap? = null
    private var myLocation: LatLng? = null
    private var marker: Marker? = null

    override fun initContent(savedInstanceState: Bundle?) {
        binding = LocationGoogleMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val mapFragment = SupportMapFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(binding.boxMapView.id, mapFragment).commit()
        mapFragment.getMapAsync { googleMap ->
            map = googleMap
            googleMap.setOnMapClickListener { point -> placeMarker(point) }
            myLocation?.let { googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it, DEFAULT_ZOOM)) }
        }

        binding.btnMyLocation.setOnClickListener { myLocation?.let { moveTo(it) } }
        binding.btnAddMarker.setOnClickListener { map?.cameraPosition?.target?.let { placeMarker(it) } }
        binding.currentLocation.setOnClickListener { myLocation?.let { finishWith(it) } }
        binding.addPointMap.setOnClickListener { marker?.position?.let { finishWith(it) } }
        readMyLocation()
    }

    @SuppressLint("MissingPermission")
    private fun readMyLocation() {
        // The callers ask for the location permission before they open this screen.
        LocationServices.getFusedLocationProviderClient(this).lastLocation.addOnSuccessListener { location ->
            if (location != null) {
                val point = LatLng(location.latitude, location.longitude)
                myLocation = point
                binding.txtAccuracy.text = "± ${location.accuracy.toInt()} m"
                moveTo(point)
            }
        }
    }

    private fun moveTo(point: LatLng) {
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(point, DEFAULT_ZOOM))
    }

    private fun placeMarker(point: LatLng) {
        marker?.remove()
        marker = map?.addMarker(MarkerOptions().position(point))
        binding.txtAddressMarker.text = "${point.latitude},${point.longitude}"
        Thread {
            val address = addressOf(point)
            runOnUiThread {
                if (address != null && marker?.position == point) binding.txtAddressMarker.text = address
            }
        }.start()
    }

    @Suppress("DEPRECATION")
    private fun addressOf(point: LatLng): String? {
        return try {
            Geocoder(this, Locale.getDefault()).getFromLocation(point.latitude, point.longitude, 1)
                ?.firstOrNull()?.getAddressLine(0)
        } catch (e: Exception) {
            null
        }
    }

    private fun finishWith(point: LatLng) {
        Thread {
            val address = addressOf(point)
            runOnUiThread {
                val data = Intent()
                data.putExtra(EXTRA_LOCATION, point)
                data.putExtra(EXTRA_ADDRESS, address)
                data.putExtra(EXTRA_SHARE_LOCATION, false)
                setResult(RESULT_OK, data)
                finish()
            }
        }.start()
    }
}
