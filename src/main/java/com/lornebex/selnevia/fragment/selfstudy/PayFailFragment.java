/*
 * Shows the payment-failed screen, whose only action is a back button. The click is sent to the
 * presenter, which closes the hosting activity.
 */
package com.lornebex.selnevia.fragment.selfstudy;

import android.view.View;

import com.selnevia.frame.mvp.view.BaseFragment;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.selfstudy.TestBookInfoPresenter;

public class PayFailFragment extends BaseFragment {
    /**
     * This presenter is used here only to finish the activity.
     */
    private TestBookInfoPresenter mTestBookInfoPresenter;

    @Override
    public void inCreate() {

    }

    @Override
    public void initView() {
        // The back button is registered so that its clicks reach onClick below.
        bindClick(R.id.tv_pay_back);
    }

    @Override
    public <T> void loadData(T data) {

    }

    @Override
    public void bindPresenter() {
        mTestBookInfoPresenter = new TestBookInfoPresenter(this);
        addPresenters(mTestBookInfoPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_pay_back://返回
                mTestBookInfoPresenter.finishTheAct();
                break;
            default:
                break;
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.fragment_pay_fail;
    }
}
