/*
 * Collects feedback text with one of four categories and submits it through SettingPresenter.
 * initView pairs the four check images with the labels in tipList and selects the first one. Row
 * clicks call chooseItem, which records the index used at submit time. A successful submit comes
 * back through loadData, which shows a toast and closes the page.
 */
package com.lornebex.selnevia.activity.mine;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.inputfilter.EmojiFilter;
import com.selnevia.frame.util.inputfilter.MaxTextLengthFilter;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.setting.SettingPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 意见反馈页面
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * Category labels indexed by mChoosePosition; their order must match ll_1 to ll_4, tv_1 to
     * tv_4 and checkIVs.
     */
    private String[] tipList = {"功能意见", "界面建议", "问题反馈", "我要吐槽"};

    @BindView(R.id.iv_check_1)
    ImageView ivCheck_1;

    @BindView(R.id.iv_check_2)
    ImageView ivCheck_2;

    @BindView(R.id.iv_check_3)
    ImageView ivCheck_3;

    @BindView(R.id.iv_check_4)
    ImageView ivCheck_4;

    @BindView(R.id.tv_1)
    TextView tv_1;

    @BindView(R.id.tv_2)
    TextView tv_2;

    @BindView(R.id.tv_3)
    TextView tv_3;

    @BindView(R.id.tv_4)
    TextView tv_4;

    @BindView(R.id.et_txt)
    EditText etTxt;

    /**
     * Built in initView in the same order as tipList, so list index i marks category i.
     */
    private List<ImageView> checkIVs;

    private int mChoosePosition;

    private SettingPresenter mSettingPresenter;

    @Override
    public void inCreate(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        TextView tv = (TextView) get(R.id.tv_title);
        tv.setText("意见反馈");
        checkIVs = new ArrayList<>();
        checkIVs.add(ivCheck_1);
        checkIVs.add(ivCheck_2);
        checkIVs.add(ivCheck_3);
        checkIVs.add(ivCheck_4);
        tv_1.setText(tipList[0]);
        tv_2.setText(tipList[1]);
        tv_3.setText(tipList[2]);
        tv_4.setText(tipList[3]);
        chooseItem(0);
        // Input rejects emoji and caps the text at 500 characters, with the given message for the
        // limit.
        etTxt.setFilters(new InputFilter[]{new EmojiFilter(),
                new MaxTextLengthFilter(getAct(), 500, "最多输入500个字符！")});
        bindClick(R.id.iv_title_back, R.id.tv_submit, R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4);
    }

    @Override
    public <T> void loadData(T object) {
        // Only a BaseResponse counts as success; any other data is ignored and the page stays
        // open.
        if (object instanceof BaseResponse) {
            mSettingPresenter.showToast("提交反馈成功！");
            finish();
        }
    }

    @Override
    public void bindPresenter() {
        mSettingPresenter = new SettingPresenter(this);
        addPresenters(mSettingPresenter);
    }

    /**
     * Leaves only the selected image enabled and disables the other three; for example, position 2
     * enables ivCheck_3 only. checkIVs must already have been built by initView.
     */
    public void chooseItem(int position) {
        mChoosePosition = position;
        for (int i = 0; i < checkIVs.size(); i++) {
            ImageView imageView = checkIVs.get(i);
            imageView.setEnabled(position == i);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;

            case R.id.ll_1:
                chooseItem(0);
                break;

            case R.id.ll_2:
                chooseItem(1);
                break;

            case R.id.ll_3:
                chooseItem(2);
                break;

            case R.id.ll_4:
                chooseItem(3);
                break;

            case R.id.tv_submit:
                // The text is trimmed before both the emptiness check and the submit, so
                // whitespace-only input is refused and the sent text has no leading or trailing
                // spaces.
                if (TextUtils.isEmpty(etTxt.getText().toString().trim())) {
                    mSettingPresenter.showToast("请在输入框输入反馈内容");
                } else {
                    // Sends the category's label text, not its index.
                    mSettingPresenter.feedback(etTxt.getText().toString().trim(), tipList[mChoosePosition]);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_feedback;
    }
}
