/*
 * Keeps local copies of S3 bucket files in step with the bucket, using an anonymous client. A
 * check-for-updates intent lists the bucket, either whole or by configured prefixes, and picks the
 * keys found in the sync list. For each picked file whose stored ETag no longer matches, it queues
 * one download intent. Each download fetches into a .tmp file, checks its MD5 against the ETag,
 * renames it into place, stores the ETag in shared preferences under "files:" plus the absolute
 * path, and sends a local broadcast. A static helper does the same fetch, verify and rename for a
 * given list of JSON names on the caller's thread.
 */
package com.pritarel.android.shared.s3;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pritarel.android.shared.R;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Formatter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * IntentService handles intents one at a time on a single worker thread, so downloads queued by
 * checkForUpdates run after it returns, in queue order.
 */
public class TMAAmazonS3SyncService extends IntentService {

    private static final String TAG = "AmazonS3SyncService";
    
    private AmazonS3 mClient;
    private SharedPreferences mPreferences;
    private LocalBroadcastManager mBroadcastManager;

    private static final String ACTION_DOWNLOAD_FILE = "S3_DOWNLOAD_FILE";
    private static final String ACTION_CHECK_FOR_UPDATES = "S3_UPDATE";
    public static final String EVENT_DOWNLOAD_COMPLETED = "S3_DOWNLOAD_COMPLETED";
    public static final String EVENT_DOWNLOAD_FAILED = "S3_DOWNLOAD_FAILED";
    public static final String ACTION_BROADCAST = "S3_BROADCAST";
    public static final String EXTRA_EVENT = "S3_EVENT";
    public static final String EXTRA_FILE_PATH = "S3_FILE_PATH";
    public static final String EXTRA_FILE_KEY = "S3_FILE_KEY";
    
    /**
     * These are static but rebuilt from resources on every update check, and only checkForUpdates
     * reads them.
     */
    private static Set<String> FILES_TO_SYNC;
    private static Set<String> PREFIXES_TO_LIST;

    public TMAAmazonS3SyncService() {
        super("AmazonS3SyncService");
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        mClient = new AmazonS3Client(new AnonymousAWSCredentials());
        mClient.setEndpoint(getString(R.string.s3_endpoint));
        mPreferences = getSharedPreferences(getString(R.string.shared_preferences_name),
                Context.MODE_PRIVATE);
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The client and preferences are rebuilt for each intent, while the broadcast manager
        // comes only from onCreate.
        mClient = new AmazonS3Client(new AnonymousAWSCredentials());
        mClient.setEndpoint(getString(R.string.s3_endpoint));
        mPreferences = getSharedPreferences(getString(R.string.shared_preferences_name),
                Context.MODE_PRIVATE);

        final String action = intent.getAction();
        if (ACTION_CHECK_FOR_UPDATES.equals(action)) {
            checkForUpdates();
        } else if (ACTION_DOWNLOAD_FILE.equals(action)) {
            // These extra names must match the ones set by newDownloadFileIntent.
            final String key = intent.getStringExtra("key");
            final String path = intent.getStringExtra("filePath");
            downloadFile(key, path);
        }
    }

