/*
 * Loops a list of drawable resource ids through a ViewPager, with Glide loading each id into a
 * rounded image with a placeholder. getCount returns Integer.MAX_VALUE and each position is
 * reduced modulo the list size, so the pages repeat the list endlessly; the returned view doubles
 * as the page key. A null or empty list is logged and yields a blank page without image or click
 * handler.
 */
package com.selnevia.frame.widget.banner;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnevia.frame.R;
import com.selnevia.frame.widget.image.RoundImageView;

import java.util.List;

public class BannerImagePagerResIdAdapter extends PagerAdapter {
    private Context mContext;
    private List<Integer> mData;

    public void setData(List<Integer> birds) {
        mData = birds;
        notifyDataSetChanged();
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Affects only pages created after the call.
     */
    public void setRadius(int radius) {
        this.mRadius = radius;
    }

    private int mRadius;

    public BannerImagePagerResIdAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_banner_image, null);

        if(mData == null) {
            Log.e("test","mData == null");

        } else if(mData.size() <= 0) {
            Log.e("test","mData.size() <= 0");

        } else {
            RoundImageView roundImageView = view.findViewById(R.id.iv_banner_image);
            roundImageView.setRadius(mRadius);

            // With four ids, pager position 401 shows index 1 and reports 1 to the click listener.
            final int fPosition = position % mData.size();
            Glide.with(mContext)
                    .load(mData.get(fPosition))
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_placeholder_cover_big)
                            .placeholder(R.drawable.ic_placeholder_cover_big)
                    ).into(roundImageView);

            roundImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked on each click, so a listener set later still takes effect.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(fPosition);
                    }
                }
            });
        }
        // Detaches the view from any prior parent because addView rejects a child that already has
        // one.
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
