/*
 * Loads alarm lists for the admin alarm screen and keeps track of paging and filters. Each public
 * method edits a ListAlarmCommand and posts it to _command, and switchMap hands it to
 * AlarmRepo.listAlarm. The result is turned into response: a success with the alarm list, or a
 * failure. The next page anchor is kept on the side for loadMore and isLoadMore. A fixed sample
 * list is exposed apart from this through sampleResponse.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.anjufang.AclinkPersonDTO
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionAlarmDTO
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionRecordDTO
import com.taltevo.aclink.rest.aclink.anjufang.AlarmLevel
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangAlarmStatus
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangRecordType
import com.taltevo.aclink.rest.aclink.anjufang.ListAlarmCommand
import com.taltevo.aclink.rest.aclink.anjufang.ListAlarmResponse
import com.taltevo.android.vendor.module.aclink.admin.alarm.repository.AlarmRepo

class AlarmViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * One command instance that the paging and filter methods all edit in place, so a filter set
     * earlier stays in force until it is changed again.
     */
    val command = ListAlarmCommand()
    private val _command = MutableLiveData<ListAlarmCommand>()
    /**
     * Holds the last nextPageAnchor from a successful response; a failed request leaves it
     * unchanged.
     */
    private val _nextPageAnchor = MutableLiveData<Long?>()
    //正常约分页请求逻辑
    private val _result =
        _command.switchMap<ListAlarmCommand, Result<ListAlarmResponse>> {
            // switchMap follows only the LiveData for the latest command, so results from an older
            // request that are still pending are no longer delivered.
            AlarmRepo.listAlarm(application, it)
        }

    private val _response = _result.switchMap {
        // The empty success given at creation is replaced at once by the value set below, before
        // anyone observes it.
        val data = MutableLiveData<Result<List<AclinkRecognitionAlarmDTO>>>(Result.success(mutableListOf()))
        if (it.isSuccess) {
           val response = it.getOrNull()
            data.value = Result.success(response?.alarms?.toMutableList() ?: mutableListOf())
            // This is a side effect inside switchMap, so the anchor is only updated while response
            // has an active observer.
            _nextPageAnchor.value = response?.nextPageAnchor
        } else {
            // Falls back to an HttpException with code -1 when the failed Result has no exception.
            data.value = Result.failure(it.exceptionOrNull() ?: HttpException(-1))
        }
        data
    }

    /**
     * Fixed sample list of five alarms built once at construction, exposed through sampleResponse and
     * never refreshed by any command.
     */
    private val _sampleResponse = MutableLiveData<Result<List<AclinkRecognitionAlarmDTO>>>().apply {
        val alarms: ArrayList<AclinkRecognitionAlarmDTO> = arrayListOf()
        AclinkRecognitionAlarmDTO().apply {
            person = AclinkPersonDTO().apply {
                name = "张三"
                phone = "13000000000"
            }
            record = AclinkRecognitionRecordDTO().apply {
                deviceName = "超级天眼摄像头"
            }
            alarmRecordType = AnjufangRecordType.QR.code
            level = AlarmLevel.LOW.code
            // The timestamps are taken when the view model is built, so all five sample alarms
            // share roughly the same time.
            updateTime = java.sql.Timestamp(System.currentTimeMillis())
            status = AnjufangAlarmStatus.UNHANDLE.code
        }.let {
            alarms.add(it)
        }
        AclinkRecognitionAlarmDTO().apply {
            person = AclinkPersonDTO().apply {
                name = "李四"
                phone = "13000000000"
            }
            record = AclinkRecognitionRecordDTO().apply {
                deviceName = "摄像头1"
            }
            alarmRecordType = AnjufangRecordType.QR.code
            level = AlarmLevel.LOW.code
            updateTime = java.sql.Timestamp(System.currentTimeMillis())
            status = AnjufangAlarmStatus.DEALING.code
        }.let {
            alarms.add(it)
        }
        AclinkRecognitionAlarmDTO().apply {
            person = AclinkPersonDTO().apply {
                name = "王五"
                phone = "13000000000"
            }
            record = AclinkRecognitionRecordDTO().apply {
                deviceName = "摄像头2"
            }
            alarmRecordType = AnjufangRecordType.QR.code
            level = AlarmLevel.MIDDLE.code
            updateTime = java.sql.Timestamp(System.currentTimeMillis())
            status = AnjufangAlarmStatus.DEALING.code
        }.let {
            alarms.add(it)
        }
        AclinkRecognitionAlarmDTO().apply {
            person = AclinkPersonDTO().apply {
                name = "赵六"
                phone = "13000000000"
                imgUrl= "https://bing.ioliu.cn/v1/rand/"
            }
            record = AclinkRecognitionRecordDTO().apply {
                deviceName = "摄像头3"
            }
            alarmRecordType = AnjufangRecordType.FACE.code
            level = AlarmLevel.HIGH.code
            updateTime = java.sql.Timestamp(System.currentTimeMillis())
            status = AnjufangAlarmStatus.UNHANDLE.code
        }.let {
            alarms.add(it)
        }
        AclinkRecognitionAlarmDTO().apply {
            person = AclinkPersonDTO().apply {
                name = "孙七"
                phone = "13000000000"
            }
            record = AclinkRecognitionRecordDTO().apply {
                deviceName = "摄像头4"
            }
            alarmRecordType = AnjufangRecordType.QR.code
            level = AlarmLevel.LOW.code
            updateTime = java.sql.Timestamp(System.currentTimeMillis())
            status = AnjufangAlarmStatus.DEALING.code
        }.let {
            alarms.add(it)
        }
        value = Result.success(alarms)
    }

    val response: LiveData<Result<List<AclinkRecognitionAlarmDTO>>>
        get() = _response

    val sampleResponse: LiveData<Result<List<AclinkRecognitionAlarmDTO>>>
        get() = _sampleResponse

    /**
     * 配置输入参数
     */
    fun listAlarm(userFlag: Byte, visitorFlag: Byte) {
        /**
         * [ListAlarmCommand.userFlag],[ListAlarmCommand.visitorFlag] ,必选参
         * [ListAlarmCommand.pageSize] 可选
         * [ListAlarmCommand.pageAnchor],第一页传空
         * [ListAlarmCommand.nextPageAnchor]，有下一页时返回正数
         */
        command.userFlag = userFlag
        command.visitorFlag = visitorFlag
        // Sets status to WHOLE, which overrides any earlier setStatus. pageAnchor is not reset
        // here.
        command.status = AnjufangAlarmStatus.WHOLE.code
        command.pageSize = 10
        // setValue notifies observers even with the same object, so posting the shared command
        // again starts a new request.
        _command.value = command
    }

    /**
     * 下拉刷新
     */
    fun pullUp() {
        // Goes back to the first page and keeps the level, status, time and keyword filters.
        command.pageAnchor = null
        _command.value = command
    }

    /**
     * 是否是第一页
     */
    fun isFirstPage(): Boolean {
        // Reads the last posted command. After the second listAlarm overload, this is that fresh
        // command and not the shared field.
        return _command.value?.pageAnchor == null
    }

    val nextPageAnchor: Long?
        get() = _nextPageAnchor.value

    /**
     * 是否可加载更多
     */
    fun isLoadMore(): Boolean {
        // A null anchor means the last successful response had no further page.
        return _nextPageAnchor.value != null
    }

    /**
     * 上拉加载更多
     */
    fun loadMore(keyword: String = "") {
        // For example, if the last response gave nextPageAnchor 500, the next request asks for the
        // page at 500, and isFirstPage then returns false.
        command.pageAnchor = _nextPageAnchor.value
        // An empty keyword keeps the previous keyword. Only setKeyword can clear it.
        if (keyword.isNotEmpty()) {
            command.keyword = keyword
        }
        _command.value = command
    }

    /**
     * 级别搜索
     */
    fun setLevel(level: Byte?) {
        command.level = level
        // Any change of filter starts again from the first page, so the old anchor is not applied
        // to a different result set.
        command.pageAnchor = null
        _command.value = command
    }

    /**
     * 状态搜索
     */
    fun setStatus(status: Byte?) {
        command.status = status
        command.pageAnchor = null
        _command.value = command
    }

    /**
     * 时间筛选
     */
    fun setTime(startTime:Long?, endTime:Long?) {
        // Passing null for a bound clears that side of the time range.
        command.startTime = startTime
        command.endTime = endTime
        command.pageAnchor = null
        _command.value = command
    }

    /**
     * 关键字搜索
     */
    fun setKeyword(keyword:String?) {
        command.keyword = keyword
        command.pageAnchor = null
        _command.value = command
    }

    /**
     * 无分页请求逻辑
     */
    fun listAlarm(
        userFlag: Byte,
        visitorFlag: Byte,
        level: Byte? = null,
        status: Byte? = null,
        startTime:Long? = null,
        endTime:Long? = null,
        keyword:String? = ""
    ) {
        // A new command that does not share the paging field command, so filters set through
        // setLevel and the other setters are not carried over. pageAnchor is never set here.
        val command = ListAlarmCommand()
        command.apply {
            /**
             * [ListAlarmCommand.userFlag],[ListAlarmCommand.visitorFlag] ,必选参
             * [ListAlarmCommand.pageSize] 可选
             * [ListAlarmCommand.pageAnchor],第一页传空
             * [ListAlarmCommand.nextPageAnchor]，有下一页时返回正数
             */
            this.userFlag = userFlag
            this.visitorFlag = visitorFlag
            // A null argument leaves the field at the ListAlarmCommand default instead of setting
            // it.
            level?.let {
                this.level = it  //为空时不传
            }
            status?.let {
                this.status = it
            }
            startTime?.let {
                this.startTime = it
            }
            endTime?.let {
                this.endTime = it
            }
            // A null or blank keyword is left out, so the default "" sends no keyword.
            if (!keyword.isNullOrBlank()) this.keyword =
                keyword
            this.pageSize = 10
        }
        // This replaces the posted command, but later loadMore or setter calls post the shared
        // field again.
        _command.value = command
    }
}
