/*
 * Compares the installed app's version code with an Android-specific JSON record fetched through
 * the file provider, reports whether an update is required, available or not needed, and supplies
 * localized dialog texts and a download link from the same record. The record is cached in
 * versionData: checkApplicationVersion reloads it on every call, while the text getters and
 * shouldShowInfoDialog load it only when it is still null. openProvidedUrl reads versionData
 * directly, so one of those methods has to have loaded it first.
 */
package com.pritarel.android.shared.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.models.ApplicationVersion;
import com.pritarel.android.shared.s3.TMAS3FileProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Looks up if a new version of the app is available on the S3 server and returns a flag if the user should be notified.
 */
public class TMAApplicationVersionHelper {

    /**
     * checkApplicationVersion also returns -1 when no version data could be loaded, or when its
     * version codes are not numbers.
     */
    public static final int UPDATE_REQUIRED = 0;
    public static final int UPDATE_AVAILABLE = 1;
    public static final int UP_TO_DATE = 2;

    private ApplicationVersion versionData;
    private String latestVersion;
    private String currentVersionName;
    /**
     * 0 means not read yet; checkApplicationVersion reads the installed version only then, and a
     * failed lookup leaves 0 so the next call tries again.
     */
    private Integer currentVersionCode = 0;
    /**
     * Makes UPDATE_AVAILABLE one-shot per helper instance; UPDATE_REQUIRED is returned every time
     * it applies.
     */
    private boolean handled = false;
    private Context mContext;

    public TMAApplicationVersionHelper(Context context){
        mContext = context;
    }

    /**
     * Reads a JSON array of version records and returns the first whose deviceType is exactly
     * "android". Returns null when none matches or when reading or parsing throws an IOException
     * or NumberFormatException; the stream is closed in the finally block either way.
     */
    private ApplicationVersion getApplicationVersion(){
        InputStream is = null;

        try {
            is = TMAS3FileProvider.openFile("json/application_version.json", mContext);

            ObjectMapper mapper = new ObjectMapper();
            // Unknown or ignored fields are skipped instead of failing the whole read, so extra
            // keys in the JSON don't stop parsing.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            mapper.disable(DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES);
            ArrayList<ApplicationVersion> all = mapper.readValue(is, new TypeReference<ArrayList<ApplicationVersion>>() {});
            for (ApplicationVersion vd : all) {
                if (vd.deviceType.equals("android")){
                    return vd;
                }
            }

            return null;

        }catch (NumberFormatException e){
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            if(is != null) {
                try {
                    is.close();
                } catch (IOException e) {}
            }
        }

    }

    private void setVersionNumbers(){
        PackageInfo pInfo = null;
        try {
            pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            currentVersionName = pInfo.versionName;
            // The integer versionCode, not the name, is what the update checks below compare.
            currentVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * If the record reports an update available but not required, the first call on an instance
     * returns UPDATE_AVAILABLE and later calls return UP_TO_DATE.
     */
    public int checkApplicationVersion() {

        if (currentVersionCode == 0) {
            setVersionNumbers();
        }

        // Fetched again on every call, replacing any cached record.
        versionData = getApplicationVersion();

        if(versionData == null){
            return -1;
        } else {
            // latestVersion is only set after a record loads, so getLatestVersion returns null
            // until a check has succeeded.
            latestVersion = versionData.versionName;
        }

        try {
            if (versionData.isUpdateAvailable(currentVersionCode)) {
                if (versionData.isUpdateRequired(currentVersionCode)) {
                    return UPDATE_REQUIRED;
                } else {
                    if (!handled) {
                        handled = true;
                        return UPDATE_AVAILABLE;
                    }
                }
            }
        } catch (NumberFormatException e) {
            // A NumberFormatException from either check yields -1 rather than a status.
            return -1;
        }
        return UP_TO_DATE;
    }

    /**
     * This and the other text getters return null when the record, its map, or the entry for
     * languageCode is missing, so callers need their own fallback text.
     */
    public String getDialogTitle(String languageCode) {
        if (versionData == null) {
            versionData = getApplicationVersion();
        }
        if (versionData != null && versionData.alertTitle != null && versionData.alertTitle.get(languageCode) != null) {
            return versionData.alertTitle.get(languageCode);
        }
        return null;
    }

    public String getUpdateButtonText(String languageCode) {
        if (versionData == null) {
            versionData = getApplicationVersion();
        }
        if (versionData != null && versionData.alertButton != null && versionData.alertButton.update != null && versionData.alertButton.update.get(languageCode) != null) {
            return versionData.alertButton.update.get(languageCode);
        }
        return null;
    }

    public String getCancelButtonText(String languageCode) {
        if (versionData == null) {
            versionData = getApplicationVersion();
        }
        if (versionData != null && versionData.alertButton != null && versionData.alertButton.dismiss != null && versionData.alertButton.dismiss.get(languageCode) != null) {
            return versionData.alertButton.dismiss.get(languageCode);
        }
        return null;
    }

    public String getDescription(String languageCode) {
        if (versionData == null) {
            versionData = getApplicationVersion();
        }
        if (versionData != null && versionData.versionDescription != null && versionData.versionDescription.get(languageCode) != null) {
            return versionData.versionDescription.get(languageCode);
        }
        return null;
    }

    public void openProvidedUrl(){
        try {
            // Falls back to applicationUrl only when no activity can handle downloadUrl.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionData.downloadUrl)));
        } catch (ActivityNotFoundException anfe){
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionData.applicationUrl)));
        }
    }

    public boolean shouldShowInfoDialog() {

        if (versionData == null) {
            versionData = getApplicationVersion();
        }

        // The info dialog is wanted only when the record holds at least one localized
        // update-button text.
        if (versionData != null && versionData.alertButton != null && versionData.alertButton.update != null && versionData.alertButton.update.size() > 0) {
            return true;
        }
        return false;
    }

    public String getLatestVersion(){
        return latestVersion;
    }
}
