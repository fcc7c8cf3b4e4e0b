/*
 * Shows the details of one book, found by the "ID" intent extra, and lets the user join its study
 * room or buy it. TestBookInfoPresenter fetches a TestBookInfoBean and hands it to loadData, which
 * fills the text views and lets the bean's button and price types pick which controls are visible.
 * Joining and paying are started from the button set up in notifyButton; payment runs in a
 * PayWindow whose callback sends the outcome to the presenter's result screen. An EventBus event
 * 401 reloads the info, with registration in inCreate paired with unregistration in onDestroy.
 */
package com.lornebex.selnevia.activity.selfstudy;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.paylib.PayWindow;
import com.example.paylib.WXPayConfig;
import com.example.paylib.bean.PayGoodsBean;
import com.example.paylib.bean.PayValues;
import com.example.paylib.callback.PayCallback;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selnevia.frame.config.CommonConfig;
import com.selnevia.frame.data.bean.TestBookInfoBean;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.GsonUtil;
import com.selnevia.frame.util.eventbus.EventBusManger;
import com.selnevia.frame.util.eventbus.MessageEvent;
import com.selnevia.frame.widget.dialog.CommonDialog;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.selnevia.frame.widget.text.ExpandableTextView;
import com.lornebex.record.LogWriter;
import com.lornebex.record.bean.FuncSelfReadBuyBean;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.selfstudy.TestBookInfoPresenter;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestBookInfoActivity extends BaseActivity {
    /**
     * 书名
     */
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    /**
     * 作者
     */
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    /**
     * 出版社
     */
    @BindView(R.id.tv_publisher)
    TextView tvPublisher;
    /**
     * 书籍简介
     */
    @BindView(R.id.expandable_text)
    TextView tvBookInfo;
    /**
     * 课程简介
     */
    @BindView(R.id.tv_course_info)
    TextView tvCourseInfo;
    /**
     * 书籍封面
     */
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * state
     */
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    /**
     * 加入自习室
     */
    @BindView(R.id.tv_join)
    TextView tvJoin;

    @BindView(R.id.expand_text_view)
    ExpandableTextView expandableTextView;

    @BindView(R.id.tv_to_sale)
    TextView tvTOSale;
    @BindView(R.id.tv_had_join)
    TextView tvHadJoin;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_free_flag)
    TextView tvFreeFlag;
    @BindView(R.id.ll_member)
    LinearLayout llMember;
    @BindView(R.id.tv_member_money)
    TextView tvMemberMoney;

    @BindView(R.id.ll_content_view)
    LinearLayout llContentView;

    /**
     * Set only when book info arrives; click handlers and pay read it, so they depend on loadData
     * having run.
     */
    private TestBookInfoBean mInfoBean;
    private CommonDialog mLimitJoinDialog;
    private String mId;
    private TestBookInfoPresenter mTestInfoPresenter;
    private PayWindow mPayWindow;

    @Override
    public int getRootViewID() {
        return R.layout.activity_test_book_info;
    }

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // Missing "ID" falls back to the empty string, which is still sent to getInfo.
        mId = getIntentData("ID", "");
        mTestInfoPresenter.getInfo(mId);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.what) {
            // Event 401 reloads this book and posts a refresh for the checkpoint book info.
            case 401:
                mTestInfoPresenter.getInfo(mId);
                EventBusManger.refreshCheckPointBookInfo();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hides all three buttons first so exactly one is shown for types 0 to 3; any other type
     * leaves all hidden.
     */
    private void notifyButton(int type) {
        tvTOSale.setVisibility(View.GONE);
        tvJoin.setVisibility(View.GONE);
        tvHadJoin.setVisibility(View.GONE);

        if (type == 0) {
            tvTOSale.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            tvHadJoin.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            tvJoin.setVisibility(View.VISIBLE);
            tvJoin.setText("加入自习室");
            tvJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // canJoin is read at click time, so a reload that changes the bean changes the
                    // outcome.
                    if (mInfoBean.canJoin()) {
                        mTestInfoPresenter.join(mId);
                    } else {
                        showLimitJoinDialog();
                    }
                }
            });
        } else if (type == 3) {
            tvJoin.setVisibility(View.VISIBLE);
            tvJoin.setText("购买");
            // The buy click opens payment and writes a purchase log entry with the book id.
            tvJoin.setOnClickListener(v -> {
                pay();
                LogWriter.writeLog("ZD-FUN-", GsonUtil.toJson(new FuncSelfReadBuyBean(mInfoBean.id)));
            });
        }
    }

    /**
     * Clears the three price views, then shows one: type 3 a plain price, type 2 the member row
     * with struck-through price, type 1 the free flag; for example type 3 with 29.9 shows "价
     * 格：￥29.9".
     */
    private void notifyPrice(int type, double price) {
        tvFreeFlag.setVisibility(View.GONE);
        tvPrice.setVisibility(View.GONE);
        llMember.setVisibility(View.GONE);

        if (type == 3) {
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(String.format(Locale.getDefault(), "价   格：￥%s", price));
        } else if (type == 2) {
            llMember.setVisibility(View.VISIBLE);
            tvMemberMoney.setText(String.format(Locale.getDefault(), "￥%s", price));
            tvMemberMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        } else if (type == 1) {
            tvFreeFlag.setVisibility(View.VISIBLE);
        }

        notifyViews();
    }

    /**
     * Builds the order from the loaded bean's id, price and name with goods type
     * "goods_type_book".
     */
    private void pay() {
        PayValues values = new PayValues();
        PayGoodsBean goods = new PayGoodsBean();
        goods.id = mInfoBean.id;
        goods.price = mInfoBean.price;
        goods.name = mInfoBean.bookName;

        values.goods = goods;
        values.goodsType = "goods_type_book";

        // A WeChat API object is created for each payment with the configured app ID.
        mPayWindow.setIWXAPI(WXAPIFactory.createWXAPI(getAct(), WXPayConfig.getWXAppID()));
        mPayWindow.setValue(values);
        mPayWindow.setPayCallback(this::callbackByPay);
        mPayWindow.show();
    }

    /**
     * Code 200 builds a success record and labels payType 0 or 1, leaving other values empty; 410
     * and 5000 only show a toast; any other code sends a failure record holding just the book id
     * and pay type flag.
     */
    private void callbackByPay(PayCallback.CallbackData data) {
        if (data.code == 200) {
            TestBookInfoPresenter.PaySuccessBean bean = new TestBookInfoPresenter.PaySuccessBean();
            bean.money = mInfoBean.price;
            bean.name = mInfoBean.bookName;
            bean.book_id = mInfoBean.id;
            bean.payType_Flag = data.payType;
            if (data.payType == 0) {//支付宝支付
                bean.payType = "支付宝支付";
            } else if (data.payType == 1) {//微信支付
                bean.payType = "微信支付";
            } else {
                bean.payType = "";
            }
            // Result type 0 is sent for success and 1 for failure.
            mTestInfoPresenter.transToPayResult(0, bean);
        } else if (data.code == 410) {//取消支付
            mTestInfoPresenter.showToast("取消支付");
        } else if (data.code == 5000) {
            mTestInfoPresenter.showToast(data.message);
        } else {
            TestBookInfoPresenter.PaySuccessBean bean = new TestBookInfoPresenter.PaySuccessBean();
            bean.book_id = mInfoBean.id;
            bean.payType_Flag = data.payType;
            mTestInfoPresenter.transToPayResult(1, bean);
        }
        // Reached after every branch, so the window closes whatever the outcome.
        if (mPayWindow != null) {
            mPayWindow.isDismissByPay(false);
            mPayWindow.dismiss();
        }
    }

    private void notifyViews() {//是否显示价格支付区域
        // A global config flag decides whether the pay and price area is shown at all.
        if (CommonConfig.isShowPayLayout) {
            get(R.id.fl_pay_price).setVisibility(View.VISIBLE);
        } else {
            get(R.id.fl_pay_price).setVisibility(View.GONE);
        }
    }

    @Override
    public <T> void loadData(T t) {
        if (t instanceof String) {
            // "Join_Success" sets result 1 for the caller and switches the buttons to the joined
            // state.
            if ("Join_Success".equals((String) t)) {
                setResult(1);
                notifyButton(2);
            }
        } else if (t instanceof TestBookInfoBean) {
            TestBookInfoBean bean = (TestBookInfoBean) t;
            Glide.with(getAct()).load(bean.coverUrl).into(ivCover);
            tvBookName.setText(bean.bookName);
            tvAuthor.setText(String.format("作者：%s", bean.author));
            tvPublisher.setText(String.format("出版社：%s", bean.publisher));
            expandableTextView.setText(bean.bookAbstract);
            tvCourseInfo.setText(bean.courseAbstract);
            // The bean is stored before notifyButton and notifyPrice so their click handlers and
            // pay see this data.
            mInfoBean = bean;

            notifyButton(mInfoBean.getButtonType());
            notifyPrice(mInfoBean.getPriceType(), bean.price);

            stateLayout.showDataLayout();
        }
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        tvTitle.setText("书目详情");
        stateLayout.enableTransparentLoadingView(false);
        bindStateLayout(stateLayout);
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                // Retry reads the ID again from the intent before refetching.
                mId = getIntentData("ID", "");
                mTestInfoPresenter.getInfo(mId);
            }
        });
        expandableTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                // On collapse the text is limited to 5 lines and ends with an ellipsis.
                if (!isExpanded) {
                    textView.setMaxLines(5);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        });

        mLimitJoinDialog = new CommonDialog();
        mLimitJoinDialog.setTip("抱歉，本书只对社群用户开放，您的权限不够");
        // Shows a single button, "知道了", that only closes the dialog.
        mLimitJoinDialog.setShowButtonType(2);
        mLimitJoinDialog.setBtn("", "知道了");
        mLimitJoinDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(int which) {
                mLimitJoinDialog.dismiss();
            }
        });

        // Created here, so pay can run only after initView; the window is attached to the content
        // layout.
        mPayWindow = new PayWindow(getAct(), llContentView);
        stateLayout.showLoadingLayout();
        bindClick(R.id.iv_title_back);
    }

    private void showLimitJoinDialog() {
        if (!mLimitJoinDialog.isShowing()) {
            mLimitJoinDialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public void bindPresenter() {
        mTestInfoPresenter = new TestBookInfoPresenter(this);
        addPresenters(mTestInfoPresenter);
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

}
