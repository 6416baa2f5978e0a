/*
 * Shows a paged list of door-access QR keys whose data and paging state live in an activity-scoped
 * QRCodeViewModel. The refresh and load-more gestures call the view model's pullUp and loadMore,
 * and the results come back through its result LiveData. Each result is flattened into one list
 * that replaces the adapter contents on the first page or is appended on later pages, while
 * nextPageAnchor decides whether the footer offers more. Tapping a key opens the detail screen
 * with that key as JSON. An UpdateEvent on the EventBus, subscribed from onCreate to onDestroy,
 * triggers a reload.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO
import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewRestResponse
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.key.event.UpdateEvent
import com.taltevo.android.vendor.module.aclink.main.qrcode.adapter.QRCodeListAdapter
import com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel.QRCodeViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class QRCodeListFragment : BaseFragment(), UiProgress.Callback {

    /**
     * Scoped to the host activity, so the paging state outlives this fragment's view.
     */
    private val viewModel: QRCodeViewModel by activityViewModels()

    /**
     * Assigned in setupListAdapter, which runs before setupRecyclerView attaches it and before the
     * observers in onActivityCreated use it.
     */
    private lateinit var adapter: QRCodeListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.aclink_fragment_qr_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRefreshLayout()
        // The adapter must exist before setupRecyclerView assigns it to the list.
        setupListAdapter()
        setupRecyclerView()
    }

    private fun setupRefreshLayout() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).run {
            setOnRefreshListener {
                viewModel.pullUp()
            }
            setOnLoadMoreListener {
                viewModel.loadMore()
            }
        }
    }

    private fun setupListAdapter() {
        adapter = QRCodeListAdapter(arrayListOf()).apply {
            setOnItemClickListener { _, _, position ->
                val item = getItem(position)
                // The detail activity receives the key as a JSON string and must parse it back
                // into a DoorAccessQRKeyDTO.
                if (item is DoorAccessQRKeyDTO) {
                    QRCodeListDetailActivity.actionActivity(
                        requireContext(),
                        GsonHelper.toJson(item)
                    )
                }
            }
        }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).run {
            val dividerItemDecoration =
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.aclink_divider_transparent_large
                )!!
            )
            addItemDecoration(dividerItemDecoration)
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // onActivityCreated runs after onViewCreated, so the views and the adapter exist when
        // results arrive.
        viewModel.result.observe(viewLifecycleOwner, { result ->
            Timber.i("$result")

            if (result.isSuccess) {
                // Order is wgMixKey, mixKey, topKeys, then keys, with null parts skipped; for
                // example, a null wgMixKey, a present mixKey, 2 topKeys and 3 keys give 6 items
                // with mixKey first.
                val list: MutableList<DoorAccessQRKeyDTO> =
                    mutableListOf()

                result.getOrNull()?.let { restResponse: ListDoorAccessQRKeyNewRestResponse ->
                    if (restResponse.response != null && "$restResponse" != "{}") {
                        if (restResponse.response.wgMixKey != null) {
                            list.add(restResponse.response.wgMixKey)
                        }
                        if (restResponse.response.mixKey != null) {
                            list.add(restResponse.response.mixKey)
                        }
                        if (restResponse.response.topKeys != null && restResponse.response.topKeys.isNotEmpty()) {
                            list.addAll(restResponse.response.topKeys)
                        }
                        if (restResponse.response.keys != null && restResponse.response.keys.isNotEmpty()) {
                            list.addAll(restResponse.response.keys)
                        }
                        // A first page with no keys replaces the list with an empty one.
                        if (viewModel.isFirstPage()) {
                            adapter.setNewInstance(list)
                        } else {
                            adapter.addData(list)
                        }
                        // Stored in the "aclink" MMKV instance under "qrIntro" and written only
                        // when non-empty, so an earlier value is kept otherwise.
                        if (!restResponse.response.qrIntro.isNullOrEmpty()) {
                            MMKV.mmkvWithID("aclink")
                                .encode("qrIntro", restResponse.response.qrIntro)
                        }
                    }
                }
            } else {
                // On failure the footer is marked as failed.
                requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                    .finishLoadMore(false)
            }
            // Runs in both branches, so the refresh header always closes.
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                .finishRefresh()
        })

        // A null anchor means there is no next page, so the footer switches to its no-more-data
        // state.
        viewModel.nextPageAnchor.observe(viewLifecycleOwner, { nextPageAnchor ->
            if (nextPageAnchor != null) {
                requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                    .finishLoadMore()
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                    .finishLoadMoreWithNoMoreData()
            }
        })
    }

    override fun todoAfterNetworkBlocked() {
        // autoRefresh fires the refresh listener, which calls pullUp.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).autoRefresh()
    }

    override fun todoAfterEmpty() {}

    override fun todoAfterError() {}

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(updateEvent: UpdateEvent?) {
        if (updateEvent != null) {
            // The subscription spans onCreate to onDestroy, so events can arrive while there is no
            // view; in that case the view model is asked to reload directly.
            val refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
            if (refreshLayout != null) {
                refreshLayout.autoRefresh()
            } else {
                viewModel.pullUp()
            }
        }
    }
}
