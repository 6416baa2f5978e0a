/*
 * Binds a forum post or an activity post into one RecyclerView row. The constructor looks up the
 * child views once, and bindData fills them from the Post's PostDTO each time the row is reused.
 * Every row gets the shared header (avatar, name, organisation, time, pinned badge) and up to two
 * comment previews. The subclass then binds its own views through bindView, and the row ends with
 * either enrollment info for ActivityHolder or like, comment and view counters for all others. One
 * MildClickListener handles every tap and reads whichever mPost the last bindData stored.
 */
package com.taltevo.android.forum.holder;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.editor.helper.EditViewUtils;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.ImagesAdapter;
import com.taltevo.android.forum.utils.ForumUtils;
import com.taltevo.android.forum.utils.PostImageLoader;
import com.taltevo.android.forum.view.PostLottieAnimationView;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NestedRecyclerView;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.comment.CommentDTO;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.PostLikeFlag;
import com.taltevo.rest.link.LinkDTO;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Abstract base row. The runtime type picks the branch in both lookup and binding: an
 * ActivityHolder gets the enrollment and tag views, and any other subclass gets the like, comment
 * and browse views.
 */
public abstract class PostHolder extends RecyclerView.ViewHolder {



    /************* 通用UI *************/
    // 头像
    private CircleImageView ivAvatar;
    // 姓名
    private TextView tvDisplayName;
    // 公司
    private TextView tvCompany;
    // Tag
    private TextView tvTag;
    // 创建时间
    private TextView tvCreatTime;
    // 分割线
    private View viewDivider;
    // 头部 RelativeLayout
    private RelativeLayout lltDisplayName;

    // 置顶推荐标签
    private ImageView ivRecommend;

    /**
     * Holds the company text. In compact mode bindLaunch moves it to the right of the name instead
     * of below it.
     */
    private LinearLayout lltCompany;

    // 为true时使用紧凑的头部布局
    private boolean isLaunch = false;

    //根本节点
    private RelativeLayout rltRoot;

    /**
     * Set by bindData and read by the click listener and by every bind step, so it stays null
     * until the first bind.
     */
    protected Post mPost;

    /************* 论坛帖子UI *************/
    // 评论
    private TextView tvComment;
    // 浏览量
    private TextView tvBrowse;
    // 点赞
    private TextView tvLike;
    //点赞动画
    private PostLottieAnimationView lottieLike;



    /************* 活动UI *************/
    // 报名人数
    private TextView tvPostEnroll;
    /**
     * Looked up by the same id as tvTag. Each holder fills only one of the two fields, depending
     * on whether it is an ActivityHolder.
     */
    private TextView tvActivityTag;




    /*************  图片  *******************/
    private ArrayList<String> mUrlList = new ArrayList<>();
    /**
     * Created on the first multi-image bind and reused afterwards. Later binds only change its
     * span count.
     */
    private GridLayoutManager mGridLayoutManager;
    /**
     * Added to the grid at most once per holder, so repeated binds do not stack extra spacing.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Cell size in pixels. It is passed to ImagesAdapter as both width and height, so grid cells
     * are square.
     */
    private int mMaxWidth;




    /**
     * Shows the like animation view only while it plays. At the end it turns INVISIBLE rather than
     * GONE, so it keeps its layout space.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            lottieLike.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            lottieLike.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Performs the like and cancel-like actions for the bound post.
     */
    private PostHandler mHandler;


    /**
     * Container for the comment previews. It is hidden when the post has no comments.
     */
    private View viewStubComment;
    private View viewCommentContent;
    private View viewCommentContent2;
    private View viewCommentAll;

    protected Activity activity;

