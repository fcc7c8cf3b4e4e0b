/*
 * The surface callbacks drive the camera: surfaceCreated opens it and starts the preview,
 * surfaceDestroyed stops any recording and releases it. The buttons call takePhoto, startRecord
 * and stopRecord, which share mCamera, mMediaRecorder and mIsRecording; a finished shot is stored
 * in mPhotoItem or mVideoRecorderItem, and the listener is told so it can read it through the
 * getters. Recording needs an open camera: startRecord unlocks it for the MediaRecorder, and
 * releaseMediaRecorder locks it again for the preview.
 */
package com.miratia.media.video.ui;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.miratia.media.R;
import com.miratia.media.audio.AudioRecorderConfig;
import com.miratia.media.video.bean.PhotoRecorderItem;
import com.miratia.media.video.bean.VideoRecorderItem;
import com.miratia.media.video.config.VideoRecorderConfig;
import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.mvp.listener.OnSingleClickListener;
import com.selnevia.frame.tool.ScreenTool;
import com.selnevia.frame.widget.toast.UIBindToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shoot screen: a camera preview with a photo button and a record button. The
 * INTENT_ALREADY_EXISTS_FLAG argument is the answer type: 3 (images) shows only the photo button,
 * 4 (video) only the record button, any other value both. The camera is opened while the preview
 * surface exists, so hiding the fragment releases it and showing it again reopens it.
 */
public class CameraShootFragment extends Fragment implements SurfaceHolder.Callback {

    /**
     * 图片回答：只拍照
     */
    private static final int TYPE_PHOTO = 3;
    /**
     * 视频回答：只录像
     */
    private static final int TYPE_VIDEO = 4;

    /**
     * Set in onCreateView before initView runs, since get() looks views up in it.
     */
    private View mContentView;
    private SurfaceView surfaceView;
    private SurfaceHolder mSurfaceHolder;
    private ImageView ivSwitchCamera;
    private TextView tvShootPhoto;
    private TextView tvRecordVideo;

    private Camera mCamera;
    /**
     * Starts at 0, the first camera, and is advanced only by switchCamera.
     */
    private int mCameraId;
    /**
     * 照片、视频的旋转角度
     */
    private int mRotation;
    private MediaRecorder mMediaRecorder;
    /**
     * True only between a successful startRecord and the next stopRecord; it blocks taking photos
     * and switching cameras and tells onPause and surfaceDestroyed to stop first.
     */
    private boolean mIsRecording;
    /**
     * Taken from elapsedRealtime, so the recorded duration in milliseconds does not change if the
     * wall clock is changed.
     */
    private long mRecordStartTime;
    private File mVideoFile;

    private VideoRecorderItem mVideoRecorderItem;
    /**
     * Each new shot clears both items first, so at most one holds the latest result.
     */
    private PhotoRecorderItem mPhotoItem;

    private OnRecordFinishListener mOnRecordFinishListener;

    /**
     * 拍摄完成回调
     */
    public interface OnRecordFinishListener {
        /**
         * 录像结束；录制失败时 getVideoRecorder() 为 null
         */
        void onRecordFinish();

        /**
         * 拍照完成
         */
        void onShootPhotoFinish();
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public CameraShootFragment() {
    }

    public void setOnRecordFinishListener(OnRecordFinishListener onRecordFinishListener) {
        this.mOnRecordFinishListener = onRecordFinishListener;
    }

    /**
     * @return 最近一次录制的视频，没有时为 null
     */
    public VideoRecorderItem getVideoRecorder() {
        return mVideoRecorderItem;
    }

    /**
     * @return 最近一次拍的照片，没有时为 null
     */
    public PhotoRecorderItem getPhotoItem() {
        return mPhotoItem;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_camera_shoot, container, false);
        // initView must follow the inflation because get() reads mContentView.
        initView();
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the buttons setData changes already exist.
        setData();
    }

