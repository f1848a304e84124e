/*
 * Connects EditQuestionActivity's layout views to its fields and wires the category click, then
 * undoes it all on unbind. The constructor first lets BaseTitleActivity_ViewBinding bind the
 * inherited views, then looks up each view in source and throws if an id is missing or has another
 * type. Unbind clears this class's fields and listener before handing over to the base, and may
 * run only once.
 */
package com.prisalio.a.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalio.a.R;
import com.prisalio.a.view.EditView;

/**
 * Binds the fields of EditQuestionActivity. R.id.tv_category is both the field tv_category and
 * the click of selectCategory.
 */
public class EditQuestionActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private EditQuestionActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View viewtv_category;

  @UiThread
  public EditQuestionActivity_ViewBinding(EditQuestionActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditQuestionActivity_ViewBinding(final EditQuestionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditView.class);
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'tv_category' and method 'selectCategory'");
    target.tv_category = Utils.castView(view, R.id.tv_category, "field 'tv_category'", TextView.class);
    viewtv_category = view;
    // The debouncing listener drops a rapid second tap, so a double tap runs selectCategory once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCategory(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditQuestionActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_title = null;
    target.et_content = null;
    target.tv_category = null;

    viewtv_category.setOnClickListener(null);
    viewtv_category = null;

    // The base class's fields are cleared last, after this class's own.
    super.unbind();
  }
}
