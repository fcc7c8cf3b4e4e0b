/*
 * Drives the member list of the scoring screen: each row shows a name and a status dot, and one
 * row is styled as the current selection. mCurrentPosition holds that selection.
 * notifyCurrentSelectedItem moves it and redraws only the old and new rows, and notifyItem
 * replaces one member's data in place. doBindViewHolder passes the position rather than the bean,
 * so a holder can compare its row with the selection.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selnevia.frame.data.demo.CommunityScoreMember;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.util.LogUtil;
import com.lornebex.selnevia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 社群打分管理adapter
 */

public class CommunityScoreAdapter extends BaseAdapter<CommunityScoreMember> {

    //当前项
    private int mCurrentPosition = 0;

    public CommunityScoreAdapter(Context context) {
        super(context);
    }

    /**
     * The list is rebuilt as the items before the position, then the new item, then the items
     * after it. With 4 items and position 1, this gives [item0, new, item2, item3], and only row 1
     * is redrawn.
     */
    public void notifyItem(int position, CommunityScoreMember item) {
        //不处理 添加数据
        List<CommunityScoreMember> newItem = new ArrayList<>();
        if (position > 0)
            newItem.addAll(getData().subList(0, position));
        newItem.add(item);
        if (position < getItemCount()) {
            newItem.addAll(getData().subList(position + 1, getItemCount()));
        }
        getData().clear();
        getData().addAll(newItem);
        notifyItemChanged(position);
    }

    /**
     * The selection starts at 0, so the first row is highlighted until this is called.
     */
    public void notifyCurrentSelectedItem(int position) {
        //刷新之前选中项和新选中项
        int oldPosition = mCurrentPosition;
        mCurrentPosition = position;
        // Both rows are notified so the old one loses its highlight; if old and new are equal, the
        // same row is just redrawn twice.
        notifyItemChanged(oldPosition);
        notifyItemChanged(mCurrentPosition);
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_community_score, viewType);
    }

    @Override
    public void doBindViewHolder(BaseViewHolder holder, int position) {
        // Only this adapter's ViewHolder is bound here; any other holder type gets nothing.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.setData(position);
        }
    }

    class ViewHolder extends BaseViewHolder<CommunityScoreMember> {

        private TextView tvName;
        private RelativeLayout rlBg;        //背景
        private View vCircleFlag;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            tvName = get(R.id.tv_name);
            vCircleFlag = get(R.id.view_circle_flag);
            rlBg = get(R.id.rl_bg);
        }

        /**
         * The bean is bound first, then selection styling is applied on every bind, so a recycled
         * row never keeps a stale highlight.
         */
        public void setData(int position) {
            setData(getItem(position));
            if (position == mCurrentPosition) {
                //选中的
                tvName.setTextColor(Color.WHITE);
                rlBg.setBackgroundResource(R.drawable.bg_round_blue_25);
            } else {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTxtLight));
                rlBg.setBackgroundResource(R.drawable.bg_round_gray_25);
            }
        }

        @Override
        public void setData(CommunityScoreMember data) {
            tvName.setText(data.fullName);
            // The dot is hidden first. Status 1 shows a light red dot only when isFlagShow is
            // true, status 0 always shows a red dot, and any other status leaves it hidden.
            vCircleFlag.setVisibility(View.GONE);

            // Logs the name, status and star through LogUtil.logLimit on every bind.
            LogUtil.logLimit(data.fullName + ", " + data.status + ", " + data.star);
            if (data.status == 1) {
                if (data.isFlagShow()) {
                    vCircleFlag.setVisibility(View.VISIBLE);
                    vCircleFlag.setBackgroundResource(R.drawable.bg_circle_light_red);
                }
            } else if (data.status == 0) {
                vCircleFlag.setVisibility(View.VISIBLE);
                vCircleFlag.setBackgroundResource(R.drawable.bg_circle_red);
            }
        }

    }

}
