/*
 * Binds the operation bar under one moment in a feed: the creation date, the visibility scope, a
 * delete action, a like/comment popup, the like-and-comment summary line and the inline comment
 * list. bindData stores the MomentDTO and its MomentDisposeDTO wrapper and refreshes each part
 * from them. Later actions (like, unlike, sending, replying to or deleting comments) edit that
 * same dto in place, write it to OAAssociatesCache under the apiKey and redraw through
 * updateCommentUI or updateCommentLikeBar. Network results come back through the RestCallback
 * methods, keyed by request id, and comment changes come back from OAAssociatesCommentPresent
 * through the ICommentView and OnUpdateCommentListener callbacks. An empty apiKey hides the
 * comment area and hands popup choices to the outside OnOperationListener instead of acting
 * locally.
 */
package com.taltevo.android.oa.associates.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.OAAssociatesCache;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.associates.bean.CommentDisposeDTO;
import com.taltevo.android.oa.associates.bean.MomentDisposeDTO;
import com.taltevo.android.oa.associates.dialog.OAAssociatesForumInputDialog;
import com.taltevo.android.oa.associates.event.OAAssociateToDetailEvent;
import com.taltevo.android.oa.associates.event.OAAssociatesMomentEvent;
import com.taltevo.android.oa.associates.presenter.OAAssociatesCommentPresent;
import com.taltevo.android.oa.associates.rest.DeleteMomentRequest;
import com.taltevo.android.oa.associates.rest.LikeMomentRequest;
import com.taltevo.android.oa.associates.rest.UnlikeMomentRequest;
import com.taltevo.android.oa.base.utils.OADateUtils;
import com.taltevo.android.oa.base.utils.StringUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterprisemoment.DeleteMomentCommand;
import com.taltevo.officeauto.rest.enterprisemoment.LikeMomentCommand;
import com.taltevo.officeauto.rest.enterprisemoment.MomentDTO;
import com.taltevo.officeauto.rest.enterprisemoment.MomentScopeDTO;
import com.taltevo.officeauto.rest.enterprisemoment.UnlikeMomentCommand;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.comment.CommentDTO;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.user.UserInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class OperationBindView implements ICommentView, OAAssociatesOperationPopupWindow.OnDismissListener, RestCallback, OAAssociatesCommentPresent.OnUpdateCommentListener {

    private OAAssociatesCommentPresent mCommentPresent;
    private final InputMethodManager mInputMethodManager;
    private final LinearLayout mllAssociatesOperation;
    private final TextView mTvDate;
    private final TextView mTvVisiableName;
    private final TextView mTvDelete;
    private final ImageView mIvAddComment;
    private final LinearLayout mllCommentContainer;
    private final TextView mTvCommentListNum;
    private final FrameLayout mMoreDivide;
    private final FrameLayout mCommentDividw;
    private final TextView mTvLookMore;
    private final VerticalCommentWidget mVcwContent;
    private OAAssociatesOperationPopupWindow mPopupWindow;
    /**
     * Organization id read once when the binder is built; the like, unlike and delete commands and
     * every comment display build use this value, while updateOperationUI compares scope ids
     * against a fresh WorkbenchHelper.getOrgId().
     */
    private Long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * Set from the moment's editAble flag in updateOperationUI; when false, the interactive
     * button, the delete text and the whole comment container stay hidden.
     */
    private boolean isEditAble;
    /**
     * Shared click handler for the look-more, add-comment and delete views; look-more posts a
     * detail event with mode 1, while the popup's comment choice in onDismiss posts mode 2.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_look_more) {
                EventBus.getDefault().post(new OAAssociateToDetailEvent(dto, 1));
            } else if (v.getId() == R.id.iv_add_comment) {
                showOperationPopupWindow();
            } else if (v.getId() == R.id.tv_delete) {
                showDeleteDialog();
            } else {
                if( listener != null ){
                    listener.onDeleteMoment(dto);
                }
            }
        }
    };

    /**
     * Asks for confirmation before deleting; the request goes out only when apiKey is non-empty,
     * and cancelling or dismissing the dialog sends nothing.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.oa_associates_delete_tip);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.dialog_delete_confirm, (dialog, which) -> {
            dialog.dismiss();
            if( !TextUtils.isEmpty(apiKey) ){
                deleteMomentRequest();
            }

        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * True when the moment has more than 30 comments; the popup's comment choice then opens the
     * detail screen instead of the inline input.
     */
    private boolean isShouldToDetail;
    /**
     * Cache key for this feed, set by bindData; when empty or null, comments are hidden and popup
     * choices go to the listener.
     */
    String apiKey;
    /**
     * The moment being shown; like results, comment sends and comment deletes change it in place
     * before it is written back to the cache.
     */
    MomentDTO dto;

    /**
     * Request ids set on each outgoing call so the shared RestCallback methods can tell which
     * response they are handling.
     */
    private static final int LIKE_MOMENT = 1;
    private static final int UNLIKE_MOMENT = 2;
    private static final int DELETE_MOMENT_REQUEST = 3;
    private OAAssociatesForumInputDialog mForumInputDialog;
    /**
     * Captured when the popup opens, so onDismiss sends unlike for a liked moment and like
     * otherwise, matching the state the popup showed.
     */
    private boolean isLiked;
    /**
     * Moment id used in the like, unlike and delete commands; a null id from the dto is stored as
     * 0.
     */
    private Long mId;
    private MomentDisposeDTO disposeDTO;
    private Long mAppId;

    /**
     * Looks up every child view in the given item view, prepares the summary text and the tinted
     * icon, and reads the current user id used for delete permission. initListener runs last
     * because it registers listeners on the presenter created here.
     */
    public OperationBindView(View view, BaseFragmentActivity activity){
        this.mActivity = activity;

        mllAssociatesOperation = view.findViewById(R.id.ll_associates_operation);
        mTvDate = view.findViewById(R.id.tv_date);
        mTvVisiableName = view.findViewById(R.id.tv_visiable_name);
        mTvDelete = view.findViewById(R.id.tv_delete);
        mIvAddComment = view.findViewById(R.id.iv_add_comment);
        mllCommentContainer = view.findViewById(R.id.ll_comment_container);
        mTvCommentListNum = view.findViewById(R.id.tv_comment_like_num);
        mMoreDivide = view.findViewById(R.id.fl_more_divide);
        mCommentDividw = view.findViewById(R.id.fl_comment_divide);
        mTvLookMore = view.findViewById(R.id.tv_look_more);
        mVcwContent = view.findViewById(R.id.vcw_content);

        // LinkMovementMethod lets clickable spans in the like/comment summary receive taps; the
        // transparent highlight stops a pressed span from being painted.
        mTvCommentListNum.setMovementMethod(LinkMovementMethod.getInstance());
        mTvCommentListNum.setHighlightColor(Color.TRANSPARENT);

        // mutate gives this ImageView its own drawable state, so tinting it does not recolor other
        // users of the same resource.
        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.colleague_circle_list_interactive_btn).mutate();
        TintUtils.tintDrawable(drawable, ContextCompat.getColor(mActivity, R.color.theme));
        mIvAddComment.setImageDrawable(drawable);
        mCommentPresent = new OAAssociatesCommentPresent(mActivity, this);
        mInputMethodManager = (InputMethodManager) TaltevoApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if( userInfo != null ){
            userInfoId = userInfo.getId();
        }

        initListener();
    }

    private void initListener() {
        mIvAddComment.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                showOperationPopupWindow();
            }
        });
        // Tapping a comment written by someone else opens the input as a reply to that author and
        // records the parent comment on the presenter; tapping one's own comment offers a delete
        // option instead.
        mVcwContent.setOnItemClickListener(position -> {
            List<CommentDTO> commentDTOList = dto.getComments();
            String ownerToken = dto.getOwnerToken();
            CommentDTO commentDTO = commentDTOList.get(position);
            Long creatorUid = commentDTO.getCreatorUid();
            Long commentId = commentDTO.getId();
            if (creatorUid.longValue() != UserInfoCache.getUid()) {
                showCommentInput();
                // A missing nickname becomes an empty string so the reply prompt can still be
                // formatted.
                String replyName = (commentDTO.getCreatorNickName() == null ? "" : commentDTO.getCreatorNickName());
                mCommentPresent.setmParentCommentId(commentId);
                mCommentPresent.setmParentCommentName(replyName);
                mForumInputDialog.clearInput(mActivity.getString(R.string.comment_reply_format, replyName));
                mForumInputDialog.clearPreviewImg();
                // Called after showCommentInput has already asked the dialog to show the keyboard.
                mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return;
            }
            ArrayList<BottomDialogItem> items = new ArrayList<>();
            items.add(new BottomDialogItem(0, R.string.delete_comment, 1));
            new BottomDialog(mActivity, items, new BottomDialog.IItemClickListener() {
                @Override
                public void onClick(BottomDialogItem dialogItem) {
                    if( !TextUtils.isEmpty(apiKey) ){
                        // The delete runs through the presenter with the moment's owner token; on
                        // success the comment leaves the dto list, the count drops by one, the
                        // cache is updated and the display list is rebuilt from the dto.
                        mCommentPresent.delete(commentId, ownerToken, new CommentPresent.OnCommentListener() {
                            @Override
                            public void onSuccess() {
                                commentDTOList.remove(commentDTO);
                                dto.setComments( commentDTOList );
                                dto.setCommentCount(dto.getCommentCount() - 1);
                                OAAssociatesCache.update(mActivity, dto, apiKey);
                                updateCommentUI(true);
                            }
                            @Override
                            public void onFailed() {

                            }
                        });
                    }
                }
            }).show();
        });

        mIvAddComment.setOnClickListener(mildClickListener);
        mTvDelete.setOnClickListener(mildClickListener);
        mTvLookMore.setOnClickListener(mildClickListener);

        // Lets the presenter report created or changed comments back through onUpdateComment.
        mCommentPresent.setOnUpdateCommentListener(this);
    }

    /**
     * Builds a fresh popup on each open so its like check reflects the current likeFlag: 1 counts
     * as liked, while null or any other value counts as not liked. The popup is anchored on the
     * add-comment icon and reports the chosen item through onDismiss.
     */
    private void showOperationPopupWindow() {
        isLiked = dto.getLikeFlag() != null && dto.getLikeFlag() ==1;
        //更新图标
        mPopupWindow = new OAAssociatesOperationPopupWindow(mActivity, (ViewGroup) mVcwContent.getParent());
        mPopupWindow.setOnDismissListener(OperationBindView.this);
        mPopupWindow.setChecked(isLiked);
        mPopupWindow.showAsDropTop(mIvAddComment);
    }

    /**
     * Must run before any interaction, since every click handler and callback reads dto,
     * disposeDTO and apiKey; isManager only affects the delete action.
     */
    public void bindData(MomentDisposeDTO disposeDTO, String apiKey, boolean isManager, long appId){
        dto = disposeDTO.getDto();
        this.disposeDTO = disposeDTO;
        this.apiKey = apiKey;
        this.mAppId = appId;

        mId = dto.getId() == null ? 0L : dto.getId();
        updateOperationUI(isManager);
    }

    private Long userInfoId;
    /**
     * A null createTime falls back to the current time. Delete shows only for an editable moment
     * when the viewer is a manager or its creator; the add-comment icon needs only editable.
     */
    private void updateOperationUI(boolean isManager) {
        //data and auth
        long timeStamp;
        timeStamp = dto.getCreateTime() == null ? System.currentTimeMillis() : dto.getCreateTime();
        String createDate = OADateUtils.formatTime(timeStamp);
        String ownerToken = dto.getOwnerToken();
        ownerToken = ownerToken == null ? "" : dto.getOwnerToken();

        mTvDate.setText(createDate);

        boolean hasDeleteAuth = false;
        if( isManager ){
            hasDeleteAuth = true;
        }else {
            // Without a known current user id or creator uid, a non-manager gets no delete
            // permission.
            if( userInfoId != null && dto.getCreatorUid() != null ){
                hasDeleteAuth = userInfoId.equals(dto.getCreatorUid());
            }
        }
        isEditAble = dto.getEditAble() != null && dto.getEditAble() == 1;
        mTvDelete.setVisibility( isEditAble && hasDeleteAuth ? View.VISIBLE : View.GONE);
        mIvAddComment.setVisibility( isEditAble ? View.VISIBLE : View.GONE);

        //visiable range
        String visiableName = "";
        Long visiableId;
        Long orgId = WorkbenchHelper.getOrgId();
        List<MomentScopeDTO> scopes = dto.getScopes();
        // Only the first scope is used. With no scopes the id defaults to the current org, so the
        // label is hidden; for example, a first-scope source id of 7 with org id 5 shows the
        // source name, while a source id of 5 hides it.
        if( scopes != null && scopes.size() > 0){
            MomentScopeDTO momentScopeDTO = scopes.get(0);
            visiableName = momentScopeDTO.getSourceName() == null ? "" : momentScopeDTO.getSourceName();
            visiableId = momentScopeDTO.getSourceId() == null ? 0L : momentScopeDTO.getSourceId();
        } else {
            visiableId = orgId;
        }
        boolean isEqualVisiableId = visiableId.equals(orgId);
        mTvVisiableName.setText(visiableName);
        mTvVisiableName.setVisibility( isEqualVisiableId ? View.GONE : View.VISIBLE);

        //comment
        mCommentPresent.setOwnToken( ownerToken );
        // Gives the presenter the owner token, with null turned into an empty string. A null count
        // counts as 0; 31 comments show look-more and its divider, exactly 30 do not.
        int commentCount = dto.getCommentCount() == null ? 0 : dto.getCommentCount();
        isShouldToDetail = commentCount > 30;
        mTvLookMore.setVisibility( isShouldToDetail ? View.VISIBLE : View.GONE);

        mMoreDivide.setVisibility( isShouldToDetail ? View.VISIBLE : View.GONE );
        updateCommentUI(false);
    }

    @Override
    public void updateCommentCount(long count) {
    }

    /**
     * Closes the input, restores the placeholder hint and clears any reply target, so a following
     * comment is not sent as a reply.
     */
    @Override
    public void inputReset() {
        mForumInputDialog.dismiss();
        mForumInputDialog.clearInput(mActivity.getString(R.string.write_comment_hint));
        mCommentPresent.clearParentComment();
    }

    /**
     * Opens the input with the given text as its content, drops any picked preview images and
     * toggles the soft keyboard.
     */
    @Override
    public void focusReplyComment(CharSequence text) {
        showCommentInput();
        mForumInputDialog.clearInput(text.toString());
        mForumInputDialog.clearPreviewImg();
        mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Left empty: this binder keeps no loading, paging, refresh, empty or preview state of its
     * own, so these ICommentView hooks do nothing.
     */
    @Override
    public void setLoading(boolean loading) {
    }


    @Override
    public void dismissProgress() {
        if (mActivity != null)
            mActivity.hideProgress();
    }

    /**
     * Shows the activity's plain progress and ignores msg, unlike showProgress(String), which
     * passes its message on.
     */
    @Override
    public void showProgressMsg(String msg) {
        if (mActivity != null)
            mActivity.showProgress();
    }

    /**
     * No camera capture path is offered from this view.
     */
    @Override
    public String getCameraPicturePath() {
        return null;
    }


    @Override
    public void setHasMore(boolean hasMore) {

    }

    @Override
    public void notifyDataSetChanged() {
    }

    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public void showEmptyView(boolean visible) {
    }

    @Override
    public void showPreviewImg(List<Image> images) {
    }

    BaseFragmentActivity mActivity;
    /**
     * Creates the input dialog lazily and reuses it on later opens, so its text, images and
     * listeners persist between opens; the dismiss listener is attached once, at creation.
     */
    private void showCommentInput() {
        if (mForumInputDialog == null) {
            mForumInputDialog = new OAAssociatesForumInputDialog(mActivity, mllAssociatesOperation);
            mForumInputDialog.setOnForumInputListener(new OAAssociatesForumInputDialog.OnForumInputListener() {
                @Override
                public void sendText(String content) {
                    // Empty content is ignored. Otherwise trailing whitespace is trimmed, the
                    // presenter sends the text with the picked images, and the comment it cached
                    // is added to the dto at once under the oa_associates_me name; the count rises
                    // by one and the cache and list refresh without waiting for the server.
                    if (!TextUtils.isEmpty(content)) {
                        content = StringUtils.endTrim(content);
                        mCommentPresent.sendText(content, mForumInputDialog.getImages());

                        List<CommentDTO> data = dto.getComments();
                        data = data == null ? new ArrayList<CommentDTO>() : dto.getComments();
                        List<CommentDisposeDTO> commentDisposeDTOList = disposeDTO.getCommentDisposes();
                        CommentDTO commentDTO = mCommentPresent.getCacheDto();
                        // A Gson round trip copies the comment into a CommentDisposeDTO, which
                        // build then prepares for display with this activity and organization.
                        CommentDisposeDTO commentDisposeDTO = GsonHelper.fromJson(GsonHelper.toJson(commentDTO), CommentDisposeDTO.class);
                        commentDisposeDTO.setCreatorNickName(mActivity.getString(R.string.oa_associates_me));
                        commentDisposeDTO.build(mActivity, mOrganizationId);
                        commentDTO.setCreatorNickName(mActivity.getString(R.string.oa_associates_me));
                        data = data == null ? new ArrayList<CommentDTO>() : data;
                        data.add(commentDTO);
                        dto.setComments(data);
                        commentDisposeDTOList.add(commentDisposeDTO);
                        int commentCount = dto.getCommentCount() == null ? 0 : dto.getCommentCount();
                        dto.setCommentCount( commentCount + 1);
                        OAAssociatesCache.update(mActivity, dto, apiKey);
                        updateCommentUI(true);
                    }
                }

                @Override
                public void sendRecord(String path, int length) {
                    // A recorded clip closes the input and is uploaded through the presenter as
                    // audio content, wrapped in an Image that holds its path; length is not used.
                    mForumInputDialog.dismiss();
                    mCommentPresent.upload(ContentType.AUDIO.getCode(), new Image(path), 0);
                }
            });
            mForumInputDialog.setOnDismissListener(mOnForumInputDismissListener);
        }
        mForumInputDialog.show();
        mForumInputDialog.showKeyBoard();
    }

    /**
     * When the dialog closes with no typed text, the hint, preview images and reply target are
     * reset; typed text is kept, so reopening resumes the draft.
     */
    private DialogInterface.OnDismissListener mOnForumInputDismissListener = dialog -> {
        if (TextUtils.isEmpty(mForumInputDialog.getTextContent())) {
            mForumInputDialog.clearInput(mActivity.getString(R.string.write_comment_hint));
            mForumInputDialog.clearPreviewImg();
            mCommentPresent.clearParentComment();
        }
    };

    /**
     * With isLocalData true, the display list is rebuilt from dto.getComments after a local
     * change; false keeps the list the bound disposeDTO already held. A non-editable moment or an
     * empty apiKey hides the container.
     */
    final void updateCommentUI(boolean isLocalData){
        if( !isEditAble ){
            mllCommentContainer.setVisibility(View.GONE);
        }else {
            if( !TextUtils.isEmpty(apiKey) ){
                if( isLocalData ){
                    disposeDTO.setCommentDisposes( getCommentDisposeDTOS(dto.getComments()) );
                }
                updateCommentLikeBar();
                updateCommentLog();
            } else{
                mllCommentContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A Gson JSON round trip turns each CommentDTO into a CommentDisposeDTO, and each is then
     * built for display; a null or empty input gives an empty list.
     */
    private List<CommentDisposeDTO> getCommentDisposeDTOS(List<CommentDTO> commentDTOList) {
        List<CommentDisposeDTO> commentDisposeDTOS = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(commentDTOList)){
            commentDisposeDTOS = GsonHelper.fromJson(GsonHelper.toJson(commentDTOList), new TypeToken<List<CommentDisposeDTO>>() {}.getType());
            for (CommentDisposeDTO commentDisposeDTO : commentDisposeDTOS){
                commentDisposeDTO.build(mActivity, mOrganizationId);
            }
        }
        return commentDisposeDTOS;
    }

    /**
     * The list and its divider show only when the dto has at least one comment, but the display
     * list from disposeDTO is handed to the widget either way.
     */
    private void updateCommentLog() {
        List<CommentDTO> commentList = dto.getComments() == null ? new ArrayList<CommentDTO>() : dto.getComments();

        boolean isShow = commentList.size() > 0;
        mVcwContent.setVisibility(isShow  ? View.VISIBLE : View.GONE);

        mCommentDividw.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mVcwContent.addComments(disposeDTO.getCommentDisposes());
    }

    /**
     * Choice 1 toggles the like; choice 2 opens the detail screen for moments with over 30
     * comments, or the inline input otherwise; other positions do nothing. Without an apiKey,
     * every position goes to the outside listener.
     */
    @Override
    public void onDismiss(int position) {
        if( !TextUtils.isEmpty(apiKey) ){
            if( position == 1 ){
                if (isLiked) {
                    unLikeMomentRequest();
                } else {
                    likeMomentRequest();
                }
            }else if( position == 2 ){
                if( isShouldToDetail ){
                    EventBus.getDefault().post(new OAAssociateToDetailEvent(dto, 2));
                }else {
                    showCommentInput();
                }
            }
        }else {
            if( listener != null ){
                listener.onOperation(position);
            }
        }
    }


    /**
     * The result arrives in onRestComplete under LIKE_MOMENT; onRestError and onRestStateChanged
     * act only on the delete id, so a failed like changes nothing on screen.
     */
    private void likeMomentRequest() {
        LikeMomentCommand cmd = new LikeMomentCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setEnterpriseMomentId(mId);
        LikeMomentRequest like = new LikeMomentRequest(mActivity, cmd);
        like.setId(LIKE_MOMENT);
        like.setRestCallback(this);
        RestRequestManager.addRequest(like.call(), this);
    }

    /**
     * Mirrors likeMomentRequest with an unlike command; the result arrives in onRestComplete under
     * UNLIKE_MOMENT.
     */
    private void unLikeMomentRequest() {
        UnlikeMomentCommand cmd = new UnlikeMomentCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setEnterpriseMomentId(mId);
        UnlikeMomentRequest unlike = new UnlikeMomentRequest(mActivity, cmd);
        unlike.setId(UNLIKE_MOMENT);
        unlike.setRestCallback(this);
        RestRequestManager.addRequest(unlike.call(), this);
    }

    /**
     * Shows a progress message first; success, an error response and a QUIT state each hide it
     * again in the callbacks below.
     */
    private void deleteMomentRequest() {
        showProgress(mActivity.getString(R.string.is_delete_loading));
        DeleteMomentCommand cmd = new DeleteMomentCommand();
        cmd.setAppId(mAppId);
        cmd.setMomentId(mId);
        cmd.setOrganizationId(mOrganizationId);
        DeleteMomentRequest deleteMoment = new DeleteMomentRequest(mActivity, cmd);
        deleteMoment.setId(DELETE_MOMENT_REQUEST);
        deleteMoment.setRestCallback(this);
        RestRequestManager.addRequest(deleteMoment.call(), this);
    }

    public void showProgress(String message) {
        if (mActivity != null)
            mActivity.showProgress(message);
    }

    private void hideProgress() {
        if (mActivity != null)
            mActivity.hideProgress();
    }


    /**
     * Like and unlike change the dto only when the stored flag still differs from the result, so a
     * repeated response cannot count twice; for example, likeCount 3 with flag 0 becomes flag 1
     * and count 4. A successful delete posts an OAAssociatesMomentEvent with type 1 and the dto.
     * Returns true for every request.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        int likeCount = dto.getLikeCount() == null ? 0 : dto.getLikeCount();
        int likeFlag = dto.getLikeFlag() != null && dto.getLikeFlag() == 1 ? 1 : 0;
        switch (request.getId()){
            case LIKE_MOMENT:
                if( likeFlag == 0 ){
                    dto.setLikeFlag((byte) 1);
                    dto.setLikeCount(likeCount + 1);
                    OAAssociatesCache.update(mActivity, dto, apiKey);
                    updateCommentLikeBar();
                }
                break;
            case UNLIKE_MOMENT:
                if( likeFlag == 1 ){
                    dto.setLikeFlag((byte) 0);
                    dto.setLikeCount(likeCount - 1);
                    OAAssociatesCache.update(mActivity, dto, apiKey);
                    updateCommentLikeBar();
                }
                break;
            case DELETE_MOMENT_REQUEST:
                ToastManager.showToastShort(mActivity, R.string.delete_success);
                hideProgress();
                EventBus.getDefault().post(new OAAssociatesMomentEvent(1, dto));
                break;
        }
        return true;
    }

    /**
     * The summary line appears when there is at least one comment or like; disposeDTO is built
     * first so its span reflects the current counts.
     */
    private void updateCommentLikeBar() {
        int commentCount = dto.getCommentCount() == null ? 0 : dto.getCommentCount();
        int likeCount = dto.getLikeCount() == null ? 0 : dto.getLikeCount();
        if( commentCount > 0 || likeCount > 0 ){
            disposeDTO.build(mActivity, mOrganizationId);
            mTvCommentListNum.setText(disposeDTO.getCommentLikeSpan());
            mllCommentContainer.setVisibility(View.VISIBLE);
        }else {
            mllCommentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * For delete, error code 10002 is handled exactly like success: toast, hide progress, post the
     * removal event. Any other code shows sessionId as the toast text and hides progress. Errors
     * on other ids are ignored.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String sessionId) {
        switch (request.getId()) {
            case DELETE_MOMENT_REQUEST:
                if(10002 == errorCode){
                    ToastManager.showToastShort(mActivity, R.string.delete_success);
                    hideProgress();
                    EventBus.getDefault().post(new OAAssociatesMomentEvent(1, dto));
                }else {
                    ToastManager.showToastShort(mActivity, sessionId);
                    hideProgress();
                }
                break;
        }
        return true;
    }

    /**
     * A QUIT state on the delete request shows a retry message and hides progress; other states
     * and requests are ignored.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                switch (request.getId()) {
                    case DELETE_MOMENT_REQUEST:
                        ToastManager.showToastShort(mActivity, R.string.net_error_wait_retry);
                        hideProgress();
                        break;
                }
                break;
        }
    }

    /**
     * Ignored without an apiKey. The comment whose id matches is replaced at the same position,
     * keeping list order; when none matches, the new one is appended. A null id in the list is
     * compared as 0, and the Long is unboxed so ids are compared by value.
     */
    @Override
    public void onUpdateComment(long id, CommentDTO commentDTO) {
        if( TextUtils.isEmpty(apiKey) ){
            return;
        }
        List<CommentDTO> commentDTOList = dto.getComments();
        commentDTOList = commentDTOList == null ? new ArrayList<CommentDTO>() : commentDTOList;
        Long origin;
        int position = -1;
        CommentDTO origDto;
        if( !commentDTOList.isEmpty() ){
            for (int index = 0; index < commentDTOList.size(); index++) {
                origDto = commentDTOList.get(index);
                origin = origDto.getId() == null ? 0L : origDto.getId();
                if (origin == id) {
                    position = index;
                    break;
                }
            }
        }

        if( position > -1){
            //修改
            commentDTOList.remove(position);
            commentDTOList.add(position, commentDTO);
        }else {
            commentDTOList.add(commentDTO );
        }

        dto.setComments(commentDTOList);
        updateCommentUI(true);
        OAAssociatesCache.update(mActivity, dto, apiKey);
    }

    /**
     * Needed when no apiKey is bound, since popup choices and the fallback click branch go only to
     * this listener.
     */
    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    private OnOperationListener listener;
    /**
     * Receives raw popup positions when no apiKey is bound; onDeleteMoment is called from the
     * shared click handler for any view other than the three it handles by id.
     */
    public interface OnOperationListener{

        void onOperation(int type);

        void onDeleteMoment(MomentDTO dto);
    }
}
