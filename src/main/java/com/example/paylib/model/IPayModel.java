/*
 * Common entry for the pay models: supply values with setPayValues, then call pay().
 */
package com.example.paylib.model;

import com.example.paylib.bean.PayValues;

/**
 * 统一支付入口
 */
public interface IPayModel {
    void setPayValues(PayValues payValues);
    void pay();

}
