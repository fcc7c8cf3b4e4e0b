/*
 * Shows hot-search entries in a grid. Each cell has a rank badge picked by getResIdByOrderNo from
 * the entry's orderNo, and a cover loaded with Glide from the nested searchBean.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnevia.frame.data.bean.SearchHotBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.widget.image.RoundImageView;
import com.lornebex.selnevia.R;

public class SearchHotGridAdapter extends BaseAdapter<SearchHotBean> {

    public SearchHotGridAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_search_hot_grid, viewType);
    }

    class ViewHolder extends BaseViewHolder<SearchHotBean> {

        private ImageView ivOrderNo;
        private RoundImageView ivCover;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            ivOrderNo = get(R.id.iv_order_no);
            ivCover = get(R.id.iv_search_hot_cover);
        }

        @Override
        public void setData(SearchHotBean data) {
            // The badge is chosen from orderNo on every bind, so a recycled cell always gets the
            // badge for its new entry.
            ivOrderNo.setImageResource(getResIdByOrderNo(data.orderNo));
            // The cover URL comes from the nested searchBean, not from the entry itself.
            Glide.with(getContext()).load(data.searchBean.coverUrl).into(ivCover);
        }
    }

    /**
     * Maps orderNo 1, 2 and 3 to their own drawables. Any other value, such as 0, 4 or a negative
     * number, gets bg_normal_orderno; for example, 4 returns bg_normal_orderno. The method is
     * public and depends on no adapter state.
     */
    public int getResIdByOrderNo(int orderNo) {
        if (orderNo == 1) {
            return R.drawable.ic_first;
        } else if (orderNo == 2) {
            return R.drawable.ic_second;
        } else if (orderNo == 3) {
            return R.drawable.ic_third;
        } else {
            return R.drawable.bg_normal_orderno;
        }
    }
}
