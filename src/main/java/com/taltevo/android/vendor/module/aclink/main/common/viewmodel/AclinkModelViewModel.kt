/*
 * Exposes AclinkKey model data to UI code by passing each request to the shared DataRepository,
 * keeping no state itself.
 */
package com.taltevo.android.vendor.module.aclink.main.common.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.taltevo.android.vendor.module.aclink.main.common.repository.DataRepository
import com.taltevo.android.vendor.module.aclink.main.key.model.AclinkKey

class AclinkModelViewModel : ViewModel() {
    /**
     * pageAnchor is passed through unchanged, including null.
     */
    fun getObservableModels(context: Context, pageAnchor: Long?): MutableLiveData<AclinkKey> {
        return DataRepository.getAclinkModels(context, pageAnchor)
    }
}
