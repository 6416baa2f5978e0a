/*
 * Shows one user's uploaded face photo in a half-height panel. onCreate parses the user from the
 * "data" argument, and createPanelTitleView reads the owner name from it, so onCreate must run
 * first. initViews observes the activity-scoped community view model for the photo, avatar URL,
 * upload time and sync failure, and fills each view as its value arrives. It also observes a
 * fragment-scoped delete view model for delete results. A delete runs from the button to a bottom
 * dialog, then to deletePhoto behind a progress indicator, and a non-error result flags the
 * community model for refresh and dismisses the panel.
 */
package com.taltevo.android.vendor.module.aclink.main.face.panel

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.taltevo.aclink.rest.aclink.FacialRecognitionPhotoByUserDTO
import com.taltevo.aclink.rest.aclink.FaceRecognitionPhotoDTO
import com.taltevo.android.browser.utils.WebUrlUtils
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.dialog.BottomDialog
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.face.FaceSyncActivity
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.DeletePhotoViewModel
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceCommunityViewModel
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceViewModel
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.AclinkFacePhotoDeleteError
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.google.android.material.button.MaterialButton
import timber.log.Timber

class FaceUploadedPanelFragment : BasePanelHalfFragment() {

    /**
     * Built again on every delete-button click and read only by the show call right after it.
     */
    private lateinit var bottomDialog: BottomDialog

    /**
     * Set in onCreate from the "data" argument; because it is lateinit, any read before then
     * throws.
     */
    private lateinit var facialRecognitionPhotoByUserDTO: FacialRecognitionPhotoByUserDTO

    /**
     * Shared with the hosting activity, so needRefresh set here is still there after this panel is
     * dismissed.
     */
    private val communityViewMode: FaceCommunityViewModel by activityViewModels()

    /**
     * Scoped to this fragment, so its delete result is tied to this panel rather than the
     * activity.
     */
    internal val deletePhotoViewModel: DeletePhotoViewModel by viewModels()
    internal val viewModel: FaceViewModel by activityViewModels()

    override fun getContentLayoutResId(): Int {
        return R.layout.aclink_face_uploaded_panel_fragment
    }

    override fun createPanelTitleView(): PanelTitleView {
        // An absent owner name gives an empty title.
        return PanelTitleView.Builder(this.requireActivity())
            .setTitle(facialRecognitionPhotoByUserDTO.ownerName ?: "")
            .createTitleView()
    }

    override fun initViews() {
        // Observed once for the panel's view, so each delete's own result arrives here; an
        // observer added per confirm would at once be handed the result of the delete before it.
        deletePhotoViewModel.deleteResult.observe(viewLifecycleOwner, object : Observer<Byte> {
            override fun onChanged(t: Byte?) {
                hideProgress()
                // The progress is hidden for every result, but a null result or the ERROR code
                // keeps the panel open.
                if (t != null && t != AclinkFacePhotoDeleteError.ERROR) {
                    communityViewMode.needRefresh = true
                    dismiss()
                }
            }
        })

        communityViewMode.photo.observe(viewLifecycleOwner, object : Observer<FaceRecognitionPhotoDTO> {
            override fun onChanged(dto: FaceRecognitionPhotoDTO?) {
                // With no photo or no photo id, the doors entry is hidden, since the sync screen
                // is opened with that id.
                if (dto == null || dto.id == null) {
                    requireView().findViewById<TextView>(R.id.tv_support_doors).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.tv_support_doors).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_support_doors)
                        .setOnClickListener(object : MildClickListener() {
                            override fun onMildClick(v: View?) {
                                FaceSyncActivity.actionActivity(
                                    requireContext(),
                                    dto.id,
                                    dto.status
                                )
                            }
                        })
                }

                // The listener is replaced on every photo update, so the dialog always acts on the
                // latest dto delivered.
                requireView().findViewById<MaterialButton>(R.id.btn_delete)
                    .setOnClickListener(object : MildClickListener() {
                        override fun onMildClick(v: View?) {
                            val items: MutableList<BottomDialogItem> = ArrayList()
                            // onClick compares these ids, and only id 2 leads to a delete.
                            items.add(BottomDialogItem(1, R.string.aclink_face_photo_delete_dialog_msg, 2))
                            items.add(BottomDialogItem(2, R.string.aclink_dialog_ask_for_delete, 1))
                            bottomDialog = BottomDialog(
                                context,
                                items,
                                object : BottomDialog.OnBottomDialogClickListener {
                                    override fun onClick(item: BottomDialogItem?) {
                                        // Item 2 confirms the deletion
                                        if (item?.id == 2 && dto != null) {
                                            // The deleteResult observer in initViews hides this
                                            // progress once a result arrives.
                                            showProgress(getString(R.string.aclink_deleting))
                                            // dto may be null, so confirming only deletes when a
                                            // dto is present.
                                            deletePhotoViewModel.deletePhoto(dto.id)
                                        }
                                    }
                                })
                            bottomDialog.show()
                        }
                    })
            }
        })

        communityViewMode.avatar.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(avatarUrl: String?) {
                // One pixel size feeds the w and h query parameters and Glide's override, so the
                // requested and decoded images are the same square. For example, if the dimension
                // resolves to 384 px, the URL gets w=384 and h=384 and Glide decodes at 384x384.
                val size = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_192)
                // A null URL is treated as an empty string before the size parameters are added.
                var avatar = avatarUrl ?: ""
                avatar = WebUrlUtils.addParameter(avatar, "w", size.toString())
                avatar = WebUrlUtils.addParameter(avatar, "h", size.toString())
                Timber.i("$avatar, $size")
                Glide.with(this@FaceUploadedPanelFragment)
                    .load(avatar)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.aclink_panel_face_recognition_placeholder)
                            .error(R.drawable.aclink_panel_face_recognition_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .override(size)
                            .circleCrop()
                            .format(DecodeFormat.PREFER_RGB_565)
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(requireView().findViewById<ImageView>(R.id.iv_avatar))
            }
        })

        communityViewMode.uploadTime.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(t: String?) {
                if (Utils.isNullString(t)) {
                    requireView().findViewById<TextView>(R.id.tv_upload_time).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.tv_upload_time).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_upload_time).text =
                        getString(R.string.aclink_face_upload_time, t)
                }
            }
        })

        communityViewMode.syncFail.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                // Only true sets the warning icon. False or null leave any icon already shown in
                // place.
                if (t == true) {
                    requireView().findViewById<TextView>(R.id.tv_support_doors)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.aclink_warning,
                            0
                        )

                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key gives an empty JSON string, which is still handed to GsonHelper.
        val json = arguments?.getString("data") ?: ""
        facialRecognitionPhotoByUserDTO =
            GsonHelper.fromJson(json, FacialRecognitionPhotoByUserDTO::class.java)
        Timber.i(arguments?.toString())
        Timber.i(json)
    }

    override fun hide() {

    }

    override fun show() {

    }

    companion object {
        /**
         * The arguments passed here should carry the "data" JSON that onCreate parses.
         */
        fun newBuilder(arguments: Bundle?): BasePanelHalfFragment.Builder {
            return BasePanelHalfFragment.Builder()
                .setFixedHeight(StaticUtils.getDisplayHeight() * 3 / 4)
                .setPanelArguments(arguments)
                .setPanelClassName(FaceUploadedPanelFragment::class.java.name.toString())
        }
    }
}
