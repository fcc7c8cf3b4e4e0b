/*
 * Presenter for the points record screen. It passes paged point queries to its model: one for a
 * given date and one for history.
 */
package com.lornebex.selnevia.presenter.mine;

import com.selnevia.frame.data.net.response.ResponseIntegralList;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.model.mine.IntegralModel;

/**
 * 积分记录
 */
public class IntegralPresenter extends BasePresenter<IntegralModel> {
    /**
     * Public labels a caller can store in ResponseIntegral.type or pass as the date argument;
     * nothing in this class reads them.
     */
    public static final String TODAY = "today";
    public static final String HISTORY = "history";

    public IntegralPresenter(IView iView) {
        super(iView);
    }

    @Override
    public Class<IntegralModel> getModelClass() {
        return IntegralModel.class;
    }

    public void getPersonalInfo(String date, int pageNo, int total) {
        mModel.getPersonalInfo(date, pageNo, total);
    }

    public void getHistoryIntegralList(int pageNo, int total) {
        mModel.getHistoryIntegralList(pageNo, total);
    }

    /**
     * Plain holder that pairs a type label with a ResponseIntegralList and has no logic; both
     * fields start as null.
     */
    public static class ResponseIntegral {
        public String type;
        public ResponseIntegralList responseIntegralList;

    }
}
