/*
 * Lists a book's chapters as plain text rows, one per BookChapterBean, each showing only the
 * chapter name.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevia.frame.data.demo.BookChapterBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

/**
 * 书籍-章节Adapter
 */

public class BookChaptersAdapter extends BaseAdapter<BookChapterBean> {

    public BookChaptersAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item_book_chapter layout, whatever the viewType.
        return new ViewHolder(parent, R.layout.item_book_chapter, viewType);
    }

    class ViewHolder extends BaseViewHolder<BookChapterBean> {

        private TextView tvChapter;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            // Runs once per holder, so the lookup is not repeated on rebinds.
            tvChapter = get(R.id.tv_book_chapter);
        }

        @Override
        public void setData(BookChapterBean data) {
            // The text is overwritten on each bind, so a recycled row never keeps an old chapter
            // name.
            tvChapter.setText(data.name);
        }
    }

}
