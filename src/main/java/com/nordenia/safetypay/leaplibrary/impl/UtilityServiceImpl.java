package com.nordenia.safetypay.leaplibrary.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordenia.safetypay.leaplibrary.api.vo.SubscriberInfoVO;
import com.nordenia.safetypay.leaplibrary.commons.device.DeviceConnection;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.commons.utils.Validator;
import com.nordenia.safetypay.leaplibrary.impl.communications.CommunicationHubSync;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCApplicationVersionVO;
import com.nordenia.safetypay.leaplibrary.impl.dao.DataAccessException;
import com.nordenia.safetypay.leaplibrary.impl.dao.ProfileDAOImp;
import com.nordenia.safetypay.leaplibrary.impl.entities.Profile;
import com.nordenia.safetypay.leaplibrary.log.Logger;

import java.util.Locale;

/**
 * Implementation of utility operations
 */
public class UtilityServiceImpl extends ServiceBase {
    
  /**
   * These per-operation busy flags are static, so they are shared by every instance. Each one is
   * cleared in a finally block, and a concurrent call is rejected with 346, 337 or 347.
   */
  private static boolean checkVersionFlag = false;
  private static boolean getTermURLFlag   = false;
  private static boolean getBaseURLFlag   = false;
  private static boolean isDeviceInUseFlag = false;

  private static boolean isMinorVersion = false;
  private static boolean requiresUpdate = false;

  /* message to present on minor versions */
  private static LeapException versionMessage = null;

	/**
	 * constructor for UtilityServiceImpl
	 */
	public UtilityServiceImpl() {
          // The version results are static, yet every new instance clears them. Creating an
          // instance therefore discards the outcome of an earlier checkVersion.
          super(LocalizedStringBase.getInstance());
          isMinorVersion = false;
          requiresUpdate = false;
          versionMessage = null;
	}



        /**
         * Fetches the most recent version available for the application and compares it to the application version
         * of the library. If the subscriber uses an older version it is marked as a minor version, and if the
         * backend says so, an update is required.
         *
         * Parameters: 
         * @param accountCode Base search of the operation. Only apps of the account will be considered in the operation.
         * @param applicationCode Code associated to a specific App within the account
         * @param platform Mobile environment under which the Application is expected to be executed.
         * @param channel Distribution channel Examples of these channels are: AppStore and GooglePlay.
         * 
         * Throws:
         * @throws LeapException If there is no Internet connection or the operation fails
         */

    public void checkVersion(String accountCode,
                        String applicationCode,
                        String platform,
                        String channel)
            throws LeapException {

        Logger.log(Logger.DEBUG, this,"checkVersion()");

        try {

            if (checkVersionFlag) {

                throw processException(346);
            }
            else {
            
                checkVersionFlag = true;
            }

            if (accountCode==null||accountCode.length()==0) {

                throw processException(313);
            }

            if (!Validator.isValidAccountCode(accountCode)) {

                throw processException(311);
            }

            //1. check if device is connected to network and return error otherwise.
            if (!DeviceConnection.networkReachable()) {

                throw processException(318);
            }

            /* fix the language code if leap library will not have an specific language*/
            String language = MobileLibraryFactory.getInstance().getLanguage();

            // An empty library language falls back to the device language, for example "es". This
            // assumes getLanguage() never returns null, because equals is called on the result.
            if (language.equals("")) {
            
                language = Locale.getDefault().getLanguage();
            }


            //2. get the current version and compare it to the current
            LCApplicationVersionVO appVersionVO =
                CommunicationHubSync.getInstance().
                    getLCGlobalAddressingService().checkVersion(accountCode,
                                                                applicationCode,
                                                                platform,
                                                                channel,
                                                                language);

            Integer currentVersionInt = MobileLibraryFactory.getInstance().
                getApplicationVersion();
 
            // currentVersion must be a plain integer string such as "12". Otherwise
            // NumberFormatException is reported as error 0.
            int version = Integer.parseInt(appVersionVO.currentVersion);

            /* on each call always restart the message */
            UtilityServiceImpl.versionMessage = null;

            // A non-empty update description is stored as a 331 exception to be shown later. It is
            // not thrown here.
            if ((appVersionVO.updateDescription != null) && (appVersionVO.updateDescription.length() > 0)) {

                LeapException exception = processException(331);
                exception.description = appVersionVO.updateDescription;
                UtilityServiceImpl.versionMessage = exception;

            }

            /* restart minor version and requires update flags */
            UtilityServiceImpl.isMinorVersion = false;
            UtilityServiceImpl.requiresUpdate = false;

            // The comparison unboxes the Integer, so a null application version throws
            // NullPointerException, which ends up as error 0. For example, 11 < 12 marks the
            // installed app as a minor version.
            if(currentVersionInt < version) {
                UtilityServiceImpl.isMinorVersion = true;
            }

            // An update is required only when the app is behind and the backend asks for it. Being
            // behind alone only sets isMinorVersion.
            if (UtilityServiceImpl.isMinorVersion && appVersionVO.updateRequired) {
                UtilityServiceImpl.requiresUpdate = true;

            }



        } catch (LeapException e) {

            Logger.log(Logger.ERROR, this,e.toString());
            // A 331 is rethrown as it is, keeping its description, instead of being passed through
            // processException.
            if (e.code == 331) {

                throw e;
            }
            else {

                throw processException(e);
            }

        }
        catch (Exception e) {

            LeapException e1  = processException(0);
            e1.exception = e;
            Logger.log(Logger.ERROR, this,e1.toString());
            throw processException(e1);
        } finally {

            checkVersionFlag = false;
        }

    }

