/*
 * Runs statistics work queued as intents: posting device info, uploading logs for every log type,
 * or uploading for one type. Posting device info stores the returned session id and upload
 * strategy, clears the upload record when the strategy changes, archives the current log files and
 * then uploads general events. Each upload follows the strategy entries for the log type whose
 * environment matches the current network, and sends at once, after an interval, or up to a
 * counted limit. A send reads archived log files, posts their lines in batches of 100 and deletes
 * a file only when all its batches succeed. Requests block on a RequestFuture for up to 15
 * seconds, so they run on the job's worker thread.
 */
package com.taltevo.android.statistics;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.rest.stat.PostDeviceRequest;
import com.taltevo.android.rest.stat.PostLogRequest;
import com.taltevo.android.services.JobIntentServiceBase;
import com.taltevo.android.statistics.filter.ArchiveLogFileFilter;
import com.taltevo.android.statistics.filter.LogFileFilter;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.statistics.event.EventPostDeviceRestResponse;
import com.taltevo.rest.statistics.event.StatEventLogType;
import com.taltevo.rest.statistics.event.StatLogUploadStrategy;
import com.taltevo.rest.statistics.event.StatLogUploadStrategyDTO;
import com.taltevo.rest.statistics.event.StatLogUploadStrategyEnvironmentDTO;
import com.taltevo.rest.statistics.event.StatPostDeviceResponse;
import com.taltevo.rest.statistics.event.StatPostLogCommand;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class StatisticsIntentService extends JobIntentServiceBase {

    public static final String KEY_UPLOAD_LOG_TYPE = "key_upload_log_type";
    public static final String KEY_ACTION = "key_action";
    /**
     * One job id for all work queued to this class, taken from the class object's hash code.
     */
    public static final int JOB_ID = StatisticsIntentService.class.hashCode();
    /**
     * Zero is also what onHandleWork reads when the action extra is missing, so such an intent
     * posts device info.
     */
    public static final int ACTION_POST_DEVICE_INFO = 0;
    public static final int ACTION_UPLOAD_LOGS = 1;
    public static final int ACTION_UPLOAD_LOGS_BY_TYPE = 2;

    public static void startService(Context context, int action) {
        if (context != null) {
            Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_STATISTICS);
            intent.putExtra(KEY_ACTION, action);
            intent.setPackage(StaticUtils.getPackageName());
            enqueueWork(context, intent);
        }
    }

    /**
     * Adds the log type byte, which only ACTION_UPLOAD_LOGS_BY_TYPE reads.
     */
    public static void startService(Context context, int action, byte uploadLogType) {
        if (context != null) {
            Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_STATISTICS);
            intent.putExtra(KEY_ACTION, action);
            intent.putExtra(KEY_UPLOAD_LOG_TYPE, uploadLogType);
            intent.setPackage(StaticUtils.getPackageName());
            enqueueWork(context, intent);
        }
    }

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, StatisticsIntentService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (intent == null) {
            return;
        }

        final int action = intent.getIntExtra(KEY_ACTION, 0);
        switch (action) {
            case ACTION_POST_DEVICE_INFO: {
                postDeviceInfo();
                break;
            }
            case ACTION_UPLOAD_LOGS: {
                uploadAllLogs();
                break;
            }
            case ACTION_UPLOAD_LOGS_BY_TYPE: {
                // A missing type extra reads as 0.
                uploadLogsByStrategy(intent.getByteExtra(KEY_UPLOAD_LOG_TYPE, (byte) 0));
                break;
            }
            default:break;
        }
    }

    /**
     * Waits up to 15 seconds for the device response. On a timeout, failure or empty response
     * nothing is stored, and exceptions are only printed.
     */
    private void postDeviceInfo() {
        RequestFuture<EventPostDeviceRestResponse> future = RequestFuture.newFuture();
        PostDeviceRequest request = new PostDeviceRequest(getApplicationContext());
        GsonRequest<EventPostDeviceRestResponse> gsonRequest = new GsonRequest<>(request, future, future);
        executeRequest(gsonRequest);
        try {
            EventPostDeviceRestResponse response = future.get(15, TimeUnit.SECONDS);
            if (response == null || response.getResponse() == null) {
                return;
            }
            StatPostDeviceResponse postDeviceResponse = response.getResponse();
            if (postDeviceResponse != null) {
                // The steps below run in order: store the session id and strategy, reset the log
                // id, hand the session id to StatisticsAgent, archive the log files, then upload.
                // Archiving comes before the upload because uploadEventLogs2 sends only archived
                // files, so logs from before this response get sent.
                String oldUploadStrategy = StatisticsPreferences.getUploadStrategy();
                String strUploadStrategy = null;
                // A null strategy is saved as an empty string. uploadLogsByStrategy falls back to
                // the default list when the stored text parses to nothing or throws.
                if (postDeviceResponse.getUploadStrategy() == null) {
                    strUploadStrategy = "";
                } else {
                    strUploadStrategy = GsonHelper.toJson(postDeviceResponse.getUploadStrategy());
                }

                // 保存SessionId和策略
                StatisticsPreferences.mmkv.encode("pref_key_session_id", postDeviceResponse.getSessionId());
                StatisticsPreferences.mmkv.encode("pref_key_upload_strategy", strUploadStrategy);

                // 策略变更时清空上传记录
                if (strUploadStrategy ==null || !oldUploadStrategy.equals(strUploadStrategy)) {
                    StatisticsPreferences.mmkv.encode("pref_key_log_upload_record", "");
                }

                // 重置日志ID
                StatisticsPreferences.resetLogId();

                // 设置StatisticsAgent的SessionId
                StatisticsAgent.setSessionId(postDeviceResponse.getSessionId());

                // 将原记录的日志文件归档
                archiveAllLogFile();

                // 上传专门统计事件接口的事件记录
                uploadLogsByStrategy(StatEventLogType.GENERAL_EVENT.getCode());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    /**
     * One strategy pass per StatEventLogType code; each pass rereads the stored strategy.
     */
    private void uploadAllLogs() {
        for (StatEventLogType type : StatEventLogType.values()) {
            uploadLogsByStrategy(type.getCode());
        }
    }

    /**
     * The log type only selects which strategy entries apply. Every matching entry calls
     * uploadEventLogs2, which sends all archived files whatever their type.
     */
    private void uploadLogsByStrategy(byte logType) {
        String oldUploadStrategy = StatisticsPreferences.getUploadStrategy();
        List<StatLogUploadStrategyDTO> list = null;
        try {
            // A parse failure is printed and leaves list null, which selects the default strategy
            // below.
            list = GsonHelper.fromJson(oldUploadStrategy, new TypeToken<List<StatLogUploadStrategyDTO>>(){}.getType());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // 使用默认策略
        if (list == null || list.size() == 0) {
            list = StatisticsUtils.generateDefaultLogUploadStrategy();
        }

        for (StatLogUploadStrategyDTO logUploadStrategyDTO : list) {
            // The null check comes first because comparing a null wrapper with the byte would
            // throw while unboxing.
            if (logUploadStrategyDTO.getLogType() == null || logUploadStrategyDTO.getLogType() != logType) {
                continue;
            }

            final List<StatLogUploadStrategyEnvironmentDTO> environments = logUploadStrategyDTO.getEnvironments();
            if (environments == null || environments.size() == 0) {
                continue;
            }

            for (StatLogUploadStrategyEnvironmentDTO environmentDTO : environments) {
                // 不属于相应的网络环境跳过
                if (environmentDTO == null || environmentDTO.getAccess() == null || !environmentDTO.getAccess().equals(StatisticsUtils.getCurrentNetworkType())) {
                    continue;
                }

                // An unknown strategy code yields null and the entry is skipped.
                StatLogUploadStrategy strategy = StatLogUploadStrategy.fromCode(environmentDTO.getStrategy());
                if (strategy == null) {
                    continue;
                }

                switch (strategy) {
                    case IMMEDIATELY: {
                        uploadEventLogs2();
                        break;
                    }
                    case INTERVAL: {
                        final Integer intervalSeconds = environmentDTO.getIntervalSeconds();
                        if (intervalSeconds != null) {
                            // 满足了时间间隔不重复上传
                            final Map<String, String> logUploadRecord = StatisticsPreferences.getLogUploadRecord();
                            if (logUploadRecord != null) {
                                // The record key joins the decimal log type and the hash of the
                                // entry's toString; for example type 3 with hash 12345 gives
                                // "3,12345".
                                final String key = logType + "," +environmentDTO.toString().hashCode();
                                final String strRecordTimestamp = logUploadRecord.get(key);
                                long lastRecordTimestamp = 0;
                                try {
                                    // A missing or unparsable timestamp leaves 0, so the first
                                    // upload for a key always passes the interval check.
                                    lastRecordTimestamp = Long.parseLong(strRecordTimestamp);
                                } catch (Exception ex) {
                                }

                                // 时间间隔是否足够了
                                if (System.currentTimeMillis() - lastRecordTimestamp >= intervalSeconds * 1000) {
                                    // The time is saved only when at least one batch was accepted.
                                    // With an interval of 600 seconds, the next upload waits until
                                    // 600000 ms have passed.
                                    if (uploadEventLogs2()) {
                                        StatisticsPreferences.saveLogUploadRecord(key, String.valueOf(System.currentTimeMillis()));
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case TIMES_PER_DAY: {
                        final Integer timesPerDay = environmentDTO.getTimesPerDay();
                        if (timesPerDay != null) {
                            // 上传次数未达上限才上传
                            final Map<String, String> mapLogUploadRecord = StatisticsPreferences.getLogUploadRecord();
                            if (mapLogUploadRecord != null) {
                                final String key = logType + "," +environmentDTO.toString().hashCode();
                                final String strUploadTimes = mapLogUploadRecord.get(key);
                                long uploadTimes = 0;
                                try {
                                    // A missing or unparsable count stays 0.
                                    uploadTimes = Long.parseLong(strUploadTimes);
                                } catch (Exception ex) {
                                }

                                // 次数是否足够了
                                if (uploadTimes < timesPerDay) {
                                    // The count rises only on success. A limit of 3 allows uploads
                                    // at counts 0, 1 and 2.
                                    if (uploadEventLogs2()) {
                                        StatisticsPreferences.saveLogUploadRecord(key, String.valueOf(uploadTimes + 1));
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Archive numbers continue from the latest index; with latest 4 and three log files, they get
     * 5, 6 and 7. Returns early when listFiles gives null or nothing.
     */
    private void archiveAllLogFile() {
        File logfolder = new File(LoggerManager.getInstance().getLogFolder());
        int archiveIndex;
        File[] archiveLogFiles = logfolder.listFiles(new LogFileFilter());
        if (archiveLogFiles == null || archiveLogFiles.length == 0) {
            return;
        }

        // 获取当前归档文件的ID
        archiveIndex = StatisticsUtils.getLatestArchiveLogFileIndex();
        for (File logFile : archiveLogFiles) {
            if (logFile == null || !logFile.exists()) {
                continue;
            }

            // 归档文件ID需自增
            StatisticsUtils.archiveLogFile(logFile, ++archiveIndex);
        }
    }


    /**
     * Returns true if any batch in any file was accepted, and false when there are no archived
     * files.
     */
    private boolean uploadEventLogs2() {
        File logfolder = new File(LoggerManager.getInstance().getLogFolder());
        File[] archiveLogFiles = logfolder.listFiles(new ArchiveLogFileFilter());
        if (archiveLogFiles == null || archiveLogFiles.length == 0) {
            return false;
        }

        boolean result = false;
        List<String> listLines = new ArrayList<>();
        for (File logFile : archiveLogFiles) {
            if (logFile == null || !logFile.exists()) {
                continue;
            }

            listLines.clear();
            boolean success = true;
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(logFile));
                // The loop also stops on a null line, in case the reader reports ready at end of
                // file.
                while (bufferedReader.ready()) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }

                    // Lines that Utils.isNullString rejects are skipped and never sent.
                    if (!Utils.isNullString(line)) {
                        listLines.add(line);
                        // Lines go out in batches of 100; 250 lines make posts of 100, 100 and 50.
                        if (listLines.size() >= 100) {
                            final boolean uploadResult = postLogRequest(listLines);
                            // success covers only this file's batches, and result covers any batch
                            // so far.
                            success &= uploadResult;
                            result |= uploadResult;
                            listLines.clear();
                        }
                    }
                }

                // 上传剩下的日志
                if (listLines.size() > 0) {
                    final boolean uploadResult = postLogRequest(listLines);
                    success &= uploadResult;
                    result |= uploadResult;
                    listLines.clear();
                }

                // A file with any failed batch is kept whole, so its batches that were accepted
                // are sent again on the next upload.
                if (success) {
                    // 上传成功了就删除记录
                    logFile.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The reader is closed in finally, so it is also closed after an IOException.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    /**
     * Wraps the lines in a StatPostLogCommand and waits up to 15 seconds. Only an errorCode of 200
     * counts as success; errors, timeouts and other codes return false.
     */
    private boolean postLogRequest(List<String> listLines) {
        StatPostLogCommand cmd = new StatPostLogCommand();
        cmd.setLogs(listLines);

        RequestFuture<StringRestResponse> future = RequestFuture.newFuture();
        PostLogRequest request = new PostLogRequest(getApplicationContext(), cmd);
        GsonRequest<StringRestResponse> gsonRequest = new GsonRequest<>(request, future, future);
        executeRequest(gsonRequest);
        try {
            StringRestResponse response = future.get(15, TimeUnit.SECONDS);
            // errorCode is null-checked before the comparison so unboxing cannot throw.
            if (response != null && response.getErrorCode() != null && response.getErrorCode() == 200) {
                return true;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return false;
    }
}
