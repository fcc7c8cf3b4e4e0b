/*
 * Base presenter that creates its model by reflection and relays model results to a view on the UI
 * thread. The constructor builds the model from getModelClass through its no-argument constructor
 * and binds itself to it, so the model can call loadData or onError. Both callbacks post to the
 * view's activity and are dropped once that activity is gone, finishing or destroyed. Navigation
 * helpers start activities from the view's activity, and destroy releases the model.
 */
package com.selnevia.frame.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.mvp.view.IView;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.widget.toast.UIBindToast;

public abstract class BasePresenter<M extends BaseModel> implements IPresenter {

    protected M mModel;
    protected IView mView;
    /**
     * Both transToActForResult overloads use this request code, so their results cannot be told
     * apart by code alone.
     */
    public static final int REQUEST_CODE = 0;

    /**
     * 获取Model的Class
     *
     * @return Class
     */
    public abstract Class<M> getModelClass();

    public BasePresenter(IView view) {

        mView = view;
        try {
            // getModelClass runs inside the superclass constructor, before subclass fields are
            // set, so it must not rely on them. A failure to create the model is rethrown.
            mModel = getModelClass().newInstance();
            mModel.bindPresenter(this);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        }
    }


    @Override
    public <T> void loadData(final T response) {
        // Without an activity there is nothing to post to, so the result is dropped; the check is
        // repeated inside run because the activity can close between posting and running.
        if (mView.getAct() == null) {
            return;
        }
        mView.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 页面已关闭则不再回调
                if (mView.getAct() == null ||
                        mView.getAct().isDestroyed() ||
                        mView.getAct().isFinishing()) {
                    return;
                }
                mView.loadData(response);
            }
        });
    }

    @Override
    public void onError(final Throwable exception) {

        if (mView.getAct() == null) {
            return;
        }
        mView.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The error is logged even when the view no longer receives it.
                LogUtil.logLimit(exception.toString());

                if (mView.getAct() == null ||
                        mView.getAct().isDestroyed() ||
                        mView.getAct().isFinishing()) {
                    return;
                }
                mView.onError(exception);
            }

        });

    }

    public void showToast(String toast) {
        // Empty or null text shows nothing.
        if (TextUtils.isEmpty(toast)) {
            return;
        }
        UIBindToast.instance(mView.getAct()).showToast(toast);
    }

    /**
     * 跳转Activity
     * @param clazz activity class
     */
    protected  void transToAct(Class<?> clazz){
        Intent intent = new Intent(mView.getAct(), clazz);
        mView.getAct().startActivity(intent);
    }

    protected  void transToAct(Class<?> clazz, Bundle bundle){
        Intent intent = new Intent(mView.getAct(), clazz);
        intent.putExtras(bundle);
        mView.getAct().startActivity(intent);
    }

    protected  void transToActForResult(Class<?> clazz){
        Intent intent = new Intent(mView.getAct(), clazz);
        mView.getAct().startActivityForResult(intent,REQUEST_CODE);
    }

    protected  void transToActForResult(Class<?> clazz,Bundle bundle){
        Intent intent = new Intent(mView.getAct(), clazz);
        intent.putExtras(bundle);
        mView.getAct().startActivityForResult(intent,REQUEST_CODE);
    }

    public void finishTheAct(){
        mView.getAct().finish();
    }
    
    /**
     * Lets the model release its resources, then drops it; the hosting view's destroyPresenter
     * calls this from onDestroy.
     */
    public void destroy() {
        
        mModel.destroy();
        mModel = null;
    }
    
    
}
