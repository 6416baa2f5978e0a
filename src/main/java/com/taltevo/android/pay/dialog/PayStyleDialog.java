/*
 * Lists the pay styles given as JSON objects and returns the tapped object to a listener. mItems
 * holds the objects, and refresh() rebuilds the adapter's labels from it in the same order, so a
 * list position indexes straight into mItems. mStateText picks the status line shown with the
 * list: a string resource id, or 0 to hide it. The setters may be called before show(), because
 * refresh() waits for onCreate.
 */
package com.taltevo.android.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The v1 cashier's choice of online pay style (WeChat, Alipay…), from the pay server's list: each
 * item is a JSON object with onlinePayStyleNo, onlinePayStyleName, status and description.
 * Until the list arrives it shows loading; then the list, "none" or "failed".
 */
public class PayStyleDialog extends Dialog {

    public interface OnItemClickListener {
        void onItemClick(JSONObject jsonObject);
    }

    private final List<JSONObject> mItems = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTvState;
    private ListView mListView;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Starts as the loading text, so a dialog shown before any data arrives says it is loading.
     */
    private int mStateText = R.string.pay_style_loading;

    public PayStyleDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay_style);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        mTvState = findViewById(R.id.tv_state);
        mListView = findViewById(R.id.list_view);
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnItemClickListener != null) {
                // The position matches an mItems index because the adapter holds exactly one label
                // per entry, added in the same order by refresh().
                mOnItemClickListener.onItemClick(mItems.get(position));
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setPayStyleArray(JSONArray array) {
        mItems.clear();
        // A null array, or one with no objects, leaves the list empty and, with mStateText
        // cleared, shows no status text either; callers use showEmpty() to say there is nothing.
        // Entries that aren't JSON objects are dropped.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                mItems.add(item);
            }
        }
        mStateText = 0;
        refresh();
    }

    public void showEmpty() {
        mItems.clear();
        mStateText = R.string.pay_style_empty;
        refresh();
    }

    public void showFailed() {
        mItems.clear();
        mStateText = R.string.pay_failure;
        refresh();
    }

    private void refresh() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.clear();
        for (JSONObject item : mItems) {
            // The label is onlinePayStyleName, or onlinePayStyleNo when the name is missing, or an
            // empty string when both are missing.
            mAdapter.add(item.optString("onlinePayStyleName", item.optString("onlinePayStyleNo")));
        }
        mAdapter.notifyDataSetChanged();
        mTvState.setVisibility(mStateText == 0 ? View.GONE : View.VISIBLE);
        if (mStateText != 0) {
            mTvState.setText(mStateText);
        }
    }
}
