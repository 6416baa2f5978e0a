/*
 * Supplies a fixed list of five recognition alarms to observers of result. The list is built once,
 * when the view model is created, and is never changed afterwards. It is placed in a
 * MutableLiveData at construction, so any observer receives all five entries at once, with no load
 * or refresh call needed. Only the read-only LiveData view leaves the class, so callers cannot
 * replace the list.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.taltevo.aclink.rest.aclink.anjufang.AclinkPersonDTO
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionAlarmDTO
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionRecordDTO
import com.taltevo.aclink.rest.aclink.anjufang.AlarmLevel
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangAlarmStatus
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangRecordType

import java.sql.Timestamp

/**
 * Each instance builds its own copy of the list, so two instances hold separate objects with their
 * own timestamps.
 */
class VisitorViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The value is assigned inside apply while the property is initialised, so the LiveData
     * already holds the list before any observer can attach.
     */
    private val _result = MutableLiveData<List<AclinkRecognitionAlarmDTO>>().apply {
        this.value = arrayListOf<AclinkRecognitionAlarmDTO>().apply {
            this.add(
                AclinkRecognitionAlarmDTO().apply {
                    this.person = AclinkPersonDTO().apply {
                        this.name = "张三"
                        this.phone = "13000000000"
                    }
                    // The record carries only the device name; every other record field keeps the
                    // DTO's default.
                    this.record = AclinkRecognitionRecordDTO().apply {
                        this.deviceName = "超级天眼摄像头"
                    }
                    this.alarmRecordType = AnjufangRecordType.QR.code
                    this.level = AlarmLevel.LOW.code
                    // Each entry reads the clock on its own during construction, so the five times
                    // are nearly equal and rise in list order rather than spreading over a
                    // history.
                    this.updateTime = Timestamp(System.currentTimeMillis())
                    // The UNHANDLE entries set no flowCaseId, while all three DEALING entries
                    // below set one, and it is the same value in each.
                    this.status = AnjufangAlarmStatus.UNHANDLE.code
                }
            )
            this.add(
                AclinkRecognitionAlarmDTO().apply {
                    this.person = AclinkPersonDTO().apply {
                        this.name = "李四"
                        this.phone = "13000000000"
                    }
                    this.record = AclinkRecognitionRecordDTO().apply {
                        this.deviceName = "摄像头1"
                    }
                    this.alarmRecordType = AnjufangRecordType.QR.code
                    this.level = AlarmLevel.LOW.code
                    this.updateTime = Timestamp(System.currentTimeMillis())
                    this.status = AnjufangAlarmStatus.DEALING.code
                    this.flowCaseId = 217683L
                }
            )
            this.add(
                AclinkRecognitionAlarmDTO().apply {
                    this.person = AclinkPersonDTO().apply {
                        this.name = "王五"
                        this.phone = "13000000000"
                    }
                    this.record = AclinkRecognitionRecordDTO().apply {
                        this.deviceName = "摄像头2"
                    }
                    this.alarmRecordType = AnjufangRecordType.QR.code
                    this.level = AlarmLevel.MIDDLE.code
                    this.updateTime = Timestamp(System.currentTimeMillis())
                    this.status = AnjufangAlarmStatus.DEALING.code
                    this.flowCaseId = 217683L
                }
            )
            this.add(
                AclinkRecognitionAlarmDTO().apply {
                    // Only this entry sets photoId and imgUrl on the person, and only this entry
                    // uses the FACE record type and the HIGH level; the QR entries leave both
                    // photo fields unset.
                    this.person = AclinkPersonDTO().apply {
                        this.name = "赵六"
                        this.photoId = 123456L
                        this.phone = "13000000000"
                        this.imgUrl = "https://uploadbeta.com/api/pictures/random/"
                    }
                    this.record = AclinkRecognitionRecordDTO().apply {
                        this.deviceName = "摄像头3"
                    }
                    this.alarmRecordType = AnjufangRecordType.FACE.code
                    this.level = AlarmLevel.HIGH.code
                    this.updateTime = Timestamp(System.currentTimeMillis())
                    this.status = AnjufangAlarmStatus.UNHANDLE.code
                }
            )
            this.add(
                AclinkRecognitionAlarmDTO().apply {
                    this.person = AclinkPersonDTO().apply {
                        this.name = "孙七"
                        this.phone = "13000000000"
                    }
                    this.record = AclinkRecognitionRecordDTO().apply {
                        this.deviceName = "摄像头4"
                    }
                    this.alarmRecordType = AnjufangRecordType.QR.code
                    this.level = AlarmLevel.LOW.code
                    this.updateTime = Timestamp(System.currentTimeMillis())
                    this.status = AnjufangAlarmStatus.DEALING.code
                    this.flowCaseId = 217683L
                }
            )
        }
    }


    /**
     * The getter returns the same _result object on every call, typed as LiveData so observers can
     * read values but not set them.
     */
    val result: LiveData<List<AclinkRecognitionAlarmDTO>>
        get() = _result
}
