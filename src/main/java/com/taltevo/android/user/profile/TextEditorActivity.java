/*
 * A caller builds the launch Intent with one of the buildIntent overloads, which all funnel into
 * the fullest one, and onCreate reads the same keys back. onCreate then sets up the EditText, the
 * counter and the tip, and keeps the limits in fields. A TextWatcher refreshes the counter on
 * every edit. When the save menu item is picked, save checks the trimmed text against the limits.
 * It either shows the error toast and stays, or returns the text under KEY_RESULT with RESULT_OK
 * and finishes.
 */
package com.taltevo.android.user.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.manager.ToastManager;

/**
 * Edits one text (a name, a description...) and hands it back as the extra "result". The caller
 * gives the title, the hint, the message shown when the text is too long (or empty where it must
 * not be), the text to start from, the length limit and the number of lines.
 */
public class TextEditorActivity extends BaseFragmentActivity {

    /**
     * Extra keys shared by buildIntent and onCreate; if only one side changes, onCreate silently
     * falls back to its defaults.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_HINT = "hint";
    private static final String KEY_ERROR = "error";
    private static final String KEY_TEXT = "text";
    private static final String KEY_MAX_LENGTH = "max_length";
    private static final String KEY_LINES = "lines";
    private static final String KEY_NOT_EMPTY = "not_empty";
    private static final String KEY_MULTI_LINE = "multi_line";
    private static final String KEY_SHOW_COUNTER = "show_counter";
    private static final String KEY_TIP = "tip";
    private static final String KEY_INPUT_MAX_LENGTH = "input_max_length";
    public static final String KEY_RESULT = "result";

    private EditText mEtText;
    private TextView mTvCounter;
    /**
     * Length allowed at save time; 0 or less turns both the save check and the counter off.
     */
    private int mMaxLength;
    private boolean mNotEmpty;
    /**
     * String resource of the error toast; 0 means a rejected save shows nothing at all.
     */
    private int mErrorRes;

    public static Intent buildIntent(Context context, int requestCode, int titleRes, int hintRes, int errorRes,
                                     String text, int maxLength, boolean notEmpty, boolean multiLine) {
        // Defaults: five minimum lines for multi-line text and one otherwise, counter requested,
        // no tip and no typing limit.
        return buildIntent(context, requestCode, titleRes, hintRes, errorRes, text, maxLength,
                multiLine ? 5 : 1, notEmpty, multiLine, true, 0);
    }

    public static Intent buildIntent(Context context, int requestCode, int titleRes, int hintRes, int errorRes,
                                     String text, int maxLength, int lines, boolean notEmpty, boolean multiLine,
                                     boolean showCounter, int tipRes) {
        return buildIntent(context, requestCode, titleRes, hintRes, errorRes, text, maxLength, lines, notEmpty,
                multiLine, showCounter, tipRes, 0);
    }

    /**
     * @param inputMaxLength how many characters may be typed at all (0: no limit); maxLength is the
     *                       limit checked when saving.
     */
    public static Intent buildIntent(Context context, int requestCode, int titleRes, int hintRes, int errorRes,
                                     String text, int maxLength, int lines, boolean notEmpty, boolean multiLine,
                                     boolean showCounter, int tipRes, int inputMaxLength) {
        Intent intent = new Intent(context, TextEditorActivity.class);
        intent.putExtra(KEY_TITLE, titleRes);
        intent.putExtra(KEY_HINT, hintRes);
        intent.putExtra(KEY_ERROR, errorRes);
        intent.putExtra(KEY_TEXT, text);
        intent.putExtra(KEY_MAX_LENGTH, maxLength);
        intent.putExtra(KEY_LINES, lines);
        intent.putExtra(KEY_NOT_EMPTY, notEmpty);
        intent.putExtra(KEY_MULTI_LINE, multiLine);
        intent.putExtra(KEY_SHOW_COUNTER, showCounter);
        intent.putExtra(KEY_TIP, tipRes);
        intent.putExtra(KEY_INPUT_MAX_LENGTH, inputMaxLength);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_editor);
        Intent intent = getIntent();
        int titleRes = intent.getIntExtra(KEY_TITLE, 0);
        if (titleRes != 0) {
            setTitle(titleRes);
        }
        mErrorRes = intent.getIntExtra(KEY_ERROR, 0);
        mMaxLength = intent.getIntExtra(KEY_MAX_LENGTH, 0);
        mNotEmpty = intent.getBooleanExtra(KEY_NOT_EMPTY, false);
        boolean multiLine = intent.getBooleanExtra(KEY_MULTI_LINE, false);
        // Clamped to at least one line, so a zero or negative lines extra does no harm.
        int lines = Math.max(1, intent.getIntExtra(KEY_LINES, 1));
        int inputMaxLength = intent.getIntExtra(KEY_INPUT_MAX_LENGTH, 0);

        mEtText = (EditText) findViewById(R.id.et_text);
        mTvCounter = (TextView) findViewById(R.id.tv_counter);
        TextView tvTip = (TextView) findViewById(R.id.tv_tip);

        int hintRes = intent.getIntExtra(KEY_HINT, 0);
        if (hintRes != 0) {
            mEtText.setHint(hintRes);
        }
        // The lines value is used only in multi-line mode; single-line editing ignores it.
        mEtText.setSingleLine(!multiLine);
        if (multiLine) {
            mEtText.setMinLines(lines);
        }
        if (inputMaxLength > 0) {
            // setFilters replaces the EditText's whole filter list, so text longer than
            // inputMaxLength cannot be typed or pasted. Because the filter is installed before the
            // starting text is set, that text is cut to this length as well.
            mEtText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputMaxLength)});
        }
        int tipRes = intent.getIntExtra(KEY_TIP, 0);
        if (tipRes != 0) {
            tvTip.setText(tipRes);
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.GONE);
        }
        // The counter shows only when it is requested and there is a save limit to count against.
        // The extra defaults to false here, while the short buildIntent passes true.
        mTvCounter.setVisibility(intent.getBooleanExtra(KEY_SHOW_COUNTER, false) && mMaxLength > 0 ? View.VISIBLE : View.GONE);
        // Added before the starting text is set, so setting that text below already refreshes the
        // counter.
        mEtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCounter();
            }
        });
        String text = intent.getStringExtra(KEY_TEXT);
        if (text != null) {
            mEtText.setText(text);
            // Puts the cursor after the starting text, so typing appends to it.
            mEtText.setSelection(mEtText.getText().length());
        }
        // Covers the case with no starting text, where the watcher never fired.
        updateCounter();
    }

    private void updateCounter() {
        // Counts the raw, untrimmed text while save trims first: with a limit of 5, "  abc " shows
        // 6/5 yet saves as "abc".
        mTvCounter.setText(mEtText.getText().length() + "/" + mMaxLength);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Only the save item is consumed here; every other item goes to the base class.
        if (item.getItemId() == R.id.menu_action_save) {
            save();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void save() {
        // Trimmed before both checks and before being returned, so surrounding spaces never reach
        // the caller and all-space text counts as empty.
        String text = mEtText.getText().toString().trim();
        // Rejected when required text is empty or a positive limit is exceeded; either way the
        // activity stays open for another try.
        if ((mNotEmpty && TextUtils.isEmpty(text)) || (mMaxLength > 0 && text.length() > mMaxLength)) {
            if (mErrorRes != 0) {
                ToastManager.show(this, mErrorRes);
            }
            return;
        }
        Intent data = new Intent();
        data.putExtra(KEY_RESULT, text);
        // The caller reads the text under KEY_RESULT; leaving with back instead gives
        // RESULT_CANCELED and no data.
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
