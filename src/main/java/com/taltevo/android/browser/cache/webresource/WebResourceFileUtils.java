/*
 * Reads and writes cache files for web resources. Text reads go through readFile and raw streams
 * through readFileInputStream, while both writeFile overloads create any missing parent
 * directories and the file before overwriting it. Every method reports failure by returning null
 * or false, often with a log line, and none of them throws to the caller. getResourcePath builds
 * cache file names from the engine runtime's cache directory, and isFileExtensionImage matches
 * bare lowercase extensions.
 */
package com.taltevo.android.browser.cache.webresource;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WebResourceFileUtils {

    private static final String TAG = WebResourceFileUtils.class.getSimpleName();

    /**
     * 读取文件内容
     */
    public static String readFile(String path) {
        // A path rejected by Utils.isNullString returns null without a File being created.
        if(Utils.isNullString(path)) {
            return null;
        }
        return readFile(new File(path));

    }

    /**
     * 读取文件内容
     */
    public static String readFile(File file) {
        String result = null;
        // A missing or unreadable file returns null, the same as a read error, so callers cannot
        // tell these cases apart.
        if(file != null && file.exists() && file.canRead()) {
            InputStream is = null;
            InputStreamReader reader = null;
            try {
                is  = new BufferedInputStream(new FileInputStream(file));

                reader = new InputStreamReader(is);
                // The byte length picks the strategy. Files over 12288 bytes are read in 4096-char
                // chunks until read returns -1. Smaller ones are read with a single call into a
                // buffer sized by the byte count, so a 900-byte file gets a 900-char buffer.
                int len = (int) file.length();
                if(len > 12288) {
                    char[] buf = new char[4096];
                    StringBuilder sb = new StringBuilder(12288);
                    while(true) {
                        int read = reader.read(buf);
                        if(-1 == read) {
                            break;
                        }
                        sb.append(buf, 0, read);
                    }
                    result = sb.toString();
                } else {
                    // For a decoder such as UTF-8, each char comes from at least one byte, so len
                    // chars is enough room. An empty file gives a zero-length buffer and an empty
                    // string.
                    char[] buf = new char[len];
                    int read = reader.read(buf);
                    result = new String(buf, 0, read);
                }
            } catch (Exception e) {
                ELog.e(TAG, "readFile error:(" + file.getName() + ") " + e.getMessage());
            } finally {
                // The stream and the reader are closed in separate try blocks, so a failure
                // closing one still lets the other be closed.
                if(is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        ELog.e(TAG, "readFile close error:(" + file.getName() + ") " + e.getMessage());
                    }
                }
                if(reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        ELog.e(TAG, "readFile close error:(" + file.getName() + ") " + e.getMessage());
                    }
                }
            }
        }
        return result;
    }

    /**
     * 读取文件 inputstream
     */
    public static InputStream readFileInputStream(String path) {
        if(Utils.isNullString(path)) {
            return null;
        }
        return readFileInputStream(new File(path));

    }

    /**
     * 读取文件 inputstream
     */
    public static InputStream readFileInputStream(File file) {
        InputStream stream = null;
        // This checks isFile rather than canRead, so a directory gives null. The caller owns the
        // returned stream and must close it.
        if(file != null && file.exists() && file.isFile()) {
            try {
                stream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return stream;
    }

    /**
     * 写入文件
     */
    public static boolean writeFile(String content, String filePath) {
        FileOutputStream fos = null;
        // filePath must not be null, because new File(null) throws before the try block is
        // entered.
        File file = new File(filePath);
        try {
            File parent = file.getParentFile();
            // The result of mkdirs is ignored. If the directory still does not exist,
            // createNewFile or the stream open fails and the method returns false.
            if(parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if(!file.exists()) {
                if(!file.createNewFile()) {
                    return false;
                }
            }
            // FileOutputStream truncates an existing file, so any previous content is replaced
            // rather than appended.
            fos = new FileOutputStream(file);

            // getBytes uses the platform default charset, the same default that readFile decodes
            // with, so the two methods round-trip.
            fos.write(content.getBytes());
            fos.flush();
        } catch (Throwable e) {
            ELog.e(TAG, "writeFile error:(" + filePath + ") " + e.getMessage());
            return false;
        } finally {
            if(fos != null) {
                try {
                    fos.close();
                } catch (Throwable e) {
                    ELog.e(TAG, "writeFile close error:(" + filePath + ") " + e.getMessage());
                }
            }
        }
        return true;
    }

    /**
     * 写入文件
     */
    public static boolean writeFile(InputStream input, String filePath) {
        // The input is read to its end but not closed here, so closing it stays with the caller.
        if(input == null) {
            return false;
        }
        File file = new File(filePath);
        FileOutputStream fos = null;
        try {
            File parent = file.getParentFile();
            if(parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if(!file.exists()) {
                if(!file.createNewFile()) {
                    return false;
                }
            }
            fos = new FileOutputStream(file);

            // Copies in 2048-byte chunks until read returns -1, writing only the count actually
            // read each time.
            byte []buff = new byte[2048];
            while(true) {
                int read = input.read(buff);
                if(-1 == read) {
                    break;
                }
                fos.write(buff, 0, read);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if(fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * 检测扩展名是否是图片格式
     */
    public static boolean isFileExtensionImage(String extentsion) {
        // Matching is exact and case sensitive, with no leading dot: "png" matches, but "PNG" and
        // ".png" do not.
        return extentsion != null && (extentsion.equals("png") || extentsion.equals("bmp") || extentsion.equals("jpg")
                || extentsion.equals("jpeg") || extentsion.equals("gif") || extentsion.equals("webp"));
    }

    /**
     * 获取缓存文件路径
     * @param ext 扩展名，不需要加点
     */
    public static String getResourcePath(String name, String ext){
        // The cache directory string is joined directly to name, so it must already end with a
        // separator. For example, "/cache/" with name "abc" and ext "js" gives "/cache/abc.js".
        String path = WebResourceEngine.getInstance().getRuntime().getCacheDir() + name + "." + ext;
        return path;
    }


}
