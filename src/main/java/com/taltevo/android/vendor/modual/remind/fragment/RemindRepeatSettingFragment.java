/*
 * Shows the repeat types fetched from the server as rows, ticking the one whose id equals the
 * repeatType passed in. onViewCreated sets the title, reads the argument and starts
 * GetRemindRepeatTypesRequest; onRestComplete stores the list and showTypes builds one row per
 * type. Tapping any row posts that type as JSON in a SelectRemindRepeatEvent and finishes the host
 * activity, without changing repeatType.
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
import com.taltevo.android.vendor.modual.remind.event.SelectRemindRepeatEvent;
import com.taltevo.android.vendor.modual.remind.request.GetRemindRepeatTypesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.GetRemindRepeatTypesRestResponse;
import com.taltevo.rest.remind.dto.RemindRepeatTypeDTO;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The repeat types a remind can have, with the chosen one ticked; a pick is posted as a
 * SelectRemindRepeatEvent and the page closes.
 */
public class RemindRepeatSettingFragment extends BaseFragment implements RestCallback {

    /**
     * Boxed, so a missing argument leaves it null and no row is ticked.
     */
    private Byte repeatType;
    private LinearLayout llTypes;
    /**
     * Null until the request completes.
     */
    private List<RemindRepeatTypeDTO> types;

    /**
     * A null repeatType adds no key, so the fragment starts with no tick instead of a zero.
     */
    public static Bundle newBundle(Byte repeatType) {
        Bundle bundle = new Bundle();
        if (repeatType != null) {
            bundle.putByte("repeatType", repeatType);
        }
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_remind_option_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.remind_repeat_title);
        // containsKey keeps repeatType null when no byte was passed, instead of getByte's default
        // of 0.
        if (getArguments() != null && getArguments().containsKey("repeatType")) {
            repeatType = getArguments().getByte("repeatType");
        }
        llTypes = (LinearLayout) findViewById(R.id.ll_remind_options);
        GetRemindRepeatTypesRequest request = new GetRemindRepeatTypesRequest(getContext());
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void showTypes() {
        // Rebuilt from scratch on each call, so a repeated response does not stack rows.
        llTypes.removeAllViews();
        if (types == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final RemindRepeatTypeDTO dto : types) {
            View row = inflater.inflate(R.layout.list_item_remind_option, llTypes, false);
            TextView tvName = row.findViewById(R.id.tv_remind_option_name);
            View ivChecked = row.findViewById(R.id.iv_remind_option_checked);
            tvName.setText(dto.getName());
            // A row is ticked only when its id is non-null and equals repeatType; a null
            // repeatType ticks nothing.
            ivChecked.setVisibility(dto.getId() != null && dto.getId().equals(repeatType) ? View.VISIBLE : View.INVISIBLE);
            row.setOnClickListener(v -> {
                // The event carries the full type as JSON; the tick is not redrawn because the
                // page closes.
                EventBus.getDefault().post(new SelectRemindRepeatEvent(GsonHelper.toJson(dto)));
                // getActivity may be null once the fragment is detached, so finish is guarded.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            });
            llTypes.addView(row);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Treats the response as the repeat-types response; a null list from it leaves the
        // container empty.
        types = ((GetRemindRepeatTypesRestResponse) response).getResponse();
        showTypes();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On error the list stays as before, which is empty on first load.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
