/*
 * Lists the door access devices of one door type in a paged, searchable list, and opens a detail
 * screen for the row's type when a row is tapped. Every request goes through viewModel.setCommand
 * with a page anchor, the door type and a keyword. The activity then reacts to two LiveData
 * streams: devices supplies rows and result reports failures. The setup calls in onCreate must run
 * before the observers are registered, because the observers use uiProgress, adapter and
 * smart_refresh_layout.
 */
package com.taltevo.android.vendor.module.aclink.admin.active

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.aclink.rest.aclink.DoorAccessType
import com.taltevo.aclink.rest.aclink.GetDoorAccessByHardwareIdRestResponse
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.MoredianDeviceActivity
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.adapter.MoredianDeviceAdapter
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel.DevicesViewModel
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.WeigenDeviceActivity
import com.taltevo.android.vendor.module.aclink.main.key.event.UpdateEvent
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.aclink_activity_devices.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.ArrayList

/**
 * description:   设备管理
 *
 */

class DevicesActivity : BaseFragmentActivity(), UiProgress.Callback {

  companion object {
    @JvmStatic
    fun actionActivity(context: Context, doorType: Byte) {
      val intent = Intent(context, DevicesActivity::class.java)
      intent.putExtra("doorType", doorType)
      context.startActivity(intent)
    }
  }

  private lateinit var uiProgress: UiProgress

  private val viewModel: DevicesViewModel by viewModels()

  private lateinit var adapter: MoredianDeviceAdapter

  /**
   * Defaults to the WEIGEN code, both here and when the extra is missing, so the first query
   * always has a type.
   */
  private var doorType = DoorAccessType.WEIGEN.code

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.aclink_activity_devices)
    ImmersionBar.with(this)
        .supportActionBar(true)
        .statusBarColor(R.color.sdk_color_status_bar)
        .autoStatusBarDarkModeEnable(true)
        .init()
    setupUiProgress()
    setupRefreshLayout()
    setupListAdapter()
    setupRecyclerView()
    setupSearchView()

    doorType = intent.getByteExtra("doorType", DoorAccessType.WEIGEN.code)
    viewModel.setCommand(null, doorType, "")
    viewModel.devices.observe(this, Observer<List<DoorAccessDTO>> { list ->
      if (list.isNullOrEmpty() && !(viewModel.isLoadMore && adapter.itemCount > 0)) {
        uiProgress.loadingSuccessButEmpty()
      }
      else {
        // isLoadMore decides whether the new list replaces the adapter contents or is appended to
        // them.
        if (!viewModel.isLoadMore) {
          adapter.setNewInstance(list.toMutableList())
        }
        else {
          adapter.addData(list)
        }

        // A null nextPageAnchor means the last page arrived, so the footer switches to its
        // no-more-data state.
        if (viewModel.nextPageAnchor != null) {
          smart_refresh_layout.finishLoadMore()
        }
        else {
          smart_refresh_layout.finishLoadMoreWithNoMoreData()
        }
        uiProgress.loadingSuccess()
      }
    })

    viewModel.result.observe(this, Observer<Result<GetDoorAccessByHardwareIdRestResponse>> {
      if (it.isFailure) {
        // Failures that are not an HttpException are only logged.
        it.onFailure {
          Timber.i("%s, %s", it.message, it.cause?.message)

          if (it is HttpException) {
            // Status -1 and -3 map to the no-network and blocked-network screens. Any other code
            // shows the full error page only when the list is empty; otherwise it just ends the
            // load-more as failed, so the loaded rows stay visible.
            when (it.statusCode) {
              -1 -> { uiProgress.networkNo() }
              -3 -> { uiProgress.networkblocked() }
              else -> {
                if (adapter.itemCount == 0) {
                  uiProgress.error(getString(R.string.load_data_error_2))
                }
                else {
                  smart_refresh_layout.finishLoadMore(false)
                }
              }
            }
          }
        }
      }
    })
  }

  private fun setupUiProgress() {
    uiProgress = UiProgress(this, this).apply {
      attach(smart_refresh_layout, recycler_view)
      loading()
    }
  }

  private fun setupRefreshLayout() {
    smart_refresh_layout.setOnLoadMoreListener {
      // Reuses the anchor of the last page received, but always with an empty keyword.
      viewModel.setCommand(viewModel.nextPageAnchor, doorType, "")
    }
  }

  private fun setupListAdapter() {
    adapter = MoredianDeviceAdapter(ArrayList()).apply {
      // A tap is dropped when the row is not a DoorAccessDTO, has no doorType, or has a code that
      // matches no DoorAccessType. Types other than WEIGEN and MOREDIAN do nothing; the chosen
      // screen gets the whole DTO as JSON.
      setOnItemClickListener { _, _, position ->
        val doorAccessDTO = getItem(position) as? DoorAccessDTO ?: return@setOnItemClickListener
        doorAccessDTO.doorType ?: return@setOnItemClickListener
        val doorAccessType = DoorAccessType.fromCode(doorAccessDTO.doorType) ?: return@setOnItemClickListener
        when (doorAccessType) {
          DoorAccessType.WEIGEN -> {
            WeigenDeviceActivity.actionActivity(this@DevicesActivity,
                GsonHelper.toJson(doorAccessDTO))
          }
          DoorAccessType.MOREDIAN -> {
            MoredianDeviceActivity.actionActivity(this@DevicesActivity,
                GsonHelper.toJson(doorAccessDTO))
          }
            else -> {}
        }
      }
    }
  }

  private fun setupRecyclerView() {
    recycler_view.apply {
      addItemDecoration(
          DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            // The !! makes a missing divider drawable throw at startup.
            ContextCompat.getDrawable(context,
                R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0)!!.let {
              setDrawable(it)
            }
          }
      )
      setHasFixedSize(true)
      layoutManager = LinearLayoutManager(context)
    }
    recycler_view.adapter = adapter
  }

  private fun setupSearchView() {
    val imm = ContextCompat.getSystemService(this, InputMethodManager::class.java)
    txt_search.hint = getString(R.string.aclink_search)
    txt_search.addTextChangedListener(object : TextWatcher {

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

      // Runs on every edit, so each keystroke restarts from the first page; clearing the field
      // sends an empty keyword.
      override fun afterTextChanged(editable: Editable?) {
        val keyword = if (!TextUtils.isEmpty(editable)) editable.toString().trim() else ""
        viewModel.setCommand(null, doorType, keyword)
      }
    })

    // The search key first hides the keyboard. A blank keyword shows a hint toast and returns
    // false, while a non-blank one queries the first page and consumes the action.
    txt_search.setOnEditorActionListener { _, actionId, _ ->
      if (EditorInfo.IME_ACTION_SEARCH == actionId) {
        imm?.hideSoftInputFromWindow(currentFocus?.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS)
        val keyword = txt_search.text.toString().trim()
        if (Utils.isNullString(keyword)) {
          ToastManager.showToastShort(this, R.string.aclink_search_hint)
          return@setOnEditorActionListener false
        }
        viewModel.setCommand(null, doorType, keyword)
        return@setOnEditorActionListener true
      }
      return@setOnEditorActionListener false
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onUpdateEvent(event: UpdateEvent?) {
    // Reloads the first page with no keyword, whatever the search box holds.
    event ?: return
    Timber.i("UpdateEvent")
    viewModel.setCommand(null, doorType, "")
  }

  override fun todoAfterEmpty() {  }

  override fun todoAfterNetworkBlocked() {  }

  override fun todoAfterError() {  }
}
