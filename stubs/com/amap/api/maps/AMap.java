// Stand-in for AMap's AMap (the map of a MapView): keeps its markers, camera, listeners and
// location layer; projects with Web-Mercator math; nothing is drawn.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AMap {

    public static final int LOCATION_TYPE_LOCATE = 1;

    /** Tap box of a marker without an icon bitmap, in pixels. */
    private static final int DEFAULT_ICON_SIZE = 48;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<Marker> markers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MyLocationChangedListener myLocationListener = new MyLocationChangedListener(this);

    /** Replaced whole on each move, so other threads always read a consistent target and zoom. */
    volatile CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(39.90923, 116.397428), 10f);

    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean locationActive;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private Location myLocation;

    private boolean loadPosted;
    private boolean destroyed;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        liveMarkers().add(marker);
        return marker;
    }

    /** The markers whose position lies within the map view. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> onScreen = new ArrayList<>();
        for (Marker marker : liveMarkers()) {
            Point p = projection.toScreenLocation(marker.getPosition());
            if (p != null && p.x >= 0 && p.y >= 0 && p.x <= viewWidth() && p.y <= viewHeight()) {
                onScreen.add(marker);
            }
        }
        return onScreen;
    }

    /** Removes every marker from the map. */
    public void clear() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update);
    }

    /** Same end position as moveCamera; the animation itself is not played. */
    public void animateCamera(CameraUpdate update) {
        changeCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        stopLocationSource();
        locationSource = source;
        startLocationSource();
    }

    /** Enabling the location layer activates the location source, as the real map does. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            startLocationSource();
        } else {
            stopLocationSource();
        }
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * Sets the new camera at once and tells the camera listener on the main looper, first
     * onCameraChange, then onCameraChangeFinish.
     */
    private void changeCamera(CameraUpdate update) {
        int width = mapView.getWidth();
        int height = mapView.getHeight();
        if (width == 0 || height == 0) {
            // Not laid out yet: fit bounds into the screen, which a map usually fills.
            width = mapView.getResources().getDisplayMetrics().widthPixels;
            height = mapView.getResources().getDisplayMetrics().heightPixels;
        }
        CameraPosition position = update.apply(camera, width, height);
        camera = position;
        handler.post(new CameraChangeTask(this, position));
    }

    void notifyCameraChange(CameraPosition position) {
        if (!destroyed && cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
            cameraChangeListener.onCameraChangeFinish(position);
        }
    }

    int viewWidth() {
        return mapView.getWidth();
    }

    int viewHeight() {
        return mapView.getHeight();
    }

    /** Called by the MapView after each layout; the first one makes the map "loaded". */
    void onLaidOut() {
        if (!loadPosted) {
            loadPosted = true;
            handler.post(new MapLoadedTask(this));
        }
    }

    void notifyMapLoaded() {
        if (!destroyed && mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    /**
     * A tap at (x, y) in MapView pixels: the marker whose icon box holds the point and whose icon
     * centre is nearest to it gets the click (later markers win ties, as they are drawn on top);
     * with no marker hit, the map click listener gets the point under the tap.
     */
    void onTap(float x, float y) {
        Marker hit = null;
        double best = Double.MAX_VALUE;
        for (Marker marker : liveMarkers()) {
            Point p = projection.toScreenLocation(marker.getPosition());
            if (p == null) {
                continue;
            }
            int w = DEFAULT_ICON_SIZE;
            int h = DEFAULT_ICON_SIZE;
            BitmapDescriptor icon = marker.getIcons().isEmpty() ? null : marker.getIcons().get(0);
            if (icon != null && icon.getWidth() > 0 && icon.getHeight() > 0) {
                w = icon.getWidth();
                h = icon.getHeight();
            }
            float left = p.x - marker.getAnchorU() * w;
            float top = p.y - marker.getAnchorV() * h;
            if (x < left || x > left + w || y < top || y > top + h) {
                continue;
            }
            double distance = Math.hypot(x - (left + w / 2f), y - (top + h / 2f));
            if (distance <= best) {
                best = distance;
                hit = marker;
            }
        }
        if (hit != null) {
            // Without a listener, or when it does not consume the click, the info window opens.
            if (markerClickListener == null || !markerClickListener.onMarkerClick(hit)) {
                hit.showInfoWindow();
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreen(x, y));
        }
    }

    /** A fix handed to the location source's listener; the LOCATE type centres on the first one. */
    void onMyLocation(Location location) {
        if (!locationActive || location == null) {
            return;
        }
        boolean first = myLocation == null;
        myLocation = location;
        if (first && myLocationType == LOCATION_TYPE_LOCATE) {
            changeCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }

    void startLocationSource() {
        if (myLocationEnabled && locationSource != null && !locationActive && !destroyed) {
            locationActive = true;
            locationSource.activate(myLocationListener);
        }
    }

    void stopLocationSource() {
        if (locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
    }

    void destroy() {
        stopLocationSource();
        handler.removeCallbacksAndMessages(null);
        clear();
        destroyed = true;
    }

    /** The markers still on the map; markers removed one by one are dropped here. */
    private List<Marker> liveMarkers() {
        Iterator<Marker> it = markers.iterator();
        while (it.hasNext()) {
            if (it.next().isRemoved()) {
                it.remove();
            }
        }
        return markers;
    }
}
