package com.nordenia.safetypay.leaplibrary.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordenia.safetypay.leaplibrary.commons.device.DeviceConnection;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapError;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.commons.utils.Validator;
import com.nordenia.safetypay.leaplibrary.impl.communications.CommunicationHubSync;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCSubscriberRegistrationVO;
import com.nordenia.safetypay.leaplibrary.impl.delegate.SignupServiceImplDelegate;
import com.nordenia.safetypay.leaplibrary.impl.entities.Profile;
import com.nordenia.safetypay.leaplibrary.log.Logger;

import java.util.Locale;

/**
 * Implemented class for register operation
 */
public class SignupServiceImpl extends ServiceBase {
    
    /**
     * System-wide named subscriber Type used to registers a new subscriber or to associate an existing one with an LEAP Account Directly
     */
    public static final int SUBSCRIBER_TYPE_SYSTEM_WIDE_NAMED = 0;
    
    /**
     * Account scope named subscriber Type used to register a provisioned subscriber in an LEAP Account with an Activation Code
     */
    public static final int SUBSCRIBER_TYPE_ACCOUNT_NAMED = 1;
    
    /**
     * Application scope named subscriber Type used to register a provisioned subscriber in an Application with an Activation Code
     */
    public static final int SUBSCRIBER_TYPE_APP_SPECIFIC_NAMED = 2;
    
    /**
     * System-wide anonymous subscriber Type used to registers a new subscriber or to associate an existing one with an LEAP Account Directly
     */
    public static final int SUBSCRIBER_TYPE_SYSTEM_WIDE_ANONYMOUS  = 3;
    
    /**
     * Account scope anonymous subscriber Type used to register a provisioned subscriber in an LEAP Account with an Activation Code
     */
    public static final int SUBSCRIBER_TYPE_ACCOUNT_ANONYMOUS = 4;

    /**
     * Application scope anonymous subscriber Type used to register a provisioned subscriber in an Application with an Activation Code
     */
    public static final int SUBSCRIBER_TYPE_APP_SPECIFIC_ANONYMOUS = 5;
    
    /**
     * Guards against overlapping signups across every instance. It is set at the start of signup
     * and cleared in its finally block, so a second concurrent call fails with 335. The plain
     * static boolean is not synchronized, so two threads can both see false before either sets it.
     */
    private static boolean signupFlag = false;

    /**
     * constructor for SignupServiceImpl
     */
    public SignupServiceImpl() {
        super(LocalizedStringBase.getInstance());
    }


    /**
     * Logs in right after registration and stores the session subscriber and account in the
     * "Session" preferences. Any failure, including a LeapException, is wrapped as error 374, so
     * the caller never sees the original code from this step.
     */
    private void loginSignup(String subscriberId,String password,String accountCode) throws LeapException
    {
        try {

            ProfileServiceImpl impl = new ProfileServiceImpl();

            /* reset the logged state before logging in */
            impl.setLogged(false);

            /*Tries to Logged, perform the
               user data recovery from backend (if neccessary) and update local storage*/
            Profile profile = impl.subscriberLogin(subscriberId,
                                                    password,
                                                    accountCode);

            /* set subscriber as active */
            impl.setActiveProfile(profile);

            /* set the current account handler as active */
            AccountHandlingServiceImpl accountImpl = new AccountHandlingServiceImpl();
            // Must come after the login succeeds, so the account is only marked current for a
            // profile that actually logged in.
            accountImpl.setCurrentAccountInternal(accountCode);

            /* remember the current subscriber and account of the session */
            Context context = MobileLibraryFactory.getInstance().getContext();

            // Other code reads "currentSubscriber" from this same file and key, for example
            // getLastSubscriberLoggedIn, so renaming the file or keys breaks that lookup.
            SharedPreferences preferences = context.getSharedPreferences("Session",Context.MODE_PRIVATE);

            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("currentSubscriber",profile.subscriberId);
            edit.putString("currentAccount",accountCode);
            // commit() writes synchronously, so the session keys are stored before the logged flag
            // is set on the next line.
            edit.commit();
            impl.setLogged(true);
            // The PIN is never remembered straight after signup, whatever createProfile set.
            profile.rememberPin = false;
            impl.updateProfile(profile);
        } catch (Exception e) {

            LeapException e1  = processException(374);
            e1.exception = e;
            Logger.log(Logger.ERROR, this,e1.toString());
            throw processException(e1);
        }
    }


