package com.nordenia.safetypay;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordenia.safetypay.delegate.CPDKCallback;
import com.nordenia.safetypay.error.ErrorException;
import com.nordenia.safetypay.leaplibrary.api.delegate.MobileLibraryManagerDelegate;
import com.nordenia.safetypay.leaplibrary.clickthrough.impl.ClickthroughModuleFactory;
import com.nordenia.safetypay.leaplibrary.clickthrough.impl.ClickthroughModuleManagerImpl;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapError;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.impl.AccountAnonymousServiceImpl;
import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryFactory;
import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryManagerImpl;
import com.nordenia.safetypay.leaplibrary.messaging.impl.MessagingModuleFactory;
import com.nordenia.safetypay.leaplibrary.messaging.impl.MessagingModuleManagerImpl;
import com.nordenia.safetypay.util.SafetyPayUtils;

import java.util.Hashtable;

/**
 * The main manager of the entire CPDK
 */
public class CPDKManager {
    // <editor-fold defaultstate="collapsed" desc="Singleton">

    private static CPDKManager instance = null;

    /**
     * Get instance of the manager
     *
     * @return CPDKManager
     */
    public static CPDKManager getInstance() {
        // The check and the assignment are not synchronized, so first calls from several threads
        // can each build an instance.
        if (instance == null) {
            instance = new CPDKManager();
        }
        return instance;
    }
    // </editor-fold>

    /**
     * Handle the signup (anonymous account) and login logic
     *
     * @param context Android Context.
     * @param accountCode AccountCode to identify to the user. Example: 1GOL
     * @param securityDetails
     * @throws LeapException
     */
    private void signup(Context context,String accountCode, String securityDetails) throws LeapException {
        AccountAnonymousServiceImpl accountAnonymousService = new AccountAnonymousServiceImpl();

        // The guid lives in the private "Session" preferences, so it persists across launches
        // until the app data is cleared.
        SharedPreferences session = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = session.edit();
        String guid = session.getString("guid", null);

        // Only a missing or empty guid triggers a new anonymous signup. Otherwise the stored guid
        // is reused, so one device keeps one account.
        if (guid == null || guid.equals("")) {
            guid = accountAnonymousService.signup("<APP_ID>", accountCode, securityDetails);
            editor.putString("guid", guid);
            // commit() writes synchronously, so the guid is on disk before login runs.
            editor.commit();
        }

        // Login runs on every startup, whether the guid is new or stored. A failure here reaches
        // the caller as a LeapException.
        accountAnonymousService.login(guid, accountCode, "<APP_ID>", false);
    }

    /**
     * Get the version of the CPMO library
     *
     * @param context Android context
     * @return String version Example: "1.2.3"
     */
    public String CPDKVersion(Context context) {
        // The resource is looked up by name at runtime, so the host app must define a string named
        // VERSION_NAME.
        return context.getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "VERSION_NAME"));
    }

    /**
     * Check if library is initialized
     *
     * @return boolean true yes, false no
     */
    public boolean isInitialized() {
        return MobileLibraryFactory.getInstance().isInitialized();
    }

    /**
     * Initialize the the manager
     *
     * @param context Android Context.
     * @param accountCode AccountCode to identify to the user. Example: 1GOL
     * @param securityDetails
     * @param callback Callback to be triggered when finish the initialization
     */
    public void startup(final Context context, final String accountCode, final String securityDetails,
            final CPDKCallback callback) {

        final CPDKManager CPDKmanager = this;

        MobileLibraryManagerImpl mobileLibraryManager = MobileLibraryFactory.getInstance();

        MessagingModuleManagerImpl messagingModuleManager = MessagingModuleFactory.getInstance();

        ClickthroughModuleManagerImpl clickthroughModuleManager = ClickthroughModuleFactory.getInstance();

        // Both modules are registered before startup so the library starts them together with
        // itself.
        mobileLibraryManager.registerModule(messagingModuleManager);
        mobileLibraryManager.registerModule(clickthroughModuleManager);

        Hashtable<String, String> applicationPropertiesVO = new Hashtable<String, String>();
        // The host app must define string resources APPLICATION_CODE, URL_CENTRAL and
        // APPLICATION_VERSION, all read by name.
        int applicationcode = SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "APPLICATION_CODE");
        int urlleapcentral = SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "URL_CENTRAL");
        int applicationversion = SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "APPLICATION_VERSION");
        applicationPropertiesVO.put("applicationcode", context.getString(applicationcode));
        applicationPropertiesVO.put("urlleapcentral", context.getString(urlleapcentral));
        applicationPropertiesVO.put("applicationversion", context.getString(applicationversion));

        mobileLibraryManager.startup(context, applicationPropertiesVO, null,
                new MobileLibraryManagerDelegate() {

                    public void startupSuccessful() {
                        // With a null callback, signup and login are skipped entirely, so no
                        // account session is set up.
                        if (callback != null) {
                            try {
                                CPDKmanager.signup(context, accountCode, securityDetails);
                                callback.startSuccess();
                            } catch (LeapException e) {
                                // This ErrorException is built from the code, domain and cause
                                // only, without the description.
                                ErrorException error = new ErrorException(e.code, e.domain, e.exception);
                                callback.startFailed(error);
                            }
                        }
                    }

                    public void startupFailed(LeapError leapError) {
                        if (callback != null) {
                            ErrorException error = new ErrorException(leapError.code, leapError.domain, leapError.exception);
                            callback.startFailed(error);
                        }
                    }

                    // A non-critical startup error is treated as success, so signup and login
                    // still run.
                    public void startupDetectedNonCriticalError(LeapError leapError) {
                        startupSuccessful();
                    }

                    public void shutdownSuccessful() {
                    }

                    public void shutdownFailed(LeapError leapError) {

                    }
                });

    }
}
