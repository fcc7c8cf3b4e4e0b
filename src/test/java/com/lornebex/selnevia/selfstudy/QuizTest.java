/*
 * Checks the checkpoint quiz in two ways. One test drives the real screens, going from shelf to
 * checkpoint star to guide to quiz, answers five questions and follows the result screen into the
 * comment form. The other test builds TestAnswerPresenter directly with a recording IView and
 * made-up questions, so it checks the pass rule without the UI. Both read the shared server's
 * request log and compare counts taken before a step with counts taken after it.
 */
package com.lornebex.selnevia.selfstudy;

import static com.lornebex.selnevia.AppDriver.click;
import static com.lornebex.selnevia.AppDriver.waitFor;
import static com.lornebex.selnevia.selfstudy.SelfStudy.requested;
import static com.lornebex.selnevia.selfstudy.SelfStudy.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.selfstudy.CommentActivity;
import com.lornebex.selnevia.activity.selfstudy.TestResultActivity;
import com.lornebex.selnevia.presenter.selfstudy.TestAnswerPresenter;
import com.selnevia.frame.data.bean.TestAnswerBean;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.data.net.response.ResponseQuestions;
import com.selnevia.frame.mvp.view.IView;
import com.selnevia.frame.widget.answer.adapter.TestAnswerAdapter;
import com.selnevia.frame.widget.state.StateLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The quiz of a checkpoint, its grading and saving, the result screen and the comment. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    /** Taps an option of the question on screen: a right one or a wrong one. */
    private static void choose(RecyclerView options, boolean right) {
        // Scans the options in adapter order and taps the first whose isCorrect equals right; if
        // none matches, for example a wrong option where all are right, it fails.
        TestAnswerAdapter adapter = (TestAnswerAdapter) options.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).isCorrect() == right) {
                click(AppDriver.item(options, i));
                return;
            }
        }
        throw new AssertionError("no such option");
    }

    @Test
    public void quizPassedWithFourRightIsSavedThenCommented() {
        Activity main = AppDriver.loginAs("student01", "Study1234");
        Activity points = SelfStudy.checkpoints(main, "小王子");
        // Counted before the quiz so the reload after passing shows as a higher count.
        int progressLoads = requests("GET /rest/selnevia/userBookProgress/b1");
        click(SelfStudy.star(points, 1));
        Activity guide = AppDriver.next(points);
        click(guide.findViewById(R.id.tv_challenge));
        Activity quiz = AppDriver.next(guide);
        RecyclerView options = quiz.findViewById(R.id.recycler_view_answers);
        assertTrue(waitFor(() -> options.getAdapter().getItemCount() > 0));
        TextView submit = quiz.findViewById(R.id.tv_submit);
        assertEquals(List.of("惟明闯关", "1. 小王子住在哪里？", "A", "地球", "B", "B612号小行星", "C", "月亮", "下一题 (1/5)"),
                AppDriver.texts(quiz.getWindow().getDecorView()));

        // Submitting before choosing.
        click(submit);
        // Submitting with nothing chosen only toasts; the counter stays at 1/5.
        assertEquals("别着急，先做完这道题~", AppDriver.lastToast());
        assertEquals("下一题 (1/5)", submit.getText().toString());

        // Four right and the last one wrong; the submit button takes a tap a second, the last
        // question's five seconds.
        for (int question = 1; question <= 5; question++) {
            // question < 5 picks a right option for questions 1 to 4 and a wrong one for question
            // 5.
            choose(options, question < 5);
            // Traced for questions 1 to 5, the waits are 1000, 1000, 1000, 0 and 5000 ms, slept in
            // real time before each submit.
            SelfStudy.waitClickGuard(question == 5 ? 5000 : question == 4 ? 0 : 1000);
            click(submit);
        }
        // The fifth submit starts the result screen and finishes the quiz.
        Activity result = AppDriver.nextWhenStarted(quiz);
        assertEquals(TestResultActivity.class, result.getClass());
        assertTrue(quiz.isFinishing());
        // Only the first saved answer is matched: question 1's userAnswer is "2", the order of the
        // right option, shown as B.
        assertTrue(requested("POST /rest/selnevia/saveUserAnsBookQuestions {\"list\":[{\"bookId\":\"b1\","
                + "\"resourceContentsId\":\"b1-l1\",\"orderNo\":\"2\",\"questionId\":\"b1-l1-q1\",\"userId\":\"u-s1\","
                + "\"userAnswer\":\"2\"}"));
        List<String> shown = AppDriver.texts(result.getWindow().getDecorView());
        // Five answers were submitted and the count reads 4, the number answered rightly.
        assertEquals(List.of("通关结果", "挑战成功", "恭喜你，第1关挑战成功！", "答题数：", "4道"), shown.subList(0, 5));
        // Only the first five and the last two texts are checked.
        assertEquals(List.of("继续学习", "写书评"), shown.subList(shown.size() - 2, shown.size()));
        // The passed checkpoint closes its guide and the checkpoints reload.
        assertTrue(guide.isFinishing());
        assertTrue(waitFor(() -> requests("GET /rest/selnevia/userBookProgress/b1") > progressLoads));

        click(result.findViewById(R.id.tv_success_comment));
        Activity comment = AppDriver.next(result);
        assertEquals(CommentActivity.class, comment.getClass());
        ((TextView) comment.findViewById(R.id.et_input)).setText("狐狸说的话最好。");
        click(comment.findViewById(R.id.tv_submit));
        assertTrue(waitFor(comment::isFinishing));
        assertEquals("发表成功！", AppDriver.lastToast());
        assertTrue(requested("POST /rest/selnevia/bookComment {\"bookId\":\"b1\",\"content\":\"狐狸说的话最好。\","
                + "\"resourceContentsId\":\"b1-l1\",\"userId\":\"u-s1\"}"));
    }

    /** Five questions whose right option is the first. */
    private static List<ResponseQuestions.DATA> fiveQuestions() {
        // Builds ids b3-l1-q1 to b3-l1-q5, each with options numbered 1 to 3; isCorrect is the
        // string "1" for option 1 and "0" for the others.
        List<ResponseQuestions.DATA> questions = new ArrayList<>();
        for (int q = 1; q <= 5; q++) {
            ResponseQuestions.DATA data = new ResponseQuestions.DATA();
            data.questionId = "b3-l1-q" + q;
            for (int o = 1; o <= 3; o++) {
                TestAnswerBean option = new TestAnswerBean();
                option.orderNo = o;
                option.isCorrect = o == 1 ? "1" : "0";
                data.optionList.add(option);
            }
            questions.add(data);
        }
        return questions;
    }

    /** Answers the first questions, the first {@code right} of them rightly, and submits. */
    private static List<Object> grade(FragmentActivity screen, int answered, int right) {
        // Collects, in call order, whatever the presenter passes to loadData or onError.
        List<Object> shown = new ArrayList<>();
        TestAnswerPresenter presenter = new TestAnswerPresenter(new IView() {
            public int getRootViewID() {
                return 0;
            }

            public void bindPresenter() {
            }

            public void initView() {
            }

            public <T> void loadData(T result) {
                shown.add(result);
            }

            public void onError(Throwable throwable) {
                shown.add(throwable);
            }

            public FragmentActivity getAct() {
                return screen;
            }

            public StateLayout getStateLayout() {
                return null;
            }
        });
        List<ResponseQuestions.DATA> questions = fiveQuestions();
        // The questions are set before any answer is saved against them.
        presenter.setQuestions(questions);
        for (int q = 0; q < answered; q++) {
            // Index 0 is the right option and index 2 a wrong one; grade(main, 5, 3) answers
            // questions 1 to 3 rightly and 4 to 5 wrongly, while answered = 4 leaves question 5
            // unanswered.
            TestAnswerBean chosen = questions.get(q).optionList.get(q < right ? 0 : 2);
            presenter.saveQuestion("b3", questions.get(q).questionId, "b3-l1", List.of(chosen));
        }
        presenter.saveQuestions(60000);
        // The grade can arrive asynchronously, so this waits for the first callback.
        assertTrue(waitFor(() -> !shown.isEmpty()));
        return shown;
    }

    @Test
    public void gradingPassesAtFourRightOfAllTheQuestions() {
        FragmentActivity main = (FragmentActivity) AppDriver.loginAs("teacher01", "Teach1234");
        int saved = requests("POST /rest/selnevia/saveUserAnsBookQuestions");
        // Three right of five fails with "Test_Fail" passed to loadData.
        assertEquals(List.of("Test_Fail"), grade(main, 5, 3));
        // A question left unanswered fails the quiz, however right the others are.
        assertEquals(List.of("Test_Fail"), grade(main, 4, 4));
        // Neither failing grade sent a save request.
        assertEquals(saved, requests("POST /rest/selnevia/saveUserAnsBookQuestions"));

        // Four right of five passes: the answers are saved and the server's response reaches
        // loadData with code 200.
        List<Object> passed = grade(main, 5, 4);
        assertTrue(passed.get(0) instanceof BaseResponse);
        assertEquals(200, ((BaseResponse) passed.get(0)).code);
        // The first saved entry carries orderNo "1", the right option.
        assertTrue(requested("POST /rest/selnevia/saveUserAnsBookQuestions {\"list\":[{\"bookId\":\"b3\","
                + "\"resourceContentsId\":\"b3-l1\",\"orderNo\":\"1\",\"questionId\":\"b3-l1-q1\""));
    }
}
