/*
 * Resolves the app's storage locations and cleans them up. It implements FileConstants so the path
 * constants can be named without qualification. Most getters pass one of those constants to
 * FileUtils.getDir, and the file getters name entries inside the returned folders. createRootFile
 * prepares the root and files folders on external storage and removes deprecated folders.
 * ClearCache empties each named folder, then the app's internal files dir (except the mmkv folder)
 * and its cache dirs, then the external cache dir, and finally resets the disclaimer flag.
 */
package com.taltevo.android.manager;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.taltevo.android.browser.BrowserPerferences;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.utils.FileConstants;
import com.taltevo.android.utils.FileUtils;

import java.io.File;

public class FileManager implements FileConstants {

    private static final String TAG = FileManager.class.getSimpleName();

    public static void createRootFile() {
        // If external storage is not mounted, nothing is created or removed.
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            File rootFile = Environment.getExternalStorageDirectory();
            FileUtils.mkdirs(rootFile, FileConstants.PATH_ROOT);
            FileUtils.mkdirs(rootFile, FileConstants.PATH_FILES);
            // 清理废弃的文件夹
            FileUtils.delFiles(new File(rootFile, OLD_PATH_WEB_FILE));
            FileUtils.delFiles(new File(rootFile, OLD_PATH_RESOURCES));
        }
    }

    public static File getAvatarFile(Context context, String avatarUrl) {
        File dir = FileUtils.getDir(context, FileConstants.PATH_AVATAR);
        // The hash of the URL is the file name, so the file always lies directly in the avatar
        // directory. Different URLs with the same hash share one file.
        return new File(dir, String.valueOf(avatarUrl.hashCode()));

    }

    public static File getCachePicFile(Context context, String url) {
        // Named by URL hash in the same way as avatar files, but inside the picture cache folder.
        String avatarUrl = String.valueOf(url.hashCode());
        File dir = FileUtils.getDir(context, FileConstants.PATH_CACHE_PICTURE);
        return new File(dir, avatarUrl);

    }


    public static File getTempFile(Context context, String name) {
        return new File(getTempFileDir(context), name);
    }

    public static File getTempFileDir(Context context) {
        return FileUtils.getDir(context, PATH_TEMP_FILE);
    }
    
    public static File getCrashFileDir(Context context) {
        return FileUtils.getDir(context, PATH_CRASH_FILE);
    }


    public static File getVoiceFileDir(Context context) {
        return FileUtils.getDir(context, FileConstants.PATH_VOICE_FILE);
    }
    
    public static File getFilesDir(Context context) {
        return FileUtils.getDir(context, FileConstants.PATH_FILES);
    }
    
    public static File getDeveloperFileDir(Context context){
        return FileUtils.getDir(context, FileConstants.PATH_DEVELOPER_FILE);
    }
    
    public static File getWebFileDir(Context context){
        return FileUtils.getDir(context, FileConstants.PATH_WEB_FILE);
    }
    
    public static File getResourceFile(Context context, String fileUrl) {
        // fileUrl is used as a relative path, so a value that contains slashes resolves into
        // subfolders of the resources folder.
        return new File(getResourceFileDir(context), fileUrl);
    }


    public static File getResourceFileDir(Context context) {
        return FileUtils.getDir(context, FileConstants.PATH_RESOURCES);
    }

    public static String getLogFolder(Context context) {
        // Returns the absolute path as a String rather than a File.
        return FileUtils.getDir(context, FileConstants.PATH_LOG).getAbsolutePath();
    }

    /**
     * 清空应用files目录（保留mmkv）及cache目录
     */

    private static void clearAppCache(Context context) {
        File filesDir = context.getFilesDir();
        if (filesDir != null ) {
            File[] files = filesDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // 跳过mmkv文件
                    if(file.isDirectory() && file.getName().equals("mmkv")) {
                        continue;
                    }
                    FileUtils.delFiles(file);
                }
            }
        }
        // The cutoff is taken now, so only entries last modified before this call are deleted.
        clearCacheFolder(context.getCacheDir(), System.currentTimeMillis());
        // getExternalCacheDir was added in API 8 (Froyo); its null result when storage is missing
        // is ignored by clearCacheFolder.
        if(isMethodsCompat(Build.VERSION_CODES.FROYO)) {
            clearCacheFolder(context.getExternalCacheDir(),System.currentTimeMillis());
        }
    }

    /**
     * 递归删除 删除某个目录下的所有子文件夹和子文件
     */

    private static int clearCacheFolder(File dir, long curTime) {
        // Returns how many entries were deleted. Children are cleared before their own folder is
        // deleted, because File.delete fails on a folder that is not empty.
        int deletedFiles = 0;
        if (dir!= null && dir.isDirectory()) {
            try {
                // Any exception, including one from an unreadable folder, ends the walk of this
                // folder and returns the count so far.
                for (File child:dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, curTime);
                    }
                    // The comparison is strict, so an entry modified at exactly curTime is kept.
                    if (child.lastModified() < curTime) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }


    private static boolean isMethodsCompat(int VersionCode) {
        int currentVersion = Build.VERSION.SDK_INT;
        return currentVersion >= VersionCode;
    }

    /**
     * 获取储存图片的地址
     * @param context
     * @return
     */
    public static String createImagePath(Context context) {
        // No separator is added between PATH_CACHE_PICTURE and the name, so the constant's own
        // trailing slash decides the folder; a time of 123 gives
        // ".../<PATH_CACHE_PICTURE>picture_123.jpg".
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + PATH_CACHE_PICTURE + "picture_"
                + System.currentTimeMillis() + ".jpg";

        File file = new File(path);
        if (!file.exists()) {
            // Only the parent folders are created; the jpg itself is left for the caller to write.
            file.getParentFile().mkdirs();// 创建父类文件夹
        }
        ELog.i(TAG, "createImagePath() -- picture path = " + path);
        return path;
    }

    public static boolean ClearCache(Context context) {
    	// The steps run in order, and the first exception makes the method return false and skips
    	// all later steps, including the disclaimer reset.
    	try {
    		//清除avatar缓存目录
    		FileUtils.clearChildFile(PATH_AVATAR);
    		//清除临时文件缓存目录
    		FileUtils.clearChildFile(PATH_TEMP_FILE);
    		//清除picture缓存目录
    		FileUtils.clearChildFile(PATH_CACHE_PICTURE);
            //清除crash_file缓存目录
            FileUtils.clearChildFile(PATH_CRASH_FILE);
    		//清除voice缓存目录
    		FileUtils.clearChildFile(PATH_VOICE_FILE);
            //清除developer缓存目录
            FileUtils.clearChildFile(FileConstants.PATH_DEVELOPER_FILE);
            //清除resources
            FileUtils.clearChildFile(FileConstants.PATH_RESOURCES);
            //清除Files
            FileUtils.clearChildFile(PATH_FILES);
    		//清除应用cache目录
    		clearAppCache(context);
            // The whole external cache dir goes to delFiles after clearAppCache has already pruned
            // it by date.
            FileUtils.delFiles(context.getExternalCacheDir());
            // 重置免责声明的接受状态
            BrowserPerferences.saveString(context, BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, "");
		} catch (Exception e) {
			return false;
		}
        return true;
    }
}
