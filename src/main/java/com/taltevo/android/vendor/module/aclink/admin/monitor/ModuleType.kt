/*
 * Names the two admin modules with fixed int codes, MANAGE 1 and MONITOR 2; pass code, not
 * ordinal, as the two differ.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor

/**
 * Which admin module the scene chooser leads to, passed as the int "type" argument: door
 * management or device monitoring.
 */
enum class ModuleType(val code: Int) {
    MANAGE(1),
    MONITOR(2)
}
