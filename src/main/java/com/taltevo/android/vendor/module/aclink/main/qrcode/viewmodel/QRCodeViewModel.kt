/*
 * Drives paged loading of door QR keys and holds a gallery-mode flag. Setting the page anchor
 * makes switchMap build a list command and switch to the repository's LiveData for it. Each result
 * then yields the next page anchor, which loadMore feeds back as the new anchor, and a null anchor
 * requests the first page.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewCommand
import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewRestResponse
import com.taltevo.android.vendor.module.aclink.main.qrcode.QRCodeDataRepository

class QRCodeViewModel(application: Application) : AndroidViewModel(application) {

    private val _pageAnchor = MutableLiveData<Long>()
    // MutableLiveData 公开抽象类 LiveData
    // 虽然 LiveData 允许观察者订阅更新，但只有 MutableLiveData 类（子类）才允许直接设置和修改存储的数据。

    private val _result = _pageAnchor.switchMap { pageAnchor ->
        val command = ListDoorAccessQRKeyNewCommand()
        command.pageAnchor = pageAnchor
        QRCodeDataRepository.listDoorAccessQRKeyNew(context = application, cmd = command)
    }
    val result: LiveData<Result<ListDoorAccessQRKeyNewRestResponse>>
        get() = _result

    /**
     * Failed results, and successes without an anchor, give null. This only updates while
     * nextPageAnchor is observed, so otherwise loadMore reads a stale or null value.
     */
    private val _nextPageAnchor = _result.switchMap {
        if (it.isSuccess) {
            return@switchMap MutableLiveData<Long>(it.getOrNull()?.response?.nextPageAnchor)
        }
        MutableLiveData(null)
    }
    val nextPageAnchor: LiveData<Long>
        get() = _nextPageAnchor


    /**
     * @param pageAnchor null 为第一页
     */
    fun pullUp(pageAnchor: Long? = null) {
        this._pageAnchor.value = pageAnchor
    }

    fun isFirstPage(): Boolean {
        return _pageAnchor.value == null
    }

    fun loadMore() {
        // A null next anchor here requests the first page again.
        this._pageAnchor.value = this._nextPageAnchor.value
    }

    private val _isGallery = MutableLiveData<Boolean>()

    fun isGallery(): LiveData<Boolean> {
        return _isGallery
    }

    fun setIsGallery(isGallery: Boolean) {
        _isGallery.value = isGallery
    }

}
