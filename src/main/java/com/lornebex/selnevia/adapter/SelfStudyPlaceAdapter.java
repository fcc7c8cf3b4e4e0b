/*
 * Lists self-study books, one row per SelfStudyBean, with a cover image, the book name and a
 * progress percentage. Each ViewHolder finds its three views once in initView. On every bind,
 * setData loads the cover URL through Glide and writes the name and progress.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnevia.frame.data.bean.SelfStudyBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

public class SelfStudyPlaceAdapter extends BaseAdapter<SelfStudyBean> {

    public SelfStudyPlaceAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_self_study_place_books, viewType);
    }

    class ViewHolder extends BaseViewHolder<SelfStudyBean> {

        private ImageView ivCover;
        private TextView tvName;
        private TextView tvProgress;
        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            ivCover = get(R.id.iv_round_image);
            tvName = get(R.id.tv_name);
            tvProgress = get(R.id.tv_progress);
        }

        @Override
        public void setData(SelfStudyBean data) {
            // Glide loads into the same ImageView on every bind, so a recycled row gets the cover
            // of its new item.
            Glide.with(getContext())
                    .load(data.coverUrl)
                    .into(ivCover);
            tvName.setText(data.bookName);
            // Progress is shown as a percentage, so 45 is displayed as "45%".
            tvProgress.setText(data.progress + "%");
        }
    }
}
