/*
 * Lists community reading activities. Each row is a single TextView whose text says whether the
 * community is currently reading a book or has just finished it, and whose left compound drawable
 * shows the matching status icon.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevia.frame.data.bean.CommunityActivityBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

import java.util.Locale;

/**
 * 首页-社群-活动列表
 */
public class HomepageCommunityAdapter extends BaseAdapter<CommunityActivityBean> {

    public HomepageCommunityAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_homepage_community, viewType);
    }

    class ViewHolder extends BaseViewHolder<CommunityActivityBean> {


        /**
         * ivIcon is a TextView, not an ImageView; the icon is drawn as its compound drawable.
         */
        private TextView tvName, ivIcon;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            tvName = get(R.id.tv_name);
            ivIcon = get(R.id.iv_cover);
        }

        @Override
        public void setData(CommunityActivityBean data) {
            // Only status 1 counts as in progress, and any other value is worded as finished. For
            // example, communityName "A" and bookName "B" with status 1 give "A正在阅读《B》。".
            if (data.status == 1) {
                tvName.setText(String.format(Locale.getDefault(), "%1$s正在阅读《%2$s》。",
                        data.communityName,
                        data.bookName));
            } else {
                tvName.setText(String.format(Locale.getDefault(), "%1$s刚刚结束《%2$s》的阅读。",
                        data.communityName,
                        data.bookName));
            }
            checkImage(data.status);

        }

        /**
         * Picks the in-progress icon for 1 and the completed icon for anything else, using the
         * same rule as setData.
         */
        private void checkImage(int isActive) {
            Drawable drawable;
            if (isActive == 1) {
                drawable = getContext().getResources().getDrawable(R.drawable.ic_community_activity_doing);
                // setCompoundDrawables draws using the drawable's own bounds, so the bounds are
                // set to its minimum size first; without them the icon would not be shown at a
                // usable size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置图片尺寸
                ivIcon.setCompoundDrawables(drawable, null, null, null);
            } else {
                drawable = getContext().getResources().getDrawable(R.drawable.ic_community_activity_complete);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置图片尺寸
                ivIcon.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }
}
