/*
 * Shows the search screen's hot list in two adapters and sends typed queries to the presenter.
 * bindPresenter creates the presenter and initView creates the adapters, so both must run before
 * inCreate and loadData, which use them. inCreate asks the presenter for the hot list. The
 * presenter delivers it to loadData as a HotListS, which fills a three-column grid and a plain
 * list. A tap on an item in either view, the keyboard search action, and the search button each
 * hand work back to the same presenter.
 */
package com.lornebex.selnevia.activity.selfstudy;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selnevia.frame.data.bean.SearchBean;
import com.selnevia.frame.data.bean.SearchHotBean;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.tool.DisplayTool;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.widget.text.DeleteEditText;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.SearchHotGridAdapter;
import com.lornebex.selnevia.adapter.SearchHotListAdapter;
import com.lornebex.selnevia.presenter.selfstudy.SearchPresenter;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    DeleteEditText detSearch;
    @BindView(R.id.recycler_view_grid)
    RecyclerView recyclerViewGrid;
    @BindView(R.id.recycler_view_list)
    RecyclerView recyclerViewList;

    /**
     * Created in bindPresenter and used by inCreate, both item-click listeners, the editor action
     * and onClick.
     */
    private SearchPresenter mSearchPresenter;
    private SearchHotGridAdapter mGridAdapter;
    private SearchHotListAdapter mListAdapter;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // The result comes back asynchronously through loadData as a SearchPresenter.HotListS.
        mSearchPresenter.getHotList();
        detSearch.requestFocus();
    }

    @Override
    public <T> void loadData(T t) {

        // Any other payload type reaching loadData is ignored.
        if (t instanceof SearchPresenter.HotListS) {
            SearchPresenter.HotListS hotListS = (SearchPresenter.HotListS) t;
            // Both views are filled from the same response: gridList goes to the grid and listList
            // goes to the list.
            mGridAdapter.setData(hotListS.gridList);
            mListAdapter.setData(hotListS.listList);
        }

    }

    @Override
    public void initView() {
        // 设置状态栏颜色
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        //GridView
        recyclerViewGrid.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerViewGrid.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 14dp gap to the right of every cell, including the last cell in each row.
                outRect.right = DisplayTool.dp2px(14);
            }
        });
        mGridAdapter = new SearchHotGridAdapter(this);
        recyclerViewGrid.setAdapter(mGridAdapter);
        mGridAdapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(BaseViewHolder holder, int position) {
                super.onClick(holder, position);
                // Only the id of the tapped item's searchBean is passed on to open the book info
                // screen.
                SearchBean baseEntity = mGridAdapter.getItem(position).searchBean;
                mSearchPresenter.transToTestBookInfoActivity(baseEntity.id);
            }
        });

        //ListView
        recyclerViewList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mListAdapter = new SearchHotListAdapter(this);
        recyclerViewList.setAdapter(mListAdapter);
        mListAdapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(BaseViewHolder holder, int position) {
                super.onClick(holder, position);
                SearchBean baseEntity = mListAdapter.getItem(position).searchBean;
                mSearchPresenter.transToTestBookInfoActivity(baseEntity.id);
            }
        });

        detSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query. Returning false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed and passed as is, even when empty. Any empty-query check
                    // is left to the presenter.
                    mSearchPresenter.search(detSearch.getText().toString().trim());
                }
                return false;
            }
        });
        // Routes clicks on the back icon and the search text to onClick below.
        bindClick(R.id.iv_title_back, R.id.tv_search);
    }


    @Override
    public void bindPresenter() {
        mSearchPresenter = new SearchPresenter(this);
        addPresenters(mSearchPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                mSearchPresenter.finishTheAct();
                break;
            case R.id.tv_search:
                // Same query path as the keyboard search action.
                mSearchPresenter.search(detSearch.getText().toString().trim());
                break;
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_search;
    }
}
