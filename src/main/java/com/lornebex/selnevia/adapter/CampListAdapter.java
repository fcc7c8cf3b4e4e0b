/*
 * Lists camps open for sign-up. Each row shows a cover image, with a fallback drawable, the camp
 * name, and a sign-up window built from the begin and end times with one shared date pattern.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnevia.frame.data.bean.SignUpCampBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 营地列表
 */

public class CampListAdapter extends BaseAdapter<SignUpCampBean> {

    /**
     * Built once in the device locale and reused for every row's two dates, giving text such as
     * year.month.day with zero-padded month and day.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    public CampListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_camp_list, viewType);
    }

    class ViewHolder extends BaseViewHolder<SignUpCampBean> {

        private ImageView ivCover;
        private TextView tvName, tvTime;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            ivCover = get(R.id.riv_cover);
            tvName = get(R.id.tv_camp_name);
            tvTime = get(R.id.tv_camp_time);
        }

        @Override
        public void setData(SignUpCampBean data) {
            // If the cover fails to load, Glide shows the camp list empty icon in its place.
            Glide.with(getContext()).load(data.pricUrl).apply(new RequestOptions().error(R.drawable.ic_camp_list_empty_icon)).into(ivCover);
            tvName.setText(data.communityName);
            // %1$s is the formatted begin time and %2$s the end time. DateFormat.format accepts a
            // Date or a Number of epoch milliseconds.
            tvTime.setText(String.format(Locale.getDefault(), "报名时间：%1$s - %2$s",
                    mDateFormat.format(data.signUpBeginTime), mDateFormat.format(data.signUpEndTime)));
        }
    }

}
