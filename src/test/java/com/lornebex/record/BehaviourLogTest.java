/*
 * Drives the app through login and the search screens with a stub server and checks the behaviour
 * log. Each search appends a line to a file under BehaviorRecord's root. Once the file reaches
 * 1024 bytes, the upload service is requested. The tests run that service themselves through
 * runUpload. They check that the server gets the log zipped under a numbered name and that the
 * local file and the AlreadyUploadLog folder are removed. The second test shows that a zip left
 * behind by a failed upload goes out with the next log's zip. Both tests count uploads from the
 * number the shared server already holds.
 */
package com.lornebex.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lornebex.record.upload.UploadLogService;
import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.selfstudy.SearchActivity;
import com.lornebex.selnevia.activity.selfstudy.SearchResultActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import stubserver.StubServer;

/** The screens' log lines, zipped and uploaded to the server once the log is big enough. */
@RunWith(RobolectricTestRunner.class)
public class BehaviourLogTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Test
    public void searchesAreLoggedThenZippedAndUploaded() throws IOException {
        // Uploads are counted from here because the server is started once and shared by every
        // test in the class.
        int before = AppDriver.server.logFiles().size();
        Activity main = AppDriver.loginAs("student01", "Study1234");
        File log = new File(BehaviorRecord.getInstance().getROOT(), "ZD-FUN-android");

        AppDriver.click(main.findViewById(R.id.fl_search));
        Activity search = AppDriver.next(main);
        assertEquals(SearchActivity.class, search.getClass());
        // Opening the search screen writes one line. Tapping search with the field empty only
        // shows a toast, so the count stays at one.
        assertEquals(1, lines(log).size());
        AppDriver.click(search.findViewById(R.id.tv_search));
        assertEquals("请输入搜索的内容", AppDriver.lastToast());
        assertEquals(1, lines(log).size());

        ((TextView) search.findViewById(R.id.et_search)).setText("小王子");
        AppDriver.click(search.findViewById(R.id.tv_search));
        Activity result = AppDriver.next(search);
        assertEquals(SearchResultActivity.class, result.getClass());
        // each search is a line; the upload starts once the log holds 1024 bytes
        while (!AppDriver.startedService(UploadLogService.class)) {
            // Each pass checks that the request has not come below 1024 bytes. startedService also
            // takes the queued service requests, so every pass sees only new ones.
            assertTrue(log.length() < 1024);
            AppDriver.click(result.findViewById(R.id.tv_search));
        }
        assertTrue(log.length() >= 1024);
        List<String> written = lines(log);
        assertTrue(written.get(1).contains("\"tab\":\"search\"") && written.get(1).contains("\"content\":\"小王子\""));

        // The start request is only recorded, so the test runs the service itself.
        runUpload();
        File zips = new File(BehaviorRecord.getInstance().getROOT() + "AlreadyUploadLog/");
        // The upload ends asynchronously, so waitFor polls for up to ten seconds until exactly one
        // new file has arrived and the zip folder is gone.
        assertTrue(AppDriver.waitFor(() -> AppDriver.server.logFiles().size() == before + 1 && !zips.exists()));
        assertFalse(log.exists());
        StubServer.Upload upload = AppDriver.server.logFiles().get(before);
        assertTrue(upload.name, upload.name.matches("ZD-FUN-android-test-\\d+\\.txt\\.zip"));
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(upload.bytes))) {
            ZipEntry entry = zip.getNextEntry();
            assertEquals(upload.name.replace(".zip", ""), entry.getName());
            // The single entry is named like the upload without .zip. Its bytes are the logged
            // lines, each ending in a newline, so the server receives exactly what was written.
            assertEquals(String.join("\n", written) + "\n", new String(zip.readAllBytes(), StandardCharsets.UTF_8));
            assertNull(zip.getNextEntry());
        }
    }

    @Test
    public void zipsKeptAfterAFailedUploadGoWithTheNext() {
        int before = AppDriver.server.logFiles().size();
        String root = BehaviorRecord.getInstance().getROOT();
        String url = BehaviorRecord.getInstance().getUrl();
        LogWriter.writeLog("ZD-OTHER-", "a line under no known tag");
        // A tag the writer does not know creates no file, so the root stays empty.
        assertEquals(0, new File(root).list().length);

        // the behaviour log has a file of its own; the server cannot be reached
        LogWriter.writeLog(LogWriter.BEHAVIORLOG, "b".repeat(1100));
        assertTrue(new File(root, "ZD-BEH-android").isFile());
        assertTrue(AppDriver.startedService(UploadLogService.class));
        // Points the upload at a local port the service cannot reach, so this run fails.
        BehaviorRecord.getInstance().setUrl("http://127.0.0.1:1/rest/selnevia/logFile");
        UploadLogService failed = runUpload();
        // After the failure the service stops itself and leaves its zip in AlreadyUploadLog.
        assertTrue(AppDriver.waitFor(() -> shadowOf(failed).isStoppedBySelf()));
        File zips = new File(root + "AlreadyUploadLog/");
        assertTrue(zips.list()[0], zips.list()[0].matches("ZD-BEH-android-test-\\d+\\.txt\\.zip"));

        BehaviorRecord.getInstance().setUrl(url);
        LogWriter.writeLog(LogWriter.FUNCTIONLOG, "f".repeat(1100));
        assertTrue(AppDriver.startedService(UploadLogService.class));
        runUpload();
        // Both the kept zip and the new one arrive before the folder is removed.
        assertTrue(AppDriver.waitFor(() -> AppDriver.server.logFiles().size() == before + 2 && !zips.exists()));
        List<String> names = new ArrayList<>();
        for (StubServer.Upload u : AppDriver.server.logFiles().subList(before, before + 2)) {
            // Digits are masked and the names sorted, so the check holds in whichever order the
            // two zips were sent.
            names.add(u.name.replaceAll("\\d+", "N"));
        }
        Collections.sort(names);
        assertEquals(List.of("ZD-BEH-android-test-N.txt.zip", "ZD-FUN-android-test-N.txt.zip"), names);
    }

    /** The system runs the upload service the saver asked for. */
    private static UploadLogService runUpload() {
        Application app = RuntimeEnvironment.getApplication();
        // Creates the service and delivers one start with flags 0 and start id 1. It returns the
        // service so the caller can check how it ended.
        return Robolectric.buildIntentService(UploadLogService.class, new Intent(app, UploadLogService.class))
                .create().startCommand(0, 1).get();
    }

    private static List<String> lines(File log) throws IOException {
        return Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
    }
}
