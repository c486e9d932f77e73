package com.nordenia.safetypay.leaplibrary.commons.device;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.UUID;

/**
 * Information class about the currently running device.
 * 
 */
public class DeviceInformation
{

	private static String deviceId;
	private static final String INSTALLATION = "INSTALLATION";

	/**
	 * Returns the whole file as one string using the platform default charset.
	 */
	private static String readInstallationFile(File installation) throws IOException
	{
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}

	private static void writeInstallationFile(Context context, File installation) throws IOException
	{
		UUID uuid;

		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		WifiManager wManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		// A null ID or an ID made only of zeros falls through to the MAC address, then to a random
		// UUID.
		String stringUID = tManager.getDeviceId();

		if ((stringUID != null) && (stringUID.replace("0", "").length() != 0)) // dont use uids with only 0's
		{
			// A name-based UUID from the same ID is always the same, so rewriting the file for
			// that device gives the same value.
			uuid = UUID.nameUUIDFromBytes(stringUID.getBytes());
		}
		else
		{
			stringUID = wManager.getConnectionInfo().getMacAddress();

			if (stringUID != null)
				uuid = UUID.nameUUIDFromBytes(stringUID.getBytes());

			else
				uuid = UUID.randomUUID();
		}

		// The file is created only once the ID is known, so a failed lookup leaves no empty file.
		FileOutputStream out = new FileOutputStream(installation);
		// Written in uppercase so that later reads return the same text every time.
		out.write(uuid.toString().toUpperCase(Locale.getDefault()).getBytes());
		out.close();
	}

	/**
	 * Gets the current UUID of the device, based on the telephony unique ID, or wifi manager mac address or a random number. This number is cached in a private file
	 * afterwards.
	 * 
	 * @param context
	 *            application context, or any Android context giving access to configuration files
	 * @return UUID identifier
	 */
	public static synchronized String getDeviceId(Context context)
	{
		// Cached for the life of the process; the file keeps the value across restarts, so it is
		// only created on first use.
		if (deviceId == null)
		{
			File installation = new File(context.getFilesDir(), INSTALLATION);

			try
			{
				if (!installation.exists())
					writeInstallationFile(context, installation);
				deviceId = readInstallationFile(installation);
			}
			catch (Exception e)
			{
				// Any I/O or service failure becomes an unchecked exception, so callers get no
				// fallback ID.
				throw new RuntimeException(e);
			}
		}
		return deviceId;
	}

	/**
	 * Gets the mechanic device type
	 * 
	 * @return mechanic device type
	 */
	public static String getDeviceType()
	{
		return "Android";
	}

	/**
	 * Gets the current device provider
	 * 
	 * @param context
	 *            application context, or any Android context giving access to various system information services
	 * @return current device provider
	 */
	public static String getProvider(Context context)
	{
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getNetworkOperatorName();
	}

	/**
	 * Gets current system model name
	 * 
	 * @return current system model name
	 */
	public static String getModel()
	{
		return "Android phone";
	}

	/**
	 * Gets current device vendor
	 * 
	 * @return current device vendor
	 */
	public static String getVendor()
	{
		return Build.MANUFACTURER;
	}

	/**
	 * Gets current device operating system
	 * 
	 * @return current device operating system
	 */
	public static String getOS()
	{
		return "AndroidOS";
	}

	/**
	 * Gets current device operating system version
	 * 
	 * @return current device operating system version
	 */
	public static String getOSVersion()
	{
		return android.os.Build.VERSION.RELEASE;
	}
	
}
