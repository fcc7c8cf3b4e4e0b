/*
 * Base activity for screens with one or more presenters. onCreate is final and runs a fixed
 * sequence: set the layout, register with AppManager, bind ButterKnife views, then the subclass's
 * initView, bindPresenter and inCreate. Clicks bound through bindClick or bindDelayClick are
 * throttled by OnSingleClickListener, and their IDs are recorded so onPause can reset the
 * throttle. Presenters registered with addPresenters are destroyed in onDestroy, and errors go to
 * the StateLayout set by bindStateLayout.
 */
package com.selnevia.frame.mvp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selnevia.frame.helper.AppManager;
import com.selnevia.frame.mvp.listener.OnSingleClickListener;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.toast.UIBindToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目的FrameActivity基类
 */

public abstract class BaseActivity extends FragmentActivity implements IView, View.OnClickListener {

    /**
     * 有防连续点击限制的控件id
     */
    private ArrayList<Integer> longClickIDs;
    /**
     * butterknife
     */
    private Unbinder mUnBinder;

    /**
     * 状态布局
     */
    private StateLayout mStateLayout;
    /**
     * Presenters whose models are destroyed with this activity; the list is created on the first
     * addPresenters call.
     */
    private List<BasePresenter> mPresenters;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife binds, since binding looks up views in it.
        setContentView(getRootViewID());

        AppManager.getAppManager().addActivity(this);


        ButterKnife.setDebug(true);
        mUnBinder = ButterKnife.bind(this);
        // 初始化View
        initView();
        // Views are ready before presenters are bound, and inCreate runs last with both in place.
        bindPresenter();

        inCreate(savedInstanceState);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // 重置按钮的点击限制
        resetAllLongClickLimit();
        UIBindToast.instance(getAct()).cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mUnBinder.unbind();
        mUnBinder = null;
        // Each presenter destroys its model here, and the list is then cleared.
        destroyPresenter();
    }

    public void addPresenters(BasePresenter presenter) {
        if (mPresenters == null) {
            mPresenters = new ArrayList<>();
        }
        mPresenters.add(presenter);
    }

    private void destroyPresenter() {
        if (mPresenters != null) {
            for (BasePresenter mPresenter : mPresenters) {
                mPresenter.destroy();
            }
        }
        mPresenters = null;
    }

    /**
     * 对findViewById的封装，可有效剪切return部分的间距
     *
     * @param id ID
     * @param <V> View
     * @return 任何类型
     */
    public <V extends View> V get(@IdRes int id) {
        return findViewById(id);
    }

    /**
     * 绑定控件的点击监听
     *
     * @param res 控件ID
     */
    public void bindClick(@IdRes int... res) {
        // IDs are recorded before binding so onPause can reset them, and each view gets its own
        // throttle with the default limit.
        addBindClickResIds(res);
        for (int re : res) {
            get(re).setOnClickListener(new OnSingleClickListener(this));
        }
    }

    /**
     * These listeners are not throttled or tracked, so onPause leaves them alone.
     */
    public void bindNormalClick(@IdRes int... res) {
        for (int re : res) {
            get(re).setOnClickListener(this);
        }
    }

    /**
     * 绑定控件的点击监听，自定义防止连续点击的间隔时间
     *
     * @param res 控件ID
     */
    public void bindDelayClick(long delayMillis, @IdRes int... res) {
        addBindClickResIds(res);
        for (int re : res) {
            get(re).setOnClickListener(new OnSingleClickListener(this, delayMillis));
        }
    }

    /**
     * 重置全部按钮的点击限制
     */
    private void resetAllLongClickLimit() {
        if (longClickIDs != null) {
            // The reset listener uses the default 1000 ms limit, so IDs bound by bindDelayClick
            // lose their custom delay after a pause; IDs whose view no longer exists are skipped.
            for (int re : longClickIDs) {
                if (get(re) != null) {
                    get(re).setOnClickListener(new OnSingleClickListener(this));
                }
            }
        }
    }

    /**
     * 添加控件ID点击
     *
     * @param res 资源ID
     */
    private void addBindClickResIds(@IdRes int... res) {
        if (longClickIDs == null) {
            longClickIDs = new ArrayList<>();
        }

        if (res == null) {
            return;
        }
        // Each ID is stored once, so binding the same ID twice still resets it only once.
        for (int re : res) {
            // 已经添加过这个资源
            boolean isContain = false;
            for (int longClickID : longClickIDs) {
                if (re == longClickID) {
                    isContain = true;
                }
            }
            if (!isContain) {
                longClickIDs.add(re);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 绑定状态布局
     *
     * @param stateLayout 状态布局
     */
    public void bindStateLayout(StateLayout stateLayout) {
        mStateLayout = stateLayout;
    }

    public BaseActivity() {
    }


    public abstract void inCreate(Bundle savedInstanceState);

    @Override
    public StateLayout getStateLayout() {
        return mStateLayout;
    }

    @Override
    public FragmentActivity getAct() {
        return this;
    }

    @Override
    public void onError(Throwable throwable) {
        // Without a state layout the error is ignored; otherwise it is logged and the layout picks
        // a view for the exception.
        if (mStateLayout == null) {
            return;
        }
        LogUtil.logLimit(throwable.getMessage() + ", " + throwable.toString());
        mStateLayout.showLayoutByException(throwable);
    }

    // 获取Activity的的Intent内容
    public final boolean getIntentData(String intentParam, boolean defaultBoolean) {
        // An empty or null key throws, and a missing intent or missing extras give the default.
        if (TextUtils.isEmpty(intentParam)) {
            throw new NullPointerException("tag must not be null!");
        }
        return getIntent() == null || getIntent().getExtras() == null ? defaultBoolean :
                getIntent().getExtras().getBoolean(intentParam, defaultBoolean);
    }

    // 获取Activity的的Intent内容
    public final String getIntentData(String intentParam, String defaultBoolean) {
        if (TextUtils.isEmpty(intentParam)) {
            throw new NullPointerException("tag must not be null!");
        }
        return getIntent() == null || getIntent().getExtras() == null ? defaultBoolean :
                getIntent().getExtras().getString(intentParam, defaultBoolean);
    }

    // 获取Activity的的Intent内容
    public final int getIntentData(String intentParam, int defaultBoolean) {
        if (TextUtils.isEmpty(intentParam)) {
            throw new NullPointerException("tag must not be null!");
        }
        return getIntent() == null || getIntent().getExtras() == null ? defaultBoolean :
                getIntent().getExtras().getInt(intentParam, defaultBoolean);
    }

    /**
     * After a restore, the fragment of this type that the fragment manager brought back, so a
     * screen reuses it instead of adding a second one; null when there is none.
     */
    protected final <F extends Fragment> F findRestoredFragment(Class<F> type) {
        // Fragments are checked in the manager's list order and subclasses match too, so if two
        // fragments match, the first one listed wins.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The first of these fragments that is not null and not hidden, or null. */
    protected static Fragment findShownFragment(Fragment... fragments) {
        for (Fragment fragment : fragments) {
            // For example, given a hidden home fragment and a shown list fragment, the list
            // fragment is returned; null entries are skipped.
            if (fragment != null && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
