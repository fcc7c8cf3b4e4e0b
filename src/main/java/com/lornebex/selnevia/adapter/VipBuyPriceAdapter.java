/*
 * Backs a list of VIP price plans where the user picks one row through check. The check method
 * keeps the chosen row in a small holder object. It flips the check flag on the old and new beans
 * and asks the base adapter to refresh both rows. The view holder then turns each bean's flag into
 * the enabled state of its row. In the beans, a check value of 0 marks the chosen plan and 1 marks
 * the others.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevia.frame.data.bean.VipPriceBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

public class VipBuyPriceAdapter extends BaseAdapter<VipPriceBean> {
    /**
     * Remembers the chosen bean and its position; stays null until check runs for the first time.
     */
    private VipBuyPriceClickBean mVipBuyPriceClickBean;

    public VipBuyPriceAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Moves the choice to the given position. For example, with row 0 chosen, check(2) sets row
     * 0's flag to 1 and refreshes it, then sets row 2's flag to 0 and refreshes it; a second
     * check(2) returns at once without touching anything.
     */
    public void check(int position) {
        if (null != mVipBuyPriceClickBean) {
            if (mVipBuyPriceClickBean.position == position) {
                return;
            }

            //将上一个选中的状态改为未选中的颜色
            mVipBuyPriceClickBean.bean.check = 1;
            refreshIndexItem(mVipBuyPriceClickBean.bean, mVipBuyPriceClickBean.position);
        }
        mVipBuyPriceClickBean = new VipBuyPriceClickBean();
        //设置被点击的样式
        VipPriceBean item = getItem(position);
        item.check = 0;
        mVipBuyPriceClickBean.bean = item;
        mVipBuyPriceClickBean.position = position;
        refreshIndexItem(mVipBuyPriceClickBean.bean, mVipBuyPriceClickBean.position);
    }

    /**
     * Only valid once check has run, because the holder is created there.
     */
    public VipPriceBean getCheckItem() {
        return mVipBuyPriceClickBean.bean;
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_vip_buy_price, viewType);
    }

    class ViewHolder extends BaseViewHolder<VipPriceBean> {
        private TextView tvTime;
        private TextView tvPrice;
        private TextView tvName;
        private LinearLayout llParent;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            tvTime = get(R.id.tv_time);
            tvPrice = get(R.id.tv_price);
            tvName = get(R.id.tv_name);
            llParent = get(R.id.ll_parent_bg);
        }

        @Override
        public void setData(VipPriceBean item) {
            tvTime.setText(item.month + "个月");
            tvPrice.setText(item.price + "");
            tvName.setText(item.description);
            // A flag of 0 enables the container and the name view, and any other value disables
            // them; this is how the chosen row looks different from the rest.
            if (item.check == 0) {
                llParent.setEnabled(true);
                tvName.setEnabled(true);
            } else {
                llParent.setEnabled(false);
                tvName.setEnabled(false);
            }
        }
    }

    private class VipBuyPriceClickBean {
        public int position;
        public VipPriceBean bean;
    }
}