    /**
     * 重新显示时按参数设置按钮
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // a recording is kept when the screen is left while recording
        if (mIsRecording) {
            stopRecord();
        }
    }

    private void initView() {
        surfaceView = get(R.id.surface_view);
        mSurfaceHolder = surfaceView.getHolder();
        // Registering here ties the camera's open and release to the surface's lifetime.
        mSurfaceHolder.addCallback(this);

        ImageView back = get(R.id.iv_shoot_back);
        // below the translucent status bar
        FrameLayout.LayoutParams backParams = (FrameLayout.LayoutParams) back.getLayoutParams();
        backParams.topMargin = ScreenTool.getStatusBarHeight();
        back.setLayoutParams(backParams);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        ivSwitchCamera = get(R.id.iv_switch_camera);
        FrameLayout.LayoutParams switchParams = (FrameLayout.LayoutParams) ivSwitchCamera.getLayoutParams();
        switchParams.topMargin = ScreenTool.getStatusBarHeight();
        ivSwitchCamera.setLayoutParams(switchParams);
        ivSwitchCamera.setOnClickListener(new OnSingleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        }));

        tvShootPhoto = get(R.id.tv_shoot_photo);
        tvShootPhoto.setOnClickListener(new OnSingleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        }));

        tvRecordVideo = get(R.id.tv_record_video);
        tvRecordVideo.setOnClickListener(new OnSingleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button toggles: it stops a running recording and otherwise starts one.
                if (mIsRecording) {
                    stopRecord();
                } else {
                    startRecord();
                }
            }
        }));
    }

    /**
     * 按回答类型显示拍照、录像按钮
     */
    private void setData() {
        // Without arguments or the key the type is -1, which matches neither constant, so both
        // buttons show.
        int type = getArguments() == null ? -1 : getArguments().getInt(CameraShootActivity.INTENT_ALREADY_EXISTS_FLAG, -1);
        tvShootPhoto.setVisibility(type == TYPE_VIDEO ? View.GONE : View.VISIBLE);
        tvRecordVideo.setVisibility(type == TYPE_PHOTO ? View.GONE : View.VISIBLE);
        // Resets the label in case the fragment was hidden while it said stop.
        tvRecordVideo.setText(R.string.record_video);
        ivSwitchCamera.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // The recording is stopped before the release because the recorder is still using the
        // camera.
        if (mIsRecording) {
            stopRecord();
        }
        releaseCamera();
    }

