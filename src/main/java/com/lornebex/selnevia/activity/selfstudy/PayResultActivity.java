/*
 * Shows the payment result by adding either a failure or a success fragment, chosen from the
 * PAY_STATUS intent extra. The PaySuccessBean extra supplies the book id for the failure log and
 * the data for the success fragment. Any other status shows a toast and closes the screen.
 */
package com.lornebex.selnevia.activity.selfstudy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.GsonUtil;
import com.lornebex.record.LogWriter;
import com.lornebex.record.bean.FuncSelfReadPayFailBean;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.fragment.selfstudy.PayFailFragment;
import com.lornebex.selnevia.fragment.selfstudy.PaySuccessFragment;
import com.lornebex.selnevia.presenter.selfstudy.PayResultPresenter;
import com.lornebex.selnevia.presenter.selfstudy.TestBookInfoPresenter;

public class PayResultActivity extends BaseActivity {

    /**
     * Values compared against the PAY_STATUS extra; when that extra is absent it reads as -1,
     * which matches neither.
     */
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAIL = 1;
    private int payType;
    public PayResultPresenter mPayResultPresenter;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        payType = getIntentData("PAY_STATUS",-1);
        // After a restore the fragment manager already holds the result fragment.
        if (savedInstanceState == null) {
            showLayoutByPayStatus(payType);
        }
    }

    /**
     * This screen sends no requests of its own, so no response is handled here.
     */
    @Override
    public <T> void loadData(T response) {

    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        ((TextView)get(R.id.tv_title)).setText("支付结果");
        bindClick(R.id.iv_title_back);
    }

    private void showLayoutByPayStatus(int payStatus) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (payStatus == PAY_FAIL) {
            PayFailFragment fragment = new PayFailFragment();
            // The failure path also reads and dereferences the PAY_SUCCESS extra, so callers must
            // pass it for failures too.
            TestBookInfoPresenter.PaySuccessBean bean=(TestBookInfoPresenter.PaySuccessBean) getIntent().getSerializableExtra("PAY_SUCCESS");
            // A failure log record is written only when the flag is 0; the fragment is shown
            // either way.
            if(bean.payType_Flag==0){
                LogWriter.writeLog("ZD-FUN-",GsonUtil.toJson(new FuncSelfReadPayFailBean("1",bean.book_id)));
            }
            // commitAllowingStateLoss lets the transaction run even after state has been saved,
            // instead of throwing.
            transaction.add(R.id.fl_content, fragment).show(fragment).commitAllowingStateLoss();

        } else if (payStatus == PAY_SUCCESS) {
            TestBookInfoPresenter.PaySuccessBean paySuccessBean = (TestBookInfoPresenter.PaySuccessBean) getIntent().getSerializableExtra("PAY_SUCCESS");

            PaySuccessFragment fragment = PaySuccessFragment.getInstance(paySuccessBean);
            transaction.add(R.id.fl_content, fragment).show(fragment).commitAllowingStateLoss();
        } else {
            // Example: an intent without PAY_STATUS gives -1, lands here, and the activity
            // finishes right after the toast.
            mPayResultPresenter.showToast("不存在的支付状态");
            finish();
        }
    }

    @Override
    public void bindPresenter() {
        mPayResultPresenter = new PayResultPresenter(this);
        addPresenters(mPayResultPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_pay_result;
    }
}
