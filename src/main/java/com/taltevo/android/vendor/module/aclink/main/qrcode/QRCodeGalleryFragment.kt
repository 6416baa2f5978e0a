/*
 * Shows the user's door-access QR keys as swipeable pages with a dot indicator, and warns when the
 * device clock is off. Keys come from the activity-scoped QRCodeViewModel's result LiveData. Each
 * emission is flattened into one list in a fixed order: wgMixKey, mixKey, topKeys, then keys. An
 * UpdateEvent from EventBus, subscribed from onCreate to onDestroy, asks the view model to reload.
 * Each onResume fetches a remote timestamp off the main thread; a drift of three minutes or more
 * shows tv_time_exception, and tapping it opens the system date settings.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode

import android.content.Intent
import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.key.event.UpdateEvent
import com.taltevo.android.vendor.module.aclink.main.qrcode.adapter.QRCodeGalleryAdapter
import com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel.QRCodeViewModel
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import java.io.IOException
import kotlin.io.use
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * 卡包 图库
 */
class QRCodeGalleryFragment : BaseFragment(), UiProgress.Callback {

    /**
     * activityViewModels() scopes the model to the host activity, so this fragment shares the
     * instance and its result with other fragments of that activity.
     */
    private val viewModelLazy: QRCodeViewModel by activityViewModels()

    private val client = OkHttpClient()

    companion object {

        @JvmStatic
        fun newInstance(): QRCodeGalleryFragment {
            return QRCodeGalleryFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.aclink_fragment_qr_gallery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ViewPager2>(R.id.pager).apply {
            offscreenPageLimit = 1
            val pageMarginPx =
                resources.getDimensionPixelOffset(R.dimen.aclink_pageMargin)
            val offsetPx = resources.getDimensionPixelOffset(R.dimen.aclink_offset)
            setPageTransformer { page, position ->
                var viewPager = page.parent.parent as ViewPager2
                // Neighbouring pages are pulled toward the centre so their edges peek in: with
                // offsetPx 20 and pageMarginPx 10, the page at position 1 moves by -50 px and the
                // page at -1 moves by +50 px.
                val offset = position * -(2 * offsetPx + pageMarginPx)
                if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    // In right-to-left layouts the page order is mirrored, so the sign is flipped
                    // to keep pages pulled inward.
                    if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        page.translationX = -offset
                    } else {
                        page.translationX = offset
                    }
                } else {
                    page.translationY = offset
                }
            }
        }

        requireView().findViewById<TextView>(R.id.tv_time_exception).apply {
            setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View?) {
                    try {
                        // If no activity can open the date settings, the exception is caught and
                        // the tap does nothing.
                        val intent = Intent(android.provider.Settings.ACTION_DATE_SETTINGS)
                        startActivity(intent)
                    } catch (ex: Exception) {
                    }
                }
            })
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, and a
        // recreated view gets the latest value again.
        viewModel.result.observe(viewLifecycleOwner, Observer {
            it.onSuccess {
                // Only a non-null result with a response rebuilds the pager; other results leave
                // the current pages as they are.
                if (it != null && it.response != null && it.toString() != "{}") {
                    val dataList = ArrayList<DoorAccessQRKeyDTO>()
                    // wgMixKey
                    it.response.wgMixKey?.let {
                        dataList.add(it)
                    }
                    // mixKey
                    it.response.mixKey?.let {
                        dataList.add(it)
                    }
                    // topKeys
                    if (!it.response.topKeys.isNullOrEmpty()) {
                        dataList.addAll(it.response.topKeys)
                    }
                    // keys
                    if (!it.response.keys.isNullOrEmpty()) {
                        dataList.addAll(it.response.keys)
                    }
                    Timber.i("keys: ${dataList.size}")

                    requireView().findViewById<ViewPager2>(R.id.pager).apply {
                        // A new adapter is built for each emission, so every reload replaces all
                        // pages with the newly merged list.
                        adapter = QRCodeGalleryAdapter(this@QRCodeGalleryFragment, dataList)
                        Timber.i("pager currentItem")
                        offscreenPageLimit = 1
                    }
                    requireView().findViewById<DotsIndicator>(R.id.indicator).apply {
                        // The indicator is bound after the adapter is set, so its dot count
                        // matches the new list.
                        setViewPager2(requireView().findViewById<ViewPager2>(R.id.pager))
                    }
                }
            }
        }
        )
    }

    override fun onResume() {
        super.onResume()
        var timeStampUrl: String = "http://api.m.taobao.com/rest/api3.do?api=mtop.common.getTimestamp";
        val request = Request.Builder()
            .url(timeStampUrl)
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Timber.e(e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    // A non-2xx status ends the callback by throwing; use still closes the
                    // response first.
                    if (!response.isSuccessful) throw IOException("Unexpected code $response")

                    var result: String = response.body?.string() ?: ""
                    Timber.i(result)
                    if (result.isNotEmpty()) {
                        try {
                            var jsonObject: JSONObject = JSONObject(result);
                            var dataObject: JSONObject? = jsonObject.optJSONObject("data");
                            // Only a missing data object falls back to local time, which gives a
                            // drift of 0 and hides the label. If data exists without t, optLong
                            // returns 0, which counts as drifted.
                            var timeStamp: Long = dataObject?.optLong("t") ?: System.currentTimeMillis()
                            Timber.i("${timeStamp}, ${System.currentTimeMillis()}, ${System.currentTimeMillis() - timeStamp}")
                            // Example: server time 1,000,000 ms and local time 1,200,000 ms differ
                            // by 200,000 ms, which is at least 180,000, so the label is shown.
                            if (Math.abs(System.currentTimeMillis() - timeStamp) >= 3 * 60 * 1000) { //>=3分钟作为时间不准的基准
                                if (view?.findViewById<TextView>(R.id.tv_time_exception) != null) {
                                    // This callback runs on an OkHttp background thread, so the
                                    // visibility change is posted to the UI thread. If the
                                    // fragment's view is already gone, view is null and nothing is
                                    // posted.
                                    view?.findViewById<TextView>(R.id.tv_time_exception)
                                        ?.post(Runnable {
                                            view?.findViewById<TextView>(R.id.tv_time_exception)?.visibility =
                                                View.VISIBLE
                                        })
                                }
                            } else {
                                if (view?.findViewById<TextView>(R.id.tv_time_exception) != null) {
                                    view?.findViewById<TextView>(R.id.tv_time_exception)
                                        ?.post(Runnable {
                                            view?.findViewById<TextView>(R.id.tv_time_exception)?.visibility =
                                                View.GONE
                                        })

                                }

                            }
                        } catch (e: JSONException) {
                            Timber.e(e)
                        };
                    }
                }
            }
        });
    }

    override fun onDestroy() {
        super.onDestroy()
        // EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Events are delivered on the main thread, so pullUp is called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: UpdateEvent?) {
        event?.let {
            Timber.i("UpdateEvent")
            viewModel.pullUp()
        }
    }

    /**
     * Reads go through the activity-scoped delegate declared above.
     */
    private val viewModel : QRCodeViewModel
        get() = viewModelLazy

    /**
     * The UiProgress callbacks for empty, error and network-blocked states do nothing here.
     */
    override fun todoAfterEmpty() {
    }

    override fun todoAfterError() {
    }

    override fun todoAfterNetworkBlocked() {
    }
}
