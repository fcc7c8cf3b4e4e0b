/*
 * Shows the launch screen, waits for the storage-permission result and a two-second timer, then
 * checks for an app update before routing to the guide, main or login screen. The permission
 * callback starts mCountDownTimer whether permission is granted or denied, and the timer's
 * onFinish posts checkVersionTask through mHandler. The update listener either calls next() when
 * there is no update or the check fails, or it starts the download. On Android 8.0 and above, if
 * installs are not allowed, it first sends the user to the unknown-sources setting, and
 * onActivityResult carries on from there. onDestroy stops the timer and drops pending handler
 * posts.
 */
package com.lornebex.selnevia.activity.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.pgyersdk.update.javabean.AppBean;
import com.selnevia.frame.mvp.view.PermissionActivity;
import com.selnevia.frame.tool.ScreenTool;
import com.selnevia.frame.tool.SpTool;
import com.selnevia.frame.tool.StatusBarTool;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.login.GuidePresenter;

public class SplashActivity extends PermissionActivity {

    /**
     * Request code for the unknown-sources settings screen; onActivityResult only acts on results
     * that carry this code.
     */
    private final int INSTALL_APK = 1;

    private Handler mHandler;

    /**
     * Runs for 2000 ms with 1000 ms ticks; the ticks do nothing, so the timer only delays the
     * version check by two seconds.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Kept from onUpdateAvailable so the download can start once the user comes back from the
     * settings screen; it stays null until an update is reported.
     */
    private AppBean mAppBean;

    private GuidePresenter mGuidePresenter;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        mHandler = new Handler();
        mCountDownTimer = new CountDownTimer(2000L, 1000L) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                //检查版本
                mHandler.post(checkVersionTask);
            }
        };

        setStoragePermissionCallback(new PermissionCallback() {
            @Override
            public void onAccepted() {
                mCountDownTimer.start();
            }

            @Override
            public void onDenied() {
                // A denied permission only shows a toast; the splash flow still goes on to the
                // version check.
                mGuidePresenter.showToast("需要必须的权限");
                mCountDownTimer.start();
            }
        });
    }

    /**
     * Routes by stored flags in priority order: a first launch gets the guide even if a login flag
     * is also set; otherwise a logged-in user goes to main and everyone else goes to login.
     */
    private void next() {
        if (SpTool.isFirstUse()) {
            //第一次进入app显示引导页
            mGuidePresenter.transToGuideActivity();
        } else if (SpTool.isLogin()) {
            mGuidePresenter.transToMainActivity();
        } else {
            mGuidePresenter.transToLoginActivity();
        }
    }

    @Override
    public void initView() {
        StatusBarTool.translucentStatusBar(getAct());
        StatusBarTool.setStatusBarMode(getAct(), true);
    }

    @Override
    public <T> void loadData(T o) {

    }

    @Override
    public void bindPresenter() {
        mGuidePresenter = new GuidePresenter(this);
        addPresenters(mGuidePresenter);
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_splash;
    }

    private Runnable checkVersionTask = new Runnable() {
        @Override
        public void run() {
            // Sets up a forced update that offers a retry on download failure and removes earlier
            // downloaded APKs; next() is reached only through the no-update and failed-check
            // callbacks, so an available update keeps the user on the splash.
            new PgyUpdateManager.Builder()
                    .setForced(true)                //设置是否强制更新
                    .setUserCanRetry(true)         //失败后是否提示重新下载
                    .setDeleteHistroyApk(true)     // 检查更新前是否删除本地历史 Apk
                    .setUpdateManagerListener(new UpdateManagerListener() {
                        @Override
                        public void onNoUpdateAvailable() {
                            //没有更新
                            next();
                        }

                        @Override
                        public void onUpdateAvailable(AppBean appBean) {
                            mAppBean = appBean;
                            //有新版本
                            //判断版本是否为8.0及以上
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                if (getPackageManager().canRequestPackageInstalls()) {
                                    PgyUpdateManager.downLoadApk(appBean.getDownloadURL());
                                } else {
                                    //跳转系统设置页面打开未知来源授权
                                    AlertDialog dialog = new AlertDialog.Builder(getAct()).setCancelable(false)
                                            .setTitle("安装应用需要打开未知来源权限，请去设置中开启权限")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    Uri packageURI = Uri.parse("package:" + getPackageName());
                                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                                    // Launched with INSTALL_APK so the outcome comes
                                                    // back to onActivityResult.
                                                    getAct().startActivityForResult(intent, INSTALL_APK);
                                                }
                                            }).create();
                                    dialog.show();
                                    Window window = dialog.getWindow();
                                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                                    // Sized once the dialog is shown, at 90% of the screen width,
                                    // for example 972 px on a 1080 px wide screen, with the height
                                    // wrapping the content and the dialog centered.
                                    layoutParams.width = (int) (ScreenTool.getScreenWidth() * 0.9D);
                                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    layoutParams.gravity = Gravity.CENTER;
                                    window.setAttributes(layoutParams);
                                }
                            } else {
                                PgyUpdateManager.downLoadApk(appBean.getDownloadURL());
                            }
                        }

                        @Override
                        public void checkUpdateFailed(Exception e) {
                            //更新失败
                            next();
                        }
                    })
                    .register();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INSTALL_APK) {
            // Returning with RESULT_OK downloads the saved update; mAppBean is set only in
            // onUpdateAvailable, hence the null check.
            if (resultCode == Activity.RESULT_OK) {
                if (mAppBean != null) {
                    PgyUpdateManager.downLoadApk(mAppBean.getDownloadURL());
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                //操作被取消
                mGuidePresenter.showToast("刚刚取消了操作，请打开未知来源权限");
                // Cancelling reruns the whole update check, so if installs are still not allowed
                // the dialog appears again; other result codes do nothing.
                mHandler.post(checkVersionTask);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and removing every pending post keeps onFinish and checkVersionTask
        // from running after the activity is destroyed.
        mCountDownTimer.cancel();
        mCountDownTimer = null;
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }
}