    /**
     * Creates, registers and logs in the composite subscriber id, then activates the account with
     * the activation code. The last argument is forwarded to activateAccount as its type, and
     * signup passes corporateId there.
     */
    private void signupWithActivationCode(String activationCode,
                                          String accountCode,
                                          String subscriberId,
                                          String firstName,
                                          String lastName,
                                          String pin,
                                          String secretQuestion,
                                          String secretAnswer,
                                          String type) throws LeapException
    {

        try {
            /*profile creation*/
            Profile profile = MobileLibraryFactory.getInstance().getProfileService()
                    .createProfile(subscriberId,firstName,lastName,pin,secretQuestion,secretAnswer);
            /*registering profile*/
            LCSubscriberRegistrationVO subscriberVO = new LCSubscriberRegistrationVO();
            subscriberVO.newProfile = profile.toLCVO();

            CommunicationHubSync.getInstance().getLCRegistrationnService()
                .registerSubscriber(subscriberVO);

            /* logged and update the profile in local storage */
            loginSignup(subscriberId, pin, "NordeNia");

            /* activate account */
            AccountHandlingServiceImpl accountImpl = new AccountHandlingServiceImpl();
            accountImpl.activateAccount(accountCode,activationCode,type);

        }
        catch (LeapException le) {
           // Code 6 is passed through processException with its own code. Every other
           // LeapException is replaced by 374, so its original code is lost.
           if (le.code == 6) {
               throw processException(le);
           }
           else {
               throw processException(374);
           }
        } catch (Exception e) {

           LeapException e1  = processException(0);
           e1.exception = e;
           Logger.log(Logger.ERROR, this,e1.toString());
           throw processException(e1);
        }


    }


