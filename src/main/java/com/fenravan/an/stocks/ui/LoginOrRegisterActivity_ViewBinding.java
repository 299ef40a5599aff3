/*
 * Connects LoginOrRegisterActivity's views to its fields and click handler. The constructor finds
 * the arrow image and the prompt text by ID. It routes clicks on the close view and the toggle row
 * to onViewClicked through debouncing listeners. unbind reverses this and may be called only once.
 */
package com.fenravan.an.stocks.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravan.an.stocks.R;

public class LoginOrRegisterActivity_ViewBinding implements Unbinder {
  private LoginOrRegisterActivity target;

  private View closeView;

  private View lineGoBack;

  @UiThread
  public LoginOrRegisterActivity_ViewBinding(final LoginOrRegisterActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is missing from the source or has the wrong type, so a
    // layout without these IDs fails here.
    target.image_goto_register_or_back_login = Utils.findRequiredViewAsType(source, R.id.image_goto_register_or_back_login, "field 'image_goto_register_or_back_login'", ImageView.class);
    target.text_goto_register_or_back_login = Utils.findRequiredViewAsType(source, R.id.text_goto_register_or_back_login, "field 'text_goto_register_or_back_login'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_view, "method 'onViewClicked'");
    // The clicked views are kept so unbind can detach their listeners.
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_go_back, "method 'onViewClicked'");
    lineGoBack = view;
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
    LoginOrRegisterActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_goto_register_or_back_login = null;
    target.text_goto_register_or_back_login = null;

    closeView.setOnClickListener(null);
    closeView = null;
    lineGoBack.setOnClickListener(null);
    lineGoBack = null;
  }
}
