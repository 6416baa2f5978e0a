/*
 * Defers building a pager page's real fragment until the holder first resumes. newInstance stores
 * the target class name and its arguments in the holder's own arguments, and onCreateView gives
 * the holder an empty FrameLayout whose id survives re-creation. onResume, finding no child in
 * that frame, builds the class through the child fragment manager's factory and adds it at once.
 * Because the id is saved, a restored child finds its frame again, and the lookup in onResume then
 * sees it, so no second copy is added.
 */
package com.taltevo.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Stands in a pager page for a fragment that is created only when the page first shows: the
 * fragment named by its class is then built with its arguments and added as a child.
 */
public class FragmentDelayer extends Fragment {

    private static final String KEY_CLASS_NAME = "fragment_delayer_class_name";
    private static final String KEY_ARGUMENTS = "fragment_delayer_arguments";
    private static final String KEY_CONTAINER_ID = "fragment_delayer_container_id";

    /**
     * Id of the FrameLayout that holds the child. It stays NO_ID until onCreateView first runs, is
     * then generated once, and is saved so that a restored child's container id still matches.
     */
    private int containerId = View.NO_ID;

    public static FragmentDelayer newInstance(String className, Bundle arguments) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLASS_NAME, className);
        bundle.putBundle(KEY_ARGUMENTS, arguments);
        FragmentDelayer fragment = new FragmentDelayer();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        if (savedInstanceState != null) {
            // After re-creation the child fragment manager re-attaches the child to its old
            // container id, so the frame must get that same id back.
            containerId = savedInstanceState.getInt(KEY_CONTAINER_ID, containerId);
        }
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId();
        }
        frameLayout.setId(containerId);
        return frameLayout;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A child already in the frame, added on an earlier resume or restored by the fragment
        // manager, means nothing is built, so resuming after a pause adds nothing.
        if (getChildFragmentManager().findFragmentById(getView().getId()) == null) {
            Fragment fragment = getChildFragmentManager().getFragmentFactory()
                    .instantiate(requireContext().getClassLoader(), getArguments().getString(KEY_CLASS_NAME));
            fragment.setArguments(getArguments().getBundle(KEY_ARGUMENTS));
            // commitNow adds the child before onResume returns, so the next onResume finds it at
            // once.
            getChildFragmentManager().beginTransaction().add(getView().getId(), fragment).commitNow();
        }
    }
}
