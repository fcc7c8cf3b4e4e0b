/*
 * Lists books from reading history. Each row loads the cover with Glide and shows the title,
 * author, publisher, community and completion percentage straight from the CommunityBookBean.
 * Binding goes through the holder's setData(bean), and no click handling is set here.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnevia.frame.data.bean.CommunityBookBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

public class ReadHistoryBooksAdapter extends BaseAdapter<CommunityBookBean> {

    public ReadHistoryBooksAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_read_history_books, viewType);
    }

    class ViewHolder extends BaseViewHolder<CommunityBookBean> {

        private ImageView ivCover;
        private TextView tvBookName;
        private TextView tvAuthor;
        private TextView tvPublisher;
        private TextView tvCommunity;
        private TextView tvProgress;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            ivCover = get(R.id.riv_cover);
            tvBookName = get(R.id.tv_book_name);
            tvAuthor = get(R.id.tv_book_author);
            tvPublisher = get(R.id.tv_book_publisher);
            tvCommunity = get(R.id.tv_community);
            tvProgress = get(R.id.tv_complete_progress);
        }

        @Override
        public void setData(CommunityBookBean data) {
            // Loaded without a placeholder or error image, so a failed load leaves whatever Glide
            // shows for a failed request.
            Glide.with(getContext()).load(data.coverUrl).into(ivCover);
            tvBookName.setText(data.bookName);
            tvAuthor.setText(data.author);
            tvPublisher.setText(data.publisher);
            tvCommunity.setText(data.communityName);
            // Progress is appended as-is, with no clamping or rounding; for example, progress 45
            // shows "已完成45%".
            tvProgress.setText("已完成" + data.progress + "%");
        }
    }
}
