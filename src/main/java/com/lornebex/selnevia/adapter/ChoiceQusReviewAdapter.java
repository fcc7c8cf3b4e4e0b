/*
 * Shows answered multiple-choice questions for review, each row a ChoiceQuestionView in show-only
 * mode. Each bind converts a QAChoiceShowBean into the QABean the view takes, including the user's
 * choice, the correct position, the options, the analysis and the attachment URLs. It also adds a
 * listener that opens a tapped attachment URL in CameraShootActivity.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.miratia.media.video.ui.CameraShootActivity;
import com.selnevia.frame.data.bean.QAChoiceShowBean;
import com.selnevia.frame.data.bean.QAChoiceShowOptionBean;
import com.selnevia.frame.data.bean.TestAnswerBean;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.widget.answer.ChoiceQuestionView;
import com.selnevia.frame.widget.answer.bean.QABean;
import com.lornebex.selnevia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择题回顾Adapter
 */

public class ChoiceQusReviewAdapter extends BaseAdapter<QAChoiceShowBean> {

    public ChoiceQusReviewAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_choice_question_review, viewType);
    }

    class ViewHolder extends BaseViewHolder<QAChoiceShowBean> {

        private ChoiceQuestionView choiceQuestionView;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            choiceQuestionView = get(R.id.view_choice_question);
        }

        @Override
        public void setData(QAChoiceShowBean data) {
            //收尾
            choiceQuestionView.refreshData();
            //只显示
            choiceQuestionView.enableOnlyShow();

            // A new QABean is built on every bind, so no question state is shared between rows.
            QABean qaBean = new QABean();
            qaBean.correctPosition = data.correctAnswer;
            qaBean.choicePosition = data.userAnswer;
            // The title is the order number, a dot, then the content: orderNo 3 with content "Q"
            // gives "3.Q".
            qaBean.title = data.orderNo + "." + data.content;
            List<TestAnswerBean> optionBeans = new ArrayList<>();
            for (int i = 0; i < data.optionList.size(); i++) {
                QAChoiceShowOptionBean optionBean = data.optionList.get(i);
                TestAnswerBean testAnswerBean = new TestAnswerBean();
                testAnswerBean.orderNo = optionBean.orderNo;
                testAnswerBean.content = optionBean.content;
                // correctAnswer is counted from 1 and i from 0: with correctAnswer 2, the option
                // at index 1 gets "1" and all others get "2".
                testAnswerBean.isCorrect = (i + 1) == data.correctAnswer ? "1" : "2";
                optionBeans.add(testAnswerBean);
            }
            qaBean.optionList = optionBeans;
            qaBean.setAnalysis(data.analysis);
            qaBean.attachUrlList = data.attaUrlList;
            choiceQuestionView.setData(qaBean);

            //图片点击事件
            choiceQuestionView.addOnItemImageClickListener(new OnItemClickListener() {
                @Override
                public void onClick(BaseViewHolder holder, int position) {
                    super.onClick(holder, position);
                    // Returns without doing anything when there are no attachments or the position
                    // is past the end: with 2 URLs, position 2 returns.
                    if (data.attaUrlList == null || data.attaUrlList.isEmpty() || data.attaUrlList.size() <= position) {
                        return;
                    }
                    String url = data.attaUrlList.get(position);
                    Intent intent = new Intent(ViewHolder.this.getContext(), CameraShootActivity.class);
                    // The URL and the type flag 12 are passed under these extra keys.
                    intent.putExtra("INTENT_TYPE_FLAG", 12);
                    intent.putExtra("INTENT_PATH_FLAG", url);
                    ViewHolder.this.getContext().startActivity(intent);
                }
            });
        }
    }

}
