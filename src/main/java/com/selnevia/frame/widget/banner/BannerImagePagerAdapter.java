/*
 * Feeds a ViewPager with banner pages that loop over a list of image URLs or, when that is unset,
 * a list of drawable resource ids. getCount reports Integer.MAX_VALUE so the pager can scroll
 * endlessly, and instantiateItem maps each pager position back onto the list with a modulo. Each
 * page is a freshly inflated layout whose RoundImageView gets the current radius, a Glide-loaded
 * image with a shared placeholder, and a click handler that reports the list index. The page view
 * is its own key, and POSITION_NONE makes every page rebuild after a setter calls
 * notifyDataSetChanged.
 */
package com.selnevia.frame.widget.banner;

import android.content.Context;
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

public class BannerImagePagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> mData;
    private List<Integer> mResIdData;

    public void setData(List<String> birds) {
        mData = birds;
        notifyDataSetChanged();
    }

    public void setResIdData(List<Integer> resIdData) {
        mResIdData = resIdData;
        notifyDataSetChanged();
    }


    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Only pages built after this call pick up the new radius; pages already shown keep the old
     * one.
     */
    public void setRadius(int radius) {
        this.mRadius = radius;
    }

    private int mRadius;

    public BannerImagePagerAdapter(Context mContext) {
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

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_banner_image, null);

        // The URL list wins when both lists are set; with neither, the page is added empty, with
        // no image and no click handler.
        if (mData != null && mData.size() > 0) {
            RoundImageView roundImageView = view.findViewById(R.id.iv_banner_image);
            roundImageView.setRadius(mRadius);

            // Maps the huge pager position onto the list, e.g. position 302 with three URLs gives
            // index 2; it is final so the click handler can capture it.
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
                    // The listener is read at click time, so one set after the page was built
                    // still applies.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(fPosition);
                    }
                }
            });

        } else if (mResIdData != null && mResIdData.size() > 0) {
            RoundImageView roundImageView = view.findViewById(R.id.iv_banner_image);
            roundImageView.setRadius(mRadius);

            final int fPosition = position % mResIdData.size();
            Glide.with(mContext)
                    .load(mResIdData.get(fPosition))
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_placeholder_cover_big)
                            .placeholder(R.drawable.ic_placeholder_cover_big)
                    ).into(roundImageView);

            roundImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(fPosition);
                    }
                }
            });

        }


        // addView throws if the view already has a parent, so any existing parent gives it up
        // first.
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