    /**
     * Downloads each name from json/, or from test/json/ when test is set, into filesDir/json/
     * under the same name. For example, with test and "a.json" the key is test/json/a.json and the
     * local file is filesDir/json/a.json. It stops at the first client exception, but a failed MD5
     * check only logs and moves on to the next name.
     */
    public static boolean downloadJsonFilesAsync(Context context, final List<String> files, boolean test) {
        AmazonS3Client mClient = new AmazonS3Client(new AnonymousAWSCredentials());
        mClient.setEndpoint(context.getString(R.string.s3_endpoint));

        SharedPreferences mPreferences = context.getSharedPreferences(context.getString(R.string.shared_preferences_name),
                Context.MODE_PRIVATE);

        File rootDir = context.getFilesDir();

        String s3Folder = "";
        if (test) {
            s3Folder = "test/" + "json/";
        } else {
            s3Folder = "json/" ;
        }

        Log.d(TAG, "using s3folder : " + s3Folder);
        File dir = new File(rootDir, "json/");
        // mkdir fails when the folder already exists, so isDirectory separates that case from a
        // real failure; only one level is created.
        if (!dir.mkdir() && !dir.isDirectory()) {
            return  false;
        }

        for (String key : files) {
             // The prefix is added for the S3 key and stripped again below, so the local name
             // leaves it out.
             key = s3Folder + key;

            File file = new File(dir, key.substring(s3Folder.length()));
            String path = file.getAbsolutePath();
            Log.d(TAG, "Downloading file " + key + " to " + path);

            File tmpFile = new File(path + ".tmp");
            // A leftover .tmp from an earlier run is removed before the new download writes to it.
            if (tmpFile.exists()) tmpFile.delete();

            ObjectMetadata s3Object;
            try {
                s3Object = mClient.getObject(new GetObjectRequest(
                        context.getString(R.string.s3_bucket),
                        key), tmpFile);
            } catch (AmazonClientException e) {
                Log.e(TAG, e.getMessage());
                return false;
            }

            // Only a verified download replaces the old file; otherwise the old file and its
            // stored ETag stay as they were.
            if (verifyMD5(s3Object.getETag(), tmpFile)) {
                if (file.exists()) file.delete();
                if (tmpFile.renameTo(file)) {
                    // apply writes asynchronously, unlike the commit used in downloadFile.
                    mPreferences.edit()
                            .putString("files:" + file.getAbsolutePath(),
                                    s3Object.getETag()).apply();
                }
            } else {
                Log.e(TAG, "MD5 verification failed.");
            }
        }
        return false;

    }

    private void checkForUpdates() {
        File rootDir = getFilesDir();

        // Sync-list entries may be full keys or keys without their first folder, as the match
        // below allows.
        FILES_TO_SYNC = new HashSet<>(Arrays.asList(getResources().getStringArray(R.array.files_to_sync)));
        PREFIXES_TO_LIST = new HashSet<>(Arrays.asList(getResources().getStringArray(R.array.s3_bucket_folders)));

        ObjectListing listing = null;
        try {

            // An empty prefix array lists the whole bucket instead.
            if(PREFIXES_TO_LIST!=null&&PREFIXES_TO_LIST.size()>0){

                for (String prefix : PREFIXES_TO_LIST) {

                    // Summaries from later prefixes are appended to the first listing, so the
                    // single loop below covers every prefix.
                    if (listing == null) {
                            listing = mClient.listObjects(getString(R.string.s3_bucket), prefix);
                    } else {
                            listing.getObjectSummaries().addAll(mClient.listObjects(getString(R.string.s3_bucket), prefix).getObjectSummaries());
                    }

                }
            }else {

                listing = mClient.listObjects(getString(R.string.s3_bucket));

            }

        } catch (AmazonServiceException ase) {
            // Any listing failure aborts the whole check. Service errors are caught first because
            // they are a subtype of client errors.
            Log.e(TAG, "Error " + ase.getErrorCode() + ": " + ase.getMessage(), ase);
            return;
        } catch (AmazonClientException ace) {
            Log.e(TAG, ace.getMessage(), ace);
            return;
        }
        Log.d(TAG, "Retrieved listing from bucket " + listing.getBucketName());

        int count = 0;
        for (S3ObjectSummary summary : listing.getObjectSummaries()) {
            // A summary without an ETag cannot be compared or verified, so it is skipped.
            if (summary.getETag() == null) continue;
            String key = summary.getKey();
            // Keys in the bucket root are never synced. For example, "json/a.json" splits into
            // dirPath "json/" and filePath "a.json" once the separator is moved past the slash.
            int separator = key.lastIndexOf("/");
            if (separator == -1) {
                Log.d(TAG, "File is without a directory. File = " + key);
                continue;
            }
            separator++;
            String dirPath = key.substring(0, separator);
            String filePath = key.substring(separator);

            // Matches either the full key or the key with its first folder removed, so
            // "test/json/a.json" also matches a sync entry "json/a.json".
            if (FILES_TO_SYNC.contains(key) ||
                    FILES_TO_SYNC.contains(key.substring(key.indexOf("/") + 1))) {
                // The local tree mirrors the key's folders under filesDir, and mkdirs creates
                // every missing level.
                File dir = new File(rootDir, dirPath);
                if (!dir.mkdirs() && !dir.isDirectory()) {
                    Log.d(TAG, "Unable to access dir: " + dirPath);
                    continue;
                }
                File file = new File(dir, filePath);

                // Skip files whose stored ETag still matches the remote one
                String md5Key = "files:" + file.getAbsolutePath();
                // Both checks are needed: a deleted local file is fetched again even when its
                // stored ETag still matches.
                if (file.exists() &&
                        summary.getETag().equals(mPreferences.getString(md5Key, null))) {
                    continue;
                }
                // The download is queued rather than done inline, so it runs after this check
                // finishes.
                startService(newDownloadFileIntent(this, key, file.getAbsolutePath()));
                count++;
            }
        }
        if (count != 0) {
            Log.d(TAG, "Queued update of " + count + " files.");
        }
    }

