/*
 * Hosts a QRCodeFragment child configured with a display type and a highlight. newInstance stores
 * both in the arguments, the type as a JSON string. On first creation, onViewCreated decodes them
 * and adds the page; after that, the child manager restores the page by itself.
 */
package com.taltevo.android.vendor.module.aclink.main.old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltevo.android.vendor.module.aclink.main.common.AclinkQrDisplayType;
import com.taltevo.android.vendor.module.aclink.main.qrcode.QRCodeFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * The QR-code tab of the old door-access screens: it shows the current QR-code page
 * (QRCodeFragment) in the display style and highlight it was given. Created without arguments
 * (as a tab host does), it shows the Lingling style without highlight.
 */
@Deprecated
public class QrAccessFragment extends Fragment {
    private static final String ARG_DISPLAY_TYPE = "displayType";
    private static final String ARG_HIGHLIGHT = "highlight";
    /**
     * Generated once per class, so all instances use the same container id within the process.
     */
    private static final int CONTAINER_ID = View.generateViewId();

    public static QrAccessFragment newInstance(AclinkQrDisplayType displayType, int highlight) {
        QrAccessFragment fragment = new QrAccessFragment();
        Bundle args = new Bundle();
        // The display type is stored as GsonHelper JSON text and decoded the same way in
        // onViewCreated.
        args.putString(ARG_DISPLAY_TYPE, GsonHelper.toJson(displayType));
        args.putInt(ARG_HIGHLIGHT, highlight);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(CONTAINER_ID);
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a restore the child manager brings back its own page, so nothing is added again.
        if (savedInstanceState != null) {
            return;
        }
        Bundle args = getArguments();
        AclinkQrDisplayType displayType = AclinkQrDisplayType.QR_DISPLAY_LINGLING;
        int highlight = 0;
        if (args != null) {
            // A null decode result keeps the QR_DISPLAY_LINGLING default; a decoded value replaces
            // it.
            AclinkQrDisplayType given = GsonHelper.fromJson(args.getString(ARG_DISPLAY_TYPE, ""), AclinkQrDisplayType.class);
            if (given != null) {
                displayType = given;
            }
            // A missing highlight reads as 0, the same as the default.
            highlight = args.getInt(ARG_HIGHLIGHT, 0);
        }
        getChildFragmentManager().beginTransaction()
                .replace(CONTAINER_ID, QRCodeFragment.Companion.newInstance(displayType, highlight))
                .commitAllowingStateLoss();
    }
}
