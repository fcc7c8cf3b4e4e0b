/*
 * Shows the child rows of one expanded parent: a resource name, a not-passed over total count and
 * a push date, with a divider between rows. The list is set whole by setChildData, or has one item
 * swapped by notifyChildDataChanged, which builds a new list. getChildDataList must therefore be
 * read again afterwards to get the current list. Row taps report the parent position stored in the
 * bean together with the row position.
 */
package com.selnevia.frame.widget.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnevia.frame.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExpandChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ExpandChildBean> mChildDataList;
    private SimpleDateFormat dateFormat;
    private ExpandChildListener mExpandChildListener;

    public void setExpandChildListener(ExpandChildListener listener) {
        mExpandChildListener = listener;
    }

    public ExpandChildAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Dates print as year, month and day joined by dots in the device locale.
        dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // 默认值
        mChildDataList = new ArrayList<>();
    }

    public void setChildData(List<ExpandChildBean> data) {
        mChildDataList = data;
        notifyDataSetChanged();
    }

    public List<ExpandChildBean> getChildDataList() {
        return mChildDataList;
    }

    public void notifyChildDataChanged(int childPosition, ExpandChildBean bean) {
        // Replaces one item by copying around it. For three items and childPosition 1, the result
        // is item 0, then bean, then item 2. The list held before is left unchanged.
        List<ExpandChildBean> newData = new ArrayList<>();
        if(childPosition > 0) {
            newData.addAll(mChildDataList.subList(0, childPosition));
        }
        newData.add(bean);
        if (childPosition + 1< mChildDataList.size()) {
            newData.addAll(mChildDataList.subList(childPosition + 1, mChildDataList.size()));
        }
        mChildDataList = newData;
        notifyItemChanged(childPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.view_expand_child_list, parent, false);
        return new ChildViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChildViewHolder) {
            ((ChildViewHolder) holder).setData(position);
        }
    }

    @Override
    public int getItemCount() {
        return mChildDataList.size();
    }

    class ChildViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvNumTip;
        private View vLine; // 分割线

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvName = itemView.findViewById(R.id.tv_chapter_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvNumTip = itemView.findViewById(R.id.tv_number);
            vLine = itemView.findViewById(R.id.view_line);
        }

        public void setData(int position) {
            ExpandChildBean data = mChildDataList.get(position);
            tvName.setText(data.resourceName);
            // Shows noPassNum over sumNum, so 3 not passed out of 40 reads "3/40".
            tvNumTip.setText(String.format(Locale.getDefault(), "%1$d/%2$d", data.noPassNum, data.sumNum));
            // pushTime is formatted as epoch milliseconds.
            tvTime.setText(String.format(Locale.getDefault(), "推送时间: %s", dateFormat.format(data.pushTime)));
            // The divider is hidden on the last row only.
            if (position == getItemCount() - 1) {
                vLine.setVisibility(View.GONE);
            } else {
                vLine.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mExpandChildListener != null) {
                            // The parent position comes from the bean, not from this adapter, so
                            // it is whatever value the bean was given.
                            mExpandChildListener.onClick(data.parentPosition, position);
                    }
                }
            });
        }
    }
}
