/*
 * Holds a fixed table that tells the greenrobot EventBus which methods of each listed subscriber
 * class take which event type, and on which thread. With this table the bus can find handlers
 * without scanning every class by reflection. A static initializer builds the whole table once,
 * through putIndex, into one shared HashMap keyed by subscriber class. getSubscriberInfo is the
 * only read path, and the bus calls it for each class it examines while an object registers,
 * provided this index has been added to the bus. Each entry pairs a method name string with a
 * parameter type, and the bus resolves that pair against the class, so a table entry and its
 * handler declaration must change together. Entries marked ThreadMode.MAIN run on the Android main
 * thread; entries with no mode run on whatever thread posted the event.
 */
package com.taltevo.android.events;

import com.taltevo.android.ads.AdsCompletedEvent;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.event.HideMenuEvent;
import com.taltevo.android.browser.event.PermissionCallbackEvent;
import com.taltevo.android.browser.event.PermissionEvent;
import com.taltevo.android.browser.event.PermissionGrantedEvent;
import com.taltevo.android.browser.event.ShowMenuEvent;
import com.taltevo.android.browser.event.StartLoadUrlEvent;
import com.taltevo.android.browser.jssdk.BluetoothApi;
import com.taltevo.android.browser.jssdk.ImageApi;
import com.taltevo.android.browser.jssdk.LocationApi;
import com.taltevo.android.browser.jssdk.PaymentApi;
import com.taltevo.android.browser.jssdk.ScanApi;
import com.taltevo.android.browser.jssdk.SmartCardApi;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditNewImage;
import com.taltevo.android.events.aclink.CheckAuthEvent;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.events.group.AddByGroupManagerEvent;
import com.taltevo.android.events.group.GroupChatDissolvedEvent;
import com.taltevo.android.events.group.NewBroadcastEvent;
import com.taltevo.android.events.group.RevokedByGroupManagerEvent;
import com.taltevo.android.events.launchpad.StandardLaunchpadUpdateEvent;
import com.taltevo.android.events.license.LicenseExpireEvent;
import com.taltevo.android.events.main.DrawerLayoutChildViewClickEvent;
import com.taltevo.android.events.main.RefreshMainComboEvent;
import com.taltevo.android.events.main.RefreshRongJiangComboEvent;
import com.taltevo.android.events.main.ShowRongJiangServeTipEvent;
import com.taltevo.android.events.main.ShowWorkBenchOpenAlertEvent;
import com.taltevo.android.events.oa.UnReadEnterpriseNoticeUpdateEvent;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.events.user.LogoffEvent;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.events.user.UserPhoneChangedEvent;
import com.taltevo.android.events.webview.JsCallbackEvent;
import com.taltevo.android.events.webview.NetworkBlockedEvent;
import com.taltevo.android.events.webview.OauthRedirectCancelEvent;
import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.PageStartedEvent;
import com.taltevo.android.events.webview.ProgressChangedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.events.webview.ReceivedTitleEvent;
import com.taltevo.android.events.webview.VisitedHistoryUpdateEvent;
import com.taltevo.android.events.webview.WebViewChooseFileResultEvent;
import com.taltevo.android.events.webview.WebViewH5ConfigTitleEvent;
import com.taltevo.android.forum.DeleteForumTopicEvent;
import com.taltevo.android.forum.PollSucEvent;
import com.taltevo.android.forum.activity.FeedbackActivity;
import com.taltevo.android.forum.activity.NewTopicActivity;
import com.taltevo.android.forum.activity.PostDetailFragment;
import com.taltevo.android.forum.activity.PostWebFragment;
import com.taltevo.android.forum.bulletin.BulletinFragment;
import com.taltevo.android.forum.bulletin.BulletinHistoryFragment;
import com.taltevo.android.forum.event.AddImageEvent;
import com.taltevo.android.forum.event.TopicImageCountEvent;
import com.taltevo.android.forum.fragment.ForumFragment;
import com.taltevo.android.forum.fragment.PostShotsFragment;
import com.taltevo.android.forum.fragment.PostShotsInCategoryFragment;
import com.taltevo.android.gallery.ImageChooserGridActivity;
import com.taltevo.android.gallery.event.CheckImageEvent;
import com.taltevo.android.gallery.event.DeleteImageEvent;
import com.taltevo.android.group.AllClubFragment;
import com.taltevo.android.group.BroadcastActivity;
import com.taltevo.android.group.ClubDetailActivity;
import com.taltevo.android.group.ClubFragment;
import com.taltevo.android.group.ClubSettingActivity;
import com.taltevo.android.group.ClubTabFragment;
import com.taltevo.android.group.MemberActivity;
import com.taltevo.android.group.MyClubActivity;
import com.taltevo.android.group.SearchClubActivity;
import com.taltevo.android.group.event.ClubLaunchpadShowEvent;
import com.taltevo.android.group.event.FinishClubEvent;
import com.taltevo.android.group.event.FinishMemberEvent;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.event.RefreshClubMemberEvent;
import com.taltevo.android.group.event.UpdateClubParamsEvent;
import com.taltevo.android.group.event.UpdateLoadingStateEvent;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.message.conversation.event.UpdateConversationTitleEvent;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.message.event.UpdateConversationSettingEvent;
import com.taltevo.android.modual.activity.activity.ActivityApplyDetailActivity;
import com.taltevo.android.modual.activity.activity.ActivityConfirmSignUpActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.activity.AddActivityActivity;
import com.taltevo.android.modual.activity.event.ActivityDetailInputEvent;
import com.taltevo.android.modual.activity.event.ActivityModifyEvent;
import com.taltevo.android.modual.activity.event.CancelSignUpEvent;
import com.taltevo.android.modual.activity.event.CloseActivityEvent;
import com.taltevo.android.modual.activity.event.HideActivityBtnEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDTOEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDetailFloatingActionButtonEvent;
import com.taltevo.android.modual.activity.event.UpdateCommentCountEvent;
import com.taltevo.android.modual.activity.event.UpdatePostDTOEvent;
import com.taltevo.android.modual.activity.fragment.EvaluateFragment;
import com.taltevo.android.modual.activity.fragment.OfficialActivitesFragment;
import com.taltevo.android.modual.address.AuthBuildingActivity;
import com.taltevo.android.modual.address.AuthChooseApartmentActivity;
import com.taltevo.android.modual.address.AuthChooseBuildingActivity;
import com.taltevo.android.modual.address.AuthChooseCommunityActivity;
import com.taltevo.android.modual.address.AuthChooseEnterpriseActivity;
import com.taltevo.android.modual.address.AuthFinishEvent;
import com.taltevo.android.modual.address.JoinOrganizationActivity;
import com.taltevo.android.modual.address.fragment.AddAddressFragment;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.modual.auth.enterpriseauth2.AuthCompanyActivity;
import com.taltevo.android.modual.bill.EnterPayAmountFragment;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.editor.MediaInputView;
import com.taltevo.android.modual.form.component.editor.MultiLineInputView;
import com.taltevo.android.modual.form.component.editor.NumberInputView;
import com.taltevo.android.modual.form.component.editor.SingleLineInputView;
import com.taltevo.android.modual.form.event.AddSubFormLayoutEvent;
import com.taltevo.android.modual.form.event.FormCopySuccessEvent;
import com.taltevo.android.modual.form.event.FormEditDialogStatus;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.event.FormLayoutFinishLoadEvent;
import com.taltevo.android.modual.hotlines.HotlinesConversationActivity;
import com.taltevo.android.modual.hotlines.ListConversationsActivity;
import com.taltevo.android.modual.hotlines.event.ColseMsgFunctionEvent;
import com.taltevo.android.modual.hotlines.event.DeleteConversationItemEvent;
import com.taltevo.android.modual.mine.Event.DraftUpdateEvent;
import com.taltevo.android.modual.mine.activity.MyActivitySearchActivity;
import com.taltevo.android.modual.mine.activity.PostSearchActivity;
import com.taltevo.android.modual.mine.fragment.DraftActivity;
import com.taltevo.android.modual.mine.fragment.EnrollOfMineActivity;
import com.taltevo.android.modual.mine.fragment.PostAndActivityOfMineFragment;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutController;
import com.taltevo.android.modual.standardlaunchpad.events.ConfigLaunchPadRefreshEvent;
import com.taltevo.android.modual.standardlaunchpad.events.UpdateLaunchPadAppearanceStyleEvent;
import com.taltevo.android.modual.standardlaunchpad.layoutmanagement.event.RefreshLaunchpadLayoutEvent;
import com.taltevo.android.modual.standardlaunchpad.view.LaunchPadBaseView;
import com.taltevo.android.modual.standardlaunchpad.view.VankeSmartCardView;
import com.taltevo.android.modual.standardlaunchpad.view.banner.BannerEvent;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.event.OAAssociatesCaredEvent;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.OAAssociatesContentView;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.OAEnterpriseNoticeContentView;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.OAMeetingContentView;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.TaskTodoContentView;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.GetUserBadgeCounterEvent;
import com.taltevo.android.modual.workbench.event.WorkBenchAppearanceStyleUpdateEvent;
import com.taltevo.android.modual.workbench.fragment.WorkbenchFragment;
import com.taltevo.android.modual.workbench.fragment.WorkbenchTaskMainFragment;
import com.taltevo.android.oa.approval.activity.ApprovalActivity;
import com.taltevo.android.oa.approval.activity.ApprovalMainActivity;
import com.taltevo.android.oa.approval.activity.OAApprovalEditActivity;
import com.taltevo.android.oa.approval.event.ApprovalListChangedEvent;
import com.taltevo.android.oa.approval.event.ApprovalUnReadCountChangeEvent;
import com.taltevo.android.oa.approval.event.AttachmentUploadSuccessEvent;
import com.taltevo.android.oa.approval.event.RefreshFlowCaseEvent;
import com.taltevo.android.oa.approval.event.UpdateSupervisorEvent;
import com.taltevo.android.oa.approval.fragment.ApprovalListFragment;
import com.taltevo.android.oa.approval.fragment.ApprovalTaskFragment;
import com.taltevo.android.oa.approval.fragment.MyApprovalTaskFragment;
import com.taltevo.android.oa.associates.activity.OAAssocaitesEditDynamicActivity;
import com.taltevo.android.oa.associates.activity.OAAssociatesMainActivity;
import com.taltevo.android.oa.associates.activity.OAAssociatesTagManageActivity;
import com.taltevo.android.oa.associates.event.OAAssociateToDetailEvent;
import com.taltevo.android.oa.associates.event.OAAssociatesMomentEvent;
import com.taltevo.android.oa.associates.event.OAAssociatesTagStatus;
import com.taltevo.android.oa.contacts.activity.OAContactsDepartmentSelectActivity;
import com.taltevo.android.oa.contacts.activity.OAContactsSearchActivity;
import com.taltevo.android.oa.contacts.activity.OAContactsSelectActivity;
import com.taltevo.android.oa.contacts.bean.OAContactAdminEvent;
import com.taltevo.android.oa.contacts.bean.OAContactNotifyDataSetChangedEvent;
import com.taltevo.android.oa.contacts.bean.OAContactSearchSelectFinishEvent;
import com.taltevo.android.oa.contacts.bean.OAWaterMarkText;
import com.taltevo.android.oa.contacts.fragment.OAContactsFragment;
import com.taltevo.android.oa.enterprisenotice.activity.EnterpriseNoticeMainActivity;
import com.taltevo.android.oa.enterprisenotice.event.EnterpriseNoticeUpateReadEvent;
import com.taltevo.android.oa.goodsreceive.activity.GoodsSelectActivity;
import com.taltevo.android.oa.goodsreceive.fragment.CommonSelectFragment;
import com.taltevo.android.oa.goodsreceive.model.bean.CommonSelectDto;
import com.taltevo.android.oa.goodsreceive.model.event.UpdateSelectEvent;
import com.taltevo.android.oa.meeting.activity.OAMeetingAttendStatusEditActivity;
import com.taltevo.android.oa.meeting.activity.OAMeetingDetailActivity;
import com.taltevo.android.oa.meeting.activity.OAMeetingEditActivity;
import com.taltevo.android.oa.meeting.activity.OAMeetingModelEditActivity;
import com.taltevo.android.oa.meeting.activity.OAMeetingRoomActivity;
import com.taltevo.android.oa.meeting.activity.OAMinutesDetailActivity;
import com.taltevo.android.oa.meeting.activity.OAMinutesEditActivity;
import com.taltevo.android.oa.meeting.bean.MeetingAttendStatusEvent;
import com.taltevo.android.oa.meeting.bean.MeetingRoomLockingEvent;
import com.taltevo.android.oa.meeting.bean.MeetingRoomStatusEvent;
import com.taltevo.android.oa.meeting.bean.MeetingStatusEvent;
import com.taltevo.android.oa.meeting.bean.MinutesEditEvent;
import com.taltevo.android.oa.meeting.bean.OAMeetingAttendeeEvent;
import com.taltevo.android.oa.meeting.bean.OAMeetingNumEvent;
import com.taltevo.android.oa.meeting.bean.OAModelEvent;
import com.taltevo.android.oa.meeting.fragment.OAMeetingAttendStatusEditFragment;
import com.taltevo.android.oa.meeting.fragment.OAMeetingListFragment;
import com.taltevo.android.oa.meeting.fragment.OAMeetingMinutesFragment;
import com.taltevo.android.oa.meeting.fragment.OAMeetingRoomFragment;
import com.taltevo.android.oa.meeting.fragment.OAMyMeetingFragment;
import com.taltevo.android.oa.punch.activity.PunchOutDetailActivity;
import com.taltevo.android.oa.punch.activity.PunchStatusMemberActivity;
import com.taltevo.android.oa.punch.fragment.PunchOutFragment;
import com.taltevo.android.oa.remind.activity.OARemindCategoryManagerActivity;
import com.taltevo.android.oa.remind.activity.OARemindCreateActivity;
import com.taltevo.android.oa.remind.activity.OARemindMainActivity;
import com.taltevo.android.oa.remind.event.OARemindCategoryChangedEvent;
import com.taltevo.android.oa.remind.event.OARemindSortEvent;
import com.taltevo.android.oa.workreport.activity.WorkReportDetailActivity;
import com.taltevo.android.oa.workreport.activity.WorkReportMainActivity;
import com.taltevo.android.oa.workreport.activity.WorkReportModelActivity;
import com.taltevo.android.oa.workreport.event.WorkReportDelectedEvent;
import com.taltevo.android.oa.workreport.event.WorkReportListDataEvent;
import com.taltevo.android.oa.workreport.event.WorkReportModelEvent;
import com.taltevo.android.oa.workreport.event.WorkReportUnReadCountChangeEvent;
import com.taltevo.android.oa.workreport.event.WorkReportUpdateUnReadCountEvent;
import com.taltevo.android.oa.workreport.event.WorkReportWriteReportEvent;
import com.taltevo.android.oa.workreport.fragment.WorkReportReciverListFragment;
import com.taltevo.android.oa.workreport.fragment.WorkReportReporterListFragment;
import com.taltevo.android.oa.workreport.fragment.WorkReportWriteReportFragment;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.push.PushAndMessageDebugFragment;
import com.taltevo.android.scan.logon.LogonSucByScanEvent;
import com.taltevo.android.scan.logon.PcLogonStepActivity;
import com.taltevo.android.scan.logon.ScanLogonIdSucEvent;
import com.taltevo.android.scan.upload.FileUploadBaseActivity;
import com.taltevo.android.scan.upload.PcDownloadStepActivity;
import com.taltevo.android.scan.upload.PcUploadStepActivity;
import com.taltevo.android.scan.upload.ScanUploadIdSucEvent;
import com.taltevo.android.scan.upload.SyncFileCompleteEvent;
import com.taltevo.android.sdk.message.core.event.MessageLogUpdateEvent;
import com.taltevo.android.sdk.widget.ImageViewPicker;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.services.FindNearbyCommunityService;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.CheckBarcodeResultEvent;
import com.taltevo.android.user.UpdateUserCacheEvent;
import com.taltevo.android.user.account.BindPhoneActivity;
import com.taltevo.android.user.account.DataInitialFragment;
import com.taltevo.android.user.account.GetUserTreasureEvent;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.user.account.SignUpSuccessFragment;
import com.taltevo.android.user.account.view.AccountBlockListItemView;
import com.taltevo.android.user.account.view.AccountNickInfoView;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.vendor.custom.gangwanoneplus.LaunchPadForGangWanOneFragment;
import com.taltevo.android.vendor.custom.innoplus.AccountForRuiAnFragment;
import com.taltevo.android.vendor.custom.innoplus.LaunchpadForRuiAnFragment;
import com.taltevo.android.vendor.custom.rongjiang.fragment.LaunchpadZhuanXiangFragment;
import com.taltevo.android.vendor.custom.wanzhihui.AccountForWanZhiHuiFragment;
import com.taltevo.android.vendor.custom.wanzhihui.LaunchPadForWanZhiHuiFragment;
import com.taltevo.android.vendor.main.AppGuidanceActivity;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.fragment.ActivitiesFragment;
import com.taltevo.android.vendor.main.fragment.ApplicationTabFragment;
import com.taltevo.android.vendor.main.fragment.InfoFlowFragment;
import com.taltevo.android.vendor.main.fragment.NewsFlashListFragment;
import com.taltevo.android.vendor.main.fragment.SettingsAccountFragment;
import com.taltevo.android.vendor.main.fragment.SettingsFragment;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.main.fragment.container.BaseLaunchpadFragment;
import com.taltevo.android.vendor.main.fragment.container.CommunityLaunchpadFragment;
import com.taltevo.android.vendor.main.fragment.container.LucencyNavigatorLaunchpadFragment;
import com.taltevo.android.vendor.main.fragment.container.OpaqueNavigatorLaunchpadFragment;
import com.taltevo.android.vendor.main.fragment.container.OpaqueToolbarAnimationLaunchpadFragment;
import com.taltevo.android.vendor.main.fragment.container.StandardCommunityLaunchpadFragment;
import com.taltevo.android.vendor.modual.associationindex.fragment.AssociationIndexFragment;
import com.taltevo.android.vendor.modual.card.SmartCardActivity;
import com.taltevo.android.vendor.modual.card.SmartCardBarCodeLandscapeActivity;
import com.taltevo.android.vendor.modual.card.SmartCardQrCodeLandscapeActivity;
import com.taltevo.android.vendor.modual.card.event.CardCollectionEvent;
import com.taltevo.android.vendor.modual.card.event.ScanSmartCardEvent;
import com.taltevo.android.vendor.modual.card.event.SmartCardCloseEvent;
import com.taltevo.android.vendor.modual.card.event.UpdateSmartCardFuncEvent;
import com.taltevo.android.vendor.modual.card.event.UpdateUserConfigEvent;
import com.taltevo.android.vendor.modual.enterprisesettled.EnterpriseSettledBaseActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.ShowingsRecordActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.event.ProgressCallBackEvent;
import com.taltevo.android.vendor.modual.enterprisesettled.event.RefreshRecordsEvent;
import com.taltevo.android.vendor.modual.park.activity.AddVehicleActivity;
import com.taltevo.android.vendor.modual.park.activity.CardRechargeActivity;
import com.taltevo.android.vendor.modual.park.activity.CardRenewalActivity;
import com.taltevo.android.vendor.modual.park.activity.MyChargeCardActivity;
import com.taltevo.android.vendor.modual.park.activity.ParkApplyChargeActivity;
import com.taltevo.android.vendor.modual.park.activity.ParkMainActivity;
import com.taltevo.android.vendor.modual.park.activity.ParkMoreActivity;
import com.taltevo.android.vendor.modual.park.activity.TempCardRechargeActivity;
import com.taltevo.android.vendor.modual.park.activity.VehicleInfoActivity;
import com.taltevo.android.vendor.modual.park.activity.VehicleManagerActivity;
import com.taltevo.android.vendor.modual.park.apply.ApplyCardActivity;
import com.taltevo.android.vendor.modual.park.apply.BrandCategoryActivity;
import com.taltevo.android.vendor.modual.park.apply.event.CategoryLoadedEvent;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SelectCategoryEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SubCategoryLoadedEvent;
import com.taltevo.android.vendor.modual.park.apply.fragment.SubCategoryFragment;
import com.taltevo.android.vendor.modual.park.event.AttestationStatusEvent;
import com.taltevo.android.vendor.modual.park.event.ChangePlateNumberEvent;
import com.taltevo.android.vendor.modual.park.event.MyChargeCardEvent;
import com.taltevo.android.vendor.modual.remind.activity.RemindDetailActivity;
import com.taltevo.android.vendor.modual.remind.activity.RemindWorkmateGroupActivity;
import com.taltevo.android.vendor.modual.remind.event.CreateOrUpdateRemindColleagueGroupEvent;
import com.taltevo.android.vendor.modual.remind.event.CreateOrUpdateRemindTagEvent;
import com.taltevo.android.vendor.modual.remind.event.DeleteRemindEvent;
import com.taltevo.android.vendor.modual.remind.event.DeleteUserRemindColleagueGroupEvent;
import com.taltevo.android.vendor.modual.remind.event.DeleteUserRemindTagEvent;
import com.taltevo.android.vendor.modual.remind.event.QuitRemindEvent;
import com.taltevo.android.vendor.modual.remind.event.SelectRemindCategoryEvent;
import com.taltevo.android.vendor.modual.remind.event.SelectRemindNoticeEvent;
import com.taltevo.android.vendor.modual.remind.event.SelectRemindRepeatEvent;
import com.taltevo.android.vendor.modual.remind.event.SetRemindTrusteeMeEvent;
import com.taltevo.android.vendor.modual.remind.event.UpdateRemindEvent;
import com.taltevo.android.vendor.modual.remind.event.UpdateRemindId;
import com.taltevo.android.vendor.modual.remind.event.UpdateRemindNoticeTypeEvent;
import com.taltevo.android.vendor.modual.remind.event.UpdateRemindSharedMembersEvent;
import com.taltevo.android.vendor.modual.remind.event.UpdateRemindTagEvent;
import com.taltevo.android.vendor.modual.remind.fragment.CreateRemindFragment;
import com.taltevo.android.vendor.modual.remind.fragment.RemindSearchFragment;
import com.taltevo.android.vendor.modual.remind.fragment.RemindTagSettingFragment;
import com.taltevo.android.vendor.modual.remind.view.RemindSettingDrawerPopupView;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderDetailActivity;
import com.taltevo.android.vendor.modual.resourcereservation.event.RecordUpdateEvent;
import com.taltevo.android.vendor.modual.resourcereservation.event.RefreshVIPOrderEvent;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.OrderRecordFragment;
import com.taltevo.android.vendor.modual.resourcereservation.vipparking.OrderConfirmActivity;
import com.taltevo.android.vendor.modual.resourcereservation.vipparking.VIPReserveFragment;
import com.taltevo.android.vendor.modual.search.SearchCategoryListActivity;
import com.taltevo.android.vendor.modual.search.SearchDetailsListActivity;
import com.taltevo.android.vendor.modual.task.activity.SearchTaskActivity;
import com.taltevo.android.vendor.modual.task.activity.TaskDetailActivity;
import com.taltevo.android.vendor.modual.task.activity.TaskManageActivity;
import com.taltevo.android.vendor.modual.task.event.CloseTaskDetailActivityEvent;
import com.taltevo.android.vendor.modual.task.event.CreateTaskEvent;
import com.taltevo.android.vendor.modual.task.event.SearchTaskSuccessEvent;
import com.taltevo.android.vendor.modual.task.event.TaskCommentSucEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateSubTaskStatusEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateTaskEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateTaskStatusEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateWorkflowEvent;
import com.taltevo.android.vendor.modual.task.fragment.BaseTaskManageFragment;
import com.taltevo.android.vendor.modual.task.view.CreateTaskPicUploadView;
import com.taltevo.android.vendor.modual.workflow.FireButtonActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.vendor.modual.workflow.NextSectionHandllerActivity;
import com.taltevo.android.vendor.modual.workflow.event.FlowCaseStatusUpdatedEvent;
import com.taltevo.android.vendor.modual.workflow.event.FlowUserChangeSelectedEvent;
import com.taltevo.android.vendor.modual.workflow.event.FlowUserSelectionEvent;
import com.taltevo.android.vendor.modual.workflow.event.UpdateFlowCaseUserRoleEvent;
import com.taltevo.android.vendor.modual.workflow.event.WorkflowEvent;
import com.taltevo.android.vendor.modual.workflow.fragment.FlowUserSearchFragment;
import com.taltevo.android.vendor.modual.workflow.fragment.TaskFragment;
import com.taltevo.android.vendor.modual.workflow.independent.view.DefaultCaseInfoView;
import com.taltevo.android.vendor.modual.workflow.independent.view.RelocationInfoView;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationDetailDTO;
import com.taltevo.officeauto.rest.techpark.punch.GoOutPunchLogDTO;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchStatusMembersResponse;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements the EventBus SubscriberInfoIndex contract, whose single method maps a subscriber
 * class to its list of handler descriptors. An instance keeps no state of its own and every
 * instance reads the same static map, so any number of instances answer identically. When several
 * indexes are added to the bus, it asks each in turn and uses the first non-null answer for a
 * class.
 */
