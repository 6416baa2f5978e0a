/*
 * Builds the app's route table: map() pairs path strings such as "post/detail" either with an
 * Activity or Fragment class or with a MethodInvoker whose invoke(Context, Bundle) passes both
 * arguments straight to a static handler. Each registration is preceded by a fresh ExtraTypes that
 * lists which parameter names are typed as int, long, byte or boolean, each list built by
 * splitting a comma-separated string. Alias paths inside one block share a single ExtraTypes
 * instance, while some paths are registered in two separate blocks, once with a class and once
 * with an invoker. The class keeps no state of its own; its only effect is the sequence of
 * Router.map calls made when map() runs.
 */
package com.taltevo.android.router;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.ads.AdsPreloadService;
import com.taltevo.android.ads.PosterAdsActivity;
import com.taltevo.android.ads.VideoAdsActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.contacts.enterprisecontact.EnterpriseMemberApplyHandleFragment;
import com.taltevo.android.dispatcher.RouterByAction;
import com.taltevo.android.family.FamilyMemberApplyHandleFragment;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.forum.bulletin.BulletinDetailActivity;
import com.taltevo.android.forum.bulletin.BulletinFragment;
import com.taltevo.android.forum.bulletin.BulletinHistoryFragment;
import com.taltevo.android.forum.fragment.PostShotsPollFragment;
import com.taltevo.android.forum.fragment.PostShotsTopicFragment;
import com.taltevo.android.group.BroadcastDetailActivity;
import com.taltevo.android.group.ClubTabFragment;
import com.taltevo.android.group.fragment.GroupManagerApplyHandleFragment;
import com.taltevo.android.group.fragment.GroupMemberApplyApproveFragment;
import com.taltevo.android.group.fragment.GroupMemberApplyHandleFragment;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.message.notice.activity.NoticeListActivity;
import com.taltevo.android.message.session.SessionFragment;
import com.taltevo.android.modual.activity.activity.ActivityAttachmentsActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.fragment.ActivityEnrollDetailFragment;
import com.taltevo.android.modual.address.AddressOpenHelper;
import com.taltevo.android.modual.address.JoinOrganizationActivity;
import com.taltevo.android.modual.form.FormRouter;
import com.taltevo.android.modual.hotlines.HotlinesActivity;
import com.taltevo.android.modual.hotlines.UpdateEvaluationActivity;
import com.taltevo.android.modual.mine.fragment.EnrollOfMineActivity;
import com.taltevo.android.modual.mine.fragment.MyActivitiesFragment;
import com.taltevo.android.modual.mine.fragment.PostAndActivityOfMineFragment;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.thirdparty.ThirdPartyOpenAppActivity;
import com.taltevo.android.oa.approval.activity.ApprovalActivity;
import com.taltevo.android.oa.associates.activity.OAAssociatesMainActivity;
import com.taltevo.android.oa.contacts.activity.OAContactsActivity;
import com.taltevo.android.oa.enterprisenotice.activity.EnterpriseNoticeDetailActivity;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.oa.goodsreceive.activity.GoodsReceiveActivity;
import com.taltevo.android.oa.meeting.activity.OAMeetingDetailActivity;
import com.taltevo.android.oa.meeting.activity.OAMinutesDetailActivity;
import com.taltevo.android.oa.punch.activity.PunchActivity;
import com.taltevo.android.oa.punch.activity.PunchRecordActivity;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.sdk.widget.dialog.ShareUtils;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.vendor.main.fragment.ActivitiesScrollableTabFragment;
import com.taltevo.android.vendor.main.fragment.InfoFlowFragment;
import com.taltevo.android.vendor.main.fragment.container.ContainerFragment;
import com.taltevo.android.vendor.modual.associationindex.fragment.AssociationIndexFragment;
import com.taltevo.android.vendor.modual.attachment.AttachmentListActivity;
import com.taltevo.android.vendor.modual.attendanceapproval.MyAttendanceApprovalActivity;
import com.taltevo.android.vendor.modual.bulletinmanage.fragment.BulletinManageFragment;
import com.taltevo.android.vendor.modual.card.SmartCardActivity;
import com.taltevo.android.vendor.modual.communicationhall.CommunicationHallActivity;
import com.taltevo.android.vendor.modual.communityenterprise.CommunityEnterprisesActivity;
import com.taltevo.android.vendor.modual.communitymap.activity.CommunityMapActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.BuildingActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.EnterpriseSettledBaseActivity;
import com.taltevo.android.vendor.modual.hackerspace.HackerSpaceActivity;
import com.taltevo.android.vendor.modual.newsfeed.NewsInDetailActivity;
import com.taltevo.android.vendor.modual.newsfeed.NewsListActivity;
import com.taltevo.android.vendor.modual.newsfeed.fragment.MyNewsFeedFragment;
import com.taltevo.android.vendor.modual.newsflash.NewsFlashListActivity;
import com.taltevo.android.vendor.modual.park.activity.CardRechargeResultActivity;
import com.taltevo.android.vendor.modual.park.activity.CardRechargeRouterActivity;
import com.taltevo.android.vendor.modual.park.activity.ParkMainActivity;
import com.taltevo.android.vendor.modual.park.activity.TempCardRechargeResultActivity;
import com.taltevo.android.vendor.modual.propertyrepair.CostConfirmFragment;
import com.taltevo.android.vendor.modual.propertyrepair.GoodsInfoFragment;
import com.taltevo.android.vendor.modual.propertyrepair.PaySuccessFragment;
import com.taltevo.android.vendor.modual.remind.activity.RemindDetailActivity;
import com.taltevo.android.vendor.modual.remind.activity.RemindMainActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderConfirmActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderDetailActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ResourceReserveActivity;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ReserveFragment;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ResourceTransferPageFragment;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.taltevo.android.vendor.modual.servicealliance.activity.CommentActivity;
import com.taltevo.android.vendor.modual.servicealliance.activity.ServiceAllianceEventDetailActivity;
import com.taltevo.android.vendor.modual.servicealliance.fragment.NewServiceAllianceFragment;
import com.taltevo.android.vendor.modual.task.activity.TaskDetailActivity;
import com.taltevo.android.vendor.modual.task.activity.TaskManageActivity;
import com.taltevo.android.vendor.modual.vehiclerelease.VehicleReleaseActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.vendor.modual.workflow.SearchFlowCaseActivity;
import com.taltevo.android.vendor.modual.workflow.SearchFlowCaseResultActivity;

