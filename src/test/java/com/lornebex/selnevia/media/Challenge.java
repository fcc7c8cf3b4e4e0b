package com.lornebex.selnevia.media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.fragment.community.QuChallengeChoiceFragment;
import com.lornebex.selnevia.fragment.community.QuChallengeSubjectFragment;

/**
 * The way a student reaches a lesson's written questions: from the app's start through login, the
 * community tab's course notice, the course guide's challenge button and the choice questions.
 * An answered lesson leaves the notices: the tests put the server back to its seed first, and hand
 * in no answers themselves. The community "小王子读书社群" is taken as student03 (the camp
 * "夏洛的网暑期营地" has only student01 among the students who log in directly).
 */
final class Challenge {

    /** Lessons with written answers: photos and audio; a video. */
    static final String FOX = "第二课 狐狸的秘密";
    static final String WILBUR = "第一课 早餐之前";

    private Challenge() {
    }

    /** Returns the challenge screen showing the written questions of the lesson named. */
    static FragmentActivity openWrittenQuestions(String lesson) {
        FragmentActivity questions = open(lesson);
        answerChoices(questions);
        return questions;
    }

    /** Returns the challenge screen of the lesson named, showing its first choice question. */
    static FragmentActivity open(String lesson) {
        Activity main = lesson.equals(FOX) ? AppDriver.loginAs("student03", "Study5678")
                : AppDriver.loginAs("student01", "Study1234");
        AppDriver.click(main.findViewById(R.id.btv_community));
        RecyclerView notices = main.findViewById(R.id.lv_course_notice);
        AppDriver.waitFor(() -> notices.getChildCount() > 0);
        View notice = null;
        for (int i = 0; i < notices.getChildCount(); i++) {
            if (AppDriver.texts(notices.getChildAt(i)).contains("课程: " + lesson)) {
                notice = notices.getChildAt(i);
            }
        }
        AppDriver.click(notice);
        Activity guide = AppDriver.next(main);
        View challenge = guide.findViewById(R.id.rl_challenge);
        AppDriver.waitFor(challenge::hasOnClickListeners);
        AppDriver.click(challenge);
        FragmentActivity questions = (FragmentActivity) AppDriver.next(guide);
        AppDriver.waitFor(() -> shown(questions) != null);
        return questions;
    }

    /** Answers the choice questions, each with its first option, up to the written questions. */
    static void answerChoices(FragmentActivity questions) {
        while (shown(questions) instanceof QuChallengeChoiceFragment) {
            RecyclerView options = shown(questions).getView().findViewById(R.id.recycler_view_answers);
            AppDriver.click(options.getChildAt(0));
            AppDriver.click(questions.findViewById(R.id.tv_submit));
            lastNext = System.currentTimeMillis();
        }
    }

    private static long lastNext;

    /** Waits until the submit button takes a tap: 5 s after the last "next" on the last pages. */
    static void waitForSubmit() {
        AppDriver.sleep(Math.max(0, lastNext + 5100 - System.currentTimeMillis()));
    }

    /** The view of the last dialog shown. */
    static View dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The question fragment on show. */
    static Fragment shown(FragmentActivity questions) {
        for (Fragment f : questions.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && (f instanceof QuChallengeChoiceFragment || f instanceof QuChallengeSubjectFragment)) {
                return f;
            }
        }
        return null;
    }
}
