/*
 * Previews a local file inside a SuperFileView backed by the Tencent X5 (TBS) reader, with a
 * UiProgress overlay for loading and error states. The path comes from the "path" argument set by
 * newInstance. init sets the title, wires the view's file-path and reader-status callbacks, and
 * then checks whether the X5 core is ready. The file is shown at once if the core is ready,
 * otherwise after QbSdk finishes initializing; if that happens while the fragment is stopped, the
 * show waits in isShowPending until onStart. Layout listeners keep long press disabled and hide
 * some reader controls on every layout pass.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.filemanager.widget.SuperFileView;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.io.File;

/**
 *   文件预览页面
 */

public class FileManagerSuperFileFragment extends BaseFragment implements UiProgress.Callback {

    private static final String TAG = "FileManagerSuperFileFragment";

    private String filePath;
    private SuperFileView mSuperFileView;
    private UiProgress mProgress;
    private FrameLayout mFlConatiner;

    /**
     * True only between onStart and onStop. It decides whether a late X5 init can show the file at
     * once.
     */
    private boolean isShowFileView;// 控制不要再show了
    /**
     * Set when X5 finished initializing while the fragment was stopped. onStart consumes it and
     * shows the file once.
     */
    private boolean isShowPending;

    public static FileManagerSuperFileFragment newInstance(String filePath) {
        Bundle args = new Bundle();
        args.putString("path", filePath);
        FileManagerSuperFileFragment fragment = new FileManagerSuperFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_filemanager_super_file, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects the argument set by newInstance. The path is read here, before init, which uses
        // it.
        filePath = getArguments().getString("path");
        init();
    }

    public void init() {
        File file = new File(filePath);
        // The title is set only when the path points to an existing regular file.
        if (file.exists() && file.isFile()) {
            setTitle(file.getName());
        }

        mFlConatiner = (FrameLayout) findViewById(R.id.fl_container);
        mSuperFileView = (SuperFileView) findViewById(R.id.filemanager_sfv_superfileview);

        mProgress = new UiProgress(getContext(),this);
        // The overlay is attached to the container only, with no content view.
        mProgress.attach(mFlConatiner,null);
        // 这里是获取文件路径的示例（获取本地文件路径为例）
        mSuperFileView.setOnGetFilePathListener(new SuperFileView.OnGetFilePathListener() {
            // Holds the last reader code handled. Once it is 12, a later 19 no longer schedules
            // the error page.
            private int code;
            @Override
            public void onGetFilePath(SuperFileView mSuperFileView) {
                // The reader asks for the file through this callback and is given the stored path.
                getFilePathAndShowFile(mSuperFileView);
            }

            // 根据阅读器回调码切换加载状态
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
                // Code 5045 switches the overlay to loading.
                if (integer != null && integer == 5045){
                    code = integer;
                    mProgress.loading();
                }

                // Code 19 schedules viewerError one second later unless 12 was already seen, and a
                // 12 arriving within that second cancels it. For example, 5045, 19, then 12 within
                // 1000 ms ends in success, while 5045 and 19 alone end in the error page.
                if (code != 12 && integer != null && integer == 19){
                    code = integer;
                    mSuperFileView.postDelayed(viewerError,1000);
                }

                if (integer != null && integer == 12){
                    code = integer;
                    // Removing the pending runnable before showing success keeps a late error page
                    // from covering a loaded file.
                    mSuperFileView.removeCallbacks(viewerError);
                    mProgress.loadingSuccess();
                }
            }
        });

