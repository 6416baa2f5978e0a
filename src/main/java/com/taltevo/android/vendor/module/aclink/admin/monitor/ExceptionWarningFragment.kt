/*
 * Shows a paged list of exception warnings grouped by date, with three dropdown filters for
 * exception type, camera and time period. Once the activity exists, onActivityCreated builds a
 * MonitorHandler and sends the privilege check (request id 4). If access is granted, it shows the
 * settings menu, loads the camera list (id 3) and asks for the first page of warnings (id 1). Each
 * reply is flattened into header and content rows in items, a list the adapter reads directly.
 * Changing a filter clears items and pageAnchor and asks again, while a touch-driven scroll to the
 * end fetches the next page using the anchor the last reply returned.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.taltevo.aclink.rest.aclink.AclinkCameraDTO
import com.taltevo.aclink.rest.aclink.AclinkExceptionDTO
import com.taltevo.aclink.rest.aclink.AclinkExceptionGroupByDateDTO
import com.taltevo.aclink.rest.aclink.AclinkExceptionType
import com.taltevo.aclink.rest.aclink.CheckMonitorPrivilegeRestResponse
import com.taltevo.aclink.rest.aclink.CommunityMonitorPrivilegeType
import com.taltevo.aclink.rest.aclink.ListExceptionWarningResponse
import com.taltevo.aclink.rest.aclink.ListExceptionWarningRestResponse
import com.taltevo.aclink.rest.aclink.ListLocalCamerasRestResponse
import com.taltevo.aclink.rest.aclink.monitor.ExceptionType
import com.taltevo.aclink.rest.aclink.monitor.PeriodType
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.contacts.widget.module.TimeSlotSectionList
import com.taltevo.android.contacts.widget.module.TypeSectionList
import com.taltevo.android.contacts.widget.view.SectionSelectView
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.LoadingFooter
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener
import com.taltevo.android.sdk.widget.pinnedsectionlistview.PinnedSectionListView
import com.taltevo.android.utils.DateUtils
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.TintUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.monitor.adapter.ExceptionWarningAdapter
import com.taltevo.android.vendor.module.aclink.admin.monitor.util.TimeSlotUtil
import com.taltevo.android.vendor.module.aclink.admin.monitor.util.TypeUtil
import com.taltevo.android.vendor.module.aclink.widget.filter.FilterPopupWindow
import com.android.volley.Request
import com.taltevo.android.volley.vendor.RequestHandler
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.RestResponseBase

import java.sql.Timestamp
import java.util.Date

import org.apache.commons.collections4.CollectionUtils

/**
 * Acts as the UiProgress callback for the retry and empty actions, and as the list's scroll
 * listener for paging. Every request goes through handler, which is only assigned in
 * onActivityCreated.
 */
