/*
 * Holds one inflated RecyclerView item: the constructor inflates the layout, stores the view type
 * and calls initView, and subclasses bind data in setData. Child views are looked up by id through
 * a cache, and click and long-click views are collected for callers to read back.
 */
package com.selnevia.frame.mvp.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /** item 布局-视图集合 */
    private SparseArray<View> mViews = new SparseArray<>();

    /** 需要与item一起点击的View集合 */
    private List<View> mClickViews = new ArrayList<>();

    /** 需要与item一起长按的View集合 */
    private List<View> mLongClickViews = new ArrayList<>();

    /** 布局类型 */
    private int mType;

    public BaseViewHolder(ViewGroup group, @LayoutRes int itemViewId, int viewType) {
        super(LayoutInflater.from(group.getContext()).inflate(itemViewId, group, false));
        mType = viewType;
        // This runs inside the base constructor, so a subclass's own field initializers have not
        // run yet when initView executes.
        initView();
    }

    protected abstract void initView();

    public abstract void setData(M m);

    public <T extends View> T get(int id) {
        T view = (T) mViews.get(id);
        if (view == null) {
            // A missing id stores null, so later calls for that id repeat the search.
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    public void addClickView(View view) {
        // Null and repeated views are skipped, so each view appears in the list at most once.
        if (null != view && !mClickViews.contains(view)){
            mClickViews.add(view);
        }
    }

    public void addLongClickView(View view) {
        if (null != view && !mLongClickViews.contains(view)) {
            mLongClickViews.add(view);
        }
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public List<View> getClickViews() {
        return mClickViews;
    }

    public List<View> getLongClickViews() {
        return mLongClickViews;
    }
}
