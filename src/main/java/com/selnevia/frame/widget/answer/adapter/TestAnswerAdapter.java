/*
 * Runs one multiple-choice question: setData stores the options and remembers the first one that
 * isCorrect() reports as correct, and check(position) marks the tapped option right (check 1) or
 * wrong (check 2). On a wrong pick it also marks and redraws the correct option, so both show. It
 * then tells the listener and records the pick. Each ViewHolder styles its row from bean.check
 * alone. Picks build up in checkItems until refreshData clears them, and canSubmit and
 * getCheckItems read that list; setData must run before check, because check reads
 * mCorrectCheckItem.
 */
package com.selnevia.frame.widget.answer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selnevia.frame.R;
import com.selnevia.frame.data.bean.TestAnswerBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TestAnswerAdapter extends BaseAdapter<TestAnswerBean> {
    /**
     * Options picked so far, in tap order, each with its adapter position; check does not look for
     * duplicates, so tapping a row twice adds it twice.
     */
    private List<CheckItem> checkItems = new ArrayList<>();
    /**
     * First correct option found by the last setData, with its index; a later setData whose list
     * has no correct option leaves the old value in place.
     */
    private CheckItem mCorrectCheckItem;
    private OnQuestionCheckListener mOnQuestionCheckListener;

    public void setOnQuestionCheckListener(OnQuestionCheckListener listener) {
        mOnQuestionCheckListener = listener;
    }

    public TestAnswerAdapter(Context context) {
        super(context);
    }

    /**
     * Builds a new list in pick order, but the beans in it are the adapter's own, so their check
     * flags are the live ones.
     */
    public List<TestAnswerBean> getCheckItems() {
        List<TestAnswerBean> beans = new ArrayList<>();
        for (CheckItem checkItem : checkItems) {
            beans.add(checkItem.bean);
        }
        return beans;
    }

    /**
     * True once check has run at least once since the last refreshData.
     */
    public boolean canSubmit() {
        return checkItems.size() > 0;
    }

    //点击选择的时候调用该方法
    public void check(int position) {
        // Example: options A to D at positions 0 to 3 with C correct; tapping B sets B.check to 2
        // and C.check to 1, redraws position 2 and then position 1, and reports onCheck(false, C,
        // B).
        TestAnswerBean bean = getItem(position);
        //选择正确时
        if (bean.isCorrect()) {
            bean.check = 1;
            refreshIndexItem(bean, position);
        }
        //选择错误时
        else {
            bean.check = 2;
            //将正确答案重新渲染
            mCorrectCheckItem.bean.check = 1;
            refreshIndexItem(mCorrectCheckItem.bean, mCorrectCheckItem.position);
            refreshIndexItem(bean, position);
        }
        //返回选择结果
        if (mOnQuestionCheckListener != null) {
            // isCorrect() is read again here, so the correct flag matches the branch taken above.
            mOnQuestionCheckListener.onCheck(bean.isCorrect(), mCorrectCheckItem.bean, bean);
        }
        // The pick is stored after the listener runs, so canSubmit called inside onCheck still
        // reflects the state before this tap.
        checkItems.add(new CheckItem(bean, position));
    }

    @Override
    public void setData(List<TestAnswerBean> data) {
        // The base adapter takes the list first; the loop then scans from index 0 and keeps only
        // the first correct option and its index, which check later uses to redraw that row.
        super.setData(data);
        //寻找正确答案
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isCorrect()) {
                mCorrectCheckItem = new CheckItem(data.get(i), i);
                break;
            }
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Clearing after the base refresh makes canSubmit false again; the beans' check flags are
        // not reset here.
        checkItems.clear();
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_test_answer, viewType);
    }

    /**
     * Row for one option: initView binds the container, text, letter label and side line once, and
     * setData restyles all of them on each bind.
     */
    class ViewHolder extends BaseViewHolder<TestAnswerBean> {
        private TextView tvContent;
        private TextView tvOrderNo;
        private LinearLayout llChoice;
        private View vLine;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            llChoice = (LinearLayout) get(R.id.ll_choice);
            tvContent = (TextView) get(R.id.tv_test_answer);
            tvOrderNo = (TextView) get(R.id.tv_test_orderno);
            vLine = get(R.id.view_line);
        }

        @Override
        public void setData(TestAnswerBean bean) {
            tvContent.setText(bean.content);
            tvOrderNo.setText(getCharOrderNoByNumber(bean.orderNo));

            // Every branch sets both typefaces, both text colors, the line color and the
            // background, so a reused row never keeps the look of the option it showed before.
            if (bean.check == 1) {//选择正确状态
                tvOrderNo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvOrderNo.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTxt));
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvContent.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTxt));
                vLine.setBackgroundColor(Color.parseColor("#F1DB61"));
                llChoice.setBackgroundResource(R.drawable.bg_test_answer_check_correct);
            } else if (bean.check == 2) {//选择错误状态
                tvOrderNo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvOrderNo.setTextColor(Color.WHITE);
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvContent.setTextColor(Color.WHITE);
                vLine.setBackgroundColor(Color.parseColor("#E85F4A"));
                llChoice.setBackgroundResource(R.drawable.bg_test_answer_check_error);
            } else {//未选择状态(default)
                tvOrderNo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvOrderNo.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTxt));
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvContent.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTxt));
                vLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorLine));
                llChoice.setBackgroundResource(R.drawable.bg_test_answer_normal);
            }
        }
    }

    /**
     * Maps order numbers 1 to 8 to letters A to H; any other value, including 0 or a negative,
     * gets the fallback label text instead.
     */
    public static String getCharOrderNoByNumber(int orderNo) {
        if (orderNo == 1) {
            return "A";
        } else if (orderNo == 2) {
            return "B";
        } else if (orderNo == 3) {
            return "C";
        } else if (orderNo == 4) {
            return "D";
        } else if (orderNo == 5) {
            return "E";
        } else if (orderNo == 6) {
            return "F";
        } else if (orderNo == 7) {
            return "G";
        } else if (orderNo == 8) {
            return "H";
        }
        return "选项";
    }

    public interface OnQuestionCheckListener {
        /**
         * 选择时返回
         *
         * @param correct 是否选择正确
         * @param correctAnswerBean 正确的答案
         * @param selectedAnswerBean 被选择的答案
         */
        void onCheck(boolean correct, TestAnswerBean correctAnswerBean, TestAnswerBean selectedAnswerBean);
    }

    /**
     * Pairs a bean with its adapter position so a row can be redrawn without searching the list.
     */
    public static class CheckItem {
        public TestAnswerBean bean;
        public int position;

        public CheckItem(TestAnswerBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }
    }
}