class ExceptionWarningFragment : BaseFragment(),
                                 UiProgress.Callback, AbsListView.OnScrollListener {

    /**
     * Descriptions shown in the type selector, filled in onCreate. Their order is the order of the
     * rows in the selector.
     */
    private val typeDTOs = arrayListOf<String>()
    private val cameraDTOs = arrayListOf<AclinkCameraDTO>()
    /**
     * Descriptions shown in the time-period selector. The selected text is mapped back to a code
     * with PeriodType.fromDescription.
     */
    private val timeSlotDTOs = arrayListOf<String>()

    private lateinit var handler: MonitorHandler
    private lateinit var uiProgress: UiProgress
    private lateinit var adapter: ExceptionWarningAdapter
    private var appId: Long = 0
    /**
     * Read by onPrepareOptionsMenu. It becomes true only after the privilege check succeeds, and
     * invalidateOptionsMenu then makes the settings item appear.
     */
    private var menuVisible: Boolean = false
    /**
     * True from the moment a finger starts a scroll until the list settles, so only scrolls that
     * began with a touch can trigger loading the next page.
     */
    private var isUserOperation: Boolean = false
    private lateinit var loadingFooter: LoadingFooter
    /**
     * Paging cursor sent with each list request. It is null for a first page, and
     * onRequestComplete uses that null to decide between rebuilding and appending. It is updated
     * from nextPageAnchor in each reply.
     */
    private var pageAnchor: Long? = null
    /**
     * Backing rows shared with ExceptionWarningAdapter. A row has type 0 for a date header
     * carrying text, or type 1 for a warning carrying dto.
     */
    private val items = arrayListOf<WarningItem>()

    /**
     * Ids of the cameras picked in the camera filter, rebuilt on each confirm. It starts empty and
     * is sent as-is with every list request.
     */
    private val cameraIds = arrayListOf<Long>()
    /**
     * Current filter codes sent with each list request. They start as all types and the
     * recent-seven-days period, matching the first entries of typeDTOs and timeSlotDTOs.
     */
    private var type: Byte? = ExceptionType.ALL.code
    private var periodType: Byte? = PeriodType.RECENT_7_DAYS.code

    private lateinit var typeSectionSelectView: SectionSelectView<TypeSectionList>
    private var typePopupWindow: PopupWindow? = null
    private var cameraPopupWindow: FilterPopupWindow? = null
    private lateinit var timeSlotSectionSelectView: SectionSelectView<TimeSlotSectionList>
    private var timeSlotPopupWindow: PopupWindow? = null

    /**
     * A single listener shared by all three filter headers. It dispatches on the clicked view's id
     * to the matching dropdown.
     */
    private val mildClickListener = object : MildClickListener() {
        override fun onMildClick(view: View) {
            when (view.id) {
                R.id.type_filter_container -> showTypeFilter() // 类型筛选
                R.id.camera_filter_container -> showCameraFilter() // 设备筛选
                R.id.time_slot_filter_container -> showTimeSlotFilter() // 时间段筛选
            }

        }
    }

    /**
     * Runs when a type row is picked: it closes the dropdown, shows the chosen text, and restarts
     * the list from page one with the new type. If the text has no matching ExceptionType, type is
     * left null and no request is sent.
     */
    private val typeRefreshSectionListener = object : SectionSelectView.RefreshSectionListener<String> {
        override fun refresh(id: String?, uid: String?) {
            typeCollapse()

            requireView().findViewById<TextView>(R.id.tv_type).text = id
            // The label is updated before the lookup, so the header shows the picked text even
            // when no code matches.
            type = ExceptionType.fromDescription(id)
            if (type != null) {
                items.clear()
                pageAnchor = null
                handler.listExceptionWarning(cameraIds, type, periodType, pageAnchor)
            }
        }
    }

    /**
     * Same flow as the type listener but for the period. A text with no matching PeriodType leaves
     * periodType null and sends nothing.
     */
    private val timeSlotRefreshSectionListener = object : SectionSelectView.RefreshSectionListener<String> {
        override fun refresh(id: String?, uid: String?) {
            timeSlotCollapse()

            requireView().findViewById<TextView>(R.id.tv_time_slot).text = id
            periodType = PeriodType.fromDescription(id)
            if (periodType != null) {
                items.clear()
                pageAnchor = null
                handler.listExceptionWarning(cameraIds, type, periodType, pageAnchor)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // If the fragment was created without arguments, appId stays 0. Bundle.getLong also
        // returns 0 when the "appId" key is absent.
        arguments?.run {
            appId = getLong("appId")
        }

        // 初始化类型选择
        typeDTOs.add(ExceptionType.ALL.description)
        // The three type entries are added here, and fromDescription maps the picked entry back to
        // its code.
        typeDTOs.add(ExceptionType.STRANGER.description)
        typeDTOs.add(ExceptionType.CROWD.description)

        // 初始化时间段
        timeSlotDTOs.add(PeriodType.RECENT_7_DAYS.description)
        timeSlotDTOs.add(PeriodType.RECENT_30_DAYS.description)
        timeSlotDTOs.add(PeriodType.BEFORE_30_DAYS.description)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.aclink_admin_monitor_exception_reminder_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // UiProgress swaps between the list and loading, empty or error pages inside
        // root_container. It starts in the loading state until the privilege check answers.
        uiProgress = UiProgress(context, this).attach(requireView().findViewById<ViewGroup>(R.id.root_container), requireView().findViewById<PinnedSectionListView>(R.id.list)).apply {
            loading()
        }
        requireView().findViewById<PinnedSectionListView>(R.id.list).setShadowVisible(false)

        loadingFooter = LoadingFooter(context)
        // The footer is added as not selectable, so taps on it are not delivered as item clicks.
        // Adding it here, before the adapter is set, keeps it part of the list from the start.
        requireView().findViewById<PinnedSectionListView>(R.id.list).addFooterView(loadingFooter.getView(), null, false)
        requireView().findViewById<PinnedSectionListView>(R.id.list).setOnScrollListener(this)

        adapter = ExceptionWarningAdapter(items)
        requireView().findViewById<PinnedSectionListView>(R.id.list).adapter = adapter
        // Rows are WarningItem objects from items. Type 0 date headers do nothing when tapped;
        // type 1 rows open the detail screen.
        requireView().findViewById<PinnedSectionListView>(R.id.list).setOnItemClickListener(object : OnMildItemClickListener() {
            override fun onMildItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val item = parent.getItemAtPosition(position) as WarningItem
                when (item.type) {
                    0 -> {
                        // header
                    }
                    1 -> {
                        // content
                        val dto = item.dto
                        // The warning is passed to the detail screen as a JSON string built by
                        // GsonHelper, not as the object itself.
                        ExceptionDetailActivity.actionActivity(requireContext(), GsonHelper.toJson(dto))
                    }
                }
            }
        })

        // 筛选
        requireView().findViewById<LinearLayout>(R.id.type_filter_container).setOnClickListener(mildClickListener)
        requireView().findViewById<LinearLayout>(R.id.camera_filter_container).setOnClickListener(mildClickListener)
        requireView().findViewById<LinearLayout>(R.id.time_slot_filter_container).setOnClickListener(mildClickListener)
    }

    /**
     * A new selector view and popup are built on every tap, and the type list is loaded fresh each
     * time. The first entry is marked selected whenever the panel opens.
     */
    private fun showTypeFilter() {
        typeSectionSelectView = SectionSelectView(activity)
        typeSectionSelectView.setRefreshSectionListener(typeRefreshSectionListener)

        val container = FrameLayout(requireContext())
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.addView(typeSectionSelectView.getRecyclerView())

        // 子视图设置高度为屏幕高度-x，x为分割线底部到屏幕顶部的距离
        val location = IntArray(2)
        requireView().findViewById<View>(R.id.divider).getLocationOnScreen(location)
        // The popup fills the screen below the divider. For example, a 1920 px display with the
        // divider's top at 300 and a height of 2 gives 1920 - 300 - 2 = 1618 px.
        val height = DensityUtils.displayHeight(context) - location[1] - requireView().findViewById<View>(R.id.divider).height
        typeSectionSelectView.height = height
        typeSectionSelectView.setIsWrapContent(true)
        // The final true makes the popup focusable, which together with outside touch lets a tap
        // outside or the back key dismiss it.
        typePopupWindow = PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, height, true)
        typePopupWindow?.isTouchable = true
        typePopupWindow?.isOutsideTouchable = true
        typePopupWindow?.animationStyle = R.style.Animation_Dialog
        typePopupWindow?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        typePopupWindow?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.sdk_color_black_opaque_more)))
        // Any dismissal, including a tap outside, goes through typeCollapse so the header arrow
        // and colour reset as well.
        typePopupWindow?.setOnDismissListener { typeCollapse() }
        container.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.sdk_color_black_opaque_more))
        container.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                typeCollapse()
            }
        })

        // show popWindow
        if (typeSectionSelectView.isExpand) {
            typeCollapse()
        } else {
            typeSectionSelectView.clear()
            val sectionList = TypeUtil.createSectionListRank(activity)
            sectionList.dtoList = typeDTOs
            // The section list gets the same typeDTOs order, so the row index picked matches the
            // description handed to the refresh listener.
            sectionList.currentSelectedPosition = 0
            typeSectionSelectView.addSectionList(sectionList)
            typeExpand()
        }
    }

    /**
     * Unlike the other two filters, the camera popup is built once and reused, so checked cameras
     * persist between openings. It is created with cameraDTOs, the list that request 3 fills.
     */
    private fun showCameraFilter() {
        // 设备筛选弹窗只创建一次
        if (cameraPopupWindow == null) {
            cameraPopupWindow = FilterPopupWindow(activity, cameraDTOs)
            cameraPopupWindow!!.setOnResetButtonClickListener { }
            cameraPopupWindow!!.setOnConfirmButtonClickListener(object : FilterPopupWindow.OnConfirmButtonClickListener {
                override fun onConfirmButtonClick(positions: List<Int>) {
                    cameraIds.clear()
                    for (position in positions) {
                        // Picked positions index into cameraDTOs. For example, positions [0, 2]
                        // put the ids of the first and third cameras into cameraIds.
                        cameraIds.add(cameraDTOs[position].id)
                    }
                    items.clear()
                    pageAnchor = null
                    handler.listExceptionWarning(cameraIds, type, periodType, pageAnchor)

                    // The request is sent before the popup is dismissed. Dismissing then runs
                    // cameraCollapse through the listener below to reset the header.
                    cameraPopupWindow!!.dismiss()
                }
            })
            // Registered only when the popup is first built; because the popup is reused, the
            // listener stays in place for later openings.
            cameraPopupWindow!!.setOnDismissListener { cameraCollapse() }
        }

        // Checking isShowing stops a second tap from re-running cameraExpand while the popup is
        // already open.
        if (!cameraPopupWindow!!.isShowing) {
            cameraExpand()
        }

    }

    private fun showTimeSlotFilter() {
        timeSlotSectionSelectView = SectionSelectView(activity)
        timeSlotSectionSelectView.setRefreshSectionListener(timeSlotRefreshSectionListener)

        val container = FrameLayout(requireContext())
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.addView(timeSlotSectionSelectView.getRecyclerView())

        // 子视图设置高度为屏幕高度-x，x为分割线底部到屏幕顶部的距离
        val location = IntArray(2)
        requireView().findViewById<View>(R.id.divider).getLocationOnScreen(location)
        val height = DensityUtils.displayHeight(context) - location[1] - requireView().findViewById<View>(R.id.divider).height
        timeSlotSectionSelectView.height = height
        timeSlotSectionSelectView.setIsWrapContent(true)
        timeSlotPopupWindow = PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, height, true)
        timeSlotPopupWindow?.isTouchable = true
        timeSlotPopupWindow?.isOutsideTouchable = true
        timeSlotPopupWindow?.animationStyle = R.style.Animation_Dialog
        timeSlotPopupWindow?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        timeSlotPopupWindow?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.sdk_color_black_opaque_more)))
        timeSlotPopupWindow?.setOnDismissListener { timeSlotCollapse() }
        container.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.sdk_color_black_opaque_more))
        container.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                timeSlotCollapse()
            }
        })

        // show popWindow
        if (timeSlotSectionSelectView.isExpand) {
            timeSlotCollapse()
        } else {
            timeSlotSectionSelectView.clear()
            val sectionList = TimeSlotUtil.createSectionListRank(activity)
            sectionList.dtoList = timeSlotDTOs
            sectionList.currentSelectedPosition = 0
            timeSlotSectionSelectView.addSectionList(sectionList)
            timeSlotExpand()
        }
    }

    /**
     * Collapses the selector, closes the popup, and returns the header to its grey folded look. It
     * needs typeSectionSelectView to be set, which happens on the first showTypeFilter.
     */
    private fun typeCollapse() {
        typeSectionSelectView.collapse()
        typePopupWindow?.dismiss()

        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.aclink_ic_fold_grey)
        requireView().findViewById<TextView>(R.id.tv_type).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        requireView().findViewById<TextView>(R.id.tv_type).setTextColor(ContextCompat.getColor(requireContext(), R.color.sdk_color_008))
    }

    private fun typeExpand() {
        typeSectionSelectView.expand()
        typePopupWindow?.showAsDropDown(requireView().findViewById<View>(R.id.divider))

        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_unfold_grey)
        // Calling mutate gives this drawable its own state, so the theme tint does not change the
        // shared resource used by the other headers.
        drawable!!.mutate()
        val tintDrawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(requireContext(), R.color.sdk_color_theme))
        requireView().findViewById<TextView>(R.id.tv_type).setCompoundDrawablesWithIntrinsicBounds(null, null, tintDrawable, null)
        requireView().findViewById<TextView>(R.id.tv_type).setTextColor(ContextCompat.getColor(requireContext(), R.color.sdk_color_theme))
    }

    private fun cameraCollapse() {
        cameraPopupWindow?.dismiss()

        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.aclink_ic_fold_grey)
        requireView().findViewById<TextView>(R.id.tv_camera).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        requireView().findViewById<TextView>(R.id.tv_camera).setTextColor(ContextCompat.getColor(requireContext(), R.color.sdk_color_008))
    }

    /**
     * The height is worked out again on each opening because the reused popup keeps whatever
     * height it had before. It uses the same screen-minus-divider formula as the other filters.
     */
    private fun cameraExpand() {
        // 子视图设置高度为屏幕高度-x，x为分割线底部到屏幕顶部的距离
        val location = IntArray(2)
        requireView().findViewById<View>(R.id.divider).getLocationOnScreen(location)
        val popupWindowHeight = DensityUtils.displayHeight(context) - location[1] - requireView().findViewById<View>(R.id.divider).height
        cameraPopupWindow!!.height = popupWindowHeight
        cameraPopupWindow!!.showAsDropDown(requireView().findViewById<View>(R.id.divider))

        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_unfold_grey)
        drawable!!.mutate()
        val tintDrawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(requireContext(), R.color.sdk_color_theme))
        requireView().findViewById<TextView>(R.id.tv_camera).setCompoundDrawablesWithIntrinsicBounds(null, null, tintDrawable, null)
        requireView().findViewById<TextView>(R.id.tv_camera).setTextColor(ContextCompat.getColor(requireContext(), R.color.sdk_color_theme))
    }

    private fun timeSlotCollapse() {
        timeSlotSectionSelectView.collapse()
        timeSlotPopupWindow?.dismiss()

        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.aclink_ic_fold_grey)
        requireView().findViewById<TextView>(R.id.tv_time_slot).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        requireView().findViewById<TextView>(R.id.tv_time_slot).setTextColor(ContextCompat.getColor(requireContext(), R.color.sdk_color_008))
    }

    private fun timeSlotExpand() {
        timeSlotSectionSelectView.expand()
        timeSlotPopupWindow?.showAsDropDown(requireView().findViewById<View>(R.id.divider))

        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_unfold_grey)
        drawable!!.mutate()
        val tintDrawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(requireContext(), R.color.sdk_color_theme))
        requireView().findViewById<TextView>(R.id.tv_time_slot).setCompoundDrawablesWithIntrinsicBounds(null, null, tintDrawable, null)
        requireView().findViewById<TextView>(R.id.tv_time_slot).setTextColor(ContextCompat.getColor(requireContext(), R.color.sdk_color_theme))
    }

    /**
     * The settings item stays hidden until the privilege reply sets menuVisible and invalidates
     * the menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.menu_settings).setVisible(menuVisible)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_setting, menu)
    }

    override fun onOptionsItemMildSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_settings -> {
                SettingActivity.actionActivity(requireContext())
                return true
            }
        }
        return super.onOptionsItemMildSelected(item)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The handler forwards state changes, completions and errors to this fragment's routing by
        // request id. Its cancel, progress and result hooks do nothing here.
        handler = object : MonitorHandler(activity) {
            override fun onStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                onRequestStateChanged(request, state)
            }

            override fun call(request: Request<*>?) {
                executeRequest(request)
            }

            override fun onComplete(request: RestRequestBase, response: RestResponseBase) {
                onRequestComplete(request, response)
            }

            override fun onError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                return onRequestError(request, errCode, errDesc)
            }

            override fun cancel(request: Request<*>?) {

            }

            override fun progressHide() {

            }

            override fun progressShow() {

            }

            override fun requestForResult(listener: RequestHandler.OnRequestForResultListener, intent: Intent, requestCode: Int) {

            }
        }

        // Everything else starts from this check: only a successful reply loads cameras and
        // warnings.
        handler.checkMonitorPrivilege(appId, CommunityMonitorPrivilegeType.EXCEPTION.code)
    }

    // 请求id：1 异常列表，3 本地摄像头列表，4 权限检查
    private fun onRequestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
        // RUNNING shows the loading page only for the warning list and privilege requests, so a
        // camera fetch does not cover the list. QUIT shows either the no-network or the blocked
        // page, chosen by current connectivity.
        when (state) {
            RestRequestBase.RestState.RUNNING -> {
                if (request.id == 1 || request.id == 4) {
                    uiProgress.loading()
                }
            }
            RestRequestBase.RestState.QUIT -> {
                if (request.id == 4) {
                    // A stopped privilege check leaves the filters unusable, so the filter bar is
                    // hidden.
                    requireView().findViewById<LinearLayout>(R.id.filter_container).visibility = View.GONE
                }
                if (request.id == 1 || request.id == 4) {
                    if (!TaltevoApp.getNetHelper().isConnected) {
                        uiProgress.networkNo()
                    } else {
                        uiProgress.networkblocked()
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Routes replies by request id. A list reply becomes rows, a camera reply fills the camera
     * choices, and a privilege reply either starts loading or shows the no-access page.
     */
    private fun onRequestComplete(request: RestRequestBase, response: RestResponseBase?) {
        when (request.id) {
            1 -> {
                // A first-page reply rebuilds the list; later pages are appended to the rows
                // already shown.
                if (pageAnchor == null) {
                    items.clear()
                }
                val responses = (response as ListExceptionWarningRestResponse).response
                // Each date group adds a type 0 header followed by one type 1 row per warning. For
                // example, dates holding 3 and 2 warnings add 2 + 5 = 7 rows.
                if (responses != null && CollectionUtils.isNotEmpty(responses.getDates())) {
                    for (dto in responses.getDates()) {
                        val item = WarningItem()
                        item.type = 0
                        item.text = dto.date
                        items.add(item)

                        for (d in dto.dtos) {
                            val contentItem = WarningItem()
                            contentItem.type = 1
                            contentItem.dto = d
                            items.add(contentItem)
                        }
                    }

                    // A null anchor marks the last page, and the footer's TheEnd state makes
                    // onScroll stop asking. Any other value leaves the footer Idle so the next
                    // scroll can load more.
                    pageAnchor = responses.nextPageAnchor
                    if (pageAnchor == null) {
                        loadingFooter.setState(LoadingFooter.State.TheEnd)
                    } else {
                        loadingFooter.setState(LoadingFooter.State.Idle)
                    }

                    adapter.notifyDataSetChanged()
                    // The count covers every row gathered so far, so an appended page is never
                    // reported as empty.
                    if (adapter.getCount() == 0) {
                        uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_monitor_empty_exception))
                    } else {
                        uiProgress.loadingSuccess()
                    }
                } else {
                    // When the reply has no dates, the empty page is shown and pageAnchor and the
                    // footer are left unchanged.
                    adapter.notifyDataSetChanged()
                    uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_monitor_empty_exception))
                }

                // The filter bar is shown whenever a list reply arrives, empty or not, which
                // brings it back after a failed privilege request hid it.
                requireView().findViewById<LinearLayout>(R.id.filter_container).visibility = View.VISIBLE
            }

            3 -> {
                val responses = (response as ListLocalCamerasRestResponse).response
                if (responses != null && CollectionUtils.isNotEmpty(responses.aclinkCameras)) {
                    // Cameras are appended to the list that the camera popup reads. A missing or
                    // empty reply leaves the list as it was.
                    cameraDTOs.addAll(responses.aclinkCameras)
                }
            }

            4 -> {
                val responses = (response as CheckMonitorPrivilegeRestResponse).response
                // On success, the current filter values are sent. On the first load these are the
                // defaults and a null anchor.
                if (responses) {
                    menuVisible = true
                    requireActivity().invalidateOptionsMenu()
                    handler.listLocalCameras()
                    // Both requests are sent together; the list does not wait for the cameras.
                    handler.listExceptionWarning(cameraIds, type, periodType, pageAnchor)
                } else {
                    // 没有权限
                    requireView().findViewById<LinearLayout>(R.id.filter_container).visibility = View.GONE
                    uiProgress.error(R.drawable.uikit_blankpage_only_inside_icon, getString(R.string.aclink_lack_permissions), "")
                }
            }
        }
    }

    private val test: ListExceptionWarningResponse
        get() {
            val response = ListExceptionWarningResponse()
            response.nextPageAnchor = null
            val dates = ArrayList<AclinkExceptionGroupByDateDTO>()
            val date = AclinkExceptionGroupByDateDTO()
            date.date = DateUtils.changeDate2String3(Date())
            val dtos = ArrayList<AclinkExceptionDTO>()
            val dto = AclinkExceptionDTO()
            dto.cameraId = 490L
            dto.cameraName = "测试出"
            dto.ownerName = "示例科技有限公司"
            dto.exceptionType = AclinkExceptionType.STRANGER.code
            dto.createTime = Timestamp(Date().time)
            dto.imgUrl = "https://content.example/image/sample1?token=TOKEN_PLACEHOLDER"
            dtos.add(dto)

            val dto2 = AclinkExceptionDTO()
            dto2.cameraId = 489L
            dto2.cameraName = "测试进"
            dto2.ownerName = "示例科技有限公司"
            dto2.exceptionType = AclinkExceptionType.CROWD.code
            dto2.createTime = Timestamp(Date().time)
            dto2.imgUrl = "https://content.example/image/sample2?token=TOKEN_PLACEHOLDER"
            dtos.add(dto2)

            date.dtos = dtos
            dates.add(date)

            response.dates = dates

            return response
        }

    /**
     * Errors on the list and privilege requests replace the content with an error page. A failed
     * camera fetch is absorbed quietly, and the camera filter keeps whatever entries it already
     * has.
     */
    private fun onRequestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
        when (request.id) {
            1 -> {
                uiProgress.apiError()
                return true
            }
            // Handled without any UI change.
            3 -> {
                return true
            }
            4 -> {
                requireView().findViewById<LinearLayout>(R.id.filter_container).visibility = View.GONE

                // Code 100055 shows the server's errDesc with the blank-page icon instead of the
                // generic API error page.
                if (errCode == 100055) {
                    // 没有权限
                    uiProgress.error(R.drawable.uikit_blankpage_only_inside_icon, errDesc, "")
                } else {
                    uiProgress.apiError()
                }

                return true
            }
        }
        return false
    }

    /**
     * Open popups are dismissed and released so no window stays attached once the fragment is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (typePopupWindow?.isShowing == true) {
            typePopupWindow?.dismiss()
        }
        typePopupWindow = null

        if (cameraPopupWindow?.isShowing == true) {
            cameraPopupWindow?.dismiss()
        }
        cameraPopupWindow = null

        if (timeSlotPopupWindow?.isShowing == true) {
            timeSlotPopupWindow?.dismiss()
        }
        timeSlotPopupWindow = null
    }

    override fun todoAfterEmpty() {

    }

    override fun todoAfterError() {
        // Retries restart from the privilege check, which on success reloads the cameras and the
        // first page with the current filters.
        handler.checkMonitorPrivilege(appId, "exception")
    }

    override fun todoAfterNetworkBlocked() {
        handler.checkMonitorPrivilege(appId, "exception")
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        // 用户触摸滚动时标记为用户操作，停止滚动时取消
        when (scrollState) {
            AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> isUserOperation = true
            AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> isUserOperation = false
            else -> {
            }
        }
    }

    /**
     * Loads the next page when a touch scroll reaches the end of the list, unless a load is
     * already running or the last page has arrived.
     */
    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        if (!isUserOperation) {
            return
        }

        // 正在加载不作处理
        if (loadingFooter.getState() === LoadingFooter.State.Loading) {
            return
        }

        // 已加载完成
        if (loadingFooter.getState() === LoadingFooter.State.TheEnd) {
            return
        }

        // totalItemCount includes the footer. For example, 17 rows plus the footer give 18, and a
        // first visible index of 10 with 8 visible items reaches 10 + 8 = 18, which triggers a
        // load.
        if (firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != 0) {
            // 列表只有头尾视图时不请求
            if (totalItemCount == requireView().findViewById<PinnedSectionListView>(R.id.list).headerViewsCount + requireView().findViewById<PinnedSectionListView>(R.id.list).footerViewsCount) {
                return
            }

            // 有数据时才加载下一页
            if (adapter.getCount() > 0) {
                handler.listExceptionWarning(cameraIds, type, periodType, pageAnchor)
            }
        }
    }

    companion object {

        /**
         * The args bundle should carry the "appId" long that onCreate reads.
         */
        fun newInstance(args: Bundle): ExceptionWarningFragment {
            val fragment = ExceptionWarningFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
