/*
 * Presenter for the profile home screen: it loads personal info through the model and routes each
 * menu entry to its screen. Entries that need data pack it into a Bundle first. The personal info
 * bean travels as a Serializable under "PERSONAL_INFO" and the point total as an int under
 * "INTEGRAL", while the other entries open their screen with no extras.
 */
package com.lornebex.selnevia.presenter.mine;

import android.os.Bundle;

import com.selnevia.frame.data.bean.PersonalInfoBean;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.mine.CourseCustomSetActivity;
import com.lornebex.selnevia.activity.mine.MineBuyThingActivity;
import com.lornebex.selnevia.activity.mine.MineIntegralActivity;
import com.lornebex.selnevia.activity.mine.MineRankIndexActivity;
import com.lornebex.selnevia.activity.mine.MineVipActivity;
import com.lornebex.selnevia.activity.mine.NoteBookActivity;
import com.lornebex.selnevia.activity.mine.PersonalInfoActivity;
import com.lornebex.selnevia.activity.mine.SettingActivity;
import com.lornebex.selnevia.model.MineModel;

/**
 * 我的首页
 */
public class MinePresenter extends BasePresenter<MineModel> {
    public MinePresenter(IView iView) {
        super(iView);
    }

    @Override
    public Class<MineModel> getModelClass() {
        return MineModel.class;
    }

    public void getPersonalInfo() {
        mModel.getPersonalInfo();
    }

    /**
     * Returns silently on null, so no screen opens until a bean is available, and the receiving
     * screen can count on the extra being present.
     */
    public void transToPersonalInfoActivity(PersonalInfoBean personalInfoBean) {
        if (personalInfoBean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("PERSONAL_INFO", personalInfoBean);
        transToAct(PersonalInfoActivity.class, bundle);
    }

    public void transToMineRankIndexActivity() {
        transToAct(MineRankIndexActivity.class);
    }

    public void transToSettingActivity() {
        transToAct(SettingActivity.class);
    }

    /**
     * The points value is passed as given, with no range check here.
     */
    public void transToMineIntegralActivity(int integral) {
        Bundle bundle = new Bundle();
        bundle.putInt("INTEGRAL", integral);
        transToAct(MineIntegralActivity.class, bundle);
    }

    /**
     * Uses the same null guard and the same "PERSONAL_INFO" key as the personal info route, so the
     * membership screen receives the same bean.
     */
    public void transToMineVipActivity(PersonalInfoBean personalInfoBean) {
        if (personalInfoBean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("PERSONAL_INFO", personalInfoBean);
        transToAct(MineVipActivity.class, bundle);
    }

    public void transToMineBuyThingActivity() {
        transToAct(MineBuyThingActivity.class);
    }

    public void transToNoteBookActivity() {
        transToAct(NoteBookActivity.class);
    }

    public void transToCourseCustomSetActivity(){
        transToAct(CourseCustomSetActivity.class);
    }
}
