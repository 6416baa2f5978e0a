/*
 * Backs a RecyclerView footer row by placing a LoadingFooter view inside the item's fl_container
 * frame. It keeps its own status code next to the footer's visual state. Each status method sets a
 * footer state and the matching code together. A click on the footer reports the code current at
 * click time, so the caller can react, for example by retrying after ERROR. A new holder starts
 * out showing Loading with status LOADING.
 */
package com.taltevo.android.oa.base.holder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.LoadingFooter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoadingHolder extends RecyclerView.ViewHolder {
    /**
     * These codes are separate from LoadingFooter.State; for example COMPLETED is paired with the
     * Loading visual. No method of this class sets UNLOAD.
     */
    public static final int COMPLETED  = 0x00000000;
    public static final int LOADING    = 0x00000001;
    public static final int ERROR      = 0x00000002;
    public static final int LOADEND    = 0x00000003;
    public static final int UNLOAD     = 0x00000004;

    @IntDef({COMPLETED, LOADING, ERROR, LOADEND, UNLOAD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status{}


    private FrameLayout mContainer;
    private LoadingFooter mLoadingFooter;
    private final View footerView;
    /**
     * This holds the last code set by a status method and is read inside the click handler.
     */
    private int state;

    public LoadingHolder(View view){
        super(view);
        state = COMPLETED;
        mContainer = (FrameLayout) view.findViewById(R.id.fl_container);
        mLoadingFooter = new LoadingFooter(view.getContext());
        // The footer starts Idle while its view is attached. The loading() call at the end of the
        // constructor then moves it to Loading and LOADING.
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        footerView = mLoadingFooter.getView();
        mContainer.addView(footerView);
        loading();
    }

    public LoadingHolder(View view, int bgColor){
        super(view);
        state = COMPLETED;
        mContainer = (FrameLayout) view.findViewById(R.id.fl_container);
        mLoadingFooter = new LoadingFooter(view.getContext());
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        footerView = mLoadingFooter.getView();
        // bgColor is a color resource id, resolved through the application context, not a raw
        // color int.
        footerView.setBackgroundColor(ContextCompat.getColor(TaltevoApp.getContext(), bgColor));
        mContainer.addView(footerView);
        loading();
    }

    public void loading(){
        mLoadingFooter.setState(LoadingFooter.State.Loading);
        state = LOADING;
    }

    public void loadEnd(){
        // This is the default end hint used when no reason is given.
        mLoadingFooter.setTheEndHint("没有更多数据");
        mLoadingFooter.setState(LoadingFooter.State.TheEnd);
        state = LOADEND;
    }

    public void loadEnd(String reason){
        mLoadingFooter.setTheEndHint(reason);
        mLoadingFooter.setState(LoadingFooter.State.TheEnd);
        state = LOADEND;
    }

    /**
     * The footer goes to Idle, but LOADEND is still recorded, so a click reports the end status.
     */
    public void loadEndAndHide(){
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        state = LOADEND;
    }

    public void completed(){
        // The footer shows the Loading visual while the status recorded is COMPLETED.
        mLoadingFooter.setState(LoadingFooter.State.Loading);
        state = COMPLETED;
    }

    public void error(){
        mLoadingFooter.setState(LoadingFooter.State.Error);
        state = ERROR;
    }


    public void completedAndHideLoading(){
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        state = COMPLETED;
    }

    /**
     * Each call replaces the footer's click listener. Passing a null listener makes clicks do
     * nothing.
     */
    public void setOnItemClickListener(final OnItemClickListener listener){
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(state);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(@Status int status);
    }

}
