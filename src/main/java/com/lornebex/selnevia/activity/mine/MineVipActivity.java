/*
 * Shows the user's VIP state and a three-column grid of price options, and starts an Alipay
 * purchase for the checked option. Personal info comes from the "PERSONAL_INFO" intent extra or,
 * when that is absent, from VipPresenter. The price list is requested in both cases. Responses
 * return through loadData and are split by type. After the pay callback, the page shows the
 * loading layout and fetches personal info again, and its arrival redraws the VIP views. mPayType
 * records the chosen method; only value 0 starts a payment.
 */
package com.lornebex.selnevia.activity.mine;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.paylib.bean.PayGoodsBean;
import com.example.paylib.bean.PayValues;
import com.example.paylib.callback.PayCallback;
import com.example.paylib.model.AliPayModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnevia.frame.data.bean.PersonalInfoBean;
import com.selnevia.frame.data.bean.VipPriceBean;
import com.selnevia.frame.data.net.response.ResponsePersonInfo;
import com.selnevia.frame.data.net.response.ResponseVipPriceList;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.tool.DisplayTool;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.eventbus.EventBusManger;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.VipBuyPriceAdapter;
import com.lornebex.selnevia.presenter.mine.VipPresenter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MineVipActivity extends BaseActivity {
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.civ_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_vip_flag)
    ImageView ivVipFlag;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.recycler_view_vip)
    RecyclerView recyclerView;
    @BindView(R.id.iv_ali_icon)
    ImageView ivAliPay;
    @BindView(R.id.iv_wechat_icon)
    ImageView ivWXPay;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.fl_vip)
    FrameLayout flVip;

    private VipBuyPriceAdapter mVipBuyPriceAdapter;

    private VipPresenter mVipPresenter;

    /**
     * Null until the intent extra or the personal-info response fills it. setPersonalInfo and
     * setVipInfoByType dereference it, so they run only after it is set.
     */
    private PersonalInfoBean mPersonalInfoBean;

    /**
     * 0 means Alipay and any other value means the second method. inCreate sets it to 0.
     */
    private int mPayType;

    @Override
    public int getRootViewID() {
        return R.layout.activity_mine_vip;
    }

    @Override
    public void inCreate(Bundle savedInstanceState) {
        mPersonalInfoBean = (PersonalInfoBean) getIntent().getSerializableExtra("PERSONAL_INFO");
        if (mPersonalInfoBean == null) {
            // Without the extra, the name, avatar and VIP views stay empty until the
            // ResponsePersonInfo branch of loadData fills them.
            mVipPresenter.getPersonalInfo();
        } else {
            setPersonalInfo();
            setVipInfoByType();
        }
        // The loading layout shown in initView stays until a price-list or personal-info response
        // switches to the data layout.
        initData();
        selectPayType(0);
    }

    public void setPersonalInfo(){
        // A null or empty fullName shows the placeholder name.
        if (TextUtils.isEmpty(mPersonalInfoBean.fullName)) {
            tvName.setText("佚名");
        } else {
            tvName.setText(mPersonalInfoBean.fullName);
        }
        // If avatarUrl fails to load, Glide shows the default avatar drawable instead.
        Glide.with(ivAvatar)
                .load(mPersonalInfoBean.avatarUrl)
                .apply(new RequestOptions()
                        .error(R.drawable.ic_default_avatar))
                .into(ivAvatar);
    }

    /**
     * 设置支付方式
     * @param position 0 为支付宝，其他为微信
     */
    public void selectPayType(int position){
        // The enabled state of the two icons marks the selection, so exactly one is enabled at a
        // time.
        if (position == 0) {
            ivAliPay.setEnabled(true);
            ivWXPay.setEnabled(false);
        } else {
            ivAliPay.setEnabled(false);
            ivWXPay.setEnabled(true);
        }
        mPayType = position;
    }

    private void setVipInfoByType() {
        int vipStatus = mPersonalInfoBean.vipStatus;
        // Status 1 is active, 2 is expired and 0 is not opened. Any other value leaves the views
        // as they were.
        if (vipStatus == 1) {
            ivVipFlag.setVisibility(View.VISIBLE);
            ivVipFlag.setImageResource(R.drawable.ic_vip);
            // SimpleDateFormat.format accepts a Date or a Number of milliseconds. Any other value
            // in vipExpiryDate makes it throw IllegalArgumentException.
            tvTip.setText("有效期至: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(mPersonalInfoBean.vipExpiryDate));
            tvPay.setText("立即支付");
            flVip.setBackgroundResource(R.drawable.bg_vip_check);
        } else if (vipStatus == 2) {
            ivVipFlag.setVisibility(View.VISIBLE);
            ivVipFlag.setImageResource(R.drawable.ic_vip_gray);
            tvTip.setText("已过期");
            tvPay.setText("立即开通");
            flVip.setBackgroundResource(R.drawable.bg_vip_normal);
        } else if (vipStatus == 0) {
            ivVipFlag.setVisibility(View.GONE);
            tvTip.setText("暂未开通");
            tvPay.setText("立即开通");
            flVip.setBackgroundResource(R.drawable.bg_vip_normal);
        }
    }

    @Override
    public <T> void loadData(T data) {
        if (data instanceof ResponseVipPriceList) {
            ResponseVipPriceList responseVipPriceList = (ResponseVipPriceList) data;
            // check(0) preselects the first price, and the pay button later reads this selection
            // through getCheckItem.
            mVipBuyPriceAdapter.setData(responseVipPriceList.data.list);
            mVipBuyPriceAdapter.check(0);
            stateLayout.showDataLayout();
        } else if (data instanceof ResponsePersonInfo) {
            // This response arrives both on first load without the extra and after every pay
            // callback, so each time the views are redrawn from the server's data.
            mPersonalInfoBean = ((ResponsePersonInfo) data).data;
            //设置VIP信息
            setPersonalInfo();
            setVipInfoByType();
            //刷新首页
            EventBusManger.refreshMineIndex();
            stateLayout.showDataLayout();
        }
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(
                getAct(),
                Color.parseColor("#2E2E30"));
        StatusBarTool.setStatusBarMode(getAct(),false);

        //绑定状态精灵
        bindStateLayout(stateLayout);
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                initData();
            }
        });

        mVipBuyPriceAdapter = new VipBuyPriceAdapter(getAct());
        // Three columns with scrolling disabled, so the grid does not scroll itself.
        recyclerView.setLayoutManager(new GridLayoutManager(getAct(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(mVipBuyPriceAdapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets an 18dp right offset, the last column included.
                outRect.right = DisplayTool.dp2px(18);
            }
        });

        mVipBuyPriceAdapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(BaseViewHolder baseViewHolder, int position) {
                super.onClick(baseViewHolder, position);
                //选中
                mVipBuyPriceAdapter.check(position);
            }
        });

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        // Loading is shown here, before inCreate sends the requests that end it.
        stateLayout.showLoadingLayout();

        bindClick(
                R.id.iv_title_back,
                R.id.ll_alipay,
                R.id.ll_wechat,
                R.id.tv_pay
        );
    }

    private void initData() {
        mVipPresenter.getVipPriceList();
    }

    @Override
    public void bindPresenter() {
        mVipPresenter = new VipPresenter(this);
        addPresenters(mVipPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.ll_alipay:
                selectPayType(0);
                break;
            case R.id.ll_wechat:
                selectPayType(1);
                break;
            case R.id.tv_pay:
                // The two pay choices live in ll_alipay and ll_wechat, and selectPayType records
                // them in mPayType.
                if (mPayType == 0) {
                    // This reads the option marked by check, which loadData sets to index 0 when
                    // the list arrives and a tap can change.
                    VipPriceBean priceBean = mVipBuyPriceAdapter.getCheckItem();
                    PayValues payValues = new PayValues();
                    // The goods type together with the option's id and price form the values
                    // handed to the pay library.
                    payValues.goodsType = "goods_type_vip";
                    PayGoodsBean goodsBean = new PayGoodsBean();
                    goodsBean.id = priceBean.id;
                    goodsBean.price = priceBean.price;
                    payValues.goods = goodsBean;
                    AliPayModel aliPayModel = new AliPayModel.Builder()
                            .bind(getAct())
                            .addPayValues(payValues)
                            .addCallback(new PayCallback() {
                                @Override
                                public void onCallback(PayCallback.CallbackData callbackData) {
                                    // callbackData is not examined. Any callback shows loading and
                                    // fetches the VIP state again from the server.
                                    stateLayout.showLoadingLayout();
                                    mVipPresenter.getPersonalInfo();
                                }
                            })
                            .build();
                    aliPayModel.pay();
                } else {
                    // The second method only shows a toast and starts no payment.
                    mVipPresenter.showToast("微信支付");
                }
                break;
            default:
                break;
        }
    }
}
