/*
 * Never returns null: a missing door name becomes the empty string, so the result can be bound
 * directly.
 */
package com.taltevo.android.vendor.module.aclink.main.password.viewmodel

import androidx.arch.core.util.Function
import com.taltevo.aclink.rest.aclink.DoorAuthDTO

/**
 * The door name of the key, empty when it has none.
 */
class DoorNameMapper : Function<DoorAuthDTO, String> {
    override fun apply(input: DoorAuthDTO): String = input.doorName ?: ""
}
