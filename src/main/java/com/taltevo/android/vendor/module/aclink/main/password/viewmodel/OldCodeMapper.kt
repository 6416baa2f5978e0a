/*
 * Reads oldCode only, the counterpart of NewCodeMapper; a missing value becomes the empty string,
 * never null.
 */
package com.taltevo.android.vendor.module.aclink.main.password.viewmodel

import androidx.arch.core.util.Function
import com.taltevo.aclink.rest.aclink.DoorAuthDTO

/**
 * The previous door password of the key, empty when it has none.
 */
class OldCodeMapper : Function<DoorAuthDTO, String> {
    override fun apply(input: DoorAuthDTO): String = input.oldCode ?: ""
}
