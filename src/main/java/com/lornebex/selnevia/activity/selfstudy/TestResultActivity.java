/*
 * Shows the outcome of a challenge from the "TEST_STATE" intent extra: failure, a passed
 * checkpoint, or the whole book passed. Each known state posts EventBus updates, shows exactly one
 * of the three result panels and binds only that panel's buttons. The two success states also fill
 * the panel from the serializable "TEST_RESULT" bean. Button taps go to the presenter, which
 * continues, closes the page or opens the comment page with that same bean.
 */
package com.lornebex.selnevia.activity.selfstudy;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.selnevia.frame.data.bean.TestResultBean;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.util.eventbus.EventBusManger;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.selfstudy.TestResultPresenter;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 闯关结果
 */

public class TestResultActivity extends BaseActivity {
    /**
     * Created in bindPresenter, and every click handler uses it.
     */
    private TestResultPresenter mTestResultPresenter;

    @BindView(R.id.ll_pass)
    LinearLayout llPass;
    @BindView(R.id.tv_pass_number)
    TextView tvPassNum;
    @BindView(R.id.tv_pass_time)
    TextView tvPassTime;
    @BindView(R.id.tv_pass_tip)
    TextView tvPassTip;
    @BindView(R.id.ll_success)
    LinearLayout llSuccess;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_fail)
    LinearLayout llFail;
    @BindView(R.id.tv_success_number)
    TextView tvSuccessNum;
    @BindView(R.id.tv_success_time)
    TextView tvSuccessTime;
    @BindView(R.id.tv_success_tip)
    TextView tvSuccessTip;

    @Override
    public void inCreate(Bundle bundle) {
        //判断结果 1 失败 2 成功 3 整书通关
        int state = getIntentData("TEST_STATE", -1);
        LogUtil.logLimit("state " + state);
        if (state == 1) {//失败
            // Failure still triggers a checkpoint refresh, just as both success states do.
            EventBusManger.testFail();
            EventBusManger.refreshCheckPoints();
            llFail.setVisibility(View.VISIBLE);
            llPass.setVisibility(View.GONE);
            llSuccess.setVisibility(View.GONE);
            // Only the fail button is bound here, because the failure panel shows no result bean.
            bindClick(R.id.tv_fail_go);
        } else if (state == 2) { //成功
            EventBusManger.testSuccess();
            EventBusManger.refreshCheckPoints();
            llFail.setVisibility(View.GONE);
            llSuccess.setVisibility(View.VISIBLE);
            llPass.setVisibility(View.GONE);
            // The bean is read only for states 2 and 3.
            setSuccessResult((TestResultBean) getIntent().getExtras().getSerializable("TEST_RESULT"));
        } else if (state == 3) {//整书通关
            EventBusManger.testSuccess();
            EventBusManger.refreshCheckPoints();
            llFail.setVisibility(View.GONE);
            llSuccess.setVisibility(View.GONE);
            llPass.setVisibility(View.VISIBLE);
            setPassResult((TestResultBean) getIntent().getExtras().getSerializable("TEST_RESULT"));
        } else {
            // Any other value, including the default -1 when the extra is absent, logs the state
            // and closes the page.
            LogUtil.logLimit("the test state equals " + state + "  not exists");
            finish();
        }
    }

    /**
     * 设置成功过关结果
     */
    private void setSuccessResult(TestResultBean bean) {
        tvSuccessNum.setText(String.format(Locale.getDefault(), "%d道", bean.num));
        // bean.time is a millisecond count. Hours are shown only when it reaches an hour, and no
        // time zone applies.
        tvSuccessTime.setText(formatElapsed(bean.time));
        tvSuccessTip.setText(String.format(Locale.getDefault(), "恭喜你，第%d关挑战成功！", bean.passPosition));
        // Both the continue and comment buttons are bound only on the single-checkpoint success
        // path.
        bindClick(R.id.tv_success_go, R.id.tv_success_comment);
    }

    /**
     * 设置整书过关结果
     */
    private void setPassResult(TestResultBean bean) {
        tvPassNum.setText(String.format(Locale.getDefault(), "%d道", bean.num));
        tvPassTime.setText(formatElapsed(bean.time));
        tvPassTip.setText(String.format("恭喜你，《%s》整书全部通关！", bean.bookName));
        // The whole-book panel binds only the comment button, with no continue action.
        bindClick(R.id.tv_pass_comment);
    }

    /**
     * Turns a millisecond count into clock text by integer division, dropping any leftover
     * milliseconds. Example: 3725000 ms → 3725 s → 1 h, 2 min, 5 s → "1:02:05". With 65000 ms the
     * hour is 0, so the result is "01:05".
     */
    private String formatElapsed(long millis) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        // Dividing by 60 and then taking % 60 wraps the minutes inside the hour. Example: 3725 s →
        // 62 → 2.
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_test_result;
    }

    @Override
    public <T> void loadData(T data) {

    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        tvTitle.setText("通关结果");
        bindClick(R.id.iv_title_back);
    }

    @Override
    public void bindPresenter() {
        mTestResultPresenter = new TestResultPresenter(this);
        addPresenters(mTestResultPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                mTestResultPresenter.finishTheAct();
                break;
            // Only bound in state 1, so this case only fires from the failure panel.
            case R.id.tv_fail_go:
                mTestResultPresenter.goOnByFail();
                break;
            case R.id.tv_success_go:
                mTestResultPresenter.goOnBySuccess();
                break;
            case R.id.tv_success_comment:
                // Each tap reads TEST_RESULT from the intent again instead of keeping the bean.
                // The success and whole-book comment buttons pass the same bean.
                mTestResultPresenter.transToCommentActivity((TestResultBean) getIntent().
                        getExtras().getSerializable("TEST_RESULT"));
                break;
            case R.id.tv_pass_comment:
                mTestResultPresenter.transToCommentActivity((TestResultBean) getIntent().
                        getExtras().getSerializable("TEST_RESULT"));
                break;
        }
    }
}
