/*
 * Lists question titles as a single-choice list. Each row shows the order number, the HTML
 * question text and an optional picture grid. checkItem moves the selection by setting isSelected
 * on the new bean and clearing it on the old one, refreshing only those two rows. checkPosition
 * records the selected index, and refreshData resets it to -1. A tap anywhere in the row,
 * including on the picture grid, is forwarded to the row's parent view.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnevia.frame.data.bean.QuestionWriteBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.util.htmltxt.HtmlUtil;
import com.selnevia.frame.widget.answer.adapter.TestImagesAdapter;
import com.lornebex.selnevia.R;

import java.util.Locale;

public class SubjectQuTitleAdapter extends BaseAdapter<QuestionWriteBean> {

    public SubjectQuTitleAdapter(Context context) {
        super(context);
    }

    /**
     * Index of the selected item, or -1 when nothing is selected.
     */
    private int checkPosition = -1;

    @Override
    public void refreshData() {
        super.refreshData();
        checkPosition = -1;
    }

    public void checkItem(int position) {
        // Selecting the current item again does nothing.
        if (position == checkPosition) return;
        QuestionWriteBean bean = getItem(position);
        bean.isSelected = true;
        refreshIndexItem(bean, position);
        // The previous item is cleared only if one was selected. For example, with checkPosition
        // 1, checkItem(4) selects item 4, deselects item 1 and sets checkPosition to 4.
        if (checkPosition >= 0) {
            QuestionWriteBean lastBean = getItem(checkPosition);
            lastBean.isSelected = false;
            refreshIndexItem(lastBean, checkPosition);
        }
        checkPosition = position;
    }

    public QuestionWriteBean getCheckItem() {
        // Returns null when nothing is selected.
        if (checkPosition < 0) return null;
        return getItem(checkPosition);
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_subject_question_title, viewType);
    }

    class ViewHolder extends BaseViewHolder<QuestionWriteBean> {

        private LinearLayout llParentView;
        private ImageView ivCheck;
        private FrameLayout flBg;
        private ImageView ivBottomIcon;
        private TextView tvOrderNo;
        private TextView tvQuestion;
        private RecyclerView recyclerView;
        private TestImagesAdapter mTestImagesAdapter;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        public void setData(QuestionWriteBean bean) {
            // The order number is followed by a dot with no space, so 2 becomes "2.".
            tvOrderNo.setText(String.format(Locale.getDefault(), "%d.", bean.orderNo));
            HtmlUtil.format(bean.content, getContext(), tvQuestion);
            // 判断是否选中了当前问题
            if (bean.isSelected) {
                ivCheck.setImageResource(R.drawable.ic_correct);
                flBg.setBackgroundResource(R.drawable.bg_test_answer_title);
                ivBottomIcon.setVisibility(View.VISIBLE);
            } else {
                ivCheck.setImageResource(R.drawable.bg_circle_gray);
                flBg.setBackgroundResource(R.drawable.bg_round_gray);
                ivBottomIcon.setVisibility(View.INVISIBLE);
            }
            // The grid is refreshed on every bind that has attachments, so a recycled holder does
            // not keep the previous item's pictures.
            if (null != bean.attaUrlList && bean.attaUrlList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                mTestImagesAdapter.refreshData();
                mTestImagesAdapter.setData(bean.attaUrlList);
            } else {
                recyclerView.setVisibility(View.GONE);
            }

            // Hands llParentView to the base holder's addClickView. The grid's touch listener
            // below clicks that same view.
            addClickView(llParentView);
        }

        @Override
        protected void initView() {
            llParentView = get(R.id.ll_click_parent_view);
            ivCheck = get(R.id.iv_check);
            flBg = get(R.id.fl_bg);
            ivBottomIcon = get(R.id.iv_bottom_icon);
            tvOrderNo = get(R.id.tv_write_answer_question_orderno);
            tvQuestion = get(R.id.tv_write_answer_question);
            recyclerView = get(R.id.recycler_view_images);
            initTestImagesRecyclerView();
        }

        private void initTestImagesRecyclerView() {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(gridLayoutManager);
            mTestImagesAdapter = new TestImagesAdapter(getContext());
            recyclerView.setAdapter(mTestImagesAdapter);
            // The grid starts hidden until setData finds attachments.
            recyclerView.setVisibility(View.GONE);

            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // When the finger lifts on the picture grid, the parent view is clicked, so
                    // tapping a picture acts like tapping the row. Returning false leaves the
                    // event to the grid as well.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        llParentView.performClick();
                    }
                    return false;
                }
            });
        }
    }
}
