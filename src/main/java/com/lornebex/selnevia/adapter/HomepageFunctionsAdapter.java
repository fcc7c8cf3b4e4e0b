/*
 * Shows the home page function entries as a grid or list of items, each with a local image
 * resource and a name taken straight from HomepageFunctionBean.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevia.frame.data.demo.HomepageFunctionBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

/**
 * 首页-功能列表
 */
public class HomepageFunctionsAdapter extends BaseAdapter<HomepageFunctionBean> {

    public HomepageFunctionsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_home_page_function, viewType);
    }

    class ViewHolder extends BaseViewHolder<HomepageFunctionBean> {


        private ImageView ivCover;
        private TextView tvName;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            ivCover = get(R.id.iv_cover);
            tvName = get(R.id.tv_name);
        }

        @Override
        public void setData(HomepageFunctionBean data) {
            // resId is a drawable resource id, set directly with no network loading.
            ivCover.setImageResource(data.resId);
            tvName.setText(data.name);
        }
    }
}
