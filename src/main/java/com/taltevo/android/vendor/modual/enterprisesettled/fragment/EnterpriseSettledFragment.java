/*
 * Builds, in code, a row of tabs above a content frame and shows one page per tab in that frame.
 * Tab names come from displayNames; the tab at index i opens the page whose order is
 * displayOrders[i], or i + 1 when that entry is missing or null. Order 1 opens
 * ListForRentsFragment with the lease options newInstance stored; any other order opens
 * ApplySettledFragment with only the category. The first tab opens on first creation, and each tap
 * replaces the page through the child fragment manager.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;

import java.util.ArrayList;

/**
 * The settle-in page with tabs, named and ordered by the lease configuration: order 1 is the
 * list of spaces for rent, any other the settle-in application.
 */
public class EnterpriseSettledFragment extends BaseFragment {
    /**
     * Generated once per process and shared by every instance, so the frame keeps the same id each
     * time this page is built in that process.
     */
    private static final int CONTAINER_ID = View.generateViewId();

    private ArrayList<String> mDisplayNames;
    private ArrayList<Integer> mDisplayOrders;
    private LinearLayout mTabs;

    /**
     * Stores each value under its own key; actionType is stored as rentType, the name select()
     * reads it back under.
     */
    public static EnterpriseSettledFragment newInstance(String actionType, Byte rentAmountFlag, Byte isLeaseIssuerFlag, Byte areaSearchFlag,
                                                        Byte hideAddressFlag, ArrayList<String> displayNames, ArrayList<Integer> displayOrders,
                                                        String rentAmountUnit, Long categoryId, Byte limitCommunityFlag) {
        EnterpriseSettledFragment fragment = new EnterpriseSettledFragment();
        Bundle args = new Bundle();
        args.putString("rentType", actionType);
        args.putSerializable("rentAmountFlag", rentAmountFlag);
        args.putSerializable("isLeaseIssuerFlag", isLeaseIssuerFlag);
        args.putSerializable("areaSearchFlag", areaSearchFlag);
        args.putSerializable("hideAddressFlag", hideAddressFlag);
        args.putStringArrayList("displayNames", displayNames);
        args.putIntegerArrayList("displayOrders", displayOrders);
        args.putString("rentAmountUnit", rentAmountUnit);
        args.putSerializable("categoryId", categoryId);
        args.putSerializable("limitCommunityFlag", limitCommunityFlag);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        mTabs = new LinearLayout(inflater.getContext());
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(mTabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        android.widget.FrameLayout content = new android.widget.FrameLayout(inflater.getContext());
        content.setId(CONTAINER_ID);
        // Zero height with weight 1 lets the content take all the height the tab row leaves.
        layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mDisplayNames = args.getStringArrayList("displayNames");
        mDisplayOrders = args.getIntegerArrayList("displayOrders");
        // Missing names mean no tabs and no page. displayOrders may stay null because select()
        // falls back on positions.
        if (mDisplayNames == null) {
            mDisplayNames = new ArrayList<>();
        }
        // 12 dp converted to pixels; for example, 36 px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDisplayNames.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(mDisplayNames.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(v -> select(index));
            // Weight 1 on zero width gives every tab an equal share of the row.
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        // After recreation the child fragment manager restores the shown page, so a page is opened
        // here only on first creation.
        if (savedInstanceState == null && !mDisplayNames.isEmpty()) {
            select(0);
        }
    }

    /**
     * Colours the chosen tab with sdk_color_theme and the others with sdk_color_black_light, then
     * swaps in the matching page.
     */
    private void select(int index) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == index ? R.color.sdk_color_theme : R.color.sdk_color_black_light));
        }
        Bundle args = getArguments();
        // Example: orders [2, 1] make tab 0 the application page and tab 1 the list; with no
        // orders, tab 0 gets order 1 and shows the list.
        int order = mDisplayOrders != null && index < mDisplayOrders.size() && mDisplayOrders.get(index) != null ? mDisplayOrders.get(index) : index + 1;
        Fragment page;
        if (order == 1) {
            page = ListForRentsFragment.newInstance(args.getString("rentType"), (Byte) args.getSerializable("rentAmountFlag"),
                    (Byte) args.getSerializable("isLeaseIssuerFlag"), (Byte) args.getSerializable("areaSearchFlag"),
                    (Byte) args.getSerializable("hideAddressFlag"), args.getString("rentAmountUnit"),
                    (Long) args.getSerializable("categoryId"), (Byte) args.getSerializable("limitCommunityFlag"));
        } else {
            page = ApplySettledFragment.newInstance((Long) args.getSerializable("categoryId"));
        }
        // replace() drops the previous page, so switching tabs rebuilds it and loses its state.
        getChildFragmentManager().beginTransaction().replace(CONTAINER_ID, page).commit();
    }
}
