/*
 * Shows a list of image address strings: each row is built from the test-image item layout,
 * initView looks up its image view once, and setData hands the row's string straight to Glide to
 * load into that view.
 */
package com.selnevia.frame.widget.answer.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnevia.frame.R;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;

public class TestImagesAdapter extends BaseAdapter<String> {

    public TestImagesAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_test_images, viewType);
    }

    class ViewHolder extends BaseViewHolder<String> {
        private ImageView ivTestImage;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            ivTestImage = (ImageView) get(R.id.iv_image);
        }

        @Override
        public void setData(String url) {
            // The string is passed to Glide unchanged, so any address or path format Glide accepts
            // works here.
            Glide.with(getContext()).load(url).into(ivTestImage);
        }
    }
}
