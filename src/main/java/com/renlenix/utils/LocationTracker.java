/*
 * Tracks the device location from the network provider and writes coordinates into outgoing
 * request events. The constructor subscribes to updates only when a settings flag allows it and
 * seeds the last known fix. Listener callbacks and on-demand refreshes pass through
 * updateLocation, which keeps the newest fix and the distance from the previous one.
 * dispatchLocation copies latitude and longitude into an event according to its type code, using
 * fixed default coordinates when no location exists.
 */
package com.renlenix.utils;

import android.Manifest;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.RequiresPermission;

import app.api.contract.Event;
import app.net.command.CreateSpotRequest;
import app.net.command.ForwardMessageRequest;
import app.net.command.GetSbUsersAround;
import app.net.command.SearchTaggedRequest;
import app.net.command.SearchV2Command;
import app.net.command.StartSessionCommand;
import app.net.command.UpdateLocationRequest;

public class LocationTracker implements LocationListener {

  /**
   * Updates are requested for a movement of at least this many metres and at least three minutes
   * apart.
   */
  private static final float MIN_DISTANCE_METERS = 500f;
  /**
   * Metres between the two most recent accepted fixes. 9999 marks the first fix.
   */
  private float lastDistance = 0f;
  private Location lastLocation = null;
  
  private LocationManager locationManager;

  @RequiresPermission(allOf = {
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION
  })
  public LocationTracker(LocationManager locationManager, SettingsStore processSettings) {
    super();

    // When enabled, updates are registered with this object as the listener, and failures such as
    // a missing permission are logged, leaving lastLocation null. When disabled, only the last
    // known fix is read, with no subscription.
    if(processSettings.isLocationEnabled()) {
      try {
        this.locationManager = locationManager;

        this.locationManager.requestLocationUpdates(
          LocationManager.NETWORK_PROVIDER,
          3 * 60 * 1000,  //minimum interval between updates in milliseconds
          MIN_DISTANCE_METERS, //minimum distance in meters
          this);

        this.lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
      }
      catch(Exception e) {
        DebugLogger.error("failed to request e: "+ e.getMessage() + ", locMsg: "+e.getLocalizedMessage());
      }
    }
    else {
      this.locationManager = locationManager;
      this.lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }
  }
  
  /**
   * Written into events when no location is available, so requests still carry coordinates.
   */
  public static final double DEFAULT_LONGITUDE = 180;
  public static final double DEFAULT_LATITUDE = 90;

  public static void dispatchLocation(Event event, Location location) {
    double lng;
    double lat;
    if(location == null) {
      lng = DEFAULT_LONGITUDE;
      lat = DEFAULT_LATITUDE;
    }
    else {
      lng = location.getLongitude();
      lat = location.getLatitude();
    }

    // The type code decides which command class the event is cast to, so the code and the class
    // must match or a ClassCastException is thrown. Unlisted types pass through unchanged.
    switch(event.getEventType()) {
      case 285212727: {
        StartSessionCommand ev = (StartSessionCommand) event;
        ev.setLatitude(lat); ev.setLongitude(lng);
      }
      break;
      case 285212747: {
        CreateSpotRequest ev = (CreateSpotRequest) event;
        ev.setLatitude(lat); ev.setLongitude(lng);
      }
      break;
      case 285212775: {
        ForwardMessageRequest ev = (ForwardMessageRequest) event;
        // Forward requests get coordinates only when the chat type, compared as its string form,
        // equals "4".
        if(("" + ev.getChatType()).equals("4")) {
          ev.setLatitude(lat); ev.setLongitude(lng);
        }
      }
      break;
      case 285212777: {
        SearchTaggedRequest ev = (SearchTaggedRequest) event;
        ev.setLatitude(lat); ev.setLongitude(lng);
      }
      break;
      case 285212799: {
        UpdateLocationRequest ev = (UpdateLocationRequest) event;
        ev.setLatitude(lat); ev.setLongitude(lng);
      }
      break;
      case 285212831: {
        GetSbUsersAround ev = (GetSbUsersAround) event;
        ev.setLatitude(lat); ev.setLongitude(lng);
      }
      break;
      case 318767112: {
        SearchV2Command ev = (SearchV2Command) event;
        ev.setLatitude(lat); ev.setLongitude(lng);
      }
      break;
    }
  }

  /**
   * Returns whether the stored fix changed. A new fix is accepted only if strictly newer, so the
   * same last-known fix delivered again leaves the distance as it was. Example: stored time 1000
   * with an incoming 2000 updates both values, while an incoming 1000 is rejected.
   */
  private boolean updateLocation(Location location) {
    if(lastLocation != null) {
      if(location.getTime() > lastLocation.getTime()) {
        lastDistance = location.distanceTo(lastLocation);
        lastLocation = location;
        return true;
      }
      return false;
    }
    else {
      if(location == null) return false;
      lastLocation = location;
      // With no earlier fix there is no real distance, so a large sentinel is stored.
      lastDistance = 9999f;
      return true;
    }
  }

  public static void dispatchWithoutLocation(Event event) {
    dispatchLocation(event, null);
  }

  @RequiresPermission(allOf = {
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION
  })
  private boolean refreshLastKnownLocation() {
    Location loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    if(loc == null) {
      return false;
    }
    else {
      return updateLocation(loc);
    }
  }

  @RequiresPermission(allOf = {
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION
  })
  public float getLastDistance() {
    float result = lastDistance;
    // The refresh may replace lastDistance with a newer value before it is returned.
    if(refreshLastKnownLocation()) {
      result = lastDistance;
    }
    return result;
  }

  @RequiresPermission(allOf = {
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION
  })
  public Location getLastLocation() {
    // Can still return null if no fix was ever obtained.
    refreshLastKnownLocation();
    return lastLocation;
  }

  @RequiresPermission(allOf = {
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION
  })
  public void dispatchLastLocation(Event event) {
    // A null location makes dispatchLocation write the default coordinates.
    dispatchLocation(event, getLastLocation());
  }

  @RequiresPermission(allOf = {
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION
  })
  public void setLocationUpdatesEnabled(boolean b) {
    if(b) {
      if(locationManager != null) {
        // Uses the same provider, interval and distance as the constructor, with this object as
        // the listener.
        locationManager.requestLocationUpdates(
          LocationManager.NETWORK_PROVIDER,
          3 * 60 * 1000,  //minimum interval between updates in milliseconds
          MIN_DISTANCE_METERS, //minimum distance in meters
          this);
      }
    }
    else {
      if(locationManager != null) {
        locationManager.removeUpdates(this);
      }
    }
  }

  @Override
  public void onLocationChanged(Location location) {
    // Null fixes are ignored, because updateLocation reads the time of a new fix when one is
    // already stored.
    if(location == null) return;
    updateLocation(location);
  }

  /**
   * No action on provider status changes. Availability only shows through getLastKnownLocation
   * returning null.
   */
  @Override
  public void onStatusChanged(String s, int i, Bundle bundle) {
    
  }

  @Override
  public void onProviderEnabled(String s) {
    
  }

  @Override
  public void onProviderDisabled(String s) {
    
  }
}
