/*
 * Shows each attachment item as one image in a list: the base adapter asks doCreateViewHolder for
 * a holder built from the answer-image item layout, initView finds the cover image view once, and
 * setData passes the item's attaId to Glide as the load source for that view.
 */
package com.selnevia.frame.widget.answer.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnevia.frame.R;
import com.selnevia.frame.data.bean.SubQuAttachBean;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;

public class AnswerImageShowAdapter extends BaseAdapter<SubQuAttachBean> {

	public AnswerImageShowAdapter(Context context) {
		super(context);
	}

	@Override
	public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(parent, R.layout.item_answer_image_show, viewType);
	}

	class ViewHolder extends BaseViewHolder<SubQuAttachBean> {
		private ImageView ivCover;

		public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
			super(parent, layoutId, viewType);
		}

		@Override
		protected void initView() {
			ivCover = (ImageView) get(R.id.riv_cover);

		}

		@Override
		public void setData(SubQuAttachBean dot) {
			// attaId goes to Glide unchanged, so it must be something Glide can load, such as an
			// image address.
			Glide.with(getContext()).load(dot.attaId).into(ivCover);
		}
	}
}
