/*
 * Base RecyclerView adapter that keeps a list of items, lets subclasses create holders and binds
 * each item to its holder through setData. setData appends to the list and refreshes all rows,
 * refreshData empties the list without notifying, and refreshIndexItem swaps one item. On each
 * bind the adapter wires the optional item and child listeners, with clicks throttled by
 * OnSingleClickListener.
 */
package com.selnevia.frame.mvp.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnevia.frame.mvp.listener.OnItemChildClickListener;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.listener.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<M> extends RecyclerView.Adapter<BaseViewHolder> {

    private List<M> mDataList;
    private Context mContext;

    public BaseAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    //add一个onClick方法。
    public void addOnItemClickListener(OnItemClickListener clickListener) {
        this.mOnItemClickListener = clickListener;
    }

    public void addOnItemChildClickListener(OnItemChildClickListener clickListener) {
        this.mOnItemChildClickListener = clickListener;
    }


    /**
     * Clears without notifying; calling refreshData and then setData replaces the content and
     * refreshes once.
     */
    public void refreshData(){
        mDataList.clear();
    }

    /**
     * 1.设置或者刷新数据
     * 2.调用Adapter的notifyDataSetChanged刷新
     * @param data 数据
     */
    public void setData(List<M> data) {
        // A null list is ignored; otherwise the items are appended after the existing ones rather
        // than replacing them.
        if (data == null) {
            return;
        }

        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     * @return 数据
     */
    public List<M> getData() {
        return mDataList;
    }

    /**
     * Rebuilds the list with the element at index replaced: for [a, b, c] and index 1, the prefix
     * [a], then data, then the suffix [c] give [a, data, c]. Index 0 skips the prefix, and the
     * last index skips the suffix.
     */
    public void refreshIndexItem(M data,int index){
        List<M> temp = new ArrayList<>();
        temp.addAll(mDataList);
        mDataList.clear();
        if(index > 0){
            mDataList.addAll(temp.subList(0,index));
        }
        mDataList.add(data);
        if(index < temp.size()-1){
            mDataList.addAll(temp.subList(index+1,temp.size()));
        }
        temp.clear();
        notifyItemChanged(index);
    }

    @NonNull
    @Override
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return doCreateViewHolder(parent, viewType);
    }

    public abstract BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public final void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position) {
        // 设置数据绑定
        doBindViewHolder(holder, position);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new OnSingleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onClick(holder, position);
                }
            }));
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onLongClick(holder, position);
                    // Returning true consumes the long press, so the item's click listener does
                    // not also fire.
                    return true;
                }
            });
        }
        if (mOnItemChildClickListener != null) {
            // Child listeners are attached only when a child listener is registered; the views
            // come from the holder's click and long-click lists.
            for (final View view : (List<View>) holder.getClickViews()) {
                view.setOnClickListener(new OnSingleClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemChildClickListener.onChildClick(holder, position, v);
                    }
                }));
            }
            for (final View view : (List<View>) holder.getLongClickViews()) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemChildClickListener.onChildLongClick(holder, position, v);
                        return true;
                    }
                });
            }
        }
    }

    public void doBindViewHolder(BaseViewHolder baseViewHolder, int position) {

        // 是否可以数据绑定
        if (canBindData(baseViewHolder)) {
            baseViewHolder.setData(mDataList.get(position));
        }
    }

    /**
     * Returns false when the list is empty or the holder is null, and doBindViewHolder then leaves
     * the holder unbound.
     */
    protected boolean canBindData(BaseViewHolder baseViewHolder) {
        return !(mDataList == null || mDataList.size() <= 0 || baseViewHolder == null);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * get item
     * @param index 索引
     * @return item
     */
    public final M getItem(int index) {
        // Indexes out of range give null instead of throwing.
        try {
            return mDataList.get(index);
        }catch (IndexOutOfBoundsException e){
            return null;
        }

    }

}
