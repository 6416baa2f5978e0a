/*
 * Shows a door password in a bottom sheet, one digit per box, and lets the user refresh it or
 * re-sync it. onCreate copies the door auth that the activity-shared KeyViewModel holds into this
 * fragment's own PasswordDetailViewModel and passes its id to setAuthId. onActivityCreated then
 * observes that view model's LiveData, bound to viewLifecycleOwner. newCode redraws the digits,
 * and isAuditSuccess picks either the success layout or the pending-sync layout. result and
 * updateResult report failures through TopTip, and userKeyInfo replaces the stored DoorAuthDTO.
 * The layout-switching helpers look up views with requireView(), so they only work while the
 * dialog's view exists.
 */
package com.taltevo.android.vendor.module.aclink.main.password

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoResponse
import com.taltevo.aclink.rest.aclink.yunding.YunDingUpdateCodeResponse
import com.taltevo.aclink.rest.aclink.yunding.YundingUpdateCodeRestResponse
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.key.KeyViewModel
import com.taltevo.android.vendor.module.aclink.main.password.viewmodel.PasswordDetailViewModel
import com.taltevo.rest.common.TrueOrFalseFlag
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

class PasswordBottomDialog: BottomSheetDialogFragment() {

    /**
     * Scoped to the host activity, so this reads the same door auth that the activity's other
     * screens selected.
     */
    private val keyViewModel: KeyViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so each dialog instance gets its own password state.
     */
    private val viewModel: PasswordDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Aclink_BottomSheetDialog)
        // The "data" argument is only logged. It falls back to an empty string when the key is
        // absent.
        val data = arguments?.getString("data", "")
        Timber.i(data ?: "")
        val doorAuthLiteDTO = keyViewModel.doorAuthLiteDTO
        // Each field gets a fallback, so a missing doorAuthLiteDTO yields id 0 and empty codes
        // instead of nulls.
        val dto = DoorAuthDTO().apply {
            id = doorAuthLiteDTO?.id ?: 0L
            oldCode = doorAuthLiteDTO?.oldCode?: ""
            newCode = doorAuthLiteDTO?.newCode?: ""
        }
        viewModel.doorAuthDTO = dto
        viewModel.setAuthId(dto.id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.aclink_fragment_dialog_password_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_cancel).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(view: View) {
               dismiss()
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.newCode.observe(viewLifecycleOwner, object: Observer<String> {
            override fun onChanged(t: String?) {
                // A null or blank code leaves the digits already on screen untouched.
                if (!t.isNullOrBlank()) {
                    // The container is cleared first so that a repeated emission replaces the
                    // digits instead of appending to them.
                    requireView().findViewById<LinearLayout>(R.id.password_container).removeAllViews()
                    val inflater = LayoutInflater.from(context)
                    // Example: "4821" inflates four 56dp-tall boxes. The first three get an 8dp
                    // right margin and the last gets 0, so the row has no trailing gap.
                    for (i in 0..t.length - 1) {
                        val passwordText = inflater.inflate(R.layout.aclink_layout_password_text, null)
                        val tv = passwordText as? TextView
                        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 56f))
                        if (i != t.length - 1) {
                            params.rightMargin = DensityUtils.dp2px(context, 8f)
                        } else {
                            params.rightMargin = 0
                        }
                        params.gravity = Gravity.CENTER
                        tv?.text = t[i].toString()

                        requireView().findViewById<LinearLayout>(R.id.password_container).addView(tv, params)
                    }
                }
            }

        })

        // first means the audit passed and wins over second. When both are false or the pair is
        // null, the layout is left unchanged.
        viewModel.isAuditSuccess.observe(viewLifecycleOwner, object : Observer<Pair<Boolean, Boolean>> {
            override fun onChanged(pair: Pair<Boolean, Boolean>?) {
                Timber.i("${pair?.first}, ${pair?.second}")
                if (pair?.first == true) {
                    //说明审核成功了
                    showSuccess()
                } else if (pair?.second == true) {
                    //待同步
                    showSync()
                }
            }
        })

        viewModel.result.observe(viewLifecycleOwner, object: Observer<Result<YundingUpdateCodeRestResponse>> {
            override fun onChanged(t: Result<YundingUpdateCodeRestResponse>?) {
                // Only failed results are handled. A success produces no UI here.
                t?.takeIf { it.isFailure }?.run {
                    val throwable = exceptionOrNull()
                    Timber.i("%s, %s", throwable?.message, throwable?.cause?.message)
                    // Only HttpException failures raise a TopTip. Any other throwable is just
                    // logged.
                    if (throwable is HttpException) {
                        // -1 shows the load_no_network message, -3 shows load_overtime_network,
                        // and every other code shows the generic load_data_error_2.
                        when (throwable.statusCode) {
                            -1 -> {
                                val param = TopTip.Param()
                                param.style = 1
                                param.message = getString(R.string.load_no_network)
                                TopTip.show(activity, param)
                            }
                            -3 -> {
                                val param = TopTip.Param()
                                param.style = 1
                                param.message = getString(R.string.load_overtime_network)
                                TopTip.show(activity, param)
                            }
                            else -> {
                                val param = TopTip.Param()
                                param.style = 1
                                param.message = getString(R.string.load_data_error_2)
                                TopTip.show(activity, param)
                            }
                        }
                    }
                }
            }

        })

        viewModel.updateResult.observe(viewLifecycleOwner, object: Observer<YunDingUpdateCodeResponse> {
            override fun onChanged(t: YunDingUpdateCodeResponse?) {
                // A null response or a null status is ignored, as is any status matching neither
                // flag code.
                if (t != null && t.status != null) {
                    // A FALSE status shows the server's errorMsg, but only when it is non-empty.
                    if (t.status == TrueOrFalseFlag.FALSE.code) {
                        if (t.errorMsg != null && t.errorMsg?.isNotEmpty() == true) {
                            Timber.i(t.errorMsg)
                            val param = TopTip.Param()
                            param.style = 1
                            param.message = t.errorMsg
                            TopTip.show(activity, param)
                        }
                    } else if (t.status == TrueOrFalseFlag.TRUE.code) {
                        //出申请成功，待审核
                        viewModel.setAuthId(keyViewModel.doorAuthLiteDTO?.id ?: 0L)
                    }
                }

            }
        })

        // Only the validity, status and code fields are copied into a fresh DoorAuthDTO. id is not
        // set here, and a response without codeInfo keeps the previous DTO.
        viewModel.userKeyInfo.observe(viewLifecycleOwner, object: Observer<GetUserKeyInfoResponse> {
            override fun onChanged(t: GetUserKeyInfoResponse?) {
                t?.let {
                    it.codeInfo?.let {
                        viewModel.doorAuthDTO = DoorAuthDTO().apply {
                            validFromMs = it.validFromMs
                            validEndMs = it.validEndMs
                            status = it.status
                            codeStatus = it.codeStatus
                            newCode = it.newCode
                            oldCode = it.oldCode
                        }
                    }
                }
            }

        })
    }

    /**
     * Switches to the approved layout: the tip text changes, the original-password link and the
     * refresh button are hidden, and the tappable refresh row is shown.
     */
    private fun showSuccess() {
        requireView().findViewById<TextView>(R.id.tv_tips).text = getString(R.string.aclink_password_open_tips)
        requireView().findViewById<TextView>(R.id.tv_show_original_pwd).visibility = View.GONE
        requireView().findViewById<SubmitMaterialButton>(R.id.btn_refresh).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.refresh_container).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.refresh_container).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // Spins the refresh icon 719 degrees over 800 ms at constant speed while the
                // request is made.
                requireView().findViewById<ImageView>(R.id.iv_refresh).animate().rotationBy(719f).setDuration(800).setInterpolator(LinearInterpolator()).start()
                val param = TopTip.Param()
                param.message = getString(R.string.aclink_password_update_request_msg)
                TopTip.show(activity, param)
                // Uses the id the view model currently holds, or 0 when authId has no value yet.
                viewModel.refresh(true, viewModel.authId.value ?: 0L)
            }

        })
    }

    /**
     * Holds the most recently shown original-password dialog.
     */
    internal var originalPwdBottomDialogFragment: ShowOriginalPasswordBottomDialogFragment? = null
    /**
     * Switches to the pending-sync layout: the refresh button is shown instead of the refresh row.
     * The original-password link appears only while oldCode holds a non-blank value.
     */
    private fun showSync() {
        requireView().findViewById<TextView>(R.id.tv_tips).text = getString(R.string.aclink_password_sync_tips)
        requireView().findViewById<SubmitMaterialButton>(R.id.btn_refresh).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.refresh_container).visibility = View.GONE
        viewModel.oldCode.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(t: String?) {
                if (!t.isNullOrBlank()) {
                    requireView().findViewById<TextView>(R.id.tv_show_original_pwd).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_show_original_pwd).setOnClickListener(object : MildClickListener() {
                        override fun onMildClick(v: View?) {
                            // Each click builds a new dialog from the old code received in this
                            // emission and shows it in the child fragment manager.
                            originalPwdBottomDialogFragment = ShowOriginalPasswordBottomDialogFragment.newInstance(t)
                            originalPwdBottomDialogFragment?.show(childFragmentManager, "original_password")
                        }

                    })
                } else {
                    requireView().findViewById<TextView>(R.id.tv_show_original_pwd).visibility = View.GONE
                }
            }
        })

        requireView().findViewById<SubmitMaterialButton>(R.id.btn_refresh).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // The button's state is set to 2 before the request is sent again.
                requireView().findViewById<SubmitMaterialButton>(R.id.btn_refresh).updateState(2)
                // The request reuses keyViewModel's id, not viewModel.authId, and falls back to 0.
                viewModel.setAuthId(keyViewModel.doorAuthLiteDTO?.id ?: 0L)
            }

        })
    }

    companion object {
        /**
         * The string is stored under "data", which is the key onCreate reads back.
         */
        @JvmStatic
        fun newInstance(data: String) : PasswordBottomDialog =
            PasswordBottomDialog().apply {
                arguments = bundleOf("data" to data)
            }
    }

}
