/*
 * Hosts FamilyMemberFragment for one family id. actionActivity puts the id and the address JSON
 * into the Intent, and onCreate passes the id to the fragment as its argument.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.family.FamilyMemberFragment;

/**
 * A family (route family/d): its members. addressJson is the cached address of the family when
 * there is one.
 */
public class IntoFamilyActivity extends BaseFragmentActivity {
    private static final String KEY_FAMILY_ID = "familyId";
    private static final String KEY_ADDRESS_JSON = "addressJson";

    public static void actionActivity(Context context, Long familyId, String addressJson) {
        Intent intent = new Intent(context, IntoFamilyActivity.class);
        // A null family id is sent as 0, which is also what the fragment gets when the extra is
        // missing.
        intent.putExtra(KEY_FAMILY_ID, familyId == null ? 0L : familyId);
        intent.putExtra(KEY_ADDRESS_JSON, addressJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_into_family);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            FamilyMemberFragment fragment = new FamilyMemberFragment();
            Bundle args = new Bundle();
            args.putLong(FamilyMemberFragment.KEY_FAMILY_ID, getIntent().getLongExtra(KEY_FAMILY_ID, 0L));
            fragment.setArguments(args);
            // replace removes anything already in fl_container before adding the fragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }
}