    /**
     * 打开摄像头并开始预览
     */
    private void openCamera() {
        try {
            mCamera = Camera.open(mCameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, info);
            // Example for a back camera with sensor orientation 90 and display rotation 0:
            // mRotation is (90 - 0 + 360) % 360 = 90 and the preview also turns 90; a front camera
            // at 270 gives mRotation 270 and preview (360 - 270) % 360 = 90.
            int degrees = getDisplayDegrees();
            int displayOrientation;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mRotation = (info.orientation + degrees) % 360;
                // the front preview is mirrored
                displayOrientation = (360 - mRotation) % 360;
            } else {
                mRotation = (info.orientation - degrees + 360) % 360;
                displayOrientation = mRotation;
            }
            mCamera.setDisplayOrientation(displayOrientation);
            Camera.Parameters parameters = mCamera.getParameters();
            // mRotation is set as the JPEG rotation here and later given to the recorder as the
            // video orientation hint.
            parameters.setRotation(mRotation);
            mCamera.setParameters(parameters);
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            // Any failure releases what was opened and leaves mCamera null, so takePhoto and
            // startRecord then return early.
            releaseCamera();
            UIBindToast.instance().showToast(getString(R.string.camera_open_fail));
        }
    }

    /**
     * Turns the display rotation into degrees for the orientation formulas; a detached fragment
     * counts as 0.
     */
    private int getDisplayDegrees() {
        if (getActivity() == null) {
            return 0;
        }
        switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 切换前后摄像头
     */
    private void switchCamera() {
        // The recorder holds the camera while recording, so switching is refused then.
        if (mIsRecording) {
            return;
        }
        releaseCamera();
        // Cycles through the cameras, e.g. with two cameras 0, 1, 0.
        mCameraId = (mCameraId + 1) % Camera.getNumberOfCameras();
        openCamera();
    }

    /**
     * 拍照，照片保存到问答图片目录
     */
    private void takePhoto() {
        if (mCamera == null || mIsRecording) {
            return;
        }
        // Both results are cleared before the shot, so a failed save leaves the getters returning
        // null.
        mVideoRecorderItem = null;
        mPhotoItem = null;
        // Only the JPEG callback is given; the bytes arrive later on the callback.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                File folder = new File(AudioRecorderConfig.getPhotoBaseFolderName());
                folder.mkdirs();
                // The user id and the current milliseconds keep file names apart between shots.
                String name = "android_photo_" + UserConfig.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".jpg";
                File file = new File(folder, name);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    file.delete();
                    UIBindToast.instance().showToast(getString(R.string.shoot_photo_fail));
                    // back to the preview to try again
                    camera.startPreview();
                    return;
                }
                // After a successful save the preview is not restarted here; the listener gets the
                // photo through getPhotoItem.
                mPhotoItem = new PhotoRecorderItem();
                mPhotoItem.name = name;
                mPhotoItem.path = file.getAbsolutePath();
                if (mOnRecordFinishListener != null) {
                    mOnRecordFinishListener.onShootPhotoFinish();
                }
            }
        });
    }

    /**
     * 开始录像，视频保存到视频目录
     */
    private void startRecord() {
        if (mCamera == null) {
            return;
        }
        mVideoRecorderItem = null;
        mPhotoItem = null;
        File folder = new File(VideoRecorderConfig.getBaseFolderName());
        folder.mkdirs();
        mVideoFile = new File(folder, "android_video_" + UserConfig.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".mp4");

        mMediaRecorder = new MediaRecorder();
        // The camera is unlocked so the MediaRecorder can use it; the sources must be set before
        // setProfile.
        mCamera.unlock();
        mMediaRecorder.setCamera(mCamera);
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        try {
            // 480p is used when the camera offers it, otherwise the profile's highest quality.
            int quality = CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_480P)
                    ? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_HIGH;
            mMediaRecorder.setProfile(CamcorderProfile.get(mCameraId, quality));
            mMediaRecorder.setOutputFile(mVideoFile.getAbsolutePath());
            mMediaRecorder.setOrientationHint(mRotation);
            mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            // Releasing the recorder also relocks the camera; the partial file is removed and
            // mIsRecording stays false.
            releaseMediaRecorder();
            mVideoFile.delete();
            UIBindToast.instance().showToast(getString(R.string.record_video_fail));
            return;
        }
        mIsRecording = true;
        mRecordStartTime = SystemClock.elapsedRealtime();
        // While recording, the photo and switch buttons are disabled and the record button offers
        // stop.
        tvRecordVideo.setText(R.string.stop_record_video);
        tvShootPhoto.setEnabled(false);
        ivSwitchCamera.setEnabled(false);
    }

    /**
     * 结束录像，并通知录像结束
     */
    private void stopRecord() {
        // Expects a running recording, so mMediaRecorder is set whenever this is called.
        boolean success;
        try {
            mMediaRecorder.stop();
            success = true;
        } catch (RuntimeException e) {
            // stop throws when nothing was recorded yet, e.g. a very short tap
            success = false;
        }
        // Measured before the release even if stop failed; it is stored only when the recording
        // succeeded.
        long time = SystemClock.elapsedRealtime() - mRecordStartTime;
        releaseMediaRecorder();
        mIsRecording = false;
        tvRecordVideo.setText(R.string.record_video);
        tvShootPhoto.setEnabled(true);
        ivSwitchCamera.setEnabled(true);

        if (success) {
            mVideoRecorderItem = new VideoRecorderItem();
            mVideoRecorderItem.name = mVideoFile.getName();
            mVideoRecorderItem.path = mVideoFile.getAbsolutePath();
            mVideoRecorderItem.time = time;
        } else {
            mVideoFile.delete();
            UIBindToast.instance().showToast(getString(R.string.record_video_too_short));
        }
        // The listener is called on failure too, and then getVideoRecorder returns null.
        if (mOnRecordFinishListener != null) {
            mOnRecordFinishListener.onRecordFinish();
        }
    }

    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            // reset returns the recorder to its idle state before release frees it.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            // the recorder had the camera; take it back for the preview
            if (mCamera != null) {
                mCamera.lock();
            }
        }
    }

    private <T extends View> T get(int id) {
        // The return type is inferred from the caller's variable, so no cast is written at the
        // call sites.
        return mContentView.findViewById(id);
    }
}
