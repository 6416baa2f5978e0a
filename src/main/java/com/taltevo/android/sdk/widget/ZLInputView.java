/*
 * Inflates its own layout in the constructor and wires every control there. init then supplies the
 * host, the list to scroll and which extras are allowed. Two panels sit under the text box, the
 * smiley grid and the attachment view, and opening one always closes the other. The right-hand
 * button is worked out from the box's text and mImages by updateInputFlag, which runs on every
 * edit, on init and whenever the picked images change.
 */
package com.taltevo.android.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.message.conversation.ui.ConversationAttachView;
import com.taltevo.android.sdk.widget.expression.ExpressionConstant;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.audio.PlayVoice;

import java.util.ArrayList;
import java.util.List;

/**
 * Input bar of the conversation and comment screens: a text box with a smiley picker, an attachment
 * panel (album, camera, phone number) and a send button. The host implements sendText (reading
 * mEtContent and getImages) and sendRecord (a finished recording, handed over by RecordButton).
 * The host must forward permission results to onRequestPermissionsResult, and reads the camera
 * result from mConversationAttachView.getCameraPicturePath().
 */
public abstract class ZLInputView extends LinearLayout {

    /** The send button shows: there is text or a picked image. */
    public static final int INPUT_FLAG_SEND = 1;
    /** The attachment button shows: nothing to send. */
    public static final int INPUT_FLAG_ATTACH = 2;

    /**
     * These are public so hosts can read and change the views directly. mLlOthers is set to the
     * same object as mConversationAttachView.
     */
    public EditText mEtContent;
    public View mLlOthers;
    public View mExpressionView;
    public ConversationAttachView mConversationAttachView;

    private View mIvSmiley;
    private View mIvAttach;
    private View mTvSend;
    private LinearLayout mLlPreview;
    /**
     * Only used to jump to the last row when a panel opens.
     */
    private View mListView;
    /**
     * True until init says otherwise. While it is false, the send button always shows and the
     * attachment button never does.
     */
    private boolean mAttachEnable = true;
    /**
     * Owned here: filled by showPreviewImg, emptied by clearPreviewImg, and read by the host
     * through getImages.
     */
    private final List<Image> mImages = new ArrayList<>();

    public ZLInputView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The layout is attached to this bar, so its views become children of this vertical
        // LinearLayout and the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_zl_input_view, this, true);
        mEtContent = (EditText) findViewById(R.id.zl_input_et_content);
                mExpressionView = findViewById(R.id.zl_input_expression);
        mConversationAttachView = (ConversationAttachView) findViewById(R.id.zl_input_attach_view);
        mLlOthers = mConversationAttachView;
        mIvSmiley = findViewById(R.id.zl_input_iv_smiley);
        mIvAttach = findViewById(R.id.zl_input_iv_attach);
        mTvSend = findViewById(R.id.zl_input_tv_send);
        mLlPreview = (LinearLayout) findViewById(R.id.zl_input_ll_preview);

        mConversationAttachView.setHandleView(mEtContent);

