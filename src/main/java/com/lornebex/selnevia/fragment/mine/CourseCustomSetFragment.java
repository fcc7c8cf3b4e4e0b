/*
 * Collects a custom-course request form, validates it field by field and hands the built request
 * to the presenter for submission. initView wires the click targets, fills the four push-frequency
 * rows from tipList, selects the first row and prepares the success dialog. onClick then drives
 * row selection, the date picker and submit. The chosen start date lives only as text in
 * tvStartTime, and both the picker's initial date and the submitted beginTime are parsed back out
 * of that text. When loadData receives a BaseResponse it shows the success dialog, whose button
 * refreshes the history screen through the host activity, clears the form and scrolls to the top.
 */
package com.lornebex.selnevia.fragment.mine;

import android.app.DatePickerDialog;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.selnevia.frame.data.net.request.RequestCourseCustomSet;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.InputFilters;
import com.selnevia.frame.mvp.view.BaseFragment;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.util.inputfilter.EmojiFilter;
import com.selnevia.frame.util.inputfilter.MaxTextLengthFilter;
import com.selnevia.frame.widget.dialog.CommonDialog;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.mine.CourseCustomSetActivity;
import com.lornebex.selnevia.presenter.mine.CourseCustomSetPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CourseCustomSetFragment extends BaseFragment {


    @BindView(R.id.state_layout_course_custom_set)
    StateLayout stateLayout;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_book_name)
    EditText etBookName;
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.et_grade_class)
    EditText etGradeClass;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    @BindView(R.id.iv_check_1)
    ImageView ivCheck_1;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.iv_check_2)
    ImageView ivCheck_2;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.iv_check_3)
    ImageView ivCheck_3;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.iv_check_4)
    ImageView ivCheck_4;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.et_remarks)
    EditText etRemarks;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;


    /**
     * Created once in initView and shown from loadData, which calls show on it with no null check,
     * so initView must run before any result arrives.
     */
    private CommonDialog mSubmitDialog;

    private CourseCustomSetPresenter mCourseCustomSetPresenter;

    /**
     * The four check icons in row order, so index i here is the same i passed to chooseItem and
     * stored in mChoosePosition.
     */
    private List<ImageView> checkIVs;
    /**
     * Selected frequency row, 0 to 3 as set by chooseItem; getDays maps it to the pushRate sent on
     * submit.
     */
    private int mChoosePosition;

    /**
     * Kept so showDatePickerDialog can skip opening a second picker while one is already showing.
     */
    private DatePickerDialog pickerDialog;

    /**
     * Labels for the four frequency rows; their order must match getDays, which turns index 3 into
     * pushRate 0.
     */
    private String[] tipList = {"每日推送", "每两日推送", "每三日推送", "每天两次推送"};


    /**
     * Dismisses the success dialog only if it is still on screen when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubmitDialog != null && mSubmitDialog.isShowing()) {
            mSubmitDialog.dismiss();
            mSubmitDialog = null;
        }
    }

    /**
     * Any BaseResponse result opens the success dialog whatever its contents; other result types
     * are ignored here.
     */
    @Override
    public <T> void loadData(T result) {
        if (result instanceof BaseResponse) {
            mSubmitDialog.show(getFragmentManager());
        }
    }

    @Override
    public void initView() {
        bindStateLayout(stateLayout);
        // Retry only switches back to the form layout and issues no request.
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                stateLayout.showDataLayout();
            }
        });

        // These are the clicks onClick handles: the start-date row, the four frequency rows and
        // the submit button.
        bindClick(R.id.rl_start_time, R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.tv_commit);
        checkIVs = new ArrayList<>();
        checkIVs.add(ivCheck_1);
        checkIVs.add(ivCheck_2);
        checkIVs.add(ivCheck_3);
        checkIVs.add(ivCheck_4);

        tv_1.setText(tipList[0]);
        tv_2.setText(tipList[1]);
        tv_3.setText(tipList[2]);
        tv_4.setText(tipList[3]);

        // Starts with the first frequency row selected, so mChoosePosition holds 0 to 3 before any
        // submit.
        chooseItem(0);

        mSubmitDialog = new CommonDialog();
        mSubmitDialog.setTip("提交成功，请等待管理员审核");
        mSubmitDialog.setShowButtonType(2);
        mSubmitDialog.setBtn("", "确定");
        // The cast requires the host activity to be a CourseCustomSetActivity; after refreshing
        // the history list it clears the form, then scrolls and dismisses.
        mSubmitDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(int btnType) {
                ((CourseCustomSetActivity) getAct()).refreshCourseSetHistoryFragment();
                resetInputContent();
                // The scroll is posted to the main looper, so it runs after this click handler and
                // the text resets have finished rather than in the middle of them.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        getAct().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, 0);
                            }
                        });
                    }
                });
                mSubmitDialog.dismiss();
            }
        });

        // Each text field drops emoji and caps its length, 50 characters for the short fields and
        // 300 for remarks, passing the length filter the message for that field.
        etPhone.setFilters(new InputFilter[]{new EmojiFilter(), new MaxTextLengthFilter(getAct(), 50, "手机最多输入50个字符")});
        etBookName.setFilters(new InputFilter[]{new EmojiFilter(), new MaxTextLengthFilter(getAct(), 50, "书名最多输入50个字符")});
        etSchool.setFilters(new InputFilter[]{new EmojiFilter(), new MaxTextLengthFilter(getAct(), 50, "学校最多输入50个字符")});
        etGradeClass.setFilters(new InputFilter[]{new EmojiFilter(), new MaxTextLengthFilter(getAct(), 50, "年级最多输入50个字符")});
        etRemarks.setFilters(new InputFilter[]{new EmojiFilter(), new MaxTextLengthFilter(getAct(), 300, "备注最多输入300个字符")});

    }

    /**
     * Records the row and enables only that row's check icon, disabling the other three; for
     * example chooseItem(2) leaves only ivCheck_3 enabled.
     */
    private void chooseItem(int position) {
        mChoosePosition = position;
        for (int i = 0; i < checkIVs.size(); i++) {
            checkIVs.get(i).setEnabled(position == i);
        }
    }

    /**
     * Empties every input, including the start-date text, and returns the frequency to the first
     * row, the same state initView leaves.
     */
    private void resetInputContent() {
        etPhone.setText("");
        etBookName.setText("");
        etSchool.setText("");
        etGradeClass.setText("");
        etRemarks.setText("");
        tvStartTime.setText("");

        chooseItem(0);
    }

    @Override
    public void bindPresenter() {
        mCourseCustomSetPresenter = new CourseCustomSetPresenter(this);
        addPresenters(mCourseCustomSetPresenter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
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
            case R.id.rl_start_time:
                showDatePickerDialog();
                break;
            case R.id.tv_commit:
                // Fields are checked top to bottom; the first empty or rejected one shows a toast
                // or takes focus and returns before any request is sent, so only a complete form
                // reaches the presenter.
                RequestCourseCustomSet customSet = new RequestCourseCustomSet();

                String phone = etPhone.getText().toString().trim();
                LogUtil.logLimit("phone: " + phone);
                if (TextUtils.isEmpty(phone)) {
                    mCourseCustomSetPresenter.showToast("请输入手机号");
                    etPhone.requestFocus();
                    return;
                }
                // A true result from the phone filter means the number was rejected, so submit
                // stops with focus on the phone field.
                if (FilterManger.instance().filter(new InputFilters().phoneFilter(phone))) {
                    etPhone.requestFocus();
                    return;
                }
                customSet.phoneNo = phone;

                String bookname = etBookName.getText().toString().trim();
                LogUtil.logLimit("bookname: " + bookname);
                if (TextUtils.isEmpty(bookname)) {
                    mCourseCustomSetPresenter.showToast("请输入书名");
                    etBookName.requestFocus();
                    return;
                }
                customSet.bookName = bookname;

                String school = etSchool.getText().toString().trim();
                LogUtil.logLimit("school: " + school);
                if (TextUtils.isEmpty(school)) {
                    mCourseCustomSetPresenter.showToast("请输入学校");
                    etSchool.requestFocus();
                    return;
                }
                customSet.schoolName = school;

                String gradeclass = etGradeClass.getText().toString().trim();
                LogUtil.logLimit("gradeclass: " + gradeclass);
                if (TextUtils.isEmpty(gradeclass)) {
                    mCourseCustomSetPresenter.showToast("请输入年级");
                    etGradeClass.requestFocus();
                    return;
                }
                customSet.gradeName = gradeclass;

                String begintime = tvStartTime.getText().toString().trim();
                LogUtil.logLimit("begintime: " + begintime);
                if (TextUtils.isEmpty(begintime)) {
                    mCourseCustomSetPresenter.showToast("请选择开始时间");
                    tvStartTime.requestFocus();
                    return;
                }

                if (mChoosePosition == -1) {
                    mCourseCustomSetPresenter.showToast("请选择推送频率");
                    return;
                }
                // pushRate is 1, 2 or 3 for rows 0 to 2; row 3 sends pushRate 0 and is the only
                // case that sets everyDayPushRate to 2.
                customSet.pushRate = getDays();
                if (getDays() == 0) {
                    customSet.everyDayPushRate = 2;
                } else {
                    customSet.everyDayPushRate = 0;
                }

                // beginTime is rebuilt from the tvStartTime text checked above rather than kept
                // from the picker callback.
                customSet.beginTime = getTime();

                // Remarks are not validated and may be sent as an empty string.
                customSet.description = etRemarks.getText().toString().trim();
                mCourseCustomSetPresenter.addCommunityApply(customSet);

                break;
        }
    }

    /**
     * Maps the selected row to the pushRate value; -1 comes back only for a position outside 0 to
     * 3.
     */
    private int getDays() {
        if (mChoosePosition == 0) {
            return 1;
        } else if (mChoosePosition == 1) {
            return 2;
        } else if (mChoosePosition == 2) {
            return 3;
        } else if (mChoosePosition == 3) {
            return 0;
        } else {
            return -1;
        }

    }

    /**
     * Opens at the date already shown in tvStartTime, or today if none; back and outside touches
     * don't close it, and setMinDate after show blocks days before the current moment.
     */
    private void showDatePickerDialog() {
        if (pickerDialog != null && pickerDialog.isShowing()) {
            return;
        }
        pickerDialog = new DatePickerDialog(getAct(), onDateSetListener, getEndTimePickerDate()[0], getEndTimePickerDate()[1], getEndTimePickerDate()[2]);
        pickerDialog.setCanceledOnTouchOutside(false);
        pickerDialog.setCancelable(false);
        pickerDialog.show();
        pickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
    }

    /**
     * Today's date as {year, zero-based month, day}, the layout DatePickerDialog and Calendar.set
     * expect.
     */
    private int[] getCurPickerDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        int[] today = new int[3];
        today[0] = calendar.get(Calendar.YEAR);
        today[1] = calendar.get(Calendar.MONTH);
        today[2] = calendar.get(Calendar.DAY_OF_MONTH);
        return today;
    }

    /**
     * Parses tvStartTime's yyyy.MM.dd text into {year, zero-based month, day}, so a month part of
     * 03 becomes 2; empty text, or text that doesn't split into exactly three parts, falls back to
     * today.
     */
    private int[] getEndTimePickerDate() {
        String time = tvStartTime.getText().toString();
        if (!TextUtils.isEmpty(time)) {
            String[] split = time.split("\\.");
            if (split.length == 3) {
                int[] today = new int[3];
                today[0] = Integer.parseInt(split[0]);
                today[1] = Integer.parseInt(split[1]) - 1;
                today[2] = Integer.parseInt(split[2]);
                return today;
            }
        }
        return getCurPickerDate();
    }

    /**
     * Formats the picked date as yyyy.MM.dd, the exact shape getEndTimePickerDate splits on dots,
     * so this pattern and that parser must change together.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, dayOfMonth);
            tvStartTime.setText(new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(calendar.getTimeInMillis()));
        }
    };

    /**
     * Epoch millis for the chosen day; Calendar.set replaces only year, month and day, so hour,
     * minute and second keep the values of the moment getTime runs.
     */
    private long getTime() {
        Calendar calendar = Calendar.getInstance();
        int[] endTime = getEndTimePickerDate();
        calendar.set(endTime[0], endTime[1], endTime[2]);
        return calendar.getTimeInMillis();
    }

    @Override
    public int getRootViewID() {
        return R.layout.fragment_course_custom_set;
    }

    @Override
    public void inCreate() {
    }
}
