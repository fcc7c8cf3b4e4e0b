/*
 * Shows a choice question: its title, an optional four-column grid of attached images, and a
 * non-scrolling list of options handled by TestAnswerAdapter. Taps on an option go to the
 * adapter's check(position). The adapter reports the outcome through its question-check listener,
 * which locks the view and fills the result panel with a correct or wrong icon, option labels and
 * analysis. It then passes the chosen option's orderNo to the Callback. The onlyShow flag is
 * shared state between taps, setData, enableOnlyShow and refreshData: while it is set, taps are
 * ignored and setData keeps the result panel instead of hiding it.
 */
package com.selnevia.frame.widget.answer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnevia.frame.R;
import com.selnevia.frame.data.bean.TestAnswerBean;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.widget.answer.adapter.TestAnswerAdapter;
import com.selnevia.frame.widget.answer.adapter.TestImagesAdapter;
import com.selnevia.frame.widget.answer.bean.QABean;
import com.selnevia.frame.widget.toast.UIBindToast;

import java.util.List;

/**
 * <pre>
 *      desc   : 选择题样式-单选、多选
 * </pre>
 */
public class ChoiceQuestionView extends FrameLayout {

    private TextView tvQuestion;
    private RecyclerView recyclerView;
    private RecyclerView recyclerImages;
    private Callback mCallback;

    // 图片列表
    private TestImagesAdapter mTestImagesAdapter;

    // 选择题答案列表
    private TestAnswerAdapter mTestAnswerAdapter;
    private LinearLayout llAnswerDetails;

    // 点击该题后显示正确与错误
    private TextView tvAnswerTipsCorrect;
    private ImageView ivAnswerIcon;
    private LinearLayout llAnswerError;
    private TextView tvCorrectAnswerIndex;
    private TextView tvErrorAnswerIndex;

    private TextView tvAnalysis;
    private LinearLayout llAnalysis;

    public ChoiceQuestionView(Context context) {
        super(context);
        initView();
    }

