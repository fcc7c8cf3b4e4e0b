/*
 * Teacher statistics screen that lists a community's books as expandable groups, with each book's
 * resources as children that load on demand. inCreate requests the book list, and loadData places
 * it as parent data. Tapping a collapsed group requests that book's resources, and loadData stores
 * them under the group position carried in the BookInfo; the adapter's onExpand callback is what
 * expands the group in the list. Tapping a child gathers book and resource ids for the presenter
 * to open the detail screen.
 */
package com.lornebex.selnevia.activity.community;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.selnevia.frame.data.net.response.ResponseTeacherCommunityBooks;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.expand.CommunityDataExpandAdapter;
import com.lornebex.selnevia.model.community.CommunityDataModel;
import com.lornebex.selnevia.presenter.community.CommunityDataPresenter;

public class CommunityDataActivity extends BaseActivity {
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandableListView;

    public static final String COMMUNITY_TYPE = "COMMUNITY_TYPE";
    public static final String COMMUNITY_STATUS = "COMMUNITY_STATUS";
    public static final String COMMUNITY_ID = "COMMUNITY_ID";

    private CommunityDataPresenter mCommunityDataPresenter;
    private String mCommunityId;
    private int mCommunityType;
    private CommunityDataExpandAdapter mCommunityDataExpandAdapter;


    @Override
    public void inCreate(Bundle savedInstanceState) {
        mCommunityId = getIntentData(COMMUNITY_ID, "");
        // Defaults to -1 when the extra is missing; the value is only copied into DATA on a child
        // click.
        mCommunityType = getIntentData(COMMUNITY_TYPE, -1);

        // The presenter is used here, so bindPresenter must already have run.
        mCommunityDataPresenter.getTeacherCommunityBookList(mCommunityId);

    }

    @Override
    public <T> void loadData(T data) {
        if (data instanceof ResponseTeacherCommunityBooks) {
            ResponseTeacherCommunityBooks teacherCommunityBooks = (ResponseTeacherCommunityBooks) data;
            // A null or empty book list switches the state layout to its empty view with a
            // message.
            if (teacherCommunityBooks.data == null || teacherCommunityBooks.data.size() == 0) {
                stateLayout.showLayoutByException(new EmptyException("目前课程未开始推送，尚无学生答题数据。"));
            } else {
                mCommunityDataExpandAdapter.setParentData(teacherCommunityBooks.data);
            }
        } else if (data instanceof CommunityDataModel.BookInfo) {
            CommunityDataModel.BookInfo bookInfo = (CommunityDataModel.BookInfo) data;
            // An empty resource list only shows a toast, and the group's child data is not
            // changed.
            if (bookInfo.response.data == null || bookInfo.response.data.size() == 0) {
                mCommunityDataPresenter.showToast("目前课程未开始推送，尚无学生答题数据");
            } else {
                // groupPosition comes back with the response, so the resources are stored under
                // the group that asked for them.
                mCommunityDataExpandAdapter.setChildData(bookInfo.groupPosition, bookInfo.response.data);
            }
        }
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        ((TextView) get(R.id.tv_title)).setText("数据统计");
        bindStateLayout(stateLayout);
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                mCommunityDataPresenter.getTeacherCommunityBookList(mCommunityId);
            }
        });

        mCommunityDataExpandAdapter = new CommunityDataExpandAdapter(getAct());
        expandableListView.setAdapter(mCommunityDataExpandAdapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // DATA takes the book id and name from the parent bean, the resource id and name
                // from the child bean, and the community id and type from this activity.
                CommunityDataInfoActivity.DATA data = new CommunityDataInfoActivity.DATA();
                data.bookId = mCommunityDataExpandAdapter.getParentBean(groupPosition).bookId;
                data.communityId = mCommunityId;
                data.bookName = mCommunityDataExpandAdapter.getParentBean(groupPosition).bookName;
                data.recourseId = mCommunityDataExpandAdapter.getChildBean(groupPosition, childPosition).resourceId;
                data.recourseName = mCommunityDataExpandAdapter.getChildBean(groupPosition, childPosition).resourceName;
                data.communityType = mCommunityType;
                mCommunityDataPresenter.transToCommunityDataInfoActivity(data);
                return true;
            }
        });
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                // A closed group fetches its resources again on every opening. An open group is
                // collapsed, notifyExpand updates the adapter's own state, and the list is
                // redrawn.
                if (!mCommunityDataExpandAdapter.isExpand(groupPosition)) {
                    mCommunityDataPresenter.getTeacherCommunityBookInfoList(mCommunityDataExpandAdapter.getParentBean(groupPosition).bookId, mCommunityId, groupPosition);
                } else {
                    expandableListView.collapseGroup(groupPosition);
                    mCommunityDataExpandAdapter.notifyExpand(groupPosition);
                    mCommunityDataExpandAdapter.notifyDataSetChanged();
                }
                // Returning true stops the default expand and collapse, so a group opens only
                // through the adapter's callback.
                return true;
            }
        });

        mCommunityDataExpandAdapter.setCallback(new CommunityDataExpandAdapter.Callback() {
            @Override
            public void onExpand(int groupPosition) {
                // Runs when the adapter reports a group should open, for example after its child
                // data has been set.
                expandableListView.expandGroup(groupPosition);
                mCommunityDataExpandAdapter.notifyDataSetChanged();
            }
        });

        bindClick(R.id.iv_title_back);
    }


    @Override
    public int getRootViewID() {
        return R.layout.activity_community_data;
    }

    @Override
    public void bindPresenter() {
        mCommunityDataPresenter = new CommunityDataPresenter(this);
        addPresenters(mCommunityDataPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }
}
