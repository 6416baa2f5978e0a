/*
 * Shows the enterprise access-control management page as a fragment. It installs its own toolbar
 * as the host activity's action bar, fills in a title, and wires three rows to open
 * AclinkListActivity, FaceManageActivity and Aclink500Activity. All setup happens in
 * onViewCreated, because every view lookup goes through requireView(), which needs the inflated
 * view.
 */
package com.taltevo.android.vendor.module.aclink.admin.active

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.AclinkListActivity
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.FaceManageActivity
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.Aclink500Activity
import com.taltevo.android.vendor.module.aclink.base.ImmersionFragment
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.components.ImmersionOwner

class EnterpriseManagerFragment: ImmersionFragment(), ImmersionOwner {

    companion object {

        @JvmStatic
        fun newInstance(bundle: Bundle): EnterpriseManagerFragment {
            val fragment = EnterpriseManagerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.aclink_activity_enterprise_manage, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById(R.id.toolbar))
        supportActionBar.setDisplayHomeAsUpEnabled(true)
        supportActionBar.setDisplayShowHomeEnabled(false)
        supportActionBar.setDisplayShowTitleEnabled(false)

        // The action bar title is cleared, so text appears only in tv_title, and only when
        // mActionBarTitle is not blank.
        setTitle("")
        setActionBarBackgroundColor(Color.WHITE)

        if (!Utils.isNullString(mActionBarTitle)) {
            requireView().findViewById<TextView>(R.id.tv_title).text = mActionBarTitle
        }

        // Each row launches its screen with requireContext(), which throws if the fragment is
        // detached when the click arrives.
        requireView().findViewById<LinearLayout>(R.id.ble_container).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                AclinkListActivity.actionActivity(requireContext())
            }

        })
        requireView().findViewById<LinearLayout>(R.id.face_container).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                FaceManageActivity.actionActivity(requireContext())
            }

        })
        requireView().findViewById<LinearLayout>(R.id.aclink_500_container).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                Aclink500Activity.actionActivity(requireContext())
            }

        })
    }

    /**
     * fitsSystemWindows keeps the content below the status bar, which takes the shared status bar
     * color.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
    }
}
