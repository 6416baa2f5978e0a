/*
 * Starts sharing in two ways. The static action turns a Bundle's title and shareContent into a
 * Post and stores it as JSON, together with a numeric action type parsed from the bundle's
 * requestCode string. It then opens ShareActivity with the whole bundle. The instance action
 * routes by requestCode to WeChat, QQ, the clipboard, nothing, or the system text share intent.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.forum.Post;
import com.taltevo.android.sdk.share.ShareContent;
import com.taltevo.android.sdk.share.tencent.TencentShareUtils;
import com.taltevo.android.utils.AppUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.PostDTO;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class ShareUtils {
	
	private static final String TAG = ShareUtils.class.getSimpleName();
	
	private static final String KEY_POST_JSON = "key_post_item";
	private static final String KEY_ACTION_TYPE = "key_action_type";

	private final int REQUEST_CODE_FINISH = 1;

	public static void action(Context context, Bundle data){
    	Intent intent = new Intent(context, ShareActivity.class);

		// The caller's Bundle is changed in place. A missing or non-numeric requestCode string
		// makes Integer.valueOf throw NumberFormatException.
		data.putInt(KEY_ACTION_TYPE, Integer.valueOf(data.getString("requestCode")));

		Post post = new Post();
		PostDTO postDTO = new PostDTO();
		post.setPostDTO(postDTO);
		postDTO.setSubject(data.getString("title"));
		postDTO.setContent(data.getString("shareContent"));
		data.putString(KEY_POST_JSON, GsonHelper.toJson(post));
		intent.putExtras(data);
		context.startActivity(intent);
	}

	public void action(Activity activity, boolean onlyShowWechat, int mode, int requestCode, String shareContent,
					   String title, String description, String targetUrl, String imageUrl) {
		// Codes 1 and 2 both go to WeChat and differ only in the flag passed on. Code 3 is QQ, 4
		// copies targetUrl, 5 does nothing, and any other code opens the send intent.
		switch (requestCode) {
			case 1:// 微信
				toWeChatShare(activity, requestCode, title, description,
							  targetUrl, imageUrl);
				break;
			case 2:
				toWeChatShare(activity, requestCode, title, description,
							  targetUrl, imageUrl);
				break;
			case 3:// QQ
				shareToQQ(activity, title, description, targetUrl, imageUrl);
				break;
			case 4:// 复制

				//获取剪贴板管理器：
				ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
				// 创建普通字符型ClipData
				ClipData mClipData = ClipData.newPlainText("Label", targetUrl);
				// 将ClipData内容放到系统剪贴板里。
				cm.setPrimaryClip(mClipData);

				ToastManager.showToastShort(activity, R.string.copy_success);
				break;
			case 5:
				break;
			default:
				// The shareContent argument is replaced by text built from title and targetUrl.
				// The send intent is started for result with request code 1.
				shareContent = getShareContent(activity, title, targetUrl);
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, shareContent);
				activity.startActivityForResult(intent, 1);
				break;

		}
	}

	/**
	 * 分享到微信
	 */
	private void toWeChatShare(final Activity activity, int requestCode, String title, String description,
							   String targetUrl, String imageUrl) {
		ShareContent shareContent = new ShareContent();
		shareContent.title = title;
		shareContent.summary = description;
		shareContent.url = targetUrl;
		shareContent.imageUrl = imageUrl;
		// The last argument is true only for request code 1.
		TencentShareUtils.shareToWeChat(activity, shareContent, requestCode == 1);
	}

	private void shareToQQ(final Activity activity, String title, String description, String targetUrl, String imageUrl){
		// The app name is sent along only for QQ; the WeChat path leaves appName unset.
		String appName = AppUtils.getAppName(activity);
		ShareContent shareContent = new ShareContent();
		shareContent.title = title;
		shareContent.summary = description;
		shareContent.url = targetUrl;
		shareContent.imageUrl = imageUrl;
		shareContent.appName = appName;
		// Each outcome only shows a toast: success, failure or cancel.
		TencentShareUtils.shareToQQ(activity, new IUiListener() {
			@Override
			public void onComplete(Object o) {
				ToastManager.showToastShort(activity, R.string.share_success);
			}

			@Override
			public void onError(UiError uiError) {
				ToastManager.showToastShort(activity, R.string.share_failed);
			}

			@Override
			public void onCancel() {
				ToastManager.showToastShort(activity, R.string.canceled);
			}
		}, shareContent);
	}

	private String getShareContent(Context context, String title, String targetUrl){
		// Fills R.string.dialog_share_item_content with the flavor_vi string, the title and the
		// URL, in that order.
		return context.getString(R.string.dialog_share_item_content, context.getString(R.string.flavor_vi), title, targetUrl);
	}
}
