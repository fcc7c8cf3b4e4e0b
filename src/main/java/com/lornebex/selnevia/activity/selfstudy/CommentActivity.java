/*
 * Lets the user write and submit a review for a book resource, whose ids come from the
 * TestResultBean in the intent extras. Submitting sends both ids and the typed text through the
 * presenter. A response with code 200 shows a success toast and closes the screen.
 */
package com.lornebex.selnevia.activity.selfstudy;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.selnevia.frame.data.bean.TestResultBean;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.inputfilter.EmojiFilter;
import com.selnevia.frame.util.inputfilter.MaxTextLengthFilter;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.selfstudy.CommentPresenter;

public class CommentActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private CommentPresenter mCommentPresenter;
    /**
     * Both stay null when the intent carries no TestResultBean, and are then sent as null on
     * submit.
     */
    private String mBookId, mResourceId;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        TestResultBean bean = (TestResultBean) getIntent().getExtras().getSerializable("TEST_RESULT");
        if (null != bean) {
            mBookId = bean.bookId;
            mResourceId = bean.resourceId;
        }
    }

    @Override
    public <T> void loadData(T response) {
        if (response instanceof BaseResponse) {
            BaseResponse baseResponse = (BaseResponse) response;
            // Any other code leaves the screen open, and this method shows no message for it.
            if (baseResponse.code == 200) {
                mCommentPresenter.showToast("发表成功！");
                mCommentPresenter.finishTheAct();
            }
        }
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        tvTitle.setText("写书评");
        // Emoji are filtered out and input is capped at 500 characters, with a notice shown when
        // the cap is reached.
        etInput.setFilters(new InputFilter[]{new EmojiFilter(), new MaxTextLengthFilter(getAct(), 500,"最多只能输入500个字")});
        bindClick(R.id.iv_title_back);
        // Submit is registered through bindDelayClick with 5000 ms, unlike the back button's plain
        // bindClick; both clicks still arrive at onClick.
        bindDelayClick(5000L,R.id.tv_submit);
    }

    @Override
    public void bindPresenter() {
        mCommentPresenter = new CommentPresenter(this);
        addPresenters(mCommentPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                mCommentPresenter.finishTheAct();
                break;
            case R.id.tv_submit:
                // The text is sent as typed, with no trimming or empty check here.
                mCommentPresenter.submitComment(mBookId, mResourceId, etInput.getText().toString());
                break;
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_comment;
    }


}