        final String[] smileys = getResources().getStringArray(R.array.zl_input_smileys);
        GridView grid = (GridView) mExpressionView;
        // The grid's column count is the first value of
        // ExpressionConstant.EXPRESSION_COLUMNS_ROWS_DEFAULT, and each cell shows one string of
        // the smiley array as text.
        grid.setNumColumns(ExpressionConstant.EXPRESSION_COLUMNS_ROWS_DEFAULT[0]);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, smileys));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen smiley string is inserted at the cursor position, not appended.
                mEtContent.getText().insert(mEtContent.getSelectionStart(), smileys[position]);
            }
        });

        mIvSmiley.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Works as a toggle: a tap opens the picker when it is hidden and closes it when
                // it is shown. The keyboard is hidden only when the picker opens.
                boolean show = mExpressionView.getVisibility() != VISIBLE;
                if (show) {
                    SmileyUtils.hideSoftInput(getContext(), mEtContent);
                }
                isShowSmileyPicker(show);
            }
        });
        mIvAttach.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                boolean show = mLlOthers.getVisibility() != VISIBLE;
                if (show) {
                    SmileyUtils.hideSoftInput(getContext(), mEtContent);
                }
                isShowOthers(show);
            }
        });
        mTvSend.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                sendText();
            }
        });
        mEtContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAll();
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change to the text, including the setText calls in
                // setTextContent and clearTextContent, so the button always follows the box.
                updateInputFlag();
            }
        });
        // The box starts empty and mAttachEnable is still true here, so the attachment button
        // shows first.
        setInputFlag(INPUT_FLAG_ATTACH);
    }

    /** Sends what the text box (and, on comment screens, getImages) holds. */
    public abstract void sendText();

    /** Sends a finished recording: its local file and its length in seconds. */
    public abstract void sendRecord(String localPath, int seconds);

    /**
     * Joins the bar to its host activity. list is the host's message or comment list; voice input
     * is not part of the bar itself (RecordButton hands recordings to sendRecord).
     */
    public void init(Activity activity, View list, PlayVoice playVoice, boolean voiceEnable, boolean phoneEnable, boolean attachEnable) {
        mConversationAttachView.attachActivity(activity);
        setup(list, phoneEnable, attachEnable);
    }

    /** As init(Activity, ...), with the fragment taking the permission and activity results. */
    public void init(Fragment fragment, View list, PlayVoice playVoice, boolean voiceEnable, boolean phoneEnable, boolean attachEnable) {
        // getActivity() returns null while the fragment is not attached to an activity, and that
        // value is passed on as it is.
        mConversationAttachView.attachActivity(fragment.getActivity());
        mConversationAttachView.attachFragment(fragment);
        setup(list, phoneEnable, attachEnable);
    }

    private void setup(View list, boolean phoneEnable, boolean attachEnable) {
        mListView = list;
        // Stored before updateInputFlag below, so a bar with attachments off switches to the send
        // button at once.
        mAttachEnable = attachEnable;
        mConversationAttachView.setItemVisibility(phoneEnable);
        updateInputFlag();
    }

    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return mConversationAttachView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setMaxImageCount(int maxImageCount) {
        mConversationAttachView.setMaxImageCount(maxImageCount);
    }

    /** Shows or hides the attachment panel; it and the smiley picker are never shown together. */
    public void isShowOthers(boolean show) {
        // Only opening affects the other panel: it closes the smiley grid and scrolls the list.
        // Closing touches just this panel.
        if (show) {
            mExpressionView.setVisibility(GONE);
            scrollListToEnd();
        }
        mLlOthers.setVisibility(show ? VISIBLE : GONE);
    }

    public void isShowSmileyPicker(boolean show) {
        if (show) {
            mLlOthers.setVisibility(GONE);
            scrollListToEnd();
        }
        mExpressionView.setVisibility(show ? VISIBLE : GONE);
    }

    /** Hides the attachment panel and the smiley picker. */
    public void hideAll() {
        isShowOthers(false);
        isShowSmileyPicker(false);
    }

    /** Back to plain text input: no panel open, the button as the content asks. */
    public void inputRevert() {
        hideAll();
        updateInputFlag();
    }

    /** True while a panel below the text box is open. */
    public boolean isExpandBottom() {
        return mLlOthers.getVisibility() == VISIBLE || mExpressionView.getVisibility() == VISIBLE;
    }

    public void setInputFlag(int inputFlag) {
        // Example: with attachments off, setInputFlag(INPUT_FLAG_ATTACH) still shows send. Any
        // flag other than INPUT_FLAG_SEND counts as attach.
        boolean send = inputFlag == INPUT_FLAG_SEND || !mAttachEnable;
        // The two buttons are exclusive: exactly one of them is visible after this.
        mTvSend.setVisibility(send ? VISIBLE : GONE);
        mIvAttach.setVisibility(send ? GONE : VISIBLE);
    }

    private void updateInputFlag() {
        // Picked images count as content, so an empty box with one image still shows send.
        boolean hasContent = mEtContent.getText().length() > 0 || !mImages.isEmpty();
        setInputFlag(hasContent ? INPUT_FLAG_SEND : INPUT_FLAG_ATTACH);
    }

    private void scrollListToEnd() {
        // Only AbsListView lists such as ListView and GridView are scrolled. Any other view, a
        // null list or an empty list is skipped.
        if (mListView instanceof AbsListView) {
            AbsListView list = (AbsListView) mListView;
            if (list.getCount() > 0) {
                list.setSelection(list.getCount() - 1);
            }
        }
    }

    public EditText getEditText() {
        return mEtContent;
    }

    public String getTextContent() {
        return mEtContent.getText().toString();
    }

    public void setTextContent(String text) {
        mEtContent.setText(text);
        // Moves the cursor after the new text so typing continues at the end.
        mEtContent.setSelection(mEtContent.getText().length());
    }

    public void setEditHintText(String hint) {
        mEtContent.setHint(hint);
    }

    /** Empties the text box and shows the given hint (e.g. the reply target). */
    public void clearTextContent(String hint) {
        // Clearing fires the text watcher, so the button goes back to attach unless images are
        // still picked.
        mEtContent.setText("");
        mEtContent.setHint(hint);
    }

    /** Puts the cursor in the text box and opens the soft keyboard. */
    public void setFocus() {
        hideAll();
        mEtContent.requestFocus();
        SmileyUtils.showKeyBoard(getContext(), mEtContent);
    }

    /** The pictures picked for the next send. */
    public List<Image> getImages() {
        // This is the live list, not a copy: it changes when the preview is replaced or cleared.
        return mImages;
    }

    /** Takes the picked pictures and shows them above the text box. */
    public void showPreviewImg(List<Image> images) {
        mImages.clear();
        // A null list just clears the pictures, and the row is then hidden.
        if (images != null) {
            mImages.addAll(images);
        }
        mLlPreview.removeAllViews();
        // Each thumbnail is a square of zl_input_preview_size with a right gap of one eighth of
        // it; at 64 px that is an 8 px gap.
        int size = getResources().getDimensionPixelSize(R.dimen.zl_input_preview_size);
        for (Image image : mImages) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = size / 8;
            iv.setLayoutParams(params);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The file is decoded at a quarter of its width and height, which is a sixteenth of
            // the pixels. A file that cannot be decoded leaves an empty image.
            options.inSampleSize = 4;
            iv.setImageBitmap(BitmapFactory.decodeFile(image.urlPath, options));
            mLlPreview.addView(iv);
        }
        updateInputFlag();
        // The list was rebuilt above, so the row's visibility now follows whether any image was
        // kept.
        showPreviewImg();
    }

    /** Shows the preview row again if pictures are picked. */
    public void showPreviewImg() {
        // Builds nothing new: it only reveals the row built by the last showPreviewImg(List),
        // which hidePreviewImg left intact.
        mLlPreview.setVisibility(mImages.isEmpty() ? GONE : VISIBLE);
    }

    public void hidePreviewImg() {
        mLlPreview.setVisibility(GONE);
    }

    public void clearPreviewImg() {
        // Unlike hidePreviewImg, this drops the pictures too, so updateInputFlag may return the
        // button to attach.
        mImages.clear();
        mLlPreview.removeAllViews();
        mLlPreview.setVisibility(GONE);
        updateInputFlag();
    }
}
