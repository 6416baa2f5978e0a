/*
 * Shows pictures one per page in a ViewPager and, depending on the mode, lets the user check or
 * delete them. Callers start it through activeActivity, which splits the Param into a serialized
 * part and a parcelable picture list, and onCreate joins the two again. Checks and deletions
 * change the Image objects and the list in mParam and are broadcast on the default EventBus. When
 * a request code was given, finish hands that same list back as the result.
 */
package com.taltevo.android.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.event.CheckImageEvent;
import com.taltevo.android.gallery.event.DeleteImageEvent;
import com.taltevo.android.gallery.module.Image;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Full-screen pager over a list of pictures. actionType 2 lets the user delete pictures
 * (DeleteImageEvent carries what is left); actionType 3 lets the user check pictures of a chooser
 * (CheckImageEvent per change); other types only show.
 */
public class ImageViewerActivity extends BaseFragmentActivity {
    public static final int ACTION_VIEW = 0;
    public static final int ACTION_DELETE = 2;
    public static final int ACTION_CHECK = 3;
    private static final String KEY_PARAM = "param";

    /**
     * Launch options; images travel apart from the rest, so the serialized Param never carries
     * them.
     */
    public static class Param implements java.io.Serializable {
        public ArrayList<Image> images;
        public int index;
        public int actionType;
        public boolean isShowOriginalBtn;
        public int sizeLimit = Integer.MAX_VALUE;
        public int selectLimit = 9;
        public boolean originalEnable;
        public boolean editable;
        public int requestCode = -1;
        public String title;
    }

    private Param mParam;
    private ViewPager mViewPager;
    private CheckBox mCheck;
    private CheckBox mOriginal;

    public static void activeActivity(Context context, ArrayList<Image> images, int index, int actionType) {
        activeActivity(context, images, index, actionType, false);
    }

    public static void activeActivity(Context context, ArrayList<Image> images, int index, int actionType, boolean editable) {
        activeActivity(context, null, images, index, actionType, editable);
    }

    public static void activeActivity(Context context, String title, ArrayList<Image> images, int index, int actionType, boolean editable) {
        Param param = new Param();
        param.title = title;
        param.images = images;
        param.index = index;
        param.actionType = actionType;
        param.editable = editable;
        activeActivity(context, param);
    }

    public static void activeActivity(Context context, Param param) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        Bundle bundle = new Bundle();
        // The list goes in as parcelables. images is nulled only while Param is serialized and
        // then put back, so the caller's Param is unchanged afterwards.
        bundle.putParcelableArrayList("images", param.images);
        ArrayList<Image> images = param.images;
        param.images = null;
        bundle.putSerializable(KEY_PARAM, param);
        param.images = images;
        intent.putExtras(bundle);
        // A result is asked for only with a request code of 0 or more and an Activity to start
        // from. Otherwise the viewer starts plainly, and a non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity at all.
        if (param.requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, param.requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        // A missing Param falls back to defaults (view mode, first picture) and a missing list to
        // an empty one, so the code below never meets null.
        mParam = (Param) getIntent().getSerializableExtra(KEY_PARAM);
        if (mParam == null) {
            mParam = new Param();
        }
        mParam.images = getIntent().getParcelableArrayListExtra("images");
        if (mParam.images == null) {
            mParam.images = new ArrayList<>();
        }
        if (mParam.title != null) {
            setTitle(mParam.title);
        }
        mViewPager = findViewById(R.id.viewpager);
        mCheck = findViewById(R.id.cb_check);
        mOriginal = findViewById(R.id.cb_original);
        mViewPager.setAdapter(new ImagePagerAdapter());
        // Each page change re-reads that picture's checked state and updates the position
        // subtitle.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateCheck(position);
            }
        });
        // The check box appears only in check mode, and the original box only when check mode also
        // asks for it.
        boolean checkable = mParam.actionType == ACTION_CHECK;
        mCheck.setVisibility(checkable ? View.VISIBLE : View.GONE);
        mOriginal.setVisibility(checkable && mParam.isShowOriginalBtn ? View.VISIBLE : View.GONE);
        mOriginal.setChecked(mParam.originalEnable);
        // Writes the box's state into the current Image, then posts its position with the original
        // flag so the chooser can follow.
        mCheck.setOnClickListener(v -> {
            int position = mViewPager.getCurrentItem();
            Image image = mParam.images.get(position);
            image.isChecked = mCheck.isChecked();
            EventBus.getDefault().post(new CheckImageEvent(position, mOriginal.isChecked()));
        });
        // Toggling the original option posts position -1 with the new state, since no picture is
        // meant.
        mOriginal.setOnCheckedChangeListener((b, checked) -> EventBus.getDefault().post(new CheckImageEvent(-1, checked)));
        // Clamps the start index into the list, e.g. index 7 with 3 pictures opens the third; an
        // empty list gives 0, and updateCheck then does nothing.
        int index = Math.max(0, Math.min(mParam.index, mParam.images.size() - 1));
        mViewPager.setCurrentItem(index, false);
        updateCheck(index);
    }

    /**
     * Ignores positions outside the list; otherwise it shows e.g. "2/5" for position 1 of five
     * pictures.
     */
    private void updateCheck(int position) {
        if (position >= 0 && position < mParam.images.size()) {
            mCheck.setChecked(mParam.images.get(position).isChecked);
            setSubtitle((position + 1) + "/" + mParam.images.size());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mParam.actionType == ACTION_DELETE) {
            getMenuInflater().inflate(R.menu.menu_delete, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            int position = mViewPager.getCurrentItem();
            if (position >= 0 && position < mParam.images.size()) {
                // Removes the shown picture, then posts a copy of what is left, so later deletions
                // don't change a list that receivers already hold.
                mParam.images.remove(position);
                EventBus.getDefault().post(new DeleteImageEvent(new ArrayList<>(mParam.images)));
                // Deleting the last picture closes the viewer; finish still returns the now empty
                // list when a request code was given.
                if (mParam.images.isEmpty()) {
                    finish();
                    return true;
                }
                // Rebuilds every page, then refreshes the check box and the count for the page now
                // shown.
                mViewPager.getAdapter().notifyDataSetChanged();
                updateCheck(mViewPager.getCurrentItem());
            }
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void finish() {
        // With a request code, the caller gets the list as it now stands, with deletions and check
        // states included, plus whether original was chosen.
        if (mParam != null && mParam.requestCode >= 0) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("images", mParam.images);
            // mOriginal is null if finish runs before onCreate has set it, hence the check.
            data.putExtra("original", mOriginal != null && mOriginal.isChecked());
            setResult(Activity.RESULT_OK, data);
        }
        super.finish();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mParam.images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so after
            // a deletion no page keeps a removed picture.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Image image = mParam.images.get(position);
            // An edited copy wins over the original path. The URI is used only when neither path
            // is set, e.g. a picture with only a uri loads from it.
            String path = image.editedFilePath != null ? image.editedFilePath : image.urlPath;
            Glide.with(ImageViewerActivity.this).load(image.uri != null && path == null ? image.uri : path).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
