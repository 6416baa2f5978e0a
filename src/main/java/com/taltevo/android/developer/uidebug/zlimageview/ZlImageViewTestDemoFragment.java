/*
 * Debug screen that exercises ZlImageView in three groups: click handling, scale modes and load
 * states. onViewCreated hands the inflated view to initView. initView reads the cached user's
 * avatar URL once into userAvatar and wires the images and buttons. Most images load that URL. The
 * options menu recolours the stored root view between two colour resources.
 */
package com.taltevo.android.developer.uidebug.zlimageview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.zlimageview.ZlImageView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.rest.user.UserInfo;

public class ZlImageViewTestDemoFragment extends BaseFragment {
    /**
     * Assigned in initView; onOptionsItemMildSelected recolours it, so the menu depends on the
     * view having been created first.
     */
    private View root;
    /**
     * Stays null when UserInfoCache has no user. Each image is still given this value, and the
     * preview click handler guards against it.
     */
    private String userAvatar = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zl_image_view_test_demo, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items already in the menu, so the menu_switch_bg entries replace them rather
        // than being added after them.
        menu.clear();
        inflater.inflate(R.menu.menu_switch_bg, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Each branch returns true to mark the item handled; any other item goes to the base class
        // handler.
        if (item.getItemId() == R.id.menu_deep) {
            root.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_155));
            return true;
        } else if (item.getItemId() == R.id.menu_light) {
            root.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_003));
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }
    
    private void initView(View view){
        // Starts with the same colour that the light menu item applies, so choosing light first
        // causes no visible change.
        root = findViewById(R.id.root);
        root.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_003));
        // Read only here, so a change to the cached user after the view is built does not reach
        // these images.
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if (userInfo != null) {
            userAvatar = userInfo.getAvatarUrl();
        }

        //点击事件组件测试
        ZlImageView clickImage0 = view.findViewById(R.id.click_image0);
        // Loaded from a local drawable and given no listener, as a baseline next to the URL-backed
        // images.
        clickImage0.setImageResource(R.drawable.uikit_blankpage_empty_icon);
        ZlImageView clickImage1 = view.findViewById(R.id.click_image1);
        clickImage1.setImageUrl(userAvatar);
        clickImage1.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // With no avatar, the click is ignored instead of opening the preview with an
                // empty address.
                if (!Utils.isNullString(userAvatar)) {
                    AlbumPreviewActivity.activeActivity(getActivity(), userAvatar);
                }
            }
        });
        ZlImageView clickImage2 = view.findViewById(R.id.click_image2);
        clickImage2.setImageUrl(userAvatar);
        clickImage2.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Shows that a listener can run the screen's own action instead of opening the
                // preview.
                ToastManager.show(getContext(), "业务定义");
            }
        });

        //缩放模式测试
        ZlImageView scaleImage0 = view.findViewById(R.id.scale_image0);
        // The code gives all three images the same URL, so any difference between them comes from
        // their layout attributes.
        scaleImage0.setImageUrl(userAvatar);
        ZlImageView scaleImage1 = view.findViewById(R.id.scale_image1);
        scaleImage1.setImageUrl(userAvatar);
        ZlImageView scaleImage2 = view.findViewById(R.id.scale_image2);
        scaleImage2.setImageUrl(userAvatar);

        //状态测试
        ZlImageView testImage0 = view.findViewById(R.id.test_image0);
        // This image has no image until the start button is pressed. Its toast shows whether
        // clicks reach it in each state.
        testImage0.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                ToastManager.show(getContext(), "点击图片");
            }
        });
        view.<Button>findViewById(R.id.test_start0).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Uses the two-argument setImageUrl with true, unlike the single-argument calls
                // above.
                testImage0.setImageUrl(userAvatar, true);
            }
        });
        view.<Button>findViewById(R.id.test_rest0).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Forces the IDLE state directly without loading, so the start button can be
                // pressed again from a reset image.
                testImage0.testUpdateProgress(ZlImageView.Progress.IDLE);
            }
        });

        ZlImageView testImage1 = view.findViewById(R.id.test_image1);
        testImage1.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                ToastManager.show(getContext(), "点击图片");
            }
        });
        view.<Button>findViewById(R.id.test_success1).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Runs a real load of the avatar. Whether it succeeds depends on the URL and the
                // network, not on this handler.
                testImage1.setImageUrl(userAvatar, true);
            }
        });
        view.<Button>findViewById(R.id.test_error1).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Sets FAILED directly instead of failing a real request, so the error appearance
                // can be checked on demand.
                testImage1.testUpdateProgress(ZlImageView.Progress.FAILED);
            }
        });
        view.<Button>findViewById(R.id.test_rest1).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Resets to IDLE, so success and error can be tried again on the same image.
                testImage1.testUpdateProgress(ZlImageView.Progress.IDLE);
            }
        });
    }
}
