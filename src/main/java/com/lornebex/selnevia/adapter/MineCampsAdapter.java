/*
 * Lists training camps with a cover image, a name and a divider line. Binding goes through
 * ViewHolder.setData(int) so the row knows its position. When enableLastItemLineGone has been
 * called, the divider is hidden on the last row and shown on every other row.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnevia.frame.data.bean.CommunityBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

/**
 * 训练营列表
 */
public class MineCampsAdapter extends BaseAdapter<CommunityBean> {
    /**
     * Off by default; while it stays false, the divider's visibility is never changed by this
     * adapter.
     */
    private boolean lastItemLineGone = false;

    public MineCampsAdapter(Context context) {
        super(context);
    }

    /**
     * Turns on hiding of the divider on the last row; call it before rows are bound so every
     * visible row uses the rule.
     */
    public void enableLastItemLineGone() {
        this.lastItemLineGone = true;
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_mine_camp, viewType);
    }

    @Override
    public void doBindViewHolder(BaseViewHolder holder, int position) {
        // canBindData decides whether the holder may be bound; only then is it cast to ViewHolder
        // and given its position.
        if (canBindData(holder)) {
            ((ViewHolder) holder).setData(position);
        }
    }

    class ViewHolder extends BaseViewHolder<CommunityBean> {


        private ImageView ivCover;
        private TextView tvName;
        private View vLine;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            ivCover = get(R.id.riv_camp_cover);
            tvName = get(R.id.tv_camp_name);
            vLine = get(R.id.view_line);
        }

        public void setData(int position) {
            setData(getItem(position));
            // With the flag set and, say, 5 items, position 4 hides the line and positions 0–3
            // show it. Both branches set the visibility because holders are reused.
            if (lastItemLineGone) {
                if (position == (getData().size() - 1)) {
                    vLine.setVisibility(View.GONE);
                } else {
                    vLine.setVisibility(View.VISIBLE);
                }
            }
            setData(getItem(position));
        }

        @Override
        public void setData(CommunityBean data) {
            // Glide loads the cover from coverUrl and shows ic_camp_list_empty_icon if the load
            // fails.
            Glide.with(getContext()).load(data.coverUrl).apply(new RequestOptions().error(R.drawable.ic_camp_list_empty_icon)).into(ivCover);
            tvName.setText(data.name);
        }
    }
}
