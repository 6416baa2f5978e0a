/*
 * Turns forum post rows from a cursor into list items. Each row is built into a Post by PostCache
 * and handed to a PostHolder cached in the view's tag. The holder fills the header, counters and
 * like state, then asks its PostViewController whether the content type changed and, only if so,
 * swaps in new content and embed child views. Delete and target flags are copied into a holder
 * only when it is first created, so the setters must be called before rows are first bound. Taps
 * on avatar, name and like go through an access check, then open a profile screen or call the
 * PostHandler, with a Lottie animation on like.
 */
package com.taltevo.android.forum.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.CursorAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.PostViewController;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.forum.InteractFlag;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.PostLikeFlag;

public class PostAdapter extends CursorAdapter {

    /**
     * Resolved once, when the class loads, from the application context, so these labels do not
     * follow a locale change made while the process is running.
     */
    public static final String sLike = TaltevoApp.getContext().getString(R.string.post_like);
    public static final String sComment = TaltevoApp.getContext().getString(R.string.post_comment);
    public static final String sForward = TaltevoApp.getContext().getString(R.string.post_flag_transport);
    public static final String sRecommend = TaltevoApp.getContext().getString(R.string.post_flag_recommand);
    public static final String sHot = TaltevoApp.getContext().getString(R.string.post_flag_hot);
    public static final String sOfficial = TaltevoApp.getContext().getString(R.string.post_flag_official);
    /**
     * Static and mutable: setCommunity overwrites it for every PostAdapter instance, not just the
     * one it is called on.
     */
    public static String sCommunity = CommunityHelper.getCommunityName();

    private LayoutInflater inflater;
    private Activity context;
    private PostHandler handler;

    private boolean noDelete = false;
    private boolean noTargetDisplay = false;
    private boolean deleteAccess = false;
    /**
     * Used in bindView to read each row's checked state, so it must be the ListView this adapter
     * is attached to.
     */
    private ListView listView;

    /**
     * Read once at construction and passed to each new holder; later changes to the default forum
     * do not reach holders already created.
     */
    public long defaultForumId;

    private long uid;

    public PostAdapter(final Activity context, final PostHandler handler, final ListView listView) {
        // Starts with no cursor and without auto-requery, so no rows appear until a cursor is
        // supplied through the CursorAdapter cursor methods.
        super(context, null, false);
        this.listView = listView;
        this.handler = handler;
        this.context = context;
        this.defaultForumId = ForumHelper.getDefaultForumId();

        this.inflater = LayoutInflater.from(context);
        // Captured once here and passed to holders; the click listener reads the uid from
        // UserInfoCache again on each tap instead.
        this.uid = UserInfoCache.getUid();
    }

    /**
     * Only affects holders created after the call, because getHolder copies the flag into a holder
     * just once.
     */
    public void noDelete(boolean noDelete) {
        this.noDelete = noDelete;
    }

    public void noTargetDisplay(boolean noTargetDisplay) {
        this.noTargetDisplay = noTargetDisplay;
    }

    public void setDeleteAccess(boolean access) {
        this.deleteAccess = access;
    }

    public void setCommunity(String community) {
        // Writes the shared static field, so every adapter instance sees the new name.
        sCommunity = community;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.post_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // ListView positions count header views, so cursor row 0 with one header is list position
        // 1; a checked row is drawn disabled.
        view.setEnabled(!listView.isItemChecked(cursor.getPosition() + listView.getHeaderViewsCount()));
        // getItem moves the cursor itself, so this is safe even if the cursor was moved elsewhere,
        // and builds a fresh Post per bind.
        Post item = getItem(cursor.getPosition());
        // getItem returns null when the cursor is missing or closed; the row view is then left as
        // it was.
        if (item != null) {
            PostHolder holder = getHolder(view, this.context, handler);
            holder.bindView(item);

            /* judge if hold`s type is changed
                if changed, has addView */
            if (holder.controller.bindData(item)) {
                // Runs after holder.bindView, so header and counters are already filled before the
                // content and embed children are rebuilt.
                holder.onContentTypeChanged();
            }
        }
    }

