// Stand-in for the Android-ImagePicker library (com.linchaolong.android.imagepicker), which no package registry serves.
package com.linchaolong.android.imagepicker;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Receives the results a fragment forwards. The app never starts a pick, so no pick is pending and
 * every result is ignored.
 */
public class ImagePicker {

    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // no pick pending
    }

    public void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        // no pick pending
    }
}
