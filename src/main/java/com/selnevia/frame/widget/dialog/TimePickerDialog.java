/*
 * Shows a bottom dialog where the user picks a whole hour and returns it as text such as "9:00"
 * through Callback. onCreateDialog builds and shows a non-cancelable dialog, sizes its window,
 * then runs initView, which sets up an hour picker from 0 to 23 and keeps the hour field in step
 * with it. The confirm tap reads that field, so the reported hour is the picker's last value. Back
 * presses and outside touches do not close the dialog.
 */
package com.selnevia.frame.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import androidx.annotation.Nullable;

import com.selnevia.frame.R;
import com.selnevia.frame.mvp.view.BaseDialog;
import com.selnevia.frame.widget.toast.UIBindToast;

/**
 * 时间选择器
 */
public class TimePickerDialog extends BaseDialog {

    public static final int TIME_START = 0; // 开始时间
    public static final int TIME_END = 1; // 结束时间
    private int mTimeType = TIME_START;
    private int hour = 0;
    private int hourFilter;
    private NumberPicker mHourPicker;
    private NumberPicker mMinutePicker;
    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setTimeType(int type) {
        mTimeType = type;
    }

    /**
     * An hour of -1 means none was given, and initView then starts the picker at 0.
     */
    public void setHour(int hour, int filter) {
        this.hour = hour;
        hourFilter = filter;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The metrics are set before the window is sized, since the width and height getters may
        // read them.
        displayMetrics = getActivity().getResources().getDisplayMetrics();
        // 初始化View
        mRootView = LayoutInflater.from(getContext()).inflate(getRootViewID(), null);
        Dialog dialog = getBaseDialog(mRootView);
        // 设置窗口大小
        setWindowLayoutParams(dialog);
        // 绑定Presenter
        bindPresenter();
        // 初始化View
        initView();
        return dialog;
    }

    private void setWindowLayoutParams(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getWindowWidth();
        params.height = getWindowHeight();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    private Dialog getBaseDialog(View view) {
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog_Common);
        //给dialog添加上view
        dialog.setContentView(view);
        //设置返回键和外部点击都无效
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    @Override
    public int getRootViewID() {
        return R.layout.dialog_time_picker;
    }

    @Override
    public void initView() {
        mHourPicker = get(R.id.hour_picker);
        mMinutePicker = get(R.id.minute_picker);
        get(R.id.tv_cancel).setOnClickListener(this);
        get(R.id.tv_sure).setOnClickListener(this);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value is changed by scrolling rather than typing.
        mHourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mMinutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mHourPicker.setMinValue(0);
        mHourPicker.setMaxValue(23);
        if (hour != -1) {
            mHourPicker.setValue(hour);
        } else {
            hour = 0;
            mHourPicker.setValue(hour);
        }
        mHourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                hour = newVal;
            }
        });
        // With the default minimum of 0 and a maximum of 0, the minute picker can show only 0,
        // matching the ":00" in the result.
        mMinutePicker.setMaxValue(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }  else if (v.getId() == R.id.tv_sure) {
            if (mTimeType == TIME_END) {
                if (mCallback != null) {
                    // The hour is not padded: hour 9 gives "9:00" and hour 14 gives "14:00".
                    mCallback.callback(hour + ":00");
                }
                dismiss();
            } else if (mTimeType == TIME_START) {
                if (mCallback != null) {
                    mCallback.callback(hour + ":00");
                }
                dismiss();
            } else {
                // Any type other than TIME_START or TIME_END shows an error toast and closes
                // without calling back.
                UIBindToast.instance().showToast("非法操作，操作失败！");
                dismiss();
            }
        }
    }

    private String formatTime(int time) {
        return (time < 10 ? "0" : "") + time;
    }

    /**
     * callback
     */
    public interface Callback {
        /** time */
        void callback(String time);
    }
}
