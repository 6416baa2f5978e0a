/*
 * Opens a file preview screen and shows one of four child screens, chosen by whether the file can
 * be opened in the app and whether the user may download it. openFileByRoute packs the file
 * details into route parameters and Base64-encodes the URL, URI and icon URL. launcherFragment
 * reads a bundle with those same keys, decodes the three strings, turns the privilege code into a
 * boolean, renames the keys and launches this fragment. onViewCreated loads those keys into fields
 * and swaps in the matching child fragment, which gets the same arguments. onDestroyView removes
 * the locally cached copy of the file when the delete-cache flag resolves to TRUE.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.oa.filemanager.FileManagerConstants;
import com.taltevo.android.oa.filemanager.utils.FileManagerUtil;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.common.TrueOrFalseFlag;

import java.io.File;

/**
 * 文件查看器（下载+查看）
 */

public class FileManagerViewerFragment extends BaseFragment {
    private static final String TAG = FileManagerViewerFragment.class.getSimpleName();

    private String mFileName;
    private String mFileUrl;
    private String mFileUri;

    private long mFileSize;
    private long mFileId;
    private long mFileCreateTime;
    private long mCatalogId;

    private boolean mDownloadPermission;
    private byte mDeleteCache;


    /**
     * Convenience overload that passes a delete-cache code of 0 and forwards every other argument
     * unchanged.
     */
    public static void openFileByRoute(Context context, String fileName, String fileSuffix, String fileUrl, String fileUri, String contentIconUrl, Long fileSize, Byte downloadPrivilege) {
        openFileByRoute(context,fileName,fileSuffix,fileUrl,fileUri,contentIconUrl,fileSize,downloadPrivilege,Byte.valueOf((byte)0));
    }

    public static void openFileByRoute(Context context, String fileName, String fileSuffix, String fileUrl, String fileUri, String contentIconUrl, Long fileSize, Byte downloadPrivilege, Byte deleteCache) {
        Route.Builder builder = new Route.Builder(context);
        builder.path("zl://file-management/preview-details");
        builder.withParam("name", fileName);
        builder.withParam("fileType", fileSuffix);
        // Base64 encoding is undone by launcherFragment, which decodes with the same DEFAULT flag.
        // A null or blank value is sent as "" and comes back as "" without any decoding.
        builder.withParam("contentUrl", Utils.isNullString(fileUrl)?"":new String(Base64.encode(fileUrl.getBytes(),Base64.DEFAULT)));
        builder.withParam("contentUri", Utils.isNullString(fileUri)?"":new String(Base64.encode(fileUri.getBytes(),Base64.DEFAULT)));
        builder.withParam("iconName", Utils.isNullString(contentIconUrl)?"":new String(Base64.encode(contentIconUrl.getBytes(),Base64.DEFAULT)));
        builder.withParam("fileSize", fileSize);
        builder.withParam("operationType", downloadPrivilege);
        builder.withParam("deleteCache", deleteCache);
        Router.open(builder.build());
    }


