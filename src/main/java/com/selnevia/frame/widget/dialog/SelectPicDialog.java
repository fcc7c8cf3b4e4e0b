/*
 * Shows a bottom-sheet style picker with camera, album and cancel options and reports the choice
 * through a standard DialogInterface click listener. Builder.create does all the work: it inflates
 * the layout, shows the dialog, stretches its window to full width at the bottom, and wires each
 * option to call the listener with a fixed index before dismissing. The returned dialog is already
 * on screen, so callers need not call show, and the listener must be set before any option is
 * tapped.
 */
package com.selnevia.frame.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selnevia.frame.R;

/**
 * 选择图片的dialog
 */
public class SelectPicDialog extends AlertDialog {


    protected SelectPicDialog(Context context) {
        super(context);
    }

    protected SelectPicDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected SelectPicDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @SuppressWarnings("unused")
    public static class Builder {

        private Context context;
        private DialogInterface.OnClickListener mOnClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setClickListener(DialogInterface.OnClickListener mOnClickListener) {
            this.mOnClickListener = mOnClickListener;
            return this;
        }

        public SelectPicDialog create() {
            SelectPicDialog dialog = new SelectPicDialog(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            final View contentView;
            contentView = inflater.inflate(R.layout.dialog_select_pic_layout, null);
            // Zero spacing drops the AlertDialog padding so the layout meets the window edges.
            dialog.setView(contentView, 0, 0, 0, 0);
            dialog.setCancelable(true);
            // The window attributes are changed after show, so the full width, wrapped height and
            // bottom gravity apply to the window now on screen.
            dialog.show();
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.verticalMargin = 0.0f;
            layoutParams.horizontalMargin = 0.0f;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.setCanceledOnTouchOutside(true);
            // Without a window background only the layout's own background is drawn.
            dialog.getWindow().setBackgroundDrawable(null);
            TextView tvCamera = contentView.findViewById(R.id.tv_camera);
            TextView tvAlbum = contentView.findViewById(R.id.tv_album);
            TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
            // Indexes passed as which are 0 for camera, 1 for album and 2 for cancel, and the
            // dialog closes after each call.
            tvCamera.setOnClickListener(v -> {
                mOnClickListener.onClick(dialog, 0);
                dialog.dismiss();
            });
            tvAlbum.setOnClickListener(v -> {
                mOnClickListener.onClick(dialog, 1);
                dialog.dismiss();
            });
            tvCancel.setOnClickListener(v -> {
                mOnClickListener.onClick(dialog, 2);
                dialog.dismiss();
            });
            return dialog;
        }

    }


}