    @Override
    public Post getItem(int position) {
        Cursor cursor = getCursor();
        if (cursor != null && !cursor.isClosed()) {
            // Returns null rather than a stale Post when no open cursor is set, which bindView
            // checks for.
            cursor.moveToPosition(position);
            return PostCache.build(cursor);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        Cursor cursor = getCursor();
        if (cursor != null && !cursor.isClosed()) {
            cursor.moveToPosition(position);
            return PostCache.getPostId(cursor);
        }
        // 0 stands for "no id" when there is no open cursor to read from.
        return 0;
    }

    // 判断item类型
    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to lie between 0 and this count minus
        // 1, so both must come from PostViewController.
        return PostViewController.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return PostViewController.getViewType(getItem(position));
    }

    private PostHolder getHolder(View view, Activity context, PostHandler handler) {
        // The holder lives in the view tag, so a recycled view keeps its holder, controller and
        // its current content children.
        PostHolder h = (PostHolder) view.getTag();
        if (h == null) {
            h = new PostHolder(view, context, handler, uid, defaultForumId);
            // The flags are only copied here, at creation; a holder that already exists keeps the
            // values it got then.
            h.configs(noTargetDisplay, noDelete, deleteAccess);
            view.setTag(h);
        }
        return h;
    }

    private static class PostHolder {

        LinearLayout lltContainer;
        ViewGroup contentView;
        ViewGroup embedView;
        CircleImageView imgAvatar;
        RelativeLayout layoutDisplayName;
        TextView tvDisplayName;
        TextView tvCompany;
        TextView tvCreateTime;
        TextView tvLike;
        TextView tvComment;
        TextView tvBrowser;
        TextView tvTag;
        TextView tvEnroll;
        ImageView ivRecommend;
        View mViewFunction;
        LottieAnimationView lottieLike;
        View viewDivider;

        private Post post;
        private long uid;
        private long defaultForumId;
        private Activity context;
        private PostHandler handler;
        private boolean noDelete = false;
        private boolean noTargetDisplay = false;
        private boolean deleteAccess;
        private Drawable mDrawableNull;
        private Drawable mDrawableLink;

        RelativeLayout rltRoot;
        PostViewController controller;

        public PostHolder(View root, Activity context, PostHandler handler, long uid, long defaultForumId) {

            // Each holder owns its own controller, whose bindData result decides whether this
            // row's children get rebuilt.
            controller = new PostViewController(context, handler);

            lltContainer = (LinearLayout) root.findViewById(R.id.llt_post_item_container);
            contentView = (ViewGroup) root.findViewById(R.id.layout_content);
            embedView = (ViewGroup) root.findViewById(R.id.layout_embed);
            imgAvatar = (CircleImageView) root.findViewById(R.id.img_post_avatar);
            layoutDisplayName = (RelativeLayout) root.findViewById(R.id.layout_post_display_name);
            tvDisplayName = (TextView) root.findViewById(R.id.tv_post_display_name);
            tvCompany = (TextView) root.findViewById(R.id.tv_post_company);
            tvCreateTime = (TextView) root.findViewById(R.id.tv_post_creat_time);
            tvLike = (TextView) root.findViewById(R.id.tv_post_like);
            tvComment = (TextView) root.findViewById(R.id.tv_post_comment);
            tvBrowser = (TextView) root.findViewById(R.id.tv_post_browse);
            tvTag = (TextView) root.findViewById(R.id.tv_tag);
            tvEnroll = root.findViewById(R.id.tv_post_enroll);
            ivRecommend = root.findViewById(R.id.iv_detail_recommend);
            mViewFunction = root.findViewById(R.id.layout_function);
            lottieLike = root.findViewById(R.id.lottie_post_like);
            viewDivider = root.findViewById(R.id.view_post_item_divider);

            imgAvatar.setOnClickListener(mildClickListener);
            tvDisplayName.setOnClickListener(mildClickListener);
            tvLike.setOnClickListener(mildClickListener);
            lottieLike.addAnimatorListener(animatorListener);

            this.uid = uid;
            this.defaultForumId = defaultForumId;
            this.context = context;
            this.handler = handler;
            imgAvatar.setConfig(new NetworkImageView.Config(1));

            // The empty drawable gets the same bounds as the like icon below, so swapping between
            // them during the animation keeps the like text in place.
            mDrawableNull = new BitmapDrawable();
            mDrawableLink = context.getResources().getDrawable(R.drawable.selector_like_post);
            // 这一步必须要做,否则不会显示.
            mDrawableLink.setBounds(0, 0, mDrawableLink.getMinimumWidth(), mDrawableLink.getMinimumHeight());
            mDrawableNull.setBounds(0, 0, mDrawableLink.getMinimumWidth(), mDrawableLink.getMinimumHeight());
        }

