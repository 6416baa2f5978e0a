/*
 * Base fragment for the app. It offers action bar helpers that use the host's BaseActionBar first
 * and fall back to the AppCompat support ActionBar. It runs a delayed init hook 150 ms after the
 * first draw. It sends network requests through the host activity or RestRequestManager, and it
 * shows top tips and a progress dialog. onCreate reads the activity intent, onViewCreated arms the
 * one-shot draw hook, and onDestroyView cancels requests tagged with this fragment and any pending
 * delayed init. Options item clicks are throttled per item id.
 */
package com.taltevo.android.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.app.Constant;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.common.navigationbar.BaseActionBar;
import com.taltevo.android.manager.CrashMonitorManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.TopTip;
import com.taltevo.android.utils.Utils;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

import java.util.HashMap;
import java.util.Map;

public class BaseFragment extends Fragment implements Constant {
    protected String mActionBarTitle;

    protected ProgressDialog mProgressDialog;

    /**
     * Checks isFinishing again when it runs, because the activity may start finishing during the
     * 150 ms delay. onDestroyView removes it from the main handler.
     */
    private Runnable delayInitRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                onDelayInit();
            }
        }
    };

    /**
     * Last accepted click time, keyed by menu item id. Only onOptionsItemSelected reads or writes
     * it.
     */
    private Map<Integer, Long> mClickTimeMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the title from the host activity's intent, not from the fragment's own arguments.
        parseArguments();

        setHasOptionsMenu(true);

        // getSupportActionBar casts the host to AppCompatActivity, so this needs such a host.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                // Removes itself first so the delayed init is scheduled only once per view.
                // Returning true lets the first frame draw.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                if(!isFinishing()) {
                    TaltevoApp.getMainHandler().postDelayed(delayInitRunnable, 150);
                }
                return true;
            }
        });
    }

    public BaseActionBar getBaseActionBar() {
        FragmentActivity fragmentActivity = getActivity();
        // Returns null when there is no host, the host is finishing, or the host is not a
        // BaseFragmentActivity. Callers then fall back to the support ActionBar.
        if(fragmentActivity != null && !fragmentActivity.isFinishing() && fragmentActivity instanceof BaseFragmentActivity){
            BaseActionBar actionBar = ((BaseFragmentActivity) fragmentActivity).getBaseActionBar();
            return actionBar;
        }
        return null;
    }

    public ActionBar getSupportActionBar() {
        if(getActivity() !=null && !getActivity().isFinishing()) {
            return ((AppCompatActivity) getActivity()).getSupportActionBar();
        }
        return null;
    }

    public void setTitle(int titleRes) {

        // BaseActionBar takes a String, so the resource is resolved here. The support ActionBar
        // takes the resource id directly.
        if (getBaseActionBar() != null) {
            getBaseActionBar().setTitle(getString(titleRes));
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleRes);
        }
    }

    public void setTitle(String title) {

        if (getBaseActionBar() != null) {
            getBaseActionBar().setTitle(title);
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Only BaseActionBar has a divider, so this does nothing with a plain support ActionBar.
     */
    public void setShowDivide(boolean showDivide) {
        if (getBaseActionBar() != null) {
            getBaseActionBar().setShowDivide(showDivide);
        }
    }

    public void setSubtitle(String subtitle){
        if (getBaseActionBar() != null) {
            getBaseActionBar().setSubtitle(subtitle);
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(subtitle);
        }
    }

    public void setActionBarBackgroundColor(Integer color) {

        if (getBaseActionBar() != null) {
            getBaseActionBar().setBackgroundColor(color);
        } else if (getSupportActionBar() != null) {
            // The support ActionBar needs a drawable, so the color is wrapped in a ColorDrawable.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    @Override
    public void onDestroyView() {

        // Cancels requests queued with this fragment as tag, which the fallback branch of
        // executeRequest adds.
        RestRequestManager.cancelAll(this);
        if (CrashMonitorManager.isChangeSceneTag(getContext())) {
            // 我们将切换场景重置放到onDestroyView来做
            CrashMonitorManager.resetBuglySceneTag(getContext());
        }
        // Without this, a delay still pending when the view is torn down would call onDelayInit
        // after the view is gone.
        TaltevoApp.getMainHandler().removeCallbacks(delayInitRunnable);
        super.onDestroyView();
    }

    public boolean onBackPressed() {
        return false;
    }

    protected void onDelayInit() {
    }

    /**
     * A fragment with no activity counts as finishing, so the hooks and tips that check this skip
     * it.
     */
    protected boolean isFinishing() {
        if (getActivity() != null) {
            return getActivity().isFinishing();
        }
        return true;
    }

    /**
     * Returns null before the view is created or after it is destroyed. The generic return type
     * spares callers a cast.
     */
    protected final <T extends View> T findViewById(int viewId) {
        if (getView() == null) {
            return null;
        }
        return getView().findViewById(viewId);
    }

    public void showTopTip(String text) {
        showTopTip(text, false);
    }

    /**
     * The delay flag is passed on as the tip's pin setting.
     */
    public void showTopTip(String text, boolean delay) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            TopTip.Param param = new TopTip.Param();
            param.message = text;
            param.pin = delay;
            TopTip.show(getActivity(), param);
        }
    }

    public void showWarningTopTip(String text){
        // Style 1 is the style this class uses for warning tips.
        showTopTip(text, false, 1);
    }

    public void showTopTip(String text, boolean delay, int style) {
        if(isFinishing()){
            return;
        }
        TopTip.Param param = new TopTip.Param();
        param.message = text;
        param.style = style;
        param.pin = delay;
        TopTip.show(getActivity(), param);
    }


    protected void showProgress() {
        // Uses progress type 7 to choose the default message through Utils.getProgressDialogMsg.
        showProgress(7);
    }

    public void showProgress(int progressType) {
        showProgress(Utils.getProgressDialogMsg(getActivity(), progressType));
    }

    public void showProgress(String text) {
        // The dialog needs an attached activity, so the call is skipped when the fragment is not
        // added.
        if (!isAdded()) {
            return;
        }

        // The dialog is created once and reused. Its message and listeners are set again on every
        // show.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        mProgressDialog.setMessage(text);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // The key listener swallows Back, so only hideProgress or outside code can dismiss the
        // dialog.
        mProgressDialog.setOnKeyListener(mProgressDialogListener);
        mProgressDialog.show();
    }

    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Uses the host's executeRequest when the host is a live BaseFragmentActivity. Otherwise the
     * request is queued with this fragment as tag, so onDestroyView cancels it.
     */
    public void executeRequest(Request request) {
        if(getActivity() != null && !getActivity().isFinishing()
                && getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity)getActivity()).executeRequest(request);
        }else {
            RestRequestManager.addRequest(request, this);
        }
    }

    /**
     * Cancels by the same routing that executeRequest uses.
     */
    public void executeCancel(Request request) {
        if(getActivity() != null && !getActivity().isFinishing()
                && getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity)getActivity()).executeCancel(request);
        }else {
            RestRequestManager.cancelRequest(request);
        }
    }

    private void parseArguments() {
        if (getActivity() != null && getActivity().getIntent() != null) {
            mActionBarTitle = getActivity().getIntent().getStringExtra("displayName");
        }
    }

    /**
     * Subclasses override this, not onOptionsItemSelected, to receive only throttled clicks.
     */
    public boolean onOptionsItemMildSelected(MenuItem item) {
        return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ignore repeated clicks on the same item within the response gap
        long now = System.currentTimeMillis();
        // lastTime is 0 for an item never clicked, so its first click always passes. Take a gap G
        // with clicks at t, then t+G/2, then t+G+1. The second click is rejected and not recorded,
        // so the third is measured from t and passes.
        long lastTime = mClickTimeMap.containsKey(item.getItemId())?(mClickTimeMap.get(item.getItemId())!=null?mClickTimeMap.get(item.getItemId()):0):0;
        if(now - lastTime > MildClickListener.RESPONSE_GAP_TIME) {
            mClickTimeMap.put(item.getItemId(), now);
            return onOptionsItemMildSelected(item);
        }else {
            return false;
        }
    }

    /**
     * Reads through TaltevoApp's resources rather than the fragment, so it does not need the
     * fragment to be attached.
     */
    public final String getStaticString(int resId){
        return TaltevoApp.getResources().getString(resId);
    }

    public final String getStaticString(int resId, Object... formatArgs){
        return TaltevoApp.getResources().getString(resId, formatArgs);
    }

    private DialogInterface.OnKeyListener mProgressDialogListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consumes Back so the dialog cannot be dismissed with it. Other keys go on as normal.
            if(keyCode == KeyEvent.KEYCODE_BACK){
                return true;
            }
            return false;
        }
    };
}
