/*
 * Shows the same error page as an embeddable fragment. newInstance packs a situation and an
 * optional description into the arguments, and onViewCreated reads them back and picks the 404 or
 * generic look. A non-empty description replaces the default message for whichever look is chosen.
 */
package com.taltevo.android.router;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class RouterErrorFragment extends Fragment {

    private ImageView mImg;
    private TextView mTvDesc;
    private String desc;
    private String situation;

    /**
     * Either argument may be null. A null or empty desc falls back to the string resource of the
     * chosen case.
     */
    public static Fragment newInstance(String situation, String desc){
        RouterErrorFragment fragment = new RouterErrorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("situation", situation);
        bundle.putString("desc", desc);//优先使用描述信息,其次使用默认描述信息
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_error, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments both fields stay null, which routes to x404 below with the default 404
        // text.
        if(getArguments() != null){
            desc = getArguments().getString("desc");
            situation = getArguments().getString("situation");
        }
        mImg = (ImageView) view.findViewById(R.id.img);
        mTvDesc = (TextView) view.findViewById(R.id.tv_desc);

        // Both checks read the same "situation" key, so only a non-null value containing "404"
        // gets x404 here. For example "404" goes to x404 and "500" goes to error().
        if(getArguments() != null && getArguments().getString("situation")!=null){

            if (situation != null && situation.contains("404")) {
                x404();
            } else {
                error();
            }
        }else {
            x404();
        }
    }

    private void x404() {
        mImg.setImageResource(R.drawable.uikit_blankpage_coming_soon_icon);
        // TextUtils.isEmpty treats "" the same as null, so an empty desc still shows the default
        // 404 message.
        mTvDesc.setText(TextUtils.isEmpty(desc)? getString(R.string.router_error_msg_404) : desc);
    }

    private void error() {
        mImg.setImageResource(R.drawable.ic_router_error);
        // Same fallback rule as x404, but the default is the generic error text.
        mTvDesc.setText(TextUtils.isEmpty(desc)? getString(R.string.router_error_msg_default): desc);
    }
}
