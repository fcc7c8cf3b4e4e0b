package com.lornebex.selnevia.selfstudy;

import static com.lornebex.selnevia.AppDriver.click;
import static com.lornebex.selnevia.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.selnevia.frame.data.bean.TestAnswerBean;
import com.selnevia.frame.widget.answer.adapter.TestAnswerAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** J22. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    static void pause(long ms) {
        try { Thread.sleep(ms); } catch (InterruptedException e) { }
    }

    @Test
    public void explore() {
        Activity main = AppDriver.loginAs("student01", "Study1234");
        click(main.findViewById(R.id.btv_self_study_place));
        RecyclerView shelf = main.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> shelf.getAdapter().getItemCount() > 0));
        click(AppDriver.item(shelf, 0));
        Activity points = AppDriver.next(main);
        TextView name = points.findViewById(R.id.tv_book_name);
        assertTrue(waitFor(() -> name.getText().toString().contains("共")));
        click(CheckpointsTest.star(points, 1));
        Activity guide = AppDriver.next(points);
        click(guide.findViewById(R.id.tv_challenge));
        Activity quiz = AppDriver.next(guide);
        RecyclerView answers = quiz.findViewById(R.id.recycler_view_answers);
        assertTrue(waitFor(() -> answers.getAdapter().getItemCount() > 0));
        System.out.println("Q " + AppDriver.texts(quiz.getWindow().getDecorView()));
        click(quiz.findViewById(R.id.tv_submit));
        System.out.println("TOAST " + AppDriver.lastToast());
        for (int q = 0; q < 5; q++) {
            TestAnswerAdapter adapter = (TestAnswerAdapter) answers.getAdapter();
            int pick = -1;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                boolean c = adapter.getItem(i).isCorrect();
                if (c == (q < 4)) { pick = i; break; }
            }
            click(AppDriver.item(answers, pick));
            System.out.println("Q" + q + " " + AppDriver.texts(quiz.getWindow().getDecorView()));
            pause(q == 4 ? 5000 : 1000);
            click(quiz.findViewById(R.id.tv_submit));
        }
        Activity result = AppDriver.nextWhenStarted(quiz);
        System.out.println("R " + AppDriver.texts(result.getWindow().getDecorView()));
        click(result.findViewById(R.id.tv_success_comment));
        Activity comment = AppDriver.next(result);
        ((TextView) comment.findViewById(R.id.et_input)).setText("很好看");
        click(comment.findViewById(R.id.tv_submit));
        waitFor(comment::isFinishing);
        System.out.println("C " + AppDriver.lastToast() + comment.isFinishing());
        System.out.println(AppDriver.server.log());
    }
}
