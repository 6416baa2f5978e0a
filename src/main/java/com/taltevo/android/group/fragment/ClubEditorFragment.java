/*
 * Edits one text in a fragment screen. buildDescIntent packs the title, starting text, hint and
 * maximum length into an Intent for FragmentLaunch, and onViewCreated reads the same keys from the
 * arguments. A TextWatcher keeps a count line in step with the text. The save menu item returns
 * the trimmed text as RESULT_OK under "result" and closes the host activity. onCreate has to
 * enable the options menu, or the save item never appears.
 */
package com.taltevo.android.group.fragment;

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
 * Edits one text of a club (e.g. its introduction), up to a length; saving returns it under
 * "result".
 */
public class ClubEditorFragment extends BaseFragment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_HINT = "hint";
    private static final String KEY_MAX_LENGTH = "max_length";

    private EditText mEtContent;
    private TextView mTvCount;
    /**
     * Zero, the default when no maximum is passed, means no length filter and a hidden counter.
     */
    private int mMaxLength;

    public static Intent buildDescIntent(Context context, String title, String content, String hint, int maxLength) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        // FragmentLaunch gets the fragment's class name under "fragmentName"; the other extras use
        // the KEY_ constants that onViewCreated reads back.
        intent.putExtra("fragmentName", ClubEditorFragment.class.getName());
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_HINT, hint);
        intent.putExtra(KEY_MAX_LENGTH, maxLength);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_club_editor, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments become an empty Bundle, so every getter below falls back to null or
        // its default instead of failing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        setTitle(args.getString(KEY_TITLE));
        mMaxLength = args.getInt(KEY_MAX_LENGTH, 0);
        mEtContent = view.findViewById(R.id.et_content);
        mTvCount = view.findViewById(R.id.tv_count);
        mEtContent.setHint(args.getString(KEY_HINT));
        if (mMaxLength > 0) {
            // LengthFilter blocks typing or pasting past the maximum, so the count never goes
            // above it; with a maximum of 200, a 250-character paste is cut to 200.
            mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        }
        // Added before the starting text is set, so setText itself already runs updateCount.
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        mEtContent.setText(args.getString(KEY_CONTENT, ""));
        // Puts the cursor after the starting text so that typing appends to it.
        mEtContent.setSelection(mEtContent.getText().length());
        updateCount();
    }

    private void updateCount() {
        mTvCount.setVisibility(mMaxLength > 0 ? View.VISIBLE : View.GONE);
        // Shows the length over the maximum; 12 characters with a maximum of 200 reads "12/200".
        mTvCount.setText(mEtContent.getText().length() + "/" + mMaxLength);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_club_editor, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_action_save) {
            Intent data = new Intent();
            // Leading and trailing spaces are dropped, and an empty box returns an empty string,
            // not null.
            data.putExtra("result", mEtContent.getText().toString().trim());
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
