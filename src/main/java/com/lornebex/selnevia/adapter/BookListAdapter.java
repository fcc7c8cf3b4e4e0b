/*
 * Renders book search and catalog rows showing cover, name, author and publisher, with optional
 * highlighting of the search text and an optional free or price badge. setSearchContent and
 * enableAllBookListLayout store adapter-wide state that is read only when a row binds. Rows
 * already on screen change only after the list is refreshed. A price badge needs both the
 * all-books flag and the global CommonConfig.isShowPayLayout switch.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnevia.frame.config.CommonConfig;
import com.selnevia.frame.data.bean.SearchBean;
import com.selnevia.frame.helper.TextViewMainColorHelper;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

/**
 * 书籍列表Adapter
 */

public class BookListAdapter extends BaseAdapter<SearchBean> {

    /**
     * An empty value means no highlighting; TextUtils.isEmpty also treats null that way.
     */
    private String mSearchContent = "";
    /**
     * Off by default, so no price badge is shown unless a caller turns this on.
     */
    private boolean isAllBookListLayout = false;

    public BookListAdapter(Context context) {
        super(context);
    }

    public void setSearchContent(String content) {
        this.mSearchContent = content;
    }

    public void enableAllBookListLayout(boolean isAll) {
        this.isAllBookListLayout = isAll;
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_book_list, viewType);
    }

    class ViewHolder extends BaseViewHolder<SearchBean> {

        private ImageView ivCover;                  //封面
        private TextView tvName, tvAuthor,          //名字 作者
                tvPublisher, tvFree, tvMoney;       //出版社 免费 收费

        private TextViewMainColorHelper mHelper_Name, mHelper_Author;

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
        public void setData(SearchBean data) {
            // The helpers are rebuilt on each bind from each view's current text color, and the
            // search text is used to format name and author.
            if (!TextUtils.isEmpty(mSearchContent)) {
                mHelper_Name = new TextViewMainColorHelper(mSearchContent, tvName.getCurrentTextColor());
                mHelper_Author = new TextViewMainColorHelper(mSearchContent, tvAuthor.getCurrentTextColor());
                tvName.setText(mHelper_Name.format(data.bookName));
                tvAuthor.setText(mHelper_Author.format(data.author));
            } else {
                tvName.setText(data.bookName);
                tvAuthor.setText(data.author);
            }
            Glide.with(getContext()).load(data.coverUrl).into(ivCover);
            tvPublisher.setText(data.publisher);

            // If either flag is off, the else branch hides both badges. This also clears badges a
            // recycled row showed before.
            if(isAllBookListLayout && CommonConfig.isShowPayLayout){
                // Zero or a negative price counts as free. A positive price shows the money badge,
                // with the price appended to "￥" by its default string form.
                if(data.price<=0){
                    tvFree.setVisibility(View.VISIBLE);
                    tvMoney.setVisibility(View.GONE);
                }else{
                    tvFree.setVisibility(View.GONE);
                    tvMoney.setVisibility(View.VISIBLE);
                    tvMoney.setText("￥"+data.price);
                }
            }else{
                tvFree.setVisibility(View.GONE);
                tvMoney.setVisibility(View.GONE);
            }
        }
    }

}
