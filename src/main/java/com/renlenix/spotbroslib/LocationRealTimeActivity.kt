/*
 * Shows a live map of the people and named place markers that share location inside one group or
 * contact, with a bottom sheet that lists them against a center reticle. Each list the view model
 * publishes is split into the viewer's own entry and everyone else, drawn as bitmap markers held
 * in two maps (people keyed by code, place markers keyed by name), and pruned when entries
 * disappear. Location events received through the registered session listener move single markers
 * between full reloads, and preference changes and resume trigger those reloads. Camera targets
 * are first set on a second helper map, whose idle callback computes a position shifted for the
 * bottom sheet and then moves the visible map there. Sharing one's own location records an expiry
 * per chat as JSON in preferences and starts a foreground location service together with an exact
 * alarm.
 */
package com.renlenix.spotbroslib

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresPermission
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.eventbus.Subscribe
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.adapters.ImageMarkerAdapter
import app.adapters.UserLocationAdapter
import com.renlenix.application.PermissionRequester
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.AppSessionManager
import com.renlenix.base.ThemeHelper
import app.call.CallManager
import com.renlenix.database.AppPreferences
import com.renlenix.database.UserSession
import app.api.contract.Event
import app.protocol.message.LocationUpdateNotification
import com.renlenix.model.finallyEntities.ImageMakeIconMarker
import com.renlenix.model.finallyEntities.MarkerLocation
import app.chat.model.UserProfile
import com.renlenix.model.finallyEntities.UserShareLocation
import com.renlenix.service.LocationService
import com.renlenix.service.IMBoxMeet.OngoingCallNotificationService
import com.renlenix.spotbroslib.config.AppConfig
import com.renlenix.spotbroslib.binding.ActivityLocationRealTimeBinding
import com.renlenix.spotbroslib.binding.ConfirmAddMarkerBinding
import com.renlenix.spotbroslib.binding.DialogOptionsUserLocationBinding
import com.renlenix.spotbroslib.binding.ImagesMarkersBinding
import com.renlenix.spotbroslib.binding.MapTypeSheetBinding
import com.renlenix.spotbroslib.volley.ProfilePictureCache
import com.renlenix.utils.CommonUtils
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.ImageLoader
import com.renlenix.utils.MapIconBuilder
import com.renlenix.utils.MathUtilsMaps
import com.renlenix.utils.DeviceIdHelper
import com.renlenix.utils.ViewUtils
import com.renlenix.utils.WindowUtils
import app.viewmodel.LocationRealTimeViewModel
import java.net.URLEncoder

/**
 * Setup happens in two steps: onCreateInternal inflates views, reads the intent and starts
 * observing the view model, and onMapReady later wires the map, the bottom sheet and the buttons.
 * Several handlers (marker clicks, camera listeners, the reticle math) use mMap and return early
 * or throw when it is still null.
 */
