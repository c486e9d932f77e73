/*
 * STAND-IN for the document scanner library's scan screen (com.ralrimex.documentscanner, not served
 * by any registry): a camera/ML document scan cannot run on this host. The stand-in camera's text
 * recogniser "reads" cameraText, which a test hands in; the project's own MRZ code
 * (app.scanner) reads a passport's machine-readable zone from it, and a valid zone is handed back
 * as the library does (RESULT_OK, RESULT_DOC_TYPE, MRZ_RESULT). With no text, or no valid zone, it
 * ends at once with RESULT_CANCELED and no data, so the caller sees a scan that returned nothing.
 */
package com.ralrimex.documentscanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.scanner.MrzValidationKt;
import com.ralrimex.passportScan.mrz.dataModel.PassportMrz;
import org.jmrtd.lds.icao.MRZInfo;

public class DocumentScanActivity extends Activity {
    /** What the stand-in camera reads on the next scan; null: nothing. Used once. */
    public static volatile String cameraText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = cameraText;
        cameraText = null;
        String docType = getIntent().getStringExtra("SCAN_REQUEST_DOC");
        MRZInfo mrz = text == null ? null : MrzValidationKt.parseMrzOrNull(MrzValidationKt.cleanOcrLines(text));
        if ("PASSPORT".equals(docType) && mrz != null && MrzValidationKt.isValidTd3(mrz)) {
            setResult(RESULT_OK, new Intent().putExtra("RESULT_DOC_TYPE", docType)
                .putExtra("MRZ_RESULT", new PassportMrz(mrz)));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
