/*
 * Records usage reports for session and app lifecycle events and triggers their upload through the
 * ClickthroughServiceImpl singleton. startup stores the context, parses the excluded report names
 * and the queue size, writes that size to the "Session" shared preferences, and creates the
 * use-report table, dropping and recreating it when the library version is higher than the stored
 * one. handleEvent does nothing until that context is set; afterwards it maps each event name
 * either to a counter reset plus flush of pending reports or to a new UseReportVO registered with
 * the service. dependencyInjection passes the proxy to the hub sync communication class.
 */
package com.nordenia.safetypay.leaplibrary.clickthrough.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.format.DateFormat;

import com.nordenia.safetypay.leaplibrary.api.delegate.ModuleManagerDelegate;
import com.nordenia.safetypay.leaplibrary.clickthrough.api.vo.UseReportVO;
import com.nordenia.safetypay.leaplibrary.clickthrough.impl.communication.CommunicationClickthroughHubSync;
import com.nordenia.safetypay.leaplibrary.clickthrough.impl.dao.UseReportDAO;
import com.nordenia.safetypay.leaplibrary.clickthrough.impl.dao.UseReportDAOImpl;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapError;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.impl.LocalizedStringBase;
import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryManagerImpl;
import com.nordenia.safetypay.leaplibrary.impl.ServiceBase;
import com.nordenia.safetypay.leaplibrary.impl.communications.Proxy;
import com.nordenia.safetypay.leaplibrary.impl.dao.DataAccessException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCClient;
import com.nordenia.safetypay.leaplibrary.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

public class ClickthroughModuleManagerImpl implements com.nordenia.safetypay.leaplibrary.api.Module    
{
	/**
	 * Filled lazily by getClickthroughService; the event handlers below call getInstance directly
	 * instead of reading this field.
	 */
	public ClickthroughServiceImpl clickthroughService;
	
	private Context context;
	/**
	 * Kept as text from the startup parameters or preferences and converted to int only when
	 * getMaxUseReportsQueueSize reads it.
	 */
	private String maxUseReportsQueueSize;
	/**
	 * Action names whose reports are skipped, built by startup from the comma-separated
	 * excludedreports parameter; null until then.
	 */
	private Vector<String> excludedReports;
	
	private static String TAG = "@@@" + ClickthroughModuleManagerImpl.class.getSimpleName();

	
	/**
	 * No table statements come from here; the use-report table is created through UseReportDAO
	 * during startup.
	 */
	@Override
	public String[] getDBTableCreate()
	{
		return null;
	}

	@Override
	public String[] getDBTableUpdate()
	{
		return null;
	}
	
    @Override
    public void dependencyInjection(Object map)
    {
		Logger.log(Logger.DEBUG, this, "dependencyInjection()");
        // The map must be a Hashtable holding a Proxy under "proxy"; any other type fails with
        // ClassCastException.
        Hashtable<String, Object> hMap = (Hashtable<String, Object>)map;
        
        Proxy proxyImpl = (Proxy)hMap.get("proxy");
		CommunicationClickthroughHubSync.create(proxyImpl);
    }
	
	public ClickthroughServiceImpl getClickthroughService()
    {
		Logger.log(Logger.DEBUG, this, "getClickthroughService()");
		
    	// Once cached, later calls return the same instance without asking getInstance again.
    	if (clickthroughService == null)
        	clickthroughService = ClickthroughServiceImpl.getInstance();
        
        return( clickthroughService );
    }
	
	@Override
	public com.nordenia.safetypay.leaplibrary.api.Module getModule()
	{
		return( this );
	}
	
	
	public String getModuleId()
	{
		throw new UnsupportedOperationException();
	}
	
	public int getMaxUseReportsQueueSize()
	{
	    SharedPreferences sp;
	    
	    // When the field is null, falls back to the value startup saved in preferences, default
	    // "20"; this needs the context, and Integer.valueOf throws NumberFormatException on text
	    // such as "20a".
	    if (maxUseReportsQueueSize == null)
	    {
		    sp = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
		    maxUseReportsQueueSize = sp.getString("maxUseReportsQueueSize", "20");	    	
	    }
	    
	    return Integer.valueOf(maxUseReportsQueueSize);
	}
	
