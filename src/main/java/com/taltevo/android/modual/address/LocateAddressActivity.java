/*
 * Edits or displays a place. buildBundle packs an address, a name and an optional coordinate pair,
 * and actionActivity adds the read-only flag. onCreate fills the two fields and centres the map on
 * the coordinate when both halves are present. In edit mode, the confirm item builds an Address
 * from the trimmed fields and the stored coordinate, posts it on the EventBus and closes.
 * Read-only mode disables the fields and inflates no menu, so nothing is posted. The MapView is
 * driven through the activity's resume, pause and destroy callbacks.
 */
package com.taltevo.android.modual.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows a place on the map and lets the user name it; confirming posts the {@link Address} on the
 * event bus. Opened read-only it only shows the place.
 */
public class LocateAddressActivity extends BaseFragmentActivity {
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_NAME = "name";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_READ_ONLY = "readOnly";

    private MapView mMapView;
    private EditText mEtName;
    private EditText mEtAddress;
    private boolean mReadOnly;
    /**
     * These stay null unless both coordinates came in the extras, and then the posted Address
     * carries a null latitude and longitude.
     */
    private Double mLatitude;
    private Double mLongitude;

    public static Bundle buildBundle(String address, String name) {
        return buildBundle(address, name, null, null);
    }

    public static Bundle buildBundle(String address, Double latitude, Double longitude) {
        return buildBundle(address, null, latitude, longitude);
    }

    public static Bundle buildBundle(String address, String name, Double latitude, Double longitude) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ADDRESS, address);
        bundle.putString(KEY_NAME, name);
        // Coordinates are stored only as a pair, so a single value on its own is dropped.
        if (latitude != null && longitude != null) {
            bundle.putDouble(KEY_LATITUDE, latitude);
            bundle.putDouble(KEY_LONGITUDE, longitude);
        }
        return bundle;
    }

    public static void actionActivity(Activity activity, Bundle bundle) {
        actionActivity(activity, bundle, false);
    }

    public static void actionActivity(Activity activity, Bundle bundle, boolean readOnly) {
        Intent intent = new Intent(activity, LocateAddressActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Added after the bundle, so it overrides any readOnly key the bundle carries.
        intent.putExtra(KEY_READ_ONLY, readOnly);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locate_address);
        mMapView = findViewById(R.id.map_view);
        mEtName = findViewById(R.id.et_name);
        mEtAddress = findViewById(R.id.et_address);

        // Missing extras are treated as an empty bundle, so every read falls back to its default:
        // empty fields, editable, and no map centring.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        mReadOnly = extras.getBoolean(KEY_READ_ONLY, false);
        mEtName.setText(extras.getString(KEY_NAME));
        mEtAddress.setText(extras.getString(KEY_ADDRESS));
        mEtName.setEnabled(!mReadOnly);
        mEtAddress.setEnabled(!mReadOnly);
        if (extras.containsKey(KEY_LATITUDE) && extras.containsKey(KEY_LONGITUDE)) {
            mLatitude = extras.getDouble(KEY_LATITUDE);
            mLongitude = extras.getDouble(KEY_LONGITUDE);
            // Only the map centre is moved; the zoom level is left as it was.
            mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mLatitude, mLongitude)));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without this menu the confirm item cannot be chosen, which is what keeps read-only mode
        // from posting.
        if (!mReadOnly) {
            getMenuInflater().inflate(R.menu.menu_locate_address, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_confirm) {
            String address = mEtAddress.getText().toString().trim();
            // The address is required; when Utils.isNullString rejects the trimmed text, a toast
            // is shown and the screen stays open.
            if (Utils.isNullString(address)) {
                ToastManager.show(this, R.string.locate_address_empty_hint);
                return true;
            }
            Address result = new Address();
            result.setAddress(address);
            String name = mEtName.getText().toString().trim();
            // A blank name falls back to the address. For example, address "5 Main Road" with no
            // name is posted with the name "5 Main Road".
            result.setName(Utils.isNullString(name) ? address : name);
            result.setLatitude(mLatitude);
            result.setLongitude(mLongitude);
            // Posted before finish; subscribers receive the Address object itself.
            EventBus.getDefault().post(result);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView follows the activity's lifecycle: it resumes after the activity, and it is
        // paused and destroyed before the activity's own teardown.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
}
