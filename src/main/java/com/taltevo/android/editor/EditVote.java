/*
 * Builds a poll editor whose rows live both in mItems and as child views of mLlItems; addItem and
 * restore keep the two in step. A draft given before getView is only stored in mDraft and replayed
 * once the view exists, while one given afterwards is restored at once. getString serialises only
 * non-empty rows and checkValid counts the same rows, so blank rows are dropped silently rather
 * than rejected.
 */
package com.taltevo.android.editor;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a poll (at least two, "add" appends one) and whether several may be chosen
 * or the vote is anonymous. Its value is the poll command JSON: itemList, multiChoiceFlag,
 * anonymousFlag.
 */
public class EditVote extends EditView {
    /**
     * The floor on rows shown and on filled rows that checkValid accepts; getView and restore pad
     * the rows up to it.
     */
    private static final int MIN_ITEMS = 2;

    private final List<EditView> mItems = new ArrayList<>();
    private LinearLayout mLlItems;
    private CheckBox mCbMultiple;
    private CheckBox mCbAnonymous;
    private LayoutInflater mInflater;
    private String mDraft;
    private View mView;

    public EditVote(String tagName) {
        super(tagName);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Kept so addItem can inflate rows later, from the add button or from restore.
        mInflater = inflater;
        mView = inflater.inflate(R.layout.editor_vote, container, false);
        mLlItems = mView.findViewById(R.id.ll_items);
        mCbMultiple = mView.findViewById(R.id.cb_multiple);
        mCbAnonymous = mView.findViewById(R.id.cb_anonymous);
        mView.findViewById(R.id.tv_add_item).setOnClickListener(v -> addItem(null));
        if (mDraft != null) {
            restore(mDraft);
        } else {
            for (int i = 0; i < MIN_ITEMS; i++) {
                addItem(null);
            }
        }
        mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        return mView;
    }

    private void addItem(String text) {
        // Each row is given its index in mItems: with two rows present, the new one gets 2.
        EditVoteItem item = new EditVoteItem(tagName + "_item", mItems.size());
        mItems.add(item);
        mLlItems.addView(item.getView(mInflater, mLlItems));
        // The text is applied only after getView has made the row's view.
        item.setText(text);
    }

    public List<EditView> getEditVoteItems() {
        return mItems;
    }

    @Override
    public String getString() {
        JsonArray items = new JsonArray();
        for (EditView view : mItems) {
            String text = view.getString();
            // Blank rows are skipped, so rows "A", "" and "B" give an itemList of two entries.
            if (!TextUtils.isEmpty(text)) {
                JsonObject item = new JsonObject();
                item.addProperty("subject", text);
                String cover = ((EditVoteItem) view).getCoverUrl();
                if (cover != null) {
                    item.addProperty("coverUrl", cover);
                }
                items.add(item);
            }
        }
        // With no filled row the poll is absent (null), not an empty list.
        if (items.size() == 0) {
            return null;
        }
        JsonObject poll = new JsonObject();
        poll.add("itemList", items);
        // Flags are 1 or 0; before getView the boxes are null and both flags come out as 0.
        poll.addProperty("multiChoiceFlag", mCbMultiple != null && mCbMultiple.isChecked() ? 1 : 0);
        poll.addProperty("anonymousFlag", mCbAnonymous != null && mCbAnonymous.isChecked() ? 1 : 0);
        return poll.toString();
    }

    @Override
    public boolean checkValid() {
        // A hidden poll never blocks submission.
        if (!visibility) {
            return true;
        }
        int filled = 0;
        for (EditView view : mItems) {
            if (!TextUtils.isEmpty(view.getString())) {
                filled++;
            }
        }
        // One filled row out of three fails; two filled rows pass.
        return filled >= MIN_ITEMS;
    }

    @Override
    public void setVisibility(boolean visibility) {
        super.setVisibility(visibility);
        if (mView != null) {
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void useDraft(String key, SparseArray<String> draft) {
        // Drafts are looked up by the hash of tagName.
        String json = draft.get(tagName.hashCode());
        if (json == null) {
            return;
        }
        // Stored so that getView can restore it if the view is not built yet.
        mDraft = json;
        if (mLlItems != null) {
            restore(json);
        }
    }

    private void restore(String json) {
        // Both the list and the views are emptied so rows are not doubled when a draft is applied
        // a second time.
        mItems.clear();
        mLlItems.removeAllViews();
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            // Reads the array under "items" or, failing that, under "itemList", the key that
            // getString writes.
            JsonElement list = object.has("items") ? object.get("items") : object.get("itemList");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonElement subject = e.getAsJsonObject().get("subject");
                    addItem(subject == null ? null : subject.getAsString());
                    JsonElement cover = e.getAsJsonObject().get("coverUrl");
                    ((EditVoteItem) mItems.get(mItems.size() - 1)).setCoverUrl(cover == null ? null : cover.getAsString(), true);
                }
            }
            // A published poll's embedded JSON keeps the flags in its "poll" object.
            JsonObject flags = object.has("poll") ? object.getAsJsonObject("poll") : object;
            JsonElement multi = flags.get("multiChoiceFlag");
            // Only a value of 1 checks a box; a missing flag leaves it unchecked.
            mCbMultiple.setChecked(multi != null && multi.getAsInt() == 1);
            JsonElement anonymous = flags.get("anonymousFlag");
            mCbAnonymous.setChecked(anonymous != null && anonymous.getAsInt() == 1);
        } catch (RuntimeException ignored) {
        }
        // Runs even after a parse failure caught above, so a restored editor still shows at least
        // two rows.
        while (mItems.size() < MIN_ITEMS) {
            addItem(null);
        }
    }
}
