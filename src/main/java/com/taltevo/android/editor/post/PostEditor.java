/*
 * Holds a post's fields in three ordered lists (header, sub and footer), each inflated into its
 * own layout. It answers the post screen's questions by finding fields by tag name across all
 * three. Getters read the fields at call time, so they reflect what the user has typed. Forum,
 * tag, category and visibility values are plain members set by the screen or by subclasses.
 * Subclasses add fields and override getEmbedJson, and destroy takes the fields off the EventBus
 * at the end.
 */
package com.taltevo.android.editor.post;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditNewTag;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditTextMultiLineInput;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.tools.AttachmentUtils;
import com.taltevo.rest.forum.AttachmentDTO;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor of a post: its fields (EditViews) in a sub, header and footer part, and what the
 * post screen reads from them (subject, content, pictures, attachments, tag, embedded poll) and
 * where the post goes (forum, visible region).
 */
public class PostEditor {
    public static final String TAG_SUBJECT = "cachemainkey_link_contentedit1";
    public static final String TAG_CONTENT = "cachemainkey_link_contentedit2";
    public static final String TAG_IMAGES = "images";
    public static final String TAG_ATTACHMENTS = "attachments";
    public static final String TAG_NEW_TAG = "new_tag";
    public static final String TAG_VOTE = "vote";

    protected final Activity mActivity;
    protected final List<EditView> mSubViews = new ArrayList<>();
    /**
     * This class adds nothing to the header and footer lists. They are protected, so subclasses
     * can fill them.
     */
    protected final List<EditView> mHeaderViews = new ArrayList<>();
    protected final List<EditView> mFooterViews = new ArrayList<>();
    protected PostHandler mPostHandler;
    protected long mTargetForumId;
    protected long mDefaultForumId;
    protected long mContentCategory;
    protected long mForumEntryId;
    protected Byte mForumModuleType;
    protected String mTag;
    protected Long mEmbedAppId;
    /**
     * Starts at 0. getVisibleRegionId also maps null to 0.
     */
    protected Long mVisibleRegionId = 0L;
    protected Byte mVisibleRegionType;
    protected List<Long> mSelectVisibleRegionIdList = new ArrayList<>();
    protected boolean mSendAllScopeVisible;

    public PostEditor(Activity activity) {
        mActivity = activity;
    }

    public void addEditView(EditView editView) {
        // Fields appear in the order they are added.
        mSubViews.add(editView);
    }

    public void inflateSubLayout(Activity activity, LayoutInflater inflater, LinearLayout layout) {
        inflate(activity, inflater, layout, mSubViews);
    }

    public void inflateHeaderLayout(Activity activity, LayoutInflater inflater, LinearLayout layout) {
        inflate(activity, inflater, layout, mHeaderViews);
    }

    public void inflateFooterLayout(Activity activity, LayoutInflater inflater, LinearLayout layout) {
        inflate(activity, inflater, layout, mFooterViews);
    }

    /** Views that add themselves (gaps, dividers) are not added twice. */
    private static void inflate(Activity activity, LayoutInflater inflater, LinearLayout layout, List<EditView> views) {
        for (EditView editView : views) {
            // Each field gets the activity as its request handler when the activity implements
            // OnRequest. Otherwise the handler is left as it was.
            if (activity instanceof OnRequest) {
                editView.setOnEditViewRequest((OnRequest) activity);
            }
            View view = editView.getView(inflater, layout);
            // addView throws when the child already has a parent, so only detached views are
            // added. A null view adds nothing.
            if (view != null && view.getParent() == null) {
                layout.addView(view);
            }
        }
    }

    private List<EditView> all() {
        // Header first, then sub, then footer, so a duplicate tag name resolves to the earliest
        // field in this order.
        List<EditView> all = new ArrayList<>(mHeaderViews);
        all.addAll(mSubViews);
        all.addAll(mFooterViews);
        return all;
    }

    public EditView findEditViewByTagName(String tagName) {
        for (EditView view : all()) {
            // A null tag name never matches, so the result is null.
            if (tagName != null && tagName.equals(view.getTagName())) {
                return view;
            }
        }
        return null;
    }

    private String stringOf(String tagName) {
        EditView view = findEditViewByTagName(tagName);
        return view == null ? null : view.getString();
    }

