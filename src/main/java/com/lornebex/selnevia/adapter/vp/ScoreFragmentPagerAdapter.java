/*
 * Builds one ScoreFragment per CommunityScoreMember when it is constructed, then serves them by
 * position to a ViewPager. The page count is fixed at that moment. notifyItem pushes new data into
 * an existing fragment without adding or removing pages.
 */
package com.lornebex.selnevia.adapter.vp;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selnevia.frame.data.demo.CommunityScoreMember;
import com.lornebex.selnevia.fragment.community.ScoreFragment;

import java.util.ArrayList;
import java.util.List;

public class ScoreFragmentPagerAdapter extends FragmentStatePagerAdapter {
	private List<CommunityScoreMember> dataList;
	private List<ScoreFragment> fragmentList;
	private int mCount;

	public ScoreFragmentPagerAdapter(@NonNull FragmentManager fm, List<CommunityScoreMember> scoreDtoList) {
		// With this behavior, only the fragment on the current page is resumed; the other
		// fragments are held at a lower lifecycle state.
		super(fm,FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		dataList = scoreDtoList;
		// The size is read once here, so later changes to the passed list do not change getCount;
		// a null list throws at this line.
		mCount = dataList.size();

		fragmentList = new ArrayList<>();
		for (int i = 0; i < mCount; i++) {
			ScoreFragment fragment = new ScoreFragment();
			fragment.setData(dataList.get(i));
			fragmentList.add(fragment);
		}
	}

	/**
	 * position must lie in 0 to mCount-1, or get throws IndexOutOfBoundsException; the adapter
	 * itself is not notified of the change.
	 */
	public void notifyItem(int position,CommunityScoreMember member){
		ScoreFragment fragment = fragmentList.get(position);
		fragment.setData(member);
	}

	@NonNull
	@Override
	public Fragment getItem(int position) {
		// Each call returns the same pre-built instance for that position, not a new fragment.
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return mCount;
	}


}
