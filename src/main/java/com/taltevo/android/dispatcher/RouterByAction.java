/*
 * Turns a launcher action into navigation: each public static method takes a Context and a Bundle
 * of extras, reads the keys that action needs, and then opens a screen, starts a service, fires a
 * system intent or shows a toast. The methods share no state and are independent, except that
 * actionServiceAllianceIndex repacks its extras and delegates to actionServiceAlliance. A missing
 * key reads as the Bundle default (0, false or null), so most handlers treat 0 as "not given".
 * Several handlers read the current user or community from UserInfoCache and CommunityHelper at
 * call time rather than taking them from the extras.
 */
package com.taltevo.android.dispatcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.forum.fragment.PostShotsInCategoryFragment;
import com.taltevo.android.group.ClubDetailActivity;
import com.taltevo.android.group.fragment.PrivateGroupListFragment;
import com.taltevo.android.group.services.JoinGroupByQRCodeService;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.modual.activity.fragment.OfficialActivitesFragment;
import com.taltevo.android.modual.activity.services.CheckInActivityService;
import com.taltevo.android.modual.address.AddressOpenHelper;
import com.taltevo.android.modual.address.IntoFamilyActivity;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.hotlines.HotlinesActivity;
import com.taltevo.android.modual.hotlines.ListConversationsActivity;
import com.taltevo.android.modual.standardlaunchpad.appmanagement.AppManagementV2Activity;
import com.taltevo.android.oa.approval.activity.ApprovalMainActivity;
import com.taltevo.android.oa.enterprisenotice.activity.EnterpriseNoticeMainActivity;
import com.taltevo.android.oa.filemanager.activity.FileManagerMainActivity;
import com.taltevo.android.oa.meeting.activity.OAMeetingMainActivity;
import com.taltevo.android.oa.salary.activity.SalaryDetailActivity;
import com.taltevo.android.oa.salary.activity.SalaryMainActivity;
import com.taltevo.android.oa.workreport.activity.WorkReportDetailActivity;
import com.taltevo.android.oa.workreport.activity.WorkReportMainActivity;
import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.sdk.message.core.client.MessageSessionType;
import com.taltevo.android.support.wechat.WeChatHelper;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.android.utils.UrlUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.fragment.ActivitiesFragment;
import com.taltevo.android.vendor.main.fragment.ActivitiesScrollableTabFragment;
import com.taltevo.android.vendor.main.fragment.InfoFlowFragment;
import com.taltevo.android.vendor.main.fragment.container.OpaqueNavigatorLaunchpadFragment;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ResourceDefaultPageFragment;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ResourceTimelinePageFragment;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceActionData;
import com.taltevo.android.vendor.modual.servicealliance.activity.ServiceAllianceCateActivity;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceCategoryListFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceGridFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceIconTabFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceTabFragment;
import com.taltevo.android.vendor.modual.vehiclerelease.VehicleReleaseActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.MessageChannel;
import com.taltevo.rest.common.ActivityActionData;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.portal.RentalInstanceConfig;
import com.taltevo.rest.user.MessageChannelType;
import com.taltevo.rest.visibility.VisibleRegionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouterByAction {


    /**
     * Ignores the extras and shows a short toast with the unsupported-action string resource, so
     * the user gets feedback instead of a silent tap.
     */
    public static void actionUnsupport(Context context, Bundle extras) {
        ToastManager.showToastShort(context, context.getString(R.string.unsupport));
    }

    public static void actionNone(Context context, Bundle extras) {

    }

    /**
     * Passes title and layoutName unchanged to the launchpad container screen; either may be null
     * when the key is absent.
     */
    public static void actionNavigation(Context context, Bundle extras) {
        String title = extras.getString("title");
        String layoutName = extras.getString("layoutName");
        OpaqueNavigatorLaunchpadFragment.actionActivity(context, title, layoutName);
    }

    public static void actionAccessRemote(Context context, Bundle extras) {

    }

    /**
     * Opens the profile editor when the id is the signed-in user's own id, and the read-only
     * profile screen for anyone else. Example: with cached uid 42, userId 42 opens the editor and
     * userId 7 opens the profile of user 7.
     */
    public static void actionUserDetail(Context context, Bundle extras) {
        long userId = extras.getLong("userId");
        // getLong returns 0 for an absent key, so an action without userId opens nothing.
        if (0 == userId) {
            return;
        }
        if (userId == UserInfoCache.getUid()) {
            MyProfileEditorActivity.actionActivity(context);
        } else {
            UserInfoActivity.actionActivity(context, userId);
        }
    }

    /**
     * 小区详情
     */
    public static void actionFamilyDetails(Context context, Bundle extras) {
        // An absent familyId key reads as 0 and leads to the invalid-id toast instead of opening a
        // screen.
        Long familyId = extras.getLong("familyId");
        if (familyId == null || 0 == familyId) {
            ToastManager.showToastShort(context, R.string.toast_family_detail_invalid_id);
        } else {
            // A cached address for this family is passed as JSON so the detail screen has data to
            // start from; with no cache entry it gets null.
            AddressModel addressModel = AddressCache.getAddressById(context, familyId);
            if (addressModel == null) {
                IntoFamilyActivity.actionActivity(context, familyId, null);
            } else {
                IntoFamilyActivity.actionActivity(context, familyId, GsonHelper.toJson(addressModel));
            }
        }
    }

    /**
     * 群组详情
     */
    public static void actionGroupDetails(Context context, Bundle extras) {
        // getByte and getLong return 0 for absent keys, so a missing privateFlag counts as
        // non-private and opens the club detail screen.
        Byte privateFlag = extras.getByte("privateFlag");
        Long groupId = extras.getLong("groupId");
        Long inviterId = extras.getLong("inviterId");
        // Private groups go through a join flow instead of the detail screen: a join URL is opened
        // in the browser handler when one is supplied, otherwise a background service performs the
        // join from groupId and inviterId.
        if (privateFlag != null && privateFlag.byteValue() == GroupPrivacy.PRIVATE.getCode()) {
            String scanJoinUrl = extras.getString("scanJoinUrl");
            if (!Utils.isNullString(scanJoinUrl)) {
                Map<String, String> parameters = new HashMap<String, String>();
                // Example: groupId 7, current uid 3 and inviterId 9 give the parameters groupId=7,
                // userId=3 and inviterId=9, which UrlUtils.appendParameters adds to scanJoinUrl.
                parameters.put("groupId", String.valueOf(groupId));
                parameters.put("userId", String.valueOf(UserInfoCache.getUid()));
                parameters.put("inviterId", String.valueOf(inviterId));
                scanJoinUrl = UrlUtils.appendParameters(scanJoinUrl, parameters);
                UrlHandler.redirect(context, scanJoinUrl);
            } else {
                JoinGroupByQRCodeService.startService(context, groupId, inviterId);
            }
        } else {
            ClubDetailActivity.actionActivity(context, groupId);
        }

    }

    /**
     * 下载APP
     */
    public static void actionDownloadApp(Context context, Bundle extras) {
        // ACTION_VIEW on the androidUrl lets the system choose which app handles the download
        // link.
        Intent downLoadApp = new Intent(Intent.ACTION_VIEW, Uri.parse(extras.getString("androidUrl")));
        context.startActivity(downLoadApp);
    }

    public static void actionActivityCheckIn(Context context, Bundle extras) {
        // Starts the check-in service with activityId, which is 0 when the key is absent.
        CheckInActivityService.startService(context, extras.getLong("activityId"));
    }

    public static void actionOfflineWebApp(Context context, Bundle extras) {

    }

    /**
     * Picks the channels that form the conversation, checked in order: a recognised source channel
     * with a nonzero id opens source-to-destination; otherwise a group destination opens the group
     * alone; otherwise a user destination opens from the sender's user channel. Any other
     * destination opens nothing.
     */
    public static void actionOpenSession(Context context, Bundle extras) {
        String messageType = extras.getString("messageType", "");
        String dstChannel = extras.getString("dstChannel");
        String srcChannel = extras.getString("srcChannel");
        Long dstChannelId = extras.getLong("dstChannelId");
        Long srcChannelId = extras.getLong("srcChannelId");
        Long senderUid = extras.getLong("senderUid");
        // A categoryId of 0, which is also what an absent key gives, becomes null so the
        // conversation gets no category rather than category 0.
        Long categoryId = extras.getLong("categoryId") == 0L ? null : extras.getLong("categoryId");
        ChannelType type = ChannelType.fromCode(dstChannel);
        if (ChannelType.fromCode(srcChannel) != null && srcChannelId != null && srcChannelId != 0l) {
            ConversationActivity.actionActivity(context, srcChannel, srcChannelId, dstChannel, dstChannelId, senderUid, categoryId, messageType);
        } else if (type == ChannelType.GROUP) {
            ConversationActivity.actionActivity(context, dstChannel, dstChannelId, null, 0L, senderUid, categoryId, messageType);
        } else if(type == ChannelType.USER){
            // Example: dstChannel of type user with id 8 and senderUid 5 opens with user 5 as the
            // first channel and user 8 as the second.
            ConversationActivity.actionActivity(context, ChannelType.USER.getCode(), senderUid, dstChannel, dstChannelId, senderUid, categoryId, messageType);
        }
    }

    /**
     * Builds a throwaway session from the destination and the current user only to learn its
     * session type, then swaps in the real session that MessageSessionManager returns for that
     * type, and starts ConversationActivity with the config serialized to JSON.
     */
    public static void actionSendMessage(Context context, Bundle extras) {
        String dstChannel = extras.getString("dstChannel");
        Long dstChannelId = extras.getLong("dstChannelId");
        long uid = UserInfoCache.getUid();
        MessageSession messageSession;
        MessageSessionManager messageSessionManager = TaltevoApp.getUserMessageApp().getMessageSessionManager();
        List<MessageChannel> messageChannels = new ArrayList<MessageChannel>();
        MessageChannel senderChannel = new MessageChannel(MessageChannelType.USER.getCode(), String.valueOf(uid));
        MessageChannel destChannel = new MessageChannel(dstChannel, String.valueOf(dstChannelId));
        // The destination is added first and the sender second before setParticipants, and
        // getSessionType classifies the session from these two participants.
        messageChannels.add(destChannel);
        messageChannels.add(senderChannel);
        messageSession = new MessageSession();
        messageSession.setParticipants(messageChannels);
        MessageSessionType sessionType = messageSession.getSessionType();
        // U2U and U2U context sessions both resolve by the destination id alone, U2G also passes
        // the current uid, and a group session uses only the group id; a type not listed here
        // keeps the locally built session.
        switch (sessionType) {
            case U2U_SESSION:
                messageSession = messageSessionManager.getUserToUserSession(dstChannelId, null);
                break;
            case U2G_SESSION:
                messageSession = messageSessionManager.getUserToGroupSession(uid, dstChannelId, null);
                break;
            case GROUP_SESSION:
                messageSession = messageSessionManager.getGroupSession(dstChannelId, null);
                break;
            case U2U_CONTEXT_SESSION:
                messageSession = messageSessionManager.getUserToUserSession(dstChannelId, null);
                break;
        }

        ConversationConfig config = new ConversationConfig();
        //回不回主界面
        config.back2main = false;
        config.messageSession = messageSession;
        Intent intent = new Intent(context, ConversationActivity.class);
        // ConversationActivity receives the whole config as one JSON string under key_config
        // rather than as separate extras.
        intent.putExtra("key_config", ConversationConfig.toJson(config));
        context.startActivity(intent);
    }

    /**
     * Copies launcher extras into fragment arguments, renaming some keys on the way (indexFlag to
     * key_index, tag to key_tag, forumEntryId to key_forum_entry_id), and hosts InfoFlowFragment
     * through FragmentLaunch.
     */
    public static void actionPostIndex(Context context, Bundle extras) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("key_index", extras.getBoolean("indexFlag"));
        arguments.putString("displayName",extras.getString("displayName"));
        arguments.putString("key_tag",extras.getString("tag"));
        arguments.putLong("key_forum_entry_id",extras.getLong("forumEntryId"));
        arguments.putLong("appId",extras.getLong("appId"));
        arguments.putLong("moduleId",extras.getLong("moduleId"));
        FragmentLaunch.launch(context, InfoFlowFragment.class.getName(), arguments);
    }

    /**
     * 帖子列表
     */
    public static void actionPostByCategory(Context context, Bundle extras) {
        // The current community id sets the visible region; when no community is set, 0 is passed
        // in its place.
        Long communityId = CommunityHelper.getCommunityId();
        PostShotsInCategoryFragment.actionActivity(context,
                extras.getString("displayName"),
                extras.getString("entityTag"),
                extras.getLong("forumId"),
                VisibleRegionType.COMMUNITY.getCode(),
                communityId == null ? 0l : communityId.longValue(),
                extras.getLong("contentCategory"),
                extras.getLong("actionCategory"),
                extras.getString("displayName")
        );
    }

    public static void actionPhoneCall(Context context, Bundle extras) {
        // The number goes unchanged to DeviceUtils.call; a missing key passes null.
        String number = extras.getString("number");
        DeviceUtils.call(context, number);
    }

    /**
     * Starts the installed app when the package manager has a launch intent for pkg; when it has
     * none, opens the download link if one was given, and otherwise does nothing.
     */
    public static void actionLaunchIntent(Context context, Bundle extras) {
        String pkg = extras.getString("pkg");
        String download = extras.getString("download");
        Intent startIntent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (startIntent == null) {
            if (!TextUtils.isEmpty(download)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(download));
                context.startActivity(intent);
            }
        } else {
            context.startActivity(startIntent);
        }
    }

    /**
     * Wraps the index extras in a ServiceAllianceActionData, serialized under actionData, so this
     * entry point goes through the same display-type routing as actionServiceAlliance.
     */
    public static void actionServiceAllianceIndex(Context context, Bundle extras) {
        Bundle arguments = new Bundle();
        arguments.putString("displayName", extras.getString("displayName"));
        ServiceAllianceActionData actionData = new ServiceAllianceActionData();
        actionData.title = extras.getString("displayName");
        actionData.type = extras.getLong("type");
        actionData.displayType = extras.getString("displayType");
        actionData.parentId = extras.getLong("parentId");
        arguments.putString("actionData", GsonHelper.toJson(actionData));
        actionServiceAlliance(context, arguments);
    }

    /**
     * Does nothing when actionData is empty; the title in actionData wins over displayName, which
     * is used only when that title is empty.
     */
    public static void actionServiceAlliance(Context context, Bundle extras) {
        String actionData = extras.getString("actionData");
        String displayName = extras.getString("displayName");
        if (!Utils.isNullString(actionData)) {
            ServiceAllianceActionData data = GsonHelper.fromJson(actionData, ServiceAllianceActionData.class);
            final long type = data.type;
            long parentId = data.parentId;
            String displayType = data.displayType;
            String title = !Utils.isNullString(data.title) ? data.title : displayName;

            // The string is first mapped to an index and the index to a screen. Example:
            // "typelist" gives 3 and opens the category list. An unknown non-empty value gives -1
            // and opens nothing, while an empty or null displayType falls back to the grid.
            if (!TextUtils.isEmpty(displayType)) {
                int index = -1;
                switch (displayType) {
                    case "grid":
                        index = 0;
                        break;
                    case "tab":
                        index = 1;
                        break;
                    case "list":
                        index = 2;
                        break;
                    case "typelist":
                        index = 3;
                        break;
                    case "icontab":
                        index = 4;
                        break;
                    default:
                        break;
                }
                switch (index) {
                    case 0:
                        ServiceAllianceGridFragment.actionActivity(context, title, type, parentId);
                        break;
                    case 1:
                        ServiceAllianceTabFragment.actionActivity(context, title, type, parentId);
                        break;
                    case 2:
                        ServiceAllianceCateActivity.actionActivity(context, title, type, parentId);
                        break;
                    case 3:
                        ServiceAllianceCategoryListFragment.actionActivity(context, title, type, parentId);
                        break;
                    case 4:
                        ServiceAllianceIconTabFragment.actionActivity(context, title, type, parentId);
                        break;
                    default:
                        break;
                }
            } else {
                ServiceAllianceGridFragment.actionActivity(context, title, type, parentId);
            }
        }
    }

    public static void actionGroups(final Context context, Bundle extras) {
        // Only a privateFlag of exactly 1 opens the private group list; 0, which is also what an
        // absent key gives, or any other value does nothing.
        int privateFlag = extras.getInt("privateFlag");
        if (privateFlag == 1) {
            PrivateGroupListFragment.actionActivity(context, 1);
        }
    }

    public static void actionListPublicGroups(Context context, Bundle extras) {

    }

    public static void actionActivities(Context context, Bundle extras) {
        // scope and categoryId are read as int and long and handed over as they are, with 0 for
        // absent keys.
        ActivitiesFragment.actionActivity(context,
                extras.getString("displayName"),
                extras.getInt("scope"),
                extras.getLong("categoryId"));
    }

    /**
     * These keys are read with getInt and narrowed to byte, so callers must store them as ints; a
     * byte-typed value would read as 0, and ints outside the byte range wrap, for example 200
     * becomes -56.
     */
    public static void actionActivityIndex(Context context, Bundle extras) {
        String displayName = extras.getString("displayName");
        ActivityActionData activityActionData = new ActivityActionData();
        activityActionData.setScope((byte) extras.getInt("scope"));
        activityActionData.setCategoryId(extras.getLong("categoryId"));
        activityActionData.setPublishPrivilege((byte) extras.getInt("publishPrivilege"));
        activityActionData.setLivePrivilege((byte) extras.getInt("livePrivilege"));
        activityActionData.setListStyle((byte) extras.getInt("listStyle"));
        activityActionData.setStyle((byte) extras.getInt("style"));
        activityActionData.setCategoryId(extras.getLong("categoryId"));
        ActivitiesFragment.actionActivity(context, displayName, activityActionData);
    }

    public static void actionResourceReservation(Context context, Bundle extras) {
        //Launchpad参数定义RentalInstanceConfig
        long resourceTypeId = extras.getLong("resourceTypeId", 0);
        byte pageType = extras.getByte("pageType");
        byte payMode = extras.getByte("payMode", (byte) 0);
        byte limitCommunityFlag = extras.getByte("limitCommunityFlag", (byte) 0);
        String displayName = extras.getString("displayName");
        long appId = extras.getLong("appId", 0);

        byte invoiceEntryFlag = extras.getByte("invoiceEntryFlag", (byte) 0);
        String identify = extras.getString("identify");

        RentalInstanceConfig instanceConfig = new RentalInstanceConfig();
        instanceConfig.setResourceTypeId(resourceTypeId);
        instanceConfig.setPageType(pageType);
        instanceConfig.setPayMode(payMode);
        instanceConfig.setLimitCommunityFlag(limitCommunityFlag);
        instanceConfig.setInvoiceEntryFlag(invoiceEntryFlag);
        instanceConfig.setIdentify(identify);
        // pageType 0, which is also what an absent key gives, opens the default page and 1 opens
        // the timeline page; any other value opens nothing.
        switch (pageType) {
            case 0://默认样式
                ResourceDefaultPageFragment.actionActivity(context, displayName, instanceConfig, appId);
                break;
            case 1://时间轴样式
                ResourceTimelinePageFragment.actionActivity(context, displayName, instanceConfig, appId);
                break;
        }
    }

    public static void actionOfficialActivity(Context context, Bundle extras) {
        // The existing comment marks categoryId as optional; when it is absent, 0 is passed on.
        Long categoryId = extras.getLong("categoryId");//非必传
        OfficialActivitesFragment.actionActivity(context, extras.getString("displayName"), categoryId);
    }

    public static void actionNeedAuth(Context context, Bundle extras) {
        // The whole extras bundle is forwarded, so AddressOpenHelper decides which keys to read.
        AddressOpenHelper.actionActivity(context, extras);
    }

    public static void actionVehicleRelease(Context context, Bundle extras) {
        VehicleReleaseActivity.actionActivity(context, extras);
    }

    /**
     * Fills the same fields as actionActivityIndex but reads them with getByte, so these keys must
     * be stored as bytes; the data reaches the tabbed screen as a JSON string.
     */
    public static void actionActivityByTags(Context context, Bundle extras) {
        ActivityActionData activityActionData = new ActivityActionData();
        activityActionData.setScope(extras.getByte("scope"));
        activityActionData.setPublishPrivilege(extras.getByte("publishPrivilege"));
        activityActionData.setLivePrivilege(extras.getByte("livePrivilege"));
        activityActionData.setListStyle(extras.getByte("listStyle"));
        activityActionData.setStyle(extras.getByte("style"));
        activityActionData.setCategoryId(extras.getLong("categoryId"));
        ActivitiesScrollableTabFragment.actionActivity(context, extras.getString("displayName"), GsonHelper.toJson(activityActionData));
    }

    public static void actionApprovalList(Context context, Bundle extras) {
        // This and the following office handlers forward the extras bundle unchanged, and each
        // target activity reads its own keys.
        ApprovalMainActivity.actionActivity(context, extras);
    }

    public static void actionWorkReport(Context context, Bundle extras) {
        WorkReportMainActivity.actionActivity(context, extras);
    }

    public static void actionWorkReportDetail(Context context, Bundle extras) {
        WorkReportDetailActivity.actionActivity(context, extras);
    }

    public static void actionFileManager(Context context, Bundle extras) {
        FileManagerMainActivity.actionActivity(context, extras);
    }

    public static void actionEnterpriseNoticeMain(Context context, Bundle extras) {
        EnterpriseNoticeMainActivity.actionActivity(context, extras);
    }

    public static void actionSalaryMain(Context context, Bundle extras) {
        SalaryMainActivity.actionActivity(context, extras);
    }

    public static void actionSalaryDetail(Context context, Bundle extras) {
        SalaryDetailActivity.actionActivity(context, extras);
    }

    public static void actionMeetingMain(Context context, Bundle extras) {
        OAMeetingMainActivity.actionActivity(context, extras);
    }

    /**
     * Ignores the extras and always opens the same fixed web page through UrlHandler.
     */
    public static void actionVideoConference(Context context, Bundle extras) {
        String videoUrl = "https://core.platform.example/mobile/static/app-video-meetting/index.html";
        UrlHandler.redirect(context, videoUrl);
    }

    /**
     * containsKey keeps "no group" apart from an explicit group: without the key groupId is null,
     * and with groupId 12 it is 12. layoutId and pageType default to 0 when absent.
     */
    public static void actionAppManagementAll(Context context, Bundle extras) {
        String displayName = extras.getString("displayName");
        long layoutId = extras.getLong("layoutId", 0);
        Long groupId = extras.containsKey("groupId") ? extras.getLong("groupId", 0) : null;
        String widget = extras.getString("widget");
        String instanceConfig = extras.getString("instanceConfig");
        String sceneContext = extras.getString("context");
        int itemShowNum = extras.getInt("itemShowNum");
        int launchpadType = extras.getInt("launchpadType");
        int pageType = extras.getInt("pageType", 0);

        AppManagementV2Activity.actionForAll(context, launchpadType, sceneContext, displayName, layoutId, groupId, widget, instanceConfig, itemShowNum, pageType);
    }

    /**
     * Reads the same keys as actionAppManagementAll except instanceConfig, and opens the "more"
     * variant of the management screen.
     */
    public static void actionAppManagementMore(Context context, Bundle extras) {
        String displayName = extras.getString("displayName");
        long layoutId = extras.getLong("layoutId", 0);
        Long groupId = extras.containsKey("groupId") ? extras.getLong("groupId", 0) : null;
        String widget = extras.getString("widget");
        String sceneContext = extras.getString("context");
        int itemShowNum = extras.getInt("itemShowNum");
        int launchpadType = extras.getInt("launchpadType");
        int pageType = extras.getInt("pageType", 0);
        AppManagementV2Activity.actionForMore(context, launchpadType, sceneContext, displayName, layoutId, groupId, widget, itemShowNum, pageType);
    }

    /**
     * Hands userName, path and type (0 when absent) to WeChatHelper.launchMiniProgram; the context
     * is not used.
     */
    public static void actionOpenWeChatMiniProgram(Context context, Bundle extras) {
        String userName = extras.getString("userName");
        String path = extras.getString("path");
        int type = extras.getInt("type", 0);
        WeChatHelper.launchMiniProgram(userName, path, type);
    }

    public static void actionAddressSwitch(Context context, Bundle extras) {
        //切换到目标园区
        long targetCommunityId = extras.getLong("targetCommunityId");
        // An absent key reads as 0, so nothing switches; a nonzero id makes CommunityHelper set it
        // as the current community and update the address.
        if (targetCommunityId != 0)
            CommunityHelper.setCurrentAndUpdateAddress(context, targetCommunityId);
    }

    public static void actionHotLine(Context context, Bundle extras) {
        //动态入口配置，区分会话或者热线
        byte sceneType = extras.getByte("sceneType", TrueOrFalseFlag.FALSE.getCode());
        String displayName = extras.getString("displayName");
        long appId = extras.getLong("appId", 0);
        // Only the TRUE flag code opens the conversation list, passing false and the appId; every
        // other value opens the hotline screen titled with displayName.
        if (sceneType == TrueOrFalseFlag.TRUE.getCode()) {
            ListConversationsActivity.actionActivity(context,false,appId);
        } else {
            HotlinesActivity.actionActivity(context,displayName,appId);
        }
    }


}
