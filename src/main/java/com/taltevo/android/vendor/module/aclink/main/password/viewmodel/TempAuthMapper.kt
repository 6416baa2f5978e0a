/*
 * A null authType counts as not temporary, and so does FOREVER's code; any other non-null code
 * counts as temporary. The comparison is on the code value, not on the enum.
 */
package com.taltevo.android.vendor.module.aclink.main.password.viewmodel

import androidx.arch.core.util.Function
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.aclink.rest.aclink.DoorAuthType

/**
 * Whether the key is a temporary one: any known auth type other than FOREVER.
 */
class TempAuthMapper : Function<DoorAuthDTO, Boolean> {
    override fun apply(input: DoorAuthDTO): Boolean = input.authType != null && input.authType != DoorAuthType.FOREVER.code
}
