/*
 * Shows a server-provided list of remind notice settings as tappable rows, with a tick on the
 * selected type id. onViewCreated reads the preselected id from the arguments and starts
 * GetRemindSettingsRequest; onRestComplete stores the result and showSettings rebuilds the rows. A
 * tap goes through select, which updates selectTypeId and redraws, then either hands the id to the
 * Callback or posts the picked row as JSON and finishes the host activity. Setting a Callback
 * before the tap is what picks between the two paths.
 */
package com.taltevo.android.vendor.modual.remind.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.vendor.modual.remind.event.SelectRemindNoticeEvent;
import com.taltevo.android.vendor.modual.remind.request.GetRemindSettingsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.GetRemindSettingsRestResponse;
import com.taltevo.rest.remind.RemindSettingDTO;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The notice types a remind can have, with the chosen one ticked. Inside the notice panel a pick
 * goes to the Callback; on its own page (FragmentLaunch) the pick is posted as a
 * SelectRemindNoticeEvent and the page closes.
 */
public class RemindNoticeSettingFragment extends BaseFragment implements RestCallback {

    public interface Callback {
        /**
         * Receives the remind type id of the tapped row, which is null if the server sent none.
         */
        void onSelected(Integer selectTypeId);
    }

    /**
     * Null until the arguments supply one or a row is tapped; while it is null no row is ticked.
     */
    private Integer selectTypeId;
    private Callback callback;
    private LinearLayout llTypes;
    /**
     * Null until the request succeeds; showSettings then draws no rows.
     */
    private List<RemindSettingDTO> settings;

    /**
     * Null ids leave their keys out entirely, which lets onViewCreated tell "no selection" apart
     * from zero through containsKey.
     */
    public static Bundle newBundle(Integer selectTypeId, Long remindId, String remindIdentifier) {
        Bundle bundle = new Bundle();
        if (selectTypeId != null) {
            bundle.putInt("selectedTypeId", selectTypeId);
        }
        if (remindId != null) {
            bundle.putLong("remindId", remindId);
        }
        bundle.putString("remindIdentifier", remindIdentifier);
        return bundle;
    }

    public static RemindNoticeSettingFragment newInstance(Integer selectTypeId, Long remindId, String remindIdentifier) {
        RemindNoticeSettingFragment fragment = new RemindNoticeSettingFragment();
        fragment.setArguments(newBundle(selectTypeId, remindId, remindIdentifier));
        return fragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_remind_option_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getInt would give 0 for a missing key, so the containsKey check keeps selectTypeId null
        // instead.
        if (getArguments() != null && getArguments().containsKey("selectedTypeId")) {
            selectTypeId = getArguments().getInt("selectedTypeId");
        }
        llTypes = (LinearLayout) findViewById(R.id.ll_remind_options);
        // Rows only appear once this request completes; until then the container is empty.
        GetRemindSettingsRequest request = new GetRemindSettingsRequest(getContext());
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void showSettings() {
        // Clearing first means a redraw after a tap replaces the rows instead of adding a second
        // set.
        llTypes.removeAllViews();
        if (settings == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final RemindSettingDTO dto : settings) {
            View row = inflater.inflate(R.layout.list_item_remind_option, llTypes, false);
            TextView tvName = row.findViewById(R.id.tv_remind_option_name);
            View ivChecked = row.findViewById(R.id.iv_remind_option_checked);
            tvName.setText(dto.getRemindDisplayName());
            // Integer.equals compares values, so a row with id 2 is ticked when selectTypeId is 2,
            // and a null row id is never ticked. INVISIBLE, unlike GONE, keeps the tick's space in
            // the row.
            ivChecked.setVisibility(dto.getRemindTypeId() != null && dto.getRemindTypeId().equals(selectTypeId) ? View.VISIBLE : View.INVISIBLE);
            // dto is final, so each listener captures its own row's setting.
            row.setOnClickListener(v -> select(dto));
            llTypes.addView(row);
        }
    }

    private void select(RemindSettingDTO dto) {
        // Updated and redrawn before reporting, so the tick moves at once in panel mode.
        selectTypeId = dto.getRemindTypeId();
        showSettings();
        if (callback != null) {
            // With a callback the fragment stays open and posts no event.
            callback.onSelected(selectTypeId);
            return;
        }
        // Without a callback the whole setting row goes out as JSON and then the host activity
        // closes; getActivity can be null once the fragment is detached, hence the check.
        EventBus.getDefault().post(new SelectRemindNoticeEvent(GsonHelper.toJson(dto)));
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Treats the response as a GetRemindSettingsRestResponse; a null list from it leaves the
        // container empty.
        settings = ((GetRemindSettingsRestResponse) response).getResponse();
        showSettings();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Errors leave settings as they were, so the rows stay empty if nothing loaded before.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
