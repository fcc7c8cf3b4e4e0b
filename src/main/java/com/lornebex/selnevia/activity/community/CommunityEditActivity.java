/*
 * Edits one community's settings by loading a CommunityEditBean through CommunityEditPresenter,
 * letting each click change that bean, and saving a request built from it. inCreate reads the ids
 * and starts the load, so bindPresenter must run before it. loadData tells the load answer from
 * the save answer by type, and onError uses isSaving to keep the form after a failed save. Every
 * option setter writes the bean and then calls notifyChecks, which redraws all check icons from
 * the bean alone. The start date and a newly picked cover are kept outside the bean, in
 * mPushBeginTime and mCoverPath, until save reads them.
 */
package com.lornebex.selnevia.activity.community;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.miratia.imgselector.AlbumSelector;
import com.miratia.imgselector.ImageSelector;
import com.miratia.imgselector.SelectorCallBack;
import com.selnevia.frame.data.bean.CommunityBookSimpleBean;
import com.selnevia.frame.data.bean.CommunityEditBean;
import com.selnevia.frame.data.net.request.RequestCommunityEditInfo;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.data.net.response.ResponseCommunityEditInfo;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.eventbus.EventBusManger;
import com.selnevia.frame.widget.dialog.TimePickerDialog;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.selnevia.frame.widget.toast.UIBindToast;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.dialog.CommunityBookSetDialog;
import com.lornebex.selnevia.presenter.community.CommunityEditPresenter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A teacher's settings for one community (COMMUNITY_TYPE 1) or camp (2): cover, book, push start
 * date, question type, push rate, push on or off and the answer window. The settings are loaded
 * by COMMUNITY_BOOK_ID (the community-book relation id) and saved under COMMUNITY_ID; a new cover
 * is uploaded first. After a save the managed lists reload (event 503) and the screen closes.
 */