    /**
     * This operation allows initially register a subscriber in the Leap system (from one to many different accounts) 
     * or associate to a new account any already existing subscriber.
     * <br/>For account or application scoped subscriber types the activation code is validated first,
     * then the subscriber is registered, logged in and the account is activated.
     * This operation requires an Internet connection. 
     * This operation may send data to backend.
     *
     * Parameters:
     * @param email Email provided by the subscriber to be associated to the new identifier in the system.
     * @param accountCode Account that will be associated to the subscriber
     * @param activationCode A single use registration code that allows an user to be registered into a secure account.
     * @param applicationCode Application within the account where the subscriber data will be registered. 
     *                      Used only for application scoped subscriber types.
     * @param firstName The first name of the subscriber 
     * @param lastName The last(family) name of the subscriber 
     * @param pin PIN to be registered associated to the new identifier. 
     * @param secretQuestion A secret question provided by the user that will be used to recover the secret pin if it will be forgotten.
     * @param secretAnswer A secret answer to the secretQuestion provided by the user.
     * @param corporateId A corporate Id Optionally provide by users as additional info associated to the subscriber
     * @param subscriberType Subscriber Type used to registers a new subscriber or to associate an existing one with an LEAP Account
     * 
     * @throws LeapException in case of error during the operation.
     */
    public void signup(String email,
                       String accountCode,
                       String activationCode,
                       String applicationCode,
                       String firstName,
                       String lastName,
                       String pin,
                       String secretQuestion,
                       String secretAnswer,
                       String corporateId,
                       int subscriberType) throws LeapException
    {
        Logger.log(Logger.DEBUG, this,"signup()");
        boolean flagSetHere = false;
        try {

          boolean anonUser = false;

          // Anonymous types skip the email-format, first-name and last-name checks below. The
          // email itself must still be non-empty, because it becomes the subscriber id.
          if ((subscriberType == SUBSCRIBER_TYPE_ACCOUNT_ANONYMOUS)||
        		  (subscriberType == SUBSCRIBER_TYPE_APP_SPECIFIC_ANONYMOUS)||
        		  (subscriberType == SUBSCRIBER_TYPE_SYSTEM_WIDE_ANONYMOUS)) {

              anonUser = true;
          }

          // This check runs inside the try, so a rejected call still goes through the finally
          // block. That block clears the flag only when this call set it, so a rejected call
          // leaves the flag of a still-running signup in place.
          if (SignupServiceImpl.signupFlag){

              throw processException(335);
          }
          else {

              SignupServiceImpl.signupFlag = true;
              flagSetHere = true;
          }

          if (!DeviceConnection.networkReachable()) {

              throw processException(318);
          }

          /* validates the activationCode */
          if ((subscriberType != SUBSCRIBER_TYPE_SYSTEM_WIDE_NAMED)&&(subscriberType != SUBSCRIBER_TYPE_SYSTEM_WIDE_ANONYMOUS)) {
              // System-wide types skip this step, because they register without an activation
              // code.
              boolean isValid = false; 

              try {

                  isValid =
                          CommunicationHubSync.getInstance().
                              getLCLoginService().validateActivationCode(activationCode,accountCode);
              }
              catch (Exception e) {
                  // Any exception from the validation call, including a LeapException, is reported
                  // as 374. A false result is reported separately as 373.
                  LeapException e1  = processException(374);
                  e1.exception = e;
                  Logger.log(Logger.ERROR, this,e1.toString());
                  throw processException(e1);
              }
              if (!isValid) {

                  throw processException(373);
              }
          }

          if (email == null || email.length() == 0){
              throw processException(308);
          }

          // Validate email format
          if ((anonUser==false)&&!Validator.isValidMail(email)) {

              throw processException(307);
          }


          //Validate first and last names
          if ((firstName == null || firstName.length() == 0)&&(anonUser == false)) {

              throw processException(306);
          }

          if ((anonUser == false)&&(!Validator.isValidAlphanumericWithSpaces(firstName))) {

              throw processException(333);
          }


          if ((lastName == null || lastName.length() == 0) && (anonUser == false)) {

              throw processException(305);
          }

          if ((anonUser==false)&&!Validator.isValidAlphanumericWithSpaces(lastName)) {

              throw processException(332);
          }

          //Validate pin
          if ( pin == null || pin.length() == 0){
              throw processException(304);
          }


          if (!Validator.validationPin(pin)) {

              throw processException(303);
          }

          //Validate secretQuestion and secretAnswer
          if ((secretQuestion != null && secretQuestion.length() != 0) ) {
              if (secretAnswer == null || secretAnswer.length() == 0) {
                  throw processException(301);
              }
              else if (!Validator.isValidAlphanumericWithSpaces(secretQuestion)) {

                  throw processException(334);
              }
          }

          if ((secretAnswer != null && secretAnswer.length() != 0) ) {
              if ((secretQuestion == null || secretQuestion.length() == 0)) {
                  throw processException(302);
              }
              else if (!Validator.isValidAlphanumericWithSpaces(secretAnswer)) {

                  throw processException(325);
              }
          }

          //Log out
          try {
              // Logs out of the backend and clears the local logged state before registering, so
              // the new subscriber does not run on top of an earlier session. A failure here is
              // reported as 374.
              CommunicationHubSync.getInstance().getLCLoginService().logout();
              new ProfileServiceImpl().setLogged(false);
          } catch (Exception e) {

              LeapException e1  = processException(374);
              e1.exception = e;
              Logger.log(Logger.ERROR, this,e1.toString());
              throw processException(e1);
          }

          // Lower-casing with the default locale can give different ids on devices with different
          // locales. For example, under a Turkish locale "I" becomes a dotless "ı".
          String subscriberId = email.toLowerCase(Locale.getDefault());

          //Sign up mechanism
          switch (subscriberType) {

              case SUBSCRIBER_TYPE_SYSTEM_WIDE_NAMED: //System-wide named subscriber
              case SUBSCRIBER_TYPE_SYSTEM_WIDE_ANONYMOUS: //System-wide anonymous subscriber

            	  	  //Profile creation
            	  	  
	            	  Profile profile = MobileLibraryFactory.getInstance()
	            	  .getProfileService().createProfile(subscriberId,
	            			  							 firstName,
	            			  							 lastName,
	            			  							 pin,
	            			  							 secretQuestion,
	            			  							 secretAnswer);

					LCSubscriberRegistrationVO subscriberVO = new LCSubscriberRegistrationVO();
					subscriberVO.newProfile = profile.toLCVO();
					CommunicationHubSync.getInstance()
							.getLCRegistrationnService()
							.registerSubscriber(subscriberVO);
					
                  break;

              case SUBSCRIBER_TYPE_ACCOUNT_NAMED: //Account scope named subscriber
              case SUBSCRIBER_TYPE_ACCOUNT_ANONYMOUS://Account scope anonymous subscriber
                  
            	  signupWithActivationCode(activationCode, 
                                           accountCode, 
                                           subscriberId + "#" +accountCode, 
                                           firstName, 
                                           lastName, 
                                           pin, 
                                           secretQuestion, 
                                           secretAnswer, 
                                           corporateId);
                  
                  break;

              case SUBSCRIBER_TYPE_APP_SPECIFIC_NAMED: //Application scope named subscriber
              case SUBSCRIBER_TYPE_APP_SPECIFIC_ANONYMOUS://Application scope anonymous subscriber
                  
            	  signupWithActivationCode(activationCode, 
                                           accountCode, 
                                           subscriberId + "#" + accountCode + "#" + applicationCode, 
                                           firstName, 
                                           lastName, 
                                           pin, 
                                           secretQuestion, 
                                           secretAnswer, 
                                           corporateId);
                  
                  break;

              // An unknown subscriberType still passes validation and logs out, then registers
              // nothing and returns without an error.
              default:

                  //nothing
                   break;
          }


        } catch (LeapException e) {

            Logger.log(Logger.ERROR, this,e.toString());
            throw processException(e);
        } catch (Exception e) {

            LeapException e1  = processException(0);
            e1.exception = e;
            Logger.log(Logger.ERROR, this,e1.toString());
            throw processException(e1);
        } finally {

            if (flagSetHere) {
                SignupServiceImpl.signupFlag = false;
            }
        }

    }

