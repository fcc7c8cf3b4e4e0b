/*
 * Builds a confirm-style dialog from a layout with a tip text and up to two buttons, then reports
 * which button was tapped. Callers set the texts, the button mode and the listener first, because
 * initView reads those fields once when it wires the views. Later setter calls do not touch views
 * already built. Taps pass TYPE_YES or TYPE_NO to the listener, and nothing happens when no
 * listener is set.
 */
package com.selnevia.frame.widget.dialog;

import android.view.View;
import android.widget.TextView;

import com.selnevia.frame.R;
import com.selnevia.frame.mvp.view.BaseDialog;
import com.selnevia.frame.tool.DisplayTool;

/**
 * description：通用dialog
 */
public class CommonDialog extends BaseDialog {

    private String tip;
    private String yes; //确认文字
    private String no;  //取消文字
    /**
     * Mode 1 shows both buttons and the gap between them, 2 shows only the cancel button, and 3
     * only the confirm button. Any other value leaves the layout's own visibility.
     */
    private int showButton = 1; //按钮显示类型
    private TextView btnYes; //确认
    private TextView btnNo; // 取消
    private TextView tvTip; // 提示
    public static final int TYPE_YES = 0;
    public static final int TYPE_NO = 1;

    private OnDialogClickListener mClickListener;

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        mClickListener = listener;
    }

    public void setBtn(String yes, String no) {
        this.yes = yes;
        this.no = no;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setShowButtonType(int showButton) {
        this.showButton = showButton;
    }

    @Override
    public int getRootViewID() {
        return R.layout.dialog_common_layout;
    }

    @Override
    public void initView() {
        btnYes = get(R.id.btn_yes);
        btnNo = get(R.id.btn_no);
        tvTip = get(R.id.tv_dialog_tip);
        View margin = get(R.id.v_margin);
        if (showButton == 1) {
            btnYes.setVisibility(View.VISIBLE);
            btnNo.setVisibility(View.VISIBLE);
            margin.setVisibility(View.VISIBLE);
        } else if (showButton == 2) {
            btnYes.setVisibility(View.GONE);
            margin.setVisibility(View.GONE);
            btnNo.setVisibility(View.VISIBLE);
        } else if(showButton == 3) {
            btnYes.setVisibility(View.VISIBLE);
            margin.setVisibility(View.GONE);
            btnNo.setVisibility(View.GONE);
        }
        // Texts are applied whatever the mode, so a hidden button still holds its text.
        btnYes.setText(yes);
        btnNo.setText(no);
        tvTip.setText(tip);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(TYPE_YES);
                }
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(TYPE_NO);
                }
            }
        });
    }

    @Override
    public int getWindowWidth() {
        // Width is the screen width in pixels minus 60dp converted to pixels, so the dialog never
        // spans the full screen width.
        return displayMetrics.widthPixels- DisplayTool.dp2px(60);
    }

    /**
     * 点击监听
     */
    public interface OnDialogClickListener {
        /**
         * 点击回调
         * @param type
         */
        void onClick(int type);
    }


}
