/*
 * Exposes native operations to page JavaScript through a WebView bridge object: calls into other
 * features by name, file loading, hashing, logging, clipboard, phone calls and window controls.
 * Indirect calls hand a JsContext to the proxy and return nothing. Direct calls return a value,
 * which the typed getXxxDirect wrappers convert for JavaScript. When the caller asks for the main
 * thread, indirect calls are posted to the WebView, and direct calls block the bridge thread until
 * MHandler runs the method on its looper and passes the result back through InvokeInfo.
 */
package com.taltevo.android.browser.features;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.FeatureConfig;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.utils.DateUtils;
import com.taltevo.android.browser.utils.Utiles;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.android.utils.EncryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;


public class Bridge extends Feature {

	private final static String TAG = Bridge.class.getSimpleName();
	private final MyWebView webView;
	
	public Bridge(FeatureProxy proxy) {
		super(proxy);
		this.webView = proxy.getWebView();
	}
	
	@JavascriptInterface
	public void indirect(boolean inMainThread, final String featureName, final String methodName, final String params) {
		ELog.i(TAG, "indirect " + featureName + "." + methodName + "(" + params + ")");
		// Created before the branch, so the posted path and the inline path invoke with the same
		// context object.
		final JsContext jc = new JsContext(webView, params);
		
		// With inMainThread the call returns at once and the feature method runs later on the
		// WebView's UI thread; otherwise it runs on the thread that called the bridge.
		if(inMainThread) {
			webView.post(new Runnable() {
				
				@Override
				public void run() {
					getProxy().invokeIndirect(featureName, methodName, jc);
				}
			});
		} else {
			getProxy().invokeIndirect(featureName, methodName, jc);
		}

	}
	
	/**
	 * Not annotated, so page script reaches it only through the typed wrappers below. The
	 * main-thread branch blocks until the handler has run the method, so it must not be entered
	 * from the handler's own looper thread: wait() would stop the thread that has to deliver the
	 * message.
	 */
	public Object direct(boolean inMainThread, String featureName, String methodName, int argCount, String params) {
		ELog.i(TAG, "direct argCount=" + argCount + ", " + featureName + "." + methodName + "(" + params + ")");
		Object result = null;
		if(inMainThread) {// 在主线程中执行
			result = mainHandler.proxyInvoke(featureName, methodName, argCount, params);
		} else {// 不在主线程中执行
			result = getProxy().invokeDirect(featureName, methodName, argCount, params);
		}
		return result;
	}
	
	@JavascriptInterface
	public long getLongDirect(boolean inMainThread, String featureName, String methodName, int argCount, String params) {
		Object ret = direct(inMainThread, featureName, methodName, argCount, params);
		// Parses the result's text, so any numeric type works: an Integer 42 becomes "42", then
		// 42L. A null result throws NullPointerException, and text such as "4.5" throws
		// NumberFormatException.
		return Long.valueOf(ret.toString());
	}
	
	@JavascriptInterface
	public double getDoubleDirect(boolean inMainThread, String featureName, String methodName, int argCount, String params) {
		Object ret = direct(inMainThread, featureName, methodName, argCount, params);
		// Uses the same text parse as getLongDirect; an integer result 3 gives "3", then 3.0.
		return Double.valueOf(ret.toString());
	}
	
	@JavascriptInterface
	public boolean getBooleanDirect(boolean inMainThread, String featureName, String methodName, int argCount, String params) {
		Object ret = direct(inMainThread, featureName, methodName, argCount, params);
		// Requires a Boolean result: any other type throws ClassCastException, and null fails on
		// unboxing.
		return (Boolean) ret;
	}
	
	@JavascriptInterface
	public String getStringDirect(boolean inMainThread, String featureName, String methodName, int argCount, String params) {
		Object ret = direct(inMainThread, featureName, methodName, argCount, params);
		// A null result passes through to JavaScript; any non-String result throws
		// ClassCastException.
		return (String) ret;
	}
	
	@JavascriptInterface
	public void getVoidDirect(boolean inMainThread, String featureName, String methodName, int argCount, String params) {
		direct(inMainThread, featureName, methodName, argCount, params);
	}
	
