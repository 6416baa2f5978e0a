package com.taltevo.android.vendor.main.fragment.container;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.workbench.fragment.WorkbenchFragment;
import com.taltevo.android.router.RouterErrorFragment;
import com.taltevo.android.vendor.modual.associationindex.fragment.AssociationIndexFragment;
import com.taltevo.rest.launchpadbase.LayoutType;

/**
 * Screen of the route "container/index": shows one launchpad container, chosen by the
 * "containerType" argument (a {@link LayoutType} code), for the layout "layoutId". The chosen
 * fragment is the one the main tab bar (ContainerCombo) uses for the same layout type; it is
 * embedded as a child with the arguments the tab bar would give it. "toolbarEnable" (default true)
 * shows or hides the host activity's action bar.
 */
public class ContainerFragment extends Fragment {

    public static final String KEY_CONTAINER_TYPE = "containerType";
    public static final String KEY_LAYOUT_ID = "layoutId";
    public static final String KEY_TOOLBAR_ENABLE = "toolbarEnable";

    private static final String TAG_CHILD = "container_child";

    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, ContainerFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        frameLayout.setId(R.id.container_fragment_content);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();

        boolean toolbarEnable = args.getBoolean(KEY_TOOLBAR_ENABLE, true);
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                if (toolbarEnable) {
                    actionBar.show();
                } else {
                    actionBar.hide();
                }
            }
        }

        // After a re-creation the child fragment manager restores the child itself.
        if (getChildFragmentManager().findFragmentByTag(TAG_CHILD) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container_fragment_content, createChild(args), TAG_CHILD)
                    .commitAllowingStateLoss();
        }
    }

    private Fragment createChild(Bundle args) {
        LayoutType layoutType = args.containsKey(KEY_CONTAINER_TYPE)
                ? LayoutType.fromCode((byte) args.getInt(KEY_CONTAINER_TYPE)) : null;
        Class<? extends Fragment> clazz;
        int launchpadType = 2;
        if (layoutType == null) {
            clazz = RouterErrorFragment.class;
        } else {
            switch (layoutType) {
                case WORKPLATFORM:
                    clazz = WorkbenchFragment.class;
                    launchpadType = 0;
                    break;
                case COMMUNITY:
                case COMMUNITY_TRANSFER:
                    clazz = CustomCommunityLaunchpadFragment.class;
                    launchpadType = 1;
                    break;
                case NAV_LUCENCY:
                    clazz = LucencyNavigatorLaunchpadFragment.class;
                    break;
                case NAV_STATIC:
                    clazz = OpaqueNavigatorLaunchpadFragment.class;
                    break;
                case TAB:
                    clazz = AssociationIndexFragment.class;
                    break;
                case NAV_OPAQUE:
                    clazz = OpaqueToolbarAnimationLaunchpadFragment.class;
                    break;
                default:
                    clazz = RouterErrorFragment.class;
                    break;
            }
        }

        Fragment fragment;
        try {
            fragment = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            fragment = new RouterErrorFragment();
        }
        Bundle childArgs = new Bundle(args);
        childArgs.putLong(KEY_LAYOUT_ID, args.getLong(KEY_LAYOUT_ID, 0));
        childArgs.putInt("launchpadType", launchpadType);
        childArgs.putBoolean(KEY_TOOLBAR_ENABLE, args.getBoolean(KEY_TOOLBAR_ENABLE, true));
        if (!childArgs.containsKey("displayName") && getActivity() != null
                && getActivity().getTitle() != null) {
            childArgs.putString("displayName", getActivity().getTitle().toString());
        }
        fragment.setArguments(childArgs);
        return fragment;
    }
}