    public static void launcherFragment(Context context, Bundle args) {
        String fileName = args.getString("name");
        // The file type is read here but never placed in the new bundle.
        args.getString("fileType");
        String fileUrl = args.getString("contentUrl");
        String fileUri = args.getString("contentUri");
        String iconUrl = args.getString("iconName");
        // A missing key reads as 0, which gives a file size of 0 and a privilege code that denies
        // download.
        long fileSize = args.getLong("fileSize");
        byte downloadPrivilege = args.getByte("operationType");
        byte deleteCache = args.getByte("deleteCache");

        Bundle bundle = new Bundle();
        bundle.putString("file_name", fileName);
        bundle.putString("file_url", Utils.isNullString(fileUrl)?"":new String(Base64.decode(fileUrl.getBytes(),Base64.DEFAULT)));
        bundle.putString("file_uri", Utils.isNullString(fileUri)?"":new String(Base64.decode(fileUri.getBytes(),Base64.DEFAULT)));
        bundle.putString("file_icon_url", Utils.isNullString(iconUrl)?"":new String(Base64.decode(iconUrl.getBytes(),Base64.DEFAULT)));
        bundle.putLong("file_size", fileSize);
        boolean downloadPermission = false;
        // Only privilege codes 1, 4, 5 and 7 allow download. For example, 4 gives true and 2 gives
        // false, as does 0 from a missing key.
        switch (downloadPrivilege) {
            case 1:
            case 4:
            case 5:
            case 7:
                // 可下载
                downloadPermission = true;
                break;
            default:
                downloadPermission = false;
                break;
        }
        // The key is spelled "download_permision" here and in parseArgument. Both spellings must
        // change together, or the permission will always read as false.
        bundle.putBoolean("download_permision", downloadPermission);
        bundle.putByte("delete_cache", deleteCache);

        FragmentLaunch.launch(context, FileManagerViewerFragment.class.getName(), bundle);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filemanager_viewer, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must run before the branch below, because it fills mFileName and
        // mDownloadPermission, which choose the child fragment.
        parseArgument();

        // if you can open file here.
        if (FileManagerUtil.canOpen(mFileName)) {
            if (mDownloadPermission) {
                // Each branch passes this fragment's own arguments to the child, so the child can
                // read the file keys itself. commitAllowingStateLoss lets the replace go ahead
                // even after the host has saved its state, but the change is then not kept across
                // a restore.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                FileManagerCanDownloadAndCanOpenFragment fragment = new FileManagerCanDownloadAndCanOpenFragment();
                fragment.setArguments(getArguments());
                transaction.replace(R.id.frame_filemanager_container, fragment).commitAllowingStateLoss();
            } else {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                FileManagerNotDownloadAndCanOpenFragment fragment = new FileManagerNotDownloadAndCanOpenFragment();
                fragment.setArguments(getArguments());
                transaction.replace(R.id.frame_filemanager_container, fragment).commitAllowingStateLoss();
            }
        } else {
            if (mDownloadPermission) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                FileManagerCanDownloadAndNotOpenFragment fragment = new FileManagerCanDownloadAndNotOpenFragment();
                fragment.setArguments(getArguments());
                transaction.replace(R.id.frame_filemanager_container, fragment).commitAllowingStateLoss();
            } else {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                FileManagerNotDownloadAndNotOpenFragment fragment = new FileManagerNotDownloadAndNotOpenFragment();
                fragment.setArguments(getArguments());
                transaction.replace(R.id.frame_filemanager_container, fragment).commitAllowingStateLoss();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The file is deleted only when the stored byte maps to TRUE. The cached file's path is
        // the shared cache directory plus the key that FileManagerUtil derives from the file URI.
        // The result of delete is ignored.
        if (TrueOrFalseFlag.TRUE == TrueOrFalseFlag.fromCode(mDeleteCache)) {
            String path = FileManagerConstants.FILE_MANAGER_EXTERNAL_STORAGE_DIRECTORY_CACHE_PATH + "/" + FileManagerUtil.getKeyByUri(mFileUri);
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }


    /**
     * Reads the keys that launcherFragment writes. file_id, catalog_id and file_create_time are
     * not written there, so they stay 0 unless the bundle comes from another source. With no
     * arguments, every field keeps its default and the title is set to null.
     */
    private void parseArgument() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            mDownloadPermission = bundle.getBoolean("download_permision");
            mFileId = bundle.getLong("file_id");
            mCatalogId = bundle.getLong("catalog_id");
            mFileName = bundle.getString("file_name");
            mFileUrl = bundle.getString("file_url");
            mFileUri = bundle.getString("file_uri");
            mFileSize = bundle.getLong("file_size");
            mFileCreateTime = bundle.getLong("file_create_time");
            mDeleteCache = bundle.getByte("delete_cache");
        }
        setTitle(mFileName);
    }

}
