/*
 * Binds the feedback screen's nine views (four check icons, four labels and one text input) onto
 * the FeedbackActivity fields by id, and clears them again in unbind. The binding holds its target
 * until unbind, which may run only once.
 */
package com.lornebex.selnevia.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornebex.selnevia.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // The one-argument form searches the activity's whole window decor view, so every id must be
    // present in the window's current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class under that id, throws at
    // bind time instead of leaving a null field.
    target.ivCheck_1 = Utils.findRequiredViewAsType(source, R.id.iv_check_1, "field 'ivCheck_1'", ImageView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.ivCheck_2 = Utils.findRequiredViewAsType(source, R.id.iv_check_2, "field 'ivCheck_2'", ImageView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.ivCheck_3 = Utils.findRequiredViewAsType(source, R.id.iv_check_3, "field 'ivCheck_3'", ImageView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.ivCheck_4 = Utils.findRequiredViewAsType(source, R.id.iv_check_4, "field 'ivCheck_4'", ImageView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.etTxt = Utils.findRequiredViewAsType(source, R.id.et_txt, "field 'etTxt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // Clearing the target before the fields makes a second unbind call throw rather than null the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck_1 = null;
    target.tv_1 = null;
    target.ivCheck_2 = null;
    target.tv_2 = null;
    target.ivCheck_3 = null;
    target.tv_3 = null;
    target.ivCheck_4 = null;
    target.tv_4 = null;
    target.etTxt = null;
  }
}
