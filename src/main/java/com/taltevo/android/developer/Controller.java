/*
 * Developer tools that export the app's databases and shared-preference files to a folder on
 * external storage, delete those exports and the crash folder, and keep a size-capped log file
 * there. The output paths are static constants under OUT_PATH_DIR, computed when the class first
 * loads, so the crash handler and TaltevoApp's base config must be usable by then. One instance is
 * shared through getInstance and keeps the context it was first given, which it uses for database
 * lookups and toasts. Copies go through copyFile and copy, and deletions go through the
 * depth-first delFile.
 */
package com.taltevo.android.developer;

import android.content.Context;
import android.os.Environment;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.common.tools.CrashHandler;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.utils.manager.ToastManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Controller {
	private final static String TAG = Controller.class.getSimpleName();
	
	private static final String IN_PATH_CARSH = CrashHandler.getInstance().getCrashFileSavePath();	//crash路径
	private static final String OUT_PATH_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + FileManager.PATH_ROOT + "developer";
	private static final String OUT_PATH_DB = OUT_PATH_DIR + "/database";
	private static final String OUT_PATH_SHARED_PREFS = OUT_PATH_DIR + "/shared_prefs";
	private static final String OUT_PATH_CRASH = OUT_PATH_DIR + "/crash";
	public static final String OUT_PATH_LOG = OUT_PATH_DIR + "/" + TaltevoApp.getBaseConfig().getApplicationId() + ".log";
	
	private File logFile = new File(OUT_PATH_LOG);
	
	public static String getOutPathDb() {
		return OUT_PATH_DB;
	}
	
	public static String getOutPathSharedPrefs() {
		return OUT_PATH_SHARED_PREFS;
	}
	
	private static Controller sController;
	private final Context context;

	private Controller(Context context) {
		this.context = context;
	}
	
	/**
	 * Synchronized so that concurrent first calls build only one instance; the context passed on
	 * any later call is ignored.
	 */
	public synchronized static Controller getInstance(Context context) {
		if (null == sController) {
			sController = new Controller(context);
		}
		return sController;
	}

	//获取服务器地址
	public String getServer(){
		return StaticUtils.getServerBase();
	}
	
	/**
	 * 删除 crash 目录及开发者导出目录
	 */
	public void delAll() {
		delFile( new File(IN_PATH_CARSH) );
		delFile( new File(OUT_PATH_DIR) );
		ToastManager.showToastShort(context, context.getString(R.string.developer_controller_delete_all));
	}

	/**
	 * 递归复制文件
	 * 
	 * @param file
	 *            要复制的目录或文件
	 * @param todir
	 *            目标目录
	 */
	private void copyFile(File file, File todir) {
		if (file.isFile()) {
			copy(file.toString(), todir.toString());
		} else {
			// Each call walks one directory level: files are copied under todir by name, and
			// subdirectories are created under todir and recursed into. todir itself must already
			// exist, which writeOutSharedPrefs ensures before calling.
			for (File file1 : file.listFiles()) {
				if (file1.isFile()) {
					copy(file1.toString(), todir.toString() + "/" + file1.getName());
				} else {
					File file2 = new File(todir.toString() + "/" + file1.getName());
					file2.mkdirs();
					copyFile(file1, file2);
				}
			}
		}
	}

	public void delOutDB() {
		delFile( new File( OUT_PATH_DB ) );
		ToastManager.showToastShort(context, context.getString(R.string.developer_controller_delete_out_database));
	}
	
	private void delFile(File file) {
		// Children are removed before their parent because File.delete does not remove a non-empty
		// directory.
		if (file.isDirectory()) {
	        File files[] = file.listFiles();
	        for (File f: files) {
	        	delFile(f);
	        }
	    }
		file.delete();
		ELog.d(TAG, "delFile file:" + file);
	}

	public void writeOutDB() {
		String[] databaseFilenames = context.databaseList();
		File dir = new File(OUT_PATH_DB);
		dir.mkdirs();
		for (String databaseFilename : databaseFilenames) {
			// Each name from databaseList is resolved with getDatabasePath and copied flat into
			// the export folder under the same name.
			copy(context.getDatabasePath(databaseFilename).getPath(), dir + "/" + databaseFilename);
		}
		ToastManager.showToastShort(context, context.getString(R.string.developer_controller_write_out_database));
	}

	public void delOutSharedPrefs() {
		delFile( new File( OUT_PATH_SHARED_PREFS ) );
		ToastManager.showToastShort(context, context.getString(R.string.developer_controller_delete_out_sharedprefs));
	}
	
	public void writeOutSharedPrefs() {
		String inPathSP = "/data/data/"+ TaltevoApp.getBaseConfig().getApplicationId() + "/shared_prefs";
		File toDir = new File(OUT_PATH_SHARED_PREFS);
        toDir.mkdirs();
        copyFile(new File(inPathSP), toDir);
		ToastManager.showToastShort(context, context.getString(R.string.developer_controller_write_out_sharedprefs));
	}
	
	public void writeOutLog(String logContent) {
		if(logFile == null)
			logFile = new File(OUT_PATH_LOG);
		if(logFile.getParentFile() != null && !logFile.getParentFile().exists())
			logFile.getParentFile().mkdirs();
		// A log of 2,097,152 bytes is kept, but at 2,097,153 bytes it is deleted before the new
		// content is added.
		if(logFile.exists() && logFile.length() > (1024 * 1024 * 2))//2M
			logFile.delete();
		FileUtils.addContentToFile(logFile.getPath(), logContent);
	}
	
	private void copy(String src, String dist) {
		ELog.d(TAG, "copy from:" + src  + ", to:" + dist);
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dist);

			// Only len bytes are written per read, so a 2500-byte file goes out as 1024, 1024 and
			// 452 bytes with no padding.
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed even after a failure, with out closed before in.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
