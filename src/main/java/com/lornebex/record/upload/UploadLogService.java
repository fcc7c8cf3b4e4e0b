/*
 * Archives and uploads the log files when started as an IntentService. Each file in the root
 * directory is renamed with a timestamp and zipped into the AlreadyUploadLog folder, and its
 * unzipped copy is removed on success. Every zip in that folder is then sent in one form upload.
 * Zips and folder are deleted only after a successful upload, so failed ones remain for the next
 * run.
 */
package com.lornebex.record.upload;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.util.file.CompressUtil;
import com.selnevia.frame.util.file.FileUtil;
import com.lornebex.record.BehaviorRecord;
import com.lornebex.record.upload.callback.SimpleUploadCallback;
import com.lornebex.record.upload.data.UploadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UploadLogService extends IntentService {
    public static final String TAG = "UploadLogService";

    public UploadLogService() {
        super(UploadLogService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File cacheDir = new File(BehaviorRecord.getInstance().getROOT());
        // Formed by appending to ROOT, so ROOT needs a trailing separator for this to be a
        // subfolder.
        File zipFolder = new File(BehaviorRecord.getInstance().getROOT() + "AlreadyUploadLog/");
        List<File> logFiles = FileUtil.getFileList(cacheDir);
        for (File file : logFiles) {
            // For example, ZD-FUN-android at time 12345 becomes ZD-FUN-android-test-12345.txt and
            // is zipped as ZD-FUN-android-test-12345.txt.zip.
            String fileName = file.getName() + "-test-" + System.currentTimeMillis() + ".txt";
            File renameFile = new File(file.getParentFile(), fileName);
            FileUtil.copyAndDelFile(file, renameFile);
            File zipFile = FileUtil.createFile(zipFolder, new File(zipFolder.getAbsolutePath(), fileName + ".zip"));
            if (CompressUtil.zipFileAtPath(renameFile.getAbsolutePath(), zipFile.getAbsolutePath())) {
                Log.d("test", "把日志文件压缩到压缩包中 ----> 成功");
                renameFile.delete();
            } else {
                // A failed zip leaves the renamed file in the root directory.
                Log.e("test", "把日志文件压缩到压缩包中 ----> 失败");
            }
        }
        uploadLogFiles();
    }

    private void uploadLogFiles() {
        File zipFolder = new File(BehaviorRecord.getInstance().getROOT() + "AlreadyUploadLog/");
        // requireNonNull throws if listFiles returns null, which happens when the path exists but
        // cannot be listed as a directory.
        if (!zipFolder.exists() || Objects.requireNonNull(zipFolder.listFiles()).length == 0) {
            stopSelf();
            return;
        }
        List<UploadFile> uploadFiles = new ArrayList<>();
        File[] zipFiles = zipFolder.listFiles();
        for (File f : zipFiles) {
            uploadFiles.add(new UploadFile(f.getName(), f.getName(), f));
        }
        LogUtil.logLimit("uploadLogFiles " + uploadFiles.size());
        ((FormUploadBuilder) UploadUtil.initFormUpload()
                .url(BehaviorRecord.getInstance().getUrl()))
                .addFiles(uploadFiles)
                .fileUploadBuild()
                .upload(new SimpleUploadCallback() {
                    @Override
                    public void onFinish(String responseInfo) {
                        Log.d("test", "日志发送成功！！");
                        // zipFiles is the listing taken before the upload, so zips added meanwhile
                        // are not deleted, and zipFolder.delete succeeds only once the folder is
                        // empty.
                        for (File f : zipFiles) {
                            f.delete();
                        }
                        zipFolder.delete();
                        stopSelf();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Log.e("test", "日志发送失败： " + " = " + errorMsg);
                        stopSelf();
                    }
                });
    }


}
