/*
 * Binds the book and VIP tab labels of MineBuyThingActivity by id, searching the window decor view
 * when no source view is given, and nulls both fields on unbind.
 */
package com.lornebex.selnevia.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornebex.selnevia.R;

public class MineBuyThingActivity_ViewBinding implements Unbinder {
  private MineBuyThingActivity target;

  @UiThread
  public MineBuyThingActivity_ViewBinding(MineBuyThingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineBuyThingActivity_ViewBinding(MineBuyThingActivity target, View source) {
    this.target = target;

    // Both views are required; a missing id or a view of the wrong class throws during binding.
    target.tvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineBuyThingActivity target = this.target;
    // Unbinding a second time throws because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBook = null;
    target.tvVip = null;
  }
}
