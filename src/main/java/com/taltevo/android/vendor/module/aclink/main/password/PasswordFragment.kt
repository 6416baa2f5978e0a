/*
 * Shows the user's door passwords, either as one detail card when a fresh load returns exactly one
 * entry, or otherwise as a paged pull-to-refresh list. Loading is driven by setting a page anchor
 * on PasswordViewModel. The keys observer then picks the layout, fills the adapter and sets the
 * UiProgress state. Revealing a permanent or untyped password needs an SMS code: togglePassword
 * opens VerifyCodeInputNumberDialog, VerifyCodeViewModel sends and checks the code, and a passed
 * check stores "verified" in the "aclink" MMKV store before showing the password. "verified" is
 * cleared in each onCreate, while "show_password" keeps the last visibility choice across loads.
 */
package com.taltevo.android.vendor.module.aclink.main.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.HttpException
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.aclink.rest.aclink.yunding.CheckVerifyCodeResponse
import com.taltevo.aclink.rest.aclink.yunding.SendVerifyCodeResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.oa.salary.utils.SpanUtils
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.countdownview.CustomCountDownTimer
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.password.adapter.PasswordOpenDoorAdapter
import com.taltevo.android.vendor.module.aclink.main.password.dialog.OnBackListener
import com.taltevo.android.vendor.module.aclink.main.password.dialog.OnConfirmListener
import com.taltevo.android.vendor.module.aclink.main.password.dialog.VerifyCodeInputNumberDialog
import com.taltevo.android.vendor.module.aclink.main.password.viewmodel.PasswordViewModel
import com.taltevo.android.vendor.module.aclink.main.password.viewmodel.VerifyCodeViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.user.UserInfo
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.aclink_fragment_password.*
import timber.log.Timber

class PasswordFragment : BaseFragment(), UiProgress.Callback {

    // 门禁列表
    internal lateinit var uiProgress: UiProgress
    /**
     * The keys observer reads keys, isLoadMore and nextPageAnchor together to tell a fresh load
     * from a load-more page.
     */
    internal val viewModel by viewModels<PasswordViewModel>()
    internal lateinit var adapter: PasswordOpenDoorAdapter
    /**
     * Assigned only in the single-entry branch of the keys observer. showPassword and
     * togglePassword read it, so they must only run after that branch has set it.
     */
    internal lateinit var doorAuthDTO: DoorAuthDTO
    /**
     * Store shared by the verification and display steps under the keys "verified" and
     * "show_password". Values written here outlive the fragment.
     */
    internal val kv = MMKV.mmkvWithID("aclink")

    // 验证
    private val codeViewModel by viewModels<VerifyCodeViewModel>()
    /**
     * Counts down 60000 ms in 1000 ms ticks. With 42300 ms left, onTick shows the retry text
     * followed by "(42)s", because the integer division drops the remainder. It writes to dialog,
     * so it may only start after showVerifyCodeDialog has assigned one.
     */
    private val timer = object : CustomCountDownTimer(
        60000L,
        1000L
    ) {

        override fun onTick(millisUntilFinished: Long) {
            dialog.setRetryBtnText(
                TaltevoApp.getContext()
                    .getString(R.string.verify_code_retry) + "(" + millisUntilFinished / 1000 + ")" + "s"
            )
            dialog.setRetryEnabled(false)
        }

        // When the minute ends the plain retry text returns and the button is enabled, the only
        // place here where retry becomes clickable again.
        override fun onFinish() {
            dialog.setRetryBtnText(TaltevoApp.getContext().getString(R.string.verify_code_retry))
            dialog.setRetryEnabled(true)
        }
    }

    /**
     * A new instance is made on every showVerifyCodeDialog call. The timer, the checkResult
     * observer and dismissMsgDialog all act on the latest one.
     */
    private lateinit var dialog: VerifyCodeInputNumberDialog
    /**
     * Holds the masked phone from the last showVerifyCodeDialog call. showUnreceivedCodeDialog
     * reuses it.
     */
    private var secretPhone: String = ""

    companion object {
        @JvmStatic
        fun newInstance(): PasswordFragment {
            val fragment = PasswordFragment()
            return fragment
        }
    }

