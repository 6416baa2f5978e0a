/*
 * Holds the combos that become the main screen's pages; the constructor keeps only the visible
 * ones, in order. Each page's fragment and title come from the combo at that index. The static
 * helpers turn the app config's comma-separated combo names into ComboType values and create a
 * combo for a type by reflection on its class name. Callers combine them to build the list passed
 * in.
 */
package com.taltevo.android.vendor.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.vendor.main.ComboType;
import com.taltevo.android.vendor.main.combo.BaseCombo;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the main screen, one per visible combo (tab), in order. The fixed tabs come from
 * the app config's "combos" (getComboTypes).
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseCombo> mCombos = new ArrayList<>();

    public MainFragmentPagerAdapter(FragmentManager fm, List<BaseCombo> combos) {
        // Legacy behavior: pages that are off screen are still resumed and receive
        // setUserVisibleHint calls.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        // A null list gives an adapter with no pages.
        if (combos != null) {
            for (BaseCombo combo : combos) {
                if (combo.isVisible()) {
                    mCombos.add(combo);
                }
            }
        }
    }

    /** The combo types named in the app config, in their order; unknown names are skipped. */
    public static List<ComboType> getComboTypes() {
        List<ComboType> types = new ArrayList<>();
        String combos = TaltevoApp.getBaseConfig().getCombos();
        // Names that fromName does not map, types without a combo class and repeated names are
        // dropped; "a,b,a" with two known names yields [a, b].
        for (String name : combos.split(",")) {
            ComboType type = ComboType.fromName(name);
            if (type != null && type.getComboClassName() != null && !types.contains(type)) {
                types.add(type);
            }
        }
        return types;
    }

    /** A combo of the given type (its class named by the type), or null if it cannot be made. */
    public static BaseCombo createCombo(ComboType type) {
        if (type == null || type.getComboClassName() == null) {
            return null;
        }
        try {
            // Needs a public no-argument constructor. Any failure (missing class, wrong type,
            // constructor error) is printed and gives null.
            return (BaseCombo) Class.forName(type.getComboClassName()).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public BaseCombo getCombo(int position) {
        return mCombos.get(position);
    }

    public List<BaseCombo> getCombos() {
        // Returns the live list, not a copy; its indexes match page positions.
        return mCombos;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment stored for the page yet.
        return mCombos.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mCombos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCombos.get(position).getName();
    }
}
