/*
 * Fills SearchActivity's three bound view fields by id from a root view, and nulls them again on
 * unbind.
 */
package com.lornebex.selnevia.activity.selfstudy;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.text.DeleteEditText;
import com.lornebex.selnevia.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted field name appears in that error.
    target.detSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'detSearch'", DeleteEditText.class);
    target.recyclerViewGrid = Utils.findRequiredViewAsType(source, R.id.recycler_view_grid, "field 'recyclerViewGrid'", RecyclerView.class);
    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recycler_view_list, "field 'recyclerViewList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detSearch = null;
    target.recyclerViewGrid = null;
    target.recyclerViewList = null;
  }
}
