/*
 * Lists historical point totals per community, each row showing the community name and its summed
 * score.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevia.frame.data.bean.HistoryIntegralBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

/**
 * 积分列表 - 历史
 */
public class IntegralItemHistoryAdapter extends BaseAdapter<HistoryIntegralBean> {


    public IntegralItemHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_history_integral_list, viewType);
    }

    class ViewHolder extends BaseViewHolder<HistoryIntegralBean> {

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
        public void setData(HistoryIntegralBean data) {
            tvName.setText(data.communityName);
            // sumScore is shown with a "+ " prefix; a value of 12 reads "+ 12".
            tvScore.setText("+ " + data.sumScore);
        }
    }
}
