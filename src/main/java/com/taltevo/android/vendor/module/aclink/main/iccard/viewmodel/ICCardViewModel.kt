/*
 * Loads the door-access card list for ICCardFragment. Each refresh call sets reloadTrigger, which
 * makes switchMap rerun the repository request. The raw result is exposed alongside a card list
 * derived from it.
 */
package com.taltevo.android.vendor.module.aclink.main.iccard.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.taltevo.aclink.rest.aclink.DoorAccessCardDTO
import com.taltevo.aclink.rest.aclink.GetUserDoorAccessCardCommand
import com.taltevo.aclink.rest.aclink.ListDoorAccessCardsRestResponse
import com.taltevo.android.vendor.module.aclink.main.iccard.ICCardDataRepository

class ICCardViewModel(application: Application) : AndroidViewModel(application) {


    private val reloadTrigger = MutableLiveData<Boolean>()

    /**
     * The Boolean is stored but never passed to the repository; every set, true or false, starts a
     * new request.
     */
    fun refresh(forceRefresh: Boolean = false) {
        reloadTrigger.value = forceRefresh
    }

    private val _result: LiveData<Result<ListDoorAccessCardsRestResponse>> =
        Transformations.switchMap(reloadTrigger) {
            ICCardDataRepository.listDoorAccessCards(application)
        }
    /**
     * A failed request yields an empty list, the same value as a genuinely empty result, so the
     * error must be read from result.
     */
    private val _cards: LiveData<List<DoorAccessCardDTO>> = Transformations.switchMap(_result) {
        val list: MutableLiveData<List<DoorAccessCardDTO>> = MutableLiveData(mutableListOf())
        if (it.isSuccess) {
            list.value = it.getOrNull()?.response?.doorAccessCards.orEmpty().toMutableList()
        }
        list
    }

    val result: LiveData<Result<ListDoorAccessCardsRestResponse>> get() = _result
    fun getCards(): LiveData<List<DoorAccessCardDTO>> = _cards

}
