/*
 * Shows a dialog with a close icon and two buy actions. Tapping a buy action passes its string tag
 * to the registered Callback, and tapping close dismisses the dialog. The buy taps do not dismiss
 * the dialog, so the callback decides what happens next.
 */
package com.lornebex.selnevia.dialog;

import android.view.View;

import com.selnevia.frame.mvp.listener.OnSingleClickListener;
import com.selnevia.frame.mvp.view.BaseDialog;
import com.selnevia.frame.tool.DisplayTool;
import com.lornebex.selnevia.R;

public class VipVerifyDialog extends BaseDialog {
    public static final String TO_BUY_BOOK = "to_buy_book";
    public static final String TO_BUY_VIP = "to_buy_vip";

    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public int getWindowWidth() {
        // The width is the screen width minus 60 dp; for example, a 1080 px screen at density 3
        // gives 1080 - 180 = 900 px.
        return displayMetrics.widthPixels - DisplayTool.dp2px(60);
    }

    @Override
    public int getRootViewID() {
        return R.layout.dialog_vip_verify;
    }

    /**
     * All three views send their clicks through OnSingleClickListener to this dialog's onClick.
     */
    @Override
    public void initView() {
        get(R.id.iv_close).setOnClickListener(new OnSingleClickListener(this));
        get(R.id.tv_buy_book).setOnClickListener(new OnSingleClickListener(this));
        get(R.id.tv_buy_vip).setOnClickListener(new OnSingleClickListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            //去购买
            case R.id.tv_buy_book:
                // With no callback set, the buy taps do nothing and the dialog stays open.
                if (mCallback != null) {
                    mCallback.callback(TO_BUY_BOOK);
                }
                break;
            case R.id.tv_buy_vip:
                if (mCallback != null) {
                    mCallback.callback(TO_BUY_VIP);
                }
                break;
        }

    }

    /**
     * Receives TO_BUY_BOOK or TO_BUY_VIP.
     */
    public interface Callback {
        void callback(String tag);
    }
}
