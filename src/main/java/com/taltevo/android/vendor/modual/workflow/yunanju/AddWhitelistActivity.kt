/*
 * Parses the case JSON from the intent once in onCreate, shows its title, and reads the person
 * from the case's entities through YunAnJu.ofCase. A confirm tap builds an
 * AddPersonToWhiteListCommand from that person and sends it. Success sets RESULT_OK and closes the
 * screen, while an error leaves it open without a result.
 */
package com.taltevo.android.vendor.modual.workflow.yunanju

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.taltevo.aclink.rest.aclink.anjufang.AddPersonToWhiteListCommand
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.modual.workflow.yunanju.rest.AddWhiteListRequest
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase

/**
 * Adds the person of a door-access alarm case to the whitelist after the user confirms; the
 * case comes in as JSON and its title is shown.
 */
class AddWhitelistActivity : BaseFragmentActivity(), RestCallback {

    companion object {
        private const val KEY_DATA = "data"
        /**
         * This is the code the caller's onActivityResult receives; AddBlacklistActivity uses the
         * same value.
         */
        private const val REQUEST_CODE = 10005

        @JvmStatic
        fun actionActivityForResult(activity: Activity, json: String) {
            val intent = Intent(activity, AddWhitelistActivity::class.java)
            intent.putExtra(KEY_DATA, json)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_whitelist)
        setTitle(R.string.yunanju_add_whitelist)
        // Without the extra, an empty object stands in for the case, so the title is blank.
        val case = org.json.JSONObject(intent.getStringExtra(KEY_DATA) ?: "{}")
        findViewById<TextView>(R.id.tv_case).text = case.optString("title")
        val person = YunAnJu.ofCase(case)
        // The person was read before the listener was set, so repeated taps all send the same
        // person.
        findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            val request = AddWhiteListRequest(this, AddPersonToWhiteListCommand().apply {
                // A null person, or a null field on it, goes out as null in the command; the tap
                // still sends it.
                personId = person?.personId
                personName = person?.personName
                phone = person?.phone
            })
            request.setRestCallback(this)
            executeRequest(request.call())
        }
    }

    override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        // The caller learns of success only through RESULT_OK, set just before the screen closes.
        setResult(Activity.RESULT_OK)
        finish()
        return true
    }

    /**
     * Returning false on error keeps the screen open so that confirm can be tapped again.
     */
    override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean = false

    override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {}
}
