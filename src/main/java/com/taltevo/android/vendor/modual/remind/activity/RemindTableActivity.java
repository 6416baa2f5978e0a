/*
 * Data reaches this screen only through the intent extras that actionActivity writes and onCreate
 * reads, so both must use the same keys. onCreate sets the title and shows the start and end
 * times. It then adds one row per colleague decoded from JSON. Finally it asks ButtonLayoutMapping
 * for a button layout matching the target id and types, passing itself as the ActivityCallback.
 * When no layout matches, the button area is hidden.
 */
package com.taltevo.android.vendor.modual.remind.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.remind.Colleague;
import com.taltevo.android.vendor.modual.remind.RemindUtils;
import com.taltevo.android.vendor.modual.remind.table.button.ActivityCallback;
import com.taltevo.android.vendor.modual.remind.table.button.BaseButtonLayout;
import com.taltevo.android.vendor.modual.remind.table.button.ButtonLayoutMapping;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The remind table of a planned time: the time span and the workmates taking part, with the
 * buttons of the module that opened it (ButtonLayoutMapping) at the bottom.
 */
public class RemindTableActivity extends BaseFragmentActivity implements ActivityCallback {

    /**
     * A nullable id is put only when present, because a long extra cannot hold null; onCreate uses
     * containsKey to recover the null. targetTypes is copied into an ArrayList because
     * putStringArrayListExtra needs one. Colleagues travel as a JSON string, and a null list is
     * sent as an empty array.
     */
    public static void actionActivity(Context context, String title, Long remindTargetId, List<String> targetTypes,
                                      long startTimes, long endTimes, List<Colleague> colleagues, Long organizationId, Long targetUserId) {
        Intent intent = new Intent(context, RemindTableActivity.class);
        intent.putExtra("displayName", title);
        if (remindTargetId != null) intent.putExtra("remindTargetId", remindTargetId.longValue());
        if (targetTypes != null) intent.putStringArrayListExtra("targetTypes", new ArrayList<>(targetTypes));
        intent.putExtra("startTimes", startTimes);
        intent.putExtra("endTimes", endTimes);
        intent.putExtra("colleagues", GsonHelper.toJson(colleagues == null ? new ArrayList<>() : colleagues));
        if (organizationId != null) intent.putExtra("organizationId", organizationId.longValue());
        if (targetUserId != null) intent.putExtra("targetUserId", targetUserId.longValue());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_table);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String title = extras.getString("displayName");
        // A null or empty displayName falls back to the default table title.
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.create_remind_table_title) : title);

        TextView tvTime = (TextView) findViewById(R.id.tv_remind_table_time);
        // A missing time reads as 0, which is formatted as the epoch in local time.
        tvTime.setText(RemindUtils.getCreateRemindTime(extras.getLong("startTimes")) + " ~ "
                + RemindUtils.getCreateRemindTime(extras.getLong("endTimes")));

        // The "[]" default yields an empty list when the extra is missing. A JSON null would still
        // decode to null, hence the check below.
        List<Colleague> colleagues = GsonHelper.newGson().fromJson(extras.getString("colleagues", "[]"),
                new TypeToken<List<Colleague>>() {}.getType());
        LinearLayout llColleagues = (LinearLayout) findViewById(R.id.ll_remind_table_colleagues);
        LayoutInflater inflater = LayoutInflater.from(this);
        if (colleagues != null) {
            for (Colleague colleague : colleagues) {
                View row = inflater.inflate(R.layout.list_item_remind_member, llColleagues, false);
                TextView tvName = row.findViewById(R.id.tv_remind_member_name);
                // Only the name is shown. A colleague with only an id, such as the one the demo
                // sends, gets a row with empty text.
                tvName.setText(colleague.getSourceName());
                llColleagues.addView(row);
            }
        }

        // containsKey tells "no target" apart from an id of 0, so moduleId is null only when the
        // extra was left out.
        Long moduleId = extras.containsKey("remindTargetId") ? extras.getLong("remindTargetId") : null;
        BaseButtonLayout buttonLayout = ButtonLayoutMapping.getMapping().getButtonLayout(this, moduleId,
                extras.getStringArrayList("targetTypes"), this);
        FrameLayout flButtons = (FrameLayout) findViewById(R.id.fl_remind_table_buttons);
        // Hiding the container when no layout is returned leaves no empty strip at the bottom.
        if (buttonLayout != null) {
            flButtons.addView(buttonLayout.getView());
        } else {
            flButtons.setVisibility(View.GONE);
        }
    }
}
