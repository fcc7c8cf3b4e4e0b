/*
 * Lists research-study entries, each as a cover image loaded with Glide and a name. When the cover
 * cannot be loaded, a fixed drawable is shown in its place.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnevia.frame.data.bean.ResearchStudyBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

public class ResearchStudyListAdapter extends BaseAdapter<ResearchStudyBean> {

    public ResearchStudyListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_research_study_list, viewType);
    }

    class ViewHolder extends BaseViewHolder<ResearchStudyBean> {

        private ImageView ivCover;
        private TextView tvName;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            ivCover = get(R.id.riv_cover);
            tvName = get(R.id.tv_content);
        }

        @Override
        public void setData(ResearchStudyBean data) {
            // When the cover load fails, including when coverUrl is null, ic_camp_list_empty_icon
            // is shown instead.
            Glide.with(getContext()).load(data.coverUrl)
                    .apply(new RequestOptions().error(R.drawable.ic_camp_list_empty_icon))
                    .into(ivCover);
            tvName.setText(data.name);
        }
    }
}
