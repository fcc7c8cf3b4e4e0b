/*
 * Lists point records for the account, showing each description and its score with no time column.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevia.frame.data.bean.IntegralBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

/**
 * 积分列表 - 账户
 */
public class IntegralItemTodayAdapter extends BaseAdapter<IntegralBean> {

    public IntegralItemTodayAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_integral_today, viewType);
    }

    class ViewHolder extends BaseViewHolder<IntegralBean> {

        private TextView tvName, tvScore;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            tvName = get(R.id.tv_integral_name);
            tvScore = get(R.id.tv_integral);
        }

        @Override
        public void setData(IntegralBean data) {
            tvName.setText(data.description);
            // The "+ " prefix is added whatever the score's sign, so a score of 3 reads "+ 3".
            tvScore.setText("+ " + data.score);
        }
    }
}
