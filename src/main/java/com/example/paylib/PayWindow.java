/*
 * Shows a bottom popup that lets the user pick Alipay or WeChat Pay for one item and then starts
 * that payment. The constructor inflates the layout, sets up the PopupWindow and binds the views,
 * with Alipay chosen by default. Callers then pass the item through setValue, the WeChat API
 * through setIWXAPI and a PayCallback before calling show. Taps on the two method rows only change
 * mPayType, and the pay button leads through onClick to pay, which builds an AliPayModel or
 * WXPayModel from the stored values.
 */
package com.example.paylib;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.paylib.bean.PayBookBean;
import com.example.paylib.bean.PayValues;
import com.example.paylib.bean.net.request.RequestPaymentBook;
import com.example.paylib.callback.PayCallback;
import com.example.paylib.model.AliPayModel;
import com.example.paylib.model.WXPayModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.selnevia.frame.mvp.listener.OnSingleClickListener;
import com.selnevia.frame.net.ApiPath;
import com.selnevia.frame.util.GsonUtil;
import com.selnevia.frame.widget.toast.UIBindToast;
import com.lornebex.record.LogWriter;
import com.lornebex.record.bean.FuncSelfReadPayBean;

import java.util.Locale;

public class PayWindow implements View.OnClickListener {
    private View mParentView;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private Activity mActivity;

    private PayCallback mPayCallback;//支付回调
    private IWXAPI mWXApi;
    private PayValues mPayValues;
    /**
     * When true, closing the popup in any way shows the cancel toast; show sets it back to true,
     * and isDismissByPay(false) turns the toast off for the next closing.
     */
    private boolean dismissByPay = true;

    public static final int PAY_ALI = 0;
    public static final int PAY_WX = 1;
    private int mPayType;//支付类型


    public PayWindow(Activity activity, View parentView) {
        this.mActivity = activity;
        mParentView = parentView;
        mContentView = LayoutInflater.from(mActivity).inflate(R.layout.window_pay, null);
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with outside-touchable and focusable, lets a touch
        // outside the popup or the back key close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimTheme);
        // Every way of closing runs this, including dismiss(), so the window alpha always returns
        // to 1.0 from the 0.6 set in show.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setDarkBackground(1.0f);
                if (dismissByPay)
                    UIBindToast.instance(mActivity).showToast("取消支付");
            }
        });
        initView();
    }

    public void isDismissByPay(boolean isDismissByPay) {
        this.dismissByPay = isDismissByPay;
    }

    /**
     * Changes the alpha of the whole activity window, not a separate overlay; FLAG_DIM_BEHIND is
     * added on both the 0.6 and the 1.0 call.
     */
    private void setDarkBackground(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Must run before pay, because pay only closes the popup while mPayValues is null; goods must
     * be non-null, since the labels read it here.
     */
    public void setValue(PayValues payValues) {
        mPayValues = payValues;
        tvName.setText(mPayValues.goods.name);
        // The double is joined to a string, so a price of 12.0 shows as ￥ 12.0 and a price of 12.5
        // as ￥ 12.5.
        tvPrice.setText(String.format(Locale.getDefault(), "￥ %s", "" + mPayValues.goods.price));
    }


    /**
     * Needed before a WeChat payment, because pay passes mWXApi on to WXPayModel as it is.
     */
    public void setIWXAPI(IWXAPI iwxApi) {
        mWXApi = iwxApi;
    }

    public void setPayCallback(PayCallback payCallback) {
        this.mPayCallback = payCallback;
    }

    private TextView tvName;
    private TextView tvPrice;
    private ImageView ivAliPay;
    private ImageView ivWeChatPay;

    private void initView() {
        tvName = mContentView.findViewById(R.id.tv_name);
        tvPrice = mContentView.findViewById(R.id.tv_price);
        LinearLayout aliLayout = mContentView.findViewById(R.id.ll_alipay);
        ivAliPay = mContentView.findViewById(R.id.iv_ali_icon);
        LinearLayout wxLayout = mContentView.findViewById(R.id.ll_wechat);
        ivWeChatPay = mContentView.findViewById(R.id.iv_wechat_icon);
        TextView mtvPay = mContentView.findViewById(R.id.tv_pay);
        // Only the pay button goes through OnSingleClickListener, with 5000 as its second
        // argument; the two method rows use this listener directly.
        mtvPay.setOnClickListener(new OnSingleClickListener(this, 5000));
        aliLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        checkPayType(PAY_ALI);
    }

    public void show() {
        if (mPopupWindow.isShowing())
            return;
        dismissByPay = true;
        setDarkBackground(0.6f);
        mPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (mPopupWindow.isShowing())
            mPopupWindow.dismiss();
    }

    /**
     * Starting a payment does not close the popup; only the case with no values closes it.
     */
    private void pay() {
        if (mPayValues == null) {
            dismiss();
            return;
        }
        if (mPayType == PAY_ALI) {
            new AliPayModel.Builder().bind(mActivity)
                    .addPayValues(mPayValues)
                    .addCallback(mPayCallback)
                    .build().pay();
            // Logging happens only on the Alipay path, with the code 1 and the goods id.
            LogWriter.writeLog("ZD-FUN-", GsonUtil.toJson(new FuncSelfReadPayBean("1", mPayValues.goods.id)));
        } else if (mPayType == PAY_WX) {
            // The WeChat path posts the same one-book order as the Alipay one; the server answers
            // with the unified order that WXPayModel hands to WeChat.
            RequestPaymentBook request = new RequestPaymentBook();
            request.orderNo = "";
            request.payType = RequestPaymentBook.PAY_TYPE_BOOK;
            // The total equals the single book's price: a price of 9.9 gives totalSalePrice 9.9
            // and one list entry with salePrice 9.9.
            request.totalSalePrice = mPayValues.goods.price;
            PayBookBean book = new PayBookBean();
            book.bookId = mPayValues.goods.id;
            book.salePrice = mPayValues.goods.price;
            request.list.add(book);
            new WXPayModel.Builder().bind(mWXApi, mActivity)
                    .url(ApiPath.getUrl() + "/pay/wxpay/appPay")
                    .addRequestPayment(request)
                    .addCallback(mPayCallback)
                    .build().pay();
        }
    }

    /**
     * 更改选中项
     */
    private void checkPayType(int type) {
        // Stores the type, then marks the choice by enabling that icon and disabling the other;
        // any other value leaves both icons as they were.
        mPayType = type;
        if (mPayType == PAY_ALI) {
            ivAliPay.setEnabled(true);
            ivWeChatPay.setEnabled(false);
        } else if (mPayType == PAY_WX) {
            ivAliPay.setEnabled(false);
            ivWeChatPay.setEnabled(true);
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pay) {
            pay();
        } else if (v.getId() == R.id.ll_alipay) {
            checkPayType(PAY_ALI);
        } else if (v.getId() == R.id.ll_wechat) {
            checkPayType(PAY_WX);
        }
    }
}
