/*
 * Shows one long text in a full-screen input opened through FragmentLaunch. buildIntent packs the
 * title, length limit, hint, preset content and an editable flag as extras. onViewCreated reads
 * them back from the hosting activity's intent and sets up the input and a live character count.
 * The Done menu item returns the text to the caller with RESULT_OK. A read-only screen gets a
 * disabled input and no menu.
 */
package com.taltevo.android.editor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;

/**
 * Full-screen input of a long text field; "Done" returns the text as the "result" extra.
 */
public class DefaultMultiLineInputFragment extends BaseFragment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_LIMIT = "limit";
    private static final String KEY_HINT = "hint";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_EDITABLE = "editable";

    private EditText mEtContent;

    /**
     * The fragment is picked by its class name under "fragmentName". A limit of 0 or less means no
     * limit.
     */
    public static Intent buildIntent(Context context, String title, int limit, String hint, String content, boolean editable) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", DefaultMultiLineInputFragment.class.getName());
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_LIMIT, limit);
        intent.putExtra(KEY_HINT, hint);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_EDITABLE, editable);
        return intent;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_default_multi_line_input, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The extras come from the activity's intent, not from fragment arguments, so the activity
        // must be started with the intent from buildIntent.
        Bundle args = getActivity().getIntent().getExtras();
        setTitle(args.getString(KEY_TITLE));
        int limit = args.getInt(KEY_LIMIT, 0);
        // A missing editable extra counts as editable.
        boolean editable = args.getBoolean(KEY_EDITABLE, true);
        mEtContent = view.findViewById(R.id.et_content);
        TextView tvCount = view.findViewById(R.id.tv_count);
        mEtContent.setHint(args.getString(KEY_HINT));
        // The filter goes on before the content is set, so preset text longer than the limit is
        // cut as well.
        if (limit > 0) {
            mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        }
        mEtContent.setText(args.getString(KEY_CONTENT));
        mEtContent.setEnabled(editable);
        // Without a limit the count is hidden. With limit 200 and 15 characters typed, it is
        // formatted from 15 and 200.
        tvCount.setVisibility(limit > 0 ? View.VISIBLE : View.GONE);
        tvCount.setText(getString(R.string.form_count_limit, mEtContent.length(), limit));
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCount.setText(getString(R.string.form_count_limit, s.length(), limit));
            }
        });
        // Read-only mode adds no menu, so there is no Done item and no result is sent back.
        setHasOptionsMenu(editable);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        menu.add(0, R.id.menu_action_done, 0, R.string.button_done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_done) {
            Intent data = new Intent();
            data.putExtra("result", mEtContent.getText().toString());
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }
}
