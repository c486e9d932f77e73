/*
 * Runs the library's lifecycle as one coordinator, and is itself a Module. It collects registered
 * modules, then starts them on a background thread. The startup reads the parameters, saves them
 * to the "Session" preferences, resets stored data when the saved library version is older, and
 * builds the communication hub. It then starts every module against a shared delegate that counts
 * their replies and reports one overall result to the app. Activity start and stop calls track
 * foreground and background state, and a delayed runnable ends the session after the configured
 * timeout. Configuration and session state are static, so every instance shares them.
 */
package com.nordenia.safetypay.leaplibrary.impl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.PowerManager;

import com.nordenia.safetypay.leaplibrary.api.Module;
import com.nordenia.safetypay.leaplibrary.api.delegate.MobileLibraryManagerDelegate;
import com.nordenia.safetypay.leaplibrary.api.delegate.ModuleManagerDelegate;
import com.nordenia.safetypay.leaplibrary.api.delegate.PoisonPillDelegate;
import com.nordenia.safetypay.leaplibrary.commons.device.DeviceConnection;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapError;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.impl.communications.CommunicationHubSync;
import com.nordenia.safetypay.leaplibrary.impl.communications.Proxy;
import com.nordenia.safetypay.leaplibrary.impl.dao.DataAccessException;
import com.nordenia.safetypay.leaplibrary.impl.dao.LogDAO;
import com.nordenia.safetypay.leaplibrary.impl.dao.LogDAOImp;
import com.nordenia.safetypay.leaplibrary.impl.dao.ProfileDAO;
import com.nordenia.safetypay.leaplibrary.impl.dao.ProfileDAOImp;
import com.nordenia.safetypay.leaplibrary.impl.entities.Extension;
import com.nordenia.safetypay.leaplibrary.impl.entities.Profile;
import com.nordenia.safetypay.leaplibrary.impl.entities.SubscribedAccount;
import com.nordenia.safetypay.leaplibrary.impl.sql.DataBaseHelper;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCClient;
import com.nordenia.safetypay.leaplibrary.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

/**
 * Because startup adds this instance to its own module list, it also gets every broadcast event
 * and takes part in module startup and shutdown.
 */
public class MobileLibraryManagerImpl implements Module 
{
	
	/**
	 * Becomes true only after every module has replied, none has failed and the profile has
	 * loaded. Until then each service getter throws code 360. Shutdown clears it, and the crash
	 * handler polls it to wait for shutdown.
	 */
	private boolean startupFlag;
	public static final String EVENT_LOGIN = "Login";
	public static final String EVENT_POISON_PILL = "PoisonPill";
	public static final String EVENT_ENTERED_BACKGROUND = "EnteredBackground";
	public static final String EVENT_ENTERED_FOREGROUND = "EnteredForeground";
	public static final String EVENT_SESSION_START = "SessionStart";
	public static final String EVENT_SESSION_EXPIRED = "SessionExpired";
	public static final String EVENT_SHUTDOWN = "Shutdown";
	public static final String EVENT_SET_CURRENT_ACCOUNT = "SetCurrentAccount";
	public static final String EVENT_LOGIN_OFF_LINE = "OfflineLogon";
	public static final String EVENT_LOGOUT = "Logout";

	/**
	 * Static configuration set by startup. The getters below reload these values from the
	 * "Session" preferences whenever one is null.
	 */
	private static String timeoutInSeconds;
	private static String applicationCode;
	private static String language;
	private static String urlLeapCentral;
	private static String applicationVersion;
	private static String TAG = "@@@" + MobileLibraryManagerImpl.class.getSimpleName();
	private List<Module> modules;
	private QueryManager queryManager;
	private EventManager eventManager;
	private Context context;
	private LoginServiceImpl loginServiceImpl;
	private ProfileServiceImpl profileService;
	private UtilityServiceImpl utilityService;
	private SignupServiceImpl signupServiceImpl;
	private AccountAnonymousServiceImpl accountAnonymousService;
	private AccountHandlingServiceImpl accountHandlingService;
	private TimeOutListener timeoutListener;
	private boolean inConciliationMode;
	/**
	 * Starts true, so the first tracked activity start counts as a return from the background.
	 */
	private static boolean inSession = false;
	private static boolean inBackground = true;
	private PoisonPillDelegate poisonPillDelegate;
	
