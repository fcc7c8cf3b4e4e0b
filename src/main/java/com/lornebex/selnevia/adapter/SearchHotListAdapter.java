/*
 * Shows a list of hot searches, one row per SearchHotBean, with its rank number and the book name
 * taken from the nested searchBean. The base adapter creates each ViewHolder, which looks up its
 * two text views once in initView and fills them in setData.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevia.frame.data.bean.SearchHotBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

public class SearchHotListAdapter extends BaseAdapter<SearchHotBean> {

    public SearchHotListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_search_hot_list, viewType);
    }

    class ViewHolder extends BaseViewHolder<SearchHotBean> {

        private TextView tvOrderNo;
        private TextView tvName;
        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            tvOrderNo = get(R.id.tv_order_no);
            tvName = get(R.id.tv_name);
        }

        @Override
        public void setData(SearchHotBean data) {
            // The number is joined to a string so the TextView gets text rather than a numeric
            // argument. For example, orderNo 3 shows as "3".
            tvOrderNo.setText(data.orderNo+"");
            tvName.setText(data.searchBean.bookName);
        }
    }
}
