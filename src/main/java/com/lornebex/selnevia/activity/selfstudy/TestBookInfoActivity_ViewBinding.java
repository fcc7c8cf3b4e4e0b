/*
 * Supplies the view references of a TestBookInfoActivity by looking each one up by id under a root
 * view and storing it in a field of that activity, then clears those same fields when unbound. The
 * constructors do all the lookups at once, and unbind undoes them exactly once.
 */
package com.lornebex.selnevia.activity.selfstudy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.text.ExpandableTextView;
import com.lornebex.selnevia.R;

public class TestBookInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled in. It is set to null by unbind, and a null value
   * means the bindings are already cleared.
   */
  private TestBookInfoActivity target;

  @UiThread
  public TestBookInfoActivity_ViewBinding(TestBookInfoActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity
    // when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestBookInfoActivity_ViewBinding(TestBookInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent under source or the view is not of
    // the given class. The quoted field name only labels that error.
    target.llContentView = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'llContentView'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvJoin'", TextView.class);
    target.tvHadJoin = Utils.findRequiredViewAsType(source, R.id.tv_had_join, "field 'tvHadJoin'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvPublisher = Utils.findRequiredViewAsType(source, R.id.tv_publisher, "field 'tvPublisher'", TextView.class);
    target.expandableTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandableTextView'", ExpandableTextView.class);
    // tvBookInfo is looked up by the id expandable_text, which is separate from expand_text_view
    // used for expandableTextView just above. Both are found from the same source view.
    target.tvBookInfo = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'tvBookInfo'", TextView.class);
    target.tvCourseInfo = Utils.findRequiredViewAsType(source, R.id.tv_course_info, "field 'tvCourseInfo'", TextView.class);
    target.tvFreeFlag = Utils.findRequiredViewAsType(source, R.id.tv_free_flag, "field 'tvFreeFlag'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llMember = Utils.findRequiredViewAsType(source, R.id.ll_member, "field 'llMember'", LinearLayout.class);
    target.tvMemberMoney = Utils.findRequiredViewAsType(source, R.id.tv_member_money, "field 'tvMemberMoney'", TextView.class);
    target.tvTOSale = Utils.findRequiredViewAsType(source, R.id.tv_to_sale, "field 'tvTOSale'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestBookInfoActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing, so the caller must unbind only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder drops the activity before its fields are nulled, so any later unbind call hits
    // the check above.
    this.target = null;

    // Nulling each field lets the views be released with the activity. The activity must not touch
    // these fields after unbind.
    target.llContentView = null;
    target.tvTitle = null;
    target.tvJoin = null;
    target.tvHadJoin = null;
    target.ivCover = null;
    target.tvBookName = null;
    target.tvAuthor = null;
    target.tvPublisher = null;
    target.expandableTextView = null;
    target.tvBookInfo = null;
    target.tvCourseInfo = null;
    target.tvFreeFlag = null;
    target.tvPrice = null;
    target.llMember = null;
    target.tvMemberMoney = null;
    target.tvTOSale = null;
    target.stateLayout = null;
  }
}
