/*
 * Shows notebook multiple-choice questions in a list, each row as a read-only ChoiceQuestionView
 * labelled with the resource it came from. Binding goes from doBindViewHolder to
 * ViewHolder.setData(int), which looks the item up by position. That method turns the
 * NoteBookChoiceQuestionBean into a QABean: option list, numbered title, correct and chosen
 * positions, analysis and pictures. The setData(bean) overload is left empty, so the position
 * overload does all the work.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevia.frame.data.bean.QAChoiceShowOptionBean;
import com.selnevia.frame.data.bean.TestAnswerBean;
import com.selnevia.frame.data.demo.NoteBookChoiceQuestionBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.widget.answer.ChoiceQuestionView;
import com.selnevia.frame.widget.answer.bean.QABean;
import com.lornebex.selnevia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 笔记本-选择题
 */

public class NoteBookChoiceQuestionsAdapter extends BaseAdapter<NoteBookChoiceQuestionBean> {

    public NoteBookChoiceQuestionsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_note_book_choice_questions, viewType);
    }

    @Override
    public void doBindViewHolder(BaseViewHolder holder, int position) {
        // Only this adapter's ViewHolder is bound, and always through the position overload,
        // because the bean overload does nothing.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(position);
        }
    }

    class ViewHolder extends BaseViewHolder<NoteBookChoiceQuestionBean> {

        private ChoiceQuestionView choiceQuestionView;
        private TextView tvBookName;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            tvBookName = get(R.id.tv_book_name);
            choiceQuestionView = get(R.id.view_choice_question);
        }

        @Override
        public void setData(NoteBookChoiceQuestionBean data) {

        }

        public void setData(int position) {
            NoteBookChoiceQuestionBean data = getItem(position);
            tvBookName.setText(String.format(Locale.getDefault(), "来自%s", data.resourceName));
            //choiceQuestionView=================================================================
            choiceQuestionView.refreshData();
            choiceQuestionView.enableOnlyShow();
            QABean qaBean = new QABean();
            List<TestAnswerBean> testAnswerBeanList = new ArrayList<>();
            for (int i = 0; i < data.optionList.size(); i++) {
                QAChoiceShowOptionBean choiceOptionBean = data.optionList.get(i);
                TestAnswerBean testAnswerBean = new TestAnswerBean();
                testAnswerBean.orderNo = choiceOptionBean.orderNo;
                testAnswerBean.content = choiceOptionBean.content;
                // Correctness comes from the option's 1-based place in the list, not its copied
                // orderNo. For example, with correctAnswer 3, the option at i = 2 gets "1" and
                // every other option gets "2".
                int currentOrderNo = i + 1;
                testAnswerBean.isCorrect = currentOrderNo == data.correctAnswer ? "1" : "2";
                testAnswerBeanList.add(testAnswerBean);
            }
            qaBean.optionList = testAnswerBeanList;
            // For example, orderNo 5 and content "Which…" give the title "5. Which…".
            String contentTitle = data.orderNo + ". " + data.content;
            qaBean.title = contentTitle;
            qaBean.correctPosition = data.correctAnswer;
            qaBean.analysis = data.analysis;
            // The user's stored answer and the correct answer are both handed over unchanged, so
            // the view shows the two side by side.
            qaBean.choicePosition = data.userAnswer;
            qaBean.setAttachUrlList(data.pictUrlList);
            choiceQuestionView.setData(qaBean);
        }
    }
}
