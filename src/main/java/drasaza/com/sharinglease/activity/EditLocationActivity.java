/*
 * onCreate binds the views, sets the title and asks the map fragment for its map asynchronously.
 * googleMap stays null until onMapReady stores it, registers the camera-idle listener, turns on
 * zoom and scroll gestures and positions the camera. Each time the camera stops, the centre is
 * written to tvLocation, and the confirm button returns that same centre as the result.
 */
package drasaza.com.sharinglease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.util.ToolClass;

/**
 * Picks a lease's position on the map. The point under the map's centre is returned as
 * "longitude,latitude" (the form ToolClass.getLngAndLat gives) under the extra "loaction", which
 * EditAdressActivity sends as lease[gps_location].
 */
public class EditLocationActivity extends BaseActivity implements OnMapReadyCallback,
        GoogleMap.OnCameraIdleListener {

    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    private GoogleMap googleMap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_location);
        ButterKnife.bind(this);
        setToolbar(toolbar, tvMiddle, getString(R.string.edit_address));
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The layout must contain a SupportMapFragment with id map; a null result makes this call
        // fail.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setOnCameraIdleListener(this);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setScrollGesturesEnabled(true);
        // The map starts at the device's last known position, marked, when there is one.
        String lngLat = ToolClass.getLngAndLat(this);
        if (!TextUtils.isEmpty(lngLat)) {
            String[] lng_lat = lngLat.split(",");
            // Longitude comes first in the string, so index 1 is used as latitude: "2.5,48.1"
            // becomes LatLng(48.1, 2.5).
            LatLng latLng = new LatLng(Double.valueOf(lng_lat[1]), Double.valueOf(lng_lat[0]));
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            googleMap.addMarker(new MarkerOptions().position(latLng));
        }
        // The zoom is set after any move and whether or not a position was found, so the map opens
        // at level 15 either way.
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    @Override
    public void onCameraIdle() {
        // Fires after the camera stops moving, so the label shows the value the button would
        // return.
        tvLocation.setText(getLocation());
    }

    private String getLocation() {
        LatLng target = googleMap.getCameraPosition().target;
        // Uses Double's default string form; for example, 2.5 and 48.1 give "2.5,48.1".
        return target.longitude + "," + target.latitude;
    }

    @OnClick(R.id.btn_location)
    public void onViewClicked() {
        // Nothing to return before the map is ready.
        if (googleMap != null) {
            Intent intent = new Intent();
            // The caller must read the result with this exact key string.
            intent.putExtra("loaction", getLocation());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
