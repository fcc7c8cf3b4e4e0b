/*
 * Binds a ranked member list where each row shows an avatar, a name and a rank. Ranks 1 to 3
 * appear as images and lower ranks as text. setData(int) walks upward from the row while the row
 * above has the same score. The rank is the index of the first row in that run plus one, so a tie
 * takes the rank of its topmost row and the next distinct score skips ahead. Only adjacent equal
 * scores count as a tie, and the work goes through one adapter-wide ScoreRankPosition that each
 * bind overwrites.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnevia.frame.data.bean.CommunityRankScoreBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

import java.util.Locale;

/**
 * Lists members by score, giving tied scores the same rank. The rank is worked out from the rows
 * above, so rows may be bound in any order.
 */
public class CommunityScoreRankAdapter extends BaseAdapter<CommunityRankScoreBean> {
    /**
     * Score and rank of the last bound row.
     */
    private ScoreRankPosition mScoreRankPosition = new ScoreRankPosition();

    public CommunityScoreRankAdapter(Context context) {
        super(context);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // A fresh holder is created after the base refresh, so nothing from the old data remains
        // in it.
        mScoreRankPosition = new ScoreRankPosition();
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_community_score_rank_lv, viewType);
    }

    /**
     * Every holder comes from doCreateViewHolder, so the cast holds; binding by position lets the
     * rank be derived from neighbouring items.
     */
    @Override
    public void doBindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(position);

    }

    public class ViewHolder extends BaseViewHolder<CommunityRankScoreBean> {

        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvRank;
        private ImageView ivRank;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            ivAvatar = get(R.id.iv_avatar);
            tvName = get(R.id.tv_name);
            tvRank = get(R.id.tv_rank);
            ivRank = get(R.id.iv_rank);
        }

        public void setData(int position) {
            CommunityRankScoreBean item = getItem(position);
            // A missing item returns before any view is touched, so the row's views stay as they
            // were.
            if (item == null) {
                return;
            }

            //获取排名
            mScoreRankPosition.score = item.score;
            // Example with scores 95, 88, 88, 70: at position 2 the row above also has 88, so
            // first drops to 1, and the 95 above that stops the walk, giving rank 2; position 3
            // stops at once and gets rank 4.
            int first = position;
            while (first > 0) {
                CommunityRankScoreBean above = getItem(first - 1);
                // A null neighbour ends the run just as a different score does.
                if (above == null || above.score != mScoreRankPosition.score) {
                    break;
                }
                first--;
            }
            mScoreRankPosition.rank = first + 1;
            if (mScoreRankPosition.rank <= 3) {
                ivRank.setVisibility(View.VISIBLE);
                tvRank.setVisibility(View.GONE);
                if (mScoreRankPosition.rank == 1) {
                    ivRank.setImageResource(R.drawable.ic_rank_first);
                } else if (mScoreRankPosition.rank == 2) {
                    ivRank.setImageResource(R.drawable.ic_rank_second);
                } else if (mScoreRankPosition.rank == 3) {
                    ivRank.setImageResource(R.drawable.ic_rank_third);
                }
            } else {
                ivRank.setVisibility(View.GONE);
                tvRank.setVisibility(View.VISIBLE);
                tvRank.setText(String.format(Locale.getDefault(), "第%d名", mScoreRankPosition.rank));
            }

            setData(item);
        }

        @Override
        public void setData(CommunityRankScoreBean data) {
            Glide.with(getContext())
                    .load(data.attaUrl)
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_default_avatar)
                    )
                    .into(ivAvatar);
            // Null or empty names fall back to a fixed placeholder label.
            if (TextUtils.isEmpty(data.name)) {
                tvName.setText("佚名");
            }else {
                tvName.setText(data.name);
            }

        }

    }

    /**
     * Holds the bound row's score and rank.
     */
    private static class ScoreRankPosition {
        /**
         * 1-based index of the first row in the run of equal scores.
         */
        public int rank;
        public int score;
    }
}
