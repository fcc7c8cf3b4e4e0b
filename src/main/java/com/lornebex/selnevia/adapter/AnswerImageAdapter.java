/*
 * Shows answer images, each with a delete icon, and loads each cover from a local Uri or a remote
 * URL according to the item's type. getPathList and getUriList read the same backing data, so they
 * return parallel lists whose indexes match adapter positions. removeItem changes that data and
 * redraws every row.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnevia.frame.data.bean.AnswerImageBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.lornebex.selnevia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 答案图片adapter
 */

public class AnswerImageAdapter extends BaseAdapter<AnswerImageBean> {

    public AnswerImageAdapter(Context context) {
        super(context);
    }

    /**
     * The list has one entry per item, in adapter order, so index i matches position i in
     * getUriList.
     */
    public List<String> getPathList() {
        List<String> pathList = new ArrayList<>();
        for (AnswerImageBean bean : getData()) {
            pathList.add(bean.path);
        }
        return pathList;
    }

    public List<Uri> getUriList() {
        List<Uri> uriList = new ArrayList<>();
        for (AnswerImageBean bean : getData()) {
            uriList.add(bean.uri);
        }
        return uriList;
    }

    /**
     * Position must be between 0 and size - 1, or List.remove throws. Positions after it shift
     * down by one, and the full refresh rebinds every row to its new index.
     */
    public void removeItem(int position) {
        getData().remove(position);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_answer_image, viewType);
    }

    class ViewHolder extends BaseViewHolder<AnswerImageBean> {

        private ImageView ivCover, ivDelete;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            ivCover = get(R.id.riv_cover);
            ivDelete = get(R.id.iv_delete);
        }

        @Override
        public void setData(AnswerImageBean data) {
            // Type 1 loads the local uri and type 2 loads the remote url; for any other type,
            // nothing is loaded into the cover.
            if (data.type == 1) {
                Glide.with(getContext()).load(data.uri).into(ivCover);
            } else if (data.type == 2) {
                Glide.with(getContext()).load(data.url).into(ivCover);
            }
            // The delete icon is handed to the base holder's addClickView on every bind.
            addClickView(ivDelete);
        }
    }

}
