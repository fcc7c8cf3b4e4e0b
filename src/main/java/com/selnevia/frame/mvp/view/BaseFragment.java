/*
 * Base fragment that, in onCreateView, inflates the subclass's layout, binds ButterKnife views to
 * it and then runs initView, bindPresenter and inCreate in that order. It offers throttled click
 * binding through OnSingleClickListener and cancels its toast on pause. On destroy it unbinds
 * views and destroys presenters registered with addPresenters.
 */
package com.selnevia.frame.mvp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selnevia.frame.mvp.listener.OnSingleClickListener;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.toast.UIBindToast;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements IView, View.OnClickListener {

    private View mRootView;
    private StateLayout mStateLayout;
    private Unbinder mUnBinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getRootViewID(), container, false);

        ButterKnife.setDebug(true);
        // onCreateView can run again for the same fragment, for example after it returns from the
        // back stack, so the old binding is released before the new view is bound.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        mUnBinder = ButterKnife.bind(this, mRootView);

        initView();
        bindPresenter();

        inCreate();

        return mRootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        UIBindToast.instance(getAct()).cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are unbound only here, not when the view is destroyed, and onCreateView releases
        // any older binding itself.
        mUnBinder.unbind();
        mUnBinder = null;
        destroyPresenter();
    }

    @Override
    public FragmentActivity getAct() {
        return getActivity();
    }


    public abstract void inCreate();

    public <V extends View> V get(@IdRes int id) {
        // This works only after onCreateView has inflated the root view.
        return mRootView.findViewById(id);
    }

    public void bindClick(@IdRes int... res) {
        for (int re : res) {
            get(re).setOnClickListener(new OnSingleClickListener(this));
        }
    }

    @Override
    public void onClick(View v) {

    }

    private List<BasePresenter> mPresenters;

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

    public void bindStateLayout(StateLayout stateLayout) {
        mStateLayout = stateLayout;
    }

    @Override
    public StateLayout getStateLayout() {
        return mStateLayout;
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors that arrive before bindStateLayout is called are ignored.
        if (mStateLayout == null) {
            return;
        }
        mStateLayout.showLayoutByException(throwable);
    }
}
