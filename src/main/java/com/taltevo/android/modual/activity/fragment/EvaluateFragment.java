/*
 * Lists and posts the comments of one post inside a bare FrameLayout. CommentPresent holds the
 * list and does the loading and sending, and CommentRecycleViewHolder draws it. onViewCreated
 * wires the two together: the view holder shows the presenter's own list, and load-more calls back
 * into the presenter. It then registers on EventBus and loads the first page. The ICommentView
 * callbacks below pass the presenter's results on to the view holder. Registration is undone in
 * onDestroyView, so input events are taken only while the view exists.
 */
package com.taltevo.android.modual.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.activity.event.ActivityDetailInputEvent;
import com.taltevo.android.utils.manager.ToastManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The evaluations (comments) of an activity, under its detail page; text typed in the page's
 * input bar (ActivityDetailInputEvent) is sent as a new one. Argument "ownToken" names the
 * activity's post.
 */
public class EvaluateFragment extends BaseFragment implements ICommentView {
    public static final String KEY_OWN_TOKEN = "ownToken";

    private CommentPresent mCommentPresent;
    private CommentRecycleViewHolder mCommentViewHolder;
    /**
     * The last count the presenter reported through updateCommentCount; 0 before the first report.
     */
    private long mCommentCount;

    /**
     * A null ownToken is stored as is, and the presenter then gets null.
     */
    public static EvaluateFragment newInstance(String ownToken) {
        EvaluateFragment fragment = new EvaluateFragment();
        Bundle args = new Bundle();
        args.putString(KEY_OWN_TOKEN, ownToken);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An empty container that CommentRecycleViewHolder fills with its list.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must be a BaseFragmentActivity; any other host fails here with
        // ClassCastException.
        mCommentPresent = new CommentPresent((BaseFragmentActivity) getActivity(), this);
        mCommentPresent.setOwnToken(getArguments() == null ? null : getArguments().getString(KEY_OWN_TOKEN));
        mCommentViewHolder = new CommentRecycleViewHolder(getActivity(), (ViewGroup) view, true, true);
        // The view holder shares the presenter's list object, so the presenter's changes appear
        // after notifyDataSetChanged.
        mCommentViewHolder.setData(mCommentPresent.getList());
        mCommentViewHolder.setOnLoadMoreListener(() -> mCommentPresent.loadCommentList());
        mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener());
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener());
        // Registration comes after the presenter and view holder exist, so an arriving input event
        // never meets a null presenter.
        EventBus.getDefault().register(this);
        mCommentPresent.loadCommentList();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public long getCommentCount() {
        return mCommentCount;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityDetailInputEvent(ActivityDetailInputEvent event) {
        // Null, empty and whitespace-only text is ignored. The text itself is sent untrimmed, so "
        // hi " goes out with its spaces.
        if (event != null && event.getContent() != null && !event.getContent().trim().isEmpty()) {
            mCommentPresent.sendText(event.getContent(), new ArrayList<>());
        }
    }

    @Override
    public void notifyDataSetChanged() {
        mCommentViewHolder.notifyDataSetChanged();
    }

    @Override
    public void inputReset() {
        // This fragment has no input field of its own, so only the presenter's parent comment is
        // cleared.
        mCommentPresent.clearParentComment();
    }

    @Override
    public void setLoading(boolean isLoading) {
        mCommentViewHolder.setLoading(isLoading);
    }

    @Override
    public void setHasMore(boolean isHasMore) {
        mCommentViewHolder.setHasMore(isHasMore);
    }

    @Override
    public void focusReplyComment(CharSequence replyTip) {
        // With no input bar here, the reply tip is shown as a toast. A null tip shows an empty
        // toast.
        ToastManager.show(getContext(), replyTip == null ? "" : replyTip.toString());
    }

    @Override
    public void dismissProgress() {
        hideProgress();
    }

    @Override
    public void showProgressMsg(String message) {
        showProgress(message);
    }

    @Override
    public void updateCommentCount(long count) {
        mCommentCount = count;
    }

    @Override
    public void showEmptyView(boolean isEmpty) {
        mCommentViewHolder.showEmptyView(isEmpty);
    }

    @Override
    public void showPreviewImg(List<Image> imgs) {
    }

    @Override
    public String getCameraPicturePath() {
        // This screen sends text only, with an empty image list, so there is never a camera
        // picture path.
        return null;
    }

    @Override
    public void setRefreshing(boolean state) {
    }
}