    /**
     * Dispatches on the tapped view's id. A link tap parses embeddedJson into a LinkDTO and does
     * nothing when parsing yields null or the content is null. An attachment tap opens the first
     * attachment's URL in an XPopup image viewer with a save button.
     */
    protected MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            if (view.getId() == R.id.rlt_post_item_root) {
                ForumHelper.gotoDetail(activity,mPost.getPostDTO());
            } else if(view.getId() == R.id.tv_post_like){
                // If the auth check fails, the like state is left untouched and no request is
                // sent.
                if(!AccessController.verify(activity, Access.AUTH)){
                    return;
                }
                // A null flag or one equal to NONE means the user has not liked the post yet. Only that path
                // plays the animation; unliking does not.
                if(mPost.getPostDTO().getLikeFlag() == null || mPost.getPostDTO().getLikeFlag().byteValue()==PostLikeFlag.NONE.getCode()){
                    // The like request goes out before the animation starts. The animator listener
                    // hides the animation view again when it ends.
                    mHandler.like(mPost);
                    lottieLike.setVisibility(View.VISIBLE);
                    lottieLike.playAnimation();
                }else {
                    mHandler.cancelLike(mPost);
                }
            } else if(view.getId() == R.id.layout_link){
                LinkDTO linkDTO = GsonHelper.fromJson(mPost.getPostDTO().getEmbeddedJson(), LinkDTO.class);
                if (linkDTO == null || linkDTO.getContent() == null)
                    return;
                UrlHandler.redirect(activity, linkDTO.getContent());
            } else if (view.getId() == R.id.rlt_post_item_root) {
                ForumHelper.gotoDetail(activity,mPost.getPostDTO());
            } else if (view.getId() == R.id.img_post_attach){
                // Only the first attachment is shown. The tapped ImageView is handed to the viewer
                // as its source view.
                new XPopup.Builder(activity)
                        .asImageViewer((ImageView) view, mPost.getPostDTO().getAttachments().get(0).getContentUrl(), new PostImageLoader())
                        .isShowSaveButton(true)
                        .show();
            }
        }
    };



    /**
     * isLaunch is unboxed into a boolean, so a null argument throws. Views are looked up here
     * once, not on every bind.
     */
    public PostHolder(View itemView, Activity activity, PostHandler handler,Boolean isLaunch) {
        super(itemView);
        this.isLaunch = isLaunch;
        this.mHandler = handler;
        this.activity = activity;
        findbyId();
    }

    /**
     * Header and comment views are common to all rows. The instanceof check then fills exactly one
     * of two view sets, so the other set stays null; for example, tvBrowse is null in
     * ActivityHolder, which is why bindLaunch checks it.
     */
    private void findbyId() {
        //公共部分
        findbyName();
        findbyComment();

        if (this instanceof ActivityHolder) {//活动部分

            findbyActivityfunctions();
        } else {//论坛常规部分
            findbyfunctions();
        }

    }

    /**
     * The animator and click listeners are registered here, once per holder, instead of in
     * bindData, so rebinding never adds duplicate listeners.
     */
    private void findbyfunctions() {
        tvLike = itemView.findViewById(R.id.tv_post_like);
        tvComment = itemView.findViewById(R.id.tv_post_comment);
        tvBrowse = itemView.findViewById(R.id.tv_post_browse);
        tvTag = itemView.findViewById(R.id.tv_tag);
        lottieLike = itemView.findViewById(R.id.lottie_post_like);
        lottieLike.addAnimatorListener(animatorListener);
        tvLike.setOnClickListener(mildClickListener);
    }

    private void findbyActivityfunctions() {
        tvPostEnroll = itemView.findViewById(R.id.tv_post_enroll);
        tvActivityTag =  itemView.findViewById(R.id.tv_tag);
    }

    /**
     * The two content views are the first and second preview slots. viewCommentAll is the entry
     * shown when more comments exist.
     */
    private void findbyComment() {
        viewStubComment =  itemView.findViewById(R.id.stub_post_item_comment);
        viewCommentContent =  itemView.findViewById(R.id.include_layout_comment_content);
        viewCommentContent2 =  itemView.findViewById(R.id.include_layout_comment_content_2);
        viewCommentAll =  itemView.findViewById(R.id.tv_item_comment_all);
    }

    /**
     * The root row uses the shared click listener, so tapping anywhere on the row that no child
     * handles opens the post detail.
     */
    private void findbyName() {
        lltDisplayName = itemView.findViewById(R.id.layout_post_display_name);
        ivAvatar =  itemView.findViewById(R.id.img_post_avatar);
        tvDisplayName =  itemView.findViewById(R.id.tv_post_display_name);
        tvCompany =  itemView.findViewById(R.id.tv_post_company);
        tvCreatTime =  itemView.findViewById(R.id.tv_post_creat_time);
        ivRecommend =  itemView.findViewById(R.id.iv_detail_recommend);
        lltCompany =  itemView.findViewById(R.id.llt_post_company);
        viewDivider = itemView.findViewById(R.id.view_post_item_divider);
        rltRoot = itemView.findViewById(R.id.rlt_post_item_root);
        rltRoot.setOnClickListener(mildClickListener);
    }

    /**
     * Subclass hook. It runs after the header, comments and compact layout are bound, but before
     * the counters or enrollment info.
     */
    public abstract void bindView();

    public void bindData(final Post post, final int position) {
        // Must be assigned first because every bind step below reads mPost.
        mPost = post;

        bindDataName();
        bindDataComment();
        bindLaunch();
        bindView();

        if (this instanceof ActivityHolder) {//活动部分
            bindDataActivityFunctions();
        } else {//论坛常规部分
            bindDataFunctions();
        }
    }

    /**
     * Parses embeddedJson into an ActivityDTO and shows a missing enroll count as 0. Any exception
     * inside the try is printed and swallowed, including one caused by a null parse result, so the
     * views keep the text from an earlier bind. An empty tag is made INVISIBLE, keeping its space,
     * whereas the forum tag uses GONE.
     */
    private void bindDataActivityFunctions() {
        ActivityDTO dto  =  GsonHelper.fromJson(mPost.getPostDTO().getEmbeddedJson(), ActivityDTO.class);
        try {
            int personNumber = 0;
             if (dto.getEnrollUserCount() != null) {
                 personNumber = dto.getEnrollUserCount();
             }
            tvPostEnroll.setText(activity.getString(R.string.num_people_to_sign_up_format, personNumber));
            String tag =  mPost.getPostDTO().getTag();
            if(Utils.isNullString(tag)){
                tvActivityTag.setVisibility(View.INVISIBLE);
            }else {
                tvActivityTag.setVisibility(View.VISIBLE);
                tvActivityTag.setText(tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A zero comment or like count shows the label word instead of a number, and counts go through
     * parseCount; for example, 1500 likes shows "1000+". The like button is selected and
     * highlighted only when the flag is non-null and not NONE.
     */
    private void bindDataFunctions() {
        PostDTO postDTO = mPost.getPostDTO();
        if(postDTO.getChildCount() == 0){
            tvComment.setText(activity.getString(R.string.post_comment));
        }else {
            tvComment.setText(parseCount(postDTO.getChildCount()));
        }
        if(postDTO.getLikeCount() == 0){
            tvLike.setText(activity.getString(R.string.post_like));
        }else {
            tvLike.setText(parseCount(postDTO.getLikeCount()));
        }
        if (postDTO.getLikeFlag() != null && postDTO.getLikeFlag().byteValue() != PostLikeFlag.NONE.getCode()) {
            tvLike.setSelected(true);
            tvLike.setTextColor(ContextCompat.getColor(activity, R.color.sdk_color_016));
        } else {
            tvLike.setSelected(false);
            tvLike.setTextColor(ContextCompat.getColor(activity, R.color.sdk_color_gray_dark));
        }
        // A null view count becomes "0" through parseCount before it is formatted.
        tvBrowse.setText(activity.getString(R.string.post_preview_format, parseCount(postDTO.getViewCount())));
        String tag =  postDTO.getTag();
        if(Utils.isNullString(tag)){
            tvTag.setVisibility(View.GONE);
        }else {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(tag);
        }
    }

    /**
     * All three preview views are reset to GONE first because the holder is reused. Without this,
     * a row that once showed two comments would keep a stale second preview for a post that has
     * one. For example, five comments give two previews plus the "all" entry, while two comments
     * give two previews and no entry.
     */
    private void bindDataComment() {
        PostDTO postDTO = mPost.getPostDTO();
        viewCommentContent.setVisibility(View.GONE);
        viewCommentContent2.setVisibility(View.GONE);
        viewCommentAll.setVisibility(View.GONE);

        if (CollectionUtils.isEmpty(postDTO.getCommentDtos())) { // 帖子评论为空
            viewStubComment.setVisibility(View.GONE);
        } else {
            viewStubComment.setVisibility(View.VISIBLE);
            List<CommentDTO> commentDtos = postDTO.getCommentDtos();
            for (int i = 0, len = commentDtos.size(); i < len; i ++) {
                CommentDTO commentDTO = commentDtos.get(i);
                // Indexes 0 and 1 fill the two preview slots. Index 2 only reveals the "all" entry
                // and then stops the loop.
                if (i == 0 || i == 1) {
                    View view = viewCommentContent;
                    if (i == 1) {
                        view = viewCommentContent2;
                    }
                    view.setVisibility(View.VISIBLE);
                    TextView textView = view.findViewById(R.id.tv_item_comment_content);
                    // The "name:  " prefix is the part that gets colored. When the comment has
                    // attachments, the picture placeholder string is appended after the content.
                    String hint = commentDTO.getCreatorNickName() + ":  ";
                    String content = hint + commentDTO.getContent();
                    if (!CollectionUtils.isEmpty(commentDTO.getAttachments())) {
                       content = content +  activity.getString(R.string.conversation_snapshot_type_picture);
                    }
                    SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(content);
                    // 格式化标签字符串
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.sdk_color_104));
                    // Colors only the range [0, hint.length()). With INCLUSIVE_EXCLUSIVE, text
                    // inserted at the start takes the color and text inserted at the end does not.
                    spannableBuilder.setSpan(colorSpan, 0, hint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textView.setText(spannableBuilder);
                } else if (i == 2) {
                    viewCommentAll.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * Applies the compact header only when isLaunch is true. isLaunch is fixed per holder, so
     * every bind of the same holder applies the same layout changes. The divider is hidden only
     * for the row at adapter position 1.
     */
    private void bindLaunch(){
        if(isLaunch){
            int padding_vertical = activity.getResources().getDimensionPixelSize(R.dimen.sdk_spacing_medium);
            lltDisplayName.setPadding(0, padding_vertical, 0, 0);
            if(getAdapterPosition() == 1) {
                viewDivider.setVisibility(View.GONE);
            } else {
                viewDivider.setVisibility(View.VISIBLE);
            }

            if (tvBrowse != null) {
                tvBrowse.setText("");
            }
            //头像的大小
            RelativeLayout.LayoutParams avatarLayoutParams = (RelativeLayout.LayoutParams)ivAvatar.getLayoutParams();
            avatarLayoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.avatar_height_24);
            avatarLayoutParams.width = activity.getResources().getDimensionPixelSize(R.dimen.avatar_height_24);
            ivAvatar.setLayoutParams(avatarLayoutParams);
            //名字后边的时间位置
            RelativeLayout.LayoutParams tvDisplayNameParams = (RelativeLayout.LayoutParams)tvDisplayName.getLayoutParams();
            tvDisplayNameParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.padding_tiny);
            tvDisplayName.setLayoutParams(tvDisplayNameParams);
            //时间要更改到名字后边
            tvCompany.setVisibility(View.GONE);
            RelativeLayout.LayoutParams tvCompanyparams = (RelativeLayout.LayoutParams)lltCompany.getLayoutParams();
            tvCompanyparams.addRule(RelativeLayout.RIGHT_OF,tvDisplayName.getId());
            // An anchor of 0 removes the BELOW rule, so the container sits beside the name rather
            // than under it.
            tvCompanyparams.addRule(RelativeLayout.BELOW,0);
            tvCompanyparams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.padding_tiny);
            lltCompany.setLayoutParams(tvCompanyparams);
            // setTextSize with a bare float is interpreted in sp.
            tvCreatTime.setTextSize(13);
        }
    }

    /**
     * The organisation appears only when the show-org flag equals the TRUE code and the name is
     * non-empty. The separator prefixed to the time follows from that. For example, a 20-character
     * name gives "... ", a 10-character name gives " ", and no organisation gives no prefix and
     * clears the company text.
     */
    private void bindDataName() {
        PostDTO postDTO = mPost.getPostDTO();
        // Falls back to the default avatar drawable.
        RequestManager.applyPortrait(ivAvatar, R.drawable.user_avatar_icon, postDTO.getCreatorAvatarUrl());
        tvDisplayName.setText(postDTO.getCreatorNickName());
        String separator = "";
        if (postDTO.getShowCreatorOrgFlag() != null && postDTO.getShowCreatorOrgFlag().equals(TrueOrFalseFlag.TRUE.getCode()) && !Utils.isNullString(postDTO.getCurrentOrgName())) {
            tvCompany.setText(postDTO.getCurrentOrgName());
            if (postDTO.getCurrentOrgName().length() > 16) {
                separator = "...";
            }
            separator += " ";
        } else {
            tvCompany.setText("");
        }
        // getCreateTime must be non-null because getTime is called on it directly.
        tvCreatTime.setText(separator + DateUtils.formatTimeForComment(postDTO.getCreateTime().getTime(), activity));
        // The pinned badge is made INVISIBLE, not GONE, so the header layout does not shift
        // between pinned and unpinned posts.
        if (postDTO.getStickFlag() != null && postDTO.getStickFlag().equals(TrueOrFalseFlag.TRUE.getCode())) {
            ivRecommend.setVisibility(View.VISIBLE);
        } else {
            ivRecommend.setVisibility(View.INVISIBLE);
        }

    }

    //计数显示，超过1000统一显示"1000+"
    private String parseCount(Long count) {
        // A null count shows "0". Because the check is strictly greater-than, 1000 itself prints
        // as "1000" and 1001 prints as "1000+".
        if (count == null) {
            return "0";
        }

        if (count > 1000) {
            return "1000+";
        }

        return String.valueOf(count);
    }

    /**
     * Sizes the cover to a 21:9 ratio at full display width, using integer math. For example, a
     * width of 1080 gives 1080*9/21 = 462 (462.86 truncated). The width is MATCH_PARENT and the
     * height is fixed.
     */
    protected void setActivityCoverSize(RoundedNetworkImageView attachmentImg) {
        int multiple = 21;
        int width = DensityUtils.displayWidth(activity);
        int height = width * 9 /multiple;
        attachmentImg.setMaxWidth(width);
        attachmentImg.setMaxHeight(height);
        ViewGroup.LayoutParams layoutParams = attachmentImg.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        attachmentImg.setLayoutParams(layoutParams);
    }

    /*************  图片  *******************/
    /*
     *
     * imageView: 默认显示单图的view
     * recyclerView: 如果是多张图，隐藏imageview显示 recyclerview
     *
     */
    protected void bindImage(RoundedNetworkImageView imageView, NestedRecyclerView recyclerView) {

        // The image count decides the layout. One image shows in the single view with a height
        // cap. Two or four images use a 2-column grid, three or five or more use 3 columns, and
        // zero hides both views. For example, five images make rows of 3 and 2.
        PostDTO postDTO = mPost.getPostDTO();

        // Cleared to drop the previous post's URLs. Null or empty URLs are skipped, and the
        // spacing decoration reads this same list at layout time.
        mUrlList.clear();
        List<AttachmentDTO> attachmentDTOS = postDTO.getAttachments();
        if (!CollectionUtils.isEmpty(attachmentDTOS)) {
            for (AttachmentDTO attachmentDTO : attachmentDTOS) {
                String fileThumUrl = attachmentDTO.getContentUrl();
                if (!Utils.isNullString(fileThumUrl)) {
                    mUrlList.add(fileThumUrl);
                }
            }
        }

        if (mUrlList.size() == 1) {

            imageView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            // The size is measured from the URL against the one-image max-height dimension before
            // the image is loaded.
            ForumUtils.measureBigPictureSize(mUrlList.get(0),imageView, activity.getResources().getDimensionPixelSize(R.dimen.img_auto_fit_max_size_one_h));
            RequestManager.applyPortrait(imageView, mUrlList.get(0));

        } else if (mUrlList.size() > 1) {

            imageView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            if( mUrlList.size() == 2 || mUrlList.size() == 4){
                mHorizontalCount = 2;
                mMaxWidth = EditViewUtils.getImageViewWidth(activity, mHorizontalCount);
            }else {
                mHorizontalCount = 3;
                mMaxWidth = EditViewUtils.getImageViewWidth(activity, mHorizontalCount);
            }

            // The decoration is created once. It reads mHorizontalCount and mUrlList when items
            // are laid out, so it follows each rebind without being re-added.
            updateItemDecoration(recyclerView);

            // The layout manager is attached only once, and padding is zeroed at that time. Later
            // binds just update the span count.
            if (mGridLayoutManager == null) {
                mGridLayoutManager = new GridLayoutManager(activity, mHorizontalCount);
                recyclerView.setLayoutManager(mGridLayoutManager);
                recyclerView.setPadding(0, 0, 0, 0);
            }
            mGridLayoutManager.setSpanCount(mHorizontalCount);
            // A new adapter is set on each bind, sized to the current column width.
            ImagesAdapter imagesAdapter = new ImagesAdapter(activity, mUrlList, mMaxWidth, mMaxWidth);

            // Turning nested scrolling off lets the grid move with the outer list instead of
            // scrolling on its own.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            recyclerView.setAdapter(imagesAdapter);
        } else {
            imageView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /*************  图片  *******************/
    private int mHorizontalCount = 3;
    /**
     * Total gap between neighbouring cells. Each cell takes half of it, so 6 px gives 3 px per
     * side, and an odd 5 px gives 2 px because of integer division.
     */
    private int mItemSpace = StaticUtils.dpToPixel(2);

    /**
     * Returns early once a decoration exists, so each holder adds it exactly once.
     */
    private void updateItemDecoration(NestedRecyclerView recyclerView) {
        if (itemDecoration != null) {
            return;
        }

        itemDecoration = new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Row index is position / mHorizontalCount. For example, with five images in 3
                // columns, positions 0–2 are row 0 (top 0, bottom half) and positions 3–4 are row
                // 1. Since 5/3 = 1, row 1 takes the last-row offsets (top half, bottom 0). Every
                // cell also gets half the gap on its right.
                int itemPosition = parent.getChildAdapterPosition(view);

                int half = mItemSpace / 2;
                outRect.right = half;
                if (itemPosition / mHorizontalCount == 0) {// 如果是第一行
                    outRect.top = 0;
                    outRect.bottom = half;
                } else if ((itemPosition / mHorizontalCount) == mUrlList.size() / mHorizontalCount) { // 如果是最后一行
                    outRect.top = half;
                    outRect.bottom = 0;
                } else { // 如果是中间行
                    outRect.top = half;
                    outRect.bottom = half;
                }
            }
        };

        recyclerView.addItemDecoration(itemDecoration);
    }

}