    /**
     * Clearing "verified" forces a new SMS check in each new fragment instance before a permanent
     * password can be revealed. "show_password" is left as stored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        kv.encode("verified", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.aclink_fragment_password, container, false)
    }

    /**
     * Order matters: setupRefreshLayout calls autoRefresh, and setupRecyclerView assigns adapter,
     * which must already be built by setupListAdapter or the lateinit access throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(R.string.aclink_title_password)
        setupUiProgress()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers use viewLifecycleOwner, so they stop with the view and the synthetic view
        // references they touch stay valid.
        viewModel.keys
            // 观察数据加载结果
            .observe(viewLifecycleOwner, object :
                Observer<Result<ArrayList<DoorAuthDTO>>> {
                override fun onChanged(result: Result<ArrayList<DoorAuthDTO>>) {
                    // A successful result with a null list, or an empty list outside load-more,
                    // shows the empty hint and returns early, before either layout is chosen.
                    if (result.isSuccess) {
                        Timber.i("vvv $result")

                        val arrayList = result.getOrNull()
                        if (arrayList == null || arrayList.isEmpty() && !viewModel.isLoadMore) {
                            uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_password_empty_hint))
                            return
                        }

                        // The single card is chosen only on a fresh load with exactly one entry. A
                        // load-more page holding one item still goes to the list branch.
                        if (arrayList.size == 1 && !viewModel.isLoadMore) {
                            doorAuthDTO = arrayList[0]

                            smart_refresh_layout.finishRefresh()

                            smart_refresh_layout.visibility = View.GONE
                            single_container.visibility = View.VISIBLE
                            single_container.setOnClickListener(object : MildClickListener() {
                                override fun onMildClick(view: View) {
                                    PasswordDetailActivity.actionActivity(
                                        requireContext(),
                                        0,
                                        GsonHelper.toJson(doorAuthDTO)
                                    )
                                }
                            })
                            tv_door_name.text = doorAuthDTO.doorName ?: ""
                            tv_owner_name.text = doorAuthDTO.ownerName ?: ""
                            // A stored "show_password" of true shows the code at once, whatever
                            // the auth type, and leaves the tag and toggle visibilities as the
                            // layout set them.
                            if (kv.decodeBool("show_password", false)) {
                                showPassword()
                            } else {
                                // A null authType or the FOREVER code counts as permanent: the
                                // password starts masked with a toggle. Any other type gets the
                                // temporary tag and a plain password with no toggle.
                                if (doorAuthDTO.authType == null || doorAuthDTO.authType == DoorAuthType.FOREVER.code) {
                                    tv_tag_temp_auth.visibility = View.GONE
                                    tv_toggle_pwd.visibility = View.VISIBLE
                                    hidePassword()
                                } else {
                                    tv_tag_temp_auth.visibility = View.VISIBLE
                                    tv_toggle_pwd.visibility = View.GONE
                                    showPassword()
                                }
                            }
                            tv_toggle_pwd.setOnClickListener(object : MildClickListener() {
                                override fun onMildClick(view: View) {
                                    togglePassword()
                                }
                            })
                            uiProgress.loadingSuccess()
                        } else {
                            // 结束前，初始化状态
                            single_container.visibility = View.GONE
                            smart_refresh_layout.visibility = View.VISIBLE
                            smart_refresh_layout.finishRefresh()

                            // A fresh load replaces the list contents. A load-more page is
                            // appended.
                            if (!viewModel.isLoadMore) {
                                adapter.setNewInstance(arrayList)
                            } else {
                                adapter.addData(arrayList)
                            }

                            // A null nextPageAnchor means no further page, so the footer switches
                            // to the no-more-data state.
                            if (null != viewModel.nextPageAnchor) {
                                smart_refresh_layout.finishLoadMore()
                            } else {
                                smart_refresh_layout.finishLoadMoreWithNoMoreData()
                            }

                            // itemCount is read after the update. An empty load-more page that
                            // follows earlier items still ends in loadingSuccess.
                            if (adapter.itemCount == 0) {
                                uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_password_empty_hint))
                            } else {
                                uiProgress.loadingSuccess()
                            }
                        }
                    } else {
                        val ex = result.exceptionOrNull()
                        Timber.i("%s, %s", ex?.message, ex?.cause?.message)
                        when (ex) {
                            is HttpException -> {
                                Timber.i("%s", ex.statusCode)
                                // Status -3 maps to the blocked screen and -1 to the no-network
                                // screen. Other codes show a full error only when the list is
                                // empty; otherwise only the load-more is marked failed and the
                                // shown items stay.
                                when (ex.statusCode) {
                                    -3 -> uiProgress.networkblocked()
                                    -1 -> uiProgress.networkNo()
                                    else -> {
                                        if (adapter.itemCount == 0) {
                                            uiProgress.error(getString(R.string.load_data_error_2))
                                        } else {
                                            smart_refresh_layout.finishLoadMore(false)
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            })

        // A null response is ignored. A code byte of 1 means the SMS was sent and needs no UI
        // change; anything else shows the server msg, or a fallback text when msg is null.
        codeViewModel.result.observe(viewLifecycleOwner, object :
            Observer<SendVerifyCodeResponse?> {
            override fun onChanged(response: SendVerifyCodeResponse?) {
                response?.let {
                    Timber.i(it.toString())
                    if (it.code != null && it.code == 1.toByte()) {
                        // 发送短信验证码成功
                    } else {
                        // 错误提示
                        showWarningTopTip(response?.msg ?: getString(R.string.aclink_send_fail))
                    }
                }

            }
        })

        // On success the dialog closes, and "verified" lets later toggles skip the dialog until
        // the next onCreate. On failure the dialog goes from state 2, set on confirm, back to
        // state 0, the state it is given when it opens.
        codeViewModel.checkResult.observe(viewLifecycleOwner, object :
            Observer<CheckVerifyCodeResponse?> {
            override fun onChanged(response: CheckVerifyCodeResponse?) {
                response?.let {
                    Timber.i(it.toString())
                    if (it.code != null && it.code == 1.toByte()) {
                        // 校验成功
                        dismissMsgDialog()
                        kv.encode("verified", true)
                        showPassword()
                    } else {
                        // 错误提示
                        showWarningTopTip(response?.msg ?: getString(R.string.aclink_check_fail))
                        dialog.updateState(0)
                    }
                }
            }
        })
    }

    /**
     * isDisplay decides between revealing and hiding. A permanent or untyped password is revealed
     * directly only once "verified" is stored; otherwise the SMS dialog opens first.
     */
    internal fun togglePassword() {
        if (!isDisplay) {
            isDisplay = true
            // 以要求密码类型判断(和永、非永)
            if (doorAuthDTO.authType == null || doorAuthDTO.authType == DoorAuthType.FOREVER.code) {
                // 未通过短信验证时先弹出验证码框
                if (!kv.decodeBool("verified", false)) {
                    showVerifyCodeDialog()
                } else {
                    showPassword()
                }
            } else {
                showPassword()
            }
        } else {
            isDisplay = false
            hidePassword()
        }
    }

