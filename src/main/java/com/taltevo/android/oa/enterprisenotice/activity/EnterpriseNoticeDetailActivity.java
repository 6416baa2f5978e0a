/*
 * Shows one enterprise notice and keeps it in step with the server. Extras supply the notice id,
 * organization, fallback title, show type and flags. A cached copy with content is shown at once,
 * then the detail request always runs, and a separate request fetches the current user's contact
 * info for a watermark. Each loaded notice goes through parseResponse, which picks content or a
 * recalled or deleted page by status; showContent(EnterpriseNoticeDTO) fills the views, and
 * showContent() swaps out the fl_enterprise_notice_official frame and refreshes the share menu.
 * Errors keep any content already shown, and the UiProgress retry callbacks re-request the detail.
 */
package com.taltevo.android.oa.enterprisenotice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.OAEnterpriseNoticeCache;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.enterprisenotice.adapter.EnterpriseNoticeAttachmentListAdapter;
import com.taltevo.android.oa.enterprisenotice.event.EnterpriseNoticeUpateReadEvent;
import com.taltevo.android.oa.enterprisenotice.rest.GetCurrentUserContactSimpleInfoRequest;
import com.taltevo.android.oa.enterprisenotice.rest.GetEnterpriseNoticeDetailRequest;
import com.taltevo.android.oa.enterprisenotice.utils.EnterpriseNoticeHelper;
import com.taltevo.android.oa.enterprisenotice.utils.EnterpriseNoticeUtil;
import com.taltevo.android.oa.enterprisenotice.widget.EnterpriseNoticeDetailScrollView;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.oa.filemanager.widget.X5WebView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NoScrollListView;
import com.taltevo.android.sdk.widget.dialog.ShareBottomDialog;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.notice.EnterpriseNoticeAttachmentDTO;
import com.taltevo.officeauto.rest.notice.EnterpriseNoticeContentType;
import com.taltevo.officeauto.rest.notice.EnterpriseNoticeDTO;
import com.taltevo.officeauto.rest.notice.EnterpriseNoticeSecretFlag;
import com.taltevo.officeauto.rest.notice.EnterpriseNoticeShowType;
import com.taltevo.officeauto.rest.notice.EnterpriseNoticeStatus;
import com.taltevo.officeauto.rest.notice.GetCurrentUserContactInfoCommand;
import com.taltevo.officeauto.rest.notice.GetEnterpriseNoticeCommand;
import com.taltevo.officeauto.rest.notice.UserContactSimpleInfoDTO;
import com.taltevo.officeauto.rest.officeauto.notice.EnterpriseNoticeGetCurrentUserContactSimpleInfoRestResponse;
import com.taltevo.officeauto.rest.officeauto.notice.EnterpriseNoticeGetEnterpriseNoticeDetailRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class EnterpriseNoticeDetailActivity extends BaseFragmentActivity implements RestCallback, UiProgress.Callback {

    private static final String TAG = EnterpriseNoticeDetailActivity.class.getSimpleName();

    /**
     * Formats the publish date as year-month-day in showContent(EnterpriseNoticeDTO); one static
     * instance is shared by all instances of the activity.
     */
    private static final SimpleDateFormat YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd");

    private Toolbar mTbEnterpriseNoticeToolbar;
    private EnterpriseNoticeDetailScrollView mEndnsvEnterpriseNoticeContent;
    private LinearLayout mLlEnterpriseNoticeHeaderContent;
    private TextView mTvEnterpriseNoticeTitle;
    private TextView mTvEnterpriseNoticeToolbarTitle;
    private TextView mTvEnterpriseNoticeTime;
    private TextView mTvEnterpriseNoticePublisher;
    private TextView mTvEnterpriseNoticeAttachmentCount;
    private TextView mTvEnterpriseNoticeAttachmentTitle;
    private X5WebView mWebView;
    private TextView mTvEnterpriseNoticeContent;

    private View mTvEnterpriseNoticeAttachmentGap;
    private LinearLayout mLlEnterpriseNoticeListContent;
    private NoScrollListView mNslvEnterpriseNoticeAttachments;
    private EnterpriseNoticeAttachmentListAdapter mEnterpriseNoticeAttachmentListAdapter;
    private LinearLayout mllAllNotice;
    private ImageView mIvAllNotice;
    private TextView mTvAllNotice;
    private FrameLayout mFlEnterpriseNoticeOffical;
    private FrameLayout mFlEnterpriseNoticeContainer;

    private long mEnterpriseNoticeId;
    /**
     * A value of 1 requests the PREVIEW show type and skips the status check in parseResponse; any
     * other value requests SHOW.
     */
    private byte mShowType;
    private String mTitle;
    /**
     * Starts as the workbench organization and is replaced by the "organizationId" extra when one
     * is present.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * True only when the notice carries a secret flag other than PUBLIC; updateWaterText reads it
     * to decide between drawing and clearing the watermark.
     */
    private boolean isShowWaterText;
    /**
     * Always the opposite of isShowWaterText, so the share item is offered only for notices that
     * get no watermark.
     */
    private boolean isShowMenu;
    private boolean isShowListEntry;
    /**
     * Cleared after the first successful load, so the read event is posted at most once per
     * screen.
     */
    private boolean isUnread;
    /**
     * Stays false until showContent() runs; before that onPrepareOptionsMenu leaves the share item
     * as inflated.
     */
    private boolean isNeedInvalidate;



    /**
     * Holds the last notice shown, from the cache or the server. Null means nothing is shown yet,
     * which the error paths and the share dialog check.
     */
    private EnterpriseNoticeDTO dto;
    private UiProgress mProgress;
    /**
     * Key for OAEnterpriseNoticeCache reads and writes, derived from the organization id in
     * parseArgument.
     */
    private String apiKey;



    /**
     * Passes the caller's bundle through unchanged; parseArgument reads the keys it expects.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, EnterpriseNoticeDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Sets no "showType" or "is_unread" extras, so notices opened this way load with show type 0
     * and are not treated as unread.
     */
    public static void actionActivity(Context context, long bulletinId, long organizationId, String bulletinTitle, long showListEntry) {
        Intent intent = new Intent(context, EnterpriseNoticeDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", organizationId);
        bundle.putLong("bulletinId", bulletinId);
        bundle.putString("bulletinTitle", bulletinTitle);
        bundle.putLong("showListEntry", showListEntry);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_notice_detail);
        // Must run first: initData needs the id, organization and apiKey set here, and
        // initListener needs the views from initViews.
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every field keeps its default: id 0, the workbench organization, and
        // apiKey left null.
        if (bundle == null) {
            return;
        }
        mEnterpriseNoticeId = bundle.getLong("bulletinId");
        mShowType = bundle.getByte("showType", (byte) 0);
        mTitle = bundle.getString("bulletinTitle", "");
        mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
        // Only exactly 1 enables the "all notices" entry; for example 0 or 2 leave it hidden.
        isShowListEntry = (bundle.getLong("showListEntry", 0) == 1);
        isUnread = bundle.getBoolean("is_unread", false);
        // Computed after the organization id is final so the cache key matches the organization
        // actually shown.
        apiKey = EnterpriseNoticeUtil.getEnterpriseNoticeApiKey(this, mOrganizationId);
    }

    private void initViews() {
        mFlEnterpriseNoticeOffical = findViewById(R.id.fl_enterprise_notice_official);
        mFlEnterpriseNoticeContainer = findViewById(R.id.frame_enterprise_notice_container);
        mEndnsvEnterpriseNoticeContent = (EnterpriseNoticeDetailScrollView)findViewById(R.id.endsv_enterprise_notice_content);
        mLlEnterpriseNoticeHeaderContent = (LinearLayout)findViewById(R.id.linear_enterprise_notice_header_content);
        mTvEnterpriseNoticeTitle = (TextView)findViewById(R.id.tv_enterprise_notice_title);
        mTvEnterpriseNoticeTime = (TextView)findViewById(R.id.tv_enterprise_notice_time);
        mTvEnterpriseNoticePublisher = (TextView)findViewById(R.id.tv_enterprise_notice_publisher);
        mTvEnterpriseNoticeAttachmentCount = (TextView)findViewById(R.id.tv_enterprise_notice_attachment_count);

        mTvEnterpriseNoticeContent = (TextView) findViewById(R.id.tv_enterprise_notice_content);
        mWebView = (X5WebView) findViewById(R.id.web_view);
        initWebView();

        mTbEnterpriseNoticeToolbar = (Toolbar)findViewById(R.id.tb_enterprise_notice_toolbar);
        mTvEnterpriseNoticeToolbarTitle = (TextView)findViewById(R.id.tv_enterprise_notice_toolbar_title);

        mTvEnterpriseNoticeAttachmentGap = findViewById(R.id.tv_enterprise_notice_attachment_gap);
        mTvEnterpriseNoticeAttachmentTitle = (TextView)findViewById(R.id.tv_enterprise_notice_attachment_title);

        mLlEnterpriseNoticeListContent = (LinearLayout)findViewById(R.id.linear_enterprise_notice_list_content);
        mNslvEnterpriseNoticeAttachments = (NoScrollListView)findViewById(R.id.nslv_enterprise_notice_attachments);
        mEnterpriseNoticeAttachmentListAdapter = new EnterpriseNoticeAttachmentListAdapter();
        mNslvEnterpriseNoticeAttachments.setAdapter(mEnterpriseNoticeAttachmentListAdapter);

        mllAllNotice = (LinearLayout) findViewById(R.id.ll_all_notice);
        mIvAllNotice = (ImageView) findViewById(R.id.iv_all_notice);
        mTvAllNotice = (TextView) findViewById(R.id.tv_all_notice);

        // mutate() gives this drawable its own state, so the theme tint does not leak into other
        // users of the same resource.
        Drawable drawable = getResources().getDrawable(R.drawable.official_announcement_detail_all_icon).mutate();
        TintUtils.tintDrawable(drawable, ContextCompat.getColor(this, R.color.sdk_color_theme));
        mIvAllNotice.setImageDrawable(drawable);
        // The progress view starts in the success state; getEnterpriseNoticeDetail switches it to
        // loading only when no cached notice exists.
        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlEnterpriseNoticeContainer, mEndnsvEnterpriseNoticeContent);
        mProgress.loadingSuccess();

        initToolbar();
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                // After each page load the web view is measured again with unbounded specs, so its
                // measured size follows the loaded content.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                mWebView.measure(w, h);
            }
        });
    }

    private void initToolbar() {
        setSupportActionBar(mTbEnterpriseNoticeToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true); //设置返回键可用
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDefaultDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // The built-in title is hidden because the custom toolbar TextView shows the title, and
        // only once the page title scrolls away.
        actionBar.setDisplayShowTitleEnabled(false);

    }


    private void initListener() {
        // Opens the tapped attachment in the file viewer, passing its name for both name
        // arguments; a null size is sent as 0.
        mEnterpriseNoticeAttachmentListAdapter.setOnEnterpriseNoticeAttachmentListItemClickListener(dto -> {
            FileManagerViewerFragment.openFileByRoute(EnterpriseNoticeDetailActivity.this, dto.getName(), dto.getName(), dto.getContentUrl(), dto.getContentUri(), dto.getIconUrl()
                    , Long.valueOf(dto.getSize() == null ? 0 : dto.getSize()), (byte) 0);
        });

        mTvEnterpriseNoticeAttachmentCount.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // Scrolls to the header height minus the attachment list height; for example a
                // 2000px header and a 400px list give a target y of 1600.
                int listHeight = mLlEnterpriseNoticeHeaderContent.getHeight() - mLlEnterpriseNoticeListContent.getHeight();
                mEndnsvEnterpriseNoticeContent.smoothScrollTo(0, listHeight);
            }
        });

        mEndnsvEnterpriseNoticeContent.addOnScrollChangedListener(new EnterpriseNoticeDetailScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Shows the toolbar title once the scroll offset reaches the in-page title's
                // height; with a 120px title it is hidden at t=119 and shown at t=120.
                if (mTvEnterpriseNoticeTitle.getMeasuredHeight() <= t) {
                    mTvEnterpriseNoticeToolbarTitle.setVisibility(View.VISIBLE);
                } else {
                    mTvEnterpriseNoticeToolbarTitle.setVisibility(View.GONE);
                }
            }
        });

        mllAllNotice.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // Opens the notice list for the same organization and finishes, so back does not
                // return to this detail.
                EnterpriseNoticeMainActivity.actionActivity(EnterpriseNoticeDetailActivity.this, mOrganizationId);
                finish();
            }
        });
    }

    private void initData() {
        mllAllNotice.setVisibility(isShowListEntry ? View.VISIBLE : View.GONE);
        // A cached copy is used only when it has non-empty content. It also hides the frame at
        // once, so showContent() later takes its immediate branch with no delayed fade.
        dto = OAEnterpriseNoticeCache.query(this, mEnterpriseNoticeId, apiKey);
        if (dto != null && !TextUtils.isEmpty(dto.getContent())) {
            mFlEnterpriseNoticeOffical.setVisibility(View.GONE);
            mFlEnterpriseNoticeContainer.setVisibility(View.VISIBLE);
            parseResponse(dto);
        }
        // Runs even when the cache was shown, so the screen is refreshed with the server copy.
        getEnterpriseNoticeDetail();

        // Independent of the detail request; its result only feeds the watermark.
        getCurrentUserContactSimpleInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_oa_notice_share, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Until showContent() sets the flag, the share item keeps its inflated visibility; after
        // that it follows isShowMenu.
        if (isNeedInvalidate) {
            menu.findItem(R.id.menu_action_share).setVisible(isShowMenu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_share) {
            showShareDialog();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void showShareDialog() {
        // prepare data
        if (dto == null) {
            return;
        }
        String title = dto.getTitle();
        String summary = dto.getSummary();
        String webShareUrl = dto.getWebShareUrl();

        // Null or empty title, summary and share URL are sent to the dialog as empty strings.
        if (Utils.isNullString(title)) {
            title = "";
        }
        if (Utils.isNullString(summary)) {
            summary = "";
        }
        if (Utils.isNullString(webShareUrl)) {
            webShareUrl = "";
        }
        // The first dialog argument is a random int taken from the hash of a fresh UUID.
        int hashCode = UUID.randomUUID().hashCode();
        ShareBottomDialog dialog = ShareBottomDialog.newInstance(hashCode, "", title, summary, webShareUrl, "");
        dialog.show(getSupportFragmentManager(), "share");
    }

    private void getCurrentUserContactSimpleInfo() {
        GetCurrentUserContactInfoCommand cmd = new GetCurrentUserContactInfoCommand();
        cmd.setOrganizationId(mOrganizationId);
        GetCurrentUserContactSimpleInfoRequest request = new GetCurrentUserContactSimpleInfoRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                // Clearing the callback on completion, error and QUIT drops the request's
                // reference to this anonymous callback, and through it the activity, once the call
                // ends.
                restRequestBase.setRestCallback(null);
                EnterpriseNoticeGetCurrentUserContactSimpleInfoRestResponse response = (EnterpriseNoticeGetCurrentUserContactSimpleInfoRestResponse) restResponseBase;
                UserContactSimpleInfoDTO infoDTO = response.getResponse();
                if (infoDTO != null) {
                    // The key is "getCurrentUserContactSimpleInfo" plus organization id plus user
                    // id, so each user and organization pair has its own entry. For example
                    // organization 12 and user 34 give "getCurrentUserContactSimpleInfo1234";
                    // updateWaterText reads the same key.
                    BasePreferences.saveString(EnterpriseNoticeDetailActivity.this, "getCurrentUserContactSimpleInfo" + mOrganizationId + UserInfoCache.getUid(), GsonHelper.toJson(infoDTO));
                    // Reapplies the watermark now that fresh contact info is stored; it changes
                    // nothing visible unless the notice is secret.
                    updateWaterText();
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
                restRequestBase.setRestCallback(null);
                // Failures are ignored here, and the watermark falls back to whatever contact info
                // was stored earlier.
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState state) {
                switch (state) {
                    case QUIT:
                        restRequestBase.setRestCallback(null);
                        break;
                    default:
                        break;
                }
            }
        });
        executeRequest(request.call());
    }

    private void getEnterpriseNoticeDetail() {
        // Loading is shown only when nothing is cached, so a cached notice stays visible while it
        // is refreshed.
        if (dto == null) {
            mProgress.loading();
        }
        GetEnterpriseNoticeCommand cmd = new GetEnterpriseNoticeCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setId(mEnterpriseNoticeId);
        if (mShowType == (byte) 1) {
            cmd.setShowType(EnterpriseNoticeShowType.PREVIEW.getCode());
        } else {
            cmd.setShowType(EnterpriseNoticeShowType.SHOW.getCode());
        }
        GetEnterpriseNoticeDetailRequest request = new GetEnterpriseNoticeDetailRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Marks success first; the error state below or the status handling in parseResponse may
        // replace it.
        mProgress.loadingSuccess();
        EnterpriseNoticeGetEnterpriseNoticeDetailRestResponse enterpriseNoticeGetEnterpriseNoticeDetailRestResponse = (EnterpriseNoticeGetEnterpriseNoticeDetailRestResponse) response;
        dto = enterpriseNoticeGetEnterpriseNoticeDetailRestResponse.getResponse();
        // Stores the server copy under apiKey so the next open can show it before the request
        // returns.
        OAEnterpriseNoticeCache.update(this, EnterpriseNoticeUtil.toMyEnterpriseNoticeDto(dto), apiKey);
        if (dto == null) {
            // A completed call with no notice body is shown like a network failure, with a retry
            // button.
            mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.network_abnormal), getString(R.string.retry));
        } else {
            parseResponse(dto);
            // Posts the read event only on the first successful load of a notice opened as unread.
            if (isUnread) {
                isUnread = false;
                EventBus.getDefault().post(new EnterpriseNoticeUpateReadEvent(mEnterpriseNoticeId));
            }

        }
        return true;
    }

    private void parseResponse(EnterpriseNoticeDTO dto) {
        // A missing status is treated as code 0 before it is mapped to an EnterpriseNoticeStatus.
        byte status = 0;
        if (null != dto.getStatus()) {
            status = dto.getStatus();
        }

        // 预览
        if (mShowType == (byte)1) {
            // A preview shows the content whatever its status.
            mProgress.loadingSuccess();
            showContent(dto);
        } else {
            switch (EnterpriseNoticeStatus.fromCode(status)) {
                case ACTIVE:
                    mProgress.loadingSuccess();
                    showContent(dto);
                    break;
                case INACTIVE:
                    // A recalled notice shows a tip with no retry button, since retrying would not
                    // change it.
                    mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, getString(R.string.notice_recall_tip), null);
                    break;
                default:
                    // Any status other than ACTIVE or INACTIVE shows the deleted tip, also without
                    // retry.
                    mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, getString(R.string.notice_delete_tip), null);
                    break;
            }
        }
        // Runs in every case, so the frame is swapped and the menu refreshed for error pages as
        // well as content.
        showContent();
    }

    private void showDefaultTitle() {
        // Falls back to the title from the extras only when no notice title has been set, for
        // example when the notice never loaded.
        if (Utils.isNullString(mTvEnterpriseNoticeToolbarTitle.getText().toString()) && !Utils.isNullString(mTitle)) {
            mTvEnterpriseNoticeToolbarTitle.setText(mTitle);
        }

        // 4 and 5 are the UiProgress error and empty states
        if (mProgress.getProgress() == 4 || mProgress.getProgress() == 5) {
            mTvEnterpriseNoticeToolbarTitle.setVisibility(View.VISIBLE);
        }

    }

    private void showContent(EnterpriseNoticeDTO dto) {
        // Starts hidden; the scroll listener shows it once the page title scrolls out of view.
        mTvEnterpriseNoticeToolbarTitle.setVisibility(View.GONE);
        mTvEnterpriseNoticeToolbarTitle.setText(dto.getTitle() == null ? "" : dto.getTitle());
        mTvEnterpriseNoticeTitle.setText(dto.getTitle() == null ? "" : dto.getTitle());

        String publisher = dto.getPublisher();
        boolean isEmptyPublisher = Utils.isNullString(publisher);
        if (!isEmptyPublisher) {
            mTvEnterpriseNoticePublisher.setText(publisher);
            mTvEnterpriseNoticePublisher.setVisibility(View.VISIBLE);
        } else {
            mTvEnterpriseNoticePublisher.setVisibility(View.GONE);
        }

        Date publishDate = dto.getCreateTime();
        if (publishDate != null) {
            // Left out entirely when the notice has no creation time.
            mTvEnterpriseNoticeTime.setText(YYYY_MM_DD.format(new Date(publishDate.getTime())));
            mTvEnterpriseNoticeTime.setVisibility(View.VISIBLE);
        } else {
            mTvEnterpriseNoticeTime.setVisibility(View.GONE);
        }

        String content = "";
        if (dto.getContent() == null) {
            content = "";
        } else {
            content = dto.getContent();
        }

        // 内容
        EnterpriseNoticeContentType enterpriseNoticeContentType = EnterpriseNoticeContentType.fromCode(dto.getContentType());
        // A null or unknown content type is shown as plain text.
        if (enterpriseNoticeContentType == null) {
            enterpriseNoticeContentType = EnterpriseNoticeContentType.TEXT;
        }
        // Rich text goes to the web view and also forces the container visible and the frame
        // hidden. Every other type goes to the plain TextView and hides the web view.
        if (enterpriseNoticeContentType.equals(EnterpriseNoticeContentType.RICH_TEXT)) {
            mTvEnterpriseNoticeContent.setVisibility(View.GONE);
            mFlEnterpriseNoticeContainer.setVisibility(View.VISIBLE);
            mFlEnterpriseNoticeOffical.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            setWebViewByContent(content);
        } else {
            mTvEnterpriseNoticeContent.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            mTvEnterpriseNoticeContent.setText(content == null ? "" : content);
        }


        // 附件
        List<EnterpriseNoticeAttachmentDTO> attachments = dto.getAttachments();
        if(attachments != null && attachments.size() > 0){
            mTvEnterpriseNoticeAttachmentCount.setVisibility(View.VISIBLE);
            mTvEnterpriseNoticeAttachmentCount.setText(String.valueOf(attachments.size()));
            // The same count appears in the badge and in the formatted attachment section title.
            mTvEnterpriseNoticeAttachmentTitle.setText(String.format(getString(R.string.enterprise_notice_format_attachment_num), attachments.size()));

            mTvEnterpriseNoticeAttachmentGap.setVisibility(View.VISIBLE);
            mLlEnterpriseNoticeListContent.setVisibility(View.VISIBLE);
        } else {
            mTvEnterpriseNoticeAttachmentCount.setVisibility(View.GONE);
            mTvEnterpriseNoticeAttachmentGap.setVisibility(View.GONE);
            mLlEnterpriseNoticeListContent.setVisibility(View.GONE);
        }
        // The adapter receives the list even when it is null or empty, so it always matches this
        // notice.
        mEnterpriseNoticeAttachmentListAdapter.setAttachmentList(attachments);
        mEnterpriseNoticeAttachmentListAdapter.notifyDataSetChanged();


        Byte privacy = dto.getSecretFlag();
        // A null secret flag counts as public: no watermark, and sharing stays available.
        isShowWaterText = privacy != null && privacy != EnterpriseNoticeSecretFlag.PUBLIC.getCode();
        isShowMenu = !isShowWaterText;
        updateWaterText();
    }

    private void setWebViewByContent(String inputText) {
        // Empty content loads nothing, so the web view keeps whatever page it showed before.
        if (!Utils.isNullString(inputText)) {
            // Wraps the HTML fragment in a full page with a device-width viewport and a script
            // that sets every image to full width and auto height, so wide images fit the screen.
            String data = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE html><html><head>" +
                    "<meta charset=\"utf-8\">" +
                    "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" /></head><body>" +
                    inputText + "</body>" +
                    "<script>" +
                    "(function(){" +
                    "var allImage = document.getElementsByTagName('img');" +
                    "var length = allImage.length;" +
                    "for(var i=0;i<length;i++){" +
                    "var img = allImage[i];" +
                    "img.style.width = '100%';" +
                    "img.style.height = 'auto';" +
                    "}" +
                    "})()" +
                    "</script>" +
                    "</html>";

            // Loaded with no base URL as UTF-8 HTML.
            mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
            // A transparent background lets the screen's own background show behind the page.
            mWebView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_transparent));
        }
    }

    private void updateWaterText() {
        if (isShowWaterText) {
            // Reads the contact info stored by getCurrentUserContactSimpleInfo under the same key.
            // If nothing parses into an object, the watermark is left as it was.
            UserContactSimpleInfoDTO simpleInfoDTO = GsonHelper.fromJson(BasePreferences.getString(this, "getCurrentUserContactSimpleInfo" + mOrganizationId + UserInfoCache.getUid(), ""), UserContactSimpleInfoDTO.class);
            if (simpleInfoDTO != null) {
                EnterpriseNoticeHelper.setWaterMarkText(EnterpriseNoticeUtil.parseWaterMarkText(simpleInfoDTO.getContactName(), simpleInfoDTO.getContactToken()), mLlEnterpriseNoticeHeaderContent);
            }
        } else {
            // Public notices get an empty watermark, which covers a notice that changes from
            // secret to public on refresh.
            EnterpriseNoticeHelper.setWaterMarkText("", mLlEnterpriseNoticeHeaderContent);
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // The error page replaces the screen only when no notice is shown or the frame is still
        // up; otherwise the content stays and the progress state is reset.
        if (dto == null || mFlEnterpriseNoticeOffical.getVisibility() == View.VISIBLE) {
            mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, errorDescription, getString(R.string.retry));
            // Still swaps the frame so the error page becomes visible after the delay.
            showContent();
        } else {
            mProgress.loadingSuccess();
        }
        return true;
    }

    private void showContent() {
        if(mFlEnterpriseNoticeOffical.getVisibility() == View.VISIBLE) {
            // While the frame is visible, the swap waits 1000 ms and then fades the container in
            // over 500 ms.
            mFlEnterpriseNoticeOffical.postDelayed(() -> {
                // Set before invalidateOptionsMenu in both branches, so onPrepareOptionsMenu
                // applies isShowMenu on this refresh.
                isNeedInvalidate = true;
                mFlEnterpriseNoticeContainer.setVisibility(View.VISIBLE);
                mFlEnterpriseNoticeOffical.setVisibility(View.GONE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
                alphaAnimation.setDuration(500);
                mFlEnterpriseNoticeContainer.startAnimation(alphaAnimation);
                showDefaultTitle();
                invalidateOptionsMenu();
            }, 1000);
        } else {
            // The frame is already hidden, for example on the cache path or a second call, so only
            // the menu needs refreshing.
            isNeedInvalidate = true;
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                // This mirrors onRestError. The networkblocked state is used when no notice is
                // shown yet; otherwise the shown content is kept.
                if (dto == null || mFlEnterpriseNoticeOffical.getVisibility() == View.VISIBLE) {
                    mProgress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.network_abnormal), getString(R.string.retry));
                    showContent();
                } else {
                    mProgress.loadingSuccess();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void todoAfterEmpty() {
        // Every retry path repeats only the detail request; the contact info is not fetched again.
        getEnterpriseNoticeDetail();
    }

    @Override
    public void todoAfterError() {
        getEnterpriseNoticeDetail();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        getEnterpriseNoticeDetail();
    }
}
