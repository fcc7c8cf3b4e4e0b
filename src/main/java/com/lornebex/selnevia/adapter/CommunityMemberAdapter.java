/*
 * Lists community members as single text rows, filled from CommunityMemberBean.getName. Each row
 * uses the item_community_member layout.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevia.frame.data.demo.CommunityMemberBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

/**
 * 社群成员管理Adapter
 */

public class CommunityMemberAdapter extends BaseAdapter<CommunityMemberBean> {

    public CommunityMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_community_member, viewType);
    }

    class ViewHolder extends BaseViewHolder<CommunityMemberBean> {

        private TextView tvMemberName;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            // The member name shows in the tv_name view of item_community_member.
            tvMemberName = get(R.id.tv_name);
        }

        @Override
        public void setData(CommunityMemberBean data) {
            // Rewritten on every bind, so recycled rows show the current member.
            tvMemberName.setText(data.getName());
        }
    }

}
