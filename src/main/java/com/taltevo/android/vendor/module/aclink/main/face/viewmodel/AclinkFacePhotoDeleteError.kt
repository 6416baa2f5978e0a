package com.taltevo.android.vendor.module.aclink.main.face.viewmodel

/**
 * Results of deleting a face photo, as the delete reply's byte carries them.
 */
object AclinkFacePhotoDeleteError {
    /** The photo could not be deleted (also used when the request failed). */
    const val ERROR: Byte = 0
}
