/*
 * Presenter for writing a book review that checks the text before passing it to the model.
 */
package com.lornebex.selnevia.presenter.selfstudy;

import android.text.TextUtils;

import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.model.CommentModel;

public class CommentPresenter extends BasePresenter<CommentModel> {
    public CommentPresenter(IView iView) {
        super(iView);
    }

    @Override
    public Class<CommentModel> getModelClass() {
        return CommentModel.class;
    }

    public void submitComment(String bookId, String score, String content) {
        // Null or empty content shows a prompt and sends nothing; the score is not checked.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入书评");
            return;
        }
        mModel.saveBookComment(bookId, score, content);
    }
}
