/*
 * Presenter for the book list screen. It pages through books via the model, opens search, and
 * opens a book's detail page.
 */
package com.lornebex.selnevia.presenter.selfstudy;

import android.os.Bundle;

import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.selfstudy.SearchActivity;
import com.lornebex.selnevia.activity.selfstudy.TestBookInfoActivity;
import com.lornebex.selnevia.model.BookListModel;

public class BookListPresenter extends BasePresenter<BookListModel> {
    public BookListPresenter(IView iView) {
        super(iView);
    }

    @Override
    public Class<BookListModel> getModelClass() {
        return BookListModel.class;
    }

    public void transToSearchActivity() {
        transToAct(SearchActivity.class);
    }

    /**
     * Uses the same "ID" key and for-result launch as the other presenters that open the detail
     * screen.
     */
    public void transToTestBookInfoActivity(String bookId) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", bookId);
        transToActForResult(TestBookInfoActivity.class, bundle);
    }

    /**
     * Passes an empty keyword to searchBooks, the same model call SearchPresenter makes with a
     * typed keyword.
     */
    public void search(int pageNo, int total) {
        mModel.searchBooks("", pageNo, total);
    }
}
