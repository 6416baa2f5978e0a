/*
 * Shows a modal input dialog that takes a scanned code and reports it to a JsContext as JSON
 * holding code and desc. Each text edit and each editor action posts a message to the handler 100
 * ms later, first removing any pending message of the same kind, so only the text present once
 * input pauses is checked. Exactly 18 digits, or any text when the editor action fires, goes to
 * success with code 0. The close button sends code -1 to fail. With no JsContext set, every path
 * only dismisses.
 */
package com.taltevo.android.browser.jssdk.posapi;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltevo.android.R;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.DensityUtils;

import java.util.regex.Pattern;

public class ScanDialog extends Dialog {

    private Context context;
    private JsContext jsContext;
    private EditText editScan;
    private static final int TEXT_CHANGED_MATCHER_MSG = 100;
    private static final int ENTER_MATCHER_MSG = 101;
    /**
     * Must match the whole text: 18 digits pass, while 17 digits, or 18 digits followed by a
     * letter, do not.
     */
    private Pattern pattern = Pattern.compile("\\d{18}");


    public ScanDialog(@NonNull Context context) {
        super(context);

        this.context = context;
        init();
    }

    public ScanDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
        init();
    }


    private void init(){
        // requestWindowFeature has to run before setContentView, and setContentView must come
        // before initView, because findViewById needs the inflated layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        // 初始不弹出输入法
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN     // 键盘弹起时平移窗口
        );
        setContentView(R.layout.dialog_scan_layout);
        initView();
        setCanceledOnTouchOutside(false);
        // With both cancel paths off, the dialog closes only through the close button or a
        // delivered result.
        setCancelable(false);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Detaching the listeners on dismiss stops later edits to the field from
                // scheduling new handler messages.
                editScan.setOnEditorActionListener(null);
                editScan.removeTextChangedListener(textWatcher);
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 580 dp is converted to pixels for the device density.
        params.width = DensityUtils.dp2px(context, 580f);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    private void initView(){
        editScan = findViewById(R.id.edit_scan);
        editScan.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //监听回车键
                handler.removeMessages(ENTER_MATCHER_MSG);
                // The text is copied now, so the handler sees the value at the moment of the
                // action, not later edits.
                Message message = handler.obtainMessage(ENTER_MATCHER_MSG, v.getText().toString());
                handler.sendMessageDelayed(message, 100);
                return true;
            }
        });
        editScan.addTextChangedListener(textWatcher);

        findViewById(R.id.btn_close).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (jsContext != null){
                    jsContext.fail(returnResult(-1, "扫码取消"));
                }
                dismiss();
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //延迟交给handler,用正则匹配得到的字符串
            handler.removeMessages(TEXT_CHANGED_MATCHER_MSG);
            // Example: a scanner typing 18 digits fires this once per character, but each call
            // cancels the previous message, so only the message holding all 18 digits survives to
            // be checked.
            Message message = handler.obtainMessage(TEXT_CHANGED_MATCHER_MSG, s.toString());
            handler.sendMessageDelayed(message, 100);
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == TEXT_CHANGED_MATCHER_MSG || msg.what == ENTER_MATCHER_MSG) {
                String content = (String) msg.obj;
                if (pattern.matcher(content).matches()) {
                    //返回结果
                    removeMessages(TEXT_CHANGED_MATCHER_MSG);
                    removeMessages(ENTER_MATCHER_MSG);
                    if (jsContext != null){
                        jsContext.success(returnResult(0, content));
                    }
                    dismiss();
                }else if (msg.what == ENTER_MATCHER_MSG){
                    //返回结果
                    removeMessages(TEXT_CHANGED_MATCHER_MSG);
                    removeMessages(ENTER_MATCHER_MSG);
                    if (jsContext != null){
                        jsContext.success(returnResult(0, content));
                    }
                    dismiss();
                }
            }
        }
    };

    public void setJsContext(JsContext jsContext) {
        this.jsContext = jsContext;
    }

    /**
     * Builds the payload, for example {"code":-1,"desc":"扫码取消"} on close.
     */
    private JSONObject returnResult(int code, String desc){
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("desc", desc);
        return json;
    }

}
