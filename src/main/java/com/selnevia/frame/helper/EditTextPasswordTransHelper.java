/*
 * Pairs a password field with an eye icon: setPasswordTxtShow sets the field's transformation and
 * the icon from one flag, and changePasswordTxtShow flips that flag.
 */
package com.selnevia.frame.helper;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/**
 * 密码明文/密文切换：切换输入框的显示方式和眼睛图标。
 */
public class EditTextPasswordTransHelper {

    private EditText mEditText;
    private ImageView mImageView;
    @DrawableRes
    private int mOpenRes;
    @DrawableRes
    private int mCloseRes;

    /**
     * Starts false, so the first changePasswordTxtShow call shows the text in plain form, whatever
     * the field showed before.
     */
    private boolean isShow;

    /**
     * @param openRes  明文时的图标
     * @param closeRes 密文时的图标
     */
    public EditTextPasswordTransHelper(EditText editText, ImageView imageView, @DrawableRes int openRes, @DrawableRes int closeRes) {
        mEditText = editText;
        mImageView = imageView;
        mOpenRes = openRes;
        mCloseRes = closeRes;
    }

    /**
     * 设置密码是否明文显示
     */
    public void setPasswordTxtShow(boolean show) {
        isShow = show;
        if (show) {
            // HideReturnsTransformationMethod leaves the typed characters readable;
            // PasswordTransformationMethod below masks them.
            mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mImageView.setImageResource(mOpenRes);
        } else {
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mImageView.setImageResource(mCloseRes);
        }
        // Changing the transformation moves the cursor to the start; it goes back to the end.
        mEditText.setSelection(mEditText.getText().length());
    }

    /**
     * 切换明文/密文
     */
    public void changePasswordTxtShow() {
        setPasswordTxtShow(!isShow);
    }
}
