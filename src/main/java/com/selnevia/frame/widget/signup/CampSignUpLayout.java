/*
 * Sign-up form view that inflates its own layout and collects a name, a student or parent
 * identity, a phone number, a verification code and a reason. The role rows set mCurrentRole
 * through checkRole. The get-code button validates the phone and passes it to
 * OnGetVerifyCodeListener, and startTimeDown is called from outside to start the countdown. When
 * the phone field loses focus, it reports the number to OnPhoneInputCompleteListener. canSubmit
 * must run before getSignUpInfoBean, because it builds a fresh bean and stops with a toast and
 * focus at the first invalid field.
 */
package com.selnevia.frame.widget.signup;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selnevia.frame.R;
import com.selnevia.frame.mvp.listener.OnSingleClickListener;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.util.inputfilter.EmojiFilter;
import com.selnevia.frame.util.inputfilter.MaxTextLengthFilter;
import com.selnevia.frame.widget.text.UITimeDownTextView;
import com.selnevia.frame.widget.toast.UIBindToast;

/**
 * 表单报名 Layout
 */
public class CampSignUpLayout extends LinearLayout implements View.OnClickListener {

    // 角色标志
    private static final String ROLE_NORMAL = "ROLE_NORMAL";
    private static final String ROLE_STUDENT = "ROLE_STUDENT";
    private static final String ROLE_PARENT = "ROLE_PARENT";

    public void setOnGetVerifyCodeListener(OnGetVerifyCodeListener onGetVerifyCodeListener) {
        mOnGetVerifyCodeListener = onGetVerifyCodeListener;
    }

    public void setOnPhoneInputCompleteListener(OnPhoneInputCompleteListener onPhoneInputCompleteListener) {
        mOnPhoneInputCompleteListener = onPhoneInputCompleteListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        mOnDeleteListener = onDeleteListener;
    }

    // 手机号输入完成回调
    private OnPhoneInputCompleteListener mOnPhoneInputCompleteListener;
    // 手机号输入框当前是否持有焦点，失去焦点时触发输入完成回调
    private boolean isPhoneInputViewFocused;

    // 获取验证码回调
    private OnGetVerifyCodeListener mOnGetVerifyCodeListener;

    /**
     * Stays null unless setOnDeleteListener is called; a delete click then does nothing.
     */
    private OnDeleteListener mOnDeleteListener;

    /**
     * Only the Activity constructor sets this, and initView applies the emoji and length filters
     * only when it is set, so layouts built through the Context constructors get no filters.
     */
    private Activity mActivity;

    public CampSignUpLayout(Context context) {
        this(context, null);
    }

    /**
     * Java picks this overload whenever the argument's static type is Activity; mActivity must be
     * assigned before init so that initView sees it.
     */
    public CampSignUpLayout(Activity context) {
        super(context);
        mActivity = context;
        init();
    }

    public CampSignUpLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CampSignUpLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private View mContentView;