    /**
     * A per-instance field that starts false. It is not read from "show_password".
     */
    private var isDisplay = false

    /**
     * Persisting false makes the next single-entry load of a permanent password start masked.
     */
    internal fun hidePassword() {

        tv_password.text = "******"
        tv_toggle_pwd.setImageResource(R.drawable.aclink_entrance_guard_password_hide_icon)
        kv.encode("show_password", false)
    }

    /**
     * Persisting true makes the next single-entry load show the code directly, skipping the
     * auth-type check.
     */
    internal fun showPassword() {

        tv_password.text = doorAuthDTO.newCode
        tv_toggle_pwd.setImageResource(R.drawable.aclink_entrance_guard_password_display_icon)
        kv.encode("show_password", true)
    }

    /**
     * Starts in the loading state over top_layout and smart_refresh_layout before autoRefresh
     * requests the first page.
     */
    private fun setupUiProgress() {
        uiProgress = UiProgress(context, this)
            .attach(top_layout, smart_refresh_layout)
        uiProgress.loading()
    }

    /**
     * Setting the page anchor is the only request trigger used here. A refresh passes null to
     * start from the first page, and a load-more passes the anchor left by the last result.
     */
    private fun setupRefreshLayout() {
        smart_refresh_layout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                viewModel?.setPageAnchor(null)
            }
        })
        smart_refresh_layout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                viewModel?.setPageAnchor(viewModel?.nextPageAnchor)
            }
        })
        // Starts the first load by running the refresh listener above.
        smart_refresh_layout.autoRefresh()
    }

    /**
     * A tap opens the detail screen with the row position and the entry as JSON. The single card
     * passes 0 in the same call.
     */
    private fun setupListAdapter() {
        adapter = PasswordOpenDoorAdapter(arrayListOf())
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                (adapter.getItem(position) as? DoorAuthDTO)?.let {
                    PasswordDetailActivity.actionActivity(
                        requireContext(),
                        position,
                        GsonHelper.toJson(it)
                    )
                }
            }
        })
    }

    /**
     * The divider drawable is asserted non-null, so a missing resource throws here.
     */
    private fun setupRecyclerView() {
        recycler_view.addItemDecoration(DividerItemDecoration(recycler_view.context, RecyclerView.VERTICAL).also {
            val drawable = ContextCompat.getDrawable(recycler_view.context, R.drawable.aclink_divider_transparent_large)!!
            it.setDrawable(drawable)
        })
        recycler_view.layoutManager = LinearLayoutManager(recycler_view.context)
        recycler_view.setHasFixedSize(true)
        recycler_view.adapter = adapter
    }

    /**
     * When the network is blocked, uiProgress calls back to reload from the first page.
     */
    override fun todoAfterNetworkBlocked() {
        viewModel?.setPageAnchor(null)
    }

    /**
     * Only the list view refreshes on resume. A screen showing the single card is not reloaded.
     */
    override fun onResume() {
        super.onResume()

        if (smart_refresh_layout.visibility == View.VISIBLE) {
            smart_refresh_layout.autoRefresh()
        }
    }

    /**
     * Masks an 11-or-more-character phone by keeping the first three characters and everything
     * from index 7. For example, 13812345678 becomes 138****5678. A shorter or blank phone leaves
     * the tip empty and secretPhone unchanged.
     */
    private fun showVerifyCodeDialog() {

        val userInfo: UserInfo = UserInfoCache.getUserInfo()
        val phone = userInfo.phones[0] ?: ""
        var content = ""
        if (!phone.isBlank() && phone.length >= 11) {
            secretPhone = String.format("%1\$s****%2\$s", phone.substring(0, 3), phone.substring(7))
            content = getString(R.string.aclink_password_sms_sent_to, secretPhone)
        }
        // Each call builds and fully resets a fresh dialog, so no input or countdown text carries
        // over from an earlier one.
        dialog = VerifyCodeInputNumberDialog(requireActivity())
        dialog.let {
            // 还原状态
            it.setTitle(R.string.aclink_password_verification_code_hint)
            it.showTip(true)
            it.setTip(content)
            it.setRetryBtnText(R.string.aclink_password_get_verification_code)
            it.setPlaintext(true)
            it.updateState(0)
            it.setShowUnreceivedCode(true)
            it.setOnClickRetryListener(object :
                VerifyCodeInputNumberDialog.OnClickRetryListener {
                override fun onClickRetry() {
                    //重新获取验证码
                    toClickRetry()
                }

                override fun onUnreceivedCode() {
                    showUnreceivedCodeDialog()
                }
            })
            it.setOnConfirmListener(object : OnConfirmListener {
                // Confirm moves the dialog to state 2 before the check. checkResult later
                // dismisses the dialog or returns it to state 0.
                override fun onConfirm(code: String) {
                    //修改状态
                    dialog.updateState(2)
                    //校验验证码
                    codeViewModel.checkVerifyCode(code)
                }
            })
            it.setOnBackListener(object : OnBackListener {
                override fun onBack() {
                    dialog.dismiss()
                }

                override fun onClose() {
                    dialog.dismiss()
                }
            })
        }
        dialog.show()
    }

    private fun showUnreceivedCodeDialog() {
        val sb = SpanUtils()

        with(sb) {
            // secretPhone is assigned only when the phone had at least 11 characters; otherwise it
            // is still empty.
            appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip1, secretPhone))
            appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip2))
            appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip3))
            appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip4))
            appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip5))
        }

        // The message is passed to the dialog as a plain String.
        val message = sb.create().toString()
        val dialog = AlertDialog
            .Builder(requireContext())
            .setTitle(R.string.aclink_password_verification_code_unreceived_hint)
            .setMessage(message)
            .setCancelable(true)
            .setNegativeButton(R.string.aclink_known, null).create()
        dialog.show()
    }

    /**
     * Asks codeViewModel to send a code, then disables retry at once so it can't be pressed again.
     * The timer re-enables it after 60 seconds.
     */
    private fun toClickRetry() {
        codeViewModel.refresh(true)
        dialog.setRetryEnabled(false)
        updateTimer()
    }

    /**
     * 更新倒计时
     */
    private fun updateTimer() {
        // If isFinishing is true the countdown doesn't start, and the retry button stays disabled.
        if (isFinishing) {
            return
        }
        timer.start()
    }

    /**
     * Called only after a passed check, so it closes the dialog instance that was verified.
     */
    private fun dismissMsgDialog() {
        dialog.dismiss()
    }

    /**
     * The empty state needs no extra action after uiProgress shows it.
     */
    override fun todoAfterEmpty() {}

    /**
     * The error state likewise needs no extra action.
     */
    override fun todoAfterError() {}
}