	@Override
	public void handleEvent( String event, Object data )
	{
	    Logger.log(Logger.DEBUG, this, "handleEvent(event:\"" + event.toString() + "\")");
		
	    // Events arriving before startup has stored the context are dropped.
	    if (context == null)
			return;
		
	    // Login and Logout reset the record counter and flush every account's pending reports;
	    // SetCurrentAccount further down does the same for the current account only.
	    if ( event.equals( "Login" ))
		{
		    ClickthroughServiceImpl ctService = ClickthroughServiceImpl.getInstance();
		    
		    ctService.initializeRecordsCounter();
		    ctService.sendUseReport(ClickthroughServiceImpl.ALL_ACOUNTS);					
		}
	    else if ( event.equals( "PoisonPill" ))
        {
            // data is a list with accountId and go_time
            if ((((List<String>)data)).size() == 2)
            {
                // Lists of any other length are ignored with no report.
                String accountId = ((List<String>)data).get(0);
                String go_time = ((List<String>)data).get(1);
                
                UseReportDAO dao;
                
                try
                {
                    dao = new UseReportDAOImpl();
                    // cleanUseReport takes go_time first and accountId second, the reverse of the
                    // list order.
                    dao.cleanUseReport(go_time, accountId);
                    ClickthroughServiceImpl.getInstance().initializeRecordsCounter();
                }
                catch (DataAccessException e)
                {
                    // On a database failure the error is only printed, and the counter reset above
                    // is skipped.
                    e.printStackTrace();
                }
            }
        }
	    else if (event.equals("OfflineLogon"))
        {
            // OfflineLogon, Shutdown, Sleep and Wakeup reports share one shape: the current time,
            // the action name, "tz=" plus getTimeZoneOffset, empty text fields and position 0.
            // Exclusion is checked against the action name, so EnteredBackground is suppressed by
            // listing Sleep and EnteredForeground by listing Wakeup.
            if (!excludedReports.contains("OfflineLogon"))
            {
                ClickthroughServiceImpl ctService = ClickthroughServiceImpl.getInstance();
                UseReportVO useReportVO = new UseReportVO();

                useReportVO.postedAt = new Date();
                useReportVO.view = "";
                useReportVO.action = "OfflineLogon";
                useReportVO.actionParameters = "tz="+getTimeZoneOffset();
                useReportVO.elementName = "";
                useReportVO.navigateTo = "";
                useReportVO.navigateFrom = "";
                useReportVO.location = "";
                useReportVO.position = 0;
                
                try
                {
                    ctService.registerUseReport( useReportVO );
                }
                catch ( LeapException e)
                {
                    // A rejected report is printed and dropped; the event handling still
                    // completes.
                    e.printStackTrace();
                }
            }
        }
	    else if (event.equals("Logout"))								
		{
		    ClickthroughServiceImpl ctService = ClickthroughServiceImpl.getInstance();
		    
		    ctService.initializeRecordsCounter();
		    ctService.sendUseReport(ClickthroughServiceImpl.ALL_ACOUNTS);					
		}
	    else if (event.equals("SetCurrentAccount"))
		{
		    ClickthroughServiceImpl ctService = ClickthroughServiceImpl.getInstance();
		    
		    ctService.initializeRecordsCounter();
		    ctService.sendUseReport(ClickthroughServiceImpl.ACTUAL_ACCOUNT);					
		}	    
        else if (event.equals("Shutdown"))
        {            
            if (!excludedReports.contains("Shutdown"))
            {
                ClickthroughServiceImpl ctService = ClickthroughServiceImpl.getInstance();
                UseReportVO useReportVO = new UseReportVO();

                useReportVO.postedAt = new Date();
                useReportVO.view = "";
                useReportVO.action = "Shutdown";
                useReportVO.actionParameters = "tz="+getTimeZoneOffset();
                useReportVO.elementName = "";
                useReportVO.navigateTo = "";
                useReportVO.navigateFrom = "";
                useReportVO.location = "";
                useReportVO.position = 0;
                
                try
                {
                    ctService.registerUseReport( useReportVO );
                }
                catch ( LeapException e)
                {
                    e.printStackTrace();
                }
                
                // data must be a Long holding the session length in milliseconds; this tracking
                // report is skipped too when Shutdown is excluded.
                trackSession((Long)data);
            }
        }
	    else if (event.equals("EnteredBackground"))
        {            
            if (!excludedReports.contains("Sleep"))
            {
                ClickthroughServiceImpl ctService = ClickthroughServiceImpl.getInstance();
                UseReportVO useReportVO = new UseReportVO();

                useReportVO.postedAt = new Date();
                useReportVO.view = "";
                useReportVO.action = "Sleep";
                useReportVO.actionParameters = "tz="+getTimeZoneOffset();
                useReportVO.elementName = "";
                useReportVO.navigateTo = "";
                useReportVO.navigateFrom = "";
                useReportVO.location = "";
                useReportVO.position = 0;
                
                try
                {
                    ctService.registerUseReport( useReportVO );
                }
                catch ( LeapException e)
                {
                    e.printStackTrace();
                }
            }
        }
	    else if (event.equals("EnteredForeground"))
        {            
            if (!excludedReports.contains("Wakeup"))
            {
                ClickthroughServiceImpl ctService = ClickthroughServiceImpl.getInstance();
                UseReportVO useReportVO = new UseReportVO();

                useReportVO.postedAt = new Date();
                useReportVO.view = "";
                useReportVO.action = "Wakeup";
                useReportVO.actionParameters = "tz="+getTimeZoneOffset();
                useReportVO.elementName = "";
                useReportVO.navigateTo = "";
                useReportVO.navigateFrom = "";
                useReportVO.location = "";
                useReportVO.position = 0;
                
                try
                {
                    ctService.registerUseReport( useReportVO );
                }
                catch ( LeapException e)
                {
                    e.printStackTrace();
                }
            }
        }
	    else if (event.equals("SessionExpired"))
        {            
	        // SessionExpired is never filtered by excludedReports: it always tracks the session
	        // and then flushes every account's reports.
	        trackSession((Long)data);
	        
            ClickthroughServiceImpl ctService = ClickthroughServiceImpl.getInstance();

            ctService.initializeRecordsCounter();
            ctService.sendUseReport(ClickthroughServiceImpl.ALL_ACOUNTS);   
            
            // wait until the pending use reports have been sent
            while(ClickthroughServiceImpl.isSending)
            {
                try
                {
                    // Polls the service's isSending flag once a second, blocking the calling
                    // thread while the upload runs; an interrupt ends the wait and returns.
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                    return ;
                }
            }
        }
	}
	
