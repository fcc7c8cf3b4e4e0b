package com.lornebex.selnevia.fragment;

import com.selnevia.frame.mvp.view.BaseFragment;
import com.lornebex.selnevia.R;

/**
 * Course tab. The course area is still being built, so the page only says so, with the same
 * words the home page's course entry shows.
 */
public class CourseFragment extends BaseFragment {

    @Override
    public int getRootViewID() {
        return R.layout.fragment_course;
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void inCreate() {

    }

    @Override
    public <T> void loadData(T data) {

    }
}
