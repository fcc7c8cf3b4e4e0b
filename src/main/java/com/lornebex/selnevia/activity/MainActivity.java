/*
 * Hosts five tab fragments in one container, showing one at a time while the bottom bar highlights
 * the matching tab. Taps on the tab views and EventBus messages both lead to the per-tab switch
 * methods. Each switch method creates its fragment only when needed and passes it to
 * switchFragment. switchFragment adds the fragment on first use under a fixed tag, hides the
 * previous one and records the new one in mCurrentFragment, which notifyBottomTabViews reads. On
 * recreation the tags let inCreate recover existing fragments instead of adding duplicates, and
 * each resume asks the presenter for community messages whose total loadData shows on the
 * community tab.
 */
package com.lornebex.selnevia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.selnevia.frame.data.net.response.ResponseCourseMessageList;
import com.selnevia.frame.helper.AppManager;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.util.eventbus.MessageEvent;
import com.selnevia.frame.widget.BottomTabView;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.fragment.CommunityFragment;
import com.lornebex.selnevia.fragment.CourseFragment;
import com.lornebex.selnevia.fragment.HomePageFragment;
import com.lornebex.selnevia.fragment.MineFragment;
import com.lornebex.selnevia.fragment.SelfStudyPlaceFragment;
import com.lornebex.selnevia.presenter.login.MainPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {
  /**
   * Tags under which each fragment is added to the manager; inCreate looks fragments up by these
   * same strings after recreation, so changing one would leave inCreate unable to find fragments
   * saved under the old value.
   */
  private static final String HOMEPAGE = "homepage";
  public static final String SELFSTUDYPLACE = "selfstudyplace";
  public static final String COURSE = "course";
  public static final String COMMUNITY = "community";
  public static final String MINE = "mine";
  private HomePageFragment mHomePageFragment;
  private SelfStudyPlaceFragment mSelfStudyPlaceFragment;
  private CourseFragment mCourseFragment;
  private CommunityFragment mCommunityFragment;
  private MineFragment mMineFragment;
  /**
   * The fragment now shown in fl_content, or null before the first switch; every switch method
   * compares against it to skip re-showing the same tab.
   */
  private Fragment mCurrentFragment;
  @BindView(R.id.btv_homepage)
  BottomTabView btvHomePage;
  @BindView(R.id.btv_self_study_place)
  BottomTabView btvSelfStudyPlace;
  @BindView(R.id.rl_course)
  RelativeLayout rlCourse;
  @BindView(R.id.iv_tab_course)
  ImageView ivTabCourse;
  @BindView(R.id.tv_tab_course)
  TextView tvTabCourse;
  @BindView(R.id.btv_community)
  BottomTabView btvCommunity;
  @BindView(R.id.btv_mine)
  BottomTabView btvMine;

  private MainPresenter mMainPresenter;

  @Override
  public void inCreate(Bundle savedInstanceState) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    // Only on recreation does the manager already hold these fragments; recovering them here means
    // the later switch methods see non-null fields and do not add a second copy under the same
    // tag.
    if (null != savedInstanceState) {
      mHomePageFragment = (HomePageFragment) fragmentManager.findFragmentByTag(HOMEPAGE);
      mSelfStudyPlaceFragment = (SelfStudyPlaceFragment) fragmentManager.findFragmentByTag(SELFSTUDYPLACE);
      mCourseFragment = (CourseFragment) fragmentManager.findFragmentByTag(COURSE);
      mCommunityFragment = (CommunityFragment) fragmentManager.findFragmentByTag(COMMUNITY);
      mMineFragment = (MineFragment) fragmentManager.findFragmentByTag(MINE);
      mCurrentFragment = findShownFragment(mSelfStudyPlaceFragment, mCourseFragment, mCommunityFragment, mMineFragment);
    }
    AppManager.getAppManager().addActivity(this);
    EventBus.getDefault().register(this);
    // Creation always ends on the home tab; a recovered home fragment is shown again rather than
    // re-added, and nothing happens if mCurrentFragment is already a HomePageFragment.
    switchHomePageFragment();
  }

  @Override
  protected void onResume() {
    // The message count is requested again on every resume; the presenter's result comes back
    // through loadData, which updates the community badge.
    super.onResume();
    /**
     * 获取社区消息
     */
    mMainPresenter.getCommunityIndexCourseMessage(0,0);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    LogUtil.logLimit("MainActivity onDestroy");
    // Pairs with the register call in inCreate, so the bus no longer delivers events to this
    // activity after destruction.
    EventBus.getDefault().unregister(this);
  }


  /**
   * EventBus回调方法
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageEvent messageEvent) {
    // Only the two codes below change tabs; any other event code is ignored.
    switch (messageEvent.what) {
      // 切换到自习室
      case 401:
        switchSelfStudyPlaceFragment();
        break;
      // 切换到社区
      case 501:
        switchCommunityFragment();
        break;
      default:
        break;
    }
  }

  @Override
  public <T> void loadData(T data) {
    // Other data types reaching this callback are ignored; for a course message list, paging.total
    // becomes the community badge count.
    if (data instanceof ResponseCourseMessageList) {
      ResponseCourseMessageList responseCourseMessageList = (ResponseCourseMessageList) data;
      btvCommunity.setMessageNumber(responseCourseMessageList.data.paging.total);
    }
  }

  @Override
  public void initView() {
    StatusBarTool.translucentStatusBar(this);
    StatusBarTool.setStatusBarMode(this, true);
    // Routes taps on all five tab views to onClick below.
    bindNormalClick(R.id.btv_homepage, R.id.btv_self_study_place, R.id.rl_course, R.id.btv_community, R.id.btv_mine);
  }

  private void switchHomePageFragment() {
    // Returning early when this tab is already current avoids a hide and show of the same
    // fragment.
    if (mCurrentFragment instanceof HomePageFragment) {
      return;
    }
    // isAdd is true only when no instance exists yet, either never created or not recovered in
    // inCreate; the new fragment must then be added to the container, not just shown.
    boolean isAdd = false;
    if (null == mHomePageFragment) {
      isAdd = true;
    }
    if (isAdd) {
      mHomePageFragment = new HomePageFragment();
    }
    switchFragment(mHomePageFragment, isAdd);
  }

  /**
   * Same pattern as the home switch: reuse the existing instance, and create and add one only when
   * none exists.
   */
  private void switchSelfStudyPlaceFragment() {
    if (mCurrentFragment instanceof SelfStudyPlaceFragment) {
      return;
    }
    boolean isAdd = false;
    if (null == mSelfStudyPlaceFragment) {
      isAdd = true;
    }
    if (isAdd) {
      mSelfStudyPlaceFragment = new SelfStudyPlaceFragment();
    }
    switchFragment(mSelfStudyPlaceFragment, isAdd);
  }

  private void switchCommunityFragment() {
    if (mCurrentFragment instanceof CommunityFragment) {
      return;
    }
    boolean isAdd = false;
    if (null == mCommunityFragment) {
      isAdd = true;
    }
    if (isAdd) {
      mCommunityFragment = new CommunityFragment();
    }
    switchFragment(mCommunityFragment, isAdd);
  }

  private void switchCourseFragment() {
    if (mCurrentFragment instanceof CourseFragment) {
      return;
    }
    boolean isAdd = false;
    if (null == mCourseFragment) {
      isAdd = true;
    }
    if (isAdd) {
      mCourseFragment = new CourseFragment();
    }
    switchFragment(mCourseFragment, isAdd);
  }

  private void switchMineFragment() {
    if (mCurrentFragment instanceof MineFragment) {
      return;
    }
    boolean isAdd = false;
    if (null == mMineFragment) {
      isAdd = true;
    }
    if (isAdd) {
      mMineFragment = new MineFragment();
    }
    switchFragment(mMineFragment, isAdd);
  }

  private void switchFragment(Fragment fragment, boolean isAdd) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // Added only once, with its tag so inCreate can find it after recreation; adding it again
    // would put a second instance into fl_content.
    if (isAdd) {
      transaction.add(R.id.fl_content, fragment, getTag(fragment));
    }
    // Null only before the first switch, when there is nothing to hide.
    if (null != mCurrentFragment) {
      transaction.hide(mCurrentFragment);
    }
    transaction.show(fragment);
    // Allows the switch even after state has been saved, where commit would throw; the change may
    // then be lost if the activity is recreated.
    transaction.commitAllowingStateLoss();
    // Set before notifyBottomTabViews, because that method picks the highlighted tab from this
    // field.
    mCurrentFragment = fragment;
    notifyBottomTabViews();
  }

  /**
   * Maps fragment types to the tag constants; any other type throws, so a new tab needs a branch
   * here too.
   */
  private String getTag(Fragment fragment) {
    if (fragment instanceof HomePageFragment) {
      return HOMEPAGE;
    } else if (fragment instanceof SelfStudyPlaceFragment) {
      return SELFSTUDYPLACE;
    } else if (fragment instanceof CourseFragment) {
      return COURSE;
    } else if (fragment instanceof CommunityFragment) {
      return COMMUNITY;
    } else if (fragment instanceof MineFragment) {
      return MINE;
    } else {
      throw new NullPointerException("存在不符合要求的Fragment！");
    }
  }

  /**
   * Checks exactly one tab and resets the other four; the course tab is an image plus text rather
   * than a BottomTabView, so it goes through courseNormal and courseCheck.
   */
  private void notifyBottomTabViews() {
    if (null == mCurrentFragment) {
      return;
    }
    if (mCurrentFragment instanceof HomePageFragment) {
      btvHomePage.check();
      btvSelfStudyPlace.normal();
      courseNormal();
      btvCommunity.normal();
      btvMine.normal();
    } else if (mCurrentFragment instanceof SelfStudyPlaceFragment) {
      btvHomePage.normal();
      btvSelfStudyPlace.check();
      courseNormal();
      btvCommunity.normal();
      btvMine.normal();
    } else if (mCurrentFragment instanceof CourseFragment) {
      btvHomePage.normal();
      btvSelfStudyPlace.normal();
      courseCheck();
      btvCommunity.normal();
      btvMine.normal();
    } else if (mCurrentFragment instanceof CommunityFragment) {
      btvHomePage.normal();
      btvSelfStudyPlace.normal();
      courseNormal();
      btvCommunity.check();
      btvMine.normal();
    } else if (mCurrentFragment instanceof MineFragment) {
      btvHomePage.normal();
      btvSelfStudyPlace.normal();
      courseNormal();
      btvCommunity.normal();
      btvMine.check();
    }
  }

  /**
   * Unselected course tab: plain icon and normal text color; courseCheck swaps in the checked icon
   * and the theme color.
   */
  private void courseNormal() {
    ivTabCourse.setImageResource(R.drawable.ic_course);
    tvTabCourse.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTxt));
  }

  private void courseCheck() {
    ivTabCourse.setImageResource(R.drawable.ic_course_check);
    tvTabCourse.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTheme));
  }

  public void refreshCommunityMessageNumber(int messaegNumber) {
    // Returns quietly when the tab view is not bound, for example before the layout is bound or
    // after unbind has cleared it.
    if (null == btvCommunity) {
      return;
    }
    btvCommunity.setMessageNumber(messaegNumber);
  }

  @Override
  public int getRootViewID() {
    return R.layout.activity_main;
  }

  @Override
  public void bindPresenter() {
    // onResume calls this presenter, so it must exist before the first resume.
    mMainPresenter = new MainPresenter(this);
  }

  @Override
  public void onClick(View v) {
    // The branches below match the ids registered in initView; other ids fall through to default
    // and do nothing.
    super.onClick(v);
    switch (v.getId()) {
      case R.id.btv_homepage:
        switchHomePageFragment();
        break;
      case R.id.btv_self_study_place:
        switchSelfStudyPlaceFragment();
        break;
      case R.id.rl_course:
        switchCourseFragment();
        break;
      case R.id.btv_community:
        switchCommunityFragment();
        break;
      case R.id.btv_mine:
        switchMineFragment();
        break;
      default:
        break;
    }
  }
}
