/*
 * Checks two display rules with no server running. For ranks, CommunityScoreRankAdapter is bound
 * row by row over a fixed score list. For gender, PersonalInfoActivity and ResetGenderActivity are
 * started with a bean or extra for values 0, 1 and 2, and what each screen shows or enables is
 * compared.
 */
package com.lornebex.selnevia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.mine.PersonalInfoActivity;
import com.lornebex.selnevia.activity.mine.ResetGenderActivity;
import com.lornebex.selnevia.adapter.CommunityScoreRankAdapter;
import com.selnevia.frame.data.bean.CommunityRankScoreBean;
import com.selnevia.frame.data.bean.PersonalInfoBean;
import com.selnevia.frame.mvp.view.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the profile's gender and the rankings rest on: gender values as the screens show
 * them, ranks from score ties.
 */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {

    @Test
    public void tiedScoresShareARankAndTheNextRankSkips() {
        // Scores 9, 5, 5, 3, 3, 1 go through the adapter. 9 takes rank 1; the two 5s tie at rank
        // 2; the two 3s tie at rank 4, skipping 3; and 1 is rank 6.
        CommunityScoreRankAdapter adapter = new CommunityScoreRankAdapter(RuntimeEnvironment.getApplication());
        List<CommunityRankScoreBean> rows = new ArrayList<>();
        for (int score : new int[]{9, 5, 5, 3, 3, 1}) {
            CommunityRankScoreBean bean = new CommunityRankScoreBean();
            bean.name = "s" + score;
            bean.score = score;
            rows.add(bean);
        }
        adapter.setData(rows);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Index 2 expects the second-place medal because its score ties with index 1.
        int[] medals = {R.drawable.ic_rank_first, R.drawable.ic_rank_second, R.drawable.ic_rank_second};
        // The first three entries are never read: those rows show a medal, and their rank text is
        // not checked.
        String[] ranks = {null, null, null, "第4名", "第4名", "第6名"};
        for (int i = 0; i < rows.size(); i++) {
            // Each row gets its own holder for its view type, as the RecyclerView would create it.
            BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            ImageView medal = holder.itemView.findViewById(R.id.iv_rank);
            TextView rank = holder.itemView.findViewById(R.id.tv_rank);
            if (i < 3) {
                assertEquals(View.VISIBLE, medal.getVisibility());
                assertEquals(medals[i], shadowOf(medal.getDrawable()).getCreatedFromResId());
            } else {
                assertEquals(View.GONE, medal.getVisibility());
                assertEquals(ranks[i], rank.getText().toString());
            }
        }
    }

    @Test
    public void genderZeroIsGirlOneIsBoyAndOthersDiffer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class);
        // Gender 2, like 1, is shown as 男 on the profile.
        String[] shown = {"女", "男", "男"};
        for (int gender = 0; gender <= 2; gender++) {
            PersonalInfoBean bean = new PersonalInfoBean();
            bean.gender = gender;
            // A copy of the base Intent is made each round, so no extra from an earlier gender
            // carries over.
            Activity profile = AppDriver.start(new Intent(intent).putExtra("PERSONAL_INFO", bean));
            assertEquals(shown[gender], ((TextView) profile.findViewById(R.id.tv_gender)).getText().toString());

            Activity reset = AppDriver.start(new Intent(profile, ResetGenderActivity.class).putExtra("GENDER", gender));
            // The gender screen marks 男 only for 1, so 2 (shown as 男) is marked 女 there.
            assertEquals(gender == 1, reset.findViewById(R.id.fl_gender_boy).isEnabled());
            assertEquals(gender != 1, reset.findViewById(R.id.fl_gender_girl).isEnabled());
        }
    }
}
