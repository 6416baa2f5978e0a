/*
 * Supplies ViewModelProvider with an EnterStatisticsViewModel built from the stored command and
 * the application from TaltevoApp.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.taltevo.aclink.rest.aclink.FaceRecStaticCommand
import com.taltevo.android.app.TaltevoApp

class EnterStatisticsViewModelFactory(private val cmd: FaceRecStaticCommand) : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted, so this factory must only be asked for
     * EnterStatisticsViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return EnterStatisticsViewModel(TaltevoApp.getApplication(), this.cmd) as T
    }
}
