/*
 * Lists point records, showing the description, the gained score with a "+ " prefix and the
 * creation time in a single date format that all rows share.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevia.frame.data.bean.IntegralBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 积分列表
 */
public class IntegralItemAgoAdapter extends BaseAdapter<IntegralBean> {

    /**
     * One formatter for the whole adapter, with the pattern year.month.day hour:minute in 24-hour
     * time; it is used only from binding on the UI thread.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());

    public IntegralItemAgoAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_integral_ago, viewType);
    }

    class ViewHolder extends BaseViewHolder<IntegralBean> {

        private TextView tvName, tvScore, tvTime;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            tvName = get(R.id.tv_integral_name);
            tvScore = get(R.id.tv_integral);
            tvTime = get(R.id.tv_integral_time);
        }

        @Override
        public void setData(IntegralBean data) {
            tvName.setText(data.description);
            // The score is always prefixed with "+ ", so a score of 5 reads "+ 5".
            tvScore.setText("+ " + data.score);
            // DateFormat.format(Object) accepts a Date or a Number of epoch milliseconds; any
            // other type for createTime throws IllegalArgumentException.
            tvTime.setText(dateFormat.format(data.createTime));
        }
    }
}