	/**
	 * Holds the session start timestamp while a session runs. On expiry it is overwritten with the
	 * elapsed time, for example start 1,000,000 ms and expiry 1,300,000 ms gives 300,000.
	 */
	private static long sessionTime = 0;
	
	/**
	 * Number of tracked activity starts minus stops. The app counts as in the background when this
	 * reaches zero.
	 */
	private static int activitiesActives = 0;
	
	/**
	 * Compared with the "currentVersion" value in preferences during startup to decide whether
	 * stored data must be reset.
	 */
	public static int CURRENT_DK_VERSION = 3600;
	
	
	// Posted when the app goes to background; expires the session after the timeout
	private Thread event = new Thread (  "inBackgroundEvent") {
		
		// The thread is never started. It is only posted as a Runnable to an activity's decor
		// view, so run executes later on that view's thread. It expires the session only if the
		// app is still in the background when it fires.
		public synchronized void run ()
		{
			if ( inBackground )
			{
				sessionTime = System.currentTimeMillis() - sessionTime;
				inSession = false;
				broadcastEvent(EVENT_SESSION_EXPIRED, sessionTime);
				
			}
		}
	};

	/**
	 * Startup begin time, used only to print how long startup took.
	 */
	long ini;
	
	
	
	/**
	 * The same list instance goes to both managers and is filled later by registerModule and
	 * startup.
	 */
	public MobileLibraryManagerImpl ()
	{ 
		super();
		this.modules = new ArrayList<Module> ();
		this.queryManager = new QueryManager(modules);
		this.eventManager = new EventManager(modules);
		inConciliationMode = false;
	}
	

	/**
	 * Calls handleEvent on each module in list order, this one included. The size is read once, so
	 * modules added during the loop are not reached.
	 */
	private void broadcastEvent (String eventName, Object eventParam)
	{
		int size = modules.size();
		
		for (int i = 0; i < size; i++) {
			Module obj = modules.get(i);
			obj.handleEvent(eventName, eventParam );
		}
	}
	
	

	/**
	 * Each service getter follows the same pattern: fail with code 360 before startup completes,
	 * otherwise create the service on first use and reuse it. Creation is not synchronized.
	 */
	public LoginServiceImpl getLoginServiceImpl () throws LeapException
	{
		
		if (!startupFlag)
			throw new ServiceBase(LocalizedStringBase.getInstance()).processException(360);
		
		
		if (loginServiceImpl==null)
			loginServiceImpl = new LoginServiceImpl ();

		
		return loginServiceImpl;
	}
	
	public ProfileServiceImpl getProfileService ()  throws LeapException
	{
		
		if (!startupFlag)
			throw new ServiceBase(LocalizedStringBase.getInstance()).processException(360);
		
		if (profileService==null)
			profileService = new ProfileServiceImpl ();

		return profileService;
	}
	
	public UtilityServiceImpl getUtilityService () throws LeapException	{
		
		if (!startupFlag)
			throw new ServiceBase(LocalizedStringBase.getInstance()).processException(360);
		

	
		if (utilityService==null)
			utilityService = new UtilityServiceImpl ();
		
		return utilityService;
	}

	
	public SignupServiceImpl getSignupServiceImpl () throws LeapException
	{
		
		if (!startupFlag)
			throw new ServiceBase(LocalizedStringBase.getInstance()).processException(360);

		
		if (signupServiceImpl==null)
			signupServiceImpl = new SignupServiceImpl ();

		
		return signupServiceImpl;
	}
	
	
	public AccountAnonymousServiceImpl getAccountAnonymousService () throws LeapException
	{
		
		if (!startupFlag)
			throw new ServiceBase(LocalizedStringBase.getInstance()).processException(360);

		
		if (accountAnonymousService==null)
			accountAnonymousService = new AccountAnonymousServiceImpl ();

		return accountAnonymousService;
	}
	
	
	public AccountHandlingServiceImpl getAccountHandlingService () throws LeapException
	{
		
		if (!startupFlag)
			throw new ServiceBase(LocalizedStringBase.getInstance()).processException(360);

		
		if (accountHandlingService==null){
			accountHandlingService = new AccountHandlingServiceImpl ();
		}

		return accountHandlingService;
	}
	
