/*
 * Presenter for a book's checkpoint list. It loads the checkpoints and the user's membership info
 * through the model. It turns a chosen checkpoint into a CheckPointTransBean for the test guide
 * screen, and it also opens the book detail and membership screens.
 */
package com.lornebex.selnevia.presenter.selfstudy;

import android.os.Bundle;

import com.selnevia.frame.data.bean.CheckPointBean;
import com.selnevia.frame.data.bean.CheckPointTransBean;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.mine.MineVipActivity;
import com.lornebex.selnevia.activity.selfstudy.TestBookInfoActivity;
import com.lornebex.selnevia.activity.selfstudy.TestGuideActivity;
import com.lornebex.selnevia.model.CheckPointsModel;

/**
 * 测验点
 */
public class CheckPointsPresenter extends BasePresenter<CheckPointsModel> {

    public CheckPointsPresenter(IView iView) {
        super(iView);
    }

    @Override
    public Class<CheckPointsModel> getModelClass() {
        return CheckPointsModel.class;
    }

    /**
     * Only bookId varies; the other three arguments are always sent as 0.
     */
    public void getCheckPoints(String bookId) {
        mModel.getCheckPoints(bookId, 0, 0, 0);
    }

    public void getUserVipInfo() {
        mModel.getUserVipInfo();
    }

    /**
     * Copies the checkpoint's book, resource and index fields, plus the caller's book name,
     * challenge value and total, into one Serializable stored under "TRANS". isOverTime ends up in
     * challengeTimes. HAD_PASS is the inverse of isDoing(), so a checkpoint that is not in
     * progress counts as passed. checkPointBean must not be null, since its fields are read
     * directly.
     */
    public void transToTestGuideActivity(CheckPointBean checkPointBean, int isOverTime, String bookName, int totalPointCount) {
        Bundle bundle = new Bundle();
        CheckPointTransBean transBean = new CheckPointTransBean();
        transBean.bookId = checkPointBean.bookId;
        transBean.resourceId = checkPointBean.resourceContentsId;
        transBean.bookName = bookName;
        transBean.challengeTimes = isOverTime;
        transBean.currentPointIndex = checkPointBean.index;
        transBean.totalPoints = totalPointCount;
        bundle.putSerializable("TRANS", transBean);
        bundle.putBoolean("HAD_PASS", !checkPointBean.isDoing());
        transToAct(TestGuideActivity.class, bundle);
    }

    public void transToTestBookInfoActivity(String bookId) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", bookId);
        transToActForResult(TestBookInfoActivity.class, bundle);
    }

    public void transToMineVipActivity() {
        transToAct(MineVipActivity.class);
    }

}
