/*
 * Lists bought VIP items, one row per BoughtVipBean, with description, payment time and price. One
 * SimpleDateFormat, created with the adapter, is shared by every ViewHolder to format the payment
 * time.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevia.frame.data.bean.BoughtVipBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class VipBuyAdapter extends BaseAdapter<BoughtVipBean> {

    /**
     * The pattern gives year.month.day, then hour:minute, using the device's default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());

    public VipBuyAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_vip_buy, viewType);
    }

    class ViewHolder extends BaseViewHolder<BoughtVipBean> {

        private TextView tvName;
        private TextView tvTime;
        private TextView tvPrice;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        public void setData(BoughtVipBean bean) {
            tvName.setText(bean.description);
            // The time is rebuilt from payTime on every bind through the shared formatter.
            tvTime.setText(dateFormat.format(bean.payTime));
            // The price is shown after a yuan sign. For example, 30 is displayed as "￥30".
            tvPrice.setText("￥" + bean.salePrice);
        }

        @Override
        protected void initView() {
            tvName = get(R.id.tv_name);
            tvTime = get(R.id.tv_time);
            tvPrice = get(R.id.tv_price);
        }
    }
}
