/*
 * Shows one door-access QR key as a page of a gallery, colouring its card by the page position and
 * drawing the key's QR code and door details. newInstance puts the position and a JSON-encoded
 * DoorAccessQRKeyDTO into the arguments. onCreate reads the position, and onViewCreated sizes the
 * image and sets the background from it. onActivityCreated then parses the key, hands it to
 * QRCodeDetailViewModel and observes that view model's LiveData to fill the views. A refresh
 * happens when the user taps the refresh area or when LiveDataTimerViewModel ticks; both spin the
 * icon and call viewModel.refresh(true).
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.TintUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.qrcode.util.QRCodeUtil
import com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel.LiveDataTimerViewModel
import com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel.QRCodeDetailViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import kotlinx.android.synthetic.main.aclink_gallery_qr.*
import timber.log.Timber

class QRCodeGalleryItemFragment : BaseFragment() {

    /**
     * Index into resIds, so it must be 0 to 3; any other value makes resIds[position] throw in
     * onViewCreated.
     */
    private var position = 0

    private val viewModel by viewModels<QRCodeDetailViewModel>()

    private val timerViewModel by viewModels<LiveDataTimerViewModel>()

    /**
     * One lazily created sheet reused for every tap, so its isAdded check can stop a second show
     * while it is open.
     */
    private val dialogFragment by lazy { UnionQRCodeBottomSheetDialogFragment() }

    /**
     * Assigned only in onActivityCreated; the observers and click listeners read it after that,
     * and reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var doorAccessQRKeyDTO: DoorAccessQRKeyDTO

    /**
     * Card backgrounds picked by position, four in all.
     */
    private val resIds = listOf(
        R.drawable.aclink_bg_bluetooth_item_green_flat_with_shadow,
        R.drawable.aclink_bg_bluetooth_item_blue_flat_with_shadow,
        R.drawable.aclink_bg_bluetooth_item_purple_flat_with_shadow,
        R.drawable.aclink_bg_bluetooth_item_orange_flat_with_shadow
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to page 0 when there are no arguments or no "position" key.
        position = arguments?.getInt("position", 0)?:0
        Timber.i(position.toString())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.aclink_gallery_qr, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The QR image is kept square at a third of the screen height; for example, a 1920 px
        // display gives 640 × 640.
        val height = DensityUtils.displayHeight(context) / 3
        val params = iv_QR.layoutParams
        params.height = height
        params.width = height
        refresh_container.setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View) {
                // A spin of 719 degrees, just under two full turns, using the animator's default
                // duration.
                iv_refresh.animate().rotationBy(719f).setInterpolator(LinearInterpolator()).start()
                viewModel.refresh(true)
            }
        })
        // Here container is the layout's view of that id, not an onCreateView parameter.
        container.setBackgroundResource(resIds[position])
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A missing "data" argument becomes an empty string before parsing.
        val jsonStr = arguments?.getString("data", "")?:""
        doorAccessQRKeyDTO = GsonHelper.fromJson(jsonStr, DoorAccessQRKeyDTO::class.java)
        viewModel.setDoorAccessQRKeyDTO(doorAccessQRKeyDTO)

        // Spins the refresh icon for 1 s while the first QR code loads.
        iv_refresh.animate().rotationBy(719f).setDuration(1000L).setInterpolator(LinearInterpolator()).start()
        viewModel.qrCode.observe(viewLifecycleOwner, Observer {
            // The pair's first flag picks Base64 image decoding; otherwise second is drawn as
            // plain QR content.
            if (it.first) {
                QRCodeUtil.displayBase64QRImage(iv_QR, it.second)
            } else {
                QRCodeUtil.displayQRImage(iv_QR, it.second)
            }
        })

        // Union keys show the name with a white "all in one" tag that opens the union bottom
        // sheet, hide the owner, and show a button listing the key's supported auths.
        viewModel.isWeiGenUnion.observe(viewLifecycleOwner, Observer { isWeiGenUnion ->
            if (isWeiGenUnion) {
                // Uses doorName when doorDisplayName is empty according to Utils.isNullString.
                tv_ac_name.text = if (Utils.isNullString(doorAccessQRKeyDTO.doorDisplayName)) {
                    doorAccessQRKeyDTO.doorName
                } else {
                    doorAccessQRKeyDTO.doorDisplayName
                }
                // mutate() gives this drawable its own state, so tinting it white leaves other
                // users of the resource unchanged.
                val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.aclink_all_in_one_tag)?.mutate()
                val tintColor = ContextCompat.getColor(requireContext(), R.color.sdk_color_white)
                val tempDrawable = TintUtils.tintDrawable(drawable, tintColor)
                tv_ac_name.setCompoundDrawablesWithIntrinsicBounds(null, null, tempDrawable, null)

                // A negative right padding of 5 dp pulls the trailing tag closer to the view's
                // edge.
                tv_ac_name.setPadding(0, 0, -DensityUtils.dp2px(requireContext(), 5f), 0)

                tv_ac_name.setOnClickListener(object : MildClickListener() {
                    override fun onMildClick(v: View) {
                        if (dialogFragment.isAdded) return
                        dialogFragment.show(childFragmentManager, "dialog")
                    }
                })

                tv_owner_name.visibility = View.GONE
                btn_view.visibility = View.VISIBLE
                btn_view.setOnClickListener(object : MildClickListener() {
                    override fun onMildClick(v: View) {
                        val doorAuthLiteDTOs = doorAccessQRKeyDTO.supportAuths
                        // Does nothing when the key lists no supported auths, so QRKeysActivity
                        // always gets a non-empty JSON list.
                        if (doorAuthLiteDTOs == null
                            || doorAuthLiteDTOs.isEmpty()) {
                            return
                        }
                        QRKeysActivity.actionActivity(requireContext(), GsonHelper.toJson(doorAccessQRKeyDTO.supportAuths))
                    }
                })
            }
        })

        // Same layout as the isWeiGenUnion branch, driven by a separate flag.
        viewModel.isZuoLinUnion.observe(viewLifecycleOwner, Observer { isZuoLinUnion ->
            if (isZuoLinUnion) {
                tv_ac_name.text = if (Utils.isNullString(doorAccessQRKeyDTO.doorDisplayName)) {
                    doorAccessQRKeyDTO.doorName
                } else {
                    doorAccessQRKeyDTO.doorDisplayName
                }
                val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.aclink_all_in_one_tag)?.mutate()
                val tintColor = ContextCompat.getColor(requireContext(), R.color.sdk_color_white)
                val tempDrawable = TintUtils.tintDrawable(drawable, tintColor)
                tv_ac_name.setCompoundDrawablesWithIntrinsicBounds(null, null, tempDrawable, null)

                tv_ac_name.setPadding(0, 0, -DensityUtils.dp2px(requireContext(), 5f), 0)

                tv_ac_name.setOnClickListener(object : MildClickListener() {
                    override fun onMildClick(v: View) {
                        if (dialogFragment.isAdded) return
                        dialogFragment.show(childFragmentManager, "dialog")
                    }
                })

                tv_owner_name.visibility = View.GONE
                btn_view.visibility = View.VISIBLE
                btn_view.setOnClickListener(object : MildClickListener() {
                    override fun onMildClick(v: View) {
                        val doorAuthLiteDTOs = doorAccessQRKeyDTO.supportAuths
                        if (doorAuthLiteDTOs == null
                            || doorAuthLiteDTOs.isEmpty()) {
                            return
                        }
                        QRKeysActivity.actionActivity(requireContext(), GsonHelper.toJson(doorAccessQRKeyDTO.supportAuths))
                    }
                })
            }
        })

        // Non-union keys drop the tag drawable and the bottom-sheet behaviour has no trigger here.
        viewModel.isNotUnion.observe(viewLifecycleOwner, Observer { isNotUnion ->
            if (isNotUnion!!) {
                tv_ac_name.text = if (Utils.isNullString(doorAccessQRKeyDTO.doorDisplayName)) {
                    doorAccessQRKeyDTO.doorName
                } else {
                    doorAccessQRKeyDTO.doorDisplayName
                }
                tv_ac_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)


                // The owner line is shown only when ownerName is non-empty.
                if (!doorAccessQRKeyDTO.ownerName.isNullOrEmpty()) {
                    tv_owner_name.text = doorAccessQRKeyDTO.ownerName
                    tv_owner_name.visibility = View.VISIBLE
                } else {
                    tv_owner_name.visibility = View.GONE
                }

                // INVISIBLE rather than GONE, so the button's space stays and the layout does not
                // shift between key types.
                btn_view.visibility = View.INVISIBLE
            }
        })

        viewModel.isTempAuth.observe(viewLifecycleOwner, Observer { isTempAuth ->
            if (isTempAuth == null) return@Observer
            // A null value was skipped above; true shows the temporary-authorisation label.
            if (isTempAuth) {
                tv_auth_type.visibility = View.VISIBLE
            } else {
                tv_auth_type.visibility = View.GONE
            }
        })

        // Each timer tick triggers a QR code refresh
        timerViewModel.elapsedTime?.observe(viewLifecycleOwner, Observer {
            // The synthetic lookup can yield null when the view is absent; performClick reuses the
            // refresh listener, so a tick both spins the icon and calls refresh(true).
            if (refresh_container != null) {
                refresh_container.performClick()
            }
        })

        // Each non-null key emitted by refresh() replaces the view model's key; the fragment's own
        // doorAccessQRKeyDTO field keeps the copy parsed from arguments.
        viewModel.refresh().observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            viewModel.setDoorAccessQRKeyDTO(it)
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(position: Int, data: String): QRCodeGalleryItemFragment {
            return QRCodeGalleryItemFragment().apply {
                arguments = bundleOf(
                    "position" to position,
                    "data" to data
                )
            }
        }
    }
}
