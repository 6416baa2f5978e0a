/*
 * Creates OpenDoorStatisticsViewModel with the command given at construction and the application
 * from TaltevoApp.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.taltevo.aclink.rest.aclink.AppDoorOpenStaticCommand
import com.taltevo.android.app.TaltevoApp

class OpenDoorStatisticsViewModelFactory(private val cmd: AppDoorOpenStaticCommand) : ViewModelProvider.Factory {
    /**
     * Whatever modelClass is asked for, this returns OpenDoorStatisticsViewModel, so request only
     * that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return OpenDoorStatisticsViewModel(TaltevoApp.getApplication(), this.cmd) as T
    }
}
