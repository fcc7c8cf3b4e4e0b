/*
 * Hosts the camera flow in one container and switches between a shoot fragment and video or photo
 * preview fragments by hiding the current one and showing the next. onCreate picks the first
 * screen from the type extra. After a recording or a photo, the shoot fragment's listener moves to
 * the matching preview. Every switch goes through switchFragment, which tracks mCurrentFragment.
 * shootSuccess returns the shoot fragment's video or photo item to the caller and closes the
 * activity.
 */
package com.miratia.media.video.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miratia.media.R;
import com.miratia.media.video.bean.PhotoRecorderItem;
import com.miratia.media.video.bean.VideoRecorderItem;
import com.selnevia.frame.tool.StatusBarTool;

public class CameraShootActivity extends AppCompatActivity {

    public static final String INTENT_DATA_FLAG = "INTENT_DATA_FLAG";
    public static final String INTENT_PATH_FLAG = "INTENT_PATH_FLAG";
    // 1, 2: open the video preview; 11, 12: open the photo preview; otherwise: open the shoot screen
    public static final String INTENT_TYPE_FLAG = "INTENT_TYPE_FLAG";

    // passed on to the shoot fragment as its arguments
    public static final String INTENT_ALREADY_EXISTS_FLAG = "INTENT_ALREADY_EXISTS_FLAG";
    public static final int VIDEO_RECORDER_REQUEST_CODE = 520;
    /**
     * setResult in shootSuccess uses this result code instead of RESULT_OK, so callers must
     * compare against this value.
     */
    public static final int VIDEO_RECORDER_RESULT_CODE = 1314;
    private CameraShootFragment mCameraShootFragment;
    private VideoPreviewFragment mVideoPreviewFragment;
    private PhotoPreviewFragment mPhotoPreviewFragment;
    private VideoRecorderItem mCurrentVideoRecorderItem;
    private PhotoRecorderItem mCurrentPhotoRecorderItem;
    private Fragment mCurrentFragment;
    /**
     * Holds the INTENT_ALREADY_EXISTS_FLAG value from the launch Intent, or -1, and is forwarded
     * to the shoot fragment in its arguments.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarTool.translucentStatusBar(this);
        setContentView(R.layout.activity_camera_shoot);
        if(getIntent() != null) {
            type = getIntent().getIntExtra(INTENT_ALREADY_EXISTS_FLAG, -1);
            // For example, type 2 opens the video preview with the path extra and open type 2,
            // type 12 opens the photo preview, and a missing extra (-1) falls through to the shoot
            // screen.
            if(getIntent().getIntExtra(INTENT_TYPE_FLAG, -1) == 1||
                    getIntent().getIntExtra(INTENT_TYPE_FLAG, -1) == 2){
                switchVideoPreviewFragment(getIntent().getStringExtra(INTENT_PATH_FLAG),
                        getIntent().getIntExtra(INTENT_TYPE_FLAG, -1));
            }else if(getIntent().getIntExtra(INTENT_TYPE_FLAG, -1) == 11||
                    getIntent().getIntExtra(INTENT_TYPE_FLAG, -1) == 12){
                switchPhotoPreviewFragment(getIntent().getStringExtra(INTENT_PATH_FLAG),
                        getIntent().getIntExtra(INTENT_TYPE_FLAG, -1));
            }else{
                switchShootFragment();
            }
        }else{
            switchShootFragment();
        }

    }

    /**
     * Shows the shoot fragment
     */
    public void switchShootFragment() {
        boolean isNew;
        if (mCameraShootFragment == null) {
            isNew = true;
        } else {
            isNew = false;
        }
        // The fragment is created once and then reused, but its arguments bundle is rebuilt on
        // every call with the current type.
        if (isNew)
            mCameraShootFragment = new CameraShootFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_ALREADY_EXISTS_FLAG, type);
        mCameraShootFragment.setArguments(bundle);
        switchFragment(mCameraShootFragment, isNew);
        // The listener is set after the switch and replaced on each call, so only the latest
        // callbacks stay active.
        mCameraShootFragment.setOnRecordFinishListener(new CameraShootFragment.OnRecordFinishListener() {
            @Override
            public void onRecordFinish() {
                // If there is no recorded item, the activity stays on the shoot screen instead of
                // opening a preview.
                if (mCameraShootFragment.getVideoRecorder() == null) return;
                // show the recorded video in the preview
                mCurrentVideoRecorderItem = mCameraShootFragment.getVideoRecorder();
                // This one-argument overload reuses an existing preview fragment, unlike the
                // launch path through onCreate.
                switchVideoPreviewFragment(mCurrentVideoRecorderItem.path);
            }

            @Override
            public void onShootPhotoFinish() {
                // show the taken photo in the preview
                mCurrentPhotoRecorderItem = mCameraShootFragment.getPhotoItem();
                switchPhotoPreviewFragment(mCurrentPhotoRecorderItem.path);
            }
        });
    }

    /**
     * Shows the video preview fragment
     */
    public void switchVideoPreviewFragment(String path) {
        boolean isNew;
        if (mVideoPreviewFragment == null) {
            isNew = true;
        } else {
            isNew = false;
        }
        if(isNew)
            mVideoPreviewFragment = VideoPreviewFragment.newInstance(path);
        else{
            // A reused fragment only gets a new arguments bundle with the new path, and it is
            // shown again without being added a second time.
            Bundle bundle = new Bundle();
            bundle.putString("VIDEO_PATH_FLAG", path);
            mVideoPreviewFragment.setArguments(bundle);
        }
        switchFragment(mVideoPreviewFragment, isNew);
    }

    /**
     * Used when the activity is launched straight into a preview: it always creates a new
     * fragment, then replaces the bundle from newInstance with one that also carries the open
     * type.
     */
    public void switchVideoPreviewFragment(String path, int openType) {
        mVideoPreviewFragment = VideoPreviewFragment.newInstance(path);
        Bundle bundle = new Bundle();
        bundle.putString("VIDEO_PATH_FLAG", path);
        bundle.putInt("OPEN_TYPE_FLAG", openType);
        mVideoPreviewFragment.setArguments(bundle);
        switchFragment(mVideoPreviewFragment, true);
    }


    /**
     * Shows the photo preview fragment
     */
    public void switchPhotoPreviewFragment(String path) {
        boolean isNew;
        if (mPhotoPreviewFragment == null) {
            isNew = true;
        } else {
            isNew = false;
        }
        if(isNew){
            mPhotoPreviewFragment = new PhotoPreviewFragment();
            Bundle b = new Bundle();
            b.putString("PHOTO_PATH_FLAG", path);
            mPhotoPreviewFragment.setArguments(b);
        } else {
            // A reused photo preview is updated through setPhoto rather than through new
            // arguments.
            mPhotoPreviewFragment.setPhoto(path);
        }
        switchFragment(mPhotoPreviewFragment, isNew);
    }
    /**
     * Photo counterpart of the launch-time video overload: it always adds a new fragment whose
     * arguments hold the path and the open type.
     */
    public void switchPhotoPreviewFragment(String path, int openType){
        mPhotoPreviewFragment = new PhotoPreviewFragment();
        Bundle b = new Bundle();
        b.putString("PHOTO_PATH_FLAG", path);
        b.putInt("OPEN_TYPE_FLAG", openType);
        mPhotoPreviewFragment.setArguments(b);
        switchFragment(mPhotoPreviewFragment, true);
    }

    /**
     * Hides the current fragment and shows the given one
     *
     * @param showFragment the fragment to show
     * @param isNew        whether the fragment still has to be added
     */
    private void switchFragment(Fragment showFragment, boolean isNew) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only new fragments are added to the container, because a reused one is already attached
        // and only needs to be shown.
        if (isNew)
            ft.add(R.id.fl_content_view, showFragment);
        if (mCurrentFragment != null)
            ft.hide(mCurrentFragment);
        ft.show(showFragment);
        // commitAllowingStateLoss lets the switch go through after the activity state has been
        // saved, where commit would throw.
        ft.commitAllowingStateLoss();
        mCurrentFragment = showFragment;
    }
    /**
     * Reuses the launching Intent as the result and attaches the video item if there is one,
     * otherwise the photo item, otherwise an empty bundle. It reads mCameraShootFragment, so
     * switchShootFragment must have run first.
     */
    public void shootSuccess() {
        Intent intent = getIntent();
        Bundle data = new Bundle();
        if(mCameraShootFragment.getVideoRecorder() != null) {
            data.putSerializable(INTENT_DATA_FLAG, mCameraShootFragment.getVideoRecorder());
        }else if(mCameraShootFragment.getPhotoItem() != null){
            data.putSerializable(INTENT_DATA_FLAG, mCameraShootFragment.getPhotoItem());
        }
        intent.putExtras(data);
        setResult(VIDEO_RECORDER_RESULT_CODE, intent);
        finish();
    }
}
