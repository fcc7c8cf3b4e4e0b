/*
 * Binds the history of submitted course settings. Each row shows the book name, a line with the
 * start day and push rate, the review state and the submission time. Only rejected entries show
 * the rejection reason. Two date formats split day-only text from minute-precision text.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevia.frame.data.demo.CourseSetHistoryBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CourseSetHistoryAdapter extends BaseAdapter<CourseSetHistoryBean> {

    /**
     * Minute precision, used for the submission time.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
    /**
     * Day precision, used for the start day.
     */
    private SimpleDateFormat mDayDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    public CourseSetHistoryAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_course_set_history, viewType);
    }

    class ViewHolder extends BaseViewHolder<CourseSetHistoryBean> {

        private TextView tvName;
        private TextView tvTime;
        private TextView tvCheckStatus;
        private TextView tvCheckNotPassTip;
        private TextView tvCommitTime;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            tvName = get(R.id.tv_name);
            tvTime = get(R.id.tv_time);
            tvCheckStatus = get(R.id.tv_check_status);
            tvCheckNotPassTip = get(R.id.tv_check_not_pass_tip);
            tvCommitTime = get(R.id.tv_commit_time);
        }

        @Override
        public void setData(CourseSetHistoryBean data) {
            tvName.setText(data.bookName);

            // Start day and the text from getPushRate() are joined in one template.
            tvTime.setText(String.format(Locale.getDefault(), "%1$s起，%2$s", mDayDateFormat.format(data.beginTime), data.getPushRate()));

            // Status 1, 2 and 3 map to pending, approved and rejected; any other value leaves both
            // the status text and the tip as they were.
            if (data.status == 1) {
                tvCheckStatus.setText("待审核");
                tvCheckNotPassTip.setVisibility(View.GONE);
            }else if (data.status == 2) {
                tvCheckStatus.setText("审核通过");
                tvCheckNotPassTip.setVisibility(View.GONE);
            }else if (data.status == 3) {
                tvCheckStatus.setText("拒绝通过");
                tvCheckNotPassTip.setVisibility(View.VISIBLE);
                tvCheckNotPassTip.setText(data.notPassInfo);
            }
            // Submission time uses the minute-precision format.
            tvCommitTime.setText(mDateFormat.format(data.createTime));

        }
    }
}