        // Runs on every layout pass, so long press stays disabled after any relayout of the reader
        // view.
        mSuperFileView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSuperFileView.setLongClickable(false);
                // mOnLongClickListener consumes the event, so no long-press action reaches the
                // view.
                mSuperFileView.setOnLongClickListener(mOnLongClickListener);
            }
        });

        mSuperFileView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The tree is walked again after each layout, so reader views added later are also
                // hidden.
                controlView(mSuperFileView);
            }
        });

        checkX5CodeInited();
    }

    private void checkX5CodeInited(){
        // If the core is ready, the file shows now. Otherwise the overlay shows loading while
        // QbSdk initializes.
        if (QbSdk.isTbsCoreInited()){
            loadingSuc();
            mSuperFileView.show();
        }else {
            loading(getString(R.string.oa_file_x5_is_initialize));
            try {
                // Lets the X5 core download over a mobile connection as well as over Wi-Fi.
                QbSdk.setDownloadWithoutWifi(true);
               QbSdk.initX5Environment(getContext(), new QbSdk.PreInitCallback() {
                    @Override
                    public void onCoreInitFinished() {
                        Log.e("QbSdk", "onCoreInitFinished: " );

                    }

                    @Override
                    public void onViewInitFinished(boolean arg0) {
                        //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败
                        Log.e("QbSdk", "onViewInitFinished: "+arg0);
                        // On success the file shows now if the fragment is started, or is marked
                        // pending for onStart. On failure the error page appears, and its retry
                        // calls checkX5CodeInited again.
                        if (arg0){
                            loadingSuc();
                            if (mSuperFileView!=null && isShowFileView){
                                mSuperFileView.show();
                            } else {
                                isShowPending = true;
                            }
                        }else {
                            loadingError();
                        }
                    }
                });

                QbSdk.setTbsListener(new TbsListener() {
                    @Override
                    public void onDownloadFinish(int i) {
                        // These download and install events only keep the overlay in the loading
                        // state.
                        loading(getStaticString(R.string.oa_file_download_complete_tip));
                    }

                    @Override
                    public void onInstallFinish(int i) {
                        loading(getStaticString(R.string.oa_file_installation_complete));
                    }

                    @Override
                    public void onDownloadProgress(int i) {
                        loading(getStaticString(R.string.download_ongoing));
                    }
                });

            }catch (Exception e){

            }

        }
    }


    @Override
    public void onStart() {
        super.onStart();
        isShowFileView = true;
        // Shows a file deferred while the fragment was stopped. The flag is cleared first so the
        // show happens once.
        if (isShowPending && mSuperFileView != null) {
            isShowPending = false;
            mSuperFileView.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isShowFileView = false;
    }

    @Override
    public void todoAfterError() {
        // Retrying from the X5 error page repeats the readiness check and, if needed, the
        // initialization.
        checkX5CodeInited();
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {
        checkX5CodeInited();
    }

    private  void loadingError(){
        if (mProgress != null) mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, getStaticString(R.string.oa_file_x5_initialize_failure), getStaticString(R.string.retry));
    }

    private  void loadingSuc(){
        if (mProgress!= null)mProgress.loadingSuccess();
    }

    private   void loading(String hint){
        if (mProgress != null){
            mProgress.loading();
        }

    }

    // 拦截长按事件
    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning true marks the long press as handled.
            return true;
        }
    };


    // 隐藏掉一些功能


    private void controlView(ViewGroup root) {

        // 实现找到某些控件，让其隐藏
        int childCount = root.getChildCount();
        // Depth-first walk: nested groups are visited before their own class name is checked, and
        // every view in the tree gets a transparent background.
        for (int i = 0; i < childCount; i++) {
            View childAt = root.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                controlView((ViewGroup) childAt);
            }
            // 控制底部按钮
            if ("com.tencent.mtt.external.reader.internal.menuConfig.MenuView".equals(childAt.getClass().getName())) {
                childAt.setVisibility(View.GONE);
            }

            if ("com.tencent.mtt.external.reader.internal.QBSelectView".equals(childAt.getClass().getName())) {
                childAt.setVisibility(View.GONE);
            }

            childAt.setBackgroundResource(R.color.bg_transparent);
        }
    }

    private  Runnable viewerError = new  Runnable() {
        @Override
        public void run() {

            // The retry label is null, so this error page offers no retry.
            mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, getStaticString(R.string.oa_file_file_not_previewed), null);
        }
    };

    private void getFilePathAndShowFile(SuperFileView mSuperFileView) {
        // Hands the reader a File for the stored path. Existence was checked only when setting the
        // title.
        mSuperFileView.displayFile(new File(filePath));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the reader display when the view is destroyed.
        if (mSuperFileView != null) mSuperFileView.onStopDisplay();
    }
}
