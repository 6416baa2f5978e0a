/*
 * Replaces the process-wide default uncaught-exception handler with one singleton that, on a
 * crash, can show a toast in debug mode, gathers the app version and the fields of Build into a
 * shared map, and writes them with the stack trace and cause chain to a timestamped text file.
 * init must run first, since the handling uses the Context it stores; the save path and debug flag
 * can be set afterwards through chained setters. For any non-null exception the process is then
 * killed after a three-second pause.
 */
package com.taltevo.android.common.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.taltevo.android.common.R;
import com.taltevo.android.utils.manager.ToastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    /**
     * Computed once when the singleton is created during class loading, so it keeps that storage
     * directory unless setCrashFileSavePath replaces it.
     */
    private String OUT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "taltevo/common/crash";
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private Context mContext;


    // 存储设备信息
    private Map<String, String> info = new HashMap<>();

    //单例
    private static final CrashHandler sInstance = new CrashHandler();

    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例
     *
     * @return CrashHandler
     */
    public static CrashHandler getInstance() {
        return sInstance;
    }

    // 日志格式化
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    // debug 测试用;
    private boolean mIsDebug = false;

    /**
     * 初始化,注册Context对象,
     * 获取系统默认的UncaughtException处理器,
     * 设置该CrashHandler为程序的默认处理器
     *
     * @param ctx
     */
    public CrashHandler init(Context ctx) {
        mContext = ctx;
        // The previous handler is read before this one is installed so crashes can still be passed
        // to it; swapping the two lines would store this object as its own fallback.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        return this;
    }

    /**
     * crash 保存路径 default getExternalStorageDirectory/taltevo/common/crash
     *
     * @param outPath
     * @return
     */
    public CrashHandler setCrashFileSavePath(String outPath) {
        this.OUT_PATH = outPath;
        return this;
    }

    public String getCrashFileSavePath() {
        return OUT_PATH;
    }

    /**
     * 弹Toast
     *
     * @param debug
     * @return
     */
    public CrashHandler setDebug(boolean debug) {
        this.mIsDebug = debug;
        return this;
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so the previous handler is used
        // only then; any real exception ends in the sleep and process kill below.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The pause gives the toast thread time to display before the process is killed.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 自定义错误处理,收集错误信息 保存错误报告等操作均在此完成.
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    public boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // Toast needs a thread with a Looper, so a new thread prepares one and loops; the loop
        // keeps that thread alive until the process is killed.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                if (mIsDebug) {
                    // 使用Toast来显示异常信息,测试用...
                    ToastManager.showToastShort(mContext, mContext.getString(R.string.toast_crash_uncaught_exception));
                }
                Looper.loop();
            }
        }.start();

        // 收集设备参数信息
        collectDeviceInfo(mContext);
        // 保存日志文件
        //Save2File crash-date-timestamp.txt
        saveCrashInfo2File(ex);

        return true;
    }

    /**
     * 收集设备参数信息
     *
     * @param ctx app context
     */
    public void collectDeviceInfo(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi != null) {
            String versionName = pi.versionName == null ? "null" : pi.versionName;
            String versionCode = pi.versionCode + "";
            info.put("versionName", versionName);
            info.put("versionCode", versionCode);
        }

        // Reflection covers every declared field of Build, private ones included once made
        // accessible, so the set of keys depends on the platform version.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // Build fields are static, so the object passed to get() is ignored. A null field
                // value is stored as "null".
                info.put(field.getName(), String.valueOf(field.get("")));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex
     * @return 返回文件名称
     */
    private String saveCrashInfo2File(Throwable ex) {

        StringBuffer sb = new StringBuffer();
        // One key=value line per map entry, ending in CRLF; HashMap has no fixed order, so the
        // lines may come in any order.
        for (Map.Entry<String, String> entry : info.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\r\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        ex.printStackTrace();
        Throwable cause = ex.getCause();
        // Walks the cause chain, appending each cause's full trace after the top-level one and
        // echoing each to standard error too.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause.printStackTrace();
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        long timestamp = System.currentTimeMillis();
        String time = format.format(new Date());
        // The name joins the formatted local time with the millisecond timestamp, so two crashes
        // in the same second still get different names.
        String fileName = "crash-" + time + "-" + timestamp + ".txt";
        //判断存储状态
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream fos = null;
            try {
                File dir = new File(OUT_PATH);
                if (!dir.exists()) {
                    dir.mkdirs();//创建文件夹
                }
                fos = new FileOutputStream(new File(dir, fileName));
                // getBytes uses the platform default charset.
                fos.write(sb.toString().getBytes());
                // The finally block still closes the stream after this return.
                return fileName;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;

    }
}
