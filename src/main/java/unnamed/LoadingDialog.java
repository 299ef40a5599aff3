/*
 * Ties a ProgressDialog to the lifetime of a subscription and ignores the emitted items.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import rx.Subscriber;

/**
 * Shows a ProgressDialog with the given text from onStart until onCompleted or onError.
 */
public class LoadingDialog<T> extends Subscriber<T> {
    private final ProgressDialog dialog;

    public LoadingDialog(Context context, String message) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
    }

    @Override
    public void onStart() {
        // The guard keeps a repeated onStart from showing the dialog twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onCompleted() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        // An error closes the dialog just as completion does; the Throwable itself is dropped.
        onCompleted();
    }

    /**
     * Items are ignored on purpose, since this subscriber exists only for the dialog.
     */
    @Override
    public void onNext(T t) {
    }
}
