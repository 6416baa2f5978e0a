/*
 * Hosts a single fragment chosen by class name. Every launch and launchForResult helper goes
 * through newIntent, which copies the caller's args into the extras and adds the name under
 * KEY_FRAGMENT_NAME. onCreate reads the name back, builds the fragment through the fragment
 * factory, removes the name from the extras and passes the rest as the fragment's arguments. It
 * adds the fragment under a tag so that onBackPressed can find it again.
 */
package com.taltevo.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Host Activity that shows one Fragment, named by the "fragmentName" extra, with the intent's
 * extras as its arguments. Opened by the static launch methods, by an Intent that puts
 * "fragmentName", and by the Router for routes mapped to a Fragment class.
 */
public class FragmentLaunch extends BaseFragmentActivity {

    private static final String KEY_FRAGMENT_NAME = "fragmentName";
    /**
     * Tag under which onCreate adds the fragment and onBackPressed looks it up.
     */
    private static final String TAG_FRAGMENT = "fragment_launch";

    public static void launch(Context context, Class<? extends Fragment> fragmentClass) {
        launch(context, fragmentClass.getName(), null);
    }

    public static void launch(Context context, String fragmentName) {
        launch(context, fragmentName, null);
    }

    public static void launch(Context context, String fragmentName, Bundle args) {
        Intent intent = newIntent(context, fragmentName, args);
        // Starting from a non-Activity context (e.g. the application) needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchForResult(Activity activity, String fragmentName, Bundle args, int requestCode) {
        activity.startActivityForResult(newIntent(activity, fragmentName, args), requestCode);
    }

    /**
     * The result goes to the calling fragment's onActivityResult.
     */
    public static void launchForResult(Fragment fragment, String fragmentName, Bundle args, int requestCode) {
        fragment.startActivityForResult(newIntent(fragment.getContext(), fragmentName, args), requestCode);
    }

    private static Intent newIntent(Context context, String fragmentName, Bundle args) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        if (args != null) {
            // The args go in first and the name after, so a fragmentName key inside args is
            // overwritten by the real name.
            intent.putExtras(args);
        }
        intent.putExtra(KEY_FRAGMENT_NAME, fragmentName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState != null) {
            return;
        }
        String fragmentName = getIntent().getStringExtra(KEY_FRAGMENT_NAME);
        // An intent without a name has nothing to show, so the activity closes at once.
        if (fragmentName == null) {
            finish();
            return;
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), fragmentName);
        Bundle args = getIntent().getExtras();
        if (args != null) {
            // Removing the name leaves the fragment's arguments holding only the caller's args.
            args.remove(KEY_FRAGMENT_NAME);
        }
        fragment.setArguments(args);
        // The fragment goes straight into the window's content frame, so the activity needs no
        // layout of its own.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, TAG_FRAGMENT)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // The fragment may handle back itself, e.g. to close a panel first.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
        // A BaseFragment that returns true from onBackPressed has consumed the press, and the
        // activity stays. Any other fragment, or no fragment, gets the default back handling.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
