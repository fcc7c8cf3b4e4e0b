/*
 * Shows the payment-success screen from a PaySuccessBean passed in through the arguments. inCreate
 * first posts the bookshelf event, then reads the bean, logs it and fills three bound TextViews.
 * The two buttons are sent to the presenter, which either closes the activity or opens the
 * bookshelf.
 */
package com.lornebex.selnevia.fragment.selfstudy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selnevia.frame.mvp.view.BaseFragment;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.util.eventbus.EventBusManger;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.selfstudy.TestBookInfoPresenter;

public class PaySuccessFragment extends BaseFragment {
    /**
     * The constructor is public for the framework; other instances should come from getInstance,
     * which always puts the bean under "PAY_SUCCESS".
     */
    public PaySuccessFragment() {
    }

    /**
     * Wraps the bean in a Bundle so that it is restored with the fragment's arguments.
     */
    public static PaySuccessFragment getInstance(TestBookInfoPresenter.PaySuccessBean bean) {
        PaySuccessFragment payFailFragment = new PaySuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PAY_SUCCESS", bean);
        payFailFragment.setArguments(bundle);
        return payFailFragment;
    }

    private TestBookInfoPresenter.PaySuccessBean mPaySuccessBean;
    private TestBookInfoPresenter mTestBookInfoPresenter;

    @Override
    public void inCreate() {
        // The event is posted before the arguments are checked, so it goes out even when no bean
        // was passed.
        EventBusManger.paySuccessToBookshelf();
        if (getArguments() == null) {
            return;
        }
        // The cast expects a TestBookInfoPresenter.PaySuccessBean under the same key that
        // getInstance used.
        mPaySuccessBean = (TestBookInfoPresenter.PaySuccessBean) getArguments().getSerializable("PAY_SUCCESS");
        LogUtil.logLimit(mPaySuccessBean.toString());
        setData();
    }

    /**
     * This needs mPaySuccessBean to be set and the views to be bound.
     */
    private void setData() {
        // For example, a money value of 9.9 is displayed as "￥9.9".
        tvMoney.setText("￥" + mPaySuccessBean.money);
        tvPayType.setText(mPaySuccessBean.payType);
        // The book name is placed inside 《》 brackets, so a name N is shown as 《N》.
        tvGoodsInfo.setText(String.format("《%s》", mPaySuccessBean.name));
    }

    @Override
    public void initView() {
        // Both buttons are registered so that their clicks reach onClick.
        bindClick(R.id.tv_pay_back, R.id.tv_pay_go_book_shelf);
    }

    @Override
    public <T> void loadData(T data) {

    }

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_goods_info)
    TextView tvGoodsInfo;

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
            case R.id.tv_pay_go_book_shelf://去书架
                mTestBookInfoPresenter.toBookShelf();
                break;
            default:
                break;
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.fragment_pay_success;
    }
}
