/*
 * Shows a searchable list of projects for an organization and, when one is tapped, makes it the
 * current community and forwards to a management or monitor screen. onCreate builds the progress
 * overlay, search box, adapter and list, then asks the view model for projects using
 * organizationId, moduleId and appId from the launching extras. Fetched projects go into two
 * lists: allProjects keeps the full set and projects is the filtered copy the adapter shows. Each
 * search rebuilds projects from allProjects by case-insensitive name match. The launching bundle
 * is passed on unchanged to the next screen, chosen by its "type" int, and the overlay's retry
 * callbacks repeat the same request.
 */
package com.taltevo.android.vendor.module.aclink.admin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.HttpException
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.modual.address.standard.CommunityModel
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.CleanableEditText
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.adapter.ChooseSceneAdapter
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel.MoredianViewModel
import com.taltevo.android.vendor.module.aclink.admin.monitor.ModuleType
import com.taltevo.android.vendor.module.aclink.admin.monitor.MonitorActivity
import com.taltevo.rest.acl.ProjectDTO
import com.gyf.immersionbar.ImmersionBar

import timber.log.Timber

class AclinkChooseSceneActivity : BaseFragmentActivity(), UiProgress.Callback {

    /**
     * Latest search text, written by both the text watcher and the search key handler.
     */
    private var keyword: String = ""
    /**
     * The adapter holds this instance from construction, so it is only ever cleared and refilled
     * in place, never reassigned.
     */
    private var projects: ArrayList<ProjectDTO> = ArrayList()
    /**
     * Unfiltered source that every search filters against.
     */
    private var allProjects: ArrayList<ProjectDTO> = ArrayList()
    private lateinit var uiProgress: UiProgress
    private lateinit var adapter: ChooseSceneAdapter
    private val viewModel: MoredianViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_choose_scene)

        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init()

        if(!mActionBarTitle.isNullOrEmpty()){
            title=mActionBarTitle
        }

        // Order matters: uiProgress must exist before the request's observer reports to it, and
        // the adapter must exist before the recycler view attaches it or a keystroke refreshes it.
        setupUiProgress()

        setupSearchView()

        setupListAdapter()

        setupRecyclerView()

        // Without extras no request is sent and the overlay stays in loading; a missing
        // organizationId falls back to the workbench org id, while missing moduleId or appId read
        // as 0.
        intent.extras?.let { bundle ->
            selectProject(bundle.getLong("organizationId", WorkbenchHelper.getOrgId()), bundle.getLong("moduleId"), bundle.getLong("appId"))
        }
    }

    private fun setupUiProgress() {
        // This activity is both the context and the retry callback, and loading stays shown until
        // selectProject reports a result.
        uiProgress = UiProgress(this, this).attach(findViewById(android.R.id.content), findViewById<RecyclerView>(R.id.recycler_view))
        uiProgress.loading()
    }

    private fun setupSearchView() {
        // May be null, so the hide call below uses a null-safe call.
        val inputMethodManager = ContextCompat.getSystemService(this@AclinkChooseSceneActivity, InputMethodManager::class.java)

        findViewById<CleanableEditText>(R.id.txt_search).hint = getString(R.string.aclink_search)

        findViewById<CleanableEditText>(R.id.txt_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {

                // An empty box gives "", and every name contains "", so clearing the text restores
                // the full list; for example "ab" matches "Lab One" because case is ignored.
                keyword = if (!TextUtils.isEmpty(editable)) editable.toString() else ""

                val newList: MutableList<ProjectDTO> = arrayListOf()
                for (obj in allProjects) {
                    if (obj.projectName.contains(keyword, true)) {
                        newList.add(obj)
                    }
                }
                Timber.d("$keyword, ${newList.size}")
                // Refilling the same list keeps the adapter's reference valid before it is told to
                // redraw.
                projects.clear()
                projects.addAll(newList)
                adapter.notifyDataSetChanged()
            }
        })

        findViewById<CleanableEditText>(R.id.txt_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(p0: TextView?, i: Int, p2: KeyEvent?): Boolean {
                // Only the search action is handled; returning false for any other action leaves
                // it to default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {

                    inputMethodManager?.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

                    // Unlike the text watcher, this path trims, so "  ab " filters as "ab" here.
                    keyword = findViewById<CleanableEditText>(R.id.txt_search).text.toString().trim()
                    // When Utils.isNullString rejects the keyword, a toast asks for input and the
                    // action is reported as not handled.
                    if (!Utils.isNullString(keyword)) {
                        val newList: MutableList<ProjectDTO> = arrayListOf()
                        for (obj in allProjects) {
                            if (obj.projectName.contains(keyword, true)) {
                                newList.add(obj)
                            }
                        }
                        projects.clear()
                        projects.addAll(newList)
                        adapter.notifyDataSetChanged()
                    } else {
                        ToastManager.showToastShort(this@AclinkChooseSceneActivity, R.string.aclink_search_hint)
                        return false
                    }

                    return true
                }
                return false
            }
        })
    }

    private fun setupListAdapter() {
        adapter = ChooseSceneAdapter(projects).also {
            it.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // The as? cast skips the click when the item is not a ProjectDTO.
                    val item = adapter.getItem(position)
                    (item as? ProjectDTO)?.let {
                        // Only id and name are copied into the new current community before
                        // navigating.
                        val model = CommunityModel().also { model ->
                            model.id = it.projectId
                            model.name = it.projectName
                        }
                        CommunityHelper.setCurrent(model, false)
                        navigation()
                    }
                }
            })
        }
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).let { recyclerView ->
            val divider = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
            // The !! throws if the divider drawable cannot be loaded.
            divider.setDrawable(ContextCompat.getDrawable(recyclerView.context, R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0)!!)
            recyclerView.addItemDecoration(divider)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.setHasFixedSize(true)

            findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        }
    }

    private fun selectProject(organizationId: Long, moduleId: Long, appId: Long) {
        viewModel.selectProject(this, organizationId, moduleId, appId).observe(this, { result ->
            if (result.isSuccess) {
                // If the success carries a null response, neither branch runs and the overlay
                // keeps its current state.
                result.getOrNull()?.response?.let { response ->
                    if (response.dtos != null && response.dtos.isNotEmpty()) {
                        projects.clear()
                        projects.addAll(response.dtos)
                        // allProjects keeps the full result so later searches can narrow projects
                        // and then widen it again.
                        allProjects.addAll(response.dtos)
                        adapter.notifyDataSetChanged()
                        uiProgress.loadingSuccess()
                    } else {
                        uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_empty_project_tips))
                    }
                }
            } else {
                val e = result.exceptionOrNull()
                Timber.i("${e?.message}, ${e?.cause?.message}")
                // Status codes -1 and -3 get their own retry states; any other code, or a failure
                // that is not an HttpException, shows the generic load error.
                when ((e as? HttpException)?.statusCode) {
                    // -1: no network
                    -1 -> {
                        uiProgress.networkNo()
                    }
                    // -3: network blocked
                    -3 -> {
                        uiProgress.networkblocked()
                    }
                    else -> {
                        uiProgress.error(getString(R.string.load_data_error_2))
                    }
                }
            }
        })
    }

    private fun navigation() {
        intent.extras?.let {
            // Navigation only happens when extras are present; the overlay is set to success
            // before leaving.
            uiProgress.loadingSuccess()
            // A missing "type" reads as 0; any value matching neither MANAGE nor MONITOR opens
            // nothing, though the community was already set on click.
            when (it.getInt("type")) {
                ModuleType.MANAGE.code -> {
                    // The same bundle, including organizationId, moduleId, appId and type, is
                    // forwarded to the next screen.
                    AclinkEnterpriseActivity.actionActivity(this@AclinkChooseSceneActivity, it)
                }
                ModuleType.MONITOR.code -> {
                    MonitorActivity.actionActivity(this@AclinkChooseSceneActivity, it)
                }
                else -> {}
            }
        }

    }

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, bundle: Bundle) {
            val intent = Intent(context, AclinkChooseSceneActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Retry after a load error repeats the request with the launching extras.
     */
    override fun todoAfterError() {
        intent.extras?.let { bundle ->
            selectProject(bundle.getLong("organizationId", WorkbenchHelper.getOrgId()), bundle.getLong("moduleId"), bundle.getLong("appId"))
        }
    }

    /**
     * An empty result offers no retry, so nothing is done here.
     */
    override fun todoAfterEmpty() {

    }

    /**
     * Retry after a blocked network repeats the same request as after an error.
     */
    override fun todoAfterNetworkBlocked() {
        intent.extras?.let { bundle ->
            selectProject(bundle.getLong("organizationId", WorkbenchHelper.getOrgId()), bundle.getLong("moduleId"), bundle.getLong("appId"))
        }
    }
}