    public ChoiceQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChoiceQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_choice_question, null);
        addView(rootView);

        bindViews(rootView);

        // Starts in answering mode so the first taps reach the adapter.
        onlyShow = false;

        initTestAnswerRecyclerView();
        initTestImagesRecyclerView();
    }

    private void bindViews(View rootView) {
        // 题目+图片
        tvQuestion = rootView.findViewById(R.id.tv_question);
        recyclerImages = rootView.findViewById(R.id.recycler_view_images);

        // 答案
        recyclerView = rootView.findViewById(R.id.recycler_view_answers);
        llAnswerDetails = rootView.findViewById(R.id.ll_answer_details);

        // 点击正确答案显示
        tvAnswerTipsCorrect = rootView.findViewById(R.id.tv_answer_tips_correct);
        ivAnswerIcon = rootView.findViewById(R.id.iv_answer_icon);
        llAnswerError = rootView.findViewById(R.id.ll_answer_tips_error);
        tvCorrectAnswerIndex = rootView.findViewById(R.id.tv_correct_answer_index);
        tvErrorAnswerIndex = rootView.findViewById(R.id.tv_error_answer_index);

        // 答案解析
        tvAnalysis = rootView.findViewById(R.id.tv_answer_explain);
        llAnalysis = rootView.findViewById(R.id.ll_answer_explain);
    }

    private void initTestAnswerRecyclerView() {
        // The option list does not scroll vertically on its own, so drags are left to whatever
        // contains this view.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mTestAnswerAdapter = new TestAnswerAdapter(getContext());
        recyclerView.setAdapter(mTestAnswerAdapter);

        // onlyShow is set before the result is drawn, so any tap after the first checked answer is
        // ignored by the click listener below.
        mTestAnswerAdapter.setOnQuestionCheckListener((hasCorrect, correctItem, checkItem) -> {
            onlyShow = true;
            checkAnswerResult(hasCorrect, correctItem, checkItem);
        });
        mTestAnswerAdapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(BaseViewHolder vh, int position) {
                super.onClick(vh, position);
                // 判断是否已答题，在父窗口显示答案结果时这里不做处理。
                if (onlyShow) {
                    return;
                }
                // The adapter decides how the tapped position is marked and whether it reports a
                // result through the check listener.
                mTestAnswerAdapter.check(position);
            }
        });
    }

    private void initTestImagesRecyclerView() {
        // The image grid has four columns and, like the option list, no vertical scrolling of its
        // own.
        recyclerImages.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mTestImagesAdapter = new TestImagesAdapter(getContext());

        recyclerImages.setAdapter(mTestImagesAdapter);
        // The grid stays hidden until setData supplies a non-empty attachment list.
        recyclerImages.setVisibility(GONE);
    }

    /**
     * correctOption is read only when the answer is wrong; chosenOption is read then and whenever a
     * callback is set.
     */
    private void checkAnswerResult(boolean correct, TestAnswerBean correctOption, TestAnswerBean chosenOption) {
        // A correct answer shows the tick and hides the error row. A wrong answer also fills that
        // row with labels built from orderNo for both the correct and the chosen option.
        if (correct) {
            ivAnswerIcon.setImageResource(R.drawable.ic_correct);
            tvAnswerTipsCorrect.setVisibility(VISIBLE);
            tvAnswerTipsCorrect.setText("回答正确");
            llAnswerError.setVisibility(GONE);
        } else {
            ivAnswerIcon.setImageResource(R.drawable.ic_error);
            tvAnswerTipsCorrect.setVisibility(VISIBLE);
            tvAnswerTipsCorrect.setText("回答错误");
            llAnswerError.setVisibility(VISIBLE);
            tvCorrectAnswerIndex.setText(TestAnswerAdapter.getCharOrderNoByNumber(correctOption.orderNo));
            tvErrorAnswerIndex.setText(TestAnswerAdapter.getCharOrderNoByNumber(chosenOption.orderNo));
        }
        // The result panel appears in both cases. The analysis block opens only when setData
        // stored non-empty analysis text.
        llAnswerDetails.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(tvAnalysis.getText())) {
            llAnalysis.setVisibility(VISIBLE);
        }
        // The callback receives the chosen option's orderNo, not its adapter position.
        if (mCallback != null) {
            // 选中某项进行回调
            mCallback.callback(chosenOption.orderNo);
        }
    }

    public void addOnItemImageClickListener(OnItemClickListener onItemClickListener) {
        // A null listener is ignored. The image adapter exists from construction onward, so the
        // listener is attached as soon as this is called.
        if (mTestImagesAdapter != null && onItemClickListener != null) {
            mTestImagesAdapter.addOnItemClickListener(onItemClickListener);
        }
    }

    // 是否答完题目，用来只显示结果
    private boolean onlyShow;

    public void setData(QABean qaBean) {
        LogUtil.logLimit("[ChoiceQuestionView] correctPosition=" + qaBean.correctPosition);

        // Each call rewrites the title, options, analysis text and images, so one view can be
        // reused for successive questions.
        tvQuestion.setText(qaBean.getTitle());

        mTestAnswerAdapter.setData(qaBean.getOptionList());

        // Analysis is hidden here and revealed only by checkAnswerResult, so it cannot show before
        // an answer is checked.
        llAnalysis.setVisibility(GONE);
        tvAnalysis.setText(qaBean.analysis);
        if (qaBean.getAttachUrlList() != null && qaBean.getAttachUrlList().size() > 0) {
            recyclerImages.setVisibility(VISIBLE);
            mTestImagesAdapter.setData(qaBean.getAttachUrlList());
        } else {
            recyclerImages.setVisibility(GONE);
        }

        // 只显示该题目结果样式
        if (onlyShow) {
            // getChoicePosition is 1-based while the adapter is 0-based; a stored choice of 2
            // checks index 1. The result panel is not hidden on this path.
            mTestAnswerAdapter.check(qaBean.getChoicePosition() - 1);
        } else {
            llAnswerDetails.setVisibility(GONE);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void callback(int position);
    }


    // 重置答题状态
    public void refreshData() {
        // Clears the lock and resets both adapters. The result panel is not hidden here; a
        // following setData hides it because onlyShow is now false.
        onlyShow = false;
        mTestAnswerAdapter.refreshData();
        mTestImagesAdapter.refreshData();
    }

    public boolean canSubmit() {
        // Submission depends only on the adapter's verdict. When it refuses, a toast asks the user
        // to finish the question first.
        if (mTestAnswerAdapter.canSubmit()) {
            return true;
        }
        UIBindToast.instance(getContext()).showToast("别着急，先做完这道题~");
        return false;
    }

    // 获取选中的答案
    public List<TestAnswerBean> getSelectAnswers() {
        // Returns the checked options exactly as the adapter reports them.
        return mTestAnswerAdapter.getCheckItems();
    }

    public void enableOnlyShow() {
        // Must be called before setData for the stored choice to be replayed instead of the result
        // panel being hidden.
        this.onlyShow = true;
    }

}