    private void init() {
        // Inflated without attaching, then added as the only child of this LinearLayout.
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.view_camp_sign_up, this, false);
        addView(mContentView);
        initView();
    }

    private EditText etName;
    private EditText etPhone;
    private EditText etVerifyCode;
    private UITimeDownTextView tvGetCode;
    private EditText etReasons;

    private EditText etRole;
    private ImageView ivCheck_1;
    private TextView tvCheck_1;
    private ImageView ivCheck_2;
    private TextView tvCheck_2;
    private String mCurrentRole;

    private TextView tvDelete;

    private View vLine;

    private void initView() {
        etName = mContentView.findViewById(R.id.et_name);
        tvDelete = mContentView.findViewById(R.id.tv_delete);
        etPhone = mContentView.findViewById(R.id.et_phone);
        etVerifyCode = mContentView.findViewById(R.id.et_verify_code);
        tvGetCode = mContentView.findViewById(R.id.tv_get_verify_code);
        etReasons = mContentView.findViewById(R.id.et_reasons);

        etRole = mContentView.findViewById(R.id.et_role);
        ivCheck_1 = mContentView.findViewById(R.id.iv_check_1);
        tvCheck_1 = mContentView.findViewById(R.id.tv_1);
        ivCheck_2 = mContentView.findViewById(R.id.iv_check_2);
        tvCheck_2 = mContentView.findViewById(R.id.tv_2);
        vLine = mContentView.findViewById(R.id.view_line);

        tvDelete.setOnClickListener(this);
        // The role rows and the get-code button go through an OnSingleClickListener that wraps
        // this, while the delete text calls onClick directly; onClick tells them apart by view id.
        mContentView.findViewById(R.id.ll_1).setOnClickListener(new OnSingleClickListener(this));
        mContentView.findViewById(R.id.ll_2).setOnClickListener(new OnSingleClickListener(this));
        tvGetCode.setOnClickListener(new OnSingleClickListener(this));
        tvCheck_1.setText("学生");
        tvCheck_2.setText("家长");

        // Student is preselected, so a new form already passes the role check in canSubmit.
        mCurrentRole = ROLE_STUDENT;
        checkRole(ROLE_STUDENT);

        // The separator line starts visible and the delete text hidden; callers change both
        // through controlLineView and controlDeleteView.
        controlLineView(true);
        controlDeleteView(false);

        // 防Emoji表情 & 字数限制
        LogUtil.logLimit("[mActivity != null]");
        if (null != mActivity) {
            // Name allows 50 characters, phone 11 and reason 100, each with its own prompt; name
            // and reason also pass through EmojiFilter.
            etName.setFilters(new InputFilter[]{new EmojiFilter(), new MaxTextLengthFilter(mActivity, 50, "姓名最多输入50个字符")});
            etPhone.setFilters(new InputFilter[]{new MaxTextLengthFilter(mActivity, 11, "手机最多输入11个字符")});
            etReasons.setFilters(new InputFilter[]{new EmojiFilter(), new MaxTextLengthFilter(mActivity, 100, "报名理由最多输入100个字符")});
        }

        isPhoneInputViewFocused = false;
        etPhone.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The listener receives only the new focus state, so the flag keeps the previous
                // one; the callback fires only on a focused-to-unfocused change with a non-empty
                // trimmed number.
                if (isPhoneInputViewFocused && !hasFocus) {
                    String phone = etPhone.getText().toString().trim();
                    if (!TextUtils.isEmpty(phone) && null != mOnPhoneInputCompleteListener)
                        mOnPhoneInputCompleteListener.complete(phone);
                }
                isPhoneInputViewFocused = hasFocus;
            }
        });
    }

    public void startTimeDown() {
        tvGetCode.setCountDownColor(R.color.colorTheme, R.color.colorTxtLight);
        // 2 × 60 × 1000 = 120000 ms, a two-minute countdown.
        tvGetCode.setCountDownMillis(2 * 60 * 1000L);
        tvGetCode.start();
    }

    /**
     * The enabled state of the two check images marks the chosen row: student enables the first,
     * parent the second, and any other value disables both.
     */
    private void checkRole(String role) {
        mCurrentRole = role;

        if (ROLE_STUDENT.equals(mCurrentRole)) {
            ivCheck_1.setEnabled(true);
            ivCheck_2.setEnabled(false);
        } else if (ROLE_PARENT.equals(mCurrentRole)) {
            ivCheck_1.setEnabled(false);
            ivCheck_2.setEnabled(true);
        } else {
            ivCheck_1.setEnabled(false);
            ivCheck_2.setEnabled(false);
        }
    }

    public void controlLineView(boolean isShow) {
        if (isShow)
            vLine.setVisibility(VISIBLE);
        else
            vLine.setVisibility(GONE);
    }

    public void controlDeleteView(boolean isShow) {
        if (isShow)
            tvDelete.setVisibility(VISIBLE);
        else
            tvDelete.setVisibility(GONE);
    }

    // 可否提交报名信息的校验逻辑
    public boolean canSubmit() {
        // Each call makes a new bean, so a failed check leaves a partly filled bean, such as one
        // with only the name set, which getSignUpInfoBean still returns.
        mSignUpInfoBean = new SignUpInfoBean();

        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            UIBindToast.instance().showToast("请填写姓名");
            etName.requestFocus();
            return false;
        }
        mSignUpInfoBean.name = name;

        // ROLE_NORMAL means no identity is chosen, and the prompt moves focus to the role field.
        if (ROLE_NORMAL.equals(mCurrentRole)) {
            UIBindToast.instance().showToast("请勾选身份");
            etRole.requestFocus();
            return false;
        }

        if (!checkPhone())
            return false;
        mSignUpInfoBean.phone = etPhone.getText().toString().trim();

        // Runs only after the phone check passes, so only a bean that gets this far carries a
        // role.
        getRole();

        String code = etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            UIBindToast.instance().showToast("请填写验证码");
            etVerifyCode.requestFocus();
            return false;
        }
        // Checked on the trimmed text, so "12345" gets the six-digit prompt while " 123456 "
        // passes.
        if (code.length() != 6) {
            UIBindToast.instance().showToast("请填写6位验证码");
            etVerifyCode.requestFocus();
            return false;
        }
        mSignUpInfoBean.verifyCode = code;

        // Both branches store trimmed text, and an empty reason becomes "" rather than null, which
        // makes the field optional.
        if (TextUtils.isEmpty(etReasons.getText().toString().trim()))
            mSignUpInfoBean.reason = "";
        else
            mSignUpInfoBean.reason = etReasons.getText().toString().trim();

        return true;
    }

    // 手机号有效性校验
    private boolean checkPhone() {
        // Accepts trimmed text exactly 11 characters long; empty and wrong-length input share one
        // prompt and both move focus to the phone field.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            UIBindToast.instance().showToast("请输入合法的手机号");
            etPhone.requestFocus();
            return false;
        }
        if (phone.length() != 11) {
            UIBindToast.instance().showToast("请输入合法的手机号");
            etPhone.requestFocus();
            return false;
        }
        return true;
    }

    public void requestEtCode() {
        etVerifyCode.requestFocus();
    }

    public void requestEtPhone() {
        etPhone.requestFocus();
    }

    // 返回已输入的手机号
    public String getPhone() {
        return etPhone.getText().toString().trim();
    }

    // 报名信息计算，转换成 Bean
    private SignUpInfoBean mSignUpInfoBean;

    /**
     * Null until canSubmit has run once; read it only after canSubmit returns true.
     */
    public SignUpInfoBean getSignUpInfoBean() {
        return mSignUpInfoBean;
    }

    /**
     * Writes the role into the current bean instead of returning it: student becomes 0, parent 1,
     * anything else -1; before canSubmit has made a bean it does nothing.
     */
    public void getRole() {
        if (null == mSignUpInfoBean)
            return;

        if (ROLE_STUDENT.equals(mCurrentRole))
            mSignUpInfoBean.role = 0;
        else if (ROLE_PARENT.equals(mCurrentRole))
            mSignUpInfoBean.role = 1;
        else
            mSignUpInfoBean.role = -1;
    }

    public void clearEtFocus() {
        // Reset before clearing focus, so the phone field's listener sees no focused-to-unfocused
        // change and does not report input complete.
        isPhoneInputViewFocused = false;

        etName.clearFocus();
        etPhone.clearFocus();
        etVerifyCode.clearFocus();
        etReasons.clearFocus();
        etRole.clearFocus();
    }

    public static class SignUpInfoBean {
        public String name;
        public int role;// 0：学生，1：家长，-1：未录入
        public String phone;
        public String verifyCode;
        public String reason;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_1) {
            checkRole(ROLE_STUDENT);
        } else if (v.getId() == R.id.ll_2) {
            checkRole(ROLE_PARENT);
        } else if (v.getId() == R.id.tv_get_verify_code) {
            if (!checkPhone())
                return;

            // Because the flag may still be set, moving focus from the phone field here can fire
            // the input-complete callback before onGetCode runs.
            etPhone.clearFocus();
            etVerifyCode.requestFocus();

            // The countdown is not started here; the caller gets the trimmed number and must call
            // startTimeDown itself.
            if (null != mOnGetVerifyCodeListener)
                mOnGetVerifyCodeListener.onGetCode(etPhone.getText().toString().trim());
        } else if (v.getId() == R.id.tv_delete) {
            if (null != mOnDeleteListener)
                mOnDeleteListener.onDelete();
        }
    }

    /**
     * 删除按钮点击回调
     */
    public interface OnDeleteListener {
        /**
         * Called without arguments when the delete text is clicked, which is hidden until
         * controlDeleteView(true).
         */
        void onDelete();
    }

    /**
     * 手机号输入完成回调
     */
    public interface OnPhoneInputCompleteListener {
        /**
         * Receives the trimmed, non-empty number after the phone field loses the focus it held.
         */
        void complete(String phone);
    }

    /**
     * 获取验证码按钮点击回调
     */
    public interface OnGetVerifyCodeListener {
        /**
         * Receives the trimmed phone only after it passes the 11-character check.
         */
        void onGetCode(String phone);
    }

}
