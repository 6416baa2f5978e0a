/*
 * Inflates the fixed footer view that follows the last attachment in the attachment list; it
 * carries no data and is never rebound.
 */
package com.taltevo.android.oa.enterprisenotice.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taltevo.android.R;

public class EnterpriseNotieFinishHolder {

    private static final String TAG = "FileManagerFinishHolder";
    public View itemView;

    public EnterpriseNotieFinishHolder(Context context){
        itemView = inflateView(context);
    }

    private static View inflateView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.item_enterprise_notice_finish, null);
        return view;
    }
}
