/*
 * Shows the reminder list, reusing the base list fragment and changing its behaviour for one flag.
 * The static helpers build only the argument Bundle; parseData reads the title and the
 * isWorkmateRemind flag. When that flag is set, lazy loading is off, the invite button is
 * inflated, style 1 is fixed, and filtering and list-style switching are disabled.
 * updateCalendarSize sizes the calendar tiles from the screen height once the calendar has been
 * laid out.
 */
package com.taltevo.android.vendor.modual.remind.fragment;

import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.taltevo.android.R;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.remind.RemindPreferences;

public class RemindListFragment extends BaseRemindListFragment{

    private String title;
    private boolean isWorkmateRemind;

    /**
     * Returns arguments, not a fragment; null organization or user ids are left out of the Bundle.
     */
    public static Bundle newInstance(String title, Long organizationId, Long targetUserId, String targetUserName, boolean isWorkmateRemind){
        Bundle bundle = new Bundle();
        bundle.putString("displayName", title);
        bundle.putString("targetUserName", targetUserName);
        if(organizationId != null){
            bundle.putLong("organizationId", organizationId);
        }
        if(targetUserId != null){
            bundle.putLong("targetUserId", targetUserId);
        }
        bundle.putBoolean("isWorkmateRemind", isWorkmateRemind);
        return bundle;
    }

    /**
     * Overloads with no title pass null, so parseData keeps the base title.
     */
    public static Bundle newInstance(Long organizationId, Long targetUserId, String targetUserName){
        return newInstance(null, organizationId, targetUserId, targetUserName, false);
    }

    public static Bundle newInstance(Long organizationId, Long targetUserId, String targetUserName, boolean isWorkmateRemind) {
        return newInstance(null, organizationId, targetUserId, targetUserName, isWorkmateRemind);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void parseData() {
        // The base class parses first; the title and workmate flag are applied on top of it.
        super.parseData();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        title = bundle.getString("displayName");
        if (!Utils.isNullString(title)) {
            setTitle(title);
        }
        isWorkmateRemind = bundle.getBoolean("isWorkmateRemind", false);
        if(isWorkmateRemind){
            // In workmate mode the list loads without waiting for lazy loading.
            isOpenLazyLoad = false;
        }
    }

    @Override
    public void onVisible(){
        super.onVisible();
        // Style and invite button are left unchanged while a dialog fragment is shown.
        if (isShowDialogFragment()) {
            return;
        }

        if(isWorkmateRemind){
            inflateButtonInvite();
            setCurrentStyle(1);
        }else {
            // Outside workmate mode the stored style is used, defaulting to 0.
            setCurrentStyle(RemindPreferences.getRemindStyle(0));
        }
    }

    @Override
    protected void updateCalendarSize() {
        if (getContext() == null || isFinishing() || !isAdded()) {
            return;
        }
        if (materialCalendarView == null) {
            return;
        }
        materialCalendarView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removes itself so the sizing runs once, on the first draw after layout, when
                // getWidth is known.
                materialCalendarView.getViewTreeObserver().removeOnPreDrawListener(this);
                int height =
                        DensityUtils.displayHeight(getContext()) - DensityUtils.getStatusBarHeight(getActivity()) -
                                DensityUtils.getStatusBarHeight(getActivity()) -
                                DensityUtils.getNavigationBarHeight(getActivity()) -
                                getResources().getDimensionPixelOffset(R.dimen.remind_main_tab_height);

                int calendarHeight = height - getResources().getDimensionPixelOffset(R.dimen.workbench_panel_calendar_week_height)
                        - getResources().getDimensionPixelOffset(R.dimen.workbench_panel_calendar_date_height_height) - (int) (height * 0.1f);
                int maxTitleHeight = DensityUtils.dp2px(getContext(), 85.0f);
                int minTitleHeight = DensityUtils.dp2px(getContext(), 53.0f);
                // Divides the space among six week rows and clamps each tile to 53–85 dp; for
                // example, height 1800 px minus 100 and 100 px headers and 180 px (10%) leaves
                // 1420, and 1420/6 gives 236 px, within 159–255 px at 3x density.
                calendarHeight = Math.max(minTitleHeight, Math.min(maxTitleHeight, calendarHeight / 6));
                // Seven columns, one per weekday.
                int width = materialCalendarView.getWidth() / 7;
                materialCalendarView.setTileHeight(calendarHeight);
                materialCalendarView.setTileWidth(width);
                uiProgress.setDescMarginBottom(0);
                materialCalendarView.invalidateDecorators();
                return true;
            }
        });
    }

    @Override
    protected boolean isFilterValid(){
        // Workmate mode turns off filtering regardless of the base rule.
        if(isWorkmateRemind){
            return false;
        }
        return super.isFilterValid();
    }

    @Override
    protected boolean isSetListStyleValid(){
        if(isWorkmateRemind){
            return false;
        }
        return super.isSetListStyleValid();
    }
}
