/*
 * Each public action builds a command, wraps it in a request and hands it to send. send tags the
 * request with a REST_* id, makes this object its callback and queues it through the inherited
 * call. Replies come back through onRestComplete, which always forwards to onComplete and reports
 * the reply as handled, and through onRestError, which leaves the outcome to onError. The REST_*
 * id set in send tells which action a reply answers. onRestStateChanged ties progressShow and
 * progressHide to each request's state, and several actions add the current community id from
 * CommunityHelper.
 */
package com.taltevo.android.forum;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.rest.forum.CancelLikeTopicRequest;
import com.taltevo.android.rest.forum.GetTopicRequest;
import com.taltevo.android.rest.forum.LikeTopicRequest;
import com.taltevo.android.rest.forum.ListForumServiceTypesRequest;
import com.taltevo.android.rest.forum.ListTopicsRequest;
import com.taltevo.android.rest.scope.GetTopicQueryFiltersRequest;
import com.taltevo.android.forum.utils.ForumUtils;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.rest.user.FavoriteRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.forum.GetTopicCommand;
import com.taltevo.rest.forum.ListForumServiceTypesCommand;
import com.taltevo.rest.forum.ListTopicCommand;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.TopicPublishStatus;
import com.taltevo.rest.ui.forum.GetTopicQueryFilterCommand;
import com.taltevo.rest.user.AddUserFavoriteCommand;
import com.taltevo.rest.user.CancelUserFavoriteCommand;
import com.taltevo.rest.user.UserFavoriteTargetType;

import org.greenrobot.eventbus.EventBus;

/**
 * The post actions of the forum screens. Results come back to onComplete/onError under the REST_*
 * ids; the progress indicator follows each request's state.
 */
public abstract class PostHandler extends RequestHandler implements RestCallback {
    /**
     * These ids tag each request in send. The numbering has gaps (there is no 4, 7 or 8), so a new
     * id must not reuse an existing one.
     */
    public static final int REST_LIKE = 1;
    public static final int REST_CANCEL_LIKE = 2;
    public static final int REST_DELETE = 3;
    public static final int REST_FAVORITE = 5;
    public static final int REST_CANCEL_FAVORITE = 6;
    public static final int REST_LIST_TOPICS = 9;
    public static final int REST_LOAD_POST = 10;
    public static final int REST_LIST_FORUM_SERVICE_TYPES = 11;
    public static final int REST_GET_TOPIC_QUERY_FILTERS = 12;

    /**
     * Used both to build the requests and as the owner of the delete confirmation dialog.
     */
    private final Activity context;

    public PostHandler(Activity context) {
        super(context);
        this.context = context;
    }

    public void like(Post post) {
        LikeTopicRequest request = new LikeTopicRequest(context, post);
        send(request, REST_LIKE);
    }

    public void cancelLike(Post post) {
        CancelLikeTopicRequest request = new CancelLikeTopicRequest(context, post);
        send(request, REST_CANCEL_LIKE);
    }