        public void configs(boolean noTargetDisplay, boolean noDelete, boolean deleteAccess) {
            this.noDelete = noDelete;
            this.noTargetDisplay = noTargetDisplay;
            this.deleteAccess = deleteAccess;
        }

        public void bindView(Post pi) {
            this.post = pi;
            PostDTO dto = post.getPostDTO();
            // Shows the placeholder avatar drawable until the image at the creator's URL is
            // loaded.
            RequestManager.applyPortrait(imgAvatar, R.drawable.user_avatar_icon, dto.getCreatorAvatarUrl());

            /* 加上话题样式 */
            String tag = dto.getTag();
            if (Utils.isNullString(tag)) {
                tvTag.setVisibility(View.GONE);
            } else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(tag);
            }

            // A null stick flag counts as not stuck, and the badge is hidden.
            if (dto.getStickFlag() != null && dto.getStickFlag().equals(TrueOrFalseFlag.TRUE.getCode())) {
                ivRecommend.setVisibility(View.VISIBLE);

            } else {
                ivRecommend.setVisibility(View.GONE);
            }

            /* 设置显示名 */
            tvDisplayName.setText(dto.getCreatorNickName());

            //设置organization
            String sOrganizationName = "";
            // The organization appears only when the post allows it and the name is non-empty;
            // otherwise tvCompany is cleared so a recycled row shows no old name.
            if (dto.getShowCreatorOrgFlag() != null && dto.getShowCreatorOrgFlag().equals(TrueOrFalseFlag.TRUE.getCode())
                    && !Utils.isNullString(dto.getCurrentOrgName())) {
                tvCompany.setText(pi.getPostDTO().getCurrentOrgName());
                //设置分隔符
                if (pi.getPostDTO().getCurrentOrgName().length() > 16) {
                    sOrganizationName = "...";
                }
                sOrganizationName += " ";
            } else {
                tvCompany.setText("");
            }

            /* 设置时间 */
            String timeText = sOrganizationName + DateUtils.formatTimeForComment(dto.getCreateTime().getTime(), context);
            tvCreateTime.setText(timeText);

            /* 设置喜欢(未点赞/已点赞)和数量 */
            if (dto.getLikeCount() == 0) {
                tvLike.setText(sLike);
            } else {
                tvLike.setText(parseCount(dto.getLikeCount()));
            }