public class CommunityEditActivity extends BaseActivity {

    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.ll_book_set)
    LinearLayout llBookSet;
    @BindView(R.id.tv_book_set)
    TextView tvBookSet;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_answer_time_start)
    TextView tvAnswerTimeStart;
    @BindView(R.id.tv_answer_time_end)
    TextView tvAnswerTimeEnd;
    @BindView(R.id.riv_camp_cover)
    ImageView ivCampCoverSet;
    /**
     * One check icon per question type; notifyChecks enables only the icon whose constant matches
     * pushQuestionType, so an unknown value leaves all three off.
     */
    @BindView(R.id.iv_check_1)
    ImageView icCheck_QuestionType_1;
    @BindView(R.id.iv_check_2)
    ImageView icCheck_QuestionType_2;
    @BindView(R.id.iv_check_3)
    ImageView icCheck_QuestionType_3;
    /**
     * getPushRatePosition always returns 1 to 4, so exactly one of these four is enabled.
     */
    @BindView(R.id.iv_check_push_rate_1)
    ImageView icCheck_PushRate_1;
    @BindView(R.id.iv_check_push_rate_2)
    ImageView icCheck_PushRate_2;
    @BindView(R.id.iv_check_push_rate_3)
    ImageView icCheck_PushRate_3;
    @BindView(R.id.iv_check_push_rate_4)
    ImageView icCheck_PushRate_4;
    /**
     * On and off; a pushStartOrStop matching neither constant leaves both off.
     */
    @BindView(R.id.iv_check_push_control_1)
    ImageView icCheck_PushControl_1;
    @BindView(R.id.iv_check_push_control_2)
    ImageView icCheck_PushControl_2;
    @BindView(R.id.ll_answer_time_set)
    LinearLayout llAnswerTimeSet;
    /**
     * Answer window options, one of which is always enabled because the choice is a single
     * boolean.
     */
    @BindView(R.id.iv_check_answer_time_1)
    ImageView icCheck_AnswerTime_1;
    @BindView(R.id.iv_check_answer_time_2)
    ImageView icCheck_AnswerTime_2;

    private CommunityEditPresenter mCommunityEditPresenter;
    private ImageSelector mImageSelector;

    /**
     * Sent with the save and given to the book dialog, which lists this community's books.
     */
    private String mCommunityId;
    /**
     * Used both to load the settings and in the save request.
     */
    private String mComBookRelId;
    /**
     * Only picks the title; a missing extra defaults to 1, the community title.
     */
    private int mCommunityType;

    /**
     * The loaded settings. The choices on screen are written straight into it, and the save
     * request is built from it.
     */
    private CommunityEditBean mEditBean;
    /**
     * Push start in milliseconds, shown as "yyyy.MM.dd"; 0 when not set.
     */
    private long mPushBeginTime;
    /**
     * Local path of a newly picked cover; empty keeps the loaded coverUrl.
     */
    private String mCoverPath;
    /**
     * True from the save click until its answer, so a failure is told apart from a failed load.
     */
    private boolean isSaving = false;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        mCommunityId = getIntentData("COMMUNITY_ID", "");
        mComBookRelId = getIntentData("COMMUNITY_BOOK_ID", "");
        mCommunityType = getIntentData("COMMUNITY_TYPE", 1);
        ((TextView) get(R.id.tv_title)).setText(mCommunityType == 2 ? "营地编辑" : "社群编辑");
        // onActivityResult hands the cover picker's result to it.
        mImageSelector = new ImageSelector();
        initData();
    }

    private void initData() {
        stateLayout.showLoadingLayout();
        // Loads by the relation id; the answer arrives in loadData or, on failure, in onError
        // while isSaving is still false.
        mCommunityEditPresenter.getCommunityEditInfo(mComBookRelId);
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        bindStateLayout(stateLayout);
        // Retry reloads from scratch, replacing mEditBean when the load succeeds.
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                initData();
            }
        });
        // All these views share one listener and are told apart in onClick.
        bindClick(R.id.iv_title_back, R.id.tv_submit, R.id.riv_camp_cover, R.id.ll_book_set, R.id.tv_start_time,
                R.id.ll_question_type_1, R.id.ll_question_type_2, R.id.ll_question_type_3,
                R.id.ll_push_rate_1, R.id.ll_push_rate_2, R.id.ll_push_rate_3, R.id.ll_push_rate_4,
                R.id.ll_push_control_1, R.id.ll_push_control_2,
                R.id.ll_answer_time_1, R.id.ll_answer_time_2, R.id.tv_answer_time_start, R.id.tv_answer_time_end);
    }

    @Override
    public void bindPresenter() {
        // inCreate's initData uses this presenter, so it has to exist by then.
        mCommunityEditPresenter = new CommunityEditPresenter(this);
        addPresenters(mCommunityEditPresenter);
    }

    @Override
    public <T> void loadData(T data) {
        // ResponseCommunityEditInfo is itself a BaseResponse, so it is tested first.
        if (data instanceof ResponseCommunityEditInfo) {
            // A load replaces the whole bean, so any choices made on screen before it are dropped.
            mEditBean = ((ResponseCommunityEditInfo) data).data;
            // Copied out so the date picker changes only this field; save sends this value, not
            // the bean's.
            mPushBeginTime = mEditBean.getPushBeginTime();
            // Clears any earlier pick, so a save right after loading keeps the loaded coverUrl.
            mCoverPath = "";
            showEditInfo();
            stateLayout.showDataLayout();
        } else if (data instanceof BaseResponse) {
            // The save went through.
            isSaving = false;
            UIBindToast.instance(getAct()).showToast("保存成功");
            // Tells the managed community lists to reload before this screen closes.
            EventBusManger.refreshManagedCommunity();
            finish();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (isSaving) {
            // A failed save keeps the form as it is. The model's own failures ("图片上传失败",
            // "提交失败") are plain Exceptions; any other error is shown as "提交失败".
            isSaving = false;
            stateLayout.showDataLayout();
            // The exact class test means a subclass such as IOException still shows "提交失败", while
            // a plain Exception shows its own message.
            UIBindToast.instance(getAct()).showToast(throwable.getClass() == Exception.class ? throwable.getMessage() : "提交失败");
            return;
        }
        // Load failures are left to the base activity.
        super.onError(throwable);
    }

    private void showEditInfo() {
        // The error drawable stands in when the cover address can't be loaded.
        Glide.with(getAct())
                .load(mEditBean.coverUrl)
                .apply(new RequestOptions().error(R.drawable.ic_camp_list_empty_icon))
                .into(ivCampCoverSet);
        tvBookSet.setText(mEditBean.bookName);
        showStartTime();
        showAnswerTime();
        notifyChecks();
    }

    private void showStartTime() {
        // The display drops the time of day, but mPushBeginTime keeps it, and save sends it.
        tvStartTime.setText(mPushBeginTime > 0 ? new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(mPushBeginTime) : "");
    }

    private void showAnswerTime() {
        tvAnswerTimeStart.setText(mEditBean.answerBeginTime);
        tvAnswerTimeEnd.setText(mEditBean.answerEndTime);
    }

    /**
     * Marks the chosen option of each group (enabled = chosen) and shows the answer window's
     * times only for "set times".
     */
    private void notifyChecks() {
        icCheck_QuestionType_1.setEnabled(mEditBean.pushQuestionType == CommunityEditBean.QU_TYPE_OBJECT);
        icCheck_QuestionType_2.setEnabled(mEditBean.pushQuestionType == CommunityEditBean.QU_TYPE_SUBJECT);
        icCheck_QuestionType_3.setEnabled(mEditBean.pushQuestionType == CommunityEditBean.QU_TYPE_SUBJECT_AND_OBJECT);

        int pushRatePosition = getPushRatePosition();
        icCheck_PushRate_1.setEnabled(pushRatePosition == 1);
        icCheck_PushRate_2.setEnabled(pushRatePosition == 2);
        icCheck_PushRate_3.setEnabled(pushRatePosition == 3);
        icCheck_PushRate_4.setEnabled(pushRatePosition == 4);

        icCheck_PushControl_1.setEnabled(mEditBean.pushStartOrStop == CommunityEditBean.PUSH_START);
        icCheck_PushControl_2.setEnabled(mEditBean.pushStartOrStop == CommunityEditBean.PUSH_STOP);

        // Any status other than CERTAIN_TIMES counts as the first option and hides the time row.
        boolean certainTimes = mEditBean.answerQuestionStatus == CommunityEditBean.ANSWER_TIME_CERTAIN_TIMES;
        icCheck_AnswerTime_1.setEnabled(!certainTimes);
        icCheck_AnswerTime_2.setEnabled(certainTimes);
        llAnswerTimeSet.setVisibility(certainTimes ? View.VISIBLE : View.GONE);
    }

    /**
     * Options 1-4: one lesson a day, two lessons a day, one every two days, one every three days.
     * Two a day is stored as everyDayPushRate 2 with a daily pushRate.
     */
    private int getPushRatePosition() {
        // Checked before pushRate, because two a day is stored as DAYS_ONE with TWO_TIMES;
        // DAYS_TWO gives 3, DAYS_THREE gives 4, and any other pushRate falls to 1.
        if (mEditBean.everyDayPushRate == CommunityEditBean.PUSH_RATE_DAY_TWO_TIMES) {
            return 2;
        }
        switch (mEditBean.pushRate) {
            case CommunityEditBean.PUSH_RATE_DAYS_TWO:
                return 3;
            case CommunityEditBean.PUSH_RATE_DAYS_THREE:
                return 4;
            default:
                return 1;
        }
    }

    /**
     * Both fields are set together, so every click stores a pair that maps back to one of the four
     * options.
     */
    private void setPushRate(int pushRate, int everyDayPushRate) {
        mEditBean.pushRate = pushRate;
        mEditBean.everyDayPushRate = everyDayPushRate;
        notifyChecks();
    }

    private void setQuestionType(int type) {
        // Only the bean changes here; nothing is sent until the submit click.
        mEditBean.pushQuestionType = type;
        notifyChecks();
    }

    private void setPushStartOrStop(int pushStartOrStop) {
        mEditBean.pushStartOrStop = pushStartOrStop;
        notifyChecks();
    }

    private void setAnswerQuestionStatus(int status) {
        mEditBean.answerQuestionStatus = status;
        notifyChecks();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Handled before the null check, so back works while loading or after a failed load.
        if (v.getId() == R.id.iv_title_back) {
            finish();
            return;
        }
        // Nothing can be edited before the settings have loaded.
        if (mEditBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_submit:
                // Nothing blocks a second tap while a save is running.
                save();
                break;
            case R.id.riv_camp_cover:
                selectCover();
                break;
            case R.id.ll_book_set:
                // Once pushing has begun, the book and the start date stay as they are.
                if (mEditBean.notEdit()) {
                    mCommunityEditPresenter.showToast("课程已开始推送，不能修改书目");
                } else {
                    showBookSetDialog();
                }
                break;
            case R.id.tv_start_time:
                if (mEditBean.notEdit()) {
                    mCommunityEditPresenter.showToast("课程已开始推送，不能修改开始时间");
                } else {
                    showDatePickerDialog();
                }
                break;
            case R.id.ll_question_type_1:
                setQuestionType(CommunityEditBean.QU_TYPE_OBJECT);
                break;
            case R.id.ll_question_type_2:
                setQuestionType(CommunityEditBean.QU_TYPE_SUBJECT);
                break;
            case R.id.ll_question_type_3:
                setQuestionType(CommunityEditBean.QU_TYPE_SUBJECT_AND_OBJECT);
                break;
            case R.id.ll_push_rate_1:
                // Options 1, 3 and 4 reset everyDayPushRate to the default, so leaving two a day
                // can't keep its daily count.
                setPushRate(CommunityEditBean.PUSH_RATE_DAYS_ONE, CommunityEditBean.PUSH_RATE_DAY_DEFAULT);
                break;
            case R.id.ll_push_rate_2:
                setPushRate(CommunityEditBean.PUSH_RATE_DAYS_ONE, CommunityEditBean.PUSH_RATE_DAY_TWO_TIMES);
                break;
            case R.id.ll_push_rate_3:
                setPushRate(CommunityEditBean.PUSH_RATE_DAYS_TWO, CommunityEditBean.PUSH_RATE_DAY_DEFAULT);
                break;
            case R.id.ll_push_rate_4:
                setPushRate(CommunityEditBean.PUSH_RATE_DAYS_THREE, CommunityEditBean.PUSH_RATE_DAY_DEFAULT);
                break;
            case R.id.ll_push_control_1:
                setPushStartOrStop(CommunityEditBean.PUSH_START);
                break;
            case R.id.ll_push_control_2:
                setPushStartOrStop(CommunityEditBean.PUSH_STOP);
                break;
            case R.id.ll_answer_time_1:
                setAnswerQuestionStatus(CommunityEditBean.ANSWER_TIME_DAY);
                break;
            case R.id.ll_answer_time_2:
                setAnswerQuestionStatus(CommunityEditBean.ANSWER_TIME_CERTAIN_TIMES);
                break;
            case R.id.tv_answer_time_start:
                // The same dialog serves both ends, told apart by the time type.
                showTimePickerDialog(TimePickerDialog.TIME_START);
                break;
            case R.id.tv_answer_time_end:
                showTimePickerDialog(TimePickerDialog.TIME_END);
                break;
            default:
                break;
        }
    }

    /**
     * Uploads a newly picked cover first, then PUTs the settings (both in the model).
     */
    private void save() {
        // Every value comes from the bean except the start time, which comes from mPushBeginTime,
        // and the two ids, which come from the intent; coverUrl is still the loaded address here.
        RequestCommunityEditInfo request = new RequestCommunityEditInfo(
                mEditBean.answerBeginTime,
                mEditBean.answerEndTime,
                mEditBean.answerQuestionStatus,
                mEditBean.bookId,
                mEditBean.communityName,
                mEditBean.coverUrl,
                mEditBean.everyDayPushRate,
                mCommunityId,
                mPushBeginTime,
                mEditBean.pushQuestionType,
                mEditBean.pushRate,
                mEditBean.pushStartOrStop,
                mComBookRelId);
        // Set before the call, so an error that arrives is treated as a failed save and not a
        // failed load.
        isSaving = true;
        // Turned on before showLoadingLayout so this loading view uses the transparent mode.
        stateLayout.enableTransparentLoadingView(true);
        stateLayout.showLoadingLayout();
        mCommunityEditPresenter.setCommunityEditInfo(request, mCoverPath);
    }

    private void selectCover() {
        // The pick comes back through onActivityResult, and only the first returned path is used.
        mImageSelector.bindSelector(1, new AlbumSelector(getAct(), 1, new SelectorCallBack() {
            @Override
            public void dataCallBack(Object object) {
                if (object instanceof SelectorCallBack.Data) {
                    List<String> pathList = ((SelectorCallBack.Data) object).getPathList();
                    if (pathList != null && !pathList.isEmpty()) {
                        // Only previewed here; the file is uploaded during save.
                        mCoverPath = pathList.get(0);
                        Glide.with(getAct()).load(mCoverPath).into(ivCampCoverSet);
                    }
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on, whatever its request code.
        mImageSelector.bindResult(requestCode, resultCode, data);
    }

    /**
     * The book list drops down just below the book row.
     */
    private void showBookSetDialog() {
        int[] location = new int[2];
        // location[1] is the row's top on screen, so a row at 300 px with a height of 120 px drops
        // the list from 420 px.
        llBookSet.getLocationOnScreen(location);
        CommunityBookSetDialog dialog = new CommunityBookSetDialog();
        dialog.setCommunityID(mCommunityId);
        dialog.setTopMargin(location[1] + llBookSet.getHeight());
        dialog.setCallback(new CommunityBookSetDialog.Callback() {
            @Override
            public void callback(CommunityBookSimpleBean bookBean) {
                // The chosen book goes straight into the bean and is sent with the next save.
                mEditBean.bookId = bookBean.id;
                mEditBean.bookName = bookBean.bookName;
                tvBookSet.setText(bookBean.bookName);
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Opens on the current start date, or today when none is set. Days before today can't be
     * picked, and the time of day is kept.
     */
    private void showDatePickerDialog() {
        final Calendar calendar = Calendar.getInstance();
        // When a start time is set the picker opens on its date; otherwise it opens on now.
        if (mPushBeginTime > 0) {
            calendar.setTimeInMillis(mPushBeginTime);
        }
        DatePickerDialog pickerDialog = new DatePickerDialog(getAct(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only the date changes; the hour, minute and second stay those of the loaded time
                // or of now.
                calendar.set(year, month, dayOfMonth);
                mPushBeginTime = calendar.getTimeInMillis();
                showStartTime();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        pickerDialog.show();
        // Set after show, with the lower limit taken from the current moment.
        pickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
    }

    /**
     * Whole hours, shown and saved as "H:00". The picker opens on the current hour and is given
     * the other end's hour.
     */
    private void showTimePickerDialog(final int timeType) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.setTimeType(timeType);
        if (timeType == TimePickerDialog.TIME_START) {
            // The picker gets its own hour first and the other end's second, so "9:00" to "18:00"
            // gives setHour(9, 18) here and setHour(18, 9) for the end.
            dialog.setHour(getHour(mEditBean.answerBeginTime), getHour(mEditBean.answerEndTime));
        } else {
            dialog.setHour(getHour(mEditBean.answerEndTime), getHour(mEditBean.answerBeginTime));
        }
        dialog.setCallback(new TimePickerDialog.Callback() {
            @Override
            public void callback(String time) {
                // timeType is the final parameter, so the callback writes the end the dialog was
                // opened for.
                if (timeType == TimePickerDialog.TIME_START) {
                    mEditBean.answerBeginTime = time;
                } else {
                    mEditBean.answerEndTime = time;
                }
                showAnswerTime();
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * The hour of an "H:00" time, or -1 (no preset hour) when it is empty or not a number.
     */
    private int getHour(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        try {
            // Takes the part before the first colon: "14:00" gives 14, a bare "9" gives 9, and
            // "abc" falls to the catch.
            return Integer.parseInt(time.split(":")[0].trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public int getRootViewID() {
        // The layout that holds every view bound above.
        return R.layout.activity_community_edit;
    }
}
