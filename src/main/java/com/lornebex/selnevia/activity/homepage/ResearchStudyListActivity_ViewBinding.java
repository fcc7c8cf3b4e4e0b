/*
 * Butter Knife binding for the list screen: the constructors find the two tab titles and their
 * underline views by ID and assign them to the activity, and unbind nulls those fields and may run
 * only once.
 */
package com.lornebex.selnevia.activity.homepage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornebex.selnevia.R;

public class ResearchStudyListActivity_ViewBinding implements Unbinder {
  private ResearchStudyListActivity target;

  @UiThread
  public ResearchStudyListActivity_ViewBinding(ResearchStudyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResearchStudyListActivity_ViewBinding(ResearchStudyListActivity target, View source) {
    this.target = target;

    target.tvEasyResearchStudy = Utils.findRequiredViewAsType(source, R.id.tv_easy_research_study, "field 'tvEasyResearchStudy'", TextView.class);
    // The underlines are plain View fields, so they are found without a type check.
    target.vLineEasyResearchStudy = Utils.findRequiredView(source, R.id.v_line_easy_research_study, "field 'vLineEasyResearchStudy'");
    target.tvDeepResearchStudy = Utils.findRequiredViewAsType(source, R.id.tv_deep_research_study, "field 'tvDeepResearchStudy'", TextView.class);
    target.vLineDeepResearchStudy = Utils.findRequiredView(source, R.id.v_line_deep_research_study, "field 'vLineDeepResearchStudy'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ResearchStudyListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEasyResearchStudy = null;
    target.vLineEasyResearchStudy = null;
    target.tvDeepResearchStudy = null;
    target.vLineDeepResearchStudy = null;
  }
}
