/*
 * Starts a WeChat payment. pay() posts a prebuilt RequestPaymentBook to a caller-supplied URL,
 * reads the unified-order fields from the reply and sends them as a PayReq through a WeChat API
 * instance. Builder supplies the URL, request body, activity and callback, and build() stores them
 * before pay() runs. The callback lives in a public static field, so every instance shares it.
 * Failures before sendReq are reported with codes 400, 401 or 402; nothing after sendReq calls
 * mCallback in this class.
 */
package com.example.paylib.model;

import android.app.Activity;

import com.example.paylib.bean.PayValues;
import com.example.paylib.bean.net.request.RequestPaymentBook;
import com.example.paylib.bean.net.response.ResponseWXPayment;
import com.example.paylib.callback.PayCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selnevia.frame.net.okhttp.OkHttpManager;
import com.selnevia.frame.util.GsonUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WXPayModel implements IPayModel {

    /**
     * Replaced in pay() by an instance created for the appId the server returns, so the object
     * passed to Builder.bind is not the one sendReq uses.
     */
    private IWXAPI mWXApi;
    private String mUrl;
    private RequestPaymentBook mRequestPayment;
    private Activity mActivity;

    /**
     * Static, so each build() overwrites it and the callback of the most recently built model
     * receives results from every instance.
     */
    public static PayCallback mCallback;


    private WXPayModel(IWXAPI wxapi, Activity activity) {
        this.mWXApi = wxapi;
        this.mActivity = activity;
    }

    private void setData(String url, RequestPaymentBook requestPayment) {
        this.mUrl = url;
        this.mRequestPayment = requestPayment;
    }

    private void addCallback(PayCallback callback) {
        WXPayModel.mCallback = callback;
    }

    /**
     * Unlike AliPayModel, the callback here runs on the thread that delivers the HTTP result, not
     * through runOnUiThread, and payType stays 0. The codes are 400 for a network failure, 401 for
     * an empty body and 402 when data or unifiedOrderEvent is missing.
     */
    @Override
    public void pay() {
        OkHttpManager.getInstance().postData(mUrl, GsonUtil.toJson(mRequestPayment),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        PayCallback.CallbackData callbackData = new PayCallback.CallbackData();
                        callbackData.code = PayCallback.PAY_STATUS_FAIL;
                        callbackData.message = "支付失败，获取订单状态错误";
                        mCallback.onCallback(callbackData);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if(response.body() == null) {
                            PayCallback.CallbackData callbackData = new PayCallback.CallbackData();
                            callbackData.code = 401;
                            callbackData.message = "支付失败，未获取订单状态";
                            mCallback.onCallback(callbackData);
                            return;
                        }

                        ResponseWXPayment payment = GsonUtil.toObject(
                                response.body().string(), ResponseWXPayment.class);

                        if(payment == null || payment.data == null || payment.data.unifiedOrderEvent == null) {
                            PayCallback.CallbackData callbackData = new PayCallback.CallbackData();
                            callbackData.code = 402;
                            callbackData.message = "支付失败，未获取订单状态";
                            mCallback.onCallback(callbackData);
                            return;
                        }

                        ResponseWXPayment.DataBean.UnifiedOrderEventBean unifiedOrderEvent = payment.data.unifiedOrderEvent;

                        // 用服务端下单结果拉起微信支付
                        PayReq request = new PayReq();
                        request.appId = unifiedOrderEvent.appId;
                        request.partnerId = unifiedOrderEvent.partnerId;
                        request.prepayId= unifiedOrderEvent.prepayId;
                        request.nonceStr= unifiedOrderEvent.nonceStr;
                        request.timeStamp= unifiedOrderEvent.timestamp;
                        // packageValue is the fixed string "Sign=WXPay" and extData the fixed "app
                        // data"; neither comes from the response.
                        request.packageValue = "Sign=WXPay";
                        request.sign= unifiedOrderEvent.sign;
                        request.extData = "app data";

                        // The API object is created from the activity and the server's appId just
                        // before the request is sent.
                        mWXApi = WXAPIFactory.createWXAPI(mActivity, request.appId);
                        mWXApi.sendReq(request);
                    }
                });
    }

    @Override
    public void setPayValues(PayValues payValues) {
    }


    /**
     * bind supplies the activity and the initial API object. url and addRequestPayment supply what
     * pay() posts, and either one left unset reaches OkHttpManager as null.
     */
    public static class Builder {
        private IWXAPI mWXApi;
        private String mUrl;
        private RequestPaymentBook mRequestPayment;
        private Activity mActivity;
        private PayCallback mCallback;

        public Builder bind(IWXAPI wxapi, Activity activity) {
            mWXApi = wxapi;
            mActivity = activity;
            return this;
        }

        public Builder url(String url) {
            this.mUrl = url;
            return this;
        }

        public Builder addRequestPayment(RequestPaymentBook mRequestPayment) {
            this.mRequestPayment = mRequestPayment;
            return this;
        }

        public Builder addCallback(PayCallback callback) {
            this.mCallback = callback;
            return this;
        }

        public WXPayModel build() {
            WXPayModel wxPayModel = new WXPayModel(mWXApi, mActivity);
            wxPayModel.setData(mUrl, mRequestPayment);
            wxPayModel.addCallback(mCallback);
            return wxPayModel;
        }
    }
}
