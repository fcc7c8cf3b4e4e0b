/*
 * Builds a camp sign-up form of up to four applicant blocks, checks their SMS codes with the
 * server, then submits them as one application for the community id taken from the intent. Each
 * block is a CampSignUpLayout kept in mSignUpLayoutQueue, whose order follows the order the blocks
 * were added to llContent. Callbacks and result handlers find a block by its position in that
 * queue. Submitting takes two rounds: the presenter first checks every verification code, and only
 * a success result in loadData builds and sends the sign-up request. loadData tells results apart
 * by their class, then focuses the first offending block, shows a toast or shows a dialog.
 */
package com.lornebex.selnevia.activity.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.selnevia.frame.data.bean.SignUpInfoCampBean;
import com.selnevia.frame.data.net.request.RequestCheckVerifyCodes;
import com.selnevia.frame.data.net.request.RequestSignUpCamp;
import com.selnevia.frame.data.net.response.ResponseBean;
import com.selnevia.frame.data.net.response.ResponseCampSignUp;
import com.selnevia.frame.data.net.response.ResponseCampSignUpInteger;
import com.selnevia.frame.data.net.response.ResponseCheckVerifyCodes;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.eventbus.EventBusManger;
import com.selnevia.frame.widget.dialog.CommonDialog;
import com.selnevia.frame.widget.scroll.ListenScrollView;
import com.selnevia.frame.widget.signup.CampSignUpLayout;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.homepage.CampSignUpPresenter;

import java.util.ArrayList;
import java.util.List;