public class BaseLibEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact Class object of each subscriber, and Class equality is identity, so a
     * subclass never matches its parent's key. Each value carries its class again together with
     * the method descriptors, which lets putIndex take the key from the value. The map is written
     * only inside the static initializer and read only in getSubscriberInfo. Java
     * class-initialization rules make the finished map visible to any thread that later calls
     * getSubscriberInfo.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // This assignment must come before the first putIndex call below, because putIndex writes
        // through this field. A put while the field is still null would throw NullPointerException
        // inside class initialization, and after that every use of this class fails with
        // NoClassDefFoundError.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Every entry has the same shape: the subscriber class, true as SimpleSubscriberInfo's
        // superclass-check argument, and an array of method descriptors. For each descriptor the
        // bus looks up a method declared in that class with exactly the given name and the single
        // given parameter type. If none matches, it throws when it first builds the handlers,
        // during a register call, not while this table loads. The trailing comma inside each array
        // initializer is legal Java and lets lines be added without touching their neighbours.
        putIndex(new SimpleSubscriberInfo(PostWebFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
        }));

        // Phone-number changes reach both MyProfileEditorActivity here and SettingsAccountFragment
        // further down, through handlers of the same name. Each class is its own key, so renaming
        // the handler in one class needs only that class's entry changed.
        putIndex(new SimpleSubscriberInfo(MyProfileEditorActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserPhoneChangedEvent", UserPhoneChangedEvent.class, ThreadMode.MAIN),
        }));

        // DeleteImageEvent fans out widely. ImageViewPicker, MediaInputView,
        // CreateTaskPicUploadView, EditAttachments, OAAssocaitesEditDynamicActivity and
        // EditNewImage take it on the main thread through onImageDeleteEvent. PunchOutFragment
        // takes it on the posting thread through getDeleteImageEvent. Every registered instance of
        // these classes receives each posted delete, so telling one picker's deletes from
        // another's has to rest on the event's own contents.
        putIndex(new SimpleSubscriberInfo(ImageViewPicker.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageDeleteEvent", DeleteImageEvent.class, ThreadMode.MAIN),
        }));

        // The string must equal the declared method name character for character, as
        // onColseMsgFunctionEvent stands here. Renaming the method in the activity without
        // changing this string makes registration of HotlinesConversationActivity fail.
        putIndex(new SimpleSubscriberInfo(HotlinesConversationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onColseMsgFunctionEvent", ColseMsgFunctionEvent.class, ThreadMode.MAIN),
        }));

        // OARemindCategoryChangedEvent also reaches OARemindMainActivity through a handler of the
        // same name. With both activities registered, one post updates both, each on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(OARemindCreateActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOARemindCategoryChangedEvent", OARemindCategoryChangedEvent.class, ThreadMode.MAIN),
        }));

        // The event type here is Address, a model class rather than a dedicated event class. Any
        // Address object posted on the bus reaches onAddressEvent. By default EventBus also
        // delivers an object to handlers of its supertypes, so a posted subclass of Address
        // reaches this handler too. OAMeetingModelEditActivity, CreateRemindFragment and
        // OAMeetingEditActivity list the same handler name for the same type.
        putIndex(new SimpleSubscriberInfo(AddActivityActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddressEvent", Address.class, ThreadMode.MAIN),
        }));

        // NewPostEvent goes to BulletinHistoryFragment, BulletinFragment, InfoFlowFragment,
        // ForumFragment, PostDetailFragment, ClubDetailActivity and several other list screens,
        // each through onNewPostEvent on the main thread. When the post comes from a background
        // thread, each registered handler is queued to the main looper instead of running inline.
        // When the post comes from the main thread, the handlers run inline one after another.
        putIndex(new SimpleSubscriberInfo(BulletinHistoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // RequestManager.Subscriber is a nested class, so its Class literal goes through the outer
        // class name. If the nested class moves or is renamed, this literal has to follow. Like
        // the launchpad fragments and MainActivity below, it takes UserSystemInfoChangedEvent on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(RequestManager.Subscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // CaptureActivity declares two handlers with different event types, and the bus resolves
        // each descriptor separately. A single misnamed descriptor throws while the handler list
        // is built, so registration of the whole activity fails even if the other descriptor is
        // correct.
        putIndex(new SimpleSubscriberInfo(CaptureActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCheckBarcodeResultEvent", CheckBarcodeResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAuthFinishEvent", AuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // Console lists four group-chat handlers, all on the main thread. The order of descriptors
        // in an array does not set delivery priority. Every entry in this table uses only the two-
        // or three-argument SubscriberMethodInfo constructor, so every handler has the default
        // priority 0 and none is sticky.
        putIndex(new SimpleSubscriberInfo(Console.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRevokedByGroupManagerEvent", RevokedByGroupManagerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGroupChatDissolvedEvent", GroupChatDissolvedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddByGroupManagerEvent", AddByGroupManagerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateConversationSettingEvent", UpdateConversationSettingEvent.class, ThreadMode.MAIN),
        }));

        // PermissionGrantedEvent is listed for LocationApi, ScanApi and ImageApi, each with
        // onPermissionGrantedEvent on the main thread. A grant posted while several of these are
        // registered is seen by each one. Any difference between their requests therefore has to
        // come from the event's contents, not from who receives it.
        putIndex(new SimpleSubscriberInfo(LocationApi.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPermissionGrantedEvent", PermissionGrantedEvent.class, ThreadMode.MAIN),
        }));

        // MediaInputView is a view, not a screen. It receives DeleteImageEvent only while an
        // instance is registered on the bus, and this table does not decide that.
        putIndex(new SimpleSubscriberInfo(MediaInputView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageDeleteEvent", DeleteImageEvent.class, ThreadMode.MAIN),
        }));

        // No ThreadMode is given, so the two-argument constructor applies and the mode is POSTING.
        // getOAAssociatesTagStatus runs on the thread that posted OAAssociatesTagStatus, which may
        // be a background thread, so view work inside it is on the main thread only when the
        // poster was.
        putIndex(new SimpleSubscriberInfo(OAAssociatesTagManageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getOAAssociatesTagStatus", OAAssociatesTagStatus.class),
        }));

        // getMyChargeCardEvent is also listed for MyChargeCardActivity, and both use the posting
        // thread. A MyChargeCardEvent posted while both activities are registered runs both
        // handlers one after the other on the poster's thread, and post does not return until they
        // finish.
        putIndex(new SimpleSubscriberInfo(ParkMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMyChargeCardEvent", MyChargeCardEvent.class),
        }));

        // ScanSmartCardEvent reaches this landscape QR screen, SmartCardBarCodeLandscapeActivity,
        // SmartCardActivity and VankeSmartCardView, each through onScanSmartCardEvent on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(SmartCardQrCodeLandscapeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScanSmartCardEvent", ScanSmartCardEvent.class, ThreadMode.MAIN),
        }));

        // Handlers that a superclass declares are found under the superclass's own key, not under
        // this one. When a registering object's class hierarchy is walked, each level looks its
        // class up here on its own.
        putIndex(new SimpleSubscriberInfo(OpaqueNavigatorLaunchpadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // OAMeetingListFragment has three handlers and none names a thread mode, so all three run
        // on the posting thread. MeetingReservationDetailDTO is a REST data class used directly as
        // an event type. Any such DTO posted anywhere in the app reaches this fragment,
        // OAMeetingRoomFragment, OAMeetingRoomActivity and OAMeetingDetailActivity whenever they
        // are registered.
        putIndex(new SimpleSubscriberInfo(OAMeetingListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMeetingReservationDetailDTO", MeetingReservationDetailDTO.class),
            new SubscriberMethodInfo("getMeetingStatusEvent", MeetingStatusEvent.class),
            new SubscriberMethodInfo("getMinutesDeleteEvent", MinutesEditEvent.class),
        }));

        // Two overloads share the name onEvent and differ only in parameter type. The lookup uses
        // name and parameter type together, so each descriptor resolves to its own overload.
        // Removing one overload from AllClubFragment without deleting its line here makes
        // registration throw. Both run on the posting thread.
        putIndex(new SimpleSubscriberInfo(AllClubFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshClubEvent.class),
            new SubscriberMethodInfo("onEvent", UpdateClubParamsEvent.class),
        }));

        // CreateTaskPicUploadView takes the same DeleteImageEvent as the other image views, on the
        // main thread through onImageDeleteEvent.
        putIndex(new SimpleSubscriberInfo(CreateTaskPicUploadView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageDeleteEvent", DeleteImageEvent.class, ThreadMode.MAIN),
        }));

        // ConfigLaunchPadRefreshEvent is listed here and for LaunchPadForGangWanOneFragment,
        // StandardCommunityLaunchpadFragment, WorkbenchFragment and
        // LucencyNavigatorLaunchpadFragment. Every one of them that is registered when the event
        // is posted refreshes on the main thread.
        putIndex(new SimpleSubscriberInfo(CommunityLaunchpadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfigLaunchPadRefreshEvent", ConfigLaunchPadRefreshEvent.class, ThreadMode.MAIN),
        }));

        // UpdateSupervisorEvent goes on the posting thread to updateSupervisorEvent here and in
        // FlowCaseDetailActivity, BaseTaskManageFragment and SearchTaskActivity. All these
        // handlers run synchronously on the poster's thread.
        putIndex(new SimpleSubscriberInfo(TaskFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateSupervisorEvent", UpdateSupervisorEvent.class),
        }));

        // LaunchPadBaseView handles two launchpad update types on the main thread. Because it is a
        // view, it gets them only while a registered instance exists.
        putIndex(new SimpleSubscriberInfo(LaunchPadBaseView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLaunchpadUpdateEvent", StandardLaunchpadUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateLaunchPadAppearanceStyleEvent", UpdateLaunchPadAppearanceStyleEvent.class, ThreadMode.MAIN),
        }));

        // The first argument is a method name, even though here it reads the same as the event
        // type, CommonSelectDto. The bus looks for a method called exactly CommonSelectDto taking
        // a CommonSelectDto. Renaming the type without touching the method leaves this string
        // valid, but the Class literal must follow the type.
        putIndex(new SimpleSubscriberInfo(GoodsSelectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("CommonSelectDto", CommonSelectDto.class),
        }));

        // GetUserTreasureEvent also reaches AccountBlockListItemView through a handler of the same
        // name. UpdateUserCacheEvent also reaches AccountForRuiAnFragment,
        // AccountForWanZhiHuiFragment and VankeSmartCardView, all on the main thread.
        putIndex(new SimpleSubscriberInfo(AccountNickInfoView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetUserTreasureEvent", GetUserTreasureEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateUserCacheEvent", UpdateUserCacheEvent.class, ThreadMode.MAIN),
        }));

        // PaymentNotifyEvent is one of the widest fan-outs. It goes to payment screens such as
        // ParkApplyChargeActivity, EnterPayAmountFragment, TempCardRechargeActivity,
        // CardRenewalActivity, CardRechargeActivity, both OrderDetailActivity and both
        // OrderConfirmActivity classes, the activity-detail screens and FlowCaseDetailActivity,
        // and also to PaymentApi. Each registered one receives every payment result on the main
        // thread, so matching a result to its own order has to happen inside the handler.
        putIndex(new SimpleSubscriberInfo(ParkApplyChargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // StandardMainFragment has five handlers, all on the main thread.
        // StandardMainFragment.EmptyIndexEvent, a type nested in this fragment, is not listed
        // here. MainActivity handles it through onEmptyIndexEvent.
        putIndex(new SimpleSubscriberInfo(StandardMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshMainCombo", RefreshMainComboEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshRongJiangCombo", RefreshRongJiangComboEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowRongJiangServeTip", ShowRongJiangServeTipEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowWorkBenchOpenAlert", ShowWorkBenchOpenAlertEvent.class, ThreadMode.MAIN),
        }));

        // onSelectCategoryEvent in SubCategoryFragment takes SelectCategoryEvent on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(SubCategoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSelectCategoryEvent", SelectCategoryEvent.class, ThreadMode.MAIN),
        }));

        // Creating and deleting colleague groups arrive as two separate event types, each with its
        // own main-thread handler. Adding a third group operation means adding a third descriptor
        // here, as well as its method.
        putIndex(new SimpleSubscriberInfo(RemindWorkmateGroupActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreateOrUpdateRemindColleagueGroupEvent", CreateOrUpdateRemindColleagueGroupEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteUserRemindColleagueGroupEvent", DeleteUserRemindColleagueGroupEvent.class, ThreadMode.MAIN),
        }));

        // GoOutPunchLogDTO, a REST data class, is the event type for this handler and for
        // PunchOutFragment's handler of the same name. Both run on the main thread.
        putIndex(new SimpleSubscriberInfo(PunchOutDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getGoOutPunchLogDTO", GoOutPunchLogDTO.class, ThreadMode.MAIN),
        }));

        // ListPunchStatusMembersResponse is used directly as the event type, with no thread mode.
        // Posting that response from a network callback thread runs
        // getListPunchStatusMembersResponse on that same thread.
        putIndex(new SimpleSubscriberInfo(PunchStatusMemberActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getListPunchStatusMembersResponse", ListPunchStatusMembersResponse.class),
        }));

        // EvaluateFragment takes ActivityDetailInputEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(EvaluateFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActivityDetailInputEvent", ActivityDetailInputEvent.class, ThreadMode.MAIN),
        }));

        // The method name getMinutesDeleteEvent differs from its type MinutesEditEvent. The lookup
        // needs both to match the declaration, not each other. OAMeetingListFragment,
        // OAMeetingDetailActivity and OAMeetingMinutesFragment list the same pair, all on the
        // posting thread.
        putIndex(new SimpleSubscriberInfo(OAMinutesDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMinutesDeleteEvent", MinutesEditEvent.class),
        }));

        // InfoFlowFragment is one of the NewPostEvent receivers, through onNewPostEvent on the
        // main thread.
        putIndex(new SimpleSubscriberInfo(InfoFlowFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // FinishClubEvent reaches ClubSettingActivity, ClubDetailActivity and MyClubActivity, each
        // through onEvent on the main thread. One post can therefore reach all three screens at
        // once.
        putIndex(new SimpleSubscriberInfo(ClubSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishClubEvent.class, ThreadMode.MAIN),
        }));

        // AuthFinishEvent goes on the main thread to every authentication-step screen in this
        // table: the choose-community, building, apartment and enterprise screens,
        // AuthBuildingActivity, AuthCompanyActivity, JoinOrganizationActivity, AddAddressFragment,
        // SignUpSuccessFragment and CaptureActivity. A single post reaches every one that is still
        // registered.
        putIndex(new SimpleSubscriberInfo(AuthChooseEnterpriseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthFinishEvent", AuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // Thread mode is chosen per method, not per class. PunchOutFragment takes GoOutPunchLogDTO
        // on the main thread but DeleteImageEvent on the posting thread. A delete posted from a
        // worker thread runs getDeleteImageEvent on that worker.
        putIndex(new SimpleSubscriberInfo(PunchOutFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getGoOutPunchLogDTO", GoOutPunchLogDTO.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getDeleteImageEvent", DeleteImageEvent.class),
        }));

        // FireButtonActivity takes FlowUserSelectionEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(FireButtonActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFlowUserSelectionEvent", FlowUserSelectionEvent.class, ThreadMode.MAIN),
        }));

        // SignUpSuccessFragment is among the AuthFinishEvent receivers, through onAuthFinishEvent
        // on the main thread.
        putIndex(new SimpleSubscriberInfo(SignUpSuccessFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthFinishEvent", AuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // BulletinFragment and BulletinHistoryFragment both take NewPostEvent, so a new post
        // refreshes both while both are registered.
        putIndex(new SimpleSubscriberInfo(BulletinFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // EnterPayAmountFragment is a fragment among the PaymentNotifyEvent receivers, which are
        // mostly activities.
        putIndex(new SimpleSubscriberInfo(EnterPayAmountFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // WorkReportReporterListFragment mixes two main-thread handlers with one posting-thread
        // handler, getWorkReportListDataEvent. WorkReportReciverListFragment lists the same
        // posting-thread handler for WorkReportListDataEvent.
        putIndex(new SimpleSubscriberInfo(WorkReportReporterListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkReportDelectedEvent", WorkReportDelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWorkReportWriteReportEvent", WorkReportWriteReportEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getWorkReportListDataEvent", WorkReportListDataEvent.class),
        }));

        // FlowCaseStatusUpdatedEvent reaches DefaultCaseInfoView, RelocationInfoView,
        // ApprovalTaskFragment and ApprovalMainActivity, each through onFlowCaseStatusUpdatedEvent
        // on the main thread.
        putIndex(new SimpleSubscriberInfo(DefaultCaseInfoView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFlowCaseStatusUpdatedEvent", FlowCaseStatusUpdatedEvent.class, ThreadMode.MAIN),
        }));

        // OAWaterMarkText is a plain data type used as an event. OAContactsSearchActivity lists
        // the same two handlers, getWaterMarkText and getOAContactAdminEvent, in the opposite
        // order. Order inside the array affects neither lookup nor priority.
        putIndex(new SimpleSubscriberInfo(OAContactsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getOAContactAdminEvent", OAContactAdminEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getWaterMarkText", OAWaterMarkText.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getOAContactNotifyDataSetChangedEvent", OAContactNotifyDataSetChangedEvent.class, ThreadMode.MAIN),
        }));

        // OrderDetailActivity here is the type bound by the import from the
        // resourcereservation.activity package. The other OrderDetailActivity, in vipparking, is
        // written fully qualified further down.
        putIndex(new SimpleSubscriberInfo(OrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // The handler names here begin with an upper-case O, OnFormLayoutFinishLoad and
        // OnAddSubFormLayoutEvent. The match is case-sensitive, so the string must keep that case.
        // MultiLineInputView and SingleLineInputView list the same two names, so one
        // FormLayoutFinishLoadEvent reaches every registered input view of all three kinds.
        putIndex(new SimpleSubscriberInfo(NumberInputView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("OnFormLayoutFinishLoad", FormLayoutFinishLoadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("OnAddSubFormLayoutEvent", AddSubFormLayoutEvent.class, ThreadMode.MAIN),
        }));

        // BannerEvent is handled by onConfigBannerThemeColor, a name unlike its type. The bus
        // matches on name and parameter type together, so any of the three lines here breaks
        // registration if its method is renamed in LaunchPadForGangWanOneFragment.
        putIndex(new SimpleSubscriberInfo(LaunchPadForGangWanOneFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfigLaunchPadRefreshEvent", ConfigLaunchPadRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConfigBannerThemeColor", BannerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // AccountForRuiAnFragment takes UpdateUserCacheEvent and UserSystemInfoChangedEvent, both
        // on the main thread.
        putIndex(new SimpleSubscriberInfo(AccountForRuiAnFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUserCacheEvent", UpdateUserCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // ApplicationTabFragment is one more UserSystemInfoChangedEvent receiver on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(ApplicationTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // onDrawLayoutChildViewClick takes DrawerLayoutChildViewClickEvent. Its name is matched as
        // it stands, not derived from the type.
        putIndex(new SimpleSubscriberInfo(LaunchPadForWanZhiHuiFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDrawLayoutChildViewClick", DrawerLayoutChildViewClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // AttachmentUploadSuccessEvent reaches ApprovalActivity, OAApprovalEditActivity and
        // WorkReportWriteReportFragment through onAttachmentUploadSuccess on the main thread. An
        // upload finished in one screen is seen by the other two too if they are registered.
        putIndex(new SimpleSubscriberInfo(ApprovalActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAttachmentUploadSuccess", AttachmentUploadSuccessEvent.class, ThreadMode.MAIN),
        }));

        // The handler onDeleteConversationevens is matched by exactly this string, so the method
        // in ListConversationsActivity must keep this exact name.
        putIndex(new SimpleSubscriberInfo(ListConversationsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeleteConversationevens", DeleteConversationItemEvent.class, ThreadMode.MAIN),
        }));

        // SmartCardActivity has four main-thread handlers. ScanSmartCardEvent,
        // UpdateSmartCardFuncEvent and UpdateUserConfigEvent are also listed for
        // VankeSmartCardView, so both update together when both are registered.
        putIndex(new SimpleSubscriberInfo(SmartCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUserConfigEvent", UpdateUserConfigEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCardCollectiontEvent", CardCollectionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanSmartCardEvent", ScanSmartCardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateSmartCardFuncEvent", UpdateSmartCardFuncEvent.class, ThreadMode.MAIN),
        }));

        // SyncFileCompleteEvent is listed here and for PcUploadStepActivity and
        // PcDownloadStepActivity, always as onSyncFileCompleteEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(FileUploadBaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSyncFileCompleteEvent", SyncFileCompleteEvent.class, ThreadMode.MAIN),
        }));

        // OAContactSearchSelectFinishEvent has no thread mode here or in
        // OAContactsDepartmentSelectActivity, so both handlers run synchronously in the thread
        // that posts it.
        putIndex(new SimpleSubscriberInfo(OAContactsSelectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getOAContactSearchSelectFinishEvent", OAContactSearchSelectFinishEvent.class),
        }));

        // StandardCommunityLaunchpadFragment takes ConfigLaunchPadRefreshEvent on the main thread,
        // like CommunityLaunchpadFragment.
        putIndex(new SimpleSubscriberInfo(StandardCommunityLaunchpadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfigLaunchPadRefreshEvent", ConfigLaunchPadRefreshEvent.class, ThreadMode.MAIN),
        }));

        // GetBrandEvent reaches AddVehicleActivity, VehicleInfoActivity, VehicleManagerActivity
        // and ApplyCardActivity through onGetBrandEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(AddVehicleActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetBrandEvent", GetBrandEvent.class, ThreadMode.MAIN),
        }));

        // OAMeetingRoomFragment takes the meeting reservation DTO on the posting thread, like the
        // other meeting screens.
        putIndex(new SimpleSubscriberInfo(OAMeetingRoomFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMeetingReservationDetailDTO", MeetingReservationDetailDTO.class),
        }));

        // TempCardRechargeActivity is one of the park payment screens that take
        // PaymentNotifyEvent.
        putIndex(new SimpleSubscriberInfo(TempCardRechargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // OfficialActivitesFragment receives NewPostEvent like the forum lists.
        putIndex(new SimpleSubscriberInfo(OfficialActivitesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // FormLayoutController is not a screen class. It gets form input updates on the main
        // thread only while a registered instance exists.
        putIndex(new SimpleSubscriberInfo(FormLayoutController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFormInputUpdateEvent", FormInputUpdateEvent.class, ThreadMode.MAIN),
        }));

        // CreateTaskEvent has no thread mode anywhere in this table. TaskManageActivity,
        // WorkbenchTaskMainFragment, BaseTaskManageFragment, TaskDetailActivity and
        // SearchTaskActivity all handle it synchronously in the posting thread.
        putIndex(new SimpleSubscriberInfo(TaskManageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreateTaskEvent", CreateTaskEvent.class),
        }));

        // onEvent handles PollSucEvent next to two descriptively named handlers. PostWebFragment
        // and ActivityDetailActivity also list onShareEvent for ShareEvent.
        putIndex(new SimpleSubscriberInfo(PostDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PollSucEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // MeetingAttendStatusEvent goes to this activity and to OAMeetingAttendStatusEditFragment
        // through getMeetingAttendStatusEvent on the posting thread.
        putIndex(new SimpleSubscriberInfo(OAMeetingAttendStatusEditActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMeetingAttendStatusEvent", MeetingAttendStatusEvent.class),
        }));

        // PushAndMessageDebugFragment takes MessageLogUpdateEvent on the main thread. The event
        // type comes from the message SDK package.
        putIndex(new SimpleSubscriberInfo(PushAndMessageDebugFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageLogUpdateEvent", MessageLogUpdateEvent.class, ThreadMode.MAIN),
        }));

        // MultiLineInputView uses the same case-sensitive upper-case handler names as
        // NumberInputView.
        putIndex(new SimpleSubscriberInfo(MultiLineInputView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("OnFormLayoutFinishLoad", FormLayoutFinishLoadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("OnAddSubFormLayoutEvent", AddSubFormLayoutEvent.class, ThreadMode.MAIN),
        }));

        // EditAttachments is another DeleteImageEvent receiver on the main thread.
        putIndex(new SimpleSubscriberInfo(EditAttachments.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageDeleteEvent", DeleteImageEvent.class, ThreadMode.MAIN),
        }));

        // PostShotsInCategoryFragment and PostShotsFragment both receive NewPostEvent.
        putIndex(new SimpleSubscriberInfo(PostShotsInCategoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // OAMeetingModelEditActivity mixes a posting-thread attendee handler with the main-thread
        // Address handler. The attendee update runs on whatever thread posts
        // OAMeetingAttendeeEvent.
        putIndex(new SimpleSubscriberInfo(OAMeetingModelEditActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getOAMeetingAttendeeEvent", OAMeetingAttendeeEvent.class),
            new SubscriberMethodInfo("onAddressEvent", Address.class, ThreadMode.MAIN),
        }));

        // onImageUpdateCon takes TopicImageCountEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(NewTopicActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageUpdateCon", TopicImageCountEvent.class, ThreadMode.MAIN),
        }));

        // GetUserBadgeCounterEvent goes on the posting thread to OAEnterpriseNoticeContentView,
        // OAAssociatesContentView and OAMeetingContentView, but on the main thread to
        // StandardLaunchPadLayoutController. One post from a worker thread therefore runs the
        // three views' handlers on the worker and queues the controller's handler to the main
        // thread.
        putIndex(new SimpleSubscriberInfo(OAEnterpriseNoticeContentView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getGetUserBadgeCounterEvent", GetUserBadgeCounterEvent.class),
        }));

        // OARemindSortEvent reaches this manager and OARemindMainActivity on the main thread.
        putIndex(new SimpleSubscriberInfo(OARemindCategoryManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOARemindSortEvent", OARemindSortEvent.class, ThreadMode.MAIN),
        }));

        // For example, getSubscriberInfo(ClubDetailActivity.class) returns this entry, and the bus
        // builds four handlers from it: onNewBroadcastEvent(NewBroadcastEvent),
        // onNewPostEvent(NewPostEvent), onEvent(FinishClubEvent) and onEvent(RefreshClubEvent).
        // All four run on the main thread.
        putIndex(new SimpleSubscriberInfo(ClubDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewBroadcastEvent", NewBroadcastEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FinishClubEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshClubEvent.class, ThreadMode.MAIN),
        }));

        // getApprovalListChangedEvent takes ApprovalListChangedEvent on the posting thread.
        putIndex(new SimpleSubscriberInfo(ApprovalListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getApprovalListChangedEvent", ApprovalListChangedEvent.class),
        }));

        // SettingsAccountFragment shares onUserPhoneChangedEvent with MyProfileEditorActivity.
        putIndex(new SimpleSubscriberInfo(SettingsAccountFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserPhoneChangedEvent", UserPhoneChangedEvent.class, ThreadMode.MAIN),
        }));

        // JoinOrganizationActivity is among the AuthFinishEvent receivers.
        putIndex(new SimpleSubscriberInfo(JoinOrganizationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthFinishEvent", AuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // LaunchpadForRuiAnFragment takes UserSystemInfoChangedEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(LaunchpadForRuiAnFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // BluetoothApi takes PermissionCallbackEvent, a type distinct from the
        // PermissionGrantedEvent that LocationApi, ScanApi and ImageApi take.
        putIndex(new SimpleSubscriberInfo(BluetoothApi.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPermissionCallbackEvent", PermissionCallbackEvent.class, ThreadMode.MAIN),
        }));

        // The three onEvent overloads in MyClubActivity do not all share a thread. FinishClubEvent
        // and RefreshClubEvent run on the main thread, while UpdateClubParamsEvent runs on the
        // posting thread, as it also does in AllClubFragment.
        putIndex(new SimpleSubscriberInfo(MyClubActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishClubEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshClubEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UpdateClubParamsEvent.class),
        }));

        // OAMeetingRoomActivity takes both the reservation DTO and MeetingRoomStatusEvent on the
        // posting thread.
        putIndex(new SimpleSubscriberInfo(OAMeetingRoomActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMeetingReservationDetailDTO", MeetingReservationDetailDTO.class),
            new SubscriberMethodInfo("getMeetingRoomStatusEvent", MeetingRoomStatusEvent.class),
        }));

        // OAAssociatesMainActivity has two posting-thread handlers, one for the moment event and
        // one for the to-detail event.
        putIndex(new SimpleSubscriberInfo(OAAssociatesMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getOAAssociatesMomentEvent", OAAssociatesMomentEvent.class),
            new SubscriberMethodInfo("getOAAssociateToDetailEvent", OAAssociateToDetailEvent.class),
        }));

        // OAMinutesEditActivity takes OAMeetingAttendeeEvent, as the meeting edit screens do.
        putIndex(new SimpleSubscriberInfo(OAMinutesEditActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getOAMeetingAttendeeEvent", OAMeetingAttendeeEvent.class),
        }));

        // PcUploadStepActivity takes SyncFileCompleteEvent and ScanUploadIdSucEvent, the same pair
        // that PcDownloadStepActivity lists.
        putIndex(new SimpleSubscriberInfo(PcUploadStepActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSyncFileCompleteEvent", SyncFileCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanUploadIdSucEvent", ScanUploadIdSucEvent.class, ThreadMode.MAIN),
        }));

        // MyChargeCardActivity shares getMyChargeCardEvent with ParkMainActivity.
        putIndex(new SimpleSubscriberInfo(MyChargeCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMyChargeCardEvent", MyChargeCardEvent.class),
        }));

        // getChangePlateNumberEvent has no thread mode, so it runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(ParkMoreActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getChangePlateNumberEvent", ChangePlateNumberEvent.class),
        }));

        // DraftActivity receives NewPostEvent like the post lists.
        putIndex(new SimpleSubscriberInfo(DraftActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // WorkbenchTaskMainFragment handles CreateTaskEvent on the posting thread.
        putIndex(new SimpleSubscriberInfo(WorkbenchTaskMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreateTaskEvent", CreateTaskEvent.class),
        }));

        // AuthChooseApartmentActivity is among the AuthFinishEvent receivers.
        putIndex(new SimpleSubscriberInfo(AuthChooseApartmentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthFinishEvent", AuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // The handler name onLogonByTokenSuccess does not match its type AuthChangedEvent.
        // BaseFragmentActivity handles the same type through onAuthStatusChangedEvent, so one auth
        // change reaches both when both are registered.
        putIndex(new SimpleSubscriberInfo(DataInitialFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogonByTokenSuccess", AuthChangedEvent.class, ThreadMode.MAIN),
        }));

        // WebViewActivity and WebViewFragment both list onPageFinished for PageFinishedEvent. When
        // both are registered, each posted page-finished event runs both handlers on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(WebViewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStartLoadUrlEvent", StartLoadUrlEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageFinished", PageFinishedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPermissionEvent", PermissionEvent.class, ThreadMode.MAIN),
        }));

        // onRefreshVIPOrderEvent takes RefreshVIPOrderEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(VIPReserveFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshVIPOrderEvent", RefreshVIPOrderEvent.class, ThreadMode.MAIN),
        }));

        // WorkbenchFragment has four main-thread handlers: a launchpad config refresh, an unread
        // notice update, a layout refresh and an appearance style update.
        putIndex(new SimpleSubscriberInfo(WorkbenchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfigLaunchPadRefreshEvent", ConfigLaunchPadRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUnReadEnterpriseNoticeUpdateEvent", UnReadEnterpriseNoticeUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshLaunchpadLayoutEvent", RefreshLaunchpadLayoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWorkBenchAppearanceStyleUpdateEvent", WorkBenchAppearanceStyleUpdateEvent.class, ThreadMode.MAIN),
        }));

        // Written fully qualified because the simple name OrderDetailActivity is already bound by
        // import to the resourcereservation.activity class. The two are distinct Class objects, so
        // both entries stay in the map side by side.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.resourcereservation.vipparking.OrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // ActivitiesFragment receives NewPostEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(ActivitiesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // NewBroadcastEvent reaches BroadcastActivity and ClubDetailActivity.
        putIndex(new SimpleSubscriberInfo(BroadcastActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewBroadcastEvent", NewBroadcastEvent.class, ThreadMode.MAIN),
        }));

        // CardRenewalActivity is a PaymentNotifyEvent receiver.
        putIndex(new SimpleSubscriberInfo(CardRenewalActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // PcLogonStepActivity handles two steps of the scan logon flow as separate main-thread
        // events.
        putIndex(new SimpleSubscriberInfo(PcLogonStepActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScanLogonIdSucEvent", ScanLogonIdSucEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLogonSucByScanEvent", LogonSucByScanEvent.class, ThreadMode.MAIN),
        }));

        // CancelSignUpEvent reaches MyActivitySearchActivity, EnrollOfMineActivity,
        // ActivityDetailActivity and ActivityApplyDetailActivity on the main thread.
        putIndex(new SimpleSubscriberInfo(MyActivitySearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCancelSignUpEvent", CancelSignUpEvent.class, ThreadMode.MAIN),
        }));

        // FlowUserChangeSelectedEvent reaches this activity and FlowUserSearchFragment.
        putIndex(new SimpleSubscriberInfo(NextSectionHandllerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFlowUserChangeSelectedEvent", FlowUserChangeSelectedEvent.class, ThreadMode.MAIN),
        }));

        // ImageChooserGridActivity takes CheckImageEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(ImageChooserGridActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCheckImageEvent", CheckImageEvent.class, ThreadMode.MAIN),
        }));

        // The handler name workReportModelEvent starts in lower case, unlike its type
        // WorkReportModelEvent. It runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(WorkReportModelActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("workReportModelEvent", WorkReportModelEvent.class),
        }));

        // EnrollOfMineActivity is a CancelSignUpEvent receiver.
        putIndex(new SimpleSubscriberInfo(EnrollOfMineActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCancelSignUpEvent", CancelSignUpEvent.class, ThreadMode.MAIN),
        }));

        // AccountForWanZhiHuiFragment takes only UpdateUserCacheEvent, unlike
        // AccountForRuiAnFragment, which also takes UserSystemInfoChangedEvent.
        putIndex(new SimpleSubscriberInfo(AccountForWanZhiHuiFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUserCacheEvent", UpdateUserCacheEvent.class, ThreadMode.MAIN),
        }));

        // MainActivity has seven main-thread handlers. AppVersionCheckerEvent has no import, so it
        // resolves to a type in this class's own package. StandardMainFragment.EmptyIndexEvent is
        // nested in another class. LicenseExpireEvent is also handled by LogonActivity through a
        // method of the same name, showLicenseExpire.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdsCompletedEvent", AdsCompletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLogoffEvent", LogoffEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAppVersionCheckerEvent", AppVersionCheckerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEmptyIndexEvent", StandardMainFragment.EmptyIndexEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showLicenseExpire", LicenseExpireEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCheckAuthEvent", CheckAuthEvent.class, ThreadMode.MAIN),
        }));

        // BaseFragmentActivity takes AuthChangedEvent through onAuthStatusChangedEvent. The method
        // must be declared in BaseFragmentActivity itself, because the lookup only searches
        // methods declared in the keyed class.
        putIndex(new SimpleSubscriberInfo(BaseFragmentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthStatusChangedEvent", AuthChangedEvent.class, ThreadMode.MAIN),
        }));

        // AddAddressFragment is among the AuthFinishEvent receivers.
        putIndex(new SimpleSubscriberInfo(AddAddressFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthFinishEvent", AuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // ApprovalTaskFragment takes FlowCaseStatusUpdatedEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(ApprovalTaskFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFlowCaseStatusUpdatedEvent", FlowCaseStatusUpdatedEvent.class, ThreadMode.MAIN),
        }));

        // WorkReportDetailActivity handles WorkReportWriteReportEvent through
        // onWorkReportWriteReport, a shorter name than the one WorkReportReporterListFragment uses
        // for the same type.
        putIndex(new SimpleSubscriberInfo(WorkReportDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkReportWriteReport", WorkReportWriteReportEvent.class, ThreadMode.MAIN),
        }));

        // Two onEvent overloads, both on the posting thread. SearchClubActivity lists exactly the
        // same pair, so one RefreshClubMemberEvent runs both activities' handlers synchronously in
        // the poster's thread.
        putIndex(new SimpleSubscriberInfo(MemberActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshClubMemberEvent.class),
            new SubscriberMethodInfo("onEvent", FinishMemberEvent.class),
        }));

        // ActivityConfirmSignUpActivity is a PaymentNotifyEvent receiver.
        putIndex(new SimpleSubscriberInfo(ActivityConfirmSignUpActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // ActivityDetailActivity has the most handlers of any screen class here: ten, each for a
        // different event type, all on the main thread. A registration failure from any one of
        // these ten lines stops the whole activity from registering.
        putIndex(new SimpleSubscriberInfo(ActivityDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateCommentCountEvent", UpdateCommentCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageCloseEvent", CloseActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHideBtnEvent", HideActivityBtnEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateActivityDetailFloatingActionButtonEvent", UpdateActivityDetailFloatingActionButtonEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCancelSignUpEvent", CancelSignUpEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActivityModify", ActivityModifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateActivityDTOEvent", UpdateActivityDTOEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdatePostDTOEvent", UpdatePostDTOEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
        }));

        // RemindSettingDrawerPopupView shares the tag create-or-update and delete handlers with
        // RemindTagSettingFragment, so a tag change reaches both.
        putIndex(new SimpleSubscriberInfo(RemindSettingDrawerPopupView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreateOrUpdateRemindTagEvent", CreateOrUpdateRemindTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteUserRemindTagEvent", DeleteUserRemindTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSetRemindTrusteeMeEvent", SetRemindTrusteeMeEvent.class, ThreadMode.MAIN),
        }));

        // SettingsFragment and MainActivity both take AppVersionCheckerEvent through
        // onAppVersionCheckerEvent.
        putIndex(new SimpleSubscriberInfo(SettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAppVersionCheckerEvent", AppVersionCheckerEvent.class, ThreadMode.MAIN),
        }));

        // OAMeetingDetailActivity lists the same three posting-thread handlers as
        // OAMeetingListFragment, in a different order.
        putIndex(new SimpleSubscriberInfo(OAMeetingDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMeetingReservationDetailDTO", MeetingReservationDetailDTO.class),
            new SubscriberMethodInfo("getMinutesDeleteEvent", MinutesEditEvent.class),
            new SubscriberMethodInfo("getMeetingStatusEvent", MeetingStatusEvent.class),
        }));

        // LogonEvent reaches LogonActivity, AppGuidanceActivity, BindPhoneActivity and
        // ClubTabFragment on the main thread.
        putIndex(new SimpleSubscriberInfo(LogonActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogonEvent", LogonEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showLicenseExpire", LicenseExpireEvent.class, ThreadMode.MAIN),
        }));

        // PaymentApi is the only PaymentNotifyEvent receiver whose handler is named
        // onPaymentNotify. The others use onPaymentNotifyEvent.
        putIndex(new SimpleSubscriberInfo(PaymentApi.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotify", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // WorkReportWriteReportFragment is one of the AttachmentUploadSuccessEvent receivers.
        putIndex(new SimpleSubscriberInfo(WorkReportWriteReportFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAttachmentUploadSuccess", AttachmentUploadSuccessEvent.class, ThreadMode.MAIN),
        }));

        // OARemindMainActivity handles both remind events on the main thread.
        putIndex(new SimpleSubscriberInfo(OARemindMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOARemindSortEvent", OARemindSortEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOARemindCategoryChangedEvent", OARemindCategoryChangedEvent.class, ThreadMode.MAIN),
        }));

        // OAMeetingAttendStatusEditFragment takes MeetingAttendStatusEvent on the posting thread.
        putIndex(new SimpleSubscriberInfo(OAMeetingAttendStatusEditFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMeetingAttendStatusEvent", MeetingAttendStatusEvent.class),
        }));

        // LucencyNavigatorLaunchpadFragment takes both the launchpad config refresh and the system
        // info change on the main thread.
        putIndex(new SimpleSubscriberInfo(LucencyNavigatorLaunchpadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfigLaunchPadRefreshEvent", ConfigLaunchPadRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // OAMeetingMinutesFragment uses the getMinutesDeleteEvent name for MinutesEditEvent.
        putIndex(new SimpleSubscriberInfo(OAMeetingMinutesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMinutesDeleteEvent", MinutesEditEvent.class),
        }));

        // AppGuidanceActivity takes only LogonEvent.
        putIndex(new SimpleSubscriberInfo(AppGuidanceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogonEvent", LogonEvent.class, ThreadMode.MAIN),
        }));

        // onUpdateConversationTitleEvent takes UpdateConversationTitleEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(ConversationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateConversationTitleEvent", UpdateConversationTitleEvent.class, ThreadMode.MAIN),
        }));

        // AccountBlockListItemView is a view that takes GetUserTreasureEvent.
        putIndex(new SimpleSubscriberInfo(AccountBlockListItemView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetUserTreasureEvent", GetUserTreasureEvent.class, ThreadMode.MAIN),
        }));

        // StandardLaunchPadLayoutController is the one GetUserBadgeCounterEvent receiver that runs
        // on the main thread.
        putIndex(new SimpleSubscriberInfo(StandardLaunchPadLayoutController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetUserBadgeCounterEvent", GetUserBadgeCounterEvent.class, ThreadMode.MAIN),
        }));

        // onRefreshRecordsEvent takes RefreshRecordsEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(ShowingsRecordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshRecordsEvent", RefreshRecordsEvent.class, ThreadMode.MAIN),
        }));

        // OAMyMeetingFragment has two posting-thread handlers.
        putIndex(new SimpleSubscriberInfo(OAMyMeetingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getOAModelEvent", OAModelEvent.class),
            new SubscriberMethodInfo("getOAMeetingNumEvent", OAMeetingNumEvent.class),
        }));

        // OAContactsSearchActivity takes the same two main-thread events as OAContactsFragment.
        putIndex(new SimpleSubscriberInfo(OAContactsSearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getWaterMarkText", OAWaterMarkText.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getOAContactAdminEvent", OAContactAdminEvent.class, ThreadMode.MAIN),
        }));

        // The handler is a method literally named UpdateSelectEvent, the same text as its type.
        // The name and the type are checked separately.
        putIndex(new SimpleSubscriberInfo(CommonSelectFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("UpdateSelectEvent", UpdateSelectEvent.class),
        }));

        // OAAssocaitesEditDynamicActivity is one of the DeleteImageEvent receivers.
        putIndex(new SimpleSubscriberInfo(OAAssocaitesEditDynamicActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageDeleteEvent", DeleteImageEvent.class, ThreadMode.MAIN),
        }));

        // onDraftUpdateEvent takes DraftUpdateEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(PostAndActivityOfMineFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDraftUpdateEvent", DraftUpdateEvent.class, ThreadMode.MAIN),
        }));

        // ApprovalMainActivity takes both the unread count change and the flow case status update
        // on the main thread.
        putIndex(new SimpleSubscriberInfo(ApprovalMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onApprovalUnReadCountChangedEvent", ApprovalUnReadCountChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFlowCaseStatusUpdatedEvent", FlowCaseStatusUpdatedEvent.class, ThreadMode.MAIN),
        }));

        // getUpdateReadEvent takes EnterpriseNoticeUpateReadEvent on the posting thread.
        putIndex(new SimpleSubscriberInfo(EnterpriseNoticeMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getUpdateReadEvent", EnterpriseNoticeUpateReadEvent.class),
        }));

        // AuthChooseCommunityActivity is among the AuthFinishEvent receivers.
        putIndex(new SimpleSubscriberInfo(AuthChooseCommunityActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthFinishEvent", AuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // Three onEvent overloads, all on the main thread, told apart only by parameter type. The
        // third takes LogonEvent, the same type the logon screens handle.
        putIndex(new SimpleSubscriberInfo(ClubTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ClubLaunchpadShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UpdateLoadingStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LogonEvent.class, ThreadMode.MAIN),
        }));

        // RelocationInfoView takes FlowCaseStatusUpdatedEvent like DefaultCaseInfoView.
        putIndex(new SimpleSubscriberInfo(RelocationInfoView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFlowCaseStatusUpdatedEvent", FlowCaseStatusUpdatedEvent.class, ThreadMode.MAIN),
        }));

        // MyApprovalTaskFragment shares onApprovalUnReadCountChangedEvent with
        // ApprovalMainActivity.
        putIndex(new SimpleSubscriberInfo(MyApprovalTaskFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onApprovalUnReadCountChangedEvent", ApprovalUnReadCountChangeEvent.class, ThreadMode.MAIN),
        }));

        // VankeSmartCardView is a view that takes four events on the main thread. Three of them
        // are shared with SmartCardActivity.
        putIndex(new SimpleSubscriberInfo(VankeSmartCardView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUserCacheEvent", UpdateUserCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateSmartCardFuncEvent", UpdateSmartCardFuncEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateUserConfigEvent", UpdateUserConfigEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanSmartCardEvent", ScanSmartCardEvent.class, ThreadMode.MAIN),
        }));

        // getOAAssociatesCardEvent takes OAAssociatesCaredEvent. The string must match the
        // method's declared name exactly, whatever the type is called.
        putIndex(new SimpleSubscriberInfo(OAAssociatesContentView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getOAAssociatesCardEvent", OAAssociatesCaredEvent.class),
            new SubscriberMethodInfo("getGetUserBadgeCounterEvent", GetUserBadgeCounterEvent.class),
        }));

        // onProgressCallBackEvent takes ProgressCallBackEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(EnterpriseSettledBaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProgressCallBackEvent", ProgressCallBackEvent.class, ThreadMode.MAIN),
        }));

        // FlowCaseDetailActivity has seven handlers. Four run on the main thread. Three run on the
        // posting thread: getRefreshFlowCaseEvent, updateSupervisorEvent and
        // updateFlowCaseUserRoleEvent. The type FormEditDialogStatus is handled by
        // onFormEditDialogCloseEvent.
        putIndex(new SimpleSubscriberInfo(FlowCaseDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFormCopySuccessEvent", FormCopySuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFormEditDialogCloseEvent", FormEditDialogStatus.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWorkflowEvent", WorkflowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getRefreshFlowCaseEvent", RefreshFlowCaseEvent.class),
            new SubscriberMethodInfo("updateSupervisorEvent", UpdateSupervisorEvent.class),
            new SubscriberMethodInfo("updateFlowCaseUserRoleEvent", UpdateFlowCaseUserRoleEvent.class),
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // Both search list activities take DeleteForumTopicEvent through onEvent on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(SearchCategoryListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DeleteForumTopicEvent.class, ThreadMode.MAIN),
        }));

        // onUpdateRemindId takes UpdateRemindId on the main thread.
        putIndex(new SimpleSubscriberInfo(RemindDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateRemindId", UpdateRemindId.class, ThreadMode.MAIN),
        }));

        // SmartCardBarCodeLandscapeActivity takes ScanSmartCardEvent like the QR landscape screen.
        putIndex(new SimpleSubscriberInfo(SmartCardBarCodeLandscapeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScanSmartCardEvent", ScanSmartCardEvent.class, ThreadMode.MAIN),
        }));

        // EditNewImage handles image deletes and image adds as two main-thread events.
        putIndex(new SimpleSubscriberInfo(EditNewImage.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageDeleteEvent", DeleteImageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onImageAddEvent", AddImageEvent.class, ThreadMode.MAIN),
        }));

        // SearchClubActivity lists the same posting-thread pair as MemberActivity.
        putIndex(new SimpleSubscriberInfo(SearchClubActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshClubMemberEvent.class),
            new SubscriberMethodInfo("onEvent", FinishMemberEvent.class),
        }));

        // BindPhoneActivity takes LogonEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(BindPhoneActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogonEvent", LogonEvent.class, ThreadMode.MAIN),
        }));

        // SingleLineInputView uses the same case-sensitive upper-case handler names as the other
        // input views.
        putIndex(new SimpleSubscriberInfo(SingleLineInputView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("OnFormLayoutFinishLoad", FormLayoutFinishLoadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("OnAddSubFormLayoutEvent", AddSubFormLayoutEvent.class, ThreadMode.MAIN),
        }));

        // BrandCategoryActivity handles category and sub-category loads as separate main-thread
        // events.
        putIndex(new SimpleSubscriberInfo(BrandCategoryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCategoryLoadedEvent", CategoryLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSubCategoryLoadedEvent", SubCategoryLoadedEvent.class, ThreadMode.MAIN),
        }));

        // onRecordUpdateEvent takes RecordUpdateEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(OrderRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRecordUpdateEvent", RecordUpdateEvent.class, ThreadMode.MAIN),
        }));

        // ScanApi shares onPermissionGrantedEvent with LocationApi and ImageApi.
        putIndex(new SimpleSubscriberInfo(ScanApi.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPermissionGrantedEvent", PermissionGrantedEvent.class, ThreadMode.MAIN),
        }));

        // BaseTaskManageFragment has five posting-thread task handlers. SearchTaskActivity lists
        // the same five plus onSearchTaskSuccessEvent. Each CreateTaskEvent, for example, runs on
        // the poster's thread in every registered instance of these and the other task screens.
        putIndex(new SimpleSubscriberInfo(BaseTaskManageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreateTaskEvent", CreateTaskEvent.class),
            new SubscriberMethodInfo("onUpdateTaskEvent", UpdateTaskEvent.class),
            new SubscriberMethodInfo("onUpdateTaskStatusEvent", UpdateTaskStatusEvent.class),
            new SubscriberMethodInfo("onUpdateWorkflowEvent", UpdateWorkflowEvent.class),
            new SubscriberMethodInfo("updateSupervisorEvent", UpdateSupervisorEvent.class),
        }));

        // CardRechargeActivity is a PaymentNotifyEvent receiver.
        putIndex(new SimpleSubscriberInfo(CardRechargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // FlowUserSearchFragment shares onFlowUserChangeSelectedEvent with
        // NextSectionHandllerActivity.
        putIndex(new SimpleSubscriberInfo(FlowUserSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFlowUserChangeSelectedEvent", FlowUserChangeSelectedEvent.class, ThreadMode.MAIN),
        }));

        // ClubFragment takes RefreshClubEvent on the main thread, while AllClubFragment takes the
        // same type on the posting thread.
        putIndex(new SimpleSubscriberInfo(ClubFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshClubEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // OAMeetingContentView takes GetUserBadgeCounterEvent on the posting thread.
        putIndex(new SimpleSubscriberInfo(OAMeetingContentView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getGetUserBadgeCounterEvent", GetUserBadgeCounterEvent.class),
        }));

        // The event type FindNearbyCommunityService.Tip is nested in a service class. Posting a
        // Tip reaches onNearbyCommunityTip on the main thread.
        putIndex(new SimpleSubscriberInfo(BaseLaunchpadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNearbyCommunityTip", FindNearbyCommunityService.Tip.class, ThreadMode.MAIN),
        }));

        // OAApprovalEditActivity is one of the AttachmentUploadSuccessEvent receivers.
        putIndex(new SimpleSubscriberInfo(OAApprovalEditActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAttachmentUploadSuccess", AttachmentUploadSuccessEvent.class, ThreadMode.MAIN),
        }));

        // OrderConfirmActivity here is the type bound by the import from the vipparking package.
        putIndex(new SimpleSubscriberInfo(OrderConfirmActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // Fully qualified because the simple name OrderConfirmActivity already refers to the
        // vipparking class. The two keys are different Class objects and do not overwrite each
        // other.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.resourcereservation.activity.OrderConfirmActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // ForumFragment is one of the NewPostEvent receivers.
        putIndex(new SimpleSubscriberInfo(ForumFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // TaskTodoContentView handles TaskTodoContentView.UpdateEvent, a type nested in the same
        // class. Instances of that view get the update on the main thread wherever the event is
        // posted.
        putIndex(new SimpleSubscriberInfo(TaskTodoContentView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdate", TaskTodoContentView.UpdateEvent.class, ThreadMode.MAIN),
        }));

        // CreateRemindFragment has four main-thread handlers, including the shared Address
        // handler.
        putIndex(new SimpleSubscriberInfo(CreateRemindFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddressEvent", Address.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSelectRemindNoticeEvent", SelectRemindNoticeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSelectRemindCategoryEvent", SelectRemindCategoryEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSelectRemindRepeatEvent", SelectRemindRepeatEvent.class, ThreadMode.MAIN),
        }));

        // TaskDetailActivity has six handlers, all on the posting thread. TaskCommentSucEvent is
        // handled by onTaskCommentSunEvent, and the string must keep that exact spelling to match
        // the method.
        putIndex(new SimpleSubscriberInfo(TaskDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTaskCommentSunEvent", TaskCommentSucEvent.class),
            new SubscriberMethodInfo("onCreateTaskEvent", CreateTaskEvent.class),
            new SubscriberMethodInfo("onUpdateTaskEvent", UpdateTaskEvent.class),
            new SubscriberMethodInfo("onUpdateTaskStatusEvent", UpdateTaskStatusEvent.class),
            new SubscriberMethodInfo("onUpdateSubTaskStatusEvent", UpdateSubTaskStatusEvent.class),
            new SubscriberMethodInfo("onCloseTaskDetailActivityEvent", CloseTaskDetailActivityEvent.class),
        }));

        // ImageApi is the third PermissionGrantedEvent receiver.
        putIndex(new SimpleSubscriberInfo(ImageApi.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPermissionGrantedEvent", PermissionGrantedEvent.class, ThreadMode.MAIN),
        }));

        // onWorkReportUnReadCountChangedEvent takes WorkReportUnReadCountChangeEvent on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(WorkReportMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkReportUnReadCountChangedEvent", WorkReportUnReadCountChangeEvent.class, ThreadMode.MAIN),
        }));

        // PostSearchActivity receives NewPostEvent.
        putIndex(new SimpleSubscriberInfo(PostSearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // VehicleInfoActivity and VehicleManagerActivity list the same two main-thread handlers.
        putIndex(new SimpleSubscriberInfo(VehicleInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetBrandEvent", GetBrandEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAttestationStatus", AttestationStatusEvent.class, ThreadMode.MAIN),
        }));

        // AuthCompanyActivity is among the AuthFinishEvent receivers.
        putIndex(new SimpleSubscriberInfo(AuthCompanyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthFinishEvent", AuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // OAMeetingEditActivity mixes two posting-thread meeting handlers with the main-thread
        // Address handler.
        putIndex(new SimpleSubscriberInfo(OAMeetingEditActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMeetingRoomLockingEvent", MeetingRoomLockingEvent.class),
            new SubscriberMethodInfo("getOAMeetingAttendeeEvent", OAMeetingAttendeeEvent.class),
            new SubscriberMethodInfo("onAddressEvent", Address.class, ThreadMode.MAIN),
        }));

        // PcDownloadStepActivity lists the same pair as PcUploadStepActivity.
        putIndex(new SimpleSubscriberInfo(PcDownloadStepActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSyncFileCompleteEvent", SyncFileCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanUploadIdSucEvent", ScanUploadIdSucEvent.class, ThreadMode.MAIN),
        }));

        // NewsFlashListFragment takes UserSystemInfoChangedEvent.
        putIndex(new SimpleSubscriberInfo(NewsFlashListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // ApplyCardActivity takes GetBrandEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(ApplyCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetBrandEvent", GetBrandEvent.class, ThreadMode.MAIN),
        }));

        // RemindTagSettingFragment shares its two tag handlers with RemindSettingDrawerPopupView.
        putIndex(new SimpleSubscriberInfo(RemindTagSettingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreateOrUpdateRemindTagEvent", CreateOrUpdateRemindTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteUserRemindTagEvent", DeleteUserRemindTagEvent.class, ThreadMode.MAIN),
        }));

        // LaunchpadZhuanXiangFragment takes UserSystemInfoChangedEvent.
        putIndex(new SimpleSubscriberInfo(LaunchpadZhuanXiangFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // SmartCardApi takes SmartCardCloseEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(SmartCardApi.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSmartCardCloseEvent", SmartCardCloseEvent.class, ThreadMode.MAIN),
        }));

        // SearchDetailsListActivity takes DeleteForumTopicEvent like SearchCategoryListActivity.
        putIndex(new SimpleSubscriberInfo(SearchDetailsListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DeleteForumTopicEvent.class, ThreadMode.MAIN),
        }));

        // OpaqueToolbarAnimationLaunchpadFragment takes UserSystemInfoChangedEvent.
        putIndex(new SimpleSubscriberInfo(OpaqueToolbarAnimationLaunchpadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // WorkReportReciverListFragment takes one main-thread handler and one posting-thread
        // handler.
        putIndex(new SimpleSubscriberInfo(WorkReportReciverListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkReportUpdateUnReadCountEvent", WorkReportUpdateUnReadCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getWorkReportListDataEvent", WorkReportListDataEvent.class),
        }));

        // SearchTaskActivity adds onSearchTaskSuccessEvent to the five task handlers of
        // BaseTaskManageFragment, all on the posting thread.
        putIndex(new SimpleSubscriberInfo(SearchTaskActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreateTaskEvent", CreateTaskEvent.class),
            new SubscriberMethodInfo("onUpdateTaskEvent", UpdateTaskEvent.class),
            new SubscriberMethodInfo("onUpdateTaskStatusEvent", UpdateTaskStatusEvent.class),
            new SubscriberMethodInfo("onUpdateWorkflowEvent", UpdateWorkflowEvent.class),
            new SubscriberMethodInfo("updateSupervisorEvent", UpdateSupervisorEvent.class),
            new SubscriberMethodInfo("onSearchTaskSuccessEvent", SearchTaskSuccessEvent.class),
        }));

        // WebViewFragment has thirteen handlers, all on the main thread, covering page lifecycle,
        // errors, titles, progress, JavaScript callbacks, file choosing, history, OAuth cancel and
        // menu visibility. Events posted from WebView callback threads are delivered to these
        // handlers on the main thread.
        putIndex(new SimpleSubscriberInfo(WebViewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWebviewConfigTitleEvent", WebViewH5ConfigTitleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageStarted", PageStartedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageFinished", PageFinishedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceivedError", ReceivedErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onJsCallbackEvent", JsCallbackEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChooseFileResultEvent", WebViewChooseFileResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVisitedHistoryUpdate", VisitedHistoryUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onProgressChanged", ProgressChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNetworkBlocked", NetworkBlockedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceivedTitle", ReceivedTitleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOauthRedirectCancelEvent", OauthRedirectCancelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowMenuEvent", ShowMenuEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHideMenuEvent", HideMenuEvent.class, ThreadMode.MAIN),
        }));

        // PostShotsFragment receives NewPostEvent.
        putIndex(new SimpleSubscriberInfo(PostShotsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // FeedbackActivity receives NewPostEvent.
        putIndex(new SimpleSubscriberInfo(FeedbackActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // OAContactsDepartmentSelectActivity shares the posting-thread selection handler with
        // OAContactsSelectActivity.
        putIndex(new SimpleSubscriberInfo(OAContactsDepartmentSelectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getOAContactSearchSelectFinishEvent", OAContactSearchSelectFinishEvent.class),
        }));

        // AuthChooseBuildingActivity is among the AuthFinishEvent receivers.
        putIndex(new SimpleSubscriberInfo(AuthChooseBuildingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthFinishEvent", AuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // VehicleManagerActivity takes both GetBrandEvent and AttestationStatusEvent on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(VehicleManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetBrandEvent", GetBrandEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAttestationStatus", AttestationStatusEvent.class, ThreadMode.MAIN),
        }));

        // RemindSearchFragment has six main-thread handlers, one for each kind of remind change.
        putIndex(new SimpleSubscriberInfo(RemindSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeleteRemindEvent", DeleteRemindEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onQuitRemindEvent", QuitRemindEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateRemindEvent", UpdateRemindEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateRemindNoticeTypeEvent", UpdateRemindNoticeTypeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateRemindSharedMembersEvent", UpdateRemindSharedMembersEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateRemindTagEvent", UpdateRemindTagEvent.class, ThreadMode.MAIN),
        }));

        // ActivityApplyDetailActivity takes both a payment result and a sign-up cancel on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(ActivityApplyDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCancelSignUpEvent", CancelSignUpEvent.class, ThreadMode.MAIN),
        }));

        // AuthBuildingActivity is among the AuthFinishEvent receivers.
        putIndex(new SimpleSubscriberInfo(AuthBuildingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthFinishEvent", AuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // The last entry. Once the static initializer ends, the shown code writes nothing more to
        // the map.
        putIndex(new SimpleSubscriberInfo(AssociationIndexFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Takes the key from the info's own subscriber class, so an entry cannot be filed under
     * another class. HashMap.put replaces any earlier value for the same key, so listing one class
     * twice would keep only the later entry and lose the earlier one's handlers.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * The bus calls this once for each class it examines while collecting handlers for a
     * registering object, and caches the resulting handler list per class. For example,
     * ClubTabFragment.class yields three onEvent descriptors, and LogonEvent.class, which is not a
     * key, yields null.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A plain HashMap lookup on the exact Class. A null argument is accepted by HashMap and
        // returns null, because no key is null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // A null result means this index does not describe the class. The bus then asks any other
        // added index, and if none knows the class it inspects the class reflectively for
        // annotated handlers.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