    /**
     * Runs once per queued download intent, where key is the bucket key and path is the absolute
     * target. Service and client errors return before any broadcast, so listeners hear nothing for
     * those failures.
     */
    private void downloadFile(String key, String path) {
        Log.d(TAG, "Downloading file " + key + " to " + path);

        File file = new File(path);
        File tmpFile = new File(path + ".tmp");
        if (tmpFile.exists()) tmpFile.delete();

        ObjectMetadata s3Object;
        try {
            s3Object = mClient.getObject(new GetObjectRequest(
                    getString(R.string.s3_bucket),
                    key), tmpFile);
        } catch (AmazonServiceException ase) {
            Log.e(TAG, "Error " + ase.getErrorCode() + ": " + ase.getMessage(), ase);
            return;
        } catch (AmazonClientException ace) {
            Log.e(TAG, ace.getMessage(), ace);
            return;
        }
        // Once the fetch succeeds a broadcast always follows, with key and path extras only on
        // success.
        boolean success = false;
        Intent result = new Intent(ACTION_BROADCAST);
        if (verifyMD5(s3Object.getETag(), tmpFile)) {
            if (file.exists()) file.delete();
            if (tmpFile.renameTo(file)) {
                // commit writes synchronously, so the ETag is stored before the completed event
                // goes out and the next check skips this file.
                mPreferences.edit()
                        .putString("files:" + file.getAbsolutePath(),
                                s3Object.getETag()).commit();
                success = true;
                result.putExtra(EXTRA_FILE_KEY, key);
                result.putExtra(EXTRA_FILE_PATH, path);
            }
        } else {
            Log.e(TAG, "MD5 verification failed.");
        }
        result.putExtra(EXTRA_EVENT, success ? EVENT_DOWNLOAD_COMPLETED : EVENT_DOWNLOAD_FAILED);
        mBroadcastManager.sendBroadcast(result);
    }

    /**
     * Streams the whole file through an MD5 digest and compares its lowercase hex form, 32
     * characters for 16 bytes, with md5 by exact match. Any exception, such as a missing file,
     * gives false.
     */
    private static boolean verifyMD5(String md5, File file) {
        if (md5 == null) return false;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream fileInput = new FileInputStream(file);
            try {
                fileInput = new DigestInputStream(fileInput, digest);
                // Each read through the DigestInputStream updates the digest, so the loop body
                // needs nothing.
                while (fileInput.read() != -1) {}
            } finally {
                fileInput.close();
            }
            byte[] digestBytes = digest.digest();
            Formatter formatter = new Formatter();
            for (byte b : digestBytes) {
                // %02x keeps leading zeros, so byte 0x0a becomes "0a" rather than "a".
                formatter.format("%02x", b);
            }
            String fileMd5 = formatter.toString();
            formatter.close();
            return md5.equals(fileMd5);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Starts a full update check when passed to startService.
     */
    public static Intent newSyncFilesIntent(Context context) {
        Intent intent  = new Intent(context, TMAAmazonS3SyncService.class);
        intent.setAction(ACTION_CHECK_FOR_UPDATES);
        return intent;
    }
    
    /**
     * checkForUpdates uses this to queue one file; the extra names match those read in
     * onHandleIntent.
     */
    public static Intent newDownloadFileIntent(Context context, String key, String filePath) {
        Intent intent = new Intent(context, TMAAmazonS3SyncService.class);
        intent.setAction(ACTION_DOWNLOAD_FILE);
        intent.putExtra("key", key);
        intent.putExtra("filePath", filePath);
        return intent;
    }
}
