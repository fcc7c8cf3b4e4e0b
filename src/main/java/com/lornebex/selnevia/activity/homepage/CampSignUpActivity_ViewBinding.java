/*
 * Fills the five view fields of CampSignUpActivity by id and type from a view tree, and clears
 * them on unbind. The one-argument constructor searches the activity window's decor view, so it
 * must run after the content view is set.
 */
package com.lornebex.selnevia.activity.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.scroll.ListenScrollView;
import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class CampSignUpActivity_ViewBinding implements Unbinder {

    private CampSignUpActivity target;

    @UiThread
    public CampSignUpActivity_ViewBinding(CampSignUpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CampSignUpActivity_ViewBinding(CampSignUpActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is absent or the view has another
        // type.
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ListenScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CampSignUpActivity target = this.target;
        // Clearing target makes a second unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stateLayout = null;
        target.llContent = null;
        target.llAdd = null;
        target.tvSubmit = null;
        target.scrollView = null;
    }
}