    public boolean checkValid() {
        for (EditView view : all()) {
            // Hidden fields are skipped. The check stops at the first failing field, so later
            // fields are not checked.
            if (view.visibility && !view.checkValid()) {
                return false;
            }
        }
        return true;
    }

    public void useDraft(String key, SparseArray<String> draft) {
        for (EditView view : all()) {
            // Every field is handed the same key and draft, in header, sub, footer order.
            view.useDraft(key, draft);
        }
    }

    /** A field's plain text: the getString() of a text field is its form value in JSON ({"text":…}). */
    protected String textOf(String tagName) {
        EditView view = findEditViewByTagName(tagName);
        if (view instanceof EditTextInput) {
            // Reads the raw input rather than getString, so the value is plain text, not JSON. A
            // missing field gives null through stringOf.
            return ((EditTextInput) view).getEditText().getText().toString();
        }
        return view instanceof EditTextMultiLineInput ? ((EditTextMultiLineInput) view).getContent() : stringOf(tagName);
    }

    public String getSubject() {
        return textOf(TAG_SUBJECT);
    }

    public String getContent() {
        return textOf(TAG_CONTENT);
    }

    public String getVoteContent() {
        return stringOf(TAG_VOTE);
    }

    public String getTags() {
        EditView view = findEditViewByTagName(TAG_NEW_TAG);
        if (view instanceof EditNewTag) {
            // The tag field's value wins. The tag set through setTag is used only when there is no
            // such field.
            return ((EditNewTag) view).getTag();
        }
        return mTag;
    }

    private ArrayList<AttachmentDTO> attachmentsOf(String tagName) {
        EditView view = findEditViewByTagName(tagName);
        // A missing field, or one of another type, yields a new empty list, never null.
        return view instanceof EditAttachments ? ((EditAttachments) view).getAttachments() : new ArrayList<>();
    }

    public ArrayList<AttachmentDTO> getAttachments() {
        return attachmentsOf(TAG_ATTACHMENTS);
    }

    public List<AttachmentDTO> getImages() {
        return attachmentsOf(TAG_IMAGES);
    }

    /** Whether the picture dto of the field tagName is compressed before upload. */
    public boolean isAttachmentsCompress(String tagName, AttachmentDTO dto) {
        // The result depends only on the dto; tagName is not used here.
        return AttachmentUtils.isNeedCompress(dto);
    }

    public Long getEmbedAppId() {
        return mEmbedAppId;
    }

    /** JSON of the embedded content (e.g. the poll); null when the post has none. */
    public String getEmbedJson() {
        // The base editor embeds nothing. PostEditorOfPoll returns the poll's JSON.
        return null;
    }

    public Long getScopeId() {
        return mTargetForumId;
    }

    public boolean isSendAllScopeVisible() {
        return mSendAllScopeVisible;
    }

    public Long getAllScopeVisibleForumId() {
        return mDefaultForumId;
    }

    public List<Long> getSelectVisibleRegionIdList() {
        return mSelectVisibleRegionIdList;
    }

    public long getVisibleRegionId() {
        return mVisibleRegionId == null ? 0L : mVisibleRegionId;
    }

    public Byte getVisibleRegionType() {
        return mVisibleRegionType;
    }

    public long getContentCategory() {
        return mContentCategory;
    }

    public void setContentCategory(long contentCategory) {
        mContentCategory = contentCategory;
    }

    public void setPostHandler(PostHandler postHandler) {
        mPostHandler = postHandler;
    }

    public void setTargetForum(long targetForumId) {
        mTargetForumId = targetForumId;
    }

    public void setDefaultForum(long defaultForumId) {
        mDefaultForumId = defaultForumId;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setForumEntryId(long forumEntryId) {
        mForumEntryId = forumEntryId;
    }

    public void setForumModuleType(Byte forumModuleType) {
        mForumModuleType = forumModuleType;
    }

    /** Stops what is still running (e.g. uploads started by fields). */
    public void interrupt() {
    }

    public void destroy() {
        // Only registered fields are unregistered, so fields that never used the EventBus are
        // passed over.
        for (EditView view : all()) {
            if (EventBus.getDefault().isRegistered(view)) {
                EventBus.getDefault().unregister(view);
            }
        }
    }
}
