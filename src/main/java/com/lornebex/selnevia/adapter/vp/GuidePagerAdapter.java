/*
 * Supplies a ViewPager with three fixed guide pages. Each page is inflated on demand in
 * instantiateItem, filled from the three image arrays at the same index, and taken off the
 * container again in destroyItem. viewList tracks the pages that are currently attached. Only the
 * last page shows the go button, and tapping it forwards to the listener given through
 * setOnClickListener.
 */
package com.lornebex.selnevia.adapter.vp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lornebex.selnevia.R;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
	private List<View> viewList = new ArrayList<>();
	private Context mContext;

	/**
	 * The three arrays are read with the same position index, so they must keep the same length
	 * and order.
	 */
	private final int[] bgResIds = new int[]{R.drawable.ic_guide_bg_1, R.drawable.ic_guide_bg_2, R.drawable.ic_guide_bg_3};
	private final int[] orderNoResIds = new int[]{R.drawable.ic_guide_order_1, R.drawable.ic_guide_order_2, R.drawable.ic_guide_order_3};
	private final int[] txtResIds = new int[]{R.drawable.ic_guide_txt_1, R.drawable.ic_guide_txt_2, R.drawable.ic_guide_txt_3};

	private OnClickListener mOnClickListener;

	public GuidePagerAdapter(Context context) {
		this.mContext = context;
	}

	public void setOnClickListener(OnClickListener l) {
		mOnClickListener = l;
	}

	@Override
	public int getCount() {
		// The page count comes from bgResIds alone; if either of the other arrays were shorter,
		// instantiateItem would throw ArrayIndexOutOfBoundsException for the extra positions.
		return bgResIds.length;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
		// instantiateItem returns the page view itself as the key, so an identity check is enough
		// to match a view to its page.
		return view == o;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		viewList.remove(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Inflating with a null parent means the root's layout attributes are not applied; addView
		// below then attaches the page to the container.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_guide_pager_view, null);
		ImageView ivCover = view.findViewById(R.id.iv_cover);
		ImageView ivTxt = view.findViewById(R.id.iv_txt);
		ImageView ivOrderNo = view.findViewById(R.id.iv_order_no);
		ImageView ivBtnGo = view.findViewById(R.id.iv_btn_go);

		ivCover.setImageResource(bgResIds[position]);
		ivTxt.setImageResource(txtResIds[position]);
		ivOrderNo.setImageResource(orderNoResIds[position]);

		// With three entries, only position 2 gets the visible button and the click handler; the
		// other pages hide it with GONE.
		if (position == bgResIds.length - 1) {
			ivBtnGo.setVisibility(View.VISIBLE);
			ivBtnGo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button can be tapped before any listener is set, so a null listener
					// simply ignores the tap.
					if (null != mOnClickListener) {
						mOnClickListener.click();
					}
				}
			});
		} else {
			ivBtnGo.setVisibility(View.GONE);
		}

		container.addView(view);
		viewList.add(view);


		return view;
	}


	public interface OnClickListener {
		void click();
	}
}
