/*
 * Bottom sheet for choosing a time range, where a segment control switches the content area
 * between a DateFragment and a MonthFragment child, both created from the "index" argument. The
 * first child is placed with replace when the view is created. After that, switchContent hides the
 * old child and adds or shows the new one, so each child created by a tap keeps its state while
 * hidden. currentFragment and currentIndex record what is shown, so a recreated view puts back the
 * same child and segment. The sheet closes on a cancel tap or when a ChooseTimeEvent arrives on
 * EventBus while it is started.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseTimeEvent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sevenheaven.segmentcontrol.SegmentControl
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TimeBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Read from the "index" argument in onCreate, defaulting to 0, and passed unchanged to each
     * child's newInstance.
     */
    private var index: Int = 0
    /**
     * Only changed by segment taps; used to reselect the same segment when the view is recreated.
     */
    private var currentIndex = 0
    private var dateFragment: DateFragment? = null
    private var monthFragment: MonthFragment? = null
    private var currentFragment: Fragment? = null

    companion object {

        fun newInstance(index: Int): TimeBottomSheetDialogFragment {
            val fragment = TimeBottomSheetDialogFragment()
            fragment.arguments = bundleOf("index" to index)
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        index = arguments?.getInt("index", 0) ?: 0
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.aclink_fragment_date, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reuses the child already shown if the view is rebuilt, so the same instance goes back
        // into the content area instead of a fresh one.
        if (currentFragment == null) {
            currentFragment = DateFragment.newInstance(index)
        }

        //设置默认显示fragment
        val beginTransaction = childFragmentManager.beginTransaction()
        // replace clears whatever R.id.content holds first; commitAllowingStateLoss lets the
        // commit go through even after state is saved, at the cost of that change not being
        // restored.
        beginTransaction.replace(R.id.content, currentFragment!!)
        beginTransaction.commitAllowingStateLoss()


        requireView().findViewById<SegmentControl>(R.id.segment_control).setSelectedIndex(currentIndex)
        // The lambda parameter shadows the field, so the branches use this.index to pass the
        // argument value, not the tapped segment.
        requireView().findViewById<SegmentControl>(R.id.segment_control).setOnSegmentControlClickListener { index ->
            when (index) {
                0 -> {
                    if (dateFragment == null) {
                        dateFragment = DateFragment.newInstance(this.index)
                    }
                    // switchContent must run before currentFragment is reassigned, because it
                    // reads the old value as the fragment to hide.
                    switchContent(currentFragment, dateFragment)
                    currentFragment = dateFragment
                    currentIndex = 0
                }
                1 -> {
                    if (monthFragment == null) {
                        monthFragment = MonthFragment.newInstance(this.index)
                    }
                    switchContent(currentFragment, monthFragment)
                    currentFragment = monthFragment
                    currentIndex = 1
                }
            }
        }

        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                dismiss()
            }
        })
    }

    /**
     * Does nothing if either fragment is null. On the first switch to a fragment it is added on
     * top of the hidden one; on later switches both stay added and only visibility flips, e.g.
     * date to month adds month, then month to date just hides month and shows date.
     */
    private fun switchContent(from: Fragment?, to: Fragment?) {
        if (to == null || from == null) {
            return;
        }
        if (!to.isAdded) { // 先判断是否被add过
            val transaction = childFragmentManager.beginTransaction();

            transaction.hide(from) // 隐藏当前的fragment

            transaction.add(R.id.content, to) // 添加to
            transaction.commitAllowingStateLoss()

        } else {
            val transaction = childFragmentManager.beginTransaction();
            transaction.hide(from).show(to) // 隐藏当前的fragment，显示下一个
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Delivered on the main thread, so dismiss can touch the fragment directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseEvent(event: ChooseTimeEvent) {
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so events reach the sheet only while
        // it is started and the two calls stay paired.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

}
