/*
 * Lists managed communities or camps, each row showing cover, name and four action texts: edit,
 * members, data and score. The mType field changes only the edit label. All four actions are
 * registered as click views on each bind.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnevia.frame.data.demo.CommunityManagementBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

/**
 * community adapter
 */

public class CommunityManagementAdapter extends BaseAdapter<CommunityManagementBean> {

    /**
     * Only 2 switches to camp wording; any other value gives the community label.
     */
    private int mType = 1;          //1-社群 默认，2-营地

    public CommunityManagementAdapter(Context context) {
        super(context);
    }

    /**
     * Read at bind time, so rows already shown keep their old label until they rebind.
     */
    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.view_managed_community_layout, viewType);
    }

    class ViewHolder extends BaseViewHolder<CommunityManagementBean> {

        private ImageView ivCover;
        private TextView tvName, tvEdit, tvMember, tvData, tvScore;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            ivCover = get(R.id.riv_camp_cover);
            tvName = get(R.id.tv_camp_name);
            tvEdit = get(R.id.tv_community_edit);
            tvMember = get(R.id.tv_member_management);
            tvData = get(R.id.tv_data_management);
            tvScore = get(R.id.tv_score_management);
        }

        @Override
        public void setData(CommunityManagementBean data) {
            tvName.setText(data.name);
            // The camp list empty icon stands in when the cover fails to load.
            Glide.with(getContext()).load(data.coverUrl).apply(new RequestOptions().error(R.drawable.ic_camp_list_empty_icon)).into(ivCover);

            if (mType == 2) {
                tvEdit.setText("编辑营地");
            } else {
                tvEdit.setText("编辑社群");
            }

            // The four action views are registered on every bind, so a recycled row's actions
            // apply to the item now bound to it.
            addClickView(tvEdit);
            addClickView(tvMember);
            addClickView(tvData);
            addClickView(tvScore);
        }
    }

}
