/*
 * A bottom dialog that lists payment methods through PayTypeAdapter, shows the selected method's
 * amount and description, and reports the user's confirm or cancel to an OnConfirmListener. The
 * constructor preselects the first method, builds the window and views, wires the listeners, then
 * renders that selection. Each row tap comes back through onPayTypeChoose, so the dialog's
 * mCurrentPayMethod and the adapter's checked item stay the same object. Confirm passes the
 * current method on, after an extra alert when the method carries alert text, and the host sets
 * the confirm button's look through setButtonStatus.
 */
package com.taltevo.android.pay.v2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.pay.v2.PayMethod;
import com.taltevo.android.sdk.pay.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.promotion.order.PayMethodDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class PayConfirmDialog extends Dialog implements PayTypeAdapter.OnPayTypeListener {

    private Window mWindow;

    private OnConfirmListener mOnConfirmListener;
    private boolean mCanDismiss = true;

    private TextView mtvTitle;
    private TextView mTvAmount;
    private TextView mTvServiceCharge;
    private RecyclerView mRecyclerView;
    private PayTypeAdapter mAdapter;
    private SubmitMaterialButton mSubmitButton;

    private PayMethod mCurrentPayMethod;
    private List<PayMethod> mPayMethods;

    public PayConfirmDialog(Context context, List<PayMethod> payMethods) {
        super(context);

        mPayMethods = payMethods;

        // An empty list leaves nothing preselected, so the amount view keeps its layout text and
        // confirmPay does nothing.
        if (CollectionUtils.isNotEmpty(mPayMethods)) {
            mCurrentPayMethod = mPayMethods.get(0);
        }

        // The order matters: initListeners needs the adapter that initViews creates, and
        // onPayTypeChoose writes to views that initViews finds.
        initViews();
        initListeners();

        if (mCurrentPayMethod != null) {
            onPayTypeChoose(mCurrentPayMethod);
        }
    }

    private void initViews() {
        mWindow = getWindow();
        // requestFeature has to come before setContentView, which Android enforces by throwing
        // otherwise.
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        mWindow.setContentView(R.layout.layout_pay_confirm_dialog);

        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setWindowAnimations(R.style.TranslateFromBottom);

        // The window takes the full display width and three quarters of its height, anchored to
        // the bottom. Multiplying before dividing keeps integer precision, e.g. 2400 * 3 / 4 =
        // 1800 px.
        WindowManager.LayoutParams wl = mWindow.getAttributes();
        wl.width = DensityUtils.displayWidth(getContext());
        wl.height = DensityUtils.displayHeight(getContext()) * 3 / 4;
        wl.gravity = Gravity.BOTTOM;
        mWindow.setAttributes(wl);

        // Outside taps do nothing, but back still cancels the dialog and so reaches the cancel
        // listener set in initListeners.
        setCanceledOnTouchOutside(false);

        mtvTitle = (TextView) findViewById(R.id.tv_title);
        mtvTitle.setText(R.string.title_pay_confirm);
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        mTvServiceCharge = (TextView) findViewById(R.id.tv_service_charge);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PayTypeAdapter(getContext(), mPayMethods);
        mAdapter.setCheckedPayMethod(mCurrentPayMethod);
        mRecyclerView.setAdapter(mAdapter);

        mSubmitButton = (SubmitMaterialButton) findViewById(R.id.btn_confirm);
    }

    @Override
    public void dismiss() {
        // Applies the animation style from initViews again before the window goes away.
        mWindow.setWindowAnimations(R.style.TranslateFromBottom);
        super.dismiss();
    }

    private void initListeners() {
        findViewById(R.id.tv_cancel).setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_confirm).setOnClickListener(mMildClickListener);

        mAdapter.setOnPayTypeListener(this);

        // Dialog calls this on cancel (back or cancel()) but not on dismiss(). The tv_cancel path,
        // which dismisses, therefore reports onCancel itself, and the listener hears it once.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mCanDismiss && mOnConfirmListener != null) {
                    mOnConfirmListener.onCancel();
                }
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    /**
     * Called at construction and by the adapter on each row tap. A null payMethodDTO or paid
     * amount is filled in place on the shared object. The amount is held in hundredths, so 1250
     * displays as 12.5, and the description line is hidden when it is empty.
     */
    @Override
    public void onPayTypeChoose(PayMethod payMethod) {
        mCurrentPayMethod = payMethod;

        if (mCurrentPayMethod.payMethodDTO == null) {
            mCurrentPayMethod.payMethodDTO = new PayMethodDTO();
        }

        if (mCurrentPayMethod.payMethodDTO.getPaidAmount() == null) {
            mCurrentPayMethod.payMethodDTO.setPaidAmount(0L);
        }

        mTvAmount.setText(getContext().getString(R.string.pay_account, (float) mCurrentPayMethod.payMethodDTO.getPaidAmount() / 100));
        if (Utils.isNullString(mCurrentPayMethod.payMethodDTO.getDescription())) {
            mTvServiceCharge.setVisibility(View.GONE);
        } else {
            mTvServiceCharge.setText(mCurrentPayMethod.payMethodDTO.getDescription());
            mTvServiceCharge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The host passes 2 while a payment is processing and 1 otherwise.
     */
    public void setButtonStatus(int buttonStatus) {
        if (mSubmitButton != null) {
            mSubmitButton.updateState(buttonStatus);
        }
    }

    /**
     * Nothing happens without a current method or its DTO. With alert text, the user must confirm
     * a second dialog; its positive button reads mCurrentPayMethod at click time, and "think
     * again" only closes the alert and leaves this dialog open.
     */
    private void confirmPay() {
        if (mCurrentPayMethod != null && mCurrentPayMethod.payMethodDTO != null) {

            if (Utils.isNullString(mCurrentPayMethod.payMethodDTO.getAlertInfo())) {
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm(mCurrentPayMethod);
                }
            } else {
                new AlertDialog.Builder(getContext())
                        .setMessage(mCurrentPayMethod.payMethodDTO.getAlertInfo())
                        .setNegativeButton(R.string.button_think_again, null)
                        .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mOnConfirmListener != null) {
                                    mOnConfirmListener.onConfirm(mCurrentPayMethod);
                                }
                            }
                        })
                        .create()
                        .show();
            }
        }
    }

    /**
     * Cancel dismisses this dialog before telling the listener. Confirm leaves it open, and
     * setButtonStatus later updates its button.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_cancel) {
                dismiss();

                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onCancel();
                }
            } else if (id == R.id.btn_confirm) {
                confirmPay();
            }
        }
    };

    public interface OnConfirmListener {
        void onConfirm(PayMethod payMethod);

        void onCancel();
    }
}
