/*
 * Holds two independent LiveData chains for the card authorization screen. The first is a paged
 * list: setCommand stamps the current community on the query and pushes it into _command. A
 * switchMap then calls the repository, maps the result to a list and records the response's next
 * anchor. The second is a card sync: refresh(cardId) drives syncUserCard, and the response is
 * narrowed to its payload. Each switchMap runs only while its output is observed, so the next
 * anchor updates only while response has an observer.
 */
package com.taltevo.android.vendor.module.aclink.main.iccard.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.DoorAccessCardAuthDTO
import com.taltevo.aclink.rest.aclink.ListDoorAccessCardAuthCommand
import com.taltevo.aclink.rest.aclink.ListDoorAccessCardAuthsRestResponse
import com.taltevo.aclink.rest.aclink.SyncUserCardResponse
import com.taltevo.aclink.rest.aclink.SyncUserCardRestResponse
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.vendor.module.aclink.main.iccard.ICCardDataRepository

class ICCardAuthViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Anchor of the most recent request as passed to setCommand, read back through pageAnchor.
     */
    private val _pageAnchor: MutableLiveData<Long> = MutableLiveData()
    private val _nextPageAnchor: MutableLiveData<Long> = MutableLiveData()
    private val _command: MediatorLiveData<ListDoorAccessCardAuthCommand> = MediatorLiveData()

    private val _result: LiveData<Result<ListDoorAccessCardAuthsRestResponse>> =
        Transformations.switchMap(_command) {
            ICCardDataRepository.listDoorAccessCardAuths(application, it)
        }

    /**
     * A failed request emits an empty list and leaves the next anchor at its previous value.
     */
    private val _response: LiveData<List<DoorAccessCardAuthDTO>> =
        Transformations.switchMap(_result) {
            val list: MutableLiveData<List<DoorAccessCardAuthDTO>> = MutableLiveData(mutableListOf())
            if (it.isSuccess) {
                list.value = it.getOrNull()?.response?.doorAccessCardAuths.orEmpty().toMutableList()
                _nextPageAnchor.value = it.getOrNull()?.response?.nextAnchor
            }
            list
        }

    val result: LiveData<Result<ListDoorAccessCardAuthsRestResponse>> get() = _result

    val response: LiveData<List<DoorAccessCardAuthDTO>> get() = _response

    val pageAnchor: Long? get() = _pageAnchor.value

    /**
     * True when the last successful page returned a non-null next anchor, so another page can be
     * requested with it.
     */
    val isLoadMore: Boolean get() = _nextPageAnchor.value != null

    val nextPageAnchor: Long? get() = _nextPageAnchor.value

    /**
     * Overwrites ownerId and ownerType on the caller's own command object, replacing whatever it
     * carried with the current community.
     */
    fun setCommand(command: ListDoorAccessCardAuthCommand) {
        _pageAnchor.value = command.pageAnchor
        command.ownerId = CommunityHelper.getCommunityId()
        command.ownerType = AclinkValueOwnerType.COMMUNITY.code
        _command.value = command
    }

    /**
     * Declared before _syncResponse because property initializers run top to bottom, and switchMap
     * needs this source to exist already.
     */
    private val cardId: MutableLiveData<Long> = MutableLiveData()

    fun refresh(cardId: Long) {
        this.cardId.value = cardId
    }

    private val _syncResponse: LiveData<Result<SyncUserCardRestResponse>> = Transformations.switchMap(cardId) {
        ICCardDataRepository.syncUserCard(getApplication(),it)
    }

    val syncResponse: LiveData<Result<SyncUserCardRestResponse>> get() = _syncResponse


    /**
     * On failure this emits no value, so syncResult observers are not called; syncResponse still
     * carries the failure.
     */
    private val _syncResult: LiveData<SyncUserCardResponse> =  Transformations.switchMap(_syncResponse) {
        val userCard: MutableLiveData<SyncUserCardResponse> = MutableLiveData()
        if (it.isSuccess) {
            userCard.value = it.getOrNull()?.response
        }
        userCard
    }

    val syncResult: LiveData<SyncUserCardResponse> get() = _syncResult
}
