/*
 * Binds quiz question rows that show a number, the question text, an accuracy percentage and a
 * four-column image grid. Each holder builds its own TestImagesAdapter once in initView and
 * refills it on every bind. Tapping an image starts CameraShootActivity with a fixed type flag and
 * that image's path. The adapter binds through setData(int), which numbers rows by list position.
 * setData(bean) does the same but takes the number from the bean's orderNo.
 */
package com.lornebex.selnevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miratia.media.video.ui.CameraShootActivity;
import com.selnevia.frame.data.demo.DataAccuracyBean;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.widget.answer.adapter.TestImagesAdapter;
import com.lornebex.selnevia.R;

public class DataAccuracyAdapter extends BaseAdapter<DataAccuracyBean> {

    public DataAccuracyAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_community_data_accuracy, viewType);
    }

    /**
     * Holders that are not this ViewHolder type are left unbound.
     */
    @Override
    public void doBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.setData(position);
        }
    }

    /**
     * Returns the plain decimal form, e.g. 7 gives "7".
     */
    public String formatOrderNo(int orderNo) {
        StringBuilder sb = new StringBuilder();
        sb.append(orderNo);
        return sb.toString();
    }

    class ViewHolder extends BaseViewHolder<DataAccuracyBean> {

        private TextView tvOrderNo;
        private TextView tvQuestion;
        private TextView tvAccuracyTip;
        private RecyclerView recyclerView;
        /**
         * Created once per holder and reused as the holder is rebound to other rows.
         */
        private TestImagesAdapter mTestImagesAdapter;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            tvOrderNo = get(R.id.tv_order_no);
            tvAccuracyTip = get(R.id.tv_accuracy_tip);
            tvQuestion = get(R.id.tv_question);
            recyclerView = get(R.id.recycler_view);
            mTestImagesAdapter = new TestImagesAdapter(getContext());
            recyclerView.setAdapter(mTestImagesAdapter);
            // Grid of four images per row.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        }

        /**
         * Numbers the row as position + 1, so the label follows list order and ignores the bean's
         * own orderNo.
         */
        public void setData(int position) {
            final DataAccuracyBean data = getItem(position);
            tvQuestion.setText(data.content);
            // E.g. a scale of 85 shows the fixed prefix followed by 85%.
            tvAccuracyTip.setText("正确率" + data.scale + "%");
            tvOrderNo.setText(formatOrderNo(position + 1));

            // The image grid shows only for a non-null, non-empty URL list; the nested adapter is
            // refreshed and given this row's URLs because it may still hold images from an earlier
            // row.
            if (data.attaUrlList != null && data.attaUrlList.size() > 0) {
                mTestImagesAdapter.refreshData();
                mTestImagesAdapter.setData(data.attaUrlList);
                recyclerView.setVisibility(View.VISIBLE);
                // The listener captures this row's data, so a tap resolves its path from the list
                // bound here.
                mTestImagesAdapter.addOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(BaseViewHolder holder, int position) {
                        super.onClick(holder, position);
                        if (data.attaUrlList != null && !data.attaUrlList.isEmpty()) {
                            // Guards against a tapped position outside the current URL list before
                            // calling get.
                            if (data.attaUrlList.size() > position) {
                                String path = data.attaUrlList.get(position);
                                Intent intent = new Intent(getContext(), CameraShootActivity.class);
                                // Extras carry the fixed type flag and the tapped image's path to
                                // the started activity.
                                intent.putExtra("INTENT_TYPE_FLAG", 12);
                                intent.putExtra("INTENT_PATH_FLAG", path);
                                getContext().startActivity(intent);
                            }
                        }
                    }
                });
            } else {
                // No images: the grid is hidden.
                recyclerView.setVisibility(View.GONE);
            }
        }

        /**
         * Same binding as setData(int) except the row number comes from data.orderNo.
         */
        @Override
        public void setData(final DataAccuracyBean data) {
            tvQuestion.setText(data.content);
            tvAccuracyTip.setText("正确率" + data.scale + "%");
            tvOrderNo.setText(formatOrderNo(data.orderNo));

            if (data.attaUrlList != null && data.attaUrlList.size() > 0) {
                mTestImagesAdapter.refreshData();
                mTestImagesAdapter.setData(data.attaUrlList);
                recyclerView.setVisibility(View.VISIBLE);
                mTestImagesAdapter.addOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(BaseViewHolder holder, int position) {
                        super.onClick(holder, position);
                        if (data.attaUrlList != null && !data.attaUrlList.isEmpty()) {
                            // Same bounds check as in the position overload before reading the
                            // path.
                            if (data.attaUrlList.size() > position) {
                                String path = data.attaUrlList.get(position);
                                Intent intent = new Intent(getContext(), CameraShootActivity.class);
                                intent.putExtra("INTENT_TYPE_FLAG", 12);
                                intent.putExtra("INTENT_PATH_FLAG", path);
                                getContext().startActivity(intent);
                            }
                        }
                    }
                });
            } else {
                // No images: the grid is hidden.
                recyclerView.setVisibility(View.GONE);
            }
        }
    }
}
