/*
 * Shows a user's access QR keys, picking a gallery or a list layout by how many keys a single load
 * returns. The activity-scoped view model is asked for keys once the activity exists, and one
 * result is observed. That result switches the UiProgress overlay to loading, empty, error or
 * success, and swaps a child fragment into the content area. While the gallery is used, the window
 * is forced to full brightness. The saved system brightness is put back when the fragment is
 * hidden.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode

import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.load.HttpException
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.common.AclinkQrDisplayType
import com.taltevo.android.vendor.module.aclink.main.qrcode.util.observeOnce
import com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel.QRCodeViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import timber.log.Timber

class QRCodeFragment: BaseFragment(), UiProgress.Callback {

    /**
     * Scoped to the host activity, so other fragments in the same activity get this same view
     * model instance.
     */
    private val viewModel: QRCodeViewModel by activityViewModels()
    /**
     * Lazy, so later replace transactions reuse the same gallery instance.
     */
    private val qrGalleryFragment: QRCodeGalleryFragment by lazy { QRCodeGalleryFragment.newInstance() }
    private val qrListFragment: QRCodeListFragment by lazy {  QRCodeListFragment() }

    private lateinit var uiProgress: UiProgress

    /**
     * System brightness on a 0..255 scale, read just before the gallery forces full brightness. It
     * stays 0 if it was never read or the setting was missing.
     */
    private var screenBrightness = 0
    /**
     * True unless the arguments carry KEY_INDEX as false; it picks toolbar mode in onViewCreated.
     */
    private var index = false
    private var displayName: String = ""

    companion object {
        private const val KEY_INDEX = "key_index"

        private const val INTENT_VIEW_TYPE = "view_type"
        private const val INTENT_LIGHT_TYPE = "light_type"

        @JvmStatic
        fun newInstance(displayType: AclinkQrDisplayType, highlight: Int): QRCodeFragment {
            val fragment = QRCodeFragment()
            // Stores the display type as a JSON string and the highlight as an int.
            val args = bundleOf(
                INTENT_VIEW_TYPE to GsonHelper.toJson(displayType),
                INTENT_LIGHT_TYPE to highlight
            )
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A bundle without KEY_INDEX leaves index true, and a missing displayName becomes an
            // empty string.
            index = arguments?.getBoolean(KEY_INDEX,true) ?: true
            displayName = arguments?.getString("displayName","") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.aclink_fragment_qr, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The overlay must be attached before any loading or result call below, because those
        // calls all go through uiProgress.
        uiProgress = UiProgress(context, this).attach(requireView().findViewById(R.id.root), requireView().findViewById(R.id.content))
        uiProgress.loading()
        if (index){
            // Top padding of the status bar height keeps the visible toolbar clear of the status
            // bar.
            view.setPadding(0,DensityUtils.getStatusBarHeight(activity),0,0)
            requireView().findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
            requireView().findViewById<Toolbar>(R.id.toolbar).title = displayName
        }else{
            requireView().findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
            setTitle(R.string.aclink_title_qr)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The request starts before the observer is attached, and observeOnce handles only one
        // emitted result.
        viewModel.pullUp()

        viewModel.result.observeOnce(viewLifecycleOwner, Observer {
            Timber.i(it.toString())
            if (it.isSuccess) {
                val response = it.getOrNull()
                val codeBeans = arrayListOf<Any>()
                // The response is treated as empty when it is null, has no inner response, or
                // prints as "{}"; then no UI state is changed.
                if (response != null && response.response  != null && response.toString() != "{}") {
                    // Keys are collected in a fixed order: wgMixKey, mixKey, then all topKeys,
                    // then all keys. For example, a mixKey plus three keys gives 4 entries and the
                    // gallery, while a fifth gives the list.
                    response.response.wgMixKey?.let { codeBeans.add(it) }
                    response.response.mixKey?.let { codeBeans.add(it) }
                    response.response.topKeys?.let { codeBeans.addAll(it) }
                    response.response.keys?.let { codeBeans.addAll(it) }
                    // Up to four keys are shown as a gallery, more as a list
                    when (codeBeans.size) {
                        0 -> {
                            // The empty hint is shown only on the first page.
                            if (viewModel.isFirstPage()){
                                uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_qr_empty_hint))
                            }
                        }
                        in 1..4 -> {
                            viewModel.setIsGallery(true)
                            // commitAllowingStateLoss does not throw if the result arrives after
                            // the state was saved, but the transaction may then be lost.
                            childFragmentManager.beginTransaction().replace(R.id.content,qrGalleryFragment).commitAllowingStateLoss()
                            uiProgress.loadingSuccess()
                            // The current system brightness is saved before full brightness is
                            // applied, so onHiddenChanged can restore it.
                            getScreenBrightness()
                            setScreenBrightness(255f)
                        }
                        else -> {
                            viewModel.setIsGallery(false)
                            childFragmentManager.beginTransaction().replace(R.id.content,qrListFragment).commitAllowingStateLoss()
                            uiProgress.loadingSuccess()
                        }
                    }
                }
            } else {
                val throwable = it.exceptionOrNull()
                Timber.i("%s, %s", throwable?.message, throwable?.cause?.message)
                // Only HttpException failures update the overlay; any other failure leaves it in
                // the loading state.
                if (throwable != null && throwable is HttpException) {
                    val statusCode = throwable.statusCode
                    when(statusCode){
                        -3 -> uiProgress.networkblocked()
                        -1 -> uiProgress.networkNo()
                        else -> uiProgress.error(getString(R.string.load_data_error_2))
                    }
                }
            }
        })


    }

    override fun todoAfterNetworkBlocked() {
        // Retry for the network-blocked state, which calls pullUp with a null argument.
        viewModel.pullUp(null)
    }

    override fun todoAfterEmpty() {

    }

    override fun todoAfterError() {

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Timber.i(hidden.toString())
        // Brightness is changed only when the gallery layout is in use: full when shown, the saved
        // value when hidden.
        viewModel.isGallery().observe(viewLifecycleOwner, Observer {
            if (it){
                if (!hidden){
                    setScreenBrightness(255f)
                }else{
                    setScreenBrightness(screenBrightness.toFloat())
                }
            }
        })
        
    }


    // Maps a 0..255 brightness onto the window's 0..1 range
    private fun setScreenBrightness(brightness: Float) {
        val lp = activity?.window?.attributes
        // For example, 255 gives 1.0 and 128 gives about 0.502.
        lp?.screenBrightness = brightness * (1f / 255f)
        activity?.let {
            // The changed attributes are assigned back to the window so it applies the new
            // brightness.
            it.window?.attributes = lp
        }
    }

    private fun getScreenBrightness() {
        try {
            // If the setting is missing, getInt throws and screenBrightness keeps its previous
            // value.
            screenBrightness = Settings.System.getInt(context?.contentResolver, Settings.System.SCREEN_BRIGHTNESS)

        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }

    }


}