            // Only the NONE code counts as not liked; any other like flag selects tvLike and
            // colors it as liked.
            if (dto.getLikeFlag() == PostLikeFlag.NONE.getCode()) {
                tvLike.setSelected(false);
                tvLike.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_gray_dark));
            } else {
                tvLike.setSelected(true);
                tvLike.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_016));
            }

            /* 设置浏览量 */
            tvBrowser.setText(context.getString(R.string.post_preview_format, parseCount(dto.getViewCount())));

            // Activity posts move the side padding from the container to the name row, so the
            // embedded view can reach the full item width.
            int confPadding = context.getResources().getDimensionPixelSize(R.dimen.sdk_spacing_xl);
            int displayNameBottomPadding = context.getResources().getDimensionPixelSize(R.dimen.sdk_spacing_medium);

            // embed view type 2: activity
            if (post.getEmbedViewType() == 2) {
                tvEnroll.setVisibility(View.VISIBLE);
                ActivityDTO activityDTO = GsonHelper.fromJson(dto.getEmbeddedJson(), ActivityDTO.class);
                int enrollUserCount = activityDTO.getEnrollUserCount() == null ? 0 : activityDTO.getEnrollUserCount();
                String enrollTip = context.getString(R.string.num_people_to_sign_up_format, enrollUserCount);
                tvEnroll.setText(enrollTip);

                tvBrowser.setVisibility(View.GONE);
                tvLike.setVisibility(View.GONE);
                tvComment.setVisibility(View.GONE);

                lltContainer.setPadding(0, confPadding, 0, confPadding);
                layoutDisplayName.setPadding(confPadding,0, confPadding,displayNameBottomPadding);
                mViewFunction.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.sdk_spacing_small), confPadding, 0);
            } else {
                tvEnroll.setVisibility(View.GONE);

                tvBrowser.setVisibility(View.VISIBLE);
                // While the like animation runs, tvLike's visibility is left as it is rather than
                // forced visible on rebind.
                if (!lottieLike.isAnimating()) {
                    tvLike.setVisibility(View.VISIBLE);
                }
                tvComment.setVisibility(View.VISIBLE);

                lltContainer.setPadding(confPadding, confPadding, confPadding, confPadding);
                layoutDisplayName.setPadding(0,0, 0,displayNameBottomPadding);
                mViewFunction.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.sdk_spacing_small), 0, 0);

                // Overrides the VISIBLE set just above: comments show only when the interact flag
                // maps to SUPPORT.
                tvComment.setVisibility(InteractFlag.fromCode(dto.getInteractFlag()) == InteractFlag.SUPPORT ? View.VISIBLE : View.GONE);
            }

            /* 设置回复数量 */
            if (dto.getChildCount() == 0) {
                tvComment.setText(sComment);
            } else {
                tvComment.setText(parseCount(dto.getChildCount()));
            }
        }

        private MildClickListener mildClickListener = new MildClickListener() {

            @Override
            public void onMildClick(View v) {
                // Stops the tap entirely when the access check for AUTH fails.
                if (!AccessController.verify(context, Access.AUTH)) {
                    return;
                }
                long id = 0;

                if (v.getId() == R.id.img_post_avatar
                        || v.getId() == R.id.tv_post_display_name) {
                    id = UserInfoCache.getUid();
                    // Tapping your own avatar or name opens the profile editor; any other creator
                    // opens their public profile.
                    if (id == post.getPostDTO().getCreatorUid()) {
                        MyProfileEditorActivity.actionActivity(context);
                    } else {
                        UserInfoActivity.actionActivity(context, post.getPostDTO().getCreatorUid());
                    }
                } else if (v.getId() == R.id.tv_post_delete) {
                    handler.delete(post);
                } else if (v.getId() == R.id.tv_post_like) {
                    // Only a new like plays the animation; the text and selected state change on
                    // the next bind, after the handler has updated the data.
                    if (post.getPostDTO().getLikeFlag() == PostLikeFlag.NONE.getCode()) {
                        handler.like(post);
                        lottieLike.setVisibility(View.VISIBLE);
                        lottieLike.playAnimation();
                    } else {
                        handler.cancelLike(post);
                    }
                }
            }
        };

        private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                lottieLike.setVisibility(View.VISIBLE);
                // Hides the static like icon behind an empty drawable of the same size while the
                // animation plays over it.
                tvLike.setCompoundDrawables(mDrawableNull, null, null, null);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                lottieLike.setVisibility(View.INVISIBLE);
                // Puts the like icon back and hides the animation view, keeping its space so the
                // layout does not shift.
                tvLike.setCompoundDrawables(mDrawableLink, null, null, null);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };

        // 类型改变时
        public void onContentTypeChanged() {
            // 生成当前view
            View contentView = controller.getContentView();
            View embedView = controller.getEmbedView();
            // Old children are removed first, so repeated type changes on a recycled row never
            // stack several content views.
            this.contentView.removeAllViews();
            this.embedView.removeAllViews();

            // A null view from the controller hides its container instead of leaving it empty but
            // taking space.
            if (contentView != null) {
                this.contentView.addView(contentView);
                this.contentView.setVisibility(View.VISIBLE);

            } else {
                this.contentView.setVisibility(View.GONE);
            }

            if (embedView != null) {
                this.embedView.addView(embedView);
                this.embedView.setVisibility(View.VISIBLE);
            } else {
                this.embedView.setVisibility(View.GONE);
            }
        }

        /**
         * Caps the displayed count: null gives "0", 1000 gives "1000", and 1001 gives "1000+".
         */
        private String parseCount(Long count) {
            if (count == null) {
                return "0";
            }

            if (count > 1000) {
                return "1000+";
            }

            return String.valueOf(count);
        }
    }
}