	/**
	 * Registers a TrackingSession report carrying the end time, the length in whole seconds and
	 * the zone offset; for 95500 ms, sessionInSeconds is 95 because long division truncates.
	 */
	private void trackSession( long sessionLength )
	{
	    ClickthroughServiceImpl ctService = ClickthroughServiceImpl.getInstance();
	    UseReportVO useReportVO = new UseReportVO();

        useReportVO.postedAt = new Date();
        useReportVO.view = "";
        useReportVO.action = "TrackingSession";
        // "HH" is the 24-hour clock, so morning and evening times produce different text.
        useReportVO.actionParameters = "sessionEndDate="+ DateFormat.format("yyyy-MM-dd'T'HH:mm:ssZ", System.currentTimeMillis())+";sessionInSeconds="+sessionLength/1000 + ";tz="+getTimeZoneOffset();
        useReportVO.elementName = "";
        useReportVO.navigateTo = "";
        useReportVO.navigateFrom = "";
        useReportVO.location = "";
        useReportVO.position = 0;
        
        try
        {
            ctService.registerUseReport( useReportVO );
        }
        catch ( LeapException e)
        {
            e.printStackTrace();
        }
	}
	
	// Whole hours of the default time zone offset, as "HH00" with a leading "-" when not east of UTC
	private String getTimeZoneOffset()
	{
	    long date = System.currentTimeMillis();
	    TimeZone tz = TimeZone.getDefault();
	    int offset = tz.getOffset(date);
	    // Integer division drops the minutes, so a +5:30 offset (19800000 ms) gives 5 hours.
	    int hours = offset/3600000;
	    // Zero counts as not east of UTC, so UTC yields "-0000"; a -3 hour offset (-10800000 ms)
	    // gives hours -3, flipped to 3, and the result "-0300".
	    if (offset <= 0)
	        hours = -1*hours;

	    // Four-digit zero padding of hours times 100, so 5 becomes "0500".
	    String formatted = String.format(Locale.getDefault(), "%04d", hours * 100);
	    return offset <= 0 ? "-" + formatted : formatted;

	}
	