        /**
         * This call is intended to get the base URL to call for
         * system-wide operations in the Leap Application Program Interface 
         * (API) of the application that is using the SDK.
         *
         * Parameters: None
         * @return String containing the base URL to be use to perform 
         * system-wide operations.
         * 
         * Throws:
         * @throws LeapException If an error occurred and is not able to execute 
         * the  operation properly.
         */
    public String getBaseURL() throws LeapException {

        Logger.log(Logger.DEBUG, this,"getBaseURL()");
        try {

            if (UtilityServiceImpl.getBaseURLFlag) {

                throw processException(337);
            }
            else {

                UtilityServiceImpl.getBaseURLFlag = true;

            }

            /* check if the device can reach to network and if not throws an exception */
            if (!DeviceConnection.networkReachable()) {

                throw processException(318);
            }

            String baseURL;

            baseURL = CommunicationHubSync.getInstance().getLCRegistrationnService().getBaseURL();

            return baseURL;

        } catch (LeapException e) {

            Logger.log(Logger.ERROR, this,e.toString());
            throw processException(e);
        } catch (Exception e) {

            LeapException e1  = processException(0);
            e1.exception = e;
            Logger.log(Logger.ERROR, this,e1.toString());
            throw processException(e1);
        } finally {

            UtilityServiceImpl.getBaseURLFlag = false;
        }
    }

    /**
     * After a logout of a subscriber, it is possible to call the operation 
     * getLastSubscriberLoggedIn in order to get information bound to the 
     * last subscriber who logged in to the system. This information can be 
     * used for instance to provide a home screen to the application with a 
     * personalized fashion.
     *
     * Parameters:
     * None
     * 
     * @return  SubscriberInfoVO containing the information of the last 
     * subscriber logged in the device, or null if there is none.
     */
    public SubscriberInfoVO getLastSubscriberLoggedIn() {

        Logger.log(Logger.DEBUG, this,"getLastSubscriberLoggedIn()");


        Profile activeProfile = null;

        try {

            SharedPreferences preferences = MobileLibraryFactory.getInstance().

               getContext().getSharedPreferences("Session",Context.MODE_PRIVATE);

            String subscriberId = preferences.
                getString("currentSubscriber", null);

        /* only returns the profile if the user is/was logged */
            activeProfile = new ProfileDAOImp().find(subscriberId);

        } catch (DataAccessException e) {

            Logger.log(Logger.ERROR, this,e.toString());
        }

        if (activeProfile != null)
            return activeProfile.toSubscriberInfoVO();
        else
            return null;
    }