public class CampSignUpActivity extends BaseActivity {

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // A missing or empty "ID" extra finishes the activity, because the final request needs
        // mCommunityId.
        mCommunityId = getIntentData("ID", "");
        if (TextUtils.isEmpty(mCommunityId)) {
            finish();
        }
    }

    /**
     * Creates one applicant block, wires its three callbacks, and appends it to both llContent and
     * the queue. It then hides the add button once MAX_SIGNUP_NUMBER blocks exist. Called once
     * from initView and again on each ll_add click.
     */
    private void addSignUpLayout() {
        CampSignUpLayout signUpLayout = new CampSignUpLayout(getAct());
        // Queue size at creation time becomes this layout's stored index, its position in the
        // queue. A delete renumbers the ones after it, so the callbacks look up the current
        // position.
        final int clickIndex = mSignUpLayoutQueue.size();
        // The count includes this block's own phone, so a value above one means another block
        // holds the same number. For example, phones 138, 138 and empty give 2: the code request
        // is skipped and focus returns to this phone field.
        signUpLayout.setOnGetVerifyCodeListener(new CampSignUpLayout.OnGetVerifyCodeListener() {
            @Override
            public void onGetCode(String phone) {
                // 不能与其他报名者相同手机
                if (getPhoneSameNumberInAllLayouts(phone) > 1) {
                    clearFocus();
                    signUpLayout.requestEtPhone();
                } else {
                    // Passes the block's current position rather than clickIndex, since an earlier
                    // delete may have shifted it. loadData reads a position from obj1 of the
                    // ResponseBean to pick the block whose countdown starts.
                    mCampSignUpPresenter.getVerifyCode(mSignUpLayoutQueue.getContentList().indexOf(signUpLayout), phone);
                }
            }
        });
        // Runs the same duplicate count when phone entry finishes, so a duplicate is reported
        // before any code is requested.
        signUpLayout.setOnPhoneInputCompleteListener(new CampSignUpLayout.OnPhoneInputCompleteListener() {
            @Override
            public void complete(String phone) {
                if (getPhoneSameNumberInAllLayouts(phone) > 1) {
                    mCampSignUpPresenter.showToast("请勿输入重复的手机号");
                    // 请勿输入重复的手机号
                    clearFocus();
                    signUpLayout.requestEtPhone();
                }
            }
        });
        signUpLayout.setOnDeleteListener(new CampSignUpLayout.OnDeleteListener() {
            @Override
            public void onDelete() {
                // The view is only hidden and stays a child of llContent. Dropping it from the
                // queue is what removes it from submission, the duplicate checks and the divider
                // pass.
                signUpLayout.setVisibility(View.GONE);
                // indexOf gives the current position, which equals the stored index that delete
                // matches. For example, with blocks at 0, 1 and 2, deleting the middle one leaves
                // the last with index 1.
                mSignUpLayoutQueue.delete(mSignUpLayoutQueue.getContentList().indexOf(signUpLayout));
                // 添加按钮重新显示
                if (mSignUpLayoutQueue.size() < MAX_SIGNUP_NUMBER) {
                    llAdd.setVisibility(View.VISIBLE);
                }
            }
        });
        if (signUpLayout.getParent() != null) {
            ((ViewGroup) signUpLayout.getParent()).removeView(signUpLayout);
        }
        llContent.addView(signUpLayout);
        // Queue order follows llContent order because both appends happen together here.
        mSignUpLayoutQueue.add(signUpLayout, clickIndex);
        // 监听整体的绘制情况
        if (!mLayoutListenerAdded) {
            // The flag keeps a single global-layout listener; adding one per block would stack
            // several on the same observer.
            mLayoutListenerAdded = true;
            // Runs on each layout pass, so after any add or delete the dividers and delete buttons
            // are recomputed from the current queue. With three blocks, positions 0 and 1 show a
            // divider and position 2 does not; only position 0 hides its delete button.
            llContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 每次绘制之前的前提都得设置
                    for (int i = 0; i < mSignUpLayoutQueue.size(); i++) {
                        CampSignUpLayout layout = mSignUpLayoutQueue.get(i);
                        // 除去最后一个，都显示分割线。
                        layout.controlLineView(i != mSignUpLayoutQueue.size() - 1);
                        // 除去第一个，其他都显示删除按钮。
                        layout.controlDeleteView(i != 0);
                    }
                }
            });
        }
        // 达到报名人数上限，隐藏添加按钮
        if (mSignUpLayoutQueue.size() >= MAX_SIGNUP_NUMBER) {
            llAdd.setVisibility(View.GONE);
        } else {
            llAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches on the result's class; the branches are exclusive, so each result runs one
     * handler.
     */
    @Override
    public <T> void loadData(T result) {
        // 请求验证码。
        if (result instanceof ResponseBean) {
            ResponseBean responseBean = (ResponseBean) result;
            // Code -1 only restores the data view. Code 0 also starts the countdown of the block
            // at the position carried in obj1. After any code, the presenter's dialog is closed.
            switch (responseBean.code) {
                case -1:
                    stateLayout.showDataLayout();
                    break;
                case 0:
                    mSignUpLayoutQueue.get((Integer) responseBean.obj1).startTimeDown();
                    stateLayout.showDataLayout();
                default:
            }
            mCampSignUpPresenter.closeDialog();
        }
        // 报名营地返回
        else if (result instanceof ResponseCampSignUpInteger) {
            ResponseCampSignUpInteger response = (ResponseCampSignUpInteger) result;
            // 200 shows the success dialog, whose button finishes the activity, and posts a
            // refresh event. 500 reuses that dialog for the closed notice, so it also finishes the
            // activity. Other codes only toast the message.
            if (response.code == 200) {
                showDialog("亲爱的书友，您好！您的报名表已经提交，请您关注审核信息，审核结果将以短信形式下发至您的手机。");
                EventBusManger.refreshSignUpCampInfo();
            } else if (response.code == 500) {
                showDialog("报名已截至，期待与您的下次见面！");
            } else {
                mCampSignUpPresenter.showToast(response.message);
            }
        } else if (result instanceof ResponseCampSignUp) {
            ResponseCampSignUp signUp = (ResponseCampSignUp) result;
            // 417 lists applicants who have already signed up; the repeat dialog names them and
            // focuses the first one's phone when its button is clicked.
            if (signUp.code == 417) {
                showRepeatDialog(signUp.data);
            } else {
                mCampSignUpPresenter.showToast(signUp.message);
            }
            stateLayout.showDataLayout();
        }
        // 验证验证码回调
        else if (result instanceof ResponseCheckVerifyCodes) {
            ResponseCheckVerifyCodes response = (ResponseCheckVerifyCodes) result;
            // 验证码错误
            if (response.code == 417) {
                StringBuilder phone = new StringBuilder("报名者 ");
                if (response.data != null && !response.data.isEmpty()) {
                    // 保持为 4 表示没有找到出错的报名者
                    int minErrorCodeIndex = MAX_SIGNUP_NUMBER;
                    // Each phone in data is matched against the blocks in order, and the first
                    // match's name is appended; minErrorCodeIndex keeps the smallest matching
                    // position. For example, data [B's phone, A's phone] with A at 0 and B at 2
                    // gives "报名者 B，A" and focuses position 0.
                    for (int i = 0; i < response.data.size(); i++) {
                        // 获取报名者的信息
                        String data = response.data.get(i);
                        // 在这里筛选出是哪一个验证码错误，并获取名字
                        for (int j = 0; j < mSignUpLayoutQueue.size(); j++) {
                            CampSignUpLayout.SignUpInfoBean signUpInfoBean = mSignUpLayoutQueue.get(j).getSignUpInfoBean();
                            if (!data.equals(signUpInfoBean.phone)) {
                                continue;
                            }
                            phone.append(signUpInfoBean.name);
                            // 不是最后一个名字 , 最后一个不用追加
                            if (i < response.data.size() - 1) {
                                phone.append("，");
                            }
                            // 记录第一个出错的 index
                            minErrorCodeIndex = minErrorCodeIndex < j ? minErrorCodeIndex : j;
                            break;
                        }
                    }
                    // 得到第一个出错的 index
                    if (minErrorCodeIndex < MAX_SIGNUP_NUMBER) {
                        // 验证码错误，自动获取焦点，方便修改后提交
                        mSignUpLayoutQueue.get(minErrorCodeIndex).requestEtCode();
                    }
                    phone.append(" 的手机验证码错误，请输入正确的验证码");
                    mCampSignUpPresenter.showToast(phone.toString());
                }
                // Restores the data view on every 417, even when data is empty and no toast is
                // shown.
                stateLayout.showDataLayout();
            }
            // 验证码校验成功
            else if (response.code == 200) {
                // 验证成功，提交报名。
                RequestSignUpCamp signUpCamp = new RequestSignUpCamp();
                // Reached only after all codes pass. Each block's name, phone, role and reason are
                // copied into one request in queue order.
                signUpCamp.communityId = mCommunityId;
                // 报名信息列表填充
                List<SignUpInfoCampBean> list = new ArrayList<>();
                for (CampSignUpLayout layout : mSignUpLayoutQueue.getContentList()) {
                    CampSignUpLayout.SignUpInfoBean signUpInfoBean = layout.getSignUpInfoBean();
                    SignUpInfoCampBean bean = new SignUpInfoCampBean();
                    bean.applyContent = signUpInfoBean.reason;
                    bean.phoneNo = signUpInfoBean.phone;
                    bean.userName = signUpInfoBean.name;
                    bean.userRole = signUpInfoBean.role;
                    list.add(bean);
                }
                signUpCamp.userApplyLists = list;
                mCampSignUpPresenter.signUpCamp(signUpCamp);
            }
        }
    }

    /**
     * Sets up the title and state layout and creates the queue before the first block is added,
     * since addSignUpLayout uses it. It also prepares two single-button dialogs and the click
     * bindings.
     */
    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(),
                R.color.colorTheme));
        StatusBarTool.setStatusBarMode(getAct(), false);
        TextView title = (TextView) get(R.id.tv_title);
        title.setText("营地报名");
        //错误页面重试
        bindStateLayout(stateLayout);
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
            }
        });
        // Must exist before addSignUpLayout, which reads its size and appends to it.
        mSignUpLayoutQueue = new SignUpLayoutStoreBeanQueue();
        addSignUpLayout();

        // Shared by the success and closed-registration notices; its only button finishes the
        // screen.
        mCommonDialog = new CommonDialog();
        mCommonDialog.setShowButtonType(2);
        mCommonDialog.setBtn("", "确定");
        mCommonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(int whichButton) {
                finish();
                mCommonDialog.dismiss();
            }
        });
        // Its click listener is set in showRepeatDialog, because the focus target depends on each
        // 417 response.
        mRepeatDialog = new CommonDialog();
        mRepeatDialog.setShowButtonType(2);
        mRepeatDialog.setBtn("", "确定");
        bindClick(R.id.iv_title_back, R.id.ll_add);
        // Submit is bound through bindDelayClick with 5000, while back and add go through
        // bindClick; onClick handles all three ids.
        bindDelayClick(5000, R.id.tv_submit);
    }

    /**
     * Does nothing before initView creates the dialog. It updates the tip and shows the dialog
     * only if it isn't already showing, so a second result just changes the text.
     */
    private void showDialog(String tip) {
        if (mCommonDialog == null) {
            return;
        }
        mCommonDialog.setTip(tip);
        if (!mCommonDialog.isShowing()) {
            mCommonDialog.show(getSupportFragmentManager());
        }
    }

    /**
     * Builds the same name list and first-position search as the code-check branch of loadData,
     * but for phones already signed up. The result is shown in a dialog whose button moves focus
     * to the first such phone.
     */
    private void showRepeatDialog(List<ResponseCampSignUp.SignUpUserModel> data) {
        if (mRepeatDialog == null) {
            return;
        }
        StringBuilder phone = new StringBuilder("报名者 ");
        // 保持为 4 表示没有找到重复报名者
        int minErrorCodeIndex = MAX_SIGNUP_NUMBER;
        for (int i = 0; i < data.size(); i++) {
            // 获取报名者的信息
            String signUpPhone = data.get(i).phone;
            // 在这里筛选出是哪一个手机号已报名，并获取名字
            for (int j = 0; j < mSignUpLayoutQueue.size(); j++) {
                CampSignUpLayout.SignUpInfoBean signUpInfoBean = mSignUpLayoutQueue.get(j).getSignUpInfoBean();
                if (!signUpPhone.equals(signUpInfoBean.phone)) {
                    continue;
                }
                phone.append(signUpInfoBean.name);
                // 不是最后一个名字 , 最后一个不用追加
                if (i < data.size() - 1) {
                    phone.append("，");
                }
                // 记录第一个出错的 index
                minErrorCodeIndex = minErrorCodeIndex < j ? minErrorCodeIndex : j;
                break;
            }
        }
        phone.append(" 已报名过该惟明营地，请重新编辑报名信息");
        // Copied to a final local so the anonymous listener can capture it.
        final int fMinErrorCodeIndex = minErrorCodeIndex;
        mRepeatDialog.setTip(phone.toString());
        if (!mRepeatDialog.isShowing()) {
            mRepeatDialog.show(getSupportFragmentManager());
        }
        // The listener is replaced on every call, so the focus target matches the latest response.
        mRepeatDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(int whichButton) {
                // 得到第一个出错的 index
                if (fMinErrorCodeIndex < MAX_SIGNUP_NUMBER) {
                    // 手机号已报名，自动获取焦点，方便修改后提交
                    mSignUpLayoutQueue.get(fMinErrorCodeIndex).requestEtPhone();
                }
                mRepeatDialog.dismiss();
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Also closes the presenter's dialog, so an error does not leave it showing.
        mCampSignUpPresenter.closeDialog();
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_camp_sign_up;
    }

    @Override
    public void bindPresenter() {
        // Created and registered here; the click and result handlers all go through
        // mCampSignUpPresenter.
        mCampSignUpPresenter = new CampSignUpPresenter(this);
        addPresenters(mCampSignUpPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.ll_add:
                addSignUpLayout();
                break;
            case R.id.tv_submit:
                // 先验证所有报名信息，再检测验证码。
                clearFocus();
                // 验证提交条件，成功后
                if (canSubmit()) {
                    // Only the code check is sent here. The sign-up request follows from loadData
                    // when every code passes.
                    mCampSignUpPresenter.checkVerifyCode(getRequestCheckVerifyCodes());
                }
                break;
            default:
        }
    }

    /**
     * Stops at the first block whose own check fails and restores the data view; an empty queue
     * returns true.
     */
    private boolean canSubmit() {
        for (CampSignUpLayout layout : mSignUpLayoutQueue.getContentList()) {
            if (!layout.canSubmit()) {
                stateLayout.showDataLayout();
                return false;
            }
        }
        return true;
    }

    private void clearFocus() {
        // Covers only queued blocks; deleted blocks, though still in llContent, are skipped.
        for (CampSignUpLayout layout : mSignUpLayoutQueue.getContentList()) {
            layout.clearEtFocus();
        }
    }

    /**
     * 获取手机号相同的数量
     */
    private int getPhoneSameNumberInAllLayouts(String phone) {
        int number = 0;
        for (CampSignUpLayout layout : mSignUpLayoutQueue.getContentList()) {
            // Blocks with an empty phone are skipped, so an empty phone never counts as a match.
            if (TextUtils.isEmpty(layout.getPhone())) {
                continue;
            }
            if (phone.equals(layout.getPhone())) {
                ++number;
            }
        }
        return number;
    }

    /**
     * 从存储队列中获取数据，并封装为 RequestCheckVerifyCodes
     */
    private RequestCheckVerifyCodes getRequestCheckVerifyCodes() {
        RequestCheckVerifyCodes check = new RequestCheckVerifyCodes();
        // Builds one mobile and code pair per block, in queue order, under this verification type.
        check.setVerType("userSignCommunity");
        List<RequestCheckVerifyCodes.VerifyCodeModel> list = new ArrayList<>();
        for (CampSignUpLayout layout : mSignUpLayoutQueue.getContentList()) {
            RequestCheckVerifyCodes.VerifyCodeModel model = new RequestCheckVerifyCodes.VerifyCodeModel();
            model.mobile = layout.getSignUpInfoBean().phone;
            model.smsCode = layout.getSignUpInfoBean().verifyCode;
            list.add(model);
        }
        check.setVerificationCodes(list);
        return check;
    }

    /**
     * Pairs each block with a stored index, in insertion order. delete and notifyContent keep each
     * index equal to its list position, as long as add is given the current size.
     */
    public static class SignUpLayoutStoreBeanQueue {

        private List<SignUpLayoutStoreBean> list;

        public SignUpLayoutStoreBeanQueue() {
            list = new ArrayList<>();
        }

        public List<CampSignUpLayout> getContentList() {
            // Builds a new list on each call, so each get call copies the whole queue, and changes
            // to the returned list leave the queue as it was.
            List<CampSignUpLayout> compareList = new ArrayList<>();
            for (SignUpLayoutStoreBean bean : list) {
                compareList.add(bean.campSignUpLayout);
            }
            return compareList;
        }

        public int size() {
            return list.size();
        }

        /**
         * Index here is the position in the queue, which is also the stored index used by delete.
         */
        public CampSignUpLayout get(int index) {
            return getContentList().get(index);
        }

        public void add(CampSignUpLayout campSignUpLayout, int index) {
            SignUpLayoutStoreBean bean = new SignUpLayoutStoreBean();
            bean.index = index;
            bean.campSignUpLayout = campSignUpLayout;
            list.add(bean);
        }

        /**
         * Deletes by the stored index; an index that is not in the queue leaves it unchanged.
         */
        public void delete(int index) {
            // 遍历找到出来
            int indexInComparator = -1;
            // Linear search for the first entry carrying the requested index.
            for (int i = 0; i < list.size(); i ++) {
                int in = list.get(i).index;
                if (in == index) {
                    indexInComparator = i;
                    break;
                }
            }
            // 删除成功
            if (indexInComparator != -1) {
                list.remove(indexInComparator);
                // 删除后，通知更新队列中每个对象的 index 值
                notifyContent(index);
            }
        }

        // 删除后，通知更新队列中每个对象的 index 值
        private void notifyContent(int deletedIndex) {
            // Keeps the same entries in the same order, so only the decrement changes anything.
            // For example, deleting index 1 from 0, 1, 2, 3 leaves 0, 1, 2.
            List<SignUpLayoutStoreBean> newContent = new ArrayList<>();
            for (SignUpLayoutStoreBean bean : list) {
                // 满足条件的 index 减去 1
                if (bean.index > deletedIndex) {
                    bean.index--;
                }
                newContent.add(bean);
            }
            list.clear();
            list.addAll(newContent);
        }
    }

    /**
     * index is the position in the queue: set at creation, lowered by one when an earlier entry
     * is deleted.
     */
    public static class SignUpLayoutStoreBean {
        public int index;
        public CampSignUpLayout campSignUpLayout;
    }

    public static final String TAG = "CampSignUpActivity";

    /**
     * Caps the number of blocks; the add button hides at this count, and no queue position reaches
     * it.
     */
    private static final int MAX_SIGNUP_NUMBER = 4;

    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.ll_add)
    LinearLayout llAdd;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.scroll_view)
    ListenScrollView scrollView;

    private CampSignUpPresenter mCampSignUpPresenter;

    private String mCommunityId;

    private CommonDialog mCommonDialog;

    private CommonDialog mRepeatDialog;

    private SignUpLayoutStoreBeanQueue mSignUpLayoutQueue;

    /**
     * Set once the global-layout listener is attached to llContent.
     */
    private boolean mLayoutListenerAdded;
}
