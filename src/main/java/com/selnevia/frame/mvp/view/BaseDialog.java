/*
 * Base dialog fragment that builds its own non-cancelable Dialog from the subclass's layout and
 * sizes its window. onCreateDialog inflates the root view and creates and shows the dialog with
 * the common dialog theme. It then sets the width, height and centered gravity from getWindowWidth
 * and getWindowHeight, and runs bindPresenter and initView. show adds the fragment with a commit
 * that tolerates state loss, and presenters registered through addPresenters are destroyed in
 * onDestroy.
 */
package com.selnevia.frame.mvp.view;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selnevia.frame.R;
import com.selnevia.frame.mvp.listener.OnSingleClickListener;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.widget.state.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog基类
 */

public abstract class BaseDialog extends DialogFragment implements IView, View.OnClickListener {

    //屏幕参数
    protected DisplayMetrics displayMetrics;
    //rootView
    protected View mRootView;
    private StateLayout mStateLayout;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        displayMetrics = getActivity().getResources().getDisplayMetrics();
        // The view is inflated with no parent, so its root layout attributes are not applied; the
        // window size comes from setWindowLayoutParams instead.
        mRootView = LayoutInflater.from(getContext()).inflate(getRootViewID(), null);

        Dialog baseDialog = getBaseDialog(mRootView);
        setWindowLayoutParams(baseDialog);

        // Here presenters are bound before initView, the reverse of the order in BaseActivity and
        // BaseFragment.
        bindPresenter();
        initView();
        return baseDialog;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "BaseDialog");
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this, tag);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, but the addition may then be lost when that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public boolean isShowing() {
        // Returns false until onCreateDialog has created the dialog.
        if(getDialog() == null){
            return false;
        }
        return getDialog().isShowing();
    }

    private void setWindowLayoutParams(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = getWindowWidth();
        layoutParams.height = getWindowHeight();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    private Dialog getBaseDialog(View rootView) {

        Dialog baseDialog = new Dialog(getActivity(), R.style.Theme_Dialog_Common);
        baseDialog.setContentView(rootView);
        // Neither the back key nor a touch outside closes the dialog, so subclasses must dismiss
        // it themselves.
        baseDialog.setCancelable(false);
        baseDialog.setCanceledOnTouchOutside(false);
        baseDialog.show();
        return baseDialog;
    }

    @Override
    public void onError(Throwable throwable) {
        // bindStateLayout must have been called before any error arrives.
        mStateLayout.showLayoutByException(throwable);
    }

    @Override
    public FragmentActivity getAct() {
        return getActivity();
    }

    @Override
    public <T> void loadData(T response) {

    }

    @Override
    public StateLayout getStateLayout() {
        return mStateLayout;
    }

    public <V extends View> V get(@IdRes int id) {
        // Looks only inside the dialog's root view, so it works from onCreateDialog onward.
        return mRootView.findViewById(id);
    }

    public void bindClick(@IdRes int... res) {
        // Views bound here keep the default 1000 ms throttle, and no reset happens on pause.
        for (int re : res) {
            get(re).setOnClickListener(new OnSingleClickListener(this));
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void bindPresenter() {

    }

    public void bindStateLayout(StateLayout stateLayout) {
        mStateLayout = stateLayout;
    }

    /**
     * 窗口的宽度
     */
    public int getWindowWidth() {

        // By default the dialog spans the screen width and fits its content height; subclasses
        // override these methods for other sizes.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 窗口的高度
     */
    public int getWindowHeight() {

        return ViewGroup.LayoutParams.WRAP_CONTENT;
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyPresenter();
    }
}
