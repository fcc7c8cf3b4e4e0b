/*
 * Opens the ranking, points and notebook screens from the mine tab, which ProfileTest.mineTab
 * reaches after logging in. A detail screen's values are checked against the row or tab it was
 * opened from, since scores move while the server is shared. row finds a laid-out RecyclerView
 * child by its text. choiceNoteLoads counts getMyQuestionNotes requests in the server log, to show
 * that a revisited notebook tab reuses its list.
 */
package com.lornebex.selnevia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.mine.MineCommunityScoreRankActivity;
import com.lornebex.selnevia.activity.mine.MineIntegralActivity;
import com.lornebex.selnevia.activity.mine.MineRankIndexActivity;
import com.lornebex.selnevia.activity.mine.NoteBookActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Rankings, points and the notebook, opened from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    /**
     * Taps a row of the mine tab and returns the activity it starts.
     */
    private static Activity open(Activity main, int row) {
        AppDriver.click(main.findViewById(row));
        return AppDriver.next(main);
    }

    private static List<String> shown(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list row that shows the text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + AppDriver.texts(list));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    // Other tests share the server and may add points, answers or members: the checks below
    // compare screens with each other rather than with fixed ranks and scores.

    @Test
    public void rankingsAndACommunitysScoreRanking() {
        Activity main = ProfileTest.mineTab("student01", "Study1234");
        Activity rank = open(main, R.id.ll_rank);
        assertEquals(MineRankIndexActivity.class, rank.getClass());
        RecyclerView communities = rank.findViewById(R.id.recycler_view);
        // Both lists load asynchronously; at least two communities and a non-empty score mean the
        // screen is ready.
        AppDriver.waitFor(() -> communities.getChildCount() >= 2 && text(rank, R.id.tv_score).length() > 0);

        // A camp (type 2) where student01 may have no points: its own title, and 暂无 for no rank.
        View campRow = row(communities, "夏洛的网暑期营地");
        AppDriver.click(campRow);
        Activity camp = AppDriver.next(rank);
        assertEquals(MineCommunityScoreRankActivity.class, camp.getClass());
        assertEquals("营地排名", text(camp, R.id.tv_title));
        // Whatever the rank text is, including the no-rank text, the detail screen must repeat the
        // row's text.
        assertEquals(text(campRow, R.id.tv_rank), text(camp, R.id.tv_rank));

        View communityRow = row(communities, "小王子读书社群");
        AppDriver.click(communityRow);
        Activity scores = AppDriver.next(rank);
        assertEquals("社群排名", text(scores, R.id.tv_title));
        assertEquals(text(communityRow, R.id.tv_rank), text(scores, R.id.tv_rank));
        RecyclerView rows = scores.findViewById(R.id.recycler_view);
        // The first three rows carry the three seeded members, and the top row shows a medal icon
        // instead of a rank number.
        AppDriver.waitFor(() -> rows.getChildCount() >= 3);
        assertTrue(AppDriver.texts(rows).containsAll(Arrays.asList("李小明", "张小红", "赵小刚")));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_rank).getVisibility());
    }

    @Test
    public void pointsOfTodayAndPerCommunity() {
        Activity main = ProfileTest.mineTab("student01", "Study1234");
        Activity points = open(main, R.id.ll_integral);
        assertEquals(MineIntegralActivity.class, points.getClass());
        // The mine tab shows the total as the label, two spaces, then the same number the points
        // screen shows.
        assertEquals(ProfileTest.mineText(main, R.id.tv_integral), "积分  " + text(points, R.id.tv_score));
        RecyclerView today = points.findViewById(R.id.recycler_view_today);
        RecyclerView history = points.findViewById(R.id.recycler_view_ago);
        // The history list loads asynchronously; two rows cover the student's two communities.
        AppDriver.waitFor(() -> history.getChildCount() >= 2);
        assertTrue(today.getChildCount() > 0);
        // A community's points line starts with "+ ", as today's rows do.
        assertTrue(text(row(history, "小王子读书社群"), R.id.tv_integral).startsWith("+ "));
        assertTrue(AppDriver.texts(history).contains("夏洛的网暑期营地"));
    }

    @Test
    public void notebookShowsChoiceAndSubjectiveMistakes() {
        Activity main = ProfileTest.mineTab("student01", "Study1234");
        // The baseline is taken before opening, so the later count proves exactly one load across
        // the open and the tab switches.
        long loads = choiceNoteLoads();
        Activity notes = open(main, R.id.ll_mine_note_book);
        assertEquals(NoteBookActivity.class, notes.getClass());
        AppDriver.waitFor(() -> shown(notes).contains("答案解析"));
        assertTrue(shown(notes).containsAll(Arrays.asList("回答错误", "正确答案：", "你的答案：")));

        AppDriver.click(notes.findViewById(R.id.rl_subject_mistake_question));
        // The subjective tab replaces the choice list, so the analysis text is gone.
        AppDriver.waitFor(() -> shown(notes).contains("用几句话说说你眼中的小王子。"));
        assertFalse(shown(notes).contains("答案解析"));

        // The choice tab tapped again: shown as it was, not loaded a second time.
        AppDriver.click(notes.findViewById(R.id.rl_choice_mistake_question));
        assertTrue(shown(notes).contains("答案解析"));
        assertEquals(loads + 1, choiceNoteLoads());
    }

    private static long choiceNoteLoads() {
        return AppDriver.server.log().stream().filter(l -> l.startsWith("GET /rest/selnevia/getMyQuestionNotes")).count();
    }

    @Test
    public void pointsWithNothingYetShowZeroRowsAndNoCommunity() {
        // A brand-new student has no points and no community, which gives the empty-state branch.
        AppDriver.server.addStudent("points01", "Points123", "13900000108");
        Activity main = ProfileTest.mineTab("points01", "Points123");
        Activity points = open(main, R.id.ll_integral);
        AppDriver.waitFor(() -> shown(points).contains("暂时没有加入任何社群"));
        assertEquals("0", text(points, R.id.tv_score));
        RecyclerView today = points.findViewById(R.id.recycler_view_today);
        // Today's list still has three rows, each at + 0; texts come in label-then-value pairs.
        assertEquals(3, today.getChildCount());
        assertEquals(Arrays.asList("学习导读积分", "+ 0", "惟明闯关积分", "+ 0", "思考分享积分", "+ 0"), AppDriver.texts(today));
    }
}
