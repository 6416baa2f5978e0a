/*
 * Screen for looking up a user by phone number before face entry. The number comes from typing or
 * from a "phone" event on LiveEventBus. Two debounced text flows split it by length: below 11
 * characters they reset the screen, and exactly 11 goes to FaceEntryViewModel.watch. Results
 * return through LiveData: failures become a top tip, and user records go to FaceUserObserver,
 * which switches between the normal(), active() and error() states here.
 */
package com.taltevo.android.vendor.module.aclink.admin.face

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.taltevo.aclink.rest.aclink.FindUserByPhoneRestResponse
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.sdk.widget.CleanableEditText
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.utils.TintUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.base.ImmersionFragment
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.components.ImmersionOwner
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import reactivecircus.flowbinding.android.widget.textChanges

class FaceEntryFragment: ImmersionFragment(), ImmersionOwner {

    /**
     * Scoped to this fragment, so it outlives configuration changes but not the fragment itself.
     */
    private val viewModel: FaceEntryViewModel by viewModels<FaceEntryViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.aclink_face_entry_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast needs an AppCompatActivity host; any other host throws ClassCastException here.
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        supportActionBar.setDisplayHomeAsUpEnabled(true)
        supportActionBar.setDisplayShowHomeEnabled(false)
        supportActionBar.setDisplayShowTitleEnabled(true)
        setTitle("用户人脸录入")
        setActionBarBackgroundColor(Color.WHITE)
        //更改下提示信息为仅用于当前项目
        view.findViewById<TextView>(R.id.tv_current_project).text = "仅用于${CommunityHelper.getCommunityName()}"

        //设置左图标
        val drawable = TintUtils.tintDrawableRes(requireContext(), R.drawable.ic_network_disable, R.color.sdk_color_134);
        // Places the tinted icon at the start of the project hint, using the drawable's intrinsic
        // size.
        view.findViewById<TextView>(R.id.tv_current_project).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A number posted under "phone" is written into the field, so it goes through the same
        // length flows as typed text; viewLifecycleOwner stops delivery once the view is
        // destroyed.
        LiveEventBus.get("phone", String::class.java).observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(t: String?) {
                requireView().findViewById<CleanableEditText>(R.id.et_phone).setText(t)
            }

        })
        viewModel.refresh(true)
        viewModel.uploadIntro.observe(viewLifecycleOwner, FaceNoticeObserver<String>(this))
        requireView().findViewById<CleanableEditText>(R.id.et_phone).isActivated = true
        //如果输入长度小于11位，显示normal
        requireView().findViewById<CleanableEditText>(R.id.et_phone).textChanges(true).filter { it.length < 11 }.debounce(300).onEach {
            requireView().findViewById<SubmitMaterialButton>(R.id.btn_upload).updateState(0)
            requireView().findViewById<TextView>(R.id.tv_error).text = ""
            normal()
        }.launchIn(viewLifecycleOwner.lifecycleScope);
        //如果输入长度等于11位，交给viewModel处理
        requireView().findViewById<CleanableEditText>(R.id.et_phone).textChanges(true).filter { it.length == 11 }.debounce(300).onEach {
            // Re-reads and trims the field instead of using the emitted value, so the number sent
            // is what the field holds after the debounce.
            val phone = requireView().findViewById<CleanableEditText>(R.id.et_phone).text?.trim().toString()
            viewModel.watch(phone)
        }.launchIn(viewLifecycleOwner.lifecycleScope);

        // Only failures act here: a non-blank message becomes a warning tip and a blank one is
        // dropped; successful results are ignored by this observer.
        viewModel.getFindUserResult().observe(viewLifecycleOwner, object : Observer<Result<FindUserByPhoneRestResponse>> {
            override fun onChanged(t: Result<FindUserByPhoneRestResponse>) {
                if (t.isFailure) {
                    val message = t.exceptionOrNull()?.message;
                    if (!message.isNullOrBlank()) {
                        showWarningTopTip(t.exceptionOrNull()?.message
                            ?: null)
                    }
                    return
                }
            }
        })
        viewModel.getUser().observe(viewLifecycleOwner, FaceUserObserver<FindUserByPhoneResponseAlias>(this))
    }


    /**
     * Neutral state: field activated, error text hidden, upload button set to 0, as in error().
     */
    fun normal() {
        requireView().findViewById<CleanableEditText>(R.id.et_phone).isActivated = true
        requireView().findViewById<TextView>(R.id.tv_error).visibility = View.GONE
        requireView().findViewById<SubmitMaterialButton>(R.id.btn_upload).updateState(0)
    }

    /**
     * The only state that passes 1 to the upload button; FaceUserObserver calls it for status 1.
     */
    fun active() {
        requireView().findViewById<CleanableEditText>(R.id.et_phone).isActivated = true
        requireView().findViewById<TextView>(R.id.tv_error).visibility = View.GONE
        requireView().findViewById<SubmitMaterialButton>(R.id.btn_upload).updateState(1)
    }

    /**
     * Shows tv_error, whose text the caller must set before calling.
     */
    fun error() {
        requireView().findViewById<CleanableEditText>(R.id.et_phone).isActivated = false
        requireView().findViewById<TextView>(R.id.tv_error).visibility = View.VISIBLE
        requireView().findViewById<SubmitMaterialButton>(R.id.btn_upload).updateState(0)
    }


    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
    }

}

private typealias FindUserByPhoneResponseAlias = com.taltevo.aclink.rest.aclink.FindUserByPhoneResponse