	@JavascriptInterface
	public String getFeatureCode(String name) {// 取得JS代码
		String code = FeatureConfig.getJsCode(name);
		return code;
	}
	
	@JavascriptInterface
	public String getFeatureList() {
		return FeatureConfig.getFeatureList();
	}
	
	@JavascriptInterface
	public boolean isSupportLoadImage() {
		if(valid()) {
			return Utiles.supportLoadImge(getContext());
		}
		return false;
	}
	
	@JavascriptInterface
	public String writeOut(String filename, String data) {
		return Utiles.writeOut(getContext(), filename, data);
	}
	
	@JavascriptInterface
	public String loadFile(String fn) {
		InputStream is = null;
		try {
			if(fn.startsWith("file:///android_asset/")) {
				is = getContext().getAssets().open(fn.substring("file:///android_asset/".length()));
			} else if(fn.startsWith("file://")) {
				is = openInWebApp(fn.substring("file://".length()));
			} else {
				String path = webView.getVersionController().getCurrentPath() + "/" + fn;
				// Remote roots return the downloaded text directly and skip the stream handling
				// below.
				if(path.startsWith("http")) {
					return Utiles.readRemoteFile(webView.getVersionController().getCurrentPath() + "/" + fn);
				} else if(path.startsWith("file:///android_asset/")) {
					is = getContext().getAssets().open(path.substring("file:///android_asset/".length()));
				} else if(path.startsWith("file://")) {
					is = openInWebApp(path.substring("file://".length()));
				} else {
					// No stream is opened here, so the method returns an empty string rather than
					// null.
					ELog.d(TAG, "loadFile unsupport path: " + path);
				}
			}
			StringBuffer code = new StringBuffer();
			if(is != null) {
				code.append(Utiles.readAll(is));
			}
			
			return code.toString();
		} catch (IOException e) {
			e.printStackTrace();
			webView.getVersionController();
		} finally {
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 只打开web应用当前版本目录内的文件，目录外的路径按文件不存在处理
	 */
	private InputStream openInWebApp(String path) throws IOException {
		File root = new File(webView.getVersionController().getCurrentPath().substring("file://".length())).getCanonicalFile();
		File file = new File(path).getCanonicalFile();
		// Appending the separator rejects the root itself and siblings that share its prefix: with
		// root /w/v2, /w/v2/a.js passes, while /w/v2x/a.js and /w/v2/../s.js (canonical /w/s.js)
		// do not.
		if(!file.getPath().startsWith(root.getPath() + File.separator)) {
			throw new FileNotFoundException(path);
		}
		return new FileInputStream(file);
	}

	/**
	 * 格式化时间提示
	 */
	@JavascriptInterface
	public String formatHintTime(long milis) {
		return DateUtils.formatHintTime(milis);
	}
	
	/**
	 * MD5加密
	 */
	@JavascriptInterface
	public String digestMD5(String data) {
		return EncryptUtils.digestMD5(data);
	}
	
	/**
	 * SHA256加密
	 */
	@JavascriptInterface
	public String digestSHA256(String data) {
		return EncryptUtils.digestSHA256(data);
	}
	
	/**
	 * 显示后台任务进度提示框
	 */
	@JavascriptInterface
	public void showWaitingDialog(String title) {
		if(valid()) {
			getProxy().getActivityProxy().showWaitingDialog(title);
		}
	}
	
	/**
	 * 隐藏后台任务进度提示框
	 */
	@JavascriptInterface
	public void dismissWaitingDialog() {
		if(valid()) {
			getProxy().getActivityProxy().dismissWaitingDialog();
		}
	}
	
	@JavascriptInterface
	public void enableLoadingBar(boolean enable) {
		getProxy().enableLoadingBar(enable);
	}
	
	/**
	 * 结束此页面
	 */
	@JavascriptInterface
	public void finishCurrentPage() {
		getProxy().finish();
	}
	
	/**
	 * 打印日志
	 * @param type v, d, i, w, e
	 */
	@JavascriptInterface
	public void log(int type, String tag, String info) {
		// Type codes 0 to 4 map to verbose, debug, info, warn and error; any other value logs at
		// debug. Every tag gets the everhome_JS_ prefix.
		switch (type) {
		case 0:
			ELog.v("everhome_JS_" + tag, info);
			break;
		case 1:
			ELog.d("everhome_JS_" + tag, info);
			break;
		case 2:
			ELog.i("everhome_JS_" + tag, info);
			break;
		case 3:
			ELog.w("everhome_JS_" + tag, info);
			break;
		case 4:
			ELog.e("everhome_JS_" + tag, info);
			break;
		default:
			ELog.d("everhome_JS_" + tag, info);
			break;
		}
	}
	
	/**
	 * 复制
	 */
	@JavascriptInterface
	public void copy(String data) {
		ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip with plain text under the fixed label "Label".
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", data));
	}
	
	/**
	 * 打电话
	 */
	@JavascriptInterface
	public void phoneCall(String number) {
		DeviceUtils.call(getContext(), number);
	}
	
	/**
	 * 设置标题
	 */
	@JavascriptInterface
	public void setTitle(String title) {
		if(valid()) {
			getProxy().getActivityProxy().setTitle(title);
		}
	}
	
	/**
	 * 是否显示标题栏
	 */
	@JavascriptInterface
	public void showTitleBar(boolean isShow) {
		getProxy().getActivityProxy().showTitleBar(isShow);
	}
	
	@JavascriptInterface
	public String getFontSize() {
	    // Returns a constant; no setting is consulted.
	    return "16px";
	}
	
	/**
	 * 在主线程中调用方法时的参数及返回结果
	 */
	private static class InvokeInfo {
		/**
		 * Handler whose monitor the waiting thread sleeps on; setResult notifies through it.
		 */
		public Handler caller;
		public String featureName;
		public String methodName;
		public int argCount;
		public String arguments;
		public Object result;
		
		public InvokeInfo(Handler caller, String featureName, String methodName, int argCount, String arguments) {
			this.caller = caller;
			this.featureName = featureName;
			this.methodName = methodName;
			this.argCount = argCount;
			this.arguments = arguments;
		}
		
		/**
		 * The result is stored before notify, and the waiter reads it only after it regains the
		 * same monitor, so the stored value is visible to it.
		 */
		public void setResult(Object result) {
			this.result = result;
			// 通知mainHandler, 直接在主线程中执行方法之后，返回结果
			synchronized (caller) {
				caller.notify();
			}
		}
	}
	
	private static final int MSG_PROXY_INVOKE = 2;
	
	private static class MHandler extends Handler {
		/**
		 * Weak, so a queued message does not keep the Bridge alive; once the reference is cleared,
		 * handleMessage drops the call.
		 */
		WeakReference<Bridge> reference;
		
		public MHandler(Bridge bridge) {
			reference = new WeakReference<Bridge>(bridge);
		}
		
		/**
		 * 调用方法
		 */
		public Object proxyInvoke(String featureName, String methodName, int argCount, String params) {
			InvokeInfo info = new InvokeInfo(this, featureName, methodName, argCount, params);
			Message msg = obtainMessage(MSG_PROXY_INVOKE, info);
			
			// Holding the lock across sendMessage means the main thread's notify cannot fire
			// before this thread is inside wait().
			synchronized (this) {
				// send之前就拿着锁，在等待消息返回
				sendMessage(msg);
				try {
					// 释放锁，等待mainHandler发消息回来
					wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// If the wait is interrupted, the result may still be null.
			return info.result;
		}
		
		@Override
		public void handleMessage(Message msg) {
			Bridge bridge = reference.get();
			if(bridge == null) {
				return;
			}
			
			switch (msg.what) {
			case MSG_PROXY_INVOKE: {
				InvokeInfo info = (InvokeInfo) msg.obj;
				// Runs on this handler's looper thread; direct calls the same invokeDirect inline
				// when inMainThread is false.
				Object result = bridge.getProxy().invokeDirect(info.featureName, info.methodName, info.argCount, info.arguments);
				info.setResult(result);
				break;
			}
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}
	
	/**
	 * Created during field initialisation, so the Handler binds to the looper of the thread that
	 * constructs the Bridge. That thread must have a looper, and it is where main-thread direct
	 * calls run.
	 */
	private MHandler mainHandler = new MHandler(this);
}
