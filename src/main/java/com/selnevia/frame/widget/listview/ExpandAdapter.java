/*
 * Shows a list of parent rows, each with a title and a nested list of child rows that can be
 * expanded or collapsed. Parent beans live in mParentDataList, child lists live in mChildDataArray
 * keyed by parent position, and each bound row registers its child adapter in
 * mExpandChildAdapterArray under that same position. Tapping a collapsed row only calls
 * ExpandParentListener.onExpand. The children appear once expandChildData is called, which stores
 * them, sets isExpand and rebinds the row. Tapping an expanded row collapses it at once, and child
 * taps are forwarded to ExpandChildListener with both positions.
 */
package com.selnevia.frame.widget.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnevia.frame.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ExpandParentBean> mParentDataList;
    /**
     * Child lists stay stored after a collapse, so expanding again through expandChildData
     * replaces the old list at that key.
     */
    private SparseArray<List<ExpandChildBean>> mChildDataArray;
    private SparseArray<ExpandChildAdapter> mExpandChildAdapterArray;
    private ExpandParentListener mExpandParentListener;
    private ExpandChildListener mExpandChildListener;

    public void setExpandListener(ExpandParentListener listener) {
        mExpandParentListener = listener;
    }

    public void setExpandChildListener(ExpandChildListener listener) {
        mExpandChildListener = listener;
    }

    public ExpandAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // 默认赋值
        mParentDataList = new ArrayList<>();
        mChildDataArray = new SparseArray<>();
        mExpandChildAdapterArray = new SparseArray<>();
    }

    /**
     * The given list is kept by reference until the first expand or collapse swaps in a copy.
     */
    public void setParentData(List<ExpandParentBean> data) {
        mParentDataList = data;
        notifyDataSetChanged();
    }


    /**
     * 获取父item的值
     * @param position
     * @return
     */
    public ExpandParentBean getParentData(int position) {
        return mParentDataList.get(position);
    }

    /**
     * 展开子list
     * @param position 父list的位置
     * @param childData 子list的数据
     */
    public void expandChildData(int position, List<ExpandChildBean> childData) {
        // The bean at position must exist, because notifyParentDataChanged reads it, and an index
        // outside the list throws.
        mChildDataArray.put(position, childData);
        notifyParentDataChanged(position, true);
    }

    /**
     * 收起子list
     * @param position 父list的位置
     */
    public void collapseChildData(int position) {
        notifyParentDataChanged(position, false);
    }

    /**
     * 获取子item的值
     * @param parentPosition 父list的位置
     * @param childPosition 子item的位置
     * @return
     */
    public ExpandChildBean getExpandChildBean(int parentPosition, int childPosition) {
        // Throws a NullPointerException when no child list was stored for parentPosition.
        return mChildDataArray.get(parentPosition).get(childPosition);
    }


    /**
     * 更新父list对应的item
     * @param position
     * @param isExpand
     */
    private void notifyParentDataChanged(int position, boolean isExpand) {
        // Rebuilds the list with the same beans in the same order, with only the flag changed. For
        // five rows and position 2 it copies rows 0-1, then the updated bean, then rows 3-4. The
        // bean is changed in place, so a caller holding it sees the new flag.
        List<ExpandParentBean> newData = new ArrayList<>();
        if (position > 0) {
            newData.addAll(mParentDataList.subList(0, position));
        }
        ExpandParentBean parentBean = mParentDataList.get(position);
        parentBean.isExpand = isExpand;
        newData.add(parentBean);
        if (position + 1 < mParentDataList.size()) {
            newData.addAll(mParentDataList.subList(position + 1, mParentDataList.size()));
        }
        mParentDataList = newData;
        // Only this row is rebound, and its binding shows or hides the child list according to
        // isExpand.
        notifyItemChanged(position);
    }


    /**
     * If no child adapter is registered for parentPosition, the stored list is updated through a
     * detached one. The list is re-read afterwards because notifyChildDataChanged replaces it.
     */
    public void refreshSingleChildItem(int parentPosition, int childPosition, ExpandChildBean bean) {
        ExpandChildAdapter childAdapter = mExpandChildAdapterArray.get(parentPosition);
        if (childAdapter == null) {
            childAdapter = new ExpandChildAdapter(mContext);
            childAdapter.setChildData(mChildDataArray.get(parentPosition));
        }
        childAdapter.notifyChildDataChanged(childPosition, bean);
        mChildDataArray.put(parentPosition, childAdapter.getChildDataList());
        // Rebinding the parent row passes the updated list to its child adapter if the row is
        // expanded.
        notifyItemChanged(parentPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is one view type only, so every holder is a ParentViewHolder.
        View itemView = mInflater.inflate(R.layout.view_expand_parent_list, parent, false);
        return new ParentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ParentViewHolder) {
            ((ParentViewHolder) holder).setData(position);
        }
    }

    @Override
    public int getItemCount() {
        return mParentDataList.size();
    }

    class ParentViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView tvName;
        private ImageView ivOpen;
        private RecyclerView recyclerView;
        private View vLine; // 分割线

        private ExpandChildAdapter mChildAdapter;

        public ParentViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvName = itemView.findViewById(R.id.tv_parent_title);
            ivOpen = itemView.findViewById(R.id.iv_open);
            recyclerView = itemView.findViewById(R.id.recycler_view_parent);
            vLine = itemView.findViewById(R.id.view_line);
            mChildAdapter = new ExpandChildAdapter(mContext);
            // The nested list cannot scroll vertically, so vertical drags go to the outer list.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            recyclerView.setAdapter(mChildAdapter);
            // Child taps go from the inner adapter through this holder to the outer listener, if
            // one is set.
            mChildAdapter.setExpandChildListener(new ExpandChildListener() {
                @Override
                public void onClick(int parentPosition, int childPosition) {
                    if (mExpandChildListener != null) {
                        mExpandChildListener.onClick(parentPosition, childPosition);
                    }
                }
            });
        }

        public void setData(int position) {
            // The last holder bound at a position owns that key, since recycled holders
            // re-register under their new position and drop their old key.
            int staleIndex = mExpandChildAdapterArray.indexOfValue(mChildAdapter);
            if (staleIndex >= 0) {
                mExpandChildAdapterArray.removeAt(staleIndex);
            }
            mExpandChildAdapterArray.put(position, mChildAdapter);
            // The divider is hidden on the first row only.
            if (position == 0) {
                vLine.setVisibility(View.GONE);
            } else {
                vLine.setVisibility(View.VISIBLE);
            }
            ExpandParentBean data = mParentDataList.get(position);
            tvName.setText(mParentDataList.get(position).bookName);
            if (data.isExpand) {
                recyclerView.setVisibility(View.VISIBLE);
                // The stored child list for this position is bound only while the row is expanded.
                // A collapsed row keeps its old child data but hides the list.
                mChildAdapter.setChildData(mChildDataArray.get(position));
            } else {
                recyclerView.setVisibility(View.GONE);
            }
            // The listener captures this bind's position and bean, and each change rebinds the row
            // through notifyItemChanged, which replaces it. With no parent listener set, taps
            // neither expand nor collapse.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mExpandParentListener != null) {
                        if(!data.isExpand) {
                            mExpandParentListener.onExpand(position);
                        } else {
                            collapseChildData(position);
                        }
                    }
                }
            });
        }
    }
}
