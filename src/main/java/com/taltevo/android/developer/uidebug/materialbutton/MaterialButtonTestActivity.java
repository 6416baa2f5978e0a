/*
 * Shows the activity_material_button_test layout and adds no code-driven behaviour, so all its
 * content comes from that layout.
 */
package com.taltevo.android.developer.uidebug.materialbutton;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

public class MaterialButtonTestActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_button_test);
    }
}