    /**
     * Asynchronous version of the signup operation. It runs the signup in a separate thread and reports the
     * result to the given delegate.
     * 
     * Parameters:
     * 
     * @param email Email provided by the subscriber to be associated to the new identifier in the system.
     * @param accountCode Account that will be associated to the subscriber
     * @param activationCode A single use registration code that allows an user to be registered into a secure account.
     * @param applicationCode Application within the account where the subscriber data will be registered. Used only for application scoped subscriber types.
     * @param firstName The first name of the subscriber 
     * @param lastName The last(family) name of the subscriber 
     * @param pin PIN to be registered associated to the new identifier.
     * @param secretQuestion A secret question provided by the user that will be used to recover the secret pin if it will be forgotten.
     * @param secretAnswer A secret answer to the secretQuestion provided by the user.
     * @param corporateId A corporate Id Optionally provide by users as additional info associated to the subscriber
     * @param subscriberType Subscriber Type used to registers a new subscriber or to associate an existing one with an LEAP Account
     * @param delegate a delegate for handling the process responses
     */
    public void signup(final String email,
                       final String accountCode,
                       final String activationCode,
                       final String applicationCode,
                       final String firstName,
                       final String lastName,
                       final String pin,
                       final String secretQuestion,
                       final String secretAnswer,
                       final String corporateId,
                       final int subscriberType,
                       final SignupServiceImplDelegate delegate) {

        // The thread calls the blocking signup. Delegate callbacks therefore run on this "signup"
        // thread, not on the caller's thread, and exceptions thrown by the delegate are only
        // logged.
        Thread t = new Thread("signup") {


            @Override
            public void run() {


                try {
                    signup(email,accountCode,activationCode,applicationCode,
                            firstName,lastName,pin,secretQuestion,
                            secretAnswer,corporateId,subscriberType);

                } catch (LeapException e) {
                    LeapError error = new LeapError(e);
                    try {
                        delegate.signupFailed(error);

                    }
                    catch (Exception err2) {

                        Logger.log(Logger.ERROR, this,err2.toString());
                    }
                    return;
                }

                try {
                    delegate.signupSuccessful();
                } catch (Exception err) {

                    Logger.log(Logger.ERROR, this,err.toString());
                }
            }

        };

        t.start();



    }
}