    /**
     * This call is intended to get the terms and conditions of the application 
     * the SDK is embedded. It provides a web URL where this information is 
     * managed, in the language of the library or of the device.
     *
     * Parameters:
     * None
     * 
     * @throws LeapException in case of problems on the operation.
     * @return String containing the URL of the terms and conditions of your application code.
     */
    public String getTermURL() throws LeapException {

        Logger.log(Logger.DEBUG, this,"getTermURL()");
        try {

            if (UtilityServiceImpl.getTermURLFlag) {

                throw processException(337);
            }
            else {

                UtilityServiceImpl.getTermURLFlag = true;

            }

            /* check if the device can reach to network and if not throws an exception */
            if(!DeviceConnection.networkReachable()){

                throw processException(318);
            }


            String termURL;

            String language = MobileLibraryFactory.getInstance().getLanguage();

            if (language.equals("")) {
            
                language = Locale.getDefault().getLanguage();
            }

            termURL = CommunicationHubSync.getInstance().getLCRegistrationnService().getTermsURL(language);

            return termURL;

        } catch (LeapException e) {

            Logger.log(Logger.ERROR, this,e.toString());
            throw processException(e);
        } catch (Exception e) {

            LeapException e1  = processException(0);
            e1.exception = e;
            Logger.log(Logger.ERROR, this,e1.toString());
            throw processException(e1);
        } finally {

            UtilityServiceImpl.getTermURLFlag = false;
        }

    }

    /**
     * Returns a boolean value which represents if the device is assigned to a subscriber different than the current one.
     * This operation requires an Internet connection and asks the backend.
     * 
     * @throws LeapException in case of server problems.
     * @return True if a device is already being associated with one subscriber, FALSE otherwise.
     */

  public boolean isDeviceInUse() throws LeapException {

      Logger.log(Logger.DEBUG, this,"isDeviceInUse()");


      try {

          if (UtilityServiceImpl.isDeviceInUseFlag) {

              throw processException(347);
          }
          else {

              UtilityServiceImpl.isDeviceInUseFlag = true;

          }

          /* check if the device can reach to network and if not throws an exception */
          if (!DeviceConnection.networkReachable()) {

              throw processException(318);
          }

          boolean	deviceInUse;

          deviceInUse = CommunicationHubSync.getInstance().getLCRegistrationnService().isDeviceInUse();

          return deviceInUse;

      } catch (LeapException e) {

          Logger.log(Logger.ERROR, this,e.toString());
          throw processException(e);
      } catch (Exception e) {

          LeapException e1  = processException(0);
          e1.exception = e;
          Logger.log(Logger.ERROR, this,e1.toString());
          throw processException(e1);
      } finally {

          UtilityServiceImpl.isDeviceInUseFlag = false;
      }

    }

  /**
   * This variant passes null for the account, app, platform and channel, and always uses the
   * device language. When an update is required it throws 331 instead of setting the flags, and
   * sneakyThrow lets that checked exception escape without a throws clause.
   */
  @Deprecated
    /* checkVersion with one version for the entire library; LeapException is thrown without being declared */
    public void checkVersion(){

      try {
      try {

            if (checkVersionFlag)
                throw processException(346);
            else
                checkVersionFlag = true;

            /* check if the device can reach to network and if not throws an exception */
            if (!DeviceConnection.networkReachable())
                  throw processException(318);

            /* in this version the language is always the one selected in the device */
            String language = Locale.getDefault().getLanguage();

            LCApplicationVersionVO appVersionVO;

            appVersionVO = CommunicationHubSync.getInstance().getLCGlobalAddressingService().checkVersion(null,
                                                                                                          null,
                                                                                                          null,
                                                                                                          null,
                                                                                                          language);

            Integer currentVersionInt = MobileLibraryFactory.getInstance().getApplicationVersion();
            int version = Integer.parseInt(appVersionVO.currentVersion);

            if (currentVersionInt < version && appVersionVO.updateRequired) {

                LeapException exception_1 = processException(331);
                exception_1.description = appVersionVO.updateDescription;
                throw exception_1;

            }

       } catch (LeapException e) {

          Logger.log(Logger.ERROR, this, e.toString());
          if (e.code == 331) {
              throw e;
          } else {
              throw processException(e);
          }


       }catch (Exception e) {

           LeapException exception_1 = processException(0);
           exception_1.exception = e;
           Logger.log(Logger.ERROR, this, exception_1.toString());
           throw processException(exception_1);
      }finally {
          checkVersionFlag = false;
      }
      } catch (Throwable undeclared) {
          throw sneakyThrow(undeclared);
      }

  }

  public void registerPushToken(String token) {

      CommunicationHubSync.getInstance().getLCRegistrationnService().registerPushToken(token);
  }

  /* rethrows a checked exception without declaring it */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Erasure makes this cast unchecked, so the original throwable is thrown unchanged. The
      // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
      throw (T) thrown;
  }
}
