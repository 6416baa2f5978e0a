/*
 * A Function from anchor to LiveData, in the shape switchMap takes. Each apply call asks
 * PasswordDataRepository for that page with the application context and returns the repository's
 * LiveData unchanged; the class keeps no state.
 */
package com.taltevo.android.vendor.module.aclink.main.password.viewmodel

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.taltevo.aclink.rest.aclink.ListDoorAccessPasswordsRestResponse
import com.taltevo.android.vendor.module.aclink.main.password.repository.PasswordDataRepository

/**
 * Loads the page of door passwords that starts at the given anchor (null for the first page).
 */
class PasswordListFunction(private val application: Application) : Function<Long?, LiveData<Result<ListDoorAccessPasswordsRestResponse>>> {
    override fun apply(pageAnchor: Long?): LiveData<Result<ListDoorAccessPasswordsRestResponse>> =
        PasswordDataRepository.listDoorAccessPasswords(application, pageAnchor)
}
