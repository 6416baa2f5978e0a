/*
 * Shows a paged list of remote door keys from RemoteViewModel and lets the user open a door from a
 * row. onViewCreated sets up the progress view, refresh layout, adapter and recycler view in that
 * order, and onActivityCreated then requests the first page and observes two LiveData streams. The
 * data stream drives the adapter contents, the search bar's visibility, the load-more footer and
 * the UiProgress screen. The remoteOpenMsg stream shows the open result and resets the tapped
 * row's button, and the recycler view's tag carries the tapped position from the click to that
 * result.
 */
package com.taltevo.android.vendor.module.aclink.main.remote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AesUserKeyDTO
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.CleanableEditText
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.vendor.module.aclink.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import timber.log.Timber

class RemoteFragment : BaseFragment(), UiProgress.Callback {

    companion object {
        @JvmStatic
        fun newInstance(): RemoteFragment {
            val fragment = RemoteFragment()
            return fragment
        }
    }

    /**
     * The viewModels() delegate scopes the model to this fragment, so it outlives view recreation
     * within the same fragment instance.
     */
    private val viewModel: RemoteViewModel by viewModels()
    /**
     * Both lateinit fields are set in onViewCreated, which runs before onActivityCreated registers
     * the observers that use them.
     */
    private lateinit var uiProgress: UiProgress
    private lateinit var adapter: RemoteOpenDoorAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.aclink_fragment_remote, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.aclink_title_remote)
        // Order matters here: setupRecyclerView attaches the adapter, so setupListAdapter must run
        // before it.
        setupUiProgress()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()
    }

    private fun setupUiProgress() {
        // Attaches to top_layout and the refresh layout, then switches straight to loading until
        // the first data emission replaces that state.
        uiProgress = UiProgress(context, this)
            .attach(requireView().findViewById<LinearLayout>(R.id.top_layout), requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout))
        uiProgress.loading()
    }

    private fun setupRefreshLayout() {
        // Pull-to-refresh calls pullUp again, and the data observer ends the refresh through
        // finishRefresh after the result arrives.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshListener {
            viewModel.pullUp()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnLoadMoreListener {
            viewModel.loadMore("")
        }
    }

    private fun setupListAdapter() {
        adapter = RemoteOpenDoorAdapter(ArrayList())
        adapter.addChildClickViewIds(R.id.btn_open_door)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.btn_open_door -> {
                    // A row that is not an AesUserKeyDTO, or that has a null authId, is ignored
                    // and its button keeps its current state.
                    val aesUserKeyDTO = adapter.getItem(position) as? AesUserKeyDTO ?: return@setOnItemChildClickListener
                    if (aesUserKeyDTO.authId == null) {
                        return@setOnItemChildClickListener
                    }
                    (view as? SubmitMaterialButton)?.updateState(2)
                    // Remember which item is opening so its button can be reset when the result arrives
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).tag = position
                    // The button was set to state 2 before this request, and the remoteOpenMsg
                    // observer sets it back to 1 once a message arrives.
                    viewModel.remoteOpen(aesUserKeyDTO.authId)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // The !! throws if the divider drawable cannot be loaded.
            val drawable = ContextCompat.getDrawable(context, R.drawable.aclink_divider_transparent_large)!!
            dividerItemDecoration.setDrawable(drawable)
            addItemDecoration(dividerItemDecoration)
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    /**
     * Called only when a first page has 8 or more rows. The field is made non-focusable so that a
     * tap opens SearchRemoteActivity instead of bringing up typing.
     */
    private fun setupSearchView() {
        requireView().findViewById<CleanableEditText>(R.id.txt_search).apply {
            hint = getString(R.string.aclink_search)
            isFocusable = false
            isFocusableInTouchMode = false
        }
        requireView().findViewById<CleanableEditText>(R.id.txt_search).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                SearchRemoteActivity.actionActivity(requireContext())
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first page is requested before the observer is registered, which works because
        // LiveData delivers its latest value when an observer becomes active.
        viewModel.pullUp()
        viewModel.data.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            Timber.i(it.toString())
            if (it.isSuccess) {
                val list = it.getOrNull()
                if (!list.isNullOrEmpty()) {
                    // A first page replaces the list and a later page is appended. For example, a
                    // first page of 8 rows shows the search bar, while 7 rows hides it.
                    if (viewModel.isFirstPage) {
                        adapter.setNewInstance(list as MutableList<AesUserKeyDTO>?)
                        if (adapter.itemCount >= 8) {
                            requireView().findViewById<View>(R.id.search_container).visibility = View.VISIBLE
                            setupSearchView()
                        } else {
                            requireView().findViewById<View>(R.id.search_container).visibility = View.GONE
                        }
                    } else {
                        adapter.addData(list)
                    }
                    // When isLoadMore is true, the footer stays ready for another page; otherwise
                    // it is marked as having no more data.
                    if (viewModel.isLoadMore) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore()
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMoreWithNoMoreData()
                    }
                    // itemCount is read after the set or add above, so it reflects the list now on
                    // screen.
                    if (adapter.itemCount == 0) {
                        uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_remote_empty_hint))
                    } else {
                        uiProgress.loadingSuccess()
                    }
                } else {
                    // A successful but empty first page shows the empty hint; an empty further
                    // page keeps the loaded rows and ends load-more.
                    if (viewModel.isFirstPage) {
                        uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_remote_empty_hint))
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMoreWithNoMoreData()
                    }
                }
            } else {
                val error = it.exceptionOrNull()
                Timber.i("%s, %s", error?.message, error?.cause?.message)
                // Only an HttpException gets specific handling, and any other failure just ends
                // the refresh below. Status -1 goes to networkNo and -3 to networkblocked. Any
                // other code shows the error page when no rows are loaded; otherwise it fails the
                // load-more footer and keeps the loaded rows.
                if (error is HttpException) {
                    when (error.statusCode) {
                        -1 -> uiProgress.networkNo()
                        -3 -> uiProgress.networkblocked()
                        else -> {
                            if (adapter.itemCount == 0) {
                                uiProgress.error(getString(R.string.load_data_error_2))
                            } else {
                                requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore(false)
                            }
                        }
                    }
                }
            }
            // Called after every emission, whether success or failure, so a pending
            // pull-to-refresh is ended either way.
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
        })
        // Without an Int in the recycler view's tag, the position falls back to 0 and row 0's
        // button is reset; the button is reset even when the message is null or empty.
        viewModel.remoteOpenMsg.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            if (!it.isNullOrEmpty()) {
                showTopTip(it)
            }
            (adapter.getViewByPosition(requireView().findViewById<RecyclerView>(R.id.recycler_view).tag as? Int ?: 0, R.id.btn_open_door) as? SubmitMaterialButton)?.updateState(1)
        })
    }

    override fun todoAfterNetworkBlocked() {
        // autoRefresh fires the refresh listener from setupRefreshLayout, which calls pullUp
        // again.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).autoRefresh()
    }

    /**
     * The empty and error screens trigger no follow-up action.
     */
    override fun todoAfterEmpty() {}

    override fun todoAfterError() {}

}
