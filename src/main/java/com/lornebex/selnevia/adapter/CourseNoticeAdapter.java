/*
 * Binds course notice rows, each with a title built from the push date, a community line and a
 * course line. The push time is turned into year, month and day text by getFormatDateString. The
 * community line is labelled by the notice type.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevia.frame.data.bean.CourseMessageBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CourseNoticeAdapter extends BaseAdapter<CourseMessageBean> {

    public CourseNoticeAdapter(Context context) {
        super(context);
    }

    /**
     * Uses the default time zone through Calendar. Calendar.MONTH is zero-based, hence the +1.
     * Month and day are not zero-padded, so a month index of 2 prints as 3.
     */
    public String getFormatDateString(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        StringBuilder sb = new StringBuilder();
        sb.append(calendar.get(Calendar.YEAR));
        sb.append("年");
        sb.append(calendar.get(Calendar.MONTH) + 1);
        sb.append("月");
        sb.append(calendar.get(Calendar.DAY_OF_MONTH));
        sb.append("日");

        return sb.toString();
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_community_course_notice, viewType);
    }

    class ViewHolder extends BaseViewHolder<CourseMessageBean> {

        private TextView tvTitle;
        private TextView tvCommunityName;
        private TextView tvCourseName;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            tvTitle = get(R.id.tv_title);
            tvCommunityName = get(R.id.tv_community_name);
            tvCourseName = get(R.id.tv_course_name);
        }

        @Override
        public void setData(CourseMessageBean data) {
            // The push date is placed inside a fixed greeting template.
            tvTitle.setText(
                    String.format(Locale.getDefault(), "亲爱的书友，%s小组阅读任务", getFormatDateString(data.pushTime)));
            tvCommunityName.setText(getName(data));
            tvCourseName.setText(
                    String.format(Locale.getDefault(), "课程: %s", data.resourceContentsName));
        }

        /**
         * Type 2 gets one label and every other type gets the other; the positional format keeps
         * label first and name second.
         */
        private String getName(CourseMessageBean item) {
            if (item.type == 2) {
                return String.format(Locale.getDefault(), "%1$s: %2$s", "营地", item.communityName);
            } else {
                return String.format(Locale.getDefault(), "%1$s: %2$s", "社群", item.communityName);
            }
        }
    }
}
