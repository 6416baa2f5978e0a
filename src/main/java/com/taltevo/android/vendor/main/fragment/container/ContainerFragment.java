/*
 * Opens a launchpad layout as a page of its own and nests the page ContainerCombo chooses for it.
 * onViewCreated reads containerType from the arguments and maps it to a LayoutType, then to a
 * fragment class. It passes a copy of the same arguments on, with key_index set to false, and
 * places that fragment in this page's content area.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.vendor.main.combo.ContainerCombo;
import com.taltevo.rest.launchpadbase.LayoutType;

/**
 * Route container/index: a launchpad layout (layoutId) of the given kind (containerType, a
 * LayoutType code) as a page of its own, with or without its toolbar (toolbarEnable). The page
 * shown is the one the main screen's container tab uses for that kind (ContainerCombo).
 */
public class ContainerFragment extends BaseFragment {

    public static void actionActivity(Context context, Bundle parameters) {
        FragmentLaunch.launch(context, ContainerFragment.class.getName(), parameters);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_container_mainscreen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On re-creation the child fragment manager restores the nested page itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        // The arguments are copied so that putting key_index doesn't change this fragment's own
        // arguments.
        Bundle args = getArguments() == null ? new Bundle() : new Bundle(getArguments());
        // A missing containerType reads as 0, so the layout type becomes
        // LayoutType.fromCode((byte) 0).
        Class fragmentClass = new ContainerCombo().getFragemtnClass(LayoutType.fromCode((byte) args.getInt("containerType")));
        args.putBoolean("key_index", false);
        Fragment content = Fragment.instantiate(getContext(), fragmentClass.getName(), args);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.layout_container_content, content)
                .commitAllowingStateLoss();
    }
}
