package com.taltevo.android.vendor.module.aclink.main.face.viewmodel

/**
 * Deletes the face photo with this id.
 */
class DeletePhotoCommand(val id: Long?)
