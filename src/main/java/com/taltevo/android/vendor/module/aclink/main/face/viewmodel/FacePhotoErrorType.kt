package com.taltevo.android.vendor.module.aclink.main.face.viewmodel

/**
 * Why sending a face photo to the doors failed, as the reply's errorType carries it.
 */
object FacePhotoErrorType {
    /** The photo itself was rejected (quality, no face). */
    const val PHOTO_ERROR: Byte = 1
    /** A door could not take the photo. */
    const val DOOR_ERROR: Byte = 2
    /** A door could not be reached. */
    const val NET_ERROR: Byte = 3
    /** The server failed. */
    const val SERVER_ERROR: Byte = 4
    /** Any other reason. */
    const val OTHER: Byte = 5
}