	/**
	 * Handle a event happen!
	 * @param event the name of event
	 * @param object any Object with extra info
	 */
	
	public void executeEvent (String event, Object object)
	{
		// Goes through the EventManager, unlike broadcastEvent, which calls each module's
		// handleEvent directly.
		eventManager.executeEvent(event, object);
	}

	
	/**
	 * Handle a generic query through the query manager of the registered modules.
	 * @param query the name of query
	 * @param object any Object with extra info
	 */
	
	
	public Object executeQuery (String query, Object object)
	{
		return queryManager.executeQuery(query, object);
	}

	


	/**
	 * Returns the startup status
	 */
	public boolean isInitialized ()
	{
		return startupFlag;
	}


	
	/** 
	 * @see Module#getModule()
	 */

	public Module getModule()
	{
		return this;
	}
	
	/**
	 * Returns at once. All work runs on a "startup" thread, and the result reaches the app only
	 * through the delegate callbacks. This instance is added before the thread starts so it is
	 * included in the module snapshot.
	 */
	public void startup ( final Context 					ctx,
						  final Hashtable<String, String> 	params, 
						  final JSONRPCClient 				jsonRPCMock,
						  final MobileLibraryManagerDelegate 	delegate ) 
	{
		Logger.log (0, this, "startup()");
		
		this.modules.add ( this );
		new Thread ( "startup" ) {
			public void run () 
			{
				ini = System.currentTimeMillis();
				
				ServiceBase serviceBase = new ServiceBase(LocalizedStringBase.getInstance());
				
				try {
					context = ctx;
					
					// With no "timeoutinseconds" key the timeout is 300 seconds, later multiplied
					// by 1000 when the background expiry is posted.
					timeoutInSeconds = params.get("timeoutinseconds");
					
					if (timeoutInSeconds==null)
						timeoutInSeconds = "300";
					applicationCode = params.get("applicationcode");
					urlLeapCentral = params.get("urlleapcentral");
					applicationVersion = params.get("applicationversion");
					language = params.get("language");
					
					if (language == null){
						language = "";
					}
					
					
					
					// A missing key maps to -1, which selects the default of 20; an explicit -1
					// does the same. A non-numeric value throws NumberFormatException, which the
					// outer catch reports as startup failure 360.
					int maxLogQueueSize = Integer.parseInt(params.get("maxLogQueueSize") == null ? "-1" : params.get("maxLogQueueSize"));
					
					if (maxLogQueueSize!=-1)
						Logger.setMaxLogQueveSize(maxLogQueueSize);
					else Logger.setMaxLogQueveSize(20);
					
						
						
					// Same scheme as the queue size, but with the lowercase key and a default of
					// 50.
					int maxLogBatchSize = Integer.parseInt(params.get("maxlogbatchsize") == null ? "-1" : params.get("maxlogbatchsize"));
					if (maxLogBatchSize!=-1)
						Logger.setMaxLogBatchSize(maxLogBatchSize);
					else Logger.setMaxLogBatchSize(50);
					
					boolean communicationsDebug=params.get("communicationsDebug") == null ? false : Boolean.parseBoolean(params.get("communicationsDebug"));
					

					
					// Values are stored so the getters can reload them later. commit writes
					// synchronously before startup goes on.
					SharedPreferences sharedPreferences = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
					
					Editor editor = sharedPreferences.edit();
					editor.putString("applicationCode", applicationCode);
					editor.putString("applicationVersion", applicationVersion);
					editor.putString("urlLeapCentral", urlLeapCentral);
					editor.putString("language", language);
					editor.commit();
					
					
					// Set before any module starts, because module startup checks network
					// reachability through DeviceConnection.
					DeviceConnection.setContext(context);
					
					
					LogDAO logDAO = new LogDAOImp();
					ProfileDAO profileDAO = new ProfileDAOImp();
					
					
					// A missing value reads as -1. Stored "3500" upgrades and turns on
					// conciliation mode. -1 on first use resets without conciliation. Stored
					// "3600" skips the block.
					int oldVersion = Integer.parseInt(sharedPreferences.getString("currentVersion", "-1"));
					
					// A newer library version resets the stored session and recreates the tables
					if ( CURRENT_DK_VERSION > oldVersion)
					{
						
						// Conciliation mode is set only when an earlier version was recorded, not
						// on a first install.
						MobileLibraryManagerImpl.this.setInConciliationMode(oldVersion>-1);
						
						Editor edit = sharedPreferences.edit();
						edit.putString("currentVersion", ""+CURRENT_DK_VERSION);		
						edit.putString("currentSubscriber", "");
						edit.putString("currentAccount", "");		
						edit.putString("devicePassword", "");
						edit.commit();
						
			
						// Dropping and recreating both tables discards all stored logs and
						// profiles.
						logDAO.drop();
						logDAO.create();

		
						profileDAO.drop();
						profileDAO.create();
					}
					
					
					
					
					// Must come before the module startups, since this class's own Module startup
					// fetches the hub through CommunicationHubSync.getInstance().
					CommunicationHubSync communicationHubSync = CommunicationHubSync.create(communicationsDebug, applicationCode, urlLeapCentral, jsonRPCMock);
					
	    		
					final Proxy proxy = communicationHubSync.getProxy();
					
					// Pending set. Each module's reply removes it, and an empty set means every
					// module has answered. It is filled completely before any module starts, so a
					// module replying synchronously cannot empty it early.
					final List<Module> modulesOnStartup = new ArrayList<Module>();

					int size = modules.size();
					for (int i=0; i < size; i++)
						modulesOnStartup.add(modules.get(i));
					
	    		
					
					final List<Module> modulesFailed = new ArrayList<Module> ();
					
					
					// Only startup callbacks are expected here; the shutdown callbacks throw
					// UnsupportedOperationException.
					ModuleManagerDelegate moduleManagerDelegate = new ModuleManagerDelegate () {
						
						public void shutdownFailed(Module module, LeapError e) {
							throw new UnsupportedOperationException();
						}

						public void shutdownSuccessful(Module module) {
							throw new UnsupportedOperationException();
						}

						// The overall result is decided by the last module to reply. Its callback
						// removes it, finds the pending set empty and reports success or failure.
						public void startupSuccessful(Module module) {
							Logger.log (0, this, "startupSuccessful(module:\"" + module + "\")");
							
							modulesOnStartup.remove(module);
							
							if ( modulesOnStartup.isEmpty() )
							{
								if ( modulesFailed.isEmpty() )
								{
									// The flag must be set before getProfileService, which throws
									// 360 while it is false. It is cleared again if loading the
									// profile fails.
									MobileLibraryManagerImpl.this.startupFlag = true;

									try{
										getProfileService().loadProfile();
									}catch (LeapException e){
										Logger.log (1, this, e.description);
										
										MobileLibraryManagerImpl.this.startupFlag = false;
										
										// Code 367 keeps its own code for the app; every other
										// profile error is reported as 360.
										if (e.code==367)
										{
											LeapError e2 = new LeapError(367, "LeapMobileLibrary", e);

											try {
												delegate.startupFailed( serviceBase.processError(e2));
											} catch (Exception e3) {
												Logger.log (1, this, e3.toString());
											}
										}
										else 
										{
											LeapError e2 = new LeapError(360, "LeapMobileLibrary", e);

											try {
												delegate.startupFailed( serviceBase.processError(e2));
											} catch (Exception e3) {
												Logger.log (1, this, e3.toString());
											}
										}
										// Returning here skips delegate.startupSuccessful, so the
										// app gets exactly one result.
										return;
											
										
									}catch (Exception e){
										Logger.log (1, this, e.toString());
										
										MobileLibraryManagerImpl.this.startupFlag = false;
	
										LeapError e2 = new LeapError(360, "LeapMobileLibrary", e);

										try {
											delegate.startupFailed( serviceBase.processError(e2));
										} catch (Exception e3) {
											Logger.log (1, this, e3.toString());
										}
											
										
										return;
									}
									
							
									
									
									try {
										delegate.startupSuccessful();
										long startupTime = System.currentTimeMillis()-MobileLibraryManagerImpl.this.ini;
										System.out.println(startupTime);
									} catch (Exception e) {
										Logger.log (1, this, e.toString());
									}
									
								}
								else
								{
									// Some earlier module failed, so the last success still ends
									// in failure 360.
									try {
										delegate.startupFailed(serviceBase.processError(360));
									} catch (Exception e) {
										Logger.log (1, this, e.toString());
									}
								}
							}
							
						}

						public void startupFailed(Module module, LeapError e) {
							
							// Code 318 removes the module without marking it failed and sends no
							// final result here. The module must still call startupSuccessful to
							// finish the count, as this class does when offline.
							modulesOnStartup.remove(module);
							
							// 318 (no network) is reported as a non-critical error
							if (e.code == 318)
								delegate.startupDetectedNonCriticalError(e);
							else
							{
								modulesFailed.add(module);
								
		            		
								// If the last reply is a failure, failure 360 is reported from
								// here instead of from startupSuccessful.
								if ( modulesOnStartup.isEmpty() )
								{
									try {
										delegate.startupFailed(serviceBase.processError(360));
									} catch (Exception e2) {
										Logger.log (1, this, e2.toString());
									}
								}
							}

						}


					};
					
					
					// Each module gets the shared proxy under the key "proxy" before its startup
					// is called.
					Hashtable<String, Object> objects = new Hashtable<String, Object> ();
					objects.put("proxy", proxy);
					
					for (int i=0; i < size; i++) {
						Module obj = modules.get(i);
						obj.dependencyInjection ( objects );
						obj.startup ( context, params, jsonRPCMock, moduleManagerDelegate);
					}
					
					// Installed after the modules start, and chains to any handler installed
					// earlier. On a crash it expires the session, starts shutdown, waits in
					// one-second steps until shutdown clears startupFlag, then passes the crash
					// on. If startup never succeeded the flag is already false and it does not
					// wait.
					final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
					Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
						public void uncaughtException(Thread t, Throwable e) {
							e.printStackTrace();
							
							MobileLibraryManagerImpl.sessionTime = System.currentTimeMillis() - MobileLibraryManagerImpl.sessionTime;
							MobileLibraryManagerImpl.inSession = false;
							broadcastEvent(MobileLibraryManagerImpl.EVENT_SESSION_EXPIRED,  MobileLibraryManagerImpl.sessionTime );
							
							
							MobileLibraryManagerImpl.this.shutdown(delegate);
							
							// wait until the shutdown thread has finished
							while (MobileLibraryManagerImpl.this.startupFlag) {
								try {
								    Thread.sleep(1000);
								} catch(InterruptedException ex) {
									ex.printStackTrace();
								    break;
								}
							}
							if (previousHandler != null)
								previousHandler.uncaughtException(t, e);
						}
					});
					
				} catch ( LeapException e ) {
					// The LeapException's inner exception becomes the cause of the reported 360
					// error.
					LeapError e2 = new LeapError ( 360, "LeapMobileLibrary", e.exception );
			
					try {
						delegate.startupFailed( serviceBase.processError(e2));
					} catch (Exception e1) {						
						Logger.log (1, this, e1.toString());
					}
					
				} catch ( Exception e ) {
					Logger.log (1, this, e.toString());
					LeapError e2 = new LeapError ( 360, "LeapMobileLibrary", e );
	
					try {
						delegate.startupFailed( serviceBase.processError(e2));
					} catch (Exception e1) {						
						Logger.log (1, this, e1.toString());
					}
				

				}
			}
		}.start();
		
	}


	/**
	 * Runs on a "shutdown" thread. It shuts down each module, fires the Shutdown event with the
	 * elapsed session time, closes the database helper if one exists, then tells the app delegate.
	 * Any failure is reported with error code 0 and the exception attached.
	 */
	public void shutdown (final MobileLibraryManagerDelegate delegate)
	{
		
		Logger.log (0, this, "shutdown(delegate:\"" + delegate + "\")" );
		new Thread ( "shutdown" ) {
			public void run () {
				
				// Every callback throws UnsupportedOperationException, so a module that reports
				// back must catch it, as this class's own shutdown does.
				ModuleManagerDelegate moduleDelegate = new ModuleManagerDelegate () {

					public void shutdownSuccessful(Module module) {
						throw new UnsupportedOperationException();
					}

					public void shutdownFailed(Module module, LeapError e) {
						throw new UnsupportedOperationException();
					}

					public void startupSuccessful(Module module) {
						throw new UnsupportedOperationException();
					}

					public void startupFailed(Module module, LeapError e) {
						throw new UnsupportedOperationException();
					}
					

	
				};
				
				int size = modules.size();
				for (int i=0; i < size; i++) {
					Module obj = modules.get(i);
					obj.shutdown ( moduleDelegate );
				}
				
		        try {
		        	MobileLibraryManagerImpl.this.executeEvent(EVENT_SHUTDOWN, System.currentTimeMillis() - sessionTime );
		        	
					SQLiteOpenHelper dataBaseHelper = DataBaseHelper.getInstance();
			        
					if (dataBaseHelper != null)
					{
						dataBaseHelper.close();
					}
		        	
					try {
						// The flag is cleared before the delegate is called, so the crash
						// handler's wait ends even if the delegate throws.
						MobileLibraryManagerImpl.this.startupFlag = false;
						delegate.shutdownSuccessful();
					} catch ( Exception e ) {
						Logger.log (1, this, e.toString());
					}

				} catch ( Exception e ) {
					Logger.log (1, this, e.toString());
					
					LeapError e2 = new ServiceBase(LocalizedStringBase.getInstance()).processError(0);
					e2.exception = e;

					try {
						delegate.shutdownFailed(e2);
					} catch (Exception e1) {						
						Logger.log (1, this, e1.toString());
					}
				}

			};
		}.start();
	}


	/**
	 * @see Module#shutdown (ModuleManagerDelegate)
	 */
	public void shutdown(ModuleManagerDelegate delegate) {
		// Called with the throwing delegate from the shutdown thread; the exception is caught and
		// logged.
		try {
			delegate.shutdownSuccessful( this);
		} catch (Exception e) {
			Logger.log (1, this, e.toString());
		}
		
	}	
	/**
	 * @see Module#startup (Context, Hashtable, JSONRPCClient, ModuleManagerDelegate)
	 */
	public void startup(Context ctx, Hashtable<String, String> params,
			JSONRPCClient jsonRPCMock, ModuleManagerDelegate delegate) {
		
		Logger.log (0, this, "startup()");

		// Offline, this reports 318, which the manager treats as non-critical, and then success,
		// so its entry still leaves the pending set. Online, it reports success whether or not the
		// region lookup works; lookup errors are only logged.
		if (! DeviceConnection.networkReachable())
		{
			LeapError e2 = new ServiceBase(LocalizedStringBase.getInstance()).processError(318);

			delegate.startupFailed(getModule(), e2);
			
			delegate.startupSuccessful(this);
			
		}else
		{
			CommunicationHubSync communicationHubSync = CommunicationHubSync.getInstance();

	    
			try {
				communicationHubSync.getLCGlobalAddressingService().getLeapCentralRegion();
			
			
				try {
					delegate.startupSuccessful(this);
				} catch (Exception e) {
					Logger.log (1, this, e.toString());
				}
			} catch (Exception e) {
				Logger.log (1, this, e.toString());
				try {
					delegate.startupSuccessful(this);
				} catch (Exception e1) {
					Logger.log (1, this, e1.toString());
				}
			}
		}
	}



	/**
	 * Falls back to the stored value when the static is null. Context must already be set, by
	 * startup or setContext.
	 */
	public String getApplicationCode()
	{
		if (applicationCode ==null)
		{
			SharedPreferences sharedPreferences = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
			
			applicationCode = sharedPreferences.getString("applicationCode", null);
		}
		
		return applicationCode;
	
	}
	
	public String getUrlLeapCentral()
	{
		if (urlLeapCentral ==null)
		{
			SharedPreferences sharedPreferences = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
			
			urlLeapCentral = sharedPreferences.getString("urlLeapCentral", null);
		}
		
		return urlLeapCentral;
	
	}
	
	/**
	 * Integer.valueOf throws NumberFormatException when the value is null or not numeric; "12"
	 * gives 12.
	 */
	public Integer getApplicationVersion()
	{

		if (applicationVersion ==null)
		{
			SharedPreferences sharedPreferences = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
			
			applicationVersion = sharedPreferences.getString("applicationVersion", null);
		}
		
		return Integer.valueOf(applicationVersion);
	
	}
	
	public String getLanguage()
	{
		if (language == null)
		{
			SharedPreferences sharedPreferences = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
			
			// A missing stored language gives "", matching the default startup uses.
			language = sharedPreferences.getString("language", "");
		}
	
		return language;
	}

	public Context getContext ()
	{
		return context;
	}
	
	
	
	/**
	 * Returns a start timestamp during a session and an elapsed duration in milliseconds after
	 * expiry.
	 */
	public long getSessionTime() {
		return sessionTime;
	}

	/**
	 * Called from handleEvent when the SessionExpired event arrives.
	 */
	public interface TimeOutListener
	{
		public void closeApp();
	}
	
	public void setTimeoutListener(TimeOutListener timeoutListener)
	{
		this.timeoutListener = timeoutListener;
	}

	/**
	 * Reads preferences on every call and refreshes the field. A missing value, "" or any value
	 * other than "true", in any letter case, gives false.
	 */
	public boolean isConciliationMode ()
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
		
		String inConciliation = sharedPreferences.getString("isConciliationMode", "false");
		
		if (inConciliation.equals(""))
			inConciliation = null;
		
		inConciliationMode = Boolean.parseBoolean(inConciliation==null?"false":inConciliation);
		
		return inConciliationMode;
	}
	
	/**
	 * Stores the flag as the string "true" or "false" with a synchronous commit. Context must be
	 * set.
	 */
	public void setInConciliationMode (boolean inConciliationMode)
	{
		
		SharedPreferences sharedPreferences = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
		
		Editor edit = sharedPreferences.edit();
		edit.putString("isConciliationMode", ""+inConciliationMode);		
		edit.commit();
		
		this.inConciliationMode = inConciliationMode;
	}
	
	/**
	 * An unknown subscriber changes nothing. Profiles of other subscriber types are removed
	 * outright. A profile left with no accounts is removed; otherwise it is saved and made the
	 * active profile.
	 */
	public void poisonPill (String accountCode, String subscriberName) throws LeapException, DataAccessException
	{
		boolean remove  = false;
		
		Logger.log (0, this, "poisonPill()");
		
		ProfileDAO dao = new ProfileDAOImp();
		Profile find = dao.find(subscriberName);
		
		if (find!=null)
		{
			int subscriberType = find.toSubscriberInfoVO().subscriberType;
			
			// subscriber types 0 and 3 only lose the given account
			if (subscriberType == 0 || subscriberType == 3)
			{
				SubscribedAccount findSubscribedAccount = find.findSubscribedAccount(accountCode);
				
				if (findSubscribedAccount!=null)
				{
					
					find.subscribedAccounts.remove(findSubscribedAccount);
					List<Extension> extensions = find.extensions;
					// Walking backwards keeps removals from skipping items. With [A(acc1),
					// B(acc1)] a forward index loop would remove A and then skip B.
					for (int i = extensions.size()-1; i>=0;i=i-1)
					{
						Extension extension = extensions.get(i);
						
						if (extension.accountCode.equals(accountCode))
							extensions.remove(extension);
					}
				}
				
				// Runs even when the account was not found, so a profile whose account list is
				// already empty is removed too.
				remove = find.subscribedAccounts.isEmpty();
				
					
			}
			else
			{
				remove = true;
				
			}
			
			
			
			
			if (remove)
				dao.remove(subscriberName);
			else 
			{
				dao.save(find);
				// Throws 360 if startup has not completed, after the profile has already been
				// saved.
				getProfileService().setActiveProfile(find);
			}
			
	
		}
	}
	


	/**
	 * Null means this module asks for no tables to be created or updated.
	 */
	public String[] getDBTableCreate() {
		return null;
	}


	public String[] getDBTableUpdate() 
	{
		return null;
	}


	/**
	 * Duplicates are detected by the instance getModule returns. Modules must register before
	 * startup takes its snapshot to be started.
	 */
	public void registerModule(Module module) {
		if (!this.modules.contains(module.getModule()))
			this.modules.add(module.getModule());
		
	}

	/**
	 * @see Module#dependencyInjection(Object)
	 */
	public void dependencyInjection(Object params) {
	}
	
	/**
	 * This module answers no queries.
	 */
	public Object handleQuery( String query, Object params) 
	{
		return null;
	}
	
	/**
	 * Events are ignored until a context is set. Login restarts the session clock. SessionExpired
	 * asks the listener to close the app.
	 */
	public void handleEvent ( String event, Object object ) 
	{
		Logger.log (0, this, "handleEvent(): " + event);
		if (context==null)
			return;
		
		
		if (event.equals(EVENT_LOGIN))
		{
			sessionTime = System.currentTimeMillis();
		}
		else if (event.equals(EVENT_POISON_PILL))
		{
			try
			{
				// Expects a list holding the subscriber name first and the account code second. A
				// wrong type or a short list is caught and logged below.
				final List<String> obj = (ArrayList<String>) object;
				
				String subscriberName = obj.get(0);
				String accountCode = obj.get(1);
				
				// The registered delegate runs first, and its failure is only logged, so the local
				// removal still happens.
				if (poisonPillDelegate!=null)
				{
					try {
						poisonPillDelegate.execute(accountCode,subscriberName);
					} catch (Exception e) {
						
						Logger.log (1, this, e.toString());
					}
				}
				
				poisonPill (accountCode, subscriberName);
			}
			catch (Exception e) {
				
				Logger.log (1, this, e.toString());
			}
			
		}
		else if (event.equals(EVENT_SESSION_EXPIRED))
		{
			
				System.out.println("close app");
				
				if (timeoutListener!=null)
					timeoutListener.closeApp();
			
		}
	}
	
	/**
	 * Must be paired with trackActivityStop for each activity. The screen state saved before this
	 * call and the one read now must both be on to start a new session. If the screen went off
	 * while the app was visible, the return counts only as entering the foreground.
	 */
	public void trackActivityStart (Activity activity)
	{
		Logger.log (0, this, "trackActivityStart() " +  activity.getClass().getName() );
		
		Context context = getContext();
		
		boolean isScreenOn = this.isScreenOn;
		
		if (context!=null)
		{
			PowerManager pw = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
			this.isScreenOn = pw.isScreenOn();
		}
		
		// Sets the app to the foreground and asks this activity's view to drop any pending expiry
		// runnable, so a return within the timeout keeps the session alive.
		activitiesActives++;
		
		boolean test = inBackground;
		inBackground = false;
		
		activity.getWindow().getDecorView().removeCallbacks(event);
		
		


		if (test && !inSession && this.isScreenOn && isScreenOn)
		{
			inSession = true;
			sessionTime = System.currentTimeMillis();
			broadcastEvent(EVENT_SESSION_START,  sessionTime);
			
		}
		else if (test)
		{
			broadcastEvent(EVENT_ENTERED_FOREGROUND, null);
		}
	}
	
	/**
	 * When the count reaches zero, the background event is sent and expiry is posted. With
	 * timeoutInSeconds "300" the delay is 300,000 ms. Startup must have set the timeout, or
	 * Long.valueOf fails on null.
	 */
	public void trackActivityStop (Activity activity)
	{
		Logger.log (0, this, "trackActivityStop() " +  activity.getClass().getName() );
		
		Context context = getContext();
		
		if (context!=null)
		{
			PowerManager pw = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
			this.isScreenOn = pw.isScreenOn();
		}
		
		
		activitiesActives--;
		inBackground = (activitiesActives==0);
		

		if (inBackground && activity!=null)
		{
			
			long time = Long.valueOf(timeoutInSeconds)*1000;
			
			broadcastEvent(EVENT_ENTERED_BACKGROUND, null);

			activity.getWindow().getDecorView().postDelayed(event, time);
			
		}
	}
	
	/**
	 * Last observed screen state. It starts true, so a first start before any reading does not
	 * block a session.
	 */
	boolean isScreenOn = true;

	/**
	 * Only one delegate is kept; a later call replaces it.
	 */
	public void registerPoisonPill(PoisonPillDelegate poisonPillDelegate) {
		this.poisonPillDelegate = poisonPillDelegate;
		
	}
	
	/**
	 * Lets the preference-backed getters work before startup has run.
	 */
	public void setContext(Context context) {
		this.context = context;
		
	}

	/**
	 * Reads "leapconfig.prop" from the app assets. On IOException it returns whatever properties
	 * loaded, possibly none.
	 */
	public Properties loadProperties ()
	{
		AssetManager assetManager = context.getResources().getAssets();
		Properties prop = new Properties();
		InputStream inputStream;
		try 
		{
			inputStream = assetManager.open("leapconfig.prop");
			prop.load(inputStream);
			
		}
		catch (IOException e)
	   {
		e.printStackTrace();
		}
		return prop;
	}


	

}
