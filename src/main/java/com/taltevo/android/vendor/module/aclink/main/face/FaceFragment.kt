/*
 * Drives the face screen from a view model shared with the host activity, whose three LiveData
 * streams (load result, current photo, per-community list) each update only their own part of the
 * view. The status page lives in a child container and is swapped or removed as the photo state
 * changes. A global "refresh" event, posted after a photo is set, makes the screen load again.
 */
package com.taltevo.android.vendor.module.aclink.main.face

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taltevo.aclink.rest.aclink.AclinkPhotoStatus
import com.taltevo.aclink.rest.aclink.FacialRecognitionPhotoByUserDTO
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.sdk.widget.panel.dialog.PanelHalfDialog
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.face.adapter.FaceCommunityAdapter
import com.taltevo.android.vendor.module.aclink.main.face.panel.FaceProcessingPanelFragment
import com.taltevo.android.vendor.module.aclink.main.face.status.FaceNotAuthFragment
import com.taltevo.android.vendor.module.aclink.main.face.status.FaceNotUploadedFragment
import com.taltevo.android.vendor.module.aclink.main.face.status.FaceProcessingFragment
import com.taltevo.android.vendor.module.aclink.main.face.status.FaceUnqualifiedFragment
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper

/**
 * 人脸识别: the face tab of the door-access home and the face screen. It loads the user's face
 * photos and shows the page for their state (not allowed, none uploaded, under review, rejected);
 * below it, the communities the photo was sent to, each opening its sync panel.
 */
class FaceFragment : BaseFragment() {

    private val viewModel: FaceViewModel by activityViewModels()
    /**
     * Shared with the adapter by reference, so it is refilled in place rather than replaced; a new
     * list would leave the adapter showing the old one.
     */
    private val communities = ArrayList<FacialRecognitionPhotoByUserDTO>()
    private lateinit var adapter: FaceCommunityAdapter

    companion object {
        @JvmStatic
        fun newInstance(): FaceFragment = FaceFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.aclink_fragment_face_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = FaceCommunityAdapter(communities)
        adapter.setOnItemClickListener { _, _, position ->
            val dto = communities[position]
            PanelHalfDialog.Builder(requireActivity())
                .setDraggable(true)
                .setOutsideTouchable(true)
                .setPanelFragmentBuilder(FaceProcessingPanelFragment.newBuilder(bundleOf("data" to GsonHelper.toJson(dto))))
                .show()
        }
        view.findViewById<RecyclerView>(R.id.recycler_view).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }

        // Tied to the view's lifecycle, so a recreated view registers fresh observers and the old
        // ones stop when their view is destroyed.
        viewModel.result.observe(viewLifecycleOwner) { result ->
            // A failed load means the user may not use face opening here.
            if (result.isFailure) showStatus(FaceNotAuthFragment.newInstance())
        }
        viewModel.photo.observe(viewLifecycleOwner) { photo ->
            // An approved photo needs no status page: the community list below tells where it works.
            when (photo?.status) {
                // Covers both a missing photo and a photo without a status, since photo?.status is
                // null in either case.
                null -> showStatus(FaceNotUploadedFragment.newInstance())
                AclinkPhotoStatus.AUDITING.code -> showStatus(FaceProcessingFragment.newInstance())
                AclinkPhotoStatus.AUDITFAILED.code -> showStatus(FaceUnqualifiedFragment.newInstance())
                // Removes whatever page the container holds; with an empty container
                // findFragmentById gives null and nothing is done.
                AclinkPhotoStatus.AUDITSUCCEESSED.code -> childFragmentManager.findFragmentById(R.id.face_status_container)?.let {
                    childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                }
                else -> showStatus(FaceNotAuthFragment.newInstance())
            }
        }
        viewModel.communityPhotoList.observe(viewLifecycleOwner) {
            communities.clear()
            // A null list clears the rows instead of leaving the earlier entries on screen.
            communities.addAll(it ?: emptyList())
            adapter.notifyDataSetChanged()
        }
        // A deleted or replaced photo asks every face screen to load again.
        LiveEventBus.get("refresh", String::class.java).observe(viewLifecycleOwner) {
            viewModel.refresh(true)
        }
        viewModel.refresh()
    }

    private fun showStatus(page: Fragment) {
        // commitAllowingStateLoss lets the swap go through even when a LiveData update arrives
        // after the fragment's state is saved, where commit would throw.
        childFragmentManager.beginTransaction()
            .replace(R.id.face_status_container, page)
            .commitAllowingStateLoss()
    }
}
