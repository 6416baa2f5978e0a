/*
 * A debug screen that calls BaseFragment's top-tip methods with fixed strings, so their look and
 * timing can be checked by hand. onCreateView inflates the layout, and onViewCreated sets the
 * title and wires the three buttons.
 */
package com.taltevo.android.developer.uidebug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;

/**
 * Debug page for the top tips of BaseFragment: a plain tip, a delayed one and a warning.
 */
public class ToptipDebugFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_toptip_debug_mainscreen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.toptip_debug_title_mainscreen);
        view.findViewById(R.id.btn_toptip_normal).setOnClickListener(v -> showTopTip(getString(R.string.toptip_debug_text_mainscreen)));
        // The same call as the plain tip, with true as the second argument; the warning below uses
        // its own string and method.
        view.findViewById(R.id.btn_toptip_delay).setOnClickListener(v -> showTopTip(getString(R.string.toptip_debug_text_mainscreen), true));
        view.findViewById(R.id.btn_toptip_warning).setOnClickListener(v -> showWarningTopTip(getString(R.string.toptip_debug_warning_mainscreen)));
    }
}
