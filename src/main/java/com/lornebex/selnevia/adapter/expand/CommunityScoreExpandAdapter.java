/*
 * Drives an expandable list of books whose child rows show a chapter's name, push time and a count
 * pair once loaded. Loading works in the same steps as the data adapter beside it. setParentData
 * gives each bookId an empty child list and a false flag. setChildData fills one book, sets its
 * flag and notifies the callback, and notifyExpand clears the flag. Group rows reuse that
 * adapter's parent layout, while child rows use their own layout with a number field and no
 * divider.
 */
package com.lornebex.selnevia.adapter.expand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevia.frame.data.bean.CommunityBookExpandChildBean;
import com.selnevia.frame.data.bean.CommunityBookExpandParentBean;
import com.lornebex.selnevia.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CommunityScoreExpandAdapter extends BaseExpandableListAdapter {
  private Context mContext;
  private List<CommunityBookExpandParentBean> parentList;
  private HashMap<String, List<CommunityBookExpandChildBean>> childListMap;
  private HashMap<String, Boolean> itemExpandMap;
  private SimpleDateFormat dateFormat;
  /**
   * Typed as the other adapter's Callback, so listeners for this adapter implement that interface,
   * not the nested one declared below.
   */
  private CommunityDataExpandAdapter.Callback mCallback;

  public void setCallback(CommunityDataExpandAdapter.Callback callback) {
    mCallback = callback;
  }

  public CommunityScoreExpandAdapter(Context mContext) {
    this.mContext = mContext;
    parentList = new ArrayList<>();
    childListMap = new HashMap<>();
    itemExpandMap = new HashMap<>();
    dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
  }

  /**
   * Stores the list itself and starts a fresh child map, which drops loaded chapters. The flag map
   * keeps old bookIds and resets flags only for the listed ones.
   */
  public void setParentData(List<CommunityBookExpandParentBean> list) {
    parentList = list;
    childListMap = new HashMap<>();
    for (int i = 0; i < list.size(); i++) {
      CommunityBookExpandParentBean bean = list.get(i);
      List<CommunityBookExpandChildBean> childList = new ArrayList<>();
      childListMap.put(bean.bookId, childList);
      itemExpandMap.put(bean.bookId, false);
    }
    notifyDataSetChanged();
  }

  public CommunityBookExpandParentBean getParentBean(int groupPosition) {
    return parentList.get(groupPosition);
  }

  public CommunityBookExpandChildBean getChildBean(int groupPosition, int childPosition) {
    return childListMap.get(parentList.get(groupPosition).bookId).get(childPosition);
  }

  /**
   * Replaces the stored children only when the size changes: with 5 chapters held, another 5 are
   * ignored, while 6 replace them and cause a redraw. The flag is set and the callback runs either
   * way.
   */
  public void setChildData(int groupPosition, List<CommunityBookExpandChildBean> list) {
    itemExpandMap.put(parentList.get(groupPosition).bookId, true);
    if (childListMap.get(parentList.get(groupPosition).bookId).size() != list.size()) {
      childListMap.put(parentList.get(groupPosition).bookId, list);
      notifyDataSetChanged();
    }
    if (mCallback != null) {
      mCallback.onExpand(groupPosition);
    }
  }

  /**
   * Requires the book at this position to have been registered by setParentData, because the
   * stored Boolean is unboxed.
   */
  public boolean isExpand(int groupPosition) {
    return itemExpandMap.get(parentList.get(groupPosition).bookId);
  }

  /**
   * Changes only the flag, with no redraw.
   */
  public void notifyExpand(int groupPosition) {
    itemExpandMap.put(parentList.get(groupPosition).bookId, false);
  }

  @Override
  public int getGroupCount() {
    return parentList.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    return childListMap.get(getParentBean(groupPosition).bookId).size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return parentList.get(groupPosition);
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return childListMap.get(getParentBean(groupPosition).bookId).get(childPosition);
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  /**
   * Inflates a view only when none is recycled and keeps its holder in the tag. The divider is
   * hidden for group 0 only.
   */
  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    GroupViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_data_expand_parent, parent, false);
      holder = new GroupViewHolder();
      holder.tvTitle = convertView.findViewById(R.id.tv_parent_title);
      holder.vLine = convertView.findViewById(R.id.view_line);
      holder.ivOpen = convertView.findViewById(R.id.iv_open);
      convertView.setTag(holder);
    } else {
      holder = (GroupViewHolder) convertView.getTag();
    }
    holder.tvTitle.setText(getParentBean(groupPosition).bookName);
    if (groupPosition == 0) {
      holder.vLine.setVisibility(View.GONE);
    } else {
      holder.vLine.setVisibility(View.VISIBLE);
    }

    return convertView;
  }

  /**
   * The time line gets a fixed label before the date. The count shows noPassNum over sumNum, so 3
   * and 20 become "3/20". The %d conversions need both fields to be integer types, and the default
   * locale decides which digits are printed.
   */
  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    ChildViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_score_expand_child, parent, false);
      holder = new ChildViewHolder();
      holder.tvName = convertView.findViewById(R.id.tv_chapter_name);
      holder.tvTime = convertView.findViewById(R.id.tv_time);
      holder.tvNumber = convertView.findViewById(R.id.tv_number);
      convertView.setTag(holder);
    } else {
      holder = (ChildViewHolder) convertView.getTag();
    }
    holder.tvName.setText(getChildBean(groupPosition, childPosition).resourceName);
    holder.tvTime.setText(String.format(Locale.getDefault(), "推送时间: %s", dateFormat.format(getChildBean(groupPosition, childPosition).pushTime)));
    holder.tvNumber.setText(String.format(Locale.getDefault(), "%1$d/%2$d", getChildBean(groupPosition, childPosition).noPassNum, getChildBean(groupPosition, childPosition).sumNum));

    return convertView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  static class GroupViewHolder {
    TextView tvTitle;
    ImageView ivOpen;
    View vLine;
  }

  static class ChildViewHolder {
    TextView tvName;
    TextView tvTime;
    TextView tvNumber;
  }

  public interface Callback {
    void onExpand(int groupPosition);
  }
}
