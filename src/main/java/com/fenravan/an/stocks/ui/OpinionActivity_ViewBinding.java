/*
 * Connects OpinionActivity's toolbar title, close image and two edit fields to its fields. It
 * routes clicks on the close image and the submit view to onViewClicked through debouncing
 * listeners. unbind clears the fields, detaches both listeners, and may run only once.
 */
package com.fenravan.an.stocks.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravan.an.stocks.R;

public class OpinionActivity_ViewBinding implements Unbinder {
  private OpinionActivity target;

  private View imageToobarCloseView;

  private View postOpinionView;

  @UiThread
  public OpinionActivity_ViewBinding(final OpinionActivity target, View source) {
    this.target = target;

    View view;
    // The close image is both a bound field and a click target, so it is looked up once and then
    // cast to ImageView.
    view = Utils.findRequiredView(source, R.id.image_toobar_close, "field 'imageToobarClose' and method 'onViewClicked'");
    target.imageToobarClose = Utils.castView(view, R.id.image_toobar_close, "field 'imageToobarClose'", ImageView.class);
    imageToobarCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textToobarName = Utils.findRequiredViewAsType(source, R.id.text_toobar_name, "field 'textToobarName'", TextView.class);
    target.edOpinion = Utils.findRequiredViewAsType(source, R.id.ed_opinion, "field 'edOpinion'", EditText.class);
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'edEmail'", EditText.class);
    // The submit view is only a click target and has no field, so only its reference is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.post_opinion, "method 'onViewClicked'");
    postOpinionView = view;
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
    OpinionActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageToobarClose = null;
    target.textToobarName = null;
    target.edOpinion = null;
    target.edEmail = null;

    // The listeners are detached so the views no longer call back into the released activity.
    imageToobarCloseView.setOnClickListener(null);
    imageToobarCloseView = null;
    postOpinionView.setOnClickListener(null);
    postOpinionView = null;
  }
}
