/*
 * Book payment request; the order and pay steps each send a list holding one PayBookBean.
 */
package com.example.paylib.bean.net.request;

import com.example.paylib.bean.PayBookBean;

import java.util.ArrayList;
import java.util.List;

public class RequestPaymentBook extends RequestPayment{

    public List<PayBookBean> list = new ArrayList<>();

}
