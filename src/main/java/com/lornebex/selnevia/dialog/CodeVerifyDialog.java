/*
 * Dialog that asks the user to type a graphic verification code for a phone number. When initView
 * runs it fetches the image through CodeVerifyPresenter, and loadData then draws the returned
 * ResponseBody bytes into the image view with Glide. The phone number and callback must therefore
 * be set, through the setters or the Builder, before the view is created. The submit button and
 * the keyboard's Done action both go through done(), which rejects empty input and otherwise
 * passes the trimmed code to Callback.
 */
package com.lornebex.selnevia.dialog;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnevia.frame.mvp.listener.OnSingleClickListener;
import com.selnevia.frame.mvp.view.BaseDialog;
import com.selnevia.frame.tool.DisplayTool;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.util.SoftInputUtil;
import com.selnevia.frame.util.inputfilter.EmojiFilter;
import com.selnevia.frame.util.inputfilter.MaxTextLengthFilter;
import com.selnevia.frame.widget.toast.UIBindToast;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.login.CodeVerifyPresenter;

import java.io.IOException;

import okhttp3.ResponseBody;

public class CodeVerifyDialog extends BaseDialog {
	private CodeVerifyPresenter codeVerifyPresenter;



	private String phoneNo;
	private Callback callback;
	private EditText etInputCode;
	private ImageView ivVerifyCode;

	public void setPhone(String phoneNo){
		this.phoneNo = phoneNo;
	}
	public void setCallback(Callback callback){
		this.callback = callback;
	}

	@Override
	public void bindPresenter() {
		// initView calls into codeVerifyPresenter, so it relies on this method having run first.
		codeVerifyPresenter = new CodeVerifyPresenter(this);
		addPresenters(codeVerifyPresenter);
	}

	@Override
	public int getRootViewID() {
		return R.layout.dialog_verify_code;
	}

	@Override
	public void initView() {
		ImageView ivClose = get(R.id.iv_close);
		etInputCode = get(R.id.et_input_code);
		ivVerifyCode = get(R.id.iv_verify);
		TextView tvChangeCode = get(R.id.tv_change_code);
		Button btnSubmit = get(R.id.btn_submit);

		// Input is capped at 6 characters and emoji are filtered out, with a toast message passed
		// in for when the cap is hit.
		etInputCode.setFilters(new InputFilter[]{new MaxTextLengthFilter(6,"最多输入6位字符"),new EmojiFilter()});

		//获取验证码
		View.OnClickListener getVerifyCodeListener = new OnSingleClickListener(v -> codeVerifyPresenter.getVerifyCode(phoneNo));
		// Tapping either the "change code" text or the image itself requests a fresh image for the
		// same phone number.
		tvChangeCode.setOnClickListener(getVerifyCodeListener);
		ivVerifyCode.setOnClickListener(getVerifyCodeListener);

		//关闭弹窗
		ivClose.setOnClickListener(v -> dismiss());

		//提交验证码
		btnSubmit.setOnClickListener(new OnSingleClickListener(v->done()));

		// Only the Done action is consumed (returning true) and also closes the soft keyboard; any
		// other action returns false so default handling continues.
		etInputCode.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {//软键盘右下角按钮“完成”触发
				done();
				SoftInputUtil.closeInputMethod(getActivity());
				return true;
			}
			return false;
		});
		// The first image is requested as soon as the views are bound; a null phoneNo is passed
		// through unchanged.
		codeVerifyPresenter.getVerifyCode(phoneNo);
	}

	private void done(){
		// The code is trimmed, so input made only of spaces counts as empty and triggers the
		// toast.
		String code = getCode();
		if(TextUtils.isEmpty(code)){
			UIBindToast.instance().showToast("请输入图形验证码");
			return;
		}
		if(null != callback){
			// done() never dismisses the dialog; closing it after a submit is left to the
			// callback.
			callback.callback(code);
		}
	}

	@Override
	public int getWindowWidth() {
		// Width is screen width minus 60dp; for example, if 60dp maps to 180px, a 1080px-wide
		// screen gives a 900px dialog.
		return displayMetrics.widthPixels- DisplayTool.dp2px(60);
	}

	@Override
	public <T> void loadData(T data) {
		super.loadData(data);
		if(data instanceof ResponseBody){
			try {
				// bytes() reads the whole body into memory for Glide; if the read fails, the user
				// gets a toast asking them to tap to refresh.
				Glide.with(getContext()).load(((ResponseBody) data).bytes()).into(ivVerifyCode);
			} catch (IOException e) {
				e.printStackTrace();
				UIBindToast.instance().showToast("图形验证码加载失败，请点击刷新");
			}
		}
	}

	@Override
	public void onError(Throwable throwable) {
		// Presenter errors are only logged; the user sees no message.
		LogUtil.log(throwable.toString());
	}

	public String getCode(){
		// Returns an empty string if called before initView has bound the field.
		if(null == etInputCode) return "";
		return etInputCode.getText().toString().trim();
	}

	public interface Callback{
		void callback(String code);
	}

	public static class Builder {
		private String phoneNo;
		private Callback callback;

		public Builder setCallback(Callback callback){
			this.callback = callback;
			return this;
		}
		public Builder setPhoneNo(String phoneNo) {
			this.phoneNo = phoneNo;
			return this;
		}

		/**
		 * Fields left unset on the Builder pass through as null.
		 */
		public CodeVerifyDialog build() {
			CodeVerifyDialog dialog = new CodeVerifyDialog();
			dialog.setCallback(callback);
			dialog.setPhone(phoneNo);
			return dialog;
		}
	}
}