class LocationRealTimeActivity : BaseMapActivity(), OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener, UserLocationAdapter.ClickListener,
    SharedPreferences.OnSharedPreferenceChangeListener, ImageMarkerAdapter.OnClickMarker {


    /**
     * Set in onResume only when both fine and coarse permission are granted, and forced to true by
     * the permission callbacks; every use also checks isLocationEnabled before the my-location
     * layer or own position is touched.
     */
    private var hasPermissionLocation = false
    /**
     * Target that the helper map's idle listener shifts for the bottom sheet before the visible
     * map is moved; written by pressUserToNavigateShow and
     * calculateAndMoveNewPositionByBottomSheet.
     */
    private var correctionLatLng: LatLng? = null
    /**
     * Last bottom sheet state seen by the sheet callback, so that each real collapse or expand
     * shifts the camera once even if the callback reports the same state again.
     */
    private var collapsed = false
    /**
     * The helper map's idle listener only acts while this is false; centerCorrectionMap sets it to
     * true, so a single camera request leads to a single correction of the visible map.
     */
    private var correction = false
    /**
     * When true, the next centerCorrectionMap resets zoom to ZOOM_DEFAULT and bearing to 0 instead
     * of keeping the current ones, and then clears it.
     */
    private var pressUserToNavigate = false
    /**
     * Written by moveCameraToLocationHelper and read later by centerCorrectionMap as the
     * animateCamera duration in milliseconds, so the duration travels with the request through the
     * helper map.
     */
    private var durationAnimationCamera = MOVE_LESS_FAST
    /**
     * Reset to true in onCreateInternal; the first correction jumps the camera without animation,
     * and the first idle of the visible map pans to locationToMove.
     */
    private var firstTime = true
    /**
     * Read from CommonUtils in onCreateInternal; when true, distances are recomputed on every
     * camera move, otherwise only when the camera comes to rest.
     */
    private var premium = false
    /**
     * Person markers keyed by code; each marker's tag is that same code string, which
     * onMarkerClick uses to find the list item.
     */
    private var userMarkers: HashMap<String, Marker?> = HashMap()
    /**
     * Place markers keyed by MarkerLocation.name; each marker's tag is the MarkerLocation itself,
     * so two markers with the same name share one entry.
     */
    private var userMarkersIcons: HashMap<String, Marker?> = HashMap()
    /**
     * Rendered marker bitmap per code, filled by drawMarkerUser after the profile image loads;
     * refreshInfoUserMarker does nothing for a code with no entry here.
     */
    private var userProfile: HashMap<String, Bitmap?> = HashMap()
    private var nameUserOrGroup = ""
    /**
     * Reticle coordinate at the last list recompute in calculateDistanceAllFromPointer; the list
     * is reordered only when the reticle moves farther than a threshold from this point.
     */
    private var lastLatLng: LatLng = LatLng(0.0, 0.0)

    private lateinit var binding: ActivityLocationRealTimeBinding
    private lateinit var viewModel: LocationRealTimeViewModel
    /**
     * Map that the user sees; all markers are added here, and it is null until onMapReady.
     */
    private var mMap: GoogleMap? = null
    /**
     * Map from the mapView2 fragment, used only to compute corrected camera positions: requests
     * move it without animation, and its idle listener then moves mMap.
     */
    private var mMapHelper: GoogleMap? = null
    private var mapFragment: SupportMapFragment? = null
    private var loadedMapHelper = false
    private var locationManager: LocationManager? = null
    /**
     * Own last known position; null until a fused location fix or an own location event arrives,
     * and set to 0,0 by setCurrentLatLng when permission or location is missing.
     */
    private var currentLatLng: LatLng? = null
    private var currentLocation: Location? = null
    private var adapter: UserLocationAdapter? = null
    private var imageMarkerAdapter: ImageMarkerAdapter? = null
    private var bottomSheet: BottomSheetBehavior<RelativeLayout>? = null
    /**
     * Code of the group or contact taken from the intent; server calls, sharing and marker edits
     * are skipped while it is null.
     */
    private var useSbcode: String? = null
    /**
     * Milliseconds chosen in the share duration dialog, kept so the share result handler can
     * compute the expiry stored in preferences.
     */
    private var timeShareLocation: Int? = null
    /**
     * First camera target: the explicit move coordinates from the intent, or the search
     * coordinates when those are absent.
     */
    private var locationToMove: LatLng? = null
    /**
     * Coordinates from the intent handed to the view model before it starts the periodic user
     * fetch.
     */
    private var locationToSearch: LatLng? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var googleMapsAvailable = false
    private var openGLAvailable = false
    private var loadedMap = false
    private var isAnimate = false
    private var adminGroupOrContact = false
    private var goingToProfileIot = false
    private var pressMyLocation = false
    /**
     * While the boolean is true and the code matches an incoming update, that update recenters the
     * camera; a map gesture replaces it with an empty code and false.
     */
    private var trackerUser: Pair<String, Boolean>? = null  // true si tracking
    /**
     * Continue button of the icon picker dialog; onClickIconMarker raises its alpha to 1, which is
     * the condition its own click handler checks.
     */
    private var txtContinueAddMarker: TextView? = null
    private var widthBoxSearch: Int? = null
    private var mapFragmentHelper: SupportMapFragment? = null


    /**
     * Chooses between voice and video in initCallByType.
     */
    private enum class TypeCall {
        Call, VideoCall
    }


    /**
     * Intent extra keys read by initBundle, plus camera durations and the default zoom.
     */
    companion object {
        const val INTENT_GET_NAME_GROUP_OR_CONTACT = "intent_get_name_group_or_contact"
        const val INTENT_GET_SBCODE_GROUP_OR_CONTACT = "intent_get_sbcode_group_or_contact"
        const val INTENT_GET_SBCODE_TRACK = "intent_get_sbcode_track"
        const val INTENT_ADMIN_GROUP_OR_CONTACT = "intent_admin_group_or_contact"
        const val INTENT_GET_LATITUDE = "intent_get_latitude"
        const val INTENT_GET_LONGITUDE = "intent_get_longitude"
        const val INTENT_LATITUDE_MOVE = "intent_get_latitude_move"
        const val INTENT_LONGITUDE_MOVE = "intent_get_longitude_move"
        const val INTENT_GO_PROFILE_IOT = "intent_go_profile_iot"
        const val TYPE_MARKER_ICON = "type_marker_icon"

        // Speed constants for map animations
        const val MOVE_FAST = 300
        /**
         * Default value of durationAnimationCamera until moveCameraToLocationHelper first
         * overwrites it; taps use MOVE_SLOW and automatic moves MOVE_FAST.
         */
        const val MOVE_LESS_FAST = 500
        const val MOVE_SLOW = 1000

        // Zoom constants
        const val ZOOM_DEFAULT = 16f

        /**
         * Passed to both the adapter and the view model by clickFilterByType, which then re-sorts
         * the adapter list.
         */
        enum class TypeFilter {
            ForMe, ForPointer
        }
    }


    //CALL
    private fun prepareCallByType(sbcode: String, typeCall: TypeCall) {
        // Checks run in order: no connection shows a toast and stops, an existing or incoming call
        // shows a warning, and only otherwise is call permission requested.
        if (!activityBase.getConnectionManager().isConnected()) {
            showToast(R.string.msg_disconnected_try_later)
            return
        }
        // Any pending call, incoming call notification or active audio call blocks a new one.
        if (CallManager.getInstance().hasPendingCalls() || OngoingCallNotificationService.hasIncomingCallNotification() || CallManager.isAudioInCall()
        ) {
            AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                .setMessage(R.string.cant_call_ongoing_call_warning)
                .setPositiveButton(R.string.accept, null)
                .show()
        } else {
            // The call starts only from the granted callback; denial leaves nothing started.
            PermissionRequester.requestCallPermission(this, object :
                PermissionRequester.CallPermissionListener() {
                override fun onPermissionGranted() {
                    initCallByType(typeCall, sbcode)
                }
            })
        }
    }//prepareCallByType


    /**
     * Starts a voice or video call to the given code through CallManager with the same extra
     * argument for both kinds.
     */
    private fun initCallByType(typeCall: TypeCall, sbcode: String) {
        if (typeCall == TypeCall.Call) {
            CallManager.startOutgoingCall(this, sbcode, 2)
        } else {
            CallManager.startOutgoingVideoCall(this, sbcode, 2)
        }
    }//initCallByType


    //Adapter
    private fun createOrSetAdapter(resulList: MutableList<UserShareLocation>) {
        // The adapter is created lazily on the first non-empty list; an empty list before that
        // leaves the RecyclerView without an adapter, and later lists go through setList.
        if (adapter == null) {
            if (resulList.isNotEmpty()) {
                adapter = UserLocationAdapter(resulList, this, this)
                // The adapter is told whether own location can be used, which needs both
                // permission and an enabled provider.
                adapter?.locationPermission = hasPermissionLocation && isLocationEnabled()

                // An intent target becomes the initial reference point for both the view model and
                // the adapter.
                locationToMove?.let {
                    viewModel.setCoordinatePointer(it)
                    adapter?.setCoordinatePointer(it)
                }

                binding.boxBottomSheet.rvUsersLocation.adapter = adapter
            }
        } else {
            // The current search text length is passed along with the new list.
            adapter?.setList(resulList, binding.boxBottomSheet.txtSearch.text.toString().length)
        }
    }//createOrSetAdapter


    /**
     * Preferences hold a JSON object mapping chat code to expiry. The entry for this chat is
     * dropped; when none remain, the value is set to an empty string and a running location
     * service is stopped. For example {"A":100,"B":200} with "A" removed is written back as
     * {"B":200}.
     */
    private fun deleteChatMultiProcessPreferencesHelperShareLocation(sbcodeChat: String) {
        val shareTime = AppPreferences.getShareTimeLocation()
        val gson = Gson()
        // A null or empty stored value leaves everything unchanged.
        if (shareTime != null && shareTime.isNotEmpty()) {
            val map: HashMap<String, Long> =
                gson.fromJson(shareTime, object : TypeToken<HashMap<String, Long>>() {}.type)
            map.remove(sbcodeChat)
            // Removing the last entry means no chat is sharing any more, so the service is no
            // longer needed.
            if (map.isEmpty()) {
                AppPreferences.setShareTimeLocation("")
                if (LocationGoogleMapActivity.isServiceRunning(LocationService::class.java)) {
                    stopShareLocationService()
                }
            } else {
                AppPreferences.setShareTimeLocation(gson.toJson(map))
            }
        }
    }//deleteChatMultiProcessPreferencesHelperShareLocation


    /**
     * Builds one bitmap per place marker from the view_marker_v2 layout, using the marker's icon
     * resource and name, then adds it to the map or moves an existing marker of the same name.
     */
    private fun drawMarkerIcons(markers: List<MarkerLocation>) {
        for (marker in markers) {
            // A new view is inflated per marker because each is rendered to its own bitmap.
            val customMarkerView = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.view_marker_v2, null)

            val profileImageMarker =
                customMarkerView.findViewById<ImageView>(R.id.profileImageMarker)!!
            val boxMarker = customMarkerView.findViewById<RelativeLayout>(R.id.boxMarker)!!
            val boxIconMarker = customMarkerView.findViewById<ImageView>(R.id.boxIconMarker)!!
            val txtName = customMarkerView.findViewById<TextView>(R.id.tagMarker)!!

            // The icon resource is chosen from the marker's id through MapIconBuilder.
            val iconResource = MapIconBuilder.getIconResource(marker.markerId)

            profileImageMarker.setImageResource(iconResource)
            txtName.text = marker.name

            // viewToBitmap measures and lays out boxMarker, so its width and height now equal the
            // bitmap size and the scaled copy keeps the same dimensions.
            val bitmap = viewToBitmap(boxMarker)!!
            val resultBitmap = Bitmap.createScaledBitmap(
                bitmap,
                boxMarker.width,
                boxMarker.height,
                false
            )

            // Horizontal anchor that puts the icon part of the view over the coordinate; see
            // calculateAnchorXFromBitmap.
            val anchorX = calculateAnchorXFromBitmap(resultBitmap, boxIconMarker)

            val markerIcon = BitmapDescriptorFactory.fromBitmap(resultBitmap)
            // Latitude and longitude are required here; a null value throws before the marker is
            // added.
            val currentLatLng = LatLng(
                marker.latitude!!.toDouble(),
                marker.longitude!!.toDouble()
            )
            // An anchor Y of 0.98 sets the point just above the bottom edge of the bitmap on the
            // coordinate.
            addOrUpdateMarkerIcon(marker, currentLatLng, markerIcon, anchorX, 0.98f)
        }
    }//drawMarkerIcons


    /**
     * For each entry, loads the profile image asynchronously, renders it into the tracker or user
     * layout, caches the bitmap in userProfile and adds or moves the marker once the image is
     * ready.
     */
    private fun drawMarkerUser(resulList: MutableList<UserShareLocation>) {
        for (item in resulList) {

            // GPS_TRACKER entries use their own marker layout; all other types use the user
            // layout.
            val customMarkerView = if (item.profile?.userType == "GPS_TRACKER") {
                (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.view_marker_tracker, null)
            } else {
                (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.view_marker_user, null)
            }

            val profileImageMarker =
                customMarkerView.findViewById<ImageView>(R.id.profileImageMarker)!!
            val boxIconMarker = customMarkerView.findViewById<ImageView>(R.id.boxIconMarker)!!
            val boxMarker = customMarkerView.findViewById<RelativeLayout>(R.id.boxMarker)!!
            val txtName = customMarkerView.findViewById<TextView>(R.id.tagMarker)!!

            // Glide delivers the bitmap later through the callback, so the marker appears after
            // the loop has finished; a missing URL is loaded as an empty string.
            convertUrlToBitmap(item.imageUrl ?: "") { bitmap ->
                profileImageMarker.setImageBitmap(bitmap)
                txtName.text = item.profile?.name
                val markerBitmap = viewToBitmap(boxMarker)
                val sbcode = item.profile?.sbcode
                val latitude = item.latitude
                val longitude = item.longitude
                // An entry without bitmap, code or coordinates gets no marker and no cached
                // bitmap.
                if (markerBitmap != null && sbcode != null && latitude != null && longitude != null) {
                    // The cached bitmap lets refreshInfoUserMarker recreate or move the marker
                    // from later location events without reloading the image.
                    userProfile[sbcode] = markerBitmap
                    val anchorX = calculateAnchorXFromBitmap(markerBitmap, boxIconMarker)
                    // For a code that already has a marker, only the position changes and the new
                    // bitmap is not applied.
                    addOrUpdateMarker(
                        sbcode,
                        LatLng(latitude.toDouble(), longitude.toDouble()),
                        BitmapDescriptorFactory.fromBitmap(markerBitmap),
                        anchorX,
                        0.98f
                    )
                }
            }
        }
    }//drawMarkerUser


    /**
     * Finds the entry whose code equals the own code, removes it from the passed list and fills
     * the own row of the bottom sheet; when absent, sets the my-location layer from permission and
     * provider state and shows the start-sharing button. Returns the removed entry or null.
     */
    @SuppressLint("MissingPermission")
    private fun getMySelfAndDraw(resulList: MutableList<UserShareLocation>): UserShareLocation? {
        val ownSbcode = viewModel.getProfileCacheData().ownSBCode
        // Only the first match is used; any further matches stay in the list.
        val item = resulList.filter { it.profile?.sbcode == ownSbcode }
        var findMySelf: UserShareLocation? = null

        if (item.isNotEmpty()) {
            findMySelf = item[0]
            // The caller's list is changed here, so the adapter receives the list without the own
            // entry.
            resulList.remove(findMySelf)

            // An absent timestamp is formatted from an empty string.
            val formattedTime = WindowUtils.BadgeUtils.formatTime(
                findMySelf.timestamp?.toString() ?: "", this, false, true
            )

            binding.boxBottomSheet.boxMe.txtTimeReportPerson.text =
                getString(R.string.txt_expirytimeReport, formattedTime)
            binding.boxBottomSheet.boxMe.stopSharing.visibility = View.VISIBLE
            binding.boxBottomSheet.boxMe.startSharing.visibility = View.INVISIBLE
            binding.boxBottomSheet.boxMe.txtTimeReportPerson.visibility =
                View.VISIBLE
        } else {
            // With no own entry, the map's own blue dot stands in for the own marker, but only
            // when location is usable; the built-in button stays off because btnMyLocation
            // replaces it.
            mMap?.let {
                if (hasPermissionLocation && isLocationEnabled()) {
                    it.isMyLocationEnabled = true
                    binding.btnMyLocation.visibility = View.VISIBLE
                } else {
                    it.isMyLocationEnabled = false
                    binding.btnMyLocation.visibility = View.GONE
                }

                it.uiSettings.isMyLocationButtonEnabled = false
            }

            binding.boxBottomSheet.boxMe.stopSharing.visibility =
                View.INVISIBLE
            // Opened to view a device profile, the screen keeps the start-sharing button hidden,
            // as initBundle set it.
            if (!goingToProfileIot) {
                binding.boxBottomSheet.boxMe.startSharing.visibility = View.VISIBLE
            }

            binding.boxBottomSheet.boxMe.txtTimeReportPerson.visibility = View.INVISIBLE

        }
        return findMySelf
    }


    /**
     * Opens the device profile screen with the profile object as the extra and a slide-in
     * transition.
     */
    private fun goToProfileIoTDevice(iotDevice: UserProfile) {
        val myIntent = Intent(this, ProfileIoTDeviceActivity::class.java)
        // to put UserProfile object as extra. It must implement Serializable or Parcelable
        myIntent.putExtra("intent_iot_device", iotDevice)
        startActivity(myIntent)
        overridePendingTransition(
            R.anim.sb_activity_comes_in_from_right,
            R.anim.sb_activity_goes_to_left
        )
    }


    /**
     * Runs once the visible map is ready: stores it, gets the LocationManager (isLocationEnabled
     * returns false until this point), disables map toolbar and indoor picker, builds the bottom
     * sheet, and wires the camera and button listeners.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        loadedMap = true
        locationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        mMap!!.setOnMarkerClickListener(this)
        mMap!!.uiSettings.isMapToolbarEnabled = false
        mMap!!.uiSettings.isIndoorLevelPickerEnabled = false
        // The bottom sheet is built here, after the map exists, because its state callbacks move
        // the map camera.
        bottomSheet()

        // With a code from the intent, the search point seeds the view model and starts its
        // periodic fetch for that code, and the camera jumps to the intent target.
        useSbcode?.let { sbcode ->
            locationToSearch?.let {
                viewModel.setCurrentLatLng(it)
                viewModel.taskGetUserLLEveryMin(sbcode)
            }

            locationToMove?.let {
                moveCameraToLocation(it)
            }

        }

        binding.btnTypeMap.setOnClickListener { logicPopUpMapType() }

        // Without a known position, a fused last location is fetched first, if permission and
        // provider allow; with one, the camera follows the own position at once. Both paths start
        // tracking the own code.
        binding.btnMyLocation.setOnClickListener {
            if (currentLatLng == null) {
                if (ContextCompat.checkSelfPermission(
                        RenlenixApplication.getAppContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED && isLocationEnabled()
                ) {
                    fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
                    // A null last location or a failure changes nothing.
                    fusedLocationClient?.lastLocation?.addOnSuccessListener { location: Location? ->
                        if (location != null) {
                            // Flag read by the next camera idle so the selected icon is not reset
                            // right after this move.
                            pressMyLocation = true
                            binding.btnMyLocation.setImageDrawable(
                                AppCompatResources.getDrawable(this, R.drawable.ic_my_location_select)
                            )
                            val latLng = LatLng(location.latitude, location.longitude)
                            currentLatLng = latLng
                            trackerUser = Pair(viewModel.getProfileCacheData().ownSBCode, true)
                            viewModel.setCurrentLatLng(latLng)
                            pressUserToNavigateShow(latLng, true)
                        }
                    }?.addOnFailureListener { }
                }
            } else {
                trackerUser = Pair(viewModel.getProfileCacheData().ownSBCode, true)
                pressMyLocation = true
                binding.btnMyLocation.setImageDrawable(
                    AppCompatResources.getDrawable(this, R.drawable.ic_my_location_select)
                )
                pressUserToNavigateShow(currentLatLng!!, true)
            }
        }

        // Opens the icon picker with the icon list that the view model prepares.
        binding.btnAddMarker.setOnClickListener {
            val makiIcons = MapIconBuilder.getIconMap()
            showDialogAddMarkerToAddMap(viewModel.prepareListImagesMarkers(makiIcons))
        }
        // Only user gestures stop tracking; camera moves made by the code keep it.
        mMap?.setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                trackerUser = Pair("", false)
            }
        }

        // When the camera rests: restores the normal button icon unless this idle follows a
        // my-location press (clearing that flag), re-centers the reticle, pans once to the intent
        // target on the first idle, and recomputes distances for non-premium users.
        mMap?.setOnCameraIdleListener {
            if (!pressMyLocation) {
                binding.btnMyLocation.setImageDrawable(
                    AppCompatResources.getDrawable(this, R.drawable.ic_icon_my_location_btn)
                )
            } else {
                pressMyLocation = false
            }
            centerReticle()
            if (firstTime) {
                firstTime = false
                locationToMove?.let {
                    pressUserToNavigateShow(it, false)
                }
            }
            if (!premium) {
                calculateDistanceAllFromPointer()
            }
        }

        // During movement the button icon is reset, premium users get live distance updates, and
        // the adapter receives the bearing to rotate its directions.
        mMap?.setOnCameraMoveListener {
            if (!pressMyLocation) {
                binding.btnMyLocation.setImageDrawable(
                    AppCompatResources.getDrawable(this, R.drawable.ic_icon_my_location_btn)
                )
            }
            if (premium) {
                calculateDistanceAllFromPointer()
            }
            adapter?.setBearing(mMap?.cameraPosition?.bearing)
        }
    }


    /**
     * Any icon click enables the continue button by setting alpha 1, the value its click handler
     * requires.
     */
    override fun onClickIconMarker(item: ImageMakeIconMarker, pos: Int) {
        txtContinueAddMarker?.apply {
            alpha = 1f
            setTextColor(ThemeHelper.getPrimaryColor(this@LocationRealTimeActivity))
        }
    }


    //intent
    private fun initBundle() {
        // Without extras every field keeps its default and locationToMove stays null.
        val extras = intent.extras
        if (extras != null) {
            useSbcode =
                extras.getString(INTENT_GET_SBCODE_GROUP_OR_CONTACT, "")

            nameUserOrGroup =
                extras.getString(INTENT_GET_NAME_GROUP_OR_CONTACT, "")

            adminGroupOrContact =
                extras.getBoolean(INTENT_ADMIN_GROUP_OR_CONTACT, false)

            val latitudeValue =
                extras.getDouble(INTENT_GET_LATITUDE, 0.0)
            val longitudeValue =
                extras.getDouble(INTENT_GET_LONGITUDE, 0.0)
            val latitudeMove =
                extras.getString(INTENT_LATITUDE_MOVE, "")
            val longitudeMove =
                extras.getString(INTENT_LONGITUDE_MOVE, "")
            locationToSearch = LatLng(latitudeValue, longitudeValue)
            locationToMove = if (latitudeMove.isNotEmpty() && longitudeMove.isNotEmpty()) {
                LatLng(latitudeMove.toDouble(), longitudeMove.toDouble())
            } else locationToSearch

            val sbcodeTrack = extras.getString(INTENT_GET_SBCODE_TRACK, "")
            // The track code from the intent starts tracking; an absent extra gives an empty code
            // with true.
            trackerUser = Pair(sbcodeTrack ?: "", true)

            goingToProfileIot =
                extras.getBoolean(INTENT_GO_PROFILE_IOT, false)

            // Device profile mode hides marker creation and the start-sharing button.
            if (goingToProfileIot) {
                binding.btnAddMarker.visibility = View.GONE
                binding.boxBottomSheet.boxMe.startSharing.visibility = View.INVISIBLE
            }
        }
    }//initBundle


    /**
     * Builds the action bar view showing the group or contact name and a back button that calls
     * onBackPressed.
     */
    private fun initializeCustomActionBar(): View {
        val customActionBarView = layoutInflater.inflate(
            R.layout.view_action_bar, null
        )
        val actionBarTitle = customActionBarView.findViewById<TextView>(R.id.title)!!
        actionBarTitle.text = nameUserOrGroup
        val backButton = customActionBarView.findViewById<ImageButton>(R.id.ib_backpressed)!!
        backButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.arrow_back_24))
        backButton.visibility = View.VISIBLE
        backButton.setOnClickListener(View.OnClickListener { v: View? -> onBackPressed() })
        return customActionBarView
    }//initializeCustomActionBar


    /**
     * True when either the GPS or the network provider is on; false while locationManager is still
     * null before onMapReady.
     */
    private fun isLocationEnabled(): Boolean {
        return (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
                || locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true)
    }


    /**
     * Entry point for moving the camera to a target: clears correction so the helper map's next
     * idle corrects the visible map, records whether zoom and bearing reset, and moves the helper
     * map slowly for taps and fast otherwise.
     */
    private fun pressUserToNavigateShow(latLngFinal: LatLng, press: Boolean) {
        correction = false
        pressUserToNavigate = press
        correctionLatLng = latLngFinal
        moveCameraToLocationHelper(
            latLngFinal, if (press) MOVE_SLOW else MOVE_FAST,
            ZOOM_DEFAULT, 0f
        )
    }


    /**
     * Moves the visible map at once, raising zoom to ZOOM_DEFAULT only if it is lower; at zoom 12
     * it goes to 16, at zoom 18 it stays 18.
     */
    private fun moveCameraToLocation(latLng: LatLng) {
        mMap?.let {
            val cameraUpdate = if (it.cameraPosition.zoom < ZOOM_DEFAULT) {
                CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_DEFAULT)
            } else {
                CameraUpdateFactory.newLatLng(latLng)
            }
            it.moveCamera(cameraUpdate)
        }
    }


    /**
     * Starts sharing own location for the chosen time: stores the time, fetches the last location,
     * moves the camera there and asks the view model to share; the result arrives in
     * observeGiveAccessToLLOkDefaultR.
     */
    private fun putShareLocationForTime(time: Int) {
        useSbcode?.let { sbcode ->
            timeShareLocation = time
            // The view model takes seconds: 900000 ms becomes "900".
            val timeSeconds = time / 1000
            val isLocationEnabled = isLocationEnabled()
            // Without fine permission or an enabled provider, no location is fetched and nothing
            // is sent.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED && isLocationEnabled
            ) {
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
                fusedLocationClient?.lastLocation?.addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        currentLatLng = LatLng(location.latitude, location.longitude)
                        viewModel.setCurrentLatLng(currentLatLng!!)
                        pressUserToNavigateShow(currentLatLng!!, true)
                        // Without a network only a toast is shown; the camera has already moved.
                        if (WindowUtils.BadgeUtils.isNetworkAvailable(this)) {
                            showProgressDialog("", false)
                            viewModel.shareLocationBySbcodeDuration(sbcode, timeSeconds.toString(), currentLatLng!!)
                        } else {
                            showDialogNotConnexion()
                        }
                    }
                }?.addOnFailureListener {

                }
            }

            // A disabled provider opens the settings prompt even when permission is granted.
            if (!isLocationEnabled) {
                leadUserToActivateLocation()
            }
        }
    }//putShareLocationForTime


    private fun refreshInfoUserMarker(
        sbcode: String,
        latitude: String,
        longitude: String,
        userType: String,
    ) {
        // Acts only for codes whose bitmap drawMarkerUser already cached; other updates are
        // ignored until the next full redraw.
        if (userProfile.containsKey(sbcode)) {
            val customMarkerView: View
            val boxIconMarker: ImageView
            val profileImageMarker = userProfile[sbcode]

            // While this code is being tracked, each update recenters the camera with zoom and
            // bearing reset.
            trackerUser?.let {
                if (it.second) {
                    if (it.first == sbcode) runOnUiThread {
                        pressUserToNavigateShow(
                            LatLng(
                                latitude.toDouble(),
                                longitude.toDouble()
                            ), true
                        )
                    }
                }
            }


            // A code with a cached bitmap but no marker gets a new one; the layout is inflated
            // only to measure the icon width for the anchor.
            if (!userMarkers.containsKey(sbcode)) {
                if (userType != "GPS_TRACKER")
                    customMarkerView =
                        (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                            .inflate(R.layout.view_marker_user, null)
                else
                    customMarkerView =
                        (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                            .inflate(R.layout.view_marker_tracker, null)

                boxIconMarker = customMarkerView.findViewById<ImageView>(R.id.boxIconMarker)!!
                val boxMarker = customMarkerView.findViewById<RelativeLayout>(R.id.boxMarker)!!
                // measure(0, 0) with UNSPECIFIED specs followed by layout gives the views real
                // widths, which the anchor calculation needs.
                boxMarker.measure(0, 0)
                boxMarker.layout(0, 0, boxMarker.measuredWidth, boxMarker.measuredHeight)
                val anchorX = calculateAnchorXFromBitmap(profileImageMarker!!, boxIconMarker)
                val currentLatLng = LatLng(latitude.toDouble(), longitude.toDouble())
                val customMarker = BitmapDescriptorFactory.fromBitmap(profileImageMarker)
                addOrUpdateMarker(sbcode, currentLatLng, customMarker, anchorX, 0.98f)

            } else {
                // An existing marker only changes position, so the anchors can be null.
                val currentLatLng = LatLng(latitude.toDouble(), longitude.toDouble())
                val customMarker = BitmapDescriptorFactory.fromBitmap(profileImageMarker!!)
                addOrUpdateMarker(sbcode, currentLatLng, customMarker, null, null)
            }

        }
    }//refreshInfoUserMarker


    /**
     * Updates the own row: distance text and unit from the reticle to the own position, the small
     * direction pointer placed around the avatar, and its visibility depending on whether the own
     * position is inside the visible region.
     */
    private fun refreshMeInfo(coordinatePointer: LatLng, region: MutableList<LatLng>) {
        // Nothing is shown without a known own position.
        if (currentLatLng == null)
            return

        val distanceCurrentPointer =
            MathUtilsMaps.distanceFromTo(coordinatePointer, currentLatLng!!)

        // The distance is converted to text and split into a value and a unit string.
        val data = MathUtilsMaps.getMetersByDistance(distanceCurrentPointer.toString())
        binding.boxBottomSheet.boxMe.txtDistancePointer.text = data.first
        binding.boxBottomSheet.boxMe.txtDistancePointerMedide.text = data.second

        val angle = MathUtilsMaps.angleBetweenCoordinates(coordinatePointer, currentLatLng!!)

        // Subtracting the camera bearing turns the geographic angle into one on screen; for an
        // angle of 90 at bearing 30 the pointer uses 60 degrees in radians. A null map throws
        // here.
        val newAngle = MathUtilsMaps.degreesToRadians(angle - mMap?.cameraPosition?.bearing!!)
        binding.boxBottomSheet.boxMe.let {
            val boxMeWidth = it.boxRoot.width
            val boxMeHeight = it.boxRoot.height
            val profileImageMyselfWidth = it.profileImageMyself.width
            val imgPointerWidth = it.directionPointerMyself.width
            val imgPointerHeight = it.directionPointerMyself.height

            // The view model helper returns x and y for the pointer from the box, avatar and
            // pointer sizes and the angle.
            val position = MathUtilsMaps.calculatePositionBallDirection(
                boxMeWidth,
                boxMeHeight,
                profileImageMyselfWidth,
                imgPointerWidth,
                imgPointerHeight,
                newAngle
            )
            it.directionPointerMyself.x = position.first.toFloat()
            it.directionPointerMyself.y = position.second.toFloat()

        }

        // Verifica si la ubicación especificada está dentro de la región visible
        val isInsideRegion = MathUtilsMaps.isInsideRegion(currentLatLng!!, region)
        // The pointer is shown only when the own position is outside the visible region, where it
        // shows direction.
        if (!isInsideRegion) {
            binding.boxBottomSheet.boxMe.directionPointerMyself.visibility = View.VISIBLE
        } else {
            binding.boxBottomSheet.boxMe.directionPointerMyself.visibility = View.GONE
        }
    }


    /**
     * Removes place markers whose name no longer appears in the new list; keys are collected first
     * because the map cannot be changed while iterating it.
     */
    private fun removeMarkerIcons(markers: List<MarkerLocation>) {
        val auxListToRemove = ArrayList<String>()
        for ((key, value) in userMarkersIcons) {
            if (markers.count { it.name == key } == 0) {
                auxListToRemove.add(key)
            }
        }

        for (remove in auxListToRemove) {
            userMarkersIcons[remove]?.remove()
            userMarkersIcons.remove(remove)
        }
    }//removeMarkerIcons


    /**
     * Removes person markers whose code no longer appears in the new list, in two passes for the
     * same reason.
     */
    private fun removeMarkerUser(resulList: List<UserShareLocation>) {
        val auxListToRemove = ArrayList<String>()
        for ((key, value) in userMarkers) {
            if (resulList.count { it.profile?.sbcode == key } == 0) {
                auxListToRemove.add(key)
            }
        }

        for (remove in auxListToRemove) {
            userMarkers[remove]?.remove()
            userMarkers.remove(remove)
        }
    }//removeMarkerUser


    /**
     * Inflates the layout, gets the view model, requests both maps only when Play services and
     * OpenGL are available, reads the intent, sets up bars and list, registers the preference and
     * session listeners and starts observing results.
     */
    override fun onCreateInternal(savedInstanceState: Bundle?) {
        binding = ActivityLocationRealTimeBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(LocationRealTimeViewModel::class.java)
        setContentView(binding.root)

        firstTime = true

        // OpenGL is checked only after Play services are found.
        googleMapsAvailable = checkPlayServices()
        if (googleMapsAvailable) {
            openGLAvailable = checkOpenGlVersion()
        }

        // Without both, no map is requested, mMap stays null and the map-related handlers stay
        // inactive.
        if (googleMapsAvailable && openGLAvailable) {
            val mapFragment: SupportMapFragment =
                supportFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment
            this.mapFragment = mapFragment
            mapFragment.getMapAsync(this)
            // The helper map is requested right after the visible one; its callback uses
            // locationToMove.
            controlMapFragmentHelper()
        }
        // The map callbacks read useSbcode and locationToMove, which initBundle fills here.
        initBundle()
        setUpActionBar()
        setUpStatusAndNavigationBar()

        // Preference changes to the share time key trigger reloads; unregistered in onDestroy.
        AppPreferences.getSharedPreferences().registerOnSharedPreferenceChangeListener(this)

        // Registers this activity to receive onEvent for location updates; unregistered in
        // onDestroy.
        AppSessionManager.getInstance().api.registerListener(this)

        setUpRecycler()

        observeGetUserShareLocation()
        observeGiveAccessToLLOkDefaultR()

        observeAddLaceMarkerOkDefaultR()
        observeResponseEventError()

        // Read last, after the observers; it decides in the camera listeners when distances are
        // recalculated.
        premium = CommonUtils.isPremium(this)

    }//onCreateInternal


    /**
     * Applies the custom title view only when the activity has an action bar.
     */
    private fun setUpActionBar() {
        val actionBar = supportActionBar
        if (actionBar != null) {
            val customActionBarView: View =
                initializeCustomActionBar()
            actionBar.customView = customActionBarView
            actionBar.setHomeButtonEnabled(false)
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.elevation = 0f
            actionBar.show()
        }
    }//setUpActionBar


    /**
     * Vertical list layout for the users in the bottom sheet.
     */
    private fun setUpRecycler() {
        val layoutManager =
            LinearLayoutManager(RenlenixApplication.getAppContext(), RecyclerView.VERTICAL, false)
        binding.boxBottomSheet.rvUsersLocation.layoutManager = layoutManager
    }//setUpRecycler


    /**
     * Colors the status bar with the theme's primary color.
     */
    private fun setUpStatusAndNavigationBar() {
        WindowUtils.BadgeUtils.setStatusBarColor(
            window,
            this,
            ThemeHelper.getPrimaryColor(this),
            R.color.white
        )
    }//setUpStatusAndNavigationBar


    /**
     * Builds the options dialog for a tapped person or place marker, hiding the actions that do
     * not apply, and wires each action to a handler that dismisses the dialog.
     */
    private fun showAndLogicOptionItemOptionsMap(
        viewClickUser: DialogOptionsUserLocationBinding?,
        item: UserShareLocation,
        isMakeIcon: Boolean,
        marker: Marker,
    ) {
        // A null binding shows nothing.
        if (viewClickUser == null)
            return

        val nameUser = viewClickUser.nameUser
        val showUserToMap = viewClickUser.showUserToMap
        val sendMessage = viewClickUser.sendMessage
        val callUser = viewClickUser.callUser
        val videoCallUser = viewClickUser.videoCallUser
        val viewProfileUser = viewClickUser.viewProfileUser
        val navigateTo = viewClickUser.navigateTo
        val trackingTo = viewClickUser.trackingTo
        val removeMarker = viewClickUser.removeMarker
        val separatorStartTrackingTo = viewClickUser.separatorStartTrackingTo
        val viewProfileCreatorMarker = viewClickUser.viewProfileCreatorMarker
        val separatorViewProfleCreatorMarker = viewClickUser.separatorViewProfleCreatorMarker

        val builder = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
        builder.setView(viewClickUser.root)
        val dialog = builder.create()

        val tracker = item.profile?.userType == "GPS_TRACKER"

        // The local database is loaded before friendship checks.
        val api = AppSessionManager.getInstance().database
        api.ensureLoaded()
        var creatorMarker: String? = null
        removeMarker.alpha = 1f

        showUserToMap.visibility = View.GONE
        // isDone true allows calls but messages only to friends; false hides message and both call
        // options; null applies only the friend check to messaging.
        if (item.isDone != null) {
            if (item.isDone!!) {
                if (!api.isMyFriend(item.sbcode)) {
                    sendMessage.visibility = View.GONE
                }
            } else {
                sendMessage.visibility = View.GONE
                callUser.visibility = View.GONE
                videoCallUser.visibility = View.GONE
            }
        } else {
            if (!api.isMyFriend(item.sbcode)) {
                sendMessage.visibility = View.GONE
            }
        }

        // Place markers show their name as the title and lose all person actions; the creator's
        // profile entry stays only when the marker has a creator code.
        if (isMakeIcon) {
            nameUser.text = item.sbcode
            showUserToMap.visibility = View.GONE
            sendMessage.visibility = View.GONE
            callUser.visibility = View.GONE
            videoCallUser.visibility = View.GONE
            viewProfileUser.visibility = View.GONE

            val markerInfo = marker.tag
            if (markerInfo is MarkerLocation) {
                creatorMarker = markerInfo.creatorSbcode
                if (creatorMarker.isNullOrEmpty()) {
                    viewProfileCreatorMarker.visibility = View.GONE
                    separatorViewProfleCreatorMarker.visibility = View.GONE

                }
            }
        } else {
            // GPS trackers cannot be messaged or called.
            if (tracker) {
                showUserToMap.visibility = View.GONE
                sendMessage.visibility = View.GONE
                callUser.visibility = View.GONE
                videoCallUser.visibility = View.GONE
            }

            // Persons have no creator, separators or remove option.
            viewProfileCreatorMarker.visibility = View.GONE
            separatorViewProfleCreatorMarker.visibility = View.GONE
            separatorStartTrackingTo.visibility = View.GONE
            removeMarker.visibility = View.GONE

            w7Text(nameUser, item)

        }

        // Each handler receives the item and this dialog so it can dismiss it.
        sendMessage.setOnClickListener { onSendMessageDialog(item, dialog, this) }

        callUser.setOnClickListener { onCallDialog(item, this, dialog) }

        videoCallUser.setOnClickListener { onVideoCallDialog(item, this, dialog) }

        viewProfileUser.setOnClickListener { onViewProfileDialog(item, tracker, this, dialog) }

        viewProfileCreatorMarker.setOnClickListener { onCreatorMarkerDialog(creatorMarker, this, dialog) }

        navigateTo.setOnClickListener { onNavigateDialog(item, this, dialog) }

        trackingTo.setOnClickListener { onTrackingDialog(this, marker, isMakeIcon, item, dialog) }

        removeMarker.setOnClickListener { onRemoveMarkerDialog(dialog, this, marker) }

        dialog.show()
    }//showAndLogicOptionItemOptionsMap


    /**
     * Shows the first and last name separated by a space; a null profile throws.
     */
    private fun w7Text(nameUser: TextView, item: UserShareLocation) {
        nameUser.text = "${item.profile!!.name} ${item.profile!!.lastName}"
    }


    /**
     * Closes the options dialog, then asks for confirmation before removing the place marker
     * through the view model under a progress dialog.
     */
    private fun onRemoveMarkerDialog(
        dialog: AlertDialog, activity: LocationRealTimeActivity, marker: Marker,
    ) {
        dialog.dismiss()
        // Nothing happens without a chat code or when the tag is not a MarkerLocation.
        activity.useSbcode?.let { sbcode ->
            if (marker.tag is MarkerLocation) {
                AlertDialog.Builder(activity, R.style.AlertDialogCornerRodious2)
                    .setTitle(R.string.txt_confirm_remove_marker)
                    .setPositiveButton(R.string.dlg_continue_button) { _, _ ->
                        activity.showProgressDialog("", false)
                        activity.viewModel.removeMarker(sbcode, marker.tag as MarkerLocation)
                    }
                    .setNeutralButton(R.string.btn_cancel_response_yes){ di,_->di.dismiss()}
                    .show()
            }
        }

    }//onRemoveMarkerDialog


    /**
     * Moves the camera to the tapped marker with zoom and bearing reset.
     */
    private fun onTrackingDialog(
        activity: LocationRealTimeActivity,
        marker: Marker,
        isMakeIcon: Boolean,
        item: UserShareLocation,
        dialog: AlertDialog,
    ) {
        val latLng = marker.position
        activity.pressUserToNavigateShow(latLng, true)

        // Only persons are tracked; place markers just get a single camera move.
        if (!isMakeIcon)
            activity.trackerUser = Pair(item.profile?.sbcode ?: "", true)

        dialog.dismiss()
    }//onTrackingDialog


    /**
     * Opens a geo URI for external map apps; for 40.4 and -3.7 the URI is
     * geo:40.4,-3.7?q=40.4%2C-3.7&z=16, since URLEncoder turns the comma into %2C.
     */
    private fun onNavigateDialog(
        item: UserShareLocation,
        activity: LocationRealTimeActivity,
        dialog: AlertDialog,
    ) {
        val uri = "${item.latitude},${item.longitude}"
        val encodedUri = URLEncoder.encode(uri, "UTF-8")
        activity.startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse("geo:$uri?q=$encodedUri&z=16")
            )
        )
        dialog.dismiss()
    }//onNavigateDialog


    /**
     * Opens the creator's profile when a creator code exists; otherwise the dialog stays open.
     */
    private fun onCreatorMarkerDialog(
        creatorMarker: String?,
        activity: LocationRealTimeActivity, dialog: AlertDialog,
    ) {
        creatorMarker?.let {
            dialog.dismiss()
            val myIntent = Intent(activity, ProfileActivity::class.java)
            myIntent.putExtra("intent.profile.extra.SBCODE", it)
            activity.startActivityForResult(myIntent, 18)

            activity.overridePendingTransition(
                R.anim.sb_activity_comes_in_from_right,
                R.anim.sb_activity_goes_to_left
            )
        }
    }//onCreatorMarkerDialog


    /**
     * Trackers open the device profile, others the person profile; the dialog closes in both
     * cases.
     */
    private fun onViewProfileDialog(
        item: UserShareLocation, tracker: Boolean, activity: LocationRealTimeActivity,
        dialog: AlertDialog,
    ) {
        item.profile?.sbcode?.let { sbcode ->
            if (tracker) {
                activity.goToProfileIoTDevice(item.profile!!)
            } else {
                val myIntent = Intent(activity, ProfileActivity::class.java)
                myIntent.putExtra("intent.profile.extra.SBCODE", sbcode)
                activity.startActivityForResult(myIntent, 18)
                activity.overridePendingTransition(
                    R.anim.sb_activity_comes_in_from_right,
                    R.anim.sb_activity_goes_to_left
                )
            }
        }
        dialog.dismiss()
    }//onViewProfileDialog


    /**
     * The video call starts only when isDone is true; the dialog is closed in any case.
     */
    private fun onVideoCallDialog(
        item: UserShareLocation,
        activity: LocationRealTimeActivity,
        dialog: AlertDialog,
    ) {
        if (item.isDone != null && item.isDone!!) {
            item.profile?.sbcode?.let { sbcode ->
                activity.prepareCallByType(sbcode, TypeCall.VideoCall)
            }
        }
        dialog.dismiss()
    }//onVideoCallDialog


    /**
     * Same rule as the video call, for a voice call.
     */
    private fun onCallDialog(
        item: UserShareLocation, activity: LocationRealTimeActivity,
        dialog: AlertDialog,
    ) {

        if (item.isDone != null && item.isDone!!) {
            item.profile?.sbcode?.let { sbcode ->
                activity.prepareCallByType(sbcode, TypeCall.Call)
            }
        }
        dialog.dismiss()
    }//onCallDialog


    /**
     * Opens the chat only when isDone is true; the dialog closes in any case.
     */
    private fun onSendMessageDialog(
        item: UserShareLocation, dialog: AlertDialog,
        activity: LocationRealTimeActivity,
    ) {
        if (item.isDone != null && item.isDone!!) {
            item.profile?.sbcode?.let { sbcode ->
                activity.loadConversationBySbcode(sbcode)
            }
        }
        dialog.dismiss()
    }

    /**
     * Adds a person marker or moves the existing one. Nothing happens before the map is loaded or
     * without a bitmap, and a new marker needs both anchors, so a call with null anchors for an
     * unknown code adds nothing.
     */
    private fun addOrUpdateMarker(
        sbcode: String,
        latLang: LatLng,
        bitmap: BitmapDescriptor?,
        anchorX: Float?,
        anchorY: Float?,
    ) {
        if (loadedMap && bitmap != null) {
            // Existing markers are moved on the main thread; their icon and anchor stay as
            // created.
            if (userMarkers.containsKey(sbcode)) {
                // If the marker already exists, update its position
                runOnUiThread {
                    updateMarkerPosition(sbcode, latLang)
                }
            } else if (anchorX != null && anchorY != null) {
                // Markers are not draggable, so positions only change through updates.
                val marker = mMap?.addMarker(
                    MarkerOptions()
                        .position(latLang)
                        .icon(bitmap)
                        .draggable(false)
                        .anchor(anchorX, anchorY)
                )

                // The code tag is what onMarkerClick uses to look the person up.
                marker?.tag = sbcode
                userMarkers[sbcode] = marker
            }
        }
    }

    /**
     * Moves the marker of the given code; an unknown code is ignored.
     */
    private fun updateMarkerPosition(sbcode: String, latLang: LatLng) {
        val marker = userMarkers[sbcode]
        marker?.position = latLang
    }

    /**
     * Loads the URL as a circle-cropped bitmap with Glide bound to this activity's lifecycle; the
     * callback runs only on success, so a failed load never calls finish and that person gets no
     * marker.
     */
    private fun convertUrlToBitmap(url: String, finish: (Bitmap?) -> Unit) {
        Glide.with(this)
            .asBitmap()
            .load(url)
            .circleCrop()
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    finish(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }


    /**
     * Adds a place marker keyed by its name, or moves the existing marker of that name; a null
     * name throws when a new one is stored.
     */
    private fun addOrUpdateMarkerIcon(
        markerInfo: MarkerLocation,
        latLang: LatLng,
        bitmap: BitmapDescriptor?,
        anchorX: Float,
        anchorY: Float,
    ) {
        if (loadedMap && bitmap != null) {
            if (userMarkersIcons.containsKey(markerInfo.name)) {
                // If the marker already exists, update its position
                runOnUiThread {
                    userMarkersIcons[markerInfo.name]?.position = latLang
                }
            } else {
                val marker = mMap?.addMarker(
                    MarkerOptions()
                        .position(latLang)
                        .icon(bitmap)
                        .draggable(false)
                        .anchor(anchorX, anchorY)
                )

                marker?.tag = markerInfo
                userMarkersIcons[markerInfo.name!!] = marker
            }
        }
    }


    /**
     * Animates the reticle's bottom margin from the current value to the target, assigning the
     * layout params again on each frame.
     */
    private fun animationReticle(
        layoutParams: RelativeLayout.LayoutParams,
        startMarginIconPointer: Int,
        endMarginIconPointer: Int,
    ) {
        val valueAnimator = ValueAnimator.ofInt(startMarginIconPointer, endMarginIconPointer)
        valueAnimator.addUpdateListener { animation ->
            updateReticleMargin(layoutParams, animation)
        }
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {

            }
        })

        valueAnimator.start()
    }


    /**
     * Reassigning layoutParams is what makes the new margin take effect.
     */
    private fun updateReticleMargin(
        layoutParams: RelativeLayout.LayoutParams,
        animation: ValueAnimator,
    ) {
        layoutParams.bottomMargin = animation.animatedValue as Int
        binding.iconPoint.layoutParams = layoutParams
    }


    /**
     * Fraction of the bitmap width at half the icon width; density cancels out, so it is iconWidth
     * / 2 / bitmapWidth. With an icon 48 px wide in a 120 px bitmap: 48 / 2 / 120 = 0.2.
     */
    private fun calculateAnchorXFromBitmap(
        resultBitmap: Bitmap,
        boxIconMarker: ImageView,
    ): Float {
        val widthPx = resultBitmap.width.toFloat()
        val density = resources.displayMetrics.density

        return boxIconMarker.width / density / 2 / (widthPx / density)
    }


    /**
     * Shifts the camera after the bottom sheet changes: the view model turns the pixel margin into
     * a new target, which goes through the helper map with the current zoom and bearing.
     */
    private fun calculateAndMoveNewPositionByBottomSheet(dimenPixels: Int) {
        val viewMap = mapFragment?.view?.height ?: 0

        val positionCameraTranslate =
            viewModel.calculateLatLngToCorrectionByBottomSheet(dimenPixels, mMap, viewMap, binding.iconPoint)

        correctionLatLng = positionCameraTranslate
        // Clearing correction lets the helper map's next idle apply the correction for the new
        // sheet state.
        correction = false
        moveCameraToLocationHelper(
            positionCameraTranslate!!, MOVE_FAST, mMap!!.cameraPosition.zoom,
            mMap!!.cameraPosition.bearing

        )
    }


    /**
     * Turns the reticle center into a coordinate, updates the region and pointer on the adapter
     * and the own row, and re-sorts the list only when the reticle moved far enough since the last
     * sort.
     */
    private fun calculateDistanceAllFromPointer() {
        val projection = mMap!!.projection
        // Obtiene la latitud y longitud correspondientes a la posición del reticulo en la pantalla del mapa
        val h = binding.iconPoint.height / 2
        val w = binding.iconPoint.width / 2
        val x = binding.iconPoint.x.toInt() + w
        val y = binding.iconPoint.y.toInt() + h
        // An empty region list or a missing bearing throws here and is caught, leaving the list
        // unchanged.
        try {
            val viewPoint = Point(x, y)
            val coordinatePointer = projection.fromScreenLocation(viewPoint)
            val resulList = visibleRegion(projection)
            adapter?.setRegion(resulList)
            // Obtenemos la ubicación actual del pointer
            refreshMeInfo(coordinatePointer, resulList)
            adapter?.setCoordinatePointer(coordinatePointer)
            // The threshold is the distance between region points 0 and 2 divided by 128; for 6400
            // the reticle must move more than 50 before the view model gets the new pointer and
            // the list redraws.
            val currentLatLngLmit = resulList[0]
            val distanceAllLimit = resulList[2]
            val distanceAllLmit =
                MathUtilsMaps.distanceFromTo(currentLatLngLmit, distanceAllLimit) / 128
            val distanceAllPointer =
                MathUtilsMaps.distanceFromTo(coordinatePointer, lastLatLng)

            if (distanceAllPointer > distanceAllLmit) {
                lastLatLng = coordinatePointer
                viewModel.setCoordinatePointer(coordinatePointer)
                adapter?.notifyDataSetChanged()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Moves the visible map to the corrected target, keeping zoom and bearing unless a tap asked
     * for ZOOM_DEFAULT and bearing 0; tilt is always flattened.
     */
    private fun centerCorrectionMap(latLng: LatLng) {
        mMap?.let {
            correction = true
            val cameraPosition = CameraPosition.Builder()
                .target(latLng)
                .zoom(if (pressUserToNavigate) ZOOM_DEFAULT else it.cameraPosition.zoom)
                .bearing(if (pressUserToNavigate) 0f else it.cameraPosition.bearing)
                .tilt(0f)
                .build()

            // The first correction jumps without animation; later ones animate with the duration
            // stored by moveCameraToLocationHelper.
            if (firstTime) {
                firstTime = false
                it.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            } else {
                val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
                it.animateCamera(cameraUpdate, durationAnimationCamera, null)
            }
            centerReticle()
            pressUserToNavigate = false
        }
    }


    /**
     * Animates the reticle margin to match an expanded or collapsed sheet; other sheet states
     * leave it unchanged.
     */
    private fun centerReticle() {
        val layoutParams = binding.iconPoint.layoutParams as RelativeLayout.LayoutParams
        if (bottomSheet?.state == BottomSheetBehavior.STATE_EXPANDED) {
            animationReticle(
                layoutParams,
                layoutParams.bottomMargin,
                resources.getDimensionPixelSize(R.dimen.bottomSheetMarginExpanded)
            )
        } else if (bottomSheet?.state == BottomSheetBehavior.STATE_COLLAPSED) {
            animationReticle(
                layoutParams,
                layoutParams.bottomMargin,
                resources.getDimensionPixelSize(R.dimen.bottomSheetMarginCollapsed)
            )
        }
    }


    /**
     * Satellite imagery gets a white reticle; other map types use the normal reticle color.
     */
    private fun changeColorReticleByMapType(isSatellite: Boolean) {
        val mapIconBuilder = MapIconBuilder.create(this)
            .withColorResource(if (isSatellite) R.color.white else R.color.color_reticle)
            .withDrawableResource(R.drawable.ic_pointer_map)
            .tint()
        mapIconBuilder.applyToImageView(binding.iconPoint)
    }


    /**
     * Turns on the own location layer with the custom button, and when the adapter holds the own
     * entry, removes this chat's share entry from preferences and deletes the own marker.
     */
    @RequiresPermission(allOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
    private fun checkAndRemoveMySelf(map: GoogleMap) {
        map.isMyLocationEnabled = true
        map.uiSettings.isMyLocationButtonEnabled = false
        binding.btnMyLocation.visibility = View.VISIBLE
        val profile = UserSession(null)
        val mySelf = adapter?.getUserBySbcode(profile.ownSBCode)
        if (mySelf != null) {
            useSbcode?.let {
                deleteChatMultiProcessPreferencesHelperShareLocation(it)
            }
            userMarkers[mySelf.profile?.sbcode]?.remove()
            userMarkers.remove(mySelf.profile?.sbcode)
        }
    }


    /**
     * Decides the my-location layer from the first entry: only when permission and provider allow
     * and that entry has neither profile nor code is checkAndRemoveMySelf run; any other first
     * entry turns the layer and button off.
     */
    @SuppressLint("MissingPermission")
    private fun checkContainAndRemoveMyself(resulList: MutableList<UserShareLocation>) {
        if (resulList.isNotEmpty()) {
            if (hasPermissionLocation && isLocationEnabled()) {
                val first = resulList[0]
                if (first.profile == null && first.sbcode == null) {
                    mMap?.let {
                        checkAndRemoveMySelf(it)
                    }
                } else {
                    mMap?.let {
                        it.isMyLocationEnabled = false
                        it.uiSettings.isMyLocationButtonEnabled = false
                        binding.btnMyLocation.visibility = View.GONE
                    }
                }
            } else {
                mMap?.let {
                    it.isMyLocationEnabled = false
                    it.uiSettings.isMyLocationButtonEnabled = false
                    binding.btnMyLocation.visibility = View.GONE
                }
            }
        } else {
            // An empty list also runs checkAndRemoveMySelf when location is usable.
            mMap?.let {
                if (hasPermissionLocation && isLocationEnabled()) {
                    checkAndRemoveMySelf(it)
                }
            }
        }
    }


    /**
     * Switches the list filter in the adapter and view model and swaps the highlight between the
     * two filter boxes; the active icon gets the primary color, the other the info color, before
     * the list is re-sorted.
     */
    private fun clickFilterByType(typeFilter: TypeFilter) {
        val primaryColor = ThemeHelper.getPrimaryColor(this)
        if (typeFilter == TypeFilter.ForMe) {
            adapter?.setTypeFilter(TypeFilter.ForMe)
            viewModel.setTypeFilter(TypeFilter.ForMe)
            binding.boxBottomSheet.boxFilterPersonBackground.alpha = 0.08f
            binding.boxBottomSheet.boxFilterPointerBackground.alpha = 0f
            binding.boxBottomSheet.boxFilterPerson.setBackgroundColor(getColor(R.color.white))
            binding.boxBottomSheet.boxFilterPointer.setBackgroundColor(
                getColor(
                    R.color.box_filter_background
                )
            )

            MapIconBuilder.create(this)
                .withColor(primaryColor)
                .withDrawableResource(R.drawable.ic_icon_filter_person)
                .tint()
                .applyToImageView(binding.boxBottomSheet.iconFilterPerson)

            MapIconBuilder.create(this)
                .withColorResource(R.color.primary_info_color)
                .withDrawableResource(R.drawable.ic_icon_filter_pointer)
                .tint()
                .applyToImageView(binding.boxBottomSheet.iconFilterPointer)
        } else {
            adapter?.setTypeFilter(TypeFilter.ForPointer)
            viewModel.setTypeFilter(TypeFilter.ForPointer)
            binding.boxBottomSheet.boxFilterPersonBackground.alpha = 0f
            binding.boxBottomSheet.boxFilterPointerBackground.alpha = 0.08f
            binding.boxBottomSheet.boxFilterPerson.setBackgroundColor(
                getColor(R.color.box_filter_background)
            )
            binding.boxBottomSheet.boxFilterPointer.setBackgroundColor(getColor(R.color.white))

            MapIconBuilder.create(this)
                .withColorResource(R.color.primary_info_color)
                .withDrawableResource(R.drawable.ic_icon_filter_person)
                .tint()
                .applyToImageView(binding.boxBottomSheet.iconFilterPerson)

            MapIconBuilder.create(this)
                .withColor(primaryColor)
                .withDrawableResource(R.drawable.ic_icon_filter_pointer)
                .tint()
                .applyToImageView(binding.boxBottomSheet.iconFilterPointer)
        }
        adapter?.sortedListNew()
        adapter?.notifyDataSetChanged()
    }


    /**
     * Sets up the helper map: on ready it jumps to the intent target and registers the idle
     * listener that computes a target shifted by the current sheet margin and hands it to
     * centerCorrectionMap.
     */
    private fun controlMapFragmentHelper() {
        val supportFragmentManager = supportFragmentManager.findFragmentById(R.id.mapView2)
        mapFragmentHelper = supportFragmentManager as SupportMapFragment
        mapFragmentHelper?.getMapAsync {
            mMapHelper = it
            loadedMapHelper = true
            // Requires locationToMove from initBundle; a null value throws here.
            moveCameraToLocationHelper(locationToMove!!, MOVE_FAST, ZOOM_DEFAULT, 0f)
            correction = true
            mMapHelper?.setOnCameraIdleListener {
                // Runs only for requests that cleared correction, so the follow-up move of the
                // visible map does not trigger another correction.
                if (!correction) {
                    correctionLatLng?.let { latLng ->
                        val height = mapFragment?.view?.height ?: 0
                        // A missing sheet counts as collapsed when choosing the margin.
                        val margin =
                            if ((bottomSheet?.state ?: BottomSheetBehavior.STATE_COLLAPSED) == BottomSheetBehavior.STATE_COLLAPSED)
                                resources.getDimensionPixelSize(R.dimen.bottomSheetMarginCollapsed)
                            else
                                resources.getDimensionPixelSize(R.dimen.bottomSheetMarginExpanded)
                        val correctionPosition =
                            viewModel.calculateLatLngToCorrectionY(height, margin, mMapHelper, latLng)
                        if (correctionPosition != null) {
                            centerCorrectionMap(correctionPosition)
                        }
                    }
                }
            }
        }
    }


    /**
     * Offers the location settings and closes this screen when the user goes there; cancel only
     * closes the dialog.
     */
    private fun leadUserToActivateLocation() {
        AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setMessage(R.string.you_must_activate_localization)
            .setPositiveButton(R.string.text_font_size_setting_botton) { _, _ ->
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                finish()
            }
            .setNeutralButton(R.string.btn_cancel) { di, _ -> di.dismiss() }
            .setCancelable(false)
            .show()
    }


    /**
     * Wires the own row: avatar from the view model URL, stop sharing via the view model when
     * online, start sharing after location permission through the duration dialog, and a tap that
     * follows the own position.
     */
    private fun listenerByMe() {
        val profilePictureUrl = viewModel.getImageUrl()
        val placeholderResId = ProfilePictureCache.getPictureResId(ProfilePictureCache.typeDefault)
        if (profilePictureUrl != null) {
            val profileImageMyself = binding.boxBottomSheet.boxMe.profileImageMyself
            ImageLoader.loadProfileImage(profileImageMyself, profilePictureUrl, placeholderResId, true, this, null)
        }

        binding.boxBottomSheet.boxMe.stopSharing.setOnClickListener {
            if (WindowUtils.BadgeUtils.isNetworkAvailable(this)) {
                // Stop sharing sends the chat code and the own code; the result arrives in
                // observeGiveAccessToLLOkDefaultR.
                useSbcode?.let { useSbcode ->
                    showProgressDialog("", false)
                    val sbcode = viewModel.getProfileCacheData().ownSBCode
                    viewModel.stopShareLocationBySbcode(useSbcode, sbcode)
                }
            } else {
                showDialogNotConnexion()
            }
        }

        binding.boxBottomSheet.boxMe.startSharing.setOnClickListener {
            PermissionRequester.requestLocationPermissions(this, object :
                PermissionRequester.LocationPermissionListener() {
                @RequiresPermission(allOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
                override fun onPermissionGranted() {
                    hasPermissionLocation = true
                    adapter?.locationPermission = hasPermissionLocation && isLocationEnabled()
                    val viewClickLocationTime =
                        layoutInflater.inflate(R.layout.dialog_select_real_time_location, null)
                    logicOnClickShowTimeLocation(viewClickLocationTime)
                }
            })
        }

        // A tap on the own row follows the own position only when location is usable and known.
        binding.boxBottomSheet.boxMe.boxRoot.setOnClickListener {
            if (hasPermissionLocation && isLocationEnabled()) {
                currentLatLng?.let {
                    trackerUser = Pair(viewModel.getProfileCacheData().ownSBCode, true)
                    pressUserToNavigateShow(it, true)
                }
            }
        }
    }


    /**
     * Each box shares for a fixed time in milliseconds: 900000 (15 min), 3600000 (1 h), 28800000
     * (8 h) or 86400000 (24 h), and then closes the dialog.
     */
    private fun logicOnClickShowTimeLocation(viewClickLocationTime: View?) {
        if (viewClickLocationTime != null) {
            val box24hours = viewClickLocationTime.findViewById<LinearLayout>(R.id.box24hours)!!
            val box15min = viewClickLocationTime.findViewById<LinearLayout>(R.id.box15min)!!
            val box1hr = viewClickLocationTime.findViewById<LinearLayout>(R.id.box1hr)!!
            val box8hr = viewClickLocationTime.findViewById<LinearLayout>(R.id.box8hr)!!

            val builder = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            builder.setView(viewClickLocationTime)
            val dialog = builder.create()

            box15min.setOnClickListener {
                putShareLocationForTime(900000)
                dialog.dismiss()
            }
            box1hr.setOnClickListener {
                putShareLocationForTime(3600000)
                dialog.dismiss()
            }
            box8hr.setOnClickListener {
                putShareLocationForTime(28800000)
                dialog.dismiss()
            }
            box24hours.setOnClickListener {
                putShareLocationForTime(86400000)
                dialog.dismiss()
            }
            dialog.show()
        }
    }


    /**
     * Returns true when the click was handled here; false lets the map apply its default marker
     * click behavior.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        if (mMap != null) {
            val viewClickUser = DialogOptionsUserLocationBinding.inflate(layoutInflater)

            // The tag of a place marker is a MarkerLocation, so this lookup gives null for it and
            // the place branch below is used.
            val userMarker = userMarkers[marker.tag]
            val markerIcon = if (marker.tag is MarkerLocation) {
                val markerLocation = marker.tag as MarkerLocation
                userMarkersIcons[markerLocation.name]
            } else null

            if (userMarker != null) {
                // Same-instance check, so only the marker currently stored for that code opens
                // options.
                if (userMarker == marker) {
                    val item = adapter?.getUserBySbcode(marker.tag as String)
                    if (item != null) {
                        // Own entries open no dialog.
                        if (!viewModel.isMyself(item)) {
                            showAndLogicOptionItemOptionsMap(viewClickUser, item, false, marker)
                            return true
                        }
                    } else {
                        // The own marker with no list entry follows the own position instead.
                        val ownSbcode = viewModel.getProfileCacheData().ownSBCode
                        if (ownSbcode == marker.tag as String) {
                            currentLatLng?.let {
                                trackerUser = Pair(viewModel.getProfileCacheData().ownSBCode, true)
                                pressUserToNavigateShow(it, true)
                            }
                            return true
                        }
                    }
                }
            } else if (markerIcon != null && markerIcon == marker) {
                val markerLocation = marker.tag as MarkerLocation
                // Place markers are matched to list items by name; a null name throws.
                val item = adapter?.getUserByName(markerLocation.name!!)
                if (item != null) {
                    showAndLogicOptionItemOptionsMap(viewClickUser, item, true, marker)
                    return true
                }
            }
        }

        return false
    }

    /**
     * Tapping a list row tracks that person and moves the camera there; entries without
     * coordinates are ignored.
     */
    override fun onItemClick(item: UserShareLocation) {
        item.longitude?.let { longitude ->
            item.latitude?.let { latitude ->
                trackerUser = Pair(item.profile?.sbcode ?: "", true)
                pressUserToNavigateShow(LatLng(latitude.toDouble(), longitude.toDouble()), true)
            }
        }
    }

    /**
     * Entries with a profile use the person marker of their code; entries without one use the
     * place marker stored under their code.
     */
    override fun onProfileClick(item: UserShareLocation) {
        val viewClickUser = DialogOptionsUserLocationBinding.inflate(layoutInflater)
        item.profile?.let { profile ->
            val marker = userMarkers[profile.sbcode]
            if (marker != null) {
                showAndLogicOptionItemOptionsMap(viewClickUser, item, false, marker)
            }
        } ?: run {
            val marker = userMarkersIcons[item.sbcode]
            if (marker != null) {
                showAndLogicOptionItemOptionsMap(viewClickUser, item, true, marker)
            }
        }
    }

    /**
     * Shows the map type sheet with the current type and traffic state highlighted; selecting a
     * type switches the map, updates the three boxes and sets the reticle color.
     */
    private fun logicPopUpMapType() {
        val bottomSheetDialog = BottomSheetDialog(this)
        val bottomSheetBinding = MapTypeSheetBinding.inflate(layoutInflater)

        bottomSheetDialog.setContentView(bottomSheetBinding.root)

        bottomSheetDialog.show()

        mMap?.let { map ->
            when (map.mapType) {
                GoogleMap.MAP_TYPE_NORMAL -> {
                    bottomSheetBinding.boxDefault.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                    bottomSheetBinding.txtDefault.setTextColor(
                        ThemeHelper.getPrimaryColor(this)
                    )
                }

                GoogleMap.MAP_TYPE_SATELLITE -> {
                    bottomSheetBinding.boxSatellite.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                    bottomSheetBinding.txtSatellite.setTextColor(
                        ThemeHelper.getPrimaryColor(this)
                    )
                }

                GoogleMap.MAP_TYPE_TERRAIN -> {
                    bottomSheetBinding.boxTerrain.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                    bottomSheetBinding.txtTerrain.setTextColor(
                        ThemeHelper.getPrimaryColor(this)
                    )
                }
            }

            if (map.isTrafficEnabled) {
                bottomSheetBinding.boxShowTraffic.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                bottomSheetBinding.txtTraffic.setTextColor(
                    ThemeHelper.getPrimaryColor(this)
                )
            }

            bottomSheetBinding.boxGeneral.setOnClickListener {
                if (map.mapType != GoogleMap.MAP_TYPE_NORMAL) {
                    map.mapType = GoogleMap.MAP_TYPE_NORMAL
                    bottomSheetBinding.boxDefault.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                    bottomSheetBinding.txtDefault.setTextColor(ThemeHelper.getPrimaryColor(this))
                    bottomSheetBinding.boxSatellite.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
                    bottomSheetBinding.txtSatellite.setTextColor(getColor(R.color.primary_info_color))
                    bottomSheetBinding.boxTerrain.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
                    bottomSheetBinding.txtTerrain.setTextColor(getColor(R.color.primary_info_color))
                    changeColorReticleByMapType(false)
                }
            }

            bottomSheetBinding.boxGeneralDetail.setOnClickListener {
                if (map.mapType != GoogleMap.MAP_TYPE_SATELLITE) {
                    map.mapType = GoogleMap.MAP_TYPE_SATELLITE
                    bottomSheetBinding.boxSatellite.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                    bottomSheetBinding.txtSatellite.setTextColor(ThemeHelper.getPrimaryColor(this))
                    bottomSheetBinding.boxDefault.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
                    bottomSheetBinding.txtDefault.setTextColor(getColor(R.color.primary_info_color))
                    bottomSheetBinding.boxTerrain.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
                    bottomSheetBinding.txtTerrain.setTextColor(getColor(R.color.primary_info_color))
                    changeColorReticleByMapType(true)
                }
            }

            bottomSheetBinding.boxTerrain.setOnClickListener {
                if (map.mapType != GoogleMap.MAP_TYPE_TERRAIN) {
                    map.mapType = GoogleMap.MAP_TYPE_TERRAIN
                    bottomSheetBinding.boxTerrain.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                    bottomSheetBinding.txtTerrain.setTextColor(ThemeHelper.getPrimaryColor(this))
                    bottomSheetBinding.boxDefault.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
                    bottomSheetBinding.txtDefault.setTextColor(getColor(R.color.primary_info_color))
                    bottomSheetBinding.boxSatellite.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
                    bottomSheetBinding.txtSatellite.setTextColor(getColor(R.color.primary_info_color))
                    changeColorReticleByMapType(false)
                }
            }

            // The highlight is set from the state before toggling, then traffic is flipped.
            bottomSheetBinding.boxShowTraffic.setOnClickListener {
                if (map.isTrafficEnabled) {
                    bottomSheetBinding.boxShowTraffic.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
                    bottomSheetBinding.txtTraffic.setTextColor(getColor(R.color.primary_info_color))
                } else {
                    bottomSheetBinding.boxShowTraffic.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                    bottomSheetBinding.txtTraffic.setTextColor(ThemeHelper.getPrimaryColor(this))
                }
                map.isTrafficEnabled = !map.isTrafficEnabled
            }

            bottomSheetBinding.close.setOnClickListener { bottomSheetDialog.dismiss() }
        }
    }

    /**
     * Stores the animation duration for the later correction and moves the helper map without
     * animation; its idle listener then moves the visible map. With no helper map only the
     * duration is stored.
     */
    private fun moveCameraToLocationHelper(
        latlng: LatLng,
        duration: Int,
        zoom: Float,
        bearing: Float,
    ) {
        durationAnimationCamera = duration
        mMapHelper?.let {
            val cameraPosition = CameraPosition.Builder()
                .target(latlng)
                .zoom(zoom)
                .bearing(bearing)
                .tilt(it.cameraPosition.tilt)
                .build()
            it.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        }
    }

    /**
     * Opens the chat for the code, clearing activities above an existing chat instance, and closes
     * this screen.
     */
    private fun loadConversationBySbcode(sbcodeUser: String) {
        val myIntent = Intent(this, ChatActivity::class.java)
        myIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        myIntent.putExtra("sbcode", sbcodeUser)
        myIntent.putExtra("goingShareLiveLocation", true)
        myIntent.putExtra("chatType", "C")
        startActivity(myIntent)
        finish()
    }

    /**
     * After a place marker is added, closes the progress dialog and reloads, using 0,0 when the
     * own position is unknown.
     */
    private fun observeAddLaceMarkerOkDefaultR() {
        viewModel.getAddLaceMarkerOkDefaultR().observe(this) { isSuccess ->
            if (isSuccess) {
                dismissProgressDialog()
                useSbcode?.let {
                    viewModel.getUsersLL(it, currentLatLng ?: LatLng(0.0, 0.0))
                }
            }
        }
    }

    /**
     * Handles each published list of users and place markers in a fixed order: own-position fetch,
     * own entry handling, adapter update, then drawing and pruning of both marker kinds.
     */
    @SuppressLint("MissingPermission")
    private fun observeGetUserShareLocation() {
        viewModel.getListUsersShareLocation().observe(this) { result ->
            val users = result.first
            val markers = result.second
            // The fused location callback runs later, so the list prepared below uses the position
            // known before this update.
            if (hasPermissionLocation && isLocationEnabled()) {
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
                fusedLocationClient?.lastLocation?.addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        currentLatLng = LatLng(location.latitude, location.longitude)
                    }
                }
            }
            val resulList = viewModel.prepareList(users, markers, currentLatLng).toMutableList()
            // Own entry handling runs before getMySelfAndDraw removes that entry from the list.
            checkContainAndRemoveMyself(resulList)
            val mySelf = getMySelfAndDraw(resulList)
            // The adapter gets the list without the own entry.
            createOrSetAdapter(resulList)
            if (mySelf != null) {
                // The own entry goes back in front so drawMarkerUser draws it and removeMarkerUser
                // keeps its marker.
                resulList.add(0, mySelf)
            }
            drawMarkerUser(resulList)
            removeMarkerUser(resulList)
            drawMarkerIcons(markers)
            removeMarkerIcons(markers)
        }
    }

    /**
     * Handles the share request result; progress is dismissed in any case.
     */
    private fun observeGiveAccessToLLOkDefaultR() {
        viewModel.getGiveAccessToLLOkDefaultR().observe(this) { result ->
            val isSuccess: Boolean = result.first
            val sbcodeRemoved = result.second
            dismissProgressDialog()
            // A success with a removed code ends own sharing: the preference entry and the marker
            // go, and the list reloads.
            if (isSuccess) {
                if (sbcodeRemoved != null) {
                    useSbcode?.let {
                        deleteChatMultiProcessPreferencesHelperShareLocation(it)
                        userMarkers[sbcodeRemoved]?.remove()
                        userMarkers.remove(sbcodeRemoved)
                        viewModel.getUsersLL(it, currentLatLng)
                    }
                }
            } else {
                // Otherwise, when a duration was chosen, stores expiry as elapsedRealtime plus the
                // duration under this chat code; for 3600000 at elapsedRealtime 5000000 the value
                // is 8600000. Then starts the service if needed and reloads around the own
                // position.
                useSbcode?.let { sbcode ->
                    timeShareLocation?.let { time ->
                        val shareTime = AppPreferences.getShareTimeLocation()
                        val gson = Gson()
                        if (shareTime.isNullOrEmpty()) {
                            val map = HashMap<String, Long>()
                            map[sbcode] = SystemClock.elapsedRealtime() + time
                            AppPreferences.setShareTimeLocation(gson.toJson(map))
                        } else {
                            val map: HashMap<String, Long> =
                                gson.fromJson(shareTime, object : TypeToken<HashMap<String, Long>>() {}.type)
                            map[sbcode] = SystemClock.elapsedRealtime() + time
                            AppPreferences.setShareTimeLocation(gson.toJson(map))
                        }
                        if (!LocationGoogleMapActivity.isServiceRunning(LocationService::class.java)) {
                            activateShareLocationService()
                        }
                        currentLatLng?.let {
                            viewModel.getUsersLL(sbcode, it)
                            pressUserToNavigateShow(it, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows server errors as dialogs; two error types also close the progress dialog, one leaves
     * it, and the last maps one specific admin-only removal message to a local text.
     */
    private fun observeResponseEventError() {
        viewModel.getResponseEventError().observe(this) { error ->
            if (error != null) {
                val code = error.code
                val message = error.message
                val description = error.description
                when (error.errorType) {
                    536871260, 536871272 -> {
                        dismissProgressDialog()
                        DialogUtils.showErrorDialog(
                            this,
                            DialogUtils.getErrorMessage(this, code, message, description),
                            null,
                            true
                        )
                    }

                    536871269 -> {
                        DialogUtils.showErrorDialog(
                            this,
                            DialogUtils.getErrorMessage(this, code, message, description),
                            null,
                            true
                        )
                    }

                    536871275 -> {
                        dismissProgressDialog()
                        var knownError = true
                        // Only code 17 with exactly that message counts as a known error; anything
                        // else uses the generic message.
                        val text =
                            if (code == 17 && message == "Only group admins or the marker creator can remove a marker") {
                                getString(R.string.remove_lace_marker_error_default)
                            } else {
                                knownError = false
                                DialogUtils.getErrorMessage(this, code, message, description)
                            }
                        DialogUtils.showErrorDialog(this, text, null, knownError)
                    }
                }
            }
        }
    }

    /**
     * After location permission, starts the location foreground service with a device id extra and
     * schedules an exact wakeup alarm that fires the same intent 600000 ms (ten minutes) of
     * elapsed time later; nothing happens when the service is already running.
     */
    private fun activateShareLocationService() {
        PermissionRequester.requestLocationPermissions(this, object :
            PermissionRequester.LocationPermissionListener() {
            override fun onPermissionGranted() {
                hasPermissionLocation = true
                adapter?.locationPermission = hasPermissionLocation && isLocationEnabled()
                if (!LocationGoogleMapActivity.isServiceRunning(LocationService::class.java)) {
                    val api = AppSessionManager.getInstance().api
                    val intent = Intent(this@LocationRealTimeActivity, LocationService::class.java)
                    intent.action = "START_FOREGROUND_SERVICE"
                    val clientType = AppConfig.getPlatformTag()
                    intent.putExtra(
                        "CHANNEL_ID_STRING",
                        DeviceIdHelper.getBestAvailableId(UserSession(null).email, clientType)
                    )
                    val sdkInt = Build.VERSION.SDK_INT
                    // Android 12 (API 31) and later require an explicit mutability flag for
                    // PendingIntent.
                    val pendingFlags = if (sdkInt >= 31) PendingIntent.FLAG_MUTABLE else 0
                    val broadcast = if (sdkInt >= 26) {
                        PendingIntent.getForegroundService(this@LocationRealTimeActivity, 0, intent, pendingFlags)
                    } else {
                        PendingIntent.getService(this@LocationRealTimeActivity, 0, intent, pendingFlags)
                    }
                    val manager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    val triggerAtMillis = SystemClock.elapsedRealtime() + 600000
                    // Exact alarms that run in idle mode exist from API 23; older versions use
                    // setExact.
                    if (sdkInt >= 23) {
                        manager.setExactAndAllowWhileIdle(
                            AlarmManager.ELAPSED_REALTIME_WAKEUP,
                            triggerAtMillis,
                            broadcast
                        )
                    } else {
                        manager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, broadcast)
                    }
                    // From API 26 a background start needs startForegroundService.
                    if (sdkInt >= 26) {
                        startForegroundService(intent)
                    } else {
                        startService(intent)
                    }
                }
            }

            override fun onPermissionDenied(context: Activity) {
            }
        })
    }

    /**
     * Creates the sheet expanded, wires search filtering and its clear button, shifts the camera
     * on collapse or expand, and hooks the filter boxes and the own row.
     */
    private fun bottomSheet() {
        bottomSheet = BottomSheetBehavior.from(binding.boxBottomSheet.bottomSheetView)
        bottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED
        binding.boxBottomSheet.bottomSheetView.translationZ = 16f
        // Read now, before the box may have been laid out, so it can be 0.
        widthBoxSearch = binding.boxBottomSheet.boxSearch.width
        binding.boxBottomSheet.txtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // An empty search dims the field and shows the filter boxes again; the first
                // non-empty text hides them once.
                if (binding.boxBottomSheet.txtSearch.text.toString().isEmpty()) {
                    binding.boxBottomSheet.txtSearch.alpha = 0.5f
                    binding.boxBottomSheet.iconRemoveSearch.alpha = 0.5f
                    MapIconBuilder.create(this@LocationRealTimeActivity)
                        .withColor(ThemeHelper.getPrimaryColor(this@LocationRealTimeActivity))
                        .withDrawableResource(R.drawable.ic_close)
                        .tint()
                        .applyToImageView(binding.boxBottomSheet.iconRemoveSearch)
                    binding.boxBottomSheet.boxGeneralFilterPersonPointer.visibility = View.VISIBLE
                    isAnimate = false
                } else if (!isAnimate) {
                    isAnimate = true
                    binding.boxBottomSheet.boxGeneralFilterPersonPointer.visibility = View.GONE
                }
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                binding.boxBottomSheet.txtSearch.alpha = 1f
                binding.boxBottomSheet.iconRemoveSearch.alpha = 1f
                // Each keystroke filters the adapter list.
                adapter?.filter?.filter(sequence)
                MapIconBuilder.create(this@LocationRealTimeActivity)
                    .withColorResource(R.color.primary_text_color)
                    .withDrawableResource(R.drawable.ic_close)
                    .tint()
                    .applyToImageView(binding.boxBottomSheet.iconRemoveSearch)
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
        binding.boxBottomSheet.iconRemoveSearch.setOnClickListener {
            binding.boxBottomSheet.txtSearch.setText("")
        }
        bottomSheet?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(btnSheet: View, newState: Int) {
                // Collapsing passes the expanded margin and expanding the collapsed one;
                // collapsing also hides the keyboard.
                if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED && !collapsed) {
                        collapsed = true
                        calculateAndMoveNewPositionByBottomSheet(
                            resources.getDimensionPixelSize(R.dimen.bottomSheetMarginExpanded)
                        )
                        ViewUtils.hideKeyboard(this@LocationRealTimeActivity)
                    }
                } else if (collapsed) {
                    collapsed = false
                    calculateAndMoveNewPositionByBottomSheet(
                        resources.getDimensionPixelSize(R.dimen.bottomSheetMarginCollapsed)
                    )
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        binding.boxBottomSheet.boxFilterPerson.setOnClickListener { clickFilterByType(TypeFilter.ForMe) }
        binding.boxBottomSheet.boxFilterPointer.setOnClickListener { clickFilterByType(TypeFilter.ForPointer) }
        listenerByMe()
    }

    /**
     * Fetches the last location once when it is unknown and location is usable; the result arrives
     * later. Without permission or provider the position becomes 0,0.
     */
    @SuppressLint("MissingPermission")
    private fun setCurrentLatLng() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && isLocationEnabled()
        ) {
            if (currentLatLng == null) {
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
                fusedLocationClient!!.lastLocation.addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        currentLatLng = LatLng(location.latitude, location.longitude)
                    }
                }.addOnFailureListener { }
            }
        } else {
            currentLatLng = LatLng(0.0, 0.0)
        }
    }

    /**
     * Shows the icon picker; continue is active only after an icon is clicked, then the naming
     * dialog opens.
     */
    private fun showDialogAddMarkerToAddMap(list: List<ImageMakeIconMarker>) {
        val viewImagesMarkers = ImagesMarkersBinding.inflate(layoutInflater)
        val markerAdapter = ImageMarkerAdapter(list.toMutableList(), this, this)
        imageMarkerAdapter = markerAdapter
        viewImagesMarkers.rvMarkers.adapter = markerAdapter
        val builder = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious21)
        builder.setView(viewImagesMarkers.root)
        val dialog = builder.create()
        dialog.show()
        viewImagesMarkers.txtCancel.setOnClickListener { dialog.dismiss() }
        val btnContinue = viewImagesMarkers.txtContinue
        txtContinueAddMarker = btnContinue
        btnContinue.setOnClickListener { view ->
            if (view.alpha == 1f) {
                dialog.dismiss()
                showDialogAddNameMarkerToAddMap()
            }
        }
    }

    /**
     * Asks for the place marker name; continue works only with a non-empty name.
     */
    private fun showDialogAddNameMarkerToAddMap() {
        val viewClickContinueAddMarker = ConfirmAddMarkerBinding.inflate(layoutInflater)
        val builder = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious21)
        builder.setView(viewClickContinueAddMarker.root)
        val dialog = builder.create()
        dialog.show()
        viewClickContinueAddMarker.nameEditor.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The accept button is only enabled (alpha 1) when a name has been written
                viewClickContinueAddMarker.continueAddMarkerText.alpha =
                    if (editable.isNullOrEmpty()) 0.5f else 1f
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
        viewClickContinueAddMarker.cancelText.setOnClickListener { dialog.dismiss() }
        // The marker goes at the coordinate under the reticle center, with the icon selected in
        // the picker and the typed name; the result arrives in observeAddLaceMarkerOkDefaultR.
        viewClickContinueAddMarker.continueAddMarkerText.setOnClickListener { view ->
            if (view.alpha == 1f) {
                val projection = mMap!!.projection
                val h = binding.iconPoint.height / 2
                val w = binding.iconPoint.width / 2
                val x = binding.iconPoint.x.toInt() + w
                val y = binding.iconPoint.y.toInt() + h
                val viewPoint = Point(x, y)
                val coordinatePointer = projection.fromScreenLocation(viewPoint)
                val selectedIcon = imageMarkerAdapter?.getItemSelected()
                showProgressDialog("", false)
                dialog.dismiss()
                viewModel.addMarker(
                    coordinatePointer,
                    selectedIcon,
                    useSbcode,
                    viewClickContinueAddMarker.nameEditor.text.toString()
                )
            }
        }
    }

    private fun showDialogNotConnexion() {
        showToast(getString(R.string.error_check_internet_connection))
    }

    /**
     * Sends the stop action to the location service.
     */
    private fun stopShareLocationService() {
        val intent = Intent(this, LocationService::class.java)
        intent.action = "STOP_FOREGROUND_SERVICE"
        stopService(intent)
    }

    /**
     * Stores the fix and its coordinate together.
     */
    private fun updateCurrentLocation(location: Location) {
        val latLng = LatLng(location.latitude, location.longitude)
        currentLocation = location
        currentLatLng = latLng
    }

    /**
     * Renders a view at its unconstrained measured size into a new ARGB_8888 bitmap; measure(0, 0)
     * asks for the natural size and layout sets the bounds that draw uses.
     */
    private fun viewToBitmap(view: View): Bitmap? {
        view.measure(0, 0)
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Visible map area minus the sheet margin, computed by MathUtilsMaps; empty when the map view
     * does not exist yet.
     */
    private fun visibleRegion(projection: Projection): MutableList<LatLng> {
        val list = ArrayList<LatLng>()
        mapFragment?.view?.let { view ->
            val width = view.width
            val height = view.height
            val margin = if (bottomSheet?.state == BottomSheetBehavior.STATE_COLLAPSED)
                resources.getDimensionPixelSize(R.dimen.bottomSheetMarginCollapsed)
            else
                resources.getDimensionPixelSize(R.dimen.bottomSheetMarginExpanded)
            return MathUtilsMaps.getVisibleRegion(projection, width, height, margin).toMutableList()
        }
        return list
    }

    /**
     * Unregisters both listeners and stops the periodic fetch before the superclass cleanup.
     */
    override fun onDestroy() {
        AppPreferences.getSharedPreferences()
            .unregisterOnSharedPreferenceChangeListener(this)

        AppSessionManager.getInstance().api.unregisterListener(this)

        viewModel.destroyTaskUserShareLocation()
        super.onDestroy()
    }

    /**
     * The periodic fetch stops whenever the screen is paused.
     */
    override fun onPause() {
        super.onPause()
        viewModel.destroyTaskUserShareLocation()
    }

    /**
     * Recomputes permission state, since it may have changed in settings, and reloads the list.
     */
    override fun onResume() {
        super.onResume()
        hasPermissionLocation = ContextCompat.checkSelfPermission(
            RenlenixApplication.getAppContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
            RenlenixApplication.getAppContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        useSbcode?.let {
            viewModel.getUsersLL(it, currentLatLng)
        }
    }

    /**
     * A change to the share time key means sharing started or ended somewhere, so the list
     * reloads.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "get_share_time_location") {
            useSbcode?.let {
                viewModel.getUsersLL(it, currentLatLng)
            }
        }
    }

    /**
     * Reacts only to location update events for this chat; UI work is posted through runOnUiThread
     * so it runs on the main thread whichever thread delivers the event.
     */
    @Subscribe
    fun onEvent(event: Event) {
        if (event.getEventType() == 553648172) {
            val locationUpdateNotificationData = (event as LocationUpdateNotification).data

            if (locationUpdateNotificationData.context.equals(useSbcode)) {
                val meUser = UserSession(null).ownSBCode.equals(locationUpdateNotificationData.activeSubject.sbcode)
                // A position of "0","0" means the subject stopped sharing: its marker and row go
                // away and a full reload follows.
                if (locationUpdateNotificationData.latitude == "0" && locationUpdateNotificationData.longitude == "0") {
                    useSbcode?.let { sbcode ->
                        runOnUiThread {
                            userMarkers[locationUpdateNotificationData.activeSubject?.sbcode]?.remove()
                            userMarkers.remove(locationUpdateNotificationData.activeSubject?.sbcode)
                            adapter?.removeUserByIdentifier(locationUpdateNotificationData.activeSubject?.sbcode)
                        }
                        // The reload needs a position, so one is fetched or set to 0,0 first; the
                        // fetch is asynchronous and this reload may still see null.
                        if (currentLatLng == null) {
                            setCurrentLatLng()
                        }
                        viewModel.getUsersLL(sbcode, currentLatLng)
                    }
                } else {
                    // Other updates go to the view model, which updates the adapter and returns
                    // the new position of the matching item, or null.
                    val searchText = binding.boxBottomSheet.txtSearch.text.toString()
                    val auxLatLngItem = viewModel.locationUpdateNotification(
                        locationUpdateNotificationData,
                        adapter,
                        useSbcode,
                        userMarkers as HashMap<String, Marker>,
                        searchText,
                        meUser
                    )

                    // Own updates also refresh the own position, the time label and the own
                    // marker.
                    if (meUser) {
                        currentLatLng = LatLng(
                            locationUpdateNotificationData.latitude!!.toDouble(),
                            locationUpdateNotificationData.longitude!!.toDouble()
                        )

                        viewModel.setCurrentLatLng(currentLatLng!!)

                        val formattedTime = WindowUtils.BadgeUtils.formatTime(
                            locationUpdateNotificationData.timestamp.toString(), this, false, true
                        )
                        runOnUiThread {
                            binding.boxBottomSheet.boxMe.txtTimeReportPerson.text =
                                getString(R.string.txt_expirytimeReport, formattedTime)
                        }
                        // Se actualiza mi pointer
                        runOnUiThread {
                            refreshInfoUserMarker(
                                locationUpdateNotificationData.activeSubject.sbcode,
                                locationUpdateNotificationData.latitude!!,
                                locationUpdateNotificationData.longitude!!,
                                locationUpdateNotificationData.activeSubject.userType
                            )
                        }
                    }

                    // En caso de encontrarse lo ponemos en la pos encontra y actualizamos en el map
                    auxLatLngItem?.let {
                        // The returned position moves that person's marker, recentering the camera
                        // when the person is tracked.
                        runOnUiThread {
                            refreshInfoUserMarker(
                                locationUpdateNotificationData.activeSubject.sbcode,
                                it.latitude!!,
                                it.longitude!!,
                                locationUpdateNotificationData.activeSubject.userType
                            )
                        }
                    }
                }
            }
        }
    }


}
