/*
 * Builds LeaveStatisticsViewModel with a fixed command and the application from TaltevoApp for
 * ViewModelProvider.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.taltevo.aclink.rest.aclink.FaceRecStaticCommand
import com.taltevo.android.app.TaltevoApp

class LeaveStatisticsViewModelFactory(private val cmd: FaceRecStaticCommand) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored, so use this factory only to request LeaveStatisticsViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return LeaveStatisticsViewModel(TaltevoApp.getApplication(), this.cmd) as T
    }
}
