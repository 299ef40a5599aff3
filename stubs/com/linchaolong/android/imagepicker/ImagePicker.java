// Stand-in for the Android-ImagePicker library (com.linchaolong.android.imagepicker), which no package registry serves.
package com.linchaolong.android.imagepicker;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Receives the results a fragment forwards. This stand-in has no way to start a pick, so no
 * request is ever pending and every result is ignored.
 */
public class ImagePicker {
    /** Request code of the pick waiting for a result; null when none is pending. */
    private Integer pendingRequestCode = null;

    public ImagePicker() {
    }

    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        if (pendingRequestCode == null || pendingRequestCode != requestCode) {
            return;
        }
        pendingRequestCode = null; // the pick is over, whatever the result
    }

    public void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        // A permission result would only matter to a pick waiting for it, and none ever is.
    }
}
