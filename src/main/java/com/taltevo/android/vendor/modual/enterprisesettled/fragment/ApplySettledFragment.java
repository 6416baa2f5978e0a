/*
 * Shows the apply-to-settle-in page and opens the application form from its button. The only
 * argument newInstance sets is the category id, under key_category_id, the key the forms read. On
 * a tap, all arguments go to SettleApplyActivity with the page set to PAGE_APPLY.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.enterprisesettled.settle.SettleApplyActivity;

/**
 * The "apply to settle in" page of a settle-in category: leads to the application form.
 */
public class ApplySettledFragment extends BaseFragment {
    private static final String KEY_CATEGORY_ID = "key_category_id";

    public static ApplySettledFragment newInstance(Long categoryId) {
        ApplySettledFragment fragment = new ApplySettledFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_settled, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_apply).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Copying the arguments keeps KEY_PAGE out of this fragment's own arguments; with
                // no arguments, only the page key is sent.
                Bundle args = new Bundle(getArguments() == null ? new Bundle() : getArguments());
                args.putInt(SettleApplyActivity.KEY_PAGE, SettleApplyActivity.PAGE_APPLY);
                // The form activity opens on top of this page, which stays in place below it.
                SettleApplyActivity.actionActivity(getContext(), args);
            }
        });
    }
}
