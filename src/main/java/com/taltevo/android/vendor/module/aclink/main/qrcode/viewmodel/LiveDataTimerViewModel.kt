package com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel

import android.os.SystemClock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import java.util.Timer
import java.util.TimerTask

/**
 * Publishes the seconds elapsed since creation, once every minute.
 */
class LiveDataTimerViewModel : ViewModel() {

    private val _elapsedTime = MutableLiveData<Long>()
    val elapsedTime: LiveData<Long>
        get() = _elapsedTime
    // this is a good practice which encapsulates/wraps a MutableLiveData internally, and exposing it as the readonly want with a getter

    private var initialTime = SystemClock.elapsedRealtime()
    private var timer = Timer()

    init {
        // The first tick comes a full minute after creation, so elapsedTime has no value until
        // then.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // Whole seconds since creation, for example 120500 ms elapsed gives 120.
                val newValue = (SystemClock.elapsedRealtime() - initialTime) / 1000
                _elapsedTime.postValue(newValue)
                // 不在 UI 线程中使用 setValue()，而在 run 线程中使用 postValue() 方法
            }
        },
                60000,// delay
                60000// period
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the timer thread when the ViewModel is cleared so ticks no longer post after the
        // owner is gone.
        timer.cancel()
    }
}
