/*
 * Opens a named data file, choosing between a synced copy under filesDir and the bundled asset
 * according to two string resources. With test files on, the test/ subfolder is tried first.
 * There, an existing synced test file is used if sync is active, and otherwise the test asset is
 * used. If that asset cannot be opened, the lookup falls back to the regular name. The regular
 * name follows the same rule, but a missing asset there throws IOException to the caller.
 */
package com.pritarel.android.shared.s3;

import android.content.Context;
import android.util.Log;

import com.pritarel.android.shared.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TMAS3FileProvider {

    private static final String TAG = "S3FileProvider";

    public static InputStream openFile(String fileName, Context context) throws IOException {

        // Only the text "true", in any letter case, turns this on; any other value counts as off.
        Boolean useTestFiles = context.getString(R.string.use_test_files).equalsIgnoreCase("true");

        if(useTestFiles) {

            File dataFile = new File(context.getFilesDir(), "test" + "/" + fileName);
            String assetsTestFileName = "test" + "/" + fileName;
            if (!dataFile.exists()) {
                try {
                    return context.getAssets().open(assetsTestFileName);
                } catch (IOException e2) {
                    // no test asset: fall back to the regular file
                }
            } else {
                Boolean isSyncActive = context.getString(R.string.sync_active).equalsIgnoreCase("true");
                if (isSyncActive) {
                    return new FileInputStream(dataFile);
                } else {
                    try {
                        return context.getAssets().open(assetsTestFileName);
                    } catch (IOException e2) {
                        // no test asset: fall back to the regular file
                    }
                }
            }
        }

        File dataFile = new File(context.getFilesDir(), fileName);
        String assetsFileName = fileName;

        Log.d(TAG, "trying to access: " + dataFile.getAbsolutePath());
        // A synced file is ignored unless sync_active is "true", so turning sync off returns to
        // the bundled asset even when a download exists.
        if (!dataFile.exists()) {
            return context.getAssets().open(assetsFileName);
        } else {
            Boolean isSyncActive = context.getString(R.string.sync_active).equalsIgnoreCase("true");
            if (isSyncActive) {
                return new FileInputStream(dataFile);
            } else {
                return context.getAssets().open(assetsFileName);
            }
        }

    }

}
