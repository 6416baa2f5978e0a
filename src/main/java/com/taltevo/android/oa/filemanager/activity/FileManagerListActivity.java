/*
 * Screen for one catalog or folder. It hosts a directory fragment and shows loading, empty and
 * error states through a UiProgress wrapped around the list container. onCreate reads the extras,
 * attaches the progress view, registers both listeners on the fragment, commits it synchronously
 * and then starts the first load. Every retry callback from the progress view shows loading again
 * and repeats that load. A folder click starts another instance of this activity one level deeper.
 * A file click launches the viewer fragment with the download permission for the catalog.
 */
package com.taltevo.android.oa.filemanager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.filemanager.fragment.FileManagerDirectoryFragment;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.oa.filemanager.fragment.IFileManagerListFragment;
import com.taltevo.android.oa.filemanager.utils.FileManagerUtil;
import com.taltevo.officeauto.rest.filemanagement.FileContentDTO;
import com.taltevo.officeauto.rest.filemanagement.FileContentType;

/**
 * One catalog or folder of the file manager ("catalog_id", "folder_id", title "file_name"): its
 * folders open another list, its files the viewer.
 */
public class FileManagerListActivity extends BaseFragmentActivity implements UiProgress.Callback {

    private FileManagerDirectoryFragment mDirectoryFragment;
    private UiProgress mProgress;
    private long mCatalogId;

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FileManagerListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filemanager_list);
        // Missing extras give an empty bundle, so catalog_id falls back to 0 and the title to null
        // instead of failing.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        mCatalogId = args.getLong("catalog_id", 0);
        setTitle(args.getString("file_name"));

        FrameLayout content = findViewById(R.id.frame_filemanager_content);
        mProgress = new UiProgress(this, this);
        // Attached before the fragment exists, so the loading state is already visible while the
        // first request runs.
        mProgress.attach(content, findViewById(R.id.frame_filemanager_list_container));
        mProgress.loading();

        mDirectoryFragment = new FileManagerDirectoryFragment();
        mDirectoryFragment.setParameters(args);
        mDirectoryFragment.addOnItemClickListener(new IFileManagerListFragment.OnItemClickListener<Object>() {
            @Override
            public void onItemClick(Object item) {
                if (!(item instanceof FileContentDTO)) {
                    return;
                }
                FileContentDTO content = (FileContentDTO) item;
                if (FileContentType.fromCode(content.getContentType()) == FileContentType.FOLDER) {
                    Bundle folder = new Bundle();
                    // The catalog id is copied from this screen, not from the item. Every nested
                    // folder therefore keeps the same catalog for its permission checks.
                    folder.putLong("catalog_id", mCatalogId);
                    folder.putLong("folder_id", content.getId());
                    folder.putString("file_name", content.getName());
                    actionActivity(FileManagerListActivity.this, folder);
                } else if (FileContentType.fromCode(content.getContentType()) == FileContentType.FILE) {
                    Bundle bundle = FileManagerUtil.getFileBundle(content);
                    // Permission is checked on each click rather than cached, using the catalog
                    // this screen was opened with.
                    bundle.putBoolean("download_permision",
                            FileManagerUtil.havePermission(FileManagerListActivity.this, mCatalogId));
                    FragmentLaunch.launch(FileManagerListActivity.this, FileManagerViewerFragment.class.getName(), bundle);
                }
            }
        });
        mDirectoryFragment.addOnRequestCompeleteListener(which -> {
            // Codes follow IFileManagerListFragment: 1 means content, 2 means empty. 0 and any
            // other value fall through to the error page with a retry button.
            switch (which) {
                case 1:
                    mProgress.loadingSuccess();
                    break;
                case 2:
                    mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                            getString(R.string.oa_file_without_adding), null);
                    break;
                default:
                    mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon,
                            getString(R.string.workreport_request_error), getString(R.string.retry));
                    break;
            }
        });
        // commitNow attaches the fragment synchronously, so the load call below runs on a fragment
        // already added to the activity.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_filemanager_list_container, mDirectoryFragment)
                .commitNow();
        mDirectoryFragment.load();
    }

    @Override
    public void todoAfterEmpty() {
        mProgress.loading();
        mDirectoryFragment.load();
    }

    @Override
    public void todoAfterError() {
        mProgress.loading();
        mDirectoryFragment.load();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mProgress.loading();
        mDirectoryFragment.load();
    }
}
