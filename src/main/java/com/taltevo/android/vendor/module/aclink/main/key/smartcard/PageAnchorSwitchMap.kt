/*
 * Maps a page anchor to the LiveData that KeyDataRepository returns for that page, so each call
 * gives a fresh source. The kotlin Result in it holds either the response or the failure.
 */
package com.taltevo.android.vendor.module.aclink.main.key.smartcard

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.taltevo.aclink.rest.aclink.ListUserAuthRestResponse
import com.taltevo.android.vendor.module.aclink.main.key.KeyDataRepository

/**
 * Loads the page of the user's keys that starts at the given anchor (null for the first page).
 */
class PageAnchorSwitchMap(private val application: Application) : Function<Long?, LiveData<Result<ListUserAuthRestResponse>>> {
    override fun apply(pageAnchor: Long?): LiveData<Result<ListUserAuthRestResponse>> =
        KeyDataRepository.listAesUserKeyByUser(application, pageAnchor)
}