/**
 * Holds no fields; all work happens in map(), which must be called before any of these paths are
 * handed to Router.map. Each entry sits in its own brace block, so the local name extraTypes can
 * be declared again and again without clashing and no block can accidentally reuse another block's
 * key declarations.
 */
public class RouterMapping_base extends BaseRouterMapping {

    /**
     * Package-private, so only code in com.taltevo.android.router can create this mapping.
     */
    RouterMapping_base() {
        // Runs BaseRouterMapping's no-argument constructor; no route is registered here, and all
        // registration waits for map().
        super();
    }

    /**
     * Registers the routes in a fixed source order, one brace block per target. Order matters
     * where a path appears in two blocks, for example "browser/i", "group/index",
     * "container/index", "post/index", "activity/index", "service-alliance/index",
     * "resource-reservation/list" and "vehicle-release/index", because both registrations reach
     * Router.map one after the other in the order written here. Calling map() again would repeat
     * every Router.map call with new ExtraTypes objects.
     */
    @Override
    public void map() {
        {
            // A new ExtraTypes per block means a typed key declared for one route never carries
            // over to the next. Every block in this method passes null to setTransfer before
            // declaring any keys.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            // A null class plus a MethodInvoker makes this route run code rather than name a
            // screen class: invoke receives the caller's Context and the route's Bundle and hands
            // both to AdsPreloadService.preload. No typed keys are declared for this path.
            Router.map("internal/ads/preload", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    AdsPreloadService.preload(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The poster ad routes declare timeout as int and supportSkip as boolean. Splitting a
            // single name, as in "timeout".split(","), gives a one-element array {"timeout"}, so
            // the same setter call works for one key or many.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("timeout".split(","));
            extraTypes.setBooleanExtra("supportSkip".split(","));
            // The poster path and its "/default" variant are passed the same ExtraTypes object, so
            // both read timeout as int and supportSkip as boolean; changing that object after
            // these calls would affect both entries at once.
            Router.map("internal/ads/poster", PosterAdsActivity.class, null, extraTypes);
            Router.map("internal/ads/poster/default", PosterAdsActivity.class, null, extraTypes);

        }
        {
            // Same keys and types as the poster block, but with its own ExtraTypes instance, so
            // the video routes can change their key types without touching the poster routes.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("timeout".split(","));
            extraTypes.setBooleanExtra("supportSkip".split(","));
            // The video path and its "/default" variant both open VideoAdsActivity and share the
            // ExtraTypes built just above.
            Router.map("internal/ads/video", VideoAdsActivity.class, null, extraTypes);
            Router.map("internal/ads/video/default", VideoAdsActivity.class, null, extraTypes);

        }
        {
            // FragmentLaunch is mapped by class with no typed keys declared for it in this table.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("internal/activity/fragmentlaunch", FragmentLaunch.class, null, extraTypes);

        }
        {
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            // declareFlag is typed as byte here; the WebViewFragment block for the same path
            // declares it as byte too, so the two stay consistent.
            extraTypes.setByteExtra("declareFlag".split(","));
            // "browser/i" is registered twice: here with an invoker that calls
            // UrlHandler.redirect, and again further down with WebViewFragment.class. Only the
            // class entry also declares key_index as boolean, so a change to this path's keys has
            // to be made in both blocks.
            Router.map("browser/i", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    UrlHandler.redirect(context, parameters);
                }
            }, extraTypes);

        }
        {
            // "browser/e" has only this invoker entry; it forwards to UrlHandler.open, while
            // "browser/i" above uses UrlHandler.redirect.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("browser/e", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    UrlHandler.open(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Class-based twin of the "browser/i" invoker entry above; it is passed to Router.map
            // after that entry, and it adds key_index as boolean alongside the byte declareFlag.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setBooleanExtra("key_index".split(","));
            extraTypes.setByteExtra("declareFlag".split(","));
            Router.map("browser/i", WebViewFragment.class, null, extraTypes);

        }
        {
            // The target is a static actionActivity method on a fragment class, so the invoker
            // route lets a fragment be opened by path without mapping the fragment class itself.
            // No typed keys are declared for it.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("enterprise/member-apply", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    EnterpriseMemberApplyHandleFragment.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // "action/none" and "action/un-support" are ordinary routes whose handlers live in
            // RouterByAction, so these cases can be reached by path like any other.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("action/none", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionNone(context, parameters);
                }
            }, extraTypes);

        }
        {
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("action/un-support", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionUnsupport(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Launcher navigation goes through RouterByAction.actionNavigation with no typed keys
            // declared.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("launcher/navigation", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionNavigation(context, parameters);
                }
            }, extraTypes);

        }
        {
            // userId is the single long key for the user detail route.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("userId".split(","));
            Router.map("user/d", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionUserDetail(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Two long keys come from one string: "familyId,inviterId".split(",") gives
            // {"familyId", "inviterId"}.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("familyId,inviterId".split(","));
            Router.map("family/d", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionFamilyDetails(context, parameters);
                }
            }, extraTypes);

        }
        {
            // group/d types groupId and inviterId as long and privateFlag as byte. The group/list
            // block below types a key of the same name, privateFlag, as int; each declaration
            // applies only to its own route.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("groupId,inviterId".split(","));
            extraTypes.setByteExtra("privateFlag".split(","));
            Router.map("group/d", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionGroupDetails(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The app download route declares no typed keys and hands the Bundle to
            // RouterByAction.actionDownloadApp.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("action/download", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionDownloadApp(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The check-in route types forumId, topicId and activityId as long, the same three
            // names that the activity/d and activity/detail class entries declare.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("forumId,topicId,activityId".split(","));
            Router.map("activity/check-in", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionActivityCheckIn(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Four long keys split from one string; the message/notice-list block declares this
            // same list in its own ExtraTypes instance, so editing one list leaves the other as it
            // was.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("dstChannelId,srcChannelId,senderUid,categoryId".split(","));
            Router.map("message/open-session", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionOpenSession(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Sending a message needs only dstChannelId as long, a subset of the open-session keys
            // above.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("dstChannelId".split(","));
            Router.map("message/send", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionSendMessage(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The invoker entry for "post/index" types forumEntryId, appId and moduleId as long
            // and indexFlag as boolean. The class entry for the same path near the end lists the
            // same three long keys in another order and declares key_index instead of indexFlag.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("forumEntryId,appId,moduleId".split(","));
            extraTypes.setBooleanExtra("indexFlag".split(","));
            Router.map("post/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionPostIndex(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Seven names come out of this split, and all seven, including excludeCategories, are
            // typed as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("forumId,contentCategory,actionCategory,organizationId,communityId,embeddedAppId,excludeCategories".split(","));
            Router.map("post/list-by-category", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionPostByCategory(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The dial route has no typed keys; RouterByAction.actionPhoneCall receives the Bundle
            // as the router built it.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("action/dial", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionPhoneCall(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Intent launching is delegated to RouterByAction.actionLaunchIntent with no typed
            // keys.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("action/launch-intent", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionLaunchIntent(context, parameters);
                }
            }, extraTypes);

        }
        {
            // "service-alliance/index" is also mapped near the end to NewServiceAllianceFragment
            // with the same long keys, type and parentId, plus a boolean key_index that this
            // invoker entry does not declare.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("type,parentId".split(","));
            Router.map("service-alliance/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionServiceAllianceIndex(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The service-alliance main route declares no typed keys.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("service-alliance/main", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionServiceAlliance(context, parameters);
                }
            }, extraTypes);

        }
        {
            // privateFlag is typed as int here, whereas the group/d block types the same name as
            // byte.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("privateFlag".split(","));
            Router.map("group/list", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionGroups(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Listing all public groups takes no typed keys.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("group/list-all-public", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionListPublicGroups(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Nearby activities use scope as int and categoryId as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("scope".split(","));
            extraTypes.setLongExtra("categoryId".split(","));
            Router.map("activity/list-nearby", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionActivities(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Five int keys from one split. The activity/list-by-tags block types the same five
            // names as byte, while the ActivitiesScrollableTabFragment entry for this same path
            // types them as int again.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("scope,publishPrivilege,livePrivilege,listStyle,style".split(","));
            extraTypes.setLongExtra("categoryId".split(","));
            Router.map("activity/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionActivityIndex(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The "browser/nar" route goes to RouterByAction.actionOfflineWebApp, not to
            // UrlHandler like the other browser paths.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("browser/nar", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionOfflineWebApp(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Three long keys and five byte keys are shared by the list and index paths through
            // this one ExtraTypes instance. The ResourceTransferPageFragment block near the end
            // declares identical sets for the same two paths, so both blocks need the same edits.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("appId,resourceTypeId,communityId".split(","));
            extraTypes.setByteExtra("pageType,communityFilterFlag,payMode,limitCommunityFlag,invoiceEntryFlag".split(","));
            Router.map("resource-reservation/list", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionResourceReservation(context, parameters);
                }
            }, extraTypes);
            // Alias of the entry above: same handler and same ExtraTypes object, but a separate
            // anonymous MethodInvoker.
            Router.map("resource-reservation/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionResourceReservation(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Official activities take only categoryId as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("categoryId".split(","));
            Router.map("activity/list-official", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionOfficialActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The auth gate route has no typed keys and is handled by
            // RouterByAction.actionNeedAuth.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("access/auth", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionNeedAuth(context, parameters);
                }
            }, extraTypes);

        }
        {
            // organizationId and appId are long for both vehicle release paths in this block.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("organizationId,appId".split(","));
            Router.map("park-service/vehicle-release", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionVehicleRelease(context, parameters);
                }
            }, extraTypes);
            // "vehicle-release/index" is registered again near the end with
            // VehicleReleaseActivity.class and the same two long keys, so this path has both an
            // invoker entry and a class entry.
            Router.map("vehicle-release/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionVehicleRelease(context, parameters);
                }
            }, extraTypes);

        }
        {
            // categoryId is long, and scope, publishPrivilege, livePrivilege, listStyle and style
            // are byte here, unlike the int typing of the same names for "activity/index".
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("categoryId".split(","));
            extraTypes.setByteExtra("scope,publishPrivilege,livePrivilege,listStyle,style".split(","));
            Router.map("activity/list-by-tags", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionActivityByTags(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Remote access control runs through RouterByAction.actionAccessRemote with no typed
            // keys.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("access-control/remote", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionAccessRemote(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The approval list and index paths share this ExtraTypes object, with organizationId
            // as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("organizationId".split(","));
            Router.map("approval/list", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionApprovalList(context, parameters);
                }
            }, extraTypes);
            // Same handler as the path above, reached by its "/index" alias.
            Router.map("approval/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionApprovalList(context, parameters);
                }
            }, extraTypes);

        }
        {
            // tabIndex is the only int key; organizationId and appId are long. Both work-report
            // paths in this block share the object.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("tabIndex".split(","));
            extraTypes.setLongExtra("organizationId,appId".split(","));
            Router.map("work-report/main", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionWorkReport(context, parameters);
                }
            }, extraTypes);
            // "work-report/index" is an alias of "work-report/main" with the same handler and key
            // types.
            Router.map("work-report/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionWorkReport(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Report detail needs three long ids: reportId, reportValId and organizationId.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("reportId,reportValId,organizationId".split(","));
            Router.map("work-report/details", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionWorkReportDetail(context, parameters);
                }
            }, extraTypes);

        }
        {
            // File management main and index share organizationId as long and the same handler.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("organizationId".split(","));
            Router.map("file-management/main", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionFileManager(context, parameters);
                }
            }, extraTypes);
            Router.map("file-management/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionFileManager(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Enterprise bulletin main and index are aliases with one shared ExtraTypes and
            // organizationId typed as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("organizationId".split(","));
            Router.map("enterprise-bulletin/main", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionEnterpriseNoticeMain(context, parameters);
                }
            }, extraTypes);
            Router.map("enterprise-bulletin/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionEnterpriseNoticeMain(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The payslip list and the salary index path share one handler and one ExtraTypes
            // instance.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("organizationId".split(","));
            Router.map("salary/payslip-list", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionSalaryMain(context, parameters);
                }
            }, extraTypes);
            Router.map("salary/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionSalaryMain(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Payslip detail types payslipDetailId and organizationId as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("payslipDetailId,organizationId".split(","));
            Router.map("salary/payslip-detail", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionSalaryDetail(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Both meeting reservation paths open the meeting main handler with organizationId as
            // long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("organizationId".split(","));
            Router.map("meeting-reservation/meeting-main", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionMeetingMain(context, parameters);
                }
            }, extraTypes);
            Router.map("meeting-reservation/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionMeetingMain(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Video conference takes only organizationId as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("organizationId".split(","));
            Router.map("video-conference/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionVideoConference(context, parameters);
                }
            }, extraTypes);

        }
        {
            // app-management/all and app-management/more declare the same int keys (itemShowNum,
            // launchpadType, pageType) and long keys (layoutId, groupId) in separate blocks and
            // differ only in which RouterByAction method they call.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("itemShowNum,launchpadType,pageType".split(","));
            extraTypes.setLongExtra("layoutId,groupId".split(","));
            Router.map("app-management/all", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionAppManagementAll(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Own ExtraTypes instance with the same key lists as the "app-management/all" block
            // above.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("itemShowNum,launchpadType,pageType".split(","));
            extraTypes.setLongExtra("layoutId,groupId".split(","));
            Router.map("app-management/more", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionAppManagementMore(context, parameters);
                }
            }, extraTypes);

        }
        {
            // type is declared as int for the mini-program route, which forwards to
            // RouterByAction.actionOpenWeChatMiniProgram.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("type".split(","));
            Router.map("third-party/openWXMiniApp", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionOpenWeChatMiniProgram(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Address switching needs targetCommunityId as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("targetCommunityId".split(","));
            Router.map("address-switch/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionAddressSwitch(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The hot-line index route types appId as long and sceneType as byte; the
            // "park-service/hot-line" class entry further down declares no keys.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("appId".split(","));
            extraTypes.setByteExtra("sceneType".split(","));
            Router.map("hot-line/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    RouterByAction.actionHotLine(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Family member applications go through a static method on
            // FamilyMemberApplyHandleFragment, with no typed keys declared.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("family/member-apply", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    FamilyMemberApplyHandleFragment.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // "post/d" is the short alias of "post/detail"; both open PostDetailActivity with
            // forumId and topicId typed as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("forumId,topicId".split(","));
            Router.map("post/d", PostDetailActivity.class, null, extraTypes);
            Router.map("post/detail", PostDetailActivity.class, null, extraTypes);

        }
        {
            // The new-post route types five ids as long and visibleRegionType as byte.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("forumId,actionCategory,contentCategory,visibleRegionId,embedAppId".split(","));
            extraTypes.setByteExtra("visibleRegionType".split(","));
            Router.map("post/new", PostEditorActivity.class, null, extraTypes);

        }
        {
            // Bulletin detail forwards to a static method on BulletinDetailActivity rather than
            // mapping the activity class, with bulletinId and communityId as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("bulletinId,communityId".split(","));
            Router.map("bulletin/detail", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    BulletinDetailActivity.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Bulletin index and bulletin history use the same long keys, communityId and appId,
            // in separate blocks.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("communityId,appId".split(","));
            Router.map("bulletin/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    BulletinFragment.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // History reaches BulletinHistoryFragment through its static actionActivity.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("communityId,appId".split(","));
            Router.map("bulletin/history", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    BulletinHistoryFragment.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // actionType is typed as int in each of the "mine/..." fragment routes in this method:
            // poll, topic, activity and news-feed.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("actionType".split(","));
            Router.map("mine/poll", PostShotsPollFragment.class, null, extraTypes);

        }
        {
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("actionType".split(","));
            Router.map("mine/topic", PostShotsTopicFragment.class, null, extraTypes);

        }
        {
            // memberRole is declared as long for the group broadcast detail.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("memberRole".split(","));
            Router.map("group/broadcast", BroadcastDetailActivity.class, null, extraTypes);

        }
        {
            // "group/index" gets a class entry here and an invoker entry in the next block. Only
            // this class entry declares key_index as boolean; both declare isGuild as int.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("isGuild".split(","));
            extraTypes.setBooleanExtra("key_index".split(","));
            Router.map("group/index", ClubTabFragment.class, null, extraTypes);

        }
        {
            // Invoker twin of the class entry above, calling ClubTabFragment.actionActivity; it
            // declares only isGuild.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("isGuild".split(","));
            Router.map("group/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    ClubTabFragment.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Manager applications are handled by GroupManagerApplyHandleFragment with no typed
            // keys.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("group/manager-apply", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    GroupManagerApplyHandleFragment.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // "group/member-apply" goes to GroupMemberApplyApproveFragment, while
            // "group/invite-apply" below goes to GroupMemberApplyHandleFragment.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("group/member-apply", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    GroupMemberApplyApproveFragment.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("group/invite-apply", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    GroupMemberApplyHandleFragment.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // type and intentFlag are int, id is long and back2main is boolean; the handler is
            // ConversationActivity.conversation rather than an actionActivity method.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("type,intentFlag".split(","));
            extraTypes.setLongExtra("id".split(","));
            extraTypes.setBooleanExtra("back2main".split(","));
            Router.map("conversation/open", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    ConversationActivity.conversation(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Same four long keys as "message/open-session", declared in this block's own
            // ExtraTypes.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("dstChannelId,srcChannelId,senderUid,categoryId".split(","));
            Router.map("message/notice-list", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    NoticeListActivity.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The message index path opens the session list through SessionFragment.actionActivity
            // with no typed keys.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("message/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    SessionFragment.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // activityId is the only long key for attachments.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("activityId".split(","));
            Router.map("activity/attachment", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    ActivityAttachmentsActivity.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // "activity/d" and "activity/detail" are aliases sharing this object, both typing
            // forumId, topicId and activityId as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("forumId,topicId,activityId".split(","));
            Router.map("activity/d", ActivityDetailActivity.class, null, extraTypes);
            Router.map("activity/detail", ActivityDetailActivity.class, null, extraTypes);

        }
        {
            // Enrollment detail needs activityId as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("activityId".split(","));
            Router.map("activity/enroll-detail", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    ActivityEnrollDetailFragment.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The address list and index paths share one ExtraTypes with no typed keys and both
            // call AddressOpenHelper.actionActivity.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("address/list", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    AddressOpenHelper.actionActivity(context, parameters);
                }
            }, extraTypes);
            Router.map("address/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    AddressOpenHelper.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Joining an organization opens JoinOrganizationActivity with organizationId as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("organizationId".split(","));
            Router.map("address/join-organization", JoinOrganizationActivity.class, null, extraTypes);

        }
        {
            // The form submit route types layoutType as int, five flow and form ids as long and
            // two flags as byte, then lets FormRouter.route decide what to open from the Bundle.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("layoutType".split(","));
            extraTypes.setLongExtra("formId,formValueId,flowCaseId,flowButtonId,flowId".split(","));
            extraTypes.setByteExtra("flowFormFlag,formRouteType".split(","));
            Router.map("form/second/submit", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    FormRouter.route(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The park hot-line path maps HotlinesActivity by class and declares no keys.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("park-service/hot-line", HotlinesActivity.class, null, extraTypes);

        }
        {
            // id, endTime and status are all typed as long for the evaluation screen.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("id,endTime,status".split(","));
            Router.map("hot-line/evaluation", UpdateEvaluationActivity.class, null, extraTypes);

        }
        {
            // User applications open EnrollOfMineActivity with no typed keys.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("user-apply/index", EnrollOfMineActivity.class, null, extraTypes);

        }
        {
            // actionType is int, as in the other "mine/..." fragment routes.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("actionType".split(","));
            Router.map("mine/activity", MyActivitiesFragment.class, null, extraTypes);

        }
        {
            // "user-collection/index" and "user-publish/index" both use
            // PostAndActivityOfMineFragment but call different methods: actionActivity here and
            // actionFavActivity for the publish path.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("user-collection/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    PostAndActivityOfMineFragment.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("user-publish/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    PostAndActivityOfMineFragment.actionFavActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // These keys are snake_case, unlike most keys here: target_id is long, and
            // feedback_type and target_type are byte.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("target_id".split(","));
            extraTypes.setByteExtra("feedback_type,target_type".split(","));
            Router.map("report/detail", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    ReportActivity.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Opening another app is mapped by class with no typed keys.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("third-party/openApp", ThirdPartyOpenAppActivity.class, null, extraTypes);

        }
        {
            // "approval/create" maps ApprovalActivity by class with approvalId and sourceId as
            // long; "form/create" below reaches the same activity through its static
            // actionActivity with different keys.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("approvalId,sourceId".split(","));
            Router.map("approval/create", ApprovalActivity.class, null, extraTypes);

        }
        {
            // sourceId and ownerId are long for the form creation route.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("sourceId,ownerId".split(","));
            Router.map("form/create", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    ApprovalActivity.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The moments index opens OAAssociatesMainActivity with appId and organizationId as
            // long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("appId,organizationId".split(","));
            Router.map("moments/index", OAAssociatesMainActivity.class, null, extraTypes);

        }
        {
            // Two contact paths are aliases of OAContactsActivity sharing this ExtraTypes object.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("organizationId,appId".split(","));
            Router.map("enterprise/contact", OAContactsActivity.class, null, extraTypes);
            Router.map("enterprise-contact/index", OAContactsActivity.class, null, extraTypes);

        }
        {
            // showListEntry is typed as long alongside the two ids, and showType as byte.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("bulletinId,organizationId,showListEntry".split(","));
            extraTypes.setByteExtra("showType".split(","));
            Router.map("enterprise-bulletin/detail", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    EnterpriseNoticeDetailActivity.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // File preview types fileSize as long and operationType and deleteCache as byte, then
            // calls FileManagerViewerFragment.launcherFragment.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("fileSize".split(","));
            extraTypes.setByteExtra("operationType,deleteCache".split(","));
            Router.map("file-management/preview-details", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    FileManagerViewerFragment.launcherFragment(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The warehouse index maps GoodsReceiveActivity by class with two long ids.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("appId,organizationId".split(","));
            Router.map("warehouse/index", GoodsReceiveActivity.class, null, extraTypes);

        }
        {
            // Meeting detail needs organizationId and meetingReservationId as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("organizationId,meetingReservationId".split(","));
            Router.map("meeting-reservation/meeting-detail", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    OAMeetingDetailActivity.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The minutes detail route uses meetingRecordId instead of meetingReservationId, with
            // organizationId as long in both.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("organizationId,meetingRecordId".split(","));
            Router.map("meeting-reservation/meeting-recordDetail", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    OAMinutesDetailActivity.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The punch and attendance index paths share this object and both open PunchActivity.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("organizationId,appId".split(","));
            Router.map("attendance/punch", PunchActivity.class, null, extraTypes);
            Router.map("attendance/index", PunchActivity.class, null, extraTypes);

        }
        {
            // date is typed as long together with organizationId and userId.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("organizationId,userId,date".split(","));
            Router.map("attendance/punchClockRecord", PunchRecordActivity.class, null, extraTypes);

        }
        {
            // type is a byte for the punch clock tool; the handler name
            // PunchUtils.actionpunchClockTool is used as it stands.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setByteExtra("type".split(","));
            Router.map("attendance/punchClockTool", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    PunchUtils.actionpunchClockTool(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The default share route hands the Bundle to ShareUtils.action with no typed keys.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("share/default", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    ShareUtils.action(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The two scan paths are aliases of CaptureActivity with no keys.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("native/scan", CaptureActivity.class, null, extraTypes);
            Router.map("scan/index", CaptureActivity.class, null, extraTypes);

        }
        {
            // Login opens LogonActivity by class with no typed keys.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("login/index", LogonActivity.class, null, extraTypes);

        }
        {
            // Class entry for "activity/index", declaring the same int and long keys as the
            // invoker entry for that path earlier in map().
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("scope,publishPrivilege,livePrivilege,listStyle,style".split(","));
            extraTypes.setLongExtra("categoryId".split(","));
            Router.map("activity/index", ActivitiesScrollableTabFragment.class, null, extraTypes);

        }
        {
            // Class entry for "post/index"; it declares key_index as boolean, while the earlier
            // invoker entry declares indexFlag instead.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("appId,forumEntryId,moduleId".split(","));
            extraTypes.setBooleanExtra("key_index".split(","));
            Router.map("post/index", InfoFlowFragment.class, null, extraTypes);

        }
        {
            // "container/index" is registered here by class and in the next block by invoker, with
            // identical int, long and boolean keys in two separate ExtraTypes objects.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("containerType".split(","));
            extraTypes.setLongExtra("layoutId".split(","));
            extraTypes.setBooleanExtra("toolbarEnable".split(","));
            Router.map("container/index", ContainerFragment.class, null, extraTypes);

        }
        {
            // Invoker twin of the class entry above, calling ContainerFragment.actionActivity.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("containerType".split(","));
            extraTypes.setLongExtra("layoutId".split(","));
            extraTypes.setBooleanExtra("toolbarEnable".split(","));
            Router.map("container/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    ContainerFragment.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // versionCode is typed as long for the association main route.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("versionCode".split(","));
            Router.map("association/main", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    AssociationIndexFragment.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Attachment detail types ownerId and businessType as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("ownerId,businessType".split(","));
            Router.map("attachment/detail", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    AttachmentListActivity.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Attendance approval opens MyAttendanceApprovalActivity with no typed keys.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("attendance/approval", MyAttendanceApprovalActivity.class, null, extraTypes);

        }
        {
            // Bulletins owned by an organization are handled by
            // BulletinManageFragment.actionActivity.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("bulletin/own-by-org", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    BulletinManageFragment.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // isFromNFC is declared int and backToMain boolean, while the conversation route
            // spells its boolean key back2main.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("isFromNFC".split(","));
            extraTypes.setBooleanExtra("backToMain".split(","));
            Router.map("smart-card/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    SmartCardActivity.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The exchange hall opens CommunicationHallActivity with categoryId as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("categoryId".split(","));
            Router.map("park-service/exchange-hall", CommunicationHallActivity.class, null, extraTypes);

        }
        {
            // Two enterprise list paths share one object and open CommunityEnterprisesActivity.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("park-service/enterprises", CommunityEnterprisesActivity.class, null, extraTypes);
            Router.map("park-enterprises/index", CommunityEnterprisesActivity.class, null, extraTypes);

        }
        {
            // "community-map/main" maps the activity class, while "community-map/index" in the
            // next block reaches the same class through its static actionActivity.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("community-map/main", CommunityMapActivity.class, null, extraTypes);

        }
        {
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("community-map/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    CommunityMapActivity.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The building list uses communityId and categoryId as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("communityId,categoryId".split(","));
            Router.map("park-service/settle-building-list", BuildingActivity.class, null, extraTypes);

        }
        {
            // Both settle paths share categoryId as long and limitCommunityFlag as byte.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("categoryId".split(","));
            extraTypes.setByteExtra("limitCommunityFlag".split(","));
            Router.map("park-service/settle", EnterpriseSettledBaseActivity.class, null, extraTypes);
            Router.map("park-settle/index", EnterpriseSettledBaseActivity.class, null, extraTypes);

        }
        {
            // The maker zone route types three ids as long and type as byte.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("forumId,categoryId,parentId".split(","));
            extraTypes.setByteExtra("type".split(","));
            Router.map("park-service/maker-zone", HackerSpaceActivity.class, null, extraTypes);

        }
        {
            // The news detail aliases share a block with no typed keys.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("community-news/d", NewsInDetailActivity.class, null, extraTypes);
            Router.map("news-feed/detail", NewsInDetailActivity.class, null, extraTypes);

        }
        {
            // The news-feed list uses categoryId as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("categoryId".split(","));
            Router.map("park-service/news-feed", NewsListActivity.class, null, extraTypes);

        }
        {
            // actionType is int, as in the other "mine/..." routes.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("actionType".split(","));
            Router.map("mine/news-feed", MyNewsFeedFragment.class, null, extraTypes);

        }
        {
            // The newsflash and news-feed index paths both open NewsFlashListActivity with
            // categoryId as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("categoryId".split(","));
            Router.map("park-service/newsflash", NewsFlashListActivity.class, null, extraTypes);
            Router.map("news-feed/index", NewsFlashListActivity.class, null, extraTypes);

        }
        {
            // Month card recharge status needs orderId as long, the same key the temporary fee
            // status route declares.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("orderId".split(","));
            Router.map("parking/monthCardRechargeStatus", CardRechargeResultActivity.class, null, extraTypes);

        }
        {
            // namespaceId is typed long here but int in the property repair blocks below;
            // invoiceTypeFlag is byte.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("namespaceId,communityId,parkingLotId,organizationId,familyId".split(","));
            extraTypes.setByteExtra("invoiceTypeFlag".split(","));
            Router.map("parking/card-recharge", CardRechargeRouterActivity.class, null, extraTypes);

        }
        {
            // Three parking paths share this one ExtraTypes object: appId and resourceTypeId as
            // long, searchCarFlag as byte.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("appId,resourceTypeId".split(","));
            extraTypes.setByteExtra("searchCarFlag".split(","));
            Router.map("parking/query", ParkMainActivity.class, null, extraTypes);
            Router.map("park-service/parking-recharge", ParkMainActivity.class, null, extraTypes);
            Router.map("parking/index", ParkMainActivity.class, null, extraTypes);

        }
        {
            // Temporary fee status mirrors the month card status block with orderId as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("orderId".split(","));
            Router.map("parking/tempFeeStatus", TempCardRechargeResultActivity.class, null, extraTypes);

        }
        {
            // Cost confirmation types namespaceId as int, taskId and ownerId as long, and
            // submitType as byte.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("namespaceId".split(","));
            extraTypes.setLongExtra("taskId,ownerId".split(","));
            extraTypes.setByteExtra("submitType".split(","));
            Router.map("property-repair/costconfirm", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    CostConfirmFragment.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Same keys as cost confirmation except that submitType is not declared.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("namespaceId".split(","));
            extraTypes.setLongExtra("taskId,ownerId".split(","));
            Router.map("property-repair/goodsinfo", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    GoodsInfoFragment.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The payment success route declares no typed keys.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("property-repair/paysuccess", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    PaySuccessFragment.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Remind detail needs three long ids.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("remindId,organizationId,remindUserId".split(","));
            Router.map("remind/detail", RemindDetailActivity.class, null, extraTypes);

        }
        {
            // "remind/main" and "remind/index" are aliases of RemindMainActivity.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("organizationId".split(","));
            Router.map("remind/main", RemindMainActivity.class, null, extraTypes);
            Router.map("remind/index", RemindMainActivity.class, null, extraTypes);

        }
        {
            // Order confirm and order detail each declare only orderId as long, in separate
            // blocks.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("orderId".split(","));
            Router.map("resource-reservation/confirmorder", OrderConfirmActivity.class, null, extraTypes);

        }
        {
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("orderId".split(","));
            Router.map("resource-reservation/detail", OrderDetailActivity.class, null, extraTypes);

        }
        {
            // rentalSiteID, with a capital ID, is the long key here and in the booking-v2 block;
            // the two routes differ only in mapping a class versus calling
            // ReserveFragment.actionActivity.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("rentalSiteID".split(","));
            Router.map("resource-reservation/booking", ResourceReserveActivity.class, null, extraTypes);

        }
        {
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("rentalSiteID".split(","));
            Router.map("resource-reservation/booking-v2", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    ReserveFragment.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Class entry for the resource reservation list and index paths, declaring the same
            // long and byte keys as the earlier invoker entry for those paths.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("appId,resourceTypeId,communityId".split(","));
            extraTypes.setByteExtra("pageType,communityFilterFlag,payMode,limitCommunityFlag,invoiceEntryFlag".split(","));
            Router.map("resource-reservation/list", ResourceTransferPageFragment.class, null, extraTypes);
            Router.map("resource-reservation/index", ResourceTransferPageFragment.class, null, extraTypes);

        }
        {
            // The search main and index paths share layoutId as long and pageType as byte.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("layoutId".split(","));
            extraTypes.setByteExtra("pageType".split(","));
            Router.map("search/main", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    SearchV2Activity.actionActivity(context, parameters);
                }
            }, extraTypes);
            Router.map("search/index", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    SearchV2Activity.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // Comments open CommentActivity with no typed keys.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            Router.map("service-alliance/comment", CommentActivity.class, null, extraTypes);

        }
        {
            // Event detail needs eventId as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("eventId".split(","));
            Router.map("yellow-page/eventDetail", ServiceAllianceEventDetailActivity.class, null, extraTypes);

        }
        {
            // Class entry for "service-alliance/index"; it adds key_index as boolean to the type
            // and parentId long keys declared by the earlier invoker entry.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("type,parentId".split(","));
            extraTypes.setBooleanExtra("key_index".split(","));
            Router.map("service-alliance/index", NewServiceAllianceFragment.class, null, extraTypes);

        }
        {
            // Task detail takes taskId as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("taskId".split(","));
            Router.map("workflow/task-detail", TaskDetailActivity.class, null, extraTypes);

        }
        {
            // The task list and workflow index paths are aliases of TaskManageActivity with
            // moduleId as long.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("moduleId".split(","));
            Router.map("workflow/tasks", TaskManageActivity.class, null, extraTypes);
            Router.map("workflow/index", TaskManageActivity.class, null, extraTypes);

        }
        {
            // "vehiclerelease/create" has no hyphen, unlike "vehicle-release/index" in the same
            // block; both open VehicleReleaseActivity, and the index path also has an invoker
            // entry earlier.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("organizationId,appId".split(","));
            Router.map("vehiclerelease/create", VehicleReleaseActivity.class, null, extraTypes);
            Router.map("vehicle-release/index", VehicleReleaseActivity.class, null, extraTypes);

        }
        {
            // Two flow case detail paths share flowCaseId and moduleId as long and
            // completedProcessorCommentFlag as byte.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("flowCaseId,moduleId".split(","));
            extraTypes.setByteExtra("completedProcessorCommentFlag".split(","));
            Router.map("workflow/toDealDetail", FlowCaseDetailActivity.class, null, extraTypes);
            Router.map("workflow/detail", FlowCaseDetailActivity.class, null, extraTypes);

        }
        {
            // module_id and organization_id are snake_case long keys here, while the search-result
            // block below uses moduleId.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setIntExtra("sourceType".split(","));
            extraTypes.setLongExtra("module_id,organization_id".split(","));
            extraTypes.setByteExtra("searchType".split(","));
            Router.map("workflow/search", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    SearchFlowCaseActivity.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
        {
            // The search result route types moduleId as long and flowCaseSearchType as byte.
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setTransfer(null);
            extraTypes.setLongExtra("moduleId".split(","));
            extraTypes.setByteExtra("flowCaseSearchType".split(","));
            Router.map("workflow/search-result", null, new MethodInvoker() {
                @Override
                public void invoke(Context context, Bundle parameters) {
                    SearchFlowCaseResultActivity.actionActivity(context, parameters);
                }
            }, extraTypes);

        }
    }
}
