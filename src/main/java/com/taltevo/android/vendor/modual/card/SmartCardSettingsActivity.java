/*
 * Three switches mirror the CardPreferences flags: each starts from the stored value and saves on
 * change. Access and payment changes also post UpdateSmartCardFuncEvent, since they change what
 * the card codes carry; auto-open only saves.
 */
package com.taltevo.android.vendor.modual.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.card.event.UpdateSmartCardFuncEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The smart card settings: open the card on start, and whether its code also opens doors and pays.
 */
public class SmartCardSettingsActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, SmartCardSettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_card_settings);
        CompoundButton swAutoOpen = findViewById(R.id.sw_auto_open);
        CompoundButton swAccess = findViewById(R.id.sw_support_access);
        CompoundButton swPay = findViewById(R.id.sw_support_pay);
        // States are set before the listeners are attached, so loading them neither saves nor
        // posts an event.
        swAutoOpen.setChecked(CardPreferences.isAutoOpen());
        swAccess.setChecked(CardPreferences.isSupportAccess());
        swPay.setChecked(CardPreferences.isSupportPay());
        swAutoOpen.setOnCheckedChangeListener((b, checked) -> CardPreferences.saveAutoOpen(checked));
        swAccess.setOnCheckedChangeListener((b, checked) -> {
            // The value is saved before the event is posted, so a subscriber reading
            // CardPreferences sees the new value.
            CardPreferences.saveSupportAccess(checked);
            EventBus.getDefault().post(new UpdateSmartCardFuncEvent());
        });
        swPay.setOnCheckedChangeListener((b, checked) -> {
            CardPreferences.saveSupportPay(checked);
            EventBus.getDefault().post(new UpdateSmartCardFuncEvent());
        });
    }
}
