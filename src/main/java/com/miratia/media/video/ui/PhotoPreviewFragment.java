/*
 * Shows one photo, from a file path or a web address, loaded by Glide into an image view inside a
 * StateLayout that shows loading first, then the photo or an error state. onCreateView inflates
 * and wires the views, then onViewCreated reads the mode and path from the arguments; a missing
 * bundle or empty path goes straight back. The back button and that early exit share toLastLayout.
 * In the two preview-only modes it finishes the host CameraShootActivity; otherwise it deletes the
 * shot file and returns to shooting. Submit asks the host to accept the shot, and both actions do
 * nothing under any other host.
 */
package com.miratia.media.video.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.miratia.media.R;
import com.selnevia.frame.mvp.listener.OnSingleClickListener;
import com.selnevia.frame.tool.ScreenTool;
import com.selnevia.frame.widget.state.StateLayout;

import java.io.File;

/**
 * Preview screen for one photo. What the back action does depends on the OPEN_TYPE_FLAG argument,
 * as in VideoPreviewFragment.
 */
public class PhotoPreviewFragment extends Fragment {
    /**
     * 11: only preview a local photo; 12: only preview a network photo. Any other value, including
     * 0 when the flag is absent, is the photo just shot: submit returns it, back deletes it and
     * returns to shooting.
     */
    public static final String OPEN_TYPE_FLAG = "OPEN_TYPE_FLAG";
    public static final int JUST_PREVIEW_LOCALE_PHOTO = 11;
    public static final int JUST_PREVIEW_NET_PHOTO = 12;
    public static final String PHOTO_PATH_FLAG = "PHOTO_PATH_FLAG";

    /**
     * Stays 0 until setData reads the arguments, so missing arguments take the shot-photo path,
     * with a null path and nothing deleted.
     */
    private int mType; //当前的预览模式
    private String mPhotoPath; //照片路径或网址
    /**
     * Set in onCreateView; setPhoto checks it to know whether the views exist yet, and get() reads
     * from it.
     */
    private View mContentView;

    /**
     * Kept public and empty because the framework recreates fragments through it; mode and path
     * come only from the arguments.
     */
    public PhotoPreviewFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mContentView = inflater.inflate(R.layout.fragment_photo_preview, container, false);
        initView();
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has called initView, so tvSubmit, stateLayout and ivPhoto exist
        // when setData uses them.
        setData();
    }

    /**
     * 更换显示的照片（已添加的碎片再次显示时使用）
     */
    public void setPhoto(String path) {
        mPhotoPath = path;
        // Before the view exists the path is only stored, and setData later overwrites it with the
        // argument path.
        if (mContentView != null) {
            showPhoto();
        }
    }

    /**
     * 设置传入的参数
     */
    private void setData() {
        if (getArguments() == null) {
            toLastLayout();
            return;
        }
        mType = getArguments().getInt(OPEN_TYPE_FLAG, 0);
        mPhotoPath = getArguments().getString(PHOTO_PATH_FLAG);
        if (TextUtils.isEmpty(mPhotoPath)) {
            toLastLayout();
            return;
        }
        // 仅预览时隐藏提交按钮
        if (mType == JUST_PREVIEW_LOCALE_PHOTO || mType == JUST_PREVIEW_NET_PHOTO) {
            tvSubmit.setVisibility(View.GONE);
        }
        showPhoto();
    }

    /**
     * 显示照片，加载完成前显示加载中
     */
    private void showPhoto() {
        // Each call restarts the loading state; one of the two listener callbacks below replaces
        // it with the photo or the error layout.
        stateLayout.showLoadingLayout();
        Glide.with(this).load(mPhotoPath).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Glide may pass a null exception, so a plain Exception is used to still reach the
                // error layout.
                stateLayout.showLayoutByException(e != null ? e : new Exception());
                // Returning false lets Glide still hand the failure on to ivPhoto's target as
                // usual.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                stateLayout.showDataLayout();
                // Returning false lets Glide go on and set the drawable on ivPhoto.
                return false;
            }
        }).into(ivPhoto);
    }

    /**
     * 返回上一个碎片
     */
    private void toLastLayout() {
        if (getActivity() == null)
            return;
        if (getActivity() instanceof CameraShootActivity) {
            if (mType == JUST_PREVIEW_LOCALE_PHOTO || mType == JUST_PREVIEW_NET_PHOTO) {
                // Preview-only modes made no file to clean up, so the whole camera screen closes.
                getActivity().finish();
            } else {
                //删除已拍摄但未提交的照片
                if (!TextUtils.isEmpty(mPhotoPath)) {
                    // In the shot-photo mode the path is the local file just taken, so deleting it
                    // drops the unsubmitted shot.
                    File photoFile = new File(mPhotoPath);
                    if (photoFile.exists()) {
                        photoFile.delete();
                    }
                }
                ((CameraShootActivity) getActivity()).switchShootFragment();
            }
        }
    }

    private StateLayout stateLayout;
    private ImageView ivPhoto;
    private TextView tvSubmit;

    private void initView() {
        stateLayout = get(R.id.state_layout);
        ivPhoto = get(R.id.iv_photo);
        ImageView back = get(R.id.iv_photo_preview_back);
        // The cast needs the back button's parent in the layout to be a FrameLayout, or it throws
        // ClassCastException.
        FrameLayout.LayoutParams topBarParams = (FrameLayout.LayoutParams) back.getLayoutParams();
        // below the translucent status bar
        topBarParams.topMargin = ScreenTool.getStatusBarHeight();
        back.setLayoutParams(topBarParams);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLastLayout();
            }
        });
        tvSubmit = get(R.id.tv_submit);
        tvSubmit.setOnClickListener(new OnSingleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null)
                    return;
                if (getActivity() instanceof CameraShootActivity) {
                    ((CameraShootActivity) getActivity()).shootSuccess();
                }
            }
        }, 3000));
        stateLayout.enableTransparentLoadingView(true);
    }

    private <T extends View> T get(int id) {
        // Valid only after mContentView is inflated, which is why initView runs from onCreateView.
        return mContentView.findViewById(id);
    }
}