    /** Asks first; a confirmed delete also tells the lists (DeleteForumTopicEvent). */
    public void delete(final Post post) {
        // Nothing is sent until the user confirms; cancel only closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(R.string.forum_delete_post_confirm)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PostDTO dto = post.getPostDTO();
                        DeleteTopicCommand cmd = new DeleteTopicCommand();
                        cmd.setForumId(dto.getForumId());
                        cmd.setTopicId(dto.getId());
                        // Delete has no request class of its own. A plain RestRequestBase is
                        // pointed at /forum/deleteTopic, and its reply is parsed as the bare
                        // RestResponseBase.
                        RestRequestBase request = new RestRequestBase(context, cmd);
                        request.setApi("/forum/deleteTopic");
                        request.setResponseClazz(RestResponseBase.class);
                        send(request, REST_DELETE);
                        // The event goes out right after the request is queued, without waiting
                        // for the reply. It is posted only when the post has an id, because
                        // DeleteForumTopicEvent takes a primitive long.
                        if (dto.getId() != null) {
                            EventBus.getDefault().post(new DeleteForumTopicEvent(dto.getId()));
                        }
                    }
                }).show();
    }

    public void favorite(Post post) {
        AddUserFavoriteCommand cmd = new AddUserFavoriteCommand();
        // The post's id is the favorite target, with type TOPIC, and the Post itself is also
        // handed to FavoriteRequest.
        cmd.setTargetId(post.getPostDTO().getId());
        cmd.setTargetType(UserFavoriteTargetType.TOPIC.getCode());
        send(new FavoriteRequest(context, cmd, post), REST_FAVORITE);
    }

    public void cancelFavorite(Post post) {
        CancelUserFavoriteCommand cmd = new CancelUserFavoriteCommand();
        cmd.setTargetId(post.getPostDTO().getId());
        cmd.setTargetType(UserFavoriteTargetType.TOPIC.getCode());
        send(new CancelFavoriteRequest(context, cmd, post), REST_CANCEL_FAVORITE);
    }

    public void cancelFavorite(ActivityDTO activityDTO) {
        CancelUserFavoriteCommand cmd = new CancelUserFavoriteCommand();
        // For an activity, the target is its postId with type ACTIVITY. Both overloads report
        // under REST_CANCEL_FAVORITE, so the request id alone doesn't tell a post from an
        // activity.
        cmd.setTargetId(activityDTO.getPostId());
        cmd.setTargetType(UserFavoriteTargetType.ACTIVITY.getCode());
        send(new CancelFavoriteRequest(context, cmd, activityDTO), REST_CANCEL_FAVORITE);
    }

    /** A page of the user's drafts in the forum. */
    public void listTopicsRequest(Long forumId, Long pageAnchor) {
        ListTopicCommand cmd = new ListTopicCommand();
        cmd.setForumId(forumId);
        cmd.setPageAnchor(pageAnchor);
        // Only DRAFT topics are requested, scoped to the current community; pageAnchor is passed
        // through as given, for paging.
        cmd.setPublishStatus(TopicPublishStatus.DRAFT.getCode());
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        send(new ListTopicsRequest(context, cmd), REST_LIST_TOPICS);
    }

    /** The whole post, e.g. before a draft poll is edited. */
    public void loadPost(Long forumEntryId, PostDTO dto) {
        GetTopicCommand cmd = new GetTopicCommand();
        // The topic is found by the DTO's forum id and topic id, within the current community.
        cmd.setForumId(dto.getForumId());
        cmd.setTopicId(dto.getId());
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        send(new GetTopicRequest(context, cmd), REST_LOAD_POST);
    }

    /** The service types (post kinds) of a forum entry, for the new-post menu. */
    public void listForumServiceTypesReq(Long forumEntryId) {
        ListForumServiceTypesCommand cmd = new ListForumServiceTypesCommand();
        cmd.setForumEntryId(forumEntryId);
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        send(new ListForumServiceTypesRequest(context, cmd), REST_LIST_FORUM_SERVICE_TYPES);
    }

    /** The forum's topic filters (scopes) of the current scene. */
    public void getTopicQueryFilters() {
        GetTopicQueryFilterCommand cmd = new GetTopicQueryFilterCommand();
        cmd.setSceneToken(ForumUtils.getSceneToken());
        // Asks for the fixed "discovery" filter type of the scene token that ForumUtils gives.
        cmd.setFilterType("discovery");
        send(new GetTopicQueryFiltersRequest(context, cmd), REST_GET_TOPIC_QUERY_FILTERS);
    }

    /**
     * Every action must go through here. Without setId a reply couldn't be matched to its action,
     * and without setRestCallback no result or state change would reach this handler.
     */
    private void send(RestRequestBase request, int id) {
        request.setId(id);
        request.setRestCallback(this);
        call(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Replies are always reported as handled, whatever onComplete does.
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Whether an error counts as handled is left to onError's return value.
        return onError(request, errCode, errDesc);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only RUNNING shows the progress indicator. DONE and QUIT both hide it, and other states
        // leave it as it is.
        switch (state) {
            case RUNNING:
                progressShow();
                break;
            case DONE:
            case QUIT:
                progressHide();
                break;
            default:
                break;
        }
    }

    /** The body of /forum/deleteTopic. */
    public static class DeleteTopicCommand {
        /**
         * Both ids are boxed and copied straight from the PostDTO, so either may be null when the
         * post lacks it.
         */
        private Long forumId;
        private Long topicId;

        public Long getForumId() {
            return forumId;
        }

        public void setForumId(Long forumId) {
            this.forumId = forumId;
        }

        public Long getTopicId() {
            return topicId;
        }

        public void setTopicId(Long topicId) {
            this.topicId = topicId;
        }
    }
}
