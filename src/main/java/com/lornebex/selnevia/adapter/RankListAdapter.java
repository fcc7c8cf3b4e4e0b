/*
 * Shows a community name and that community's rank in each row, with fallback text when either
 * value is missing.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevia.frame.data.bean.CommunityRankBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

import java.util.Locale;

public class RankListAdapter extends BaseAdapter<CommunityRankBean> {

    public RankListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_rank_index_community_lv, viewType);
    }

    public static class ViewHolder extends BaseViewHolder<CommunityRankBean> {

        private TextView tvCommunityName;
        private TextView tvRank;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            tvCommunityName = get(R.id.tv_community_name);
            tvRank = get(R.id.tv_rank);
        }

        @Override
        public void setData(CommunityRankBean data) {
            // A null or empty name shows the label "排名" instead.
            if (TextUtils.isEmpty(data.communityName)) {
                tvCommunityName.setText("排名");
            } else {
                tvCommunityName.setText(data.communityName);
            }
            // A rank of 0 or below shows "暂无"; a rank of 3, for example, shows "第3名".
            if (data.communityRank < 1) {
                tvRank.setText("暂无");
            } else {
                tvRank.setText(String.format(Locale.getDefault(), "第%d名", data.communityRank));
            }
        }
    }
}
