/*
 * Opens a checkout URL from the launching intent in a browser and then closes itself. onCreate
 * picks a browser package that offers a custom tabs service, caching the choice in a static field
 * across instances, and binds to it; once connected, the URL is launched in a custom tab and the
 * binding is dropped. With no such package the URL goes to a plain ACTION_VIEW intent. The
 * activity finishes when it resumes after having been paused, that is when the user comes back
 * from the browser.
 */
package com.sylatix.mp.checkout;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import java.util.ArrayList;
import java.util.List;

public final class WebLoaderActivity extends AppCompatActivity implements CustomTabsServiceCallback
{
	private String webCheckoutUrl;
	private Context context;
	private CustomTabsClient client;
	private CustomTabsServiceConnection connection;
	private CustomTabsSession session;
	private String chromePackage;

	/**
	 * Set on the first pause, when the browser covers this activity, so the next onResume finishes
	 * it.
	 */
	private boolean paused = false;
	private ResultReceiver receiver;

	@Override
	public final void onServiceDisconnected()
	{
		client = null;
		// Losing the custom tabs service closes this activity.
		finish();
	}

	@Override
	public final void onCustomTabsServiceConnected(CustomTabsClient client)
	{
		this.client = client;
		if(client != null)
		{
			// Lets the browser start its process before the URL is launched.
			client.warmup(0L);
		}

		notifyReceiver();

		CustomTabsSession session = getOrCreateSession();
		if(this.client != null && session != null)
		{
			// Hints the browser to start loading the URL before the tab opens.
			session.mayLaunchUrl(Uri.parse(webCheckoutUrl), null, null);
		}

		CustomTabsIntent.Builder customTabsIntentBuilder = new CustomTabsIntent.Builder(getOrCreateSession());
		CustomTabsIntent customTabsIntent = customTabsIntentBuilder.build();

		if(chromePackage == null)
		{
			openInBrowser();
		}
		else
		{
			customTabsIntent.launchUrl(context, Uri.parse(webCheckoutUrl));
		}

		if(connection != null)
		{
			// The service is only needed up to the launch, so it is unbound right away and the
			// client and session are cleared.
			context.unbindService(connection);
			this.client = null;
			this.session = null;
		}
	}

	@Override
	protected final void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;

		receiver = getIntent().getParcelableExtra("checkoutReceiverListener");

		webCheckoutUrl = getIntent().getStringExtra("web_checkout");
		if(client == null)
		{
			if(TextUtils.isEmpty(chromePackage))
			{
				// The package search runs only while the static cache is null; once a package is
				// found, later instances reuse it without querying again.
				if(ChromePackageCache.cachedPackage == null)
				{
					// collect the browsers that can open the URL and also provide a custom tabs service
					PackageManager packageManager = context.getPackageManager();
					List<ResolveInfo> resolvedActivities = packageManager.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(webCheckoutUrl)),
							Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PackageManager.MATCH_ALL : PackageManager.MATCH_DEFAULT_ONLY);
					List<String> supportingPackages = new ArrayList<>();
					for(ResolveInfo info : resolvedActivities)
					{
						Intent serviceIntent = new Intent();
						serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
						serviceIntent.setPackage(info.activityInfo.packageName);
						if(packageManager.resolveService(serviceIntent, 0) != null)
						{
							supportingPackages.add(info.activityInfo.packageName);
						}
					}

					// Packages are chosen in a fixed order of preference among four names; if
					// supporting browsers exist but none of these, the cache stays null and the
					// URL opens through a plain intent.
					if(supportingPackages.isEmpty())
					{
						ChromePackageCache.cachedPackage = null;
					}
					else if(supportingPackages.contains("com.android.chrome"))
					{
						ChromePackageCache.cachedPackage = "com.android.chrome";
					}
					else if(supportingPackages.contains("com.chrome.beta"))
					{
						ChromePackageCache.cachedPackage = "com.chrome.beta";
					}
					else if(supportingPackages.contains("com.chrome.dev"))
					{
						ChromePackageCache.cachedPackage = "com.chrome.dev";
					}
					else if(supportingPackages.contains("com.google.android.apps.chrome"))
					{
						ChromePackageCache.cachedPackage = "com.google.android.apps.chrome";
					}
				}
				chromePackage = ChromePackageCache.cachedPackage;
			}
			if(chromePackage == null)
			{
				openInBrowser();
				return;
			}

			new StringBuilder("Bind custom tabs service: ").append(chromePackage);

			connection = new CustomTabsConnection(this);
			// bindCustomTabsService returns false when the service can't be bound; the connection
			// is then cleared so the connected callback never tries to unbind it.
			if(!CustomTabsClient.bindCustomTabsService(context, chromePackage, connection))
			{
				connection = null;
			}
		}
	}

	@Override
	protected final void onPause()
	{
		super.onPause();
		paused = true;
	}

	@Override
	protected final void onResume()
	{
		super.onResume();
		// The first onResume follows onCreate without any pause, so only a resume after leaving
		// for the browser finishes the activity.
		if(paused)
		{
			finish();
		}
	}

	/**
	 * Keeps one session per bound client and clears it whenever there is no client.
	 */
	private CustomTabsSession getOrCreateSession()
	{
		if(client == null)
		{
			session = null;
		}
		else if(session == null)
		{
			session = client.newSession(null);
		}

		return session;
	}

	/**
	 * Opens the checkout URL with an ACTION_VIEW intent.
	 */
	private void openInBrowser()
	{
		Uri uri = Uri.parse(webCheckoutUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// NEW_TASK opens the browser in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try
		{
			notifyReceiver();
			context.startActivity(intent);
		}
		catch(ActivityNotFoundException ex)
		{
			// Code 1 tells the receiver that no activity could open the URL.
			receiver.send(1, null);
			finish();
		}
	}

	private void notifyReceiver()
	{
		if(receiver != null)
		{
			// Code 0 tells the receiver the URL is about to be opened.
			receiver.send(0, null);
		}
	}



}
