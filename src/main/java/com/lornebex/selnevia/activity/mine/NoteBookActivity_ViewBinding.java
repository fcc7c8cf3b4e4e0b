/*
 * Connects NoteBookActivity's two tab titles and two underlines to views in its layout, and clears
 * those fields again when unbound.
 */
package com.lornebex.selnevia.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornebex.selnevia.R;

public class NoteBookActivity_ViewBinding implements Unbinder {
  private NoteBookActivity target;

  @UiThread
  public NoteBookActivity_ViewBinding(NoteBookActivity target) {
    // With no explicit root it searches the window's decor view, so it needs the content view to
    // be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteBookActivity_ViewBinding(NoteBookActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of the wrong class, raises an exception
    // whose message names the field.
    target.tvChoiceMistakeQus = Utils.findRequiredViewAsType(source, R.id.tv_choice_mistake_question, "field 'tvChoiceMistakeQus'", TextView.class);
    target.vLineChoiceMistakeQus = Utils.findRequiredView(source, R.id.v_line_choice_mistake_questions, "field 'vLineChoiceMistakeQus'");
    target.tvSubjectMistakeQus = Utils.findRequiredViewAsType(source, R.id.tv_subject_mistake_question, "field 'tvSubjectMistakeQus'", TextView.class);
    target.vLineSubjectMistakeQus = Utils.findRequiredView(source, R.id.v_line_subject_mistake_question, "field 'vLineSubjectMistakeQus'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteBookActivity target = this.target;
    // A second call throws because the first cleared target; nulling the fields drops the
    // activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChoiceMistakeQus = null;
    target.vLineChoiceMistakeQus = null;
    target.tvSubjectMistakeQus = null;
    target.vLineSubjectMistakeQus = null;
  }
}
