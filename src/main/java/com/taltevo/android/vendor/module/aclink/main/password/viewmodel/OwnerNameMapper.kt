/*
 * Reads ownerName from the door authorization; a missing name becomes the empty string, so the
 * result is never null.
 */
package com.taltevo.android.vendor.module.aclink.main.password.viewmodel

import androidx.arch.core.util.Function
import com.taltevo.aclink.rest.aclink.DoorAuthDTO

/**
 * The name of the place that granted the key, empty when it has none.
 */
class OwnerNameMapper : Function<DoorAuthDTO, String> {
    override fun apply(input: DoorAuthDTO): String = input.ownerName ?: ""
}
