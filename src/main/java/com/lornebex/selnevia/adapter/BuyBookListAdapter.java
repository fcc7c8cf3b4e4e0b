/*
 * Lists the user's purchased books on the same item_book_list row as the book list. Each row gets
 * cover, name, author and publisher, and both price badges are hidden on every bind. There is no
 * adapter-level state and no search highlighting.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnevia.frame.data.bean.BuyBookBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

/**
 * 已购图书列表Adapter
 */

public class BuyBookListAdapter extends BaseAdapter<BuyBookBean> {

    public BuyBookListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // This layout is shared with BookListAdapter, so the ids used in initView must exist in
        // it.
        return new ViewHolder(parent, R.layout.item_book_list, viewType);
    }

    class ViewHolder extends BaseViewHolder<BuyBookBean> {

        private ImageView ivCover;                  //封面
        private TextView tvName, tvAuthor,          //名字 作者
                tvPublisher, tvFree, tvMoney;       //出版社 免费 收费

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            ivCover = get(R.id.iv_cover);
            tvName = get(R.id.tv_name);
            tvAuthor = get(R.id.tv_author);
            tvPublisher = get(R.id.tv_publisher);
            tvFree = get(R.id.tv_free);
            tvMoney = get(R.id.tv_money);
        }

        @Override
        public void setData(BuyBookBean data) {
            tvName.setText(data.bookName);
            tvAuthor.setText(data.author);
            // The cover is loaded with Glide into the recycled ImageView on every bind.
            Glide.with(getContext()).load(data.coverUrl).into(ivCover);
            tvPublisher.setText(data.publisher);
            // Both badges are hidden on every bind whatever the row showed before, so bought books
            // never show a price.
            tvFree.setVisibility(View.GONE);
            tvMoney.setVisibility(View.GONE);
        }
    }

}
