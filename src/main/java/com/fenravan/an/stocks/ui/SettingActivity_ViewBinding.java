/*
 * Binds SettingActivity's views in ButterKnife's Unbinder form. The constructor finds two required
 * views under the source view and writes them into the activity's fields. It also gives the close
 * image a debounced click listener that forwards to the activity's onViewClicked. unbind undoes
 * all of this and may run only once: a second call finds target null and throws.
 */
package com.fenravan.an.stocks.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravan.an.stocks.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this same view.
   */
  private View viewImageToobarClose;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.textToobarName = Utils.findRequiredViewAsType(source, R.id.text_toobar_name, "field 'textToobarName'", TextView.class);
    target.switchNightOrDay = Utils.findRequiredViewAsType(source, R.id.switch_night_or_day, "field 'switchNightOrDay'", Switch.class);
    view = Utils.findRequiredView(source, R.id.image_toobar_close, "method 'onViewClicked'");
    viewImageToobarClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textToobarName = null;
    target.switchNightOrDay = null;

    viewImageToobarClose.setOnClickListener(null);
    viewImageToobarClose = null;
  }
}