    public Properties loadProperties()
    {
        // Reads leapconfig.prop from the app assets through the context stored by startup; if the
        // file is missing or unreadable, the error is printed and an empty Properties is returned.
        AssetManager assetManager = context.getResources().getAssets();
        Properties props = new Properties();
    
        try
        {
            InputStream inputStream = assetManager.open("leapconfig.prop");
            props.load(inputStream);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    
        return props;
    }


 	@Override
 	public void shutdown( ModuleManagerDelegate payload )
	{
 		// Reports success at once without releasing any state; an exception thrown by the delegate
 		// is only logged.
 		Logger.log(Logger.DEBUG, this, "shutdown( delegate:\"" + payload + "\")");
 					
		try
        {
		    payload.shutdownSuccessful( getModule() );			
        }
        catch (Exception e)
        {
            Logger.log(Logger.ERROR, this, e.toString());
        }		
	}
	

	@Override
	public void startup( Context context, Hashtable<String, String> parameters, JSONRPCClient jsonRPCClient, ModuleManagerDelegate payload )
	{
		Logger.log(Logger.DEBUG, this, "startup( delegate:\"" + payload.toString() + "\")");
		
		LocalizedStringBase localizedStringBase = LocalizedStringBase.getInstance();	        
        ServiceBase serviceBase = new ServiceBase(localizedStringBase);
		
		try
		{
		    // Stored before any step that can fail, so it stays set even when startup ends in
		    // startupFailed.
		    this.context = context;			
		    
			String theConfigString = parameters.get("excludedreports");
			
			excludedReports = new Vector<String>();
			
			// Names are split on commas without trimming, so "Sleep, Wakeup" excludes Sleep but
			// stores " Wakeup" with a leading space, which matches no action.
			if (theConfigString != null && theConfigString.length() != 0)
			{
				String[] theReports = theConfigString.split(",");
				excludedReports.addAll(Arrays.asList(theReports));
			}
			
			// A missing parameter falls back to "20"; the text is not checked to be numeric here.
			if ((maxUseReportsQueueSize = parameters.get("max_use_reports_queue_size")) == null)
			    maxUseReportsQueueSize = "20";
			
			UseReportDAO dao = new UseReportDAOImpl();
			dao.create();
			
			SharedPreferences sp;
			SharedPreferences.Editor spe;
			
			sp = this.context.getSharedPreferences("Session", Context.MODE_PRIVATE);
			
			spe = sp.edit();
			
			// Saved so getMaxUseReportsQueueSize can recover the size from preferences when its
			// field is null.
			spe.putString("maxUseReportsQueueSize", maxUseReportsQueueSize);			
			spe.commit();			
			
			// Defaults to "-1" when nothing is stored, so any non-negative library version
			// triggers the drop and recreate; non-numeric stored text throws and lands in the
			// failure branch.
			String currentOTPVersion = sp.getString("currentVersion", "-1");
			
		    /*
		     * Check on the version number. If the version number is greater than saved version, then
		     * create and update tables accordingly
		     */
			if (MobileLibraryManagerImpl.CURRENT_DK_VERSION > Integer.parseInt(currentOTPVersion))	// Update tables	         
		    {	        
		        // Dropping and recreating the table discards every use report it held that was not
		        // yet sent.
		        dao.drop();
		        dao.create();
		    }			
			
			try
	        {
	            // An exception from the delegate is only logged here, so it never turns into
	            // startupFailed.
	            payload.startupSuccessful( getModule() );			
	        }
	        catch (Exception e)
	        {
	            Logger.log(Logger.ERROR, this, e.toString());
	        }
		}
		catch( Exception e )
		{
		    String msg = "startup cta fail " + e.getMessage();
		    // Any failure above, including DAO errors and bad version text, is reported as error
		    // 360 in the LeapMobileLibrary domain after ServiceBase processes it.
		    LeapError leapError = new LeapError( 360, "LeapMobileLibrary", e );

			try
        	{
    	        payload.startupFailed( getModule(), serviceBase.processError( leapError ));
        	}
        	catch (Exception e1)
        	{
                Logger.log(Logger.ERROR, this, e1.toString());
        	}
            
            return;
		}
	}


	/**
	 * Answers no queries; every query id returns null.
	 */
	@Override
	public Object handleQuery( String queryId, Object payload )
	{
		return null;
	}	
}
