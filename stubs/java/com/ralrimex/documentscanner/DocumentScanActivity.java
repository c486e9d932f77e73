/*
 * STAND-IN for the document scanner library's scan screen (com.ralrimex.documentscanner, not served
 * by any registry): a camera/ML document scan cannot run on this host. It ends at once with
 * RESULT_CANCELED and no data, so the caller sees a scan that returned nothing.
 */
package com.ralrimex.documentscanner;

import android.app.Activity;
import android.os.Bundle;

public class DocumentScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
