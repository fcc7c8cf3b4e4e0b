/*
 * Runs an Alipay purchase of a book or a VIP plan as a chain of asynchronous HTTP steps. pay()
 * picks the branch from mPayValues.goodsType. addOrder or addVipOrder creates a server order, then
 * toPay or toPayVip fetches the pay string for that order and hands it to the Alipay PayTask. A
 * 9000 result triggers getServerPayResult, which confirms the trade with the server. Outcomes are
 * reported through fail, success, cancel or alreadyBuy, which post a CallbackData to mCallback on
 * the UI thread. Instances come from Builder.
 */
package com.example.paylib.model;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.example.paylib.bean.PayBookBean;
import com.example.paylib.bean.PayResult;
import com.example.paylib.bean.PayValues;
import com.example.paylib.bean.TradeResult;
import com.example.paylib.bean.net.request.RequestPayment;
import com.example.paylib.bean.net.request.RequestPaymentBook;
import com.example.paylib.bean.net.request.RequestPaymentVip;
import com.example.paylib.bean.net.response.ResponseAliPayment;
import com.example.paylib.bean.net.response.ResponseTradeServerStatus;
import com.example.paylib.callback.PayCallback;
import com.selnevia.frame.net.ApiPath;
import com.selnevia.frame.net.okhttp.OkHttpManager;
import com.selnevia.frame.util.GsonUtil;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.widget.toast.UIBindToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AliPayModel implements IPayModel{

    /**
     * Used to run the PayTask, to show the unsupported-goods toast and to hop back to the UI
     * thread in the four reporting methods.
     */
    private Activity mActivity;
    /**
     * Read at pay() time and again inside toPay when the order reply arrives, so replacing it
     * mid-flow changes the later pay request.
     */
    private PayValues mPayValues;
    /**
     * Receives each reported outcome; it is invoked without a null check, so Builder.addCallback
     * must be called before pay().
     */
    private PayCallback mCallback;

    /**
     * Private so that instances come only from Builder.
     */
    private AliPayModel(Activity activity) {
        this.mActivity = activity;
    }

    private void addCallback(PayCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void setPayValues(PayValues payValues) {
        mPayValues = payValues;
    }

    /**
     * A null mPayValues only logs and returns, and an unknown goodsType only shows a toast; in
     * neither case is the callback invoked.
     */
    @Override
    public void pay() {
        if(mPayValues == null) {
            Log.e("AliPayModel", "YOU MUST SET PAYVALUES FIRST !");
            return;
        }

        if(TextUtils.equals(mPayValues.goodsType, "goods_type_book")) {
            addOrder();
        } else if(TextUtils.equals(mPayValues.goodsType, "goods_type_vip")) {
            addVipOrder();
        } else {
            //暂不支持其他类型
            UIBindToast.instance(mActivity).showToast("暂不支持该物品的购买！");
        }
    }

    /**
     * Creates a VIP order with the apt-version header. The inherited orderNo, payType and
     * totalSalePrice stay at their Java defaults. A buyStatus of 1 in the reply is reported as
     * PAY_STATUS_ALREADY_BUY. Otherwise the returned outTradeNo and the same salePrice go to
     * toPayVip.
     */
    private void addVipOrder() {
        HashMap<String, String> headers= new HashMap<>();
        headers.put("apt-version", "1.3");
        String url = ApiPath.getUrl() + "/order/addUserBuyVipOrders";

        RequestPaymentVip requestPaymentVip = new RequestPaymentVip();
        requestPaymentVip.salePrice = mPayValues.goods.price;
        requestPaymentVip.vipId = mPayValues.goods.id;

        OkHttpManager.getInstance().postData(url, GsonUtil.toJson(requestPaymentVip),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        AliPayModel.this.fail(PayCallback.PAY_STATUS_FAIL, "支付失败，获取订单状态错误");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if(response.body() == null) {
                            AliPayModel.this.fail(PayCallback.PAY_STATUS_FAIL, "支付失败，未获取订单状态");
                            return;
                        }

                        // The body is read once with string(). A reply that does not parse, or
                        // that lacks data, is reported as a failure before any field is
                        // dereferenced.
                        ResponseAliPayment responseAliPayment = GsonUtil.toObject(
                                response.body().string(), ResponseAliPayment.class);
                        if(responseAliPayment == null || responseAliPayment.data == null) {
                            AliPayModel.this.fail(PayCallback.PAY_STATUS_FAIL, "支付失败，未获取订单状态");
                            return;
                        }

                        if(responseAliPayment.data.buyStatus == 1) {
                            AliPayModel.this.alreadyBuy("您已经购买过该商品了！");
                        } else {
                            // requestPaymentVip is captured from the enclosing method, so the
                            // price sent to the pay step is the one the order was created with.
                            AliPayModel.this.toPayVip(responseAliPayment.data.outTradeNo,
                                    requestPaymentVip.salePrice);
                        }
                    }
                }, headers);

    }

    /**
     * Creates a book order. For example, goods.price 12.5 and goods.id "b1" give totalSalePrice
     * 12.5 and a single PayBookBean with bookId "b1" and salePrice 12.5. The reply is checked as
     * in addVipOrder. A new order goes on to toPay with only the outTradeNo, and toPay rebuilds
     * the body from mPayValues.
     */
    private void addOrder() {
        HashMap<String, String> headers= new HashMap<>();
        headers.put("apt-version", "1.3");
        String url = ApiPath.getUrl() + "/order/addUserOrders";

        RequestPaymentBook requestPaymentBook = new RequestPaymentBook();
        // Empty here; the order number used by the pay step is the outTradeNo that the server
        // returns.
        requestPaymentBook.orderNo = "";
        requestPaymentBook.payType = RequestPaymentBook.PAY_TYPE_BOOK;
        requestPaymentBook.totalSalePrice = mPayValues.goods.price;

        PayBookBean payBookBean = new PayBookBean();
        payBookBean.bookId = mPayValues.goods.id;
        payBookBean.salePrice = mPayValues.goods.price;
        List<PayBookBean> list = new ArrayList<>();
        list.add(payBookBean);
        requestPaymentBook.list = list;

        OkHttpManager.getInstance().postData(url, GsonUtil.toJson(requestPaymentBook),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        AliPayModel.this.fail(PayCallback.PAY_STATUS_FAIL, "支付失败，获取订单状态错误");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if(response.body() == null) {
                            AliPayModel.this.fail(PayCallback.PAY_STATUS_FAIL, "支付失败，未获取订单状态");
                            return;
                        }

                        ResponseAliPayment responseAliPayment = GsonUtil.toObject(
                                response.body().string(), ResponseAliPayment.class);
                        if(responseAliPayment == null || responseAliPayment.data == null) {
                            AliPayModel.this.fail(PayCallback.PAY_STATUS_FAIL, "支付失败，未获取订单状态");
                            return;
                        }

                        if(responseAliPayment.data.buyStatus == 1) {
                            AliPayModel.this.alreadyBuy("您已经购买过该商品了！");
                        } else {
                            AliPayModel.this.toPay(responseAliPayment.data.outTradeNo);
                        }
                    }
                }, headers);
    }

    /**
     * Requests the Alipay pay string for a VIP order. The body is a plain RequestPayment carrying
     * PAY_TYPE_VIP (5), the order's outTradeNo and the price. It is posted without the apt-version
     * header that the order step adds.
     */
    private void toPayVip(String outTradeNo, double price) {
        RequestPayment requestPayment = new RequestPayment();
        requestPayment.payType = RequestPaymentVip.PAY_TYPE_VIP;
        requestPayment.orderNo = outTradeNo;
        requestPayment.totalSalePrice = price;

        String url = ApiPath.getUrl() + "/pay/alipay/appPay";
        OkHttpManager.getInstance().postData(url, GsonUtil.toJson(requestPayment),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        AliPayModel.this.fail(PayCallback.PAY_STATUS_FAIL, "支付失败，获取订单状态错误");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if(response.body() == null) {
                            AliPayModel.this.fail(PayCallback.PAY_STATUS_FAIL, "支付失败，未获取订单状态");
                            return;
                        }

                        ResponseAliPayment responsePaySecond = GsonUtil.toObject(
                                response.body().string(), ResponseAliPayment.class);
                        if(responsePaySecond == null || responsePaySecond.data == null) {
                            AliPayModel.this.fail(PayCallback.PAY_STATUS_FAIL, "支付失败，未获取订单状态");
                            return;
                        }
                        // data.qrCode from the server is the argument to payV2, which returns its
                        // outcome as a map that PayResult unpacks.
                        PayTask payTask = new PayTask(mActivity);
                        Map<String, String> mapResult = payTask.payV2(responsePaySecond.data.qrCode, true);
                        PayResult payResult = new PayResult(mapResult);
                        String resultStatus = payResult.getResultStatus();

                        LogUtil.logLimit("resultStatus-" + resultStatus);

                        // Status 9000 moves on to server confirmation, using the out_trade_no
                        // parsed from the result JSON. 6001 is reported as PAY_STATUS_CANCEL and
                        // any other status as PAY_STATUS_FAIL, each with the memo as its message.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            //支付成功，处理业务，查询服务端结果
                            TradeResult tradeResult = GsonUtil.toObject(payResult.getResult(), TradeResult.class);
                            getServerPayResult(tradeResult.alipay_trade_app_pay_response.out_trade_no);
                        } else {
                            if(TextUtils.equals(resultStatus, "6001")) {
                                cancel(payResult.getMemo());
                            } else {
                                fail(PayCallback.PAY_STATUS_FAIL, payResult.getMemo());
                            }
                        }
                    }
                });

    }

    /**
     * The same step as toPayVip for a book order. Here the body is a RequestPaymentBook rebuilt
     * from the current mPayValues, with orderNo now set to outTradeNo and payType PAY_TYPE_BOOK
     * (2).
     */
    private void toPay(String outTradeNo) {
        String url = ApiPath.getUrl() + "/pay/alipay/appPay";
        RequestPaymentBook requestPaymentBook = new RequestPaymentBook();
        requestPaymentBook.orderNo = outTradeNo;
        requestPaymentBook.payType = RequestPaymentBook.PAY_TYPE_BOOK;
        requestPaymentBook.totalSalePrice = mPayValues.goods.price;

        PayBookBean payBookBean = new PayBookBean();
        payBookBean.bookId = mPayValues.goods.id;
        payBookBean.salePrice = mPayValues.goods.price;
        List<PayBookBean> list = new ArrayList<>();
        list.add(payBookBean);
        requestPaymentBook.list = list;

        OkHttpManager.getInstance().postData(url, GsonUtil.toJson(requestPaymentBook),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        AliPayModel.this.fail(PayCallback.PAY_STATUS_FAIL, "支付失败，获取订单状态错误");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if(response.body() == null) {
                            AliPayModel.this.fail(PayCallback.PAY_STATUS_FAIL, "支付失败，未获取订单状态");
                            return;
                        }

                        ResponseAliPayment responsePaySecond = GsonUtil.toObject(
                                response.body().string(), ResponseAliPayment.class);
                        if(responsePaySecond == null || responsePaySecond.data == null) {
                            AliPayModel.this.fail(PayCallback.PAY_STATUS_FAIL, "支付失败，未获取订单状态");
                            return;
                        }
                        PayTask payTask = new PayTask(mActivity);
                        Map<String, String> mapResult = payTask.payV2(responsePaySecond.data.qrCode, true);
                        PayResult payResult = new PayResult(mapResult);
                        String resultStatus = payResult.getResultStatus();

                        LogUtil.logLimit("resultStatus-" + resultStatus);

                        // The branching matches toPayVip: 9000 confirms with the server, 6001
                        // cancels, and anything else fails.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            //支付成功，处理业务，查询服务端结果
                            TradeResult tradeResult = GsonUtil.toObject(payResult.getResult(), TradeResult.class);
                            getServerPayResult(tradeResult.alipay_trade_app_pay_response.out_trade_no);
                        } else {
                            if(TextUtils.equals(resultStatus, "6001")) {
                                cancel(payResult.getMemo());
                            } else {
                                fail(PayCallback.PAY_STATUS_FAIL, payResult.getMemo());
                            }
                        }
                    }
                });

    }

    /**
     * Confirms a trade by GETting getTradeDetails with outTradeNo appended to the path.
     * data.status 1 reports success with data.orderNo as the message. Any other status, or no
     * data, reports PAY_STATUS_FAIL with the server's message. A null body reports nothing.
     */
    private void getServerPayResult(String outTradeNo) {
        String url = ApiPath.getUrl() + "/pay/alipay/getTradeDetails/" + outTradeNo;
        OkHttpManager.getInstance().getData(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AliPayModel.this.fail(PayCallback.PAY_STATUS_FAIL,
                        "支付失败，服务端验证错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.body() != null) {
                    final ResponseTradeServerStatus status = GsonUtil.toObject(
                            response.body().string(), ResponseTradeServerStatus.class);

                    if(status.data != null) {
                        if (status.data.status == 1) {
                            success(status.data.orderNo);
                        } else {
                            fail(PayCallback.PAY_STATUS_FAIL, status.message);
                        }
                    } else {
                        fail(PayCallback.PAY_STATUS_FAIL, status.message);
                    }
                }
            }
        });
    }

    /**
     * Logs the failure, then builds the CallbackData inside runOnUiThread, so mCallback runs on
     * the UI thread whichever thread called fail; payType is sent as 0.
     */
    private void fail(final int payStatus, final String message) {
        LogUtil.logLimit("[fail] "+ payStatus + ", "+ message);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayCallback.CallbackData callbackData = new PayCallback.CallbackData();
                callbackData.code = payStatus;
                callbackData.payType = 0;
                callbackData.message = message;
                mCallback.onCallback(callbackData);
            }
        });
    }

    /**
     * Reports PAY_STATUS_SUCCESS (200), carrying the confirmed order number in message instead of
     * readable text.
     */
    private void success(final String orderNo) {
        LogUtil.logLimit("[success] "+ orderNo);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayCallback.CallbackData callbackData = new PayCallback.CallbackData();
                callbackData.code = PayCallback.PAY_STATUS_SUCCESS;
                callbackData.message = orderNo;
                callbackData.payType = 0;
                mCallback.onCallback(callbackData);
            }
        });
    }

    /**
     * Reports PAY_STATUS_CANCEL (410) on the UI thread, with the memo as its message.
     */
    private void cancel(final String message) {
        LogUtil.logLimit("[cancel] "+ message);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayCallback.CallbackData callbackData = new PayCallback.CallbackData();
                callbackData.code = PayCallback.PAY_STATUS_CANCEL;
                callbackData.message = message;
                callbackData.payType = 0;
                mCallback.onCallback(callbackData);
            }
        });
    }

    /**
     * Reports PAY_STATUS_ALREADY_BUY (5000), which the order steps use when the reply has
     * buyStatus 1.
     */
    private void alreadyBuy(final String message) {
        LogUtil.logLimit("[alreadyBuy] "+ message);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayCallback.CallbackData callbackData = new PayCallback.CallbackData();
                callbackData.code = PayCallback.PAY_STATUS_ALREADY_BUY;
                callbackData.message = message;
                callbackData.payType = 0;
                mCallback.onCallback(callbackData);
            }
        });
    }


    /**
     * Collects the activity, callback and pay values; build() passes them on as given, so any
     * value left unset stays null. bind and addCallback are needed before pay() because both are
     * dereferenced without checks, while addPayValues can be replaced by a later setPayValues
     * call.
     */
    public static class Builder {
        private Activity mActivity;

        private PayCallback mCallback;
        private PayValues mPayValues;

        public Builder bind(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder addPayValues(PayValues payValues) {
            this.mPayValues = payValues;
            return this;
        }

        public Builder addCallback(PayCallback callback) {
            this.mCallback = callback;
            return this;
        }

        public AliPayModel build() {
            AliPayModel aliPayModel = new AliPayModel(mActivity);
            aliPayModel.addCallback(mCallback);
            aliPayModel.setPayValues(mPayValues);
            return aliPayModel;
        }
    }
}
