/*
 * Declares only a userId, which defaults to 0.
 */
package com.taltevo.android.vendor.module.aclink.main.common.model

/**
 * The cached Wanglong (elevator and door) keys of one user.
 */
class WanglongUserKey {
    var userId: Long = 0
}
