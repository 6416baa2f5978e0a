/*
 * Shows a SubmitMaterialButton that, on each click, is set to state 2 and then set back to state 1
 * by a task posted on the button 2000 ms later.
 */
package com.taltevo.android.developer.uidebug.materialbutton;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;

public class MaterialButtonActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_button);
        SubmitMaterialButton materialButton = findViewById(R.id.submit_material_button);
        materialButton.setOnClickListener(view -> {
            // Rapid clicks each post their own reset, so the button returns to state 1 two seconds
            // after the first click, even if it was clicked again in between.
            materialButton.updateState(2);
            materialButton.postDelayed(() -> {
                materialButton.updateState(1);
            }, 2000);
        });
    }
}
