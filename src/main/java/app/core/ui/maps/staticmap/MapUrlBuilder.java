package app.core.ui.maps.staticmap;

/**
 * URL of the static map image shown for a location attachment. The mail viewer fetches it with a
 * plain GET and decodes the body as a bitmap. The location is passed already URL-encoded, as
 * "40.4%2C-3.7" for "40.4,-3.7", and is both the centre and the marker. Same Google Maps host as
 * the map links the viewer opens.
 */
public final class MapUrlBuilder {

    private static final String STATIC_MAP_URL = "https://maps.google.com/maps/api/staticmap";
    private static final int ZOOM = 15;
    private static final String SIZE = "640x320";

    private MapUrlBuilder() {
    }

    public static String build(String encodedLocation) {
        return STATIC_MAP_URL + "?center=" + encodedLocation
                + "&zoom=" + ZOOM
                + "&size=" + SIZE
                + "&markers=" + encodedLocation;
    }
}
