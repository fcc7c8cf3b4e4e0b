/*
 * Binds course rows that show an order number, a name and a completion line. A completed course
 * shows its formatted completion time and a checked number background. An unfinished course shows
 * a fixed state text, and the lock icon is shown or hidden depending on the community type.
 * Changing the type redraws the rows already present.
 */
package com.lornebex.selnevia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevia.frame.data.bean.CommunityCourseBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

import java.text.SimpleDateFormat;

public class CourseListAdapter extends BaseAdapter<CommunityCourseBean> {

    /**
     * Type 1 hides the lock on unfinished courses; any other value shows it.
     */
    private int mCommunityType = 1;
    /**
     * Pattern gives year.month.day hour:minute; one instance is shared by every row bind.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    @SuppressLint("SimpleDateFormat")
    public CourseListAdapter(Context context) {
        super(context);
    }

    /**
     * The redraw is skipped when the data is null or empty, since there are no rows to update.
     */
    public void setCommunityType(int communityType) {
        mCommunityType = communityType;
        if (getData() != null && !getData().isEmpty()) {
            notifyDataSetChanged();
        }
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_course, viewType);
    }

    class ViewHolder extends BaseViewHolder<CommunityCourseBean> {

        private TextView tvOrderNo;
        private TextView tvName;
        private TextView tvTimeAndState;
        private ImageView ivLock;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            tvOrderNo = get(R.id.tv_orderno);
            tvName = get(R.id.tv_name);
            tvTimeAndState = get(R.id.tv_time_and_state);
            ivLock = get(R.id.iv_lock);
        }

        @Override
        public void setData(CommunityCourseBean data) {
            // Appending an empty string makes a String, so setText treats the number as text
            // rather than as a resource id.
            tvOrderNo.setText(data.orderNo + "");
            tvName.setText(data.name);
            // Completed rows hide the lock whatever the community type.
            if (data.isComplete()) {
                String dateString = mDateFormat.format(data.completeTime);
                tvTimeAndState.setText( dateString + " 完成");
                ivLock.setVisibility(View.GONE);
                tvOrderNo.setBackgroundResource(R.drawable.bg_orderno_circle_check);
            } else {
                // Unfinished rows always get the normal number background.
                tvTimeAndState.setText("未完成");
                if (mCommunityType == 1) {
                    ivLock.setVisibility(View.GONE);
                }else {
                    ivLock.setVisibility(View.VISIBLE);
                }
                tvOrderNo.setBackgroundResource(R.drawable.bg_orderno_circle_normal);
            }
        }

    }
}
