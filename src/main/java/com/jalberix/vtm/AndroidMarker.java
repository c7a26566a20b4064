/*
 * data is a public field set after construction and null until then. Both constructors pass
 * straight to MarkerItem, and the first one also takes an explicit uid.
 */
package com.jalberix.vtm;

import org.oscim.core.GeoPoint;
import org.oscim.layers.marker.MarkerItem;

/**
 * A VTM marker item that also carries the app's data for the marker, handed back on a tap.
 */
public class AndroidMarker extends MarkerItem {
  public Object data;

  public AndroidMarker(Object uid, String title, String description, GeoPoint geoPoint) {
    super(uid, title, description, geoPoint);
  }

  public AndroidMarker(String title, String description, GeoPoint geoPoint) {
    super(title, description, geoPoint);
  }
}
