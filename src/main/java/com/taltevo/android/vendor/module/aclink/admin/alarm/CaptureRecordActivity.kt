/*
 * Shows the recognition records that CaptureViewModel fetches for the alarm id passed in the
 * launching intent. The activity owns the records list and CaptureAdapter reads it by reference.
 * Each reply therefore replaces the list's contents in place and then notifies the adapter.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionRecordDTO
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.module.aclink.admin.alarm.adapter.CaptureAdapter
import com.taltevo.android.vendor.module.aclink.admin.alarm.viewmodel.CaptureViewModel

/**
 * 抓拍记录: the captures of the visitor behind an alarm (the alarm id).
 */
class CaptureRecordActivity : BaseFragmentActivity() {

    private val viewModel by viewModels<CaptureViewModel>()
    /**
     * Shared with CaptureAdapter by reference, so every change to it must be followed by a notify
     * call.
     */
    private val records = ArrayList<AclinkRecognitionRecordDTO>()

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, id: Long) {
            val intent = Intent(context, CaptureRecordActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adapter = CaptureAdapter(records)
        setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@CaptureRecordActivity)
            this.adapter = adapter
        })
        viewModel.response.observe(this) { result ->
            records.clear()
            // A failed result clears the screen instead of keeping the rows of an earlier reply.
            records.addAll(result.getOrNull() ?: emptyList())
            adapter.notifyDataSetChanged()
        }
        // Without an "id" extra the request is still sent, with 0 as the id.
        viewModel.getRecordList(intent.getLongExtra("id", 0L))
    }
}
