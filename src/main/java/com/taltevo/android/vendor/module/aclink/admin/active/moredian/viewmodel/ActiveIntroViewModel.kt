/*
 * Exposes the activation intro URL as LiveData. The repository source is requested once, when the
 * view model is built. Each value that source emits is switch-mapped through
 * ActiveIntroUrlFunction into the URL stream that activeIntroUrl returns.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.repository.MoredianDataRepository

class ActiveIntroViewModel(application: Application) : AndroidViewModel(application) {

    private val _activeIntro = MoredianDataRepository.getMoredianActiveIntroUrl(application)
    private val _activeIntroUrl: LiveData<String> = Transformations.switchMap(_activeIntro, ActiveIntroUrlFunction())

    val activeIntroUrl get() = _activeIntroUrl

}
