/*
 * A RecyclerView adapter that shows a list of posts, with an optional header row at position 0 and
 * an optional loading footer after the last post. getItemCount and getItemViewType share the same
 * layout rules: the header shifts every post down by one position, and the footer exists only when
 * it is enabled and the list is non-empty. getItemViewType picks a row type from the post's embed
 * type first and then its content type, and onCreateViewHolder inflates the matching layout and
 * holder. onBindViewHolder removes the header offset again before passing the post to its holder.
 * The header and footer holders are kept in fields so that header child views, footer text and
 * loading state can be updated later.
 */
package com.taltevo.android.forum.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostContentViewType;
import com.taltevo.android.forum.PostEmbedViewType;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.holder.ActivityHolder;
import com.taltevo.android.forum.holder.ArticleHolder;
import com.taltevo.android.forum.holder.PollHolder;
import com.taltevo.android.forum.holder.PostHolder;
import com.taltevo.android.forum.holder.RepairHolder;
import com.taltevo.android.forum.holder.TopicHolder;
import com.taltevo.android.forum.holder.UnsupportHolder;
import com.taltevo.android.sdk.widget.indicator.IndicatorView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class PostRvAdapter extends RecyclerView.Adapter {

    /**
     * Row type codes returned by getItemViewType. Header and footer depend only on position; the
     * other types are chosen from each post's view types, and TYPE_ITEM falls back to the
     * unsupported-post layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private static final int TYPE_ITEM_TOPIC = 3; //没有卡片样式的帖子
    private static final int TYPE_ITEM_ACTIVITY = 4; //卡片样式-活动
    private static final int TYPE_ITEM_POLL = 5; //卡片样式-投票
    private static final int TYPE_ITEM_ARTICLE = 6; //卡片样式-文章
    private static final int TYPE_ITEM_TASK_REPAIR = 7; //卡片样式-报修

    private Activity context;
    private PostHandler mHandler;
    private List<Post> mPosts = new ArrayList<>();
    /**
     * Set only by the four-argument constructor, together with the header and footer flags, and
     * passed to every post holder.
     */
    private boolean isLaunch = false; //是否是在首页面板展示
    /**
     * When true, row 0 is the header and post i sits at row i + 1.
     */
    private Boolean isHeaderEnable = false;
    private boolean isFooterEnable = false; //上拉加载是否可用

    private LayoutInflater mLayoutInflater;
    /**
     * Holds one of the Status codes; the footer reads it each time it is bound.
     */
    private int loadingStatus = Status.IDLE;
    /**
     * Holds the holder from the most recent onCreateViewHolder call for that type; it stays null
     * until that row has been created, which setFooterText and getHeadView check for.
     */
    private HeadViewHolder mHeadViewHolder;
    private FooterViewHolder mFooterViewHolder;
    /**
     * Views placed into the header's container, in list order, each time the header binds.
     */
    private List<View> mHeaderChildViews = new ArrayList<>();

    public PostRvAdapter(Activity activity, PostHandler handler, List<Post> posts) {
        this(activity, handler, false, posts);
    }

    /**
     * Copies the caller's posts into the adapter's own list, and a null list leaves it empty.
     * Passing true turns on the header, the footer and the launch flag together; false leaves all
     * three off.
     */
    public PostRvAdapter(Activity context, PostHandler handler, Boolean isLaunch, List<Post> posts) {
        this.context = context;
        mHandler = handler;
        mPosts.clear();
        if(posts != null)
            mPosts.addAll(posts);
        mLayoutInflater = LayoutInflater.from(TaltevoApp.getContext());
        if (isLaunch) {
            this.isLaunch = true;
            this.isHeaderEnable = true;
            this.isFooterEnable = true;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case TYPE_HEADER:
                v = mLayoutInflater.inflate(R.layout.post_item_head, parent, false);
                mHeadViewHolder = new HeadViewHolder(v);
                return mHeadViewHolder;
            case TYPE_ITEM:
                v = mLayoutInflater.inflate(R.layout.post_item_unsupport, parent, false);
                return new UnsupportHolder(v);
            case TYPE_FOOTER:
                v = mLayoutInflater.inflate(R.layout.recycler_item_draft_footer, parent, false);
                mFooterViewHolder = new FooterViewHolder(v);
                return mFooterViewHolder;
            case TYPE_ITEM_TOPIC:
                v = mLayoutInflater.inflate(R.layout.post_item_topic, parent, false);
                return new TopicHolder(v, context, mHandler, isLaunch);
            case TYPE_ITEM_ACTIVITY:
                v = mLayoutInflater.inflate(R.layout.post_item_activity, parent, false);
                return new ActivityHolder(v, context, mHandler, isLaunch);
            case TYPE_ITEM_POLL:
                v = mLayoutInflater.inflate(R.layout.post_item_poll, parent, false);
                return new PollHolder(v, context, mHandler, isLaunch);
            case TYPE_ITEM_ARTICLE:
                v = mLayoutInflater.inflate(R.layout.post_item_article, parent, false);
                return new ArticleHolder(v, context, mHandler, isLaunch);
            case TYPE_ITEM_TASK_REPAIR:
                v = mLayoutInflater.inflate(R.layout.post_item_task_repair, parent, false);
                return new RepairHolder(v, context, mHandler, isLaunch);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).bindView(isHeaderEnable ? View.VISIBLE : View.GONE);
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).setLoadingStatus(loadingStatus);
        } else if (holder instanceof PostHolder) {
            // The header takes row 0, so row p maps to post p - 1. For example, with the header
            // on, row 3 binds mPosts.get(2), and that index is also passed to the holder.
            final int itemPosition = isHeaderEnable ? position - 1 : position;
            Post data = mPosts.get(itemPosition);
            ((PostHolder) holder).bindData(data, itemPosition);
        }
    }

    /**
     * An empty list also removes the footer, because getItemCount counts the footer only when
     * there are posts.
     */
    public void clearData(){
        this.mPosts.clear();
        notifyDataSetChanged();
    }

    public void setPosts(List<Post> posts) {
        mPosts.clear();
        if (posts != null)
            mPosts.addAll(posts);
        notifyDataSetChanged();
    }

    /**
     * Appends to the current posts. Unlike setPosts, this needs a non-null list, because
     * ArrayList.addAll throws on null.
     */
    public void addPosts(final List<Post> posts) {
        mPosts.addAll(posts);
        notifyDataSetChanged();
    }

    /**
     * The footer, when present, is the last row, so only that row is refreshed. With no posts
     * there is no footer and nothing is redrawn.
     */
    public void setLoadingStatus(int loadingStatus) {
        this.loadingStatus = loadingStatus;
        if(CollectionUtils.isNotEmpty(mPosts))
            notifyItemChanged(getItemCount() - 1);
    }

    public int getLoadingStatus() {
        return loadingStatus;
    }

    /**
     * Unlike setFooterEnable, this does not notify, so the row offset takes effect only after the
     * caller triggers a refresh.
     */
    public void setHeaderEnable(Boolean enable) {
        this.isHeaderEnable = enable;
    }

    public void setFooterEnable(boolean enable) {
        this.isFooterEnable = enable;
        notifyDataSetChanged();
    }

    public void addHeaderChildView(View v) {
    	addHeaderChildView(mHeaderChildViews.size(), v);
    }
    /**
     * The index follows List.add rules. A full refresh is needed only while the header is shown,
     * because the header rebuilds its container on every bind.
     */
    public void addHeaderChildView(int index, View v) {
        mHeaderChildViews.add(index, v);
        if(isHeaderEnable)
            notifyDataSetChanged();
    }
    public void removeHeaderChildView(View v) {
        mHeaderChildViews.remove(v);
        if(isHeaderEnable)
            notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live list, so any change made through it needs a notify call before
     * the rows update.
     */
    public List<Post> getPosts(){
        return this.mPosts;
    }

    public List<View> getHeaderChildViews() {
        return mHeaderChildViews;
    }

    @Override
    public int getItemCount() {
        // Counts one row per post, plus one for the header and one for the footer. For example, 10
        // posts with both enabled give 12 rows, and 0 posts with the header on give 1 row.
        int count = 0;
        count = mPosts.size();
        //头部
        if (isHeaderEnable)
            count++;
        //上拉加载
        if(CollectionUtils.isNotEmpty(mPosts) && isFooterEnable)
            count++;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        //启动面板且位于第一位置，则返回HEADER
        if (position == 0 && isHeaderEnable)
            return TYPE_HEADER;
        //启动面板且为最后一个item,返回FOOTER
        if(CollectionUtils.isNotEmpty(mPosts) && isFooterEnable && position == getItemCount() - 1)
            return TYPE_FOOTER;

        // Uses the same header offset as onBindViewHolder, so both methods resolve a row to the
        // same post.
        int index = isHeaderEnable ? position - 1 : position;
        // The order of the checks matters: an activity, article or poll embed wins over any
        // content type, and the repair content type is tested before the plain topic types.
        Post item = mPosts.get(index);
        //活动
        if (item.getEmbedViewType() == PostEmbedViewType.ACTIVITY.getCode())
            return TYPE_ITEM_ACTIVITY;
        //文章
        if (item.getEmbedViewType() == PostEmbedViewType.ARTICLE.getCode())
            return TYPE_ITEM_ARTICLE;
        //投票
        if (item.getEmbedViewType() == PostEmbedViewType.POLL.getCode())
            return TYPE_ITEM_POLL;
        if (item.getContentViewType() == PostContentViewType.TXT_REPAIR_IMGS.getCode())
            return TYPE_ITEM_TASK_REPAIR;

        // Posts with one of these plain text or image content types, or with a link embed, use the
        // topic layout; anything else falls back to the unsupported row.
        if (!(item.getContentViewType() == PostContentViewType.IMG.getCode() ||
                item.getContentViewType() == PostContentViewType.TXT.getCode() ||
                item.getContentViewType() == PostContentViewType.IMGS.getCode() ||
                item.getContentViewType() == PostContentViewType.TXT_IMG.getCode() ||
                item.getContentViewType() == PostContentViewType.TXT_IMGS.getCode() ||
                item.getEmbedViewType() == PostEmbedViewType.LINK.getCode()))
            return TYPE_ITEM;

        return TYPE_ITEM_TOPIC;
    }

    /**
     * Header row whose container is refilled from mHeaderChildViews on each bind.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup mLaunchPadContainer;

        public HeadViewHolder(View itemView) {
            super(itemView);
            mLaunchPadContainer = (ViewGroup) itemView.findViewById(R.id.layout_launchpad_container);
        }

        /**
         * Sets the row's visibility, then rebuilds the container from scratch. A child still
         * attached to an earlier parent is detached first, because a view can have only one
         * parent. Calling removeAllViews on that parent clears every child in it, not only this
         * one.
         */
        public void bindView(int visibility){
            itemView.setVisibility(visibility);
            mLaunchPadContainer.removeAllViews();
            //已有父布局的子View先从原父布局中移除，再添加到容器布局中
            for(View view : mHeaderChildViews){
                if(view != null && view.getParent() != null)
                    ((ViewGroup)view.getParent()).removeAllViews();
                mLaunchPadContainer.addView(view);
            }
        }

        public View getView() {
            return this.itemView;
        }
    }

    /**
     * Footer row that switches between a loading indicator and a text line.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private IndicatorView indicatorView;
        private TextView tvMore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tvMore = (TextView) itemView.findViewById(R.id.tv_item_draft_more);
            indicatorView = (IndicatorView) itemView.findViewById(R.id.loading_view);
        }

        /**
         * Only LOADEND shows the text. IDLE, LOADING and COMPLTED all show the indicator.
         */
        public void setLoadingStatus(int status) {
            if (status != Status.LOADEND) {
                indicatorView.setVisibility(View.VISIBLE);
                tvMore.setVisibility(View.GONE);
            } else {
                tvMore.setVisibility(View.VISIBLE);
                indicatorView.setVisibility(View.GONE);
            }
        }

        public void setText(String text){
            tvMore.setText(text);
        }
    }

    /**
     * Plain int codes stored in loadingStatus. With SOURCE retention the annotation is dropped at
     * compile time, so only the constant values matter at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        int IDLE = 1;
        int LOADING = 2;
        int COMPLTED = 3;
        int LOADEND = 4;
    }

    /**
     * Takes effect only once the footer holder exists. Text set before that point is not kept.
     */
    public void setFooterText(String text) {
        if(null != mFooterViewHolder) {
            mFooterViewHolder.setText(text);
        }
    }

    /**
     * Returns the item view of the most recently created header holder, or null if no header row
     * has been created yet.
     */
    public View getHeadView(){
        if(null != mHeadViewHolder) {
            return mHeadViewHolder.getView();
        }
        return null;
    }

    public interface OnItemClickListener{
        void onItemClick(Post post);
    }

    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }
}
