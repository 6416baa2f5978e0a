/*
 * Maps file names to categories by their last dotted suffix and uses that category to pick an
 * icon, decide whether a file can be opened, and either build a viewer fragment or launch an image
 * viewer for it. The extension groups are constant arrays reached through the implemented
 * interface, and FILE_EXT_LIST flattens FILE_EXT_ARRAY once at class load for canOpen. Other
 * helpers check download permission against a catalog response cached as JSON in preferences, pack
 * a file DTO into a Bundle, and format byte sizes. The last two methods hand a local file to an
 * external app, with a MIME type looked up in FileManagerConstants.MIME_MapTable.
 */
package com.taltevo.android.oa.filemanager.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.oa.filemanager.FileManagerConstants;
import com.taltevo.android.oa.filemanager.fragment.FileManagerMusicPlayerFragment;
import com.taltevo.android.oa.filemanager.fragment.FileManagerSuperFileFragment;
import com.taltevo.android.oa.filemanager.fragment.FileManagerVideoFragment;
import com.taltevo.android.oa.filemanager.fragment.FileManagerX5WebViewFragment;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.FormatUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.filemanagement.FileCatalogDTO;
import com.taltevo.officeauto.rest.filemanagement.FileContentDTO;
import com.taltevo.officeauto.rest.filemanagement.ListFileCatalogResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileManagerUtil implements IFileManagerSupportExt {

    private static final String TAG = "FileManagerUtil";


    /**
     * Private, so the class is not instantiated from outside and its members are used statically.
     */
    private FileManagerUtil() {

    }

    /**
     * Mutable list holding every entry of every group in FILE_EXT_ARRAY, filled once by the static
     * block below; an extension listed in two groups appears twice, which does not change the
     * contains check in canOpen.
     */
    public static final List<String> FILE_EXT_LIST = new ArrayList<>();
    static {
        for (String[] fileExt : FILE_EXT_ARRAY) {
            for (String ext : fileExt) {
                FILE_EXT_LIST.add(ext);
            }
        }
    }

    /** 根据后缀名判断是否是图片文件 */
    public static  boolean isImage(String fileName) {
        // Lowercasing matters because List.contains is case-sensitive, so "a.PNG" is looked up as
        // ".png"; a null extension simply finds no match.
        String endWith = getExt(fileName);
        if (endWith != null) {
            endWith = endWith.toLowerCase();
        }

        return Arrays.asList(FILE_EXT_PICTURE_ICON_ARRAY).contains(endWith);
    }

    /** 根据后缀名判断是否可以打开文件 */
    public static  boolean canOpen(String fileName) {
        // Uses the same lowercasing as isImage, but checks the flattened list, so an extension in
        // any group of FILE_EXT_ARRAY counts as openable.
        String endWith = getExt(fileName);
        if (endWith != null) {
            endWith = endWith.toLowerCase();
        }

        return FILE_EXT_LIST.contains(endWith);
    }

    /**
     * Returns the suffix from the last dot inclusive, after trimming: " report.final.PDF " gives
     * ".PDF", "notes" gives null, and "file." gives "."; a match therefore needs a dotted entry,
     * and callers lowercase the result themselves.
     */
    private static  String getExt(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        fileName = fileName.trim();
        int position = fileName.lastIndexOf('.');
        if (position == -1) return null;

        return fileName.substring(position, fileName.length());
    }

    public static  int getAttachmentTypeImageResId(String docName) {
        // The generic icon is kept when the extension is null or in no group; the first matching
        // group wins, so the order of the checks decides the icon for an extension listed twice.
        int resId = R.drawable.ic_file_other;

        String endWith = getExt(docName);
        if (endWith != null)
            endWith = endWith.toLowerCase();

        if (Arrays.asList(FILE_EXT_DOC_ICON_ARRAY).contains(endWith)) {
            resId = R.drawable.ic_file_word;
        } else if (Arrays.asList(FILE_EXT_ELX_ICON_ARRAY).contains(endWith)) {
            resId = R.drawable.ic_file_xls;
        } else if (Arrays.asList(FILE_EXT_PDF_ICON_ARRAY).contains(endWith)) {
            resId = R.drawable.ic_file_pdf;
        } else if (Arrays.asList(FILE_EXT_PPT_ICON_ARRAY).contains(endWith)) {
            resId = R.drawable.ic_file_ppt;
        } else if (Arrays.asList(FILE_EXT_PICTURE_ICON_ARRAY).contains(endWith)) {
            resId = R.drawable.ic_file_image;
        } else if (Arrays.asList(FILE_EXT_AUDIO_ICON_ARRAY).contains(endWith)) {
            resId = R.drawable.ic_file_music;
        } else if (Arrays.asList(FILE_EXT_VIDEO_ICON_ARRAY).contains(endWith)) {
            resId = R.drawable.ic_file_video;
        } else if (Arrays.asList(FILE_EXT_COMPRESSED_ICON_ARRAY).contains(endWith)) {
            resId = R.drawable.ic_file_rar;
        }

        return resId;
    }

    /**
     * @param filePath     地址
     * @param downloadFileName 下载后存储的文件名
     */
    public static  BaseFragment newInstanceOpenFragment(Context context, String filePath, String downloadFileName, FileManagerOpenListener fileManagerOpenListener) {
        // Stays null for compressed, picture and unsupported files, so callers must handle a null
        // return; only the branches that build a fragment call success().
        BaseFragment fragment = null;
        // Not lowercased, because contains() compares case-insensitively; a null or dotless path
        // yields null, which matches nothing and falls through to unsupport().
        String endWith = getExt(filePath);

        // Compressed files are tested first, so an extension that is also listed in a later group
        // is still reported as unsupported.
        if (contains(FILE_EXT_COMPRESSED_ARRAY, endWith)) {
            //不支持的文件类型
            if (null != fileManagerOpenListener) {
                fileManagerOpenListener.unsupport();
            }
        } else if (contains(FILE_EXT_DOCUMENT_ARRAY, endWith)) {
            //doc类文件
            fragment = FileManagerSuperFileFragment.newInstance(filePath);
            if (null != fileManagerOpenListener) {
                fileManagerOpenListener.success();
            }
        } else if (contains(FILE_EXT_TEXT_ARRAY, endWith)) {
            //文本文件
            fragment = FileManagerX5WebViewFragment.newInstance(filePath);
            if (null != fileManagerOpenListener) {
                fileManagerOpenListener.success();
            }
        } else if (contains(FILE_EXT_PDF_ARRAY, endWith)) {
            //pdf类文件
            fragment = FileManagerSuperFileFragment.newInstance(filePath);
            if (null != fileManagerOpenListener) {
                fileManagerOpenListener.success();
            }
        } else if (contains(FILE_EXT_EPUB_ARRAY, endWith)) {
            //epub类文件
            fragment = FileManagerSuperFileFragment.newInstance(filePath);
            if (null != fileManagerOpenListener) {
                fileManagerOpenListener.success();
            }
        } else if (contains(FILE_EXT_WEB_ARRAY, endWith)) {
            //网页文件
            fragment = FileManagerX5WebViewFragment.newInstance(filePath);
            if (null != fileManagerOpenListener) {
                fileManagerOpenListener.success();
            }
        } else if (contains(FILE_EXT_PICTURE_ARRAY, endWith)) {
            //大图预览
            ArrayList<Image> list = new ArrayList<Image>();
            list.add(new Image(filePath));
            // Pictures open in a separate activity instead of a fragment, with the single image at
            // index 0 and downloadFileName passed along; the listener then gets
            // finishActivity(false) rather than success().
            ImageViewerActivity.activeActivity(context, downloadFileName, list, 0, 0, true);
            if (null != fileManagerOpenListener) {
                fileManagerOpenListener.finishActivity(false);
            }
        } else if (contains(FILE_EXT_AUDIO_ARRAY, endWith)) {
            //音频
            fragment = FileManagerMusicPlayerFragment.newInstance(filePath);
            if (null != fileManagerOpenListener) {
                fileManagerOpenListener.success();
            }
        } else if (contains(FILE_EXT_VEDIO_ARRAY, endWith)) {
            //视频预览
            fragment = FileManagerVideoFragment.newInstance(filePath);
            if (null != fileManagerOpenListener) {
                fileManagerOpenListener.success();
            }
        } else {
            //不支持的文件类型
            if (null != fileManagerOpenListener) {
                fileManagerOpenListener.unsupport();
            }
        }
        return fragment;
    }

    /**
     * A null array or a null string returns false, and null items never match because
     * equalsIgnoreCase(null) is false.
     */
    public static  boolean contains(String[] array, String str) {
        if (array == null || str == null) return false;
        for (String item : array) {
            if (str.equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }

    public static  boolean havePermission(Context context, long catalogId) {
        // Reads the catalog list response cached as JSON under this key; when nothing usable is
        // stored, or no catalog matches, the method falls through to false.
        String listFileCatalogRespStr = BasePreferences.getString(context, "list_file_catalog_response", "");
        ListFileCatalogResponse listFileCatalogResponse = GsonHelper.fromJson(listFileCatalogRespStr, ListFileCatalogResponse.class);

        if (null != listFileCatalogResponse) {
            List<FileCatalogDTO> fileCatalogDTOList = listFileCatalogResponse.getCatalogs();
            if (null != fileCatalogDTOList && fileCatalogDTOList.size() > 0) {
                Long id;   //分类ID
                Byte permission;  //权限
                for (FileCatalogDTO fileCatalogDTO : fileCatalogDTOList) {
                    id = fileCatalogDTO.getId();
                    permission = fileCatalogDTO.getDownloadPermission();
                    // Grants access only when the catalog with the requested id has a non-null
                    // download permission greater than zero; the first such catalog returns at
                    // once.
                    if (null != permission && permission.byteValue() > 0 && id.longValue() == catalogId) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**获取文件相关的Bundle*/
    public static  Bundle getFileBundle(FileContentDTO fileContentDTO) {
        // The keys below are the contract for whoever reads this Bundle; id, catalog id, size and
        // create time are unboxed or dereferenced directly, so the DTO must carry all four as
        // non-null values.
        Bundle bundle = new Bundle();
        bundle.putLong("file_id", fileContentDTO.getId());
        bundle.putLong("catalog_id", fileContentDTO.getCatalogId());
        bundle.putString("file_name", fileContentDTO.getName());
        bundle.putString("file_icon_url", fileContentDTO.getIconUrl());
        bundle.putString("file_url", fileContentDTO.getContentUrl());
        bundle.putString("file_uri", fileContentDTO.getContentUri());
        bundle.putLong("file_size", fileContentDTO.getSize().intValue());
        bundle.putLong("file_create_time", fileContentDTO.getCreateTime().getTime());
        return bundle;
    }

    public static  String formatSize(long size) {
        // Zero and negative sizes give an empty string rather than "0B".
        if (size <= 0) {
            return "";
        }
        // Each step divides by 1024 and stops at the first unit below 1: 1536 gives kiloByte 1.5
        // and megaByte about 0.0015, so the KB branch formats 1.5; sizes of 1024 GB or more are
        // still reported in GB.
        double kiloByte = size / 1024d;
        if (kiloByte < 1) {
            return FormatUtils.getFormatNum4(size) + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return FormatUtils.getFormatNum4(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return FormatUtils.getFormatNum4(megaByte) + "MB";
        }
        return FormatUtils.getFormatNum4(gigaByte) + "GB";
    }

    /**
     * 获取 key
     * */
    public static  String getKeyByUri(String uri) {
        if (Utils.isNullString(uri)) {
            return null;
        }

        return Md5Utils.getMd5FileNameByUri(uri);
    }

    /**
     * Opens the file in another app through ACTION_VIEW; failures are shown as toasts instead of
     * being thrown to the caller.
     */
    public static  void openFile(Activity context, File file) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String type = getMIMEType(file);
            Uri fileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The authority must match a FileProvider declared under the package name plus
                // ".fileprovider"; getUriForFile throws IllegalArgumentException for a file
                // outside the provider's configured paths, and that lands in the generic catch
                // below.
                fileUri = FileProvider.getUriForFile(TaltevoApp.getContext(), StaticUtils.getPackageName() + ".fileprovider", file);
                // From M on each app that can handle the intent is granted access to the uri explicitly,
                // in addition to the read flag on the intent.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Each activity that resolves the intent gets read and write access to the content
                // Uri.
                List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } else {
                fileUri = Uri.fromFile(file);
            }
            intent.setDataAndType(fileUri, type);
            context.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            // Raised when no installed app handles this Uri and MIME type.
            ToastManager.show(context, context.getString(R.string.oa_file_no_application_found));
        } catch (Exception e) {
            // Any other failure, including a FileProvider path error, gets the generic cannot-open
            // message.
            ToastManager.show(context, context.getString(R.string.oa_file_file_connot_opened));
        }
    }

    public static String getMIMEType(File f) {
        // The wildcard type is the fallback when the name has no dot or no table row matches.
        String type = "*/*";
        String fName = f.getName();
        int dotIndex = fName.lastIndexOf(".");
        if (dotIndex < 0) {
            return "*/*";
        }

        // 获取文件的后缀名(小写)
        String end = fName.substring(dotIndex,fName.length()).toLowerCase();
        if ("".equals(end)) {
            return "*/*";
        }

        //在MIME和文件类型的匹配表中找到对应的MIME类型。
        for (int i = 0; i < FileManagerConstants.MIME_MapTable.length; i++) {
            // The loop does not break, so if the table lists a suffix more than once the last row
            // wins; "Photo.JPG" is looked up as ".jpg".
            if (end.equalsIgnoreCase(FileManagerConstants.MIME_MapTable[i][0])) {
                type = FileManagerConstants.MIME_MapTable[i][1];
            }
        }
        return type;
    }



}
