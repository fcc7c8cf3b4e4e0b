/*
 * Presenter for the notes screen that requests paged choice-question notes and subject-question
 * notes from its model, one method per note kind.
 */
package com.lornebex.selnevia.presenter.mine;

import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.model.mine.NoteBookModel;

/**
 * 我的笔记
 */
public class NoteBookPresenter extends BasePresenter<NoteBookModel> {
    public NoteBookPresenter(IView iView) {
        super(iView);
    }

    @Override
    public Class<NoteBookModel> getModelClass() {
        return NoteBookModel.class;
    }

    public void getChoiceQuestionNotes(int pageNo, int total) {
        mModel.getChoiceQuestionNotes(pageNo, total);
    }

    public void getSubjectQuestionNotes(int pageNo, int total) {
        mModel.getSubjectQuestionNotes(pageNo, total);
    }
}
