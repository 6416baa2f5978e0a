/*
 * Both flags test the same code status, so at most one is true. A missing codeInfo or any other
 * status, such as 0, gives (false, false); status 2 gives (false, true).
 */
package com.taltevo.android.vendor.module.aclink.main.password.viewmodel

import androidx.arch.core.util.Function
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoResponse

/**
 * Password state from the key info: first, the password is live on the door (code status 1);
 * second, a new password is still being synced to the door (code status 2).
 */
class AuditSuccessMapper : Function<GetUserKeyInfoResponse, Pair<Boolean, Boolean>> {
    override fun apply(input: GetUserKeyInfoResponse): Pair<Boolean, Boolean> = Pair(input.codeInfo?.codeStatus == CODE_STATUS_LIVE, input.codeInfo?.codeStatus == CODE_STATUS_SYNCING)

    companion object {
        private const val CODE_STATUS_LIVE: Byte = 1
        private const val CODE_STATUS_SYNCING: Byte = 2
    }
}
