/*
 * Writes and clears plain files in one app-named folder on external storage, <external
 * storage>/Android/data/<package>/file. Both methods build that path separately, so a change to
 * one must be matched in the other.
 */
package com.pritarel.android.shared.helpers;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class FileHelper {
    private final static String TAG = "FileHelper";

    public static void deleteAllFiles ( Context context) {

        String dirPath = "/Android/data/" + context.getPackageName() + "/file";

        File externalPath = Environment.getExternalStorageDirectory();

        File dir = new File (externalPath.getAbsolutePath() + dirPath);

		// Only direct children are removed; a subfolder that still holds files stays, because
		// File.delete fails on a non-empty directory.
		if (dir.isDirectory())
		{
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++)
			{
				new File(dir, children[i]).delete();
			}
		}
	}

    /**
     * Defaults to override false, which only decides whether an existing file is deleted first;
     * its contents are replaced either way.
     */
    public static void writeToFile(Context context, String filename, String data) {
        writeToFile(context, filename, data, false);
    }

    /**
     * Function to write a txt file. The filename provided needs to be including the extension (Ex: .txt)
     */
	public static void writeToFile(Context context, String filename, String data,  boolean override)
	{
		String dirPath = "/Android/data/" + context.getPackageName() + "/file";

		try
		{
			File externalPath = Environment.getExternalStorageDirectory();

			File dir = new File (externalPath.getAbsolutePath() + dirPath);

			if (!dir.exists())
			{
				dir.mkdirs();
			}

			File file = new File(dir + File.separator +filename);

			// With override set, the old file is deleted and recreated; without it, the
			// FileOutputStream opened below truncates the existing file, so in both cases only the
			// new data remains.
			if (file.exists() && override) {
				file.delete();
			}

			if (!file.exists())
			{
				file.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream(file);
			// getBytes uses the platform default charset, not a fixed one.
			fos.write(data.getBytes());
			fos.close();

			String test = "writeToFile  " + file.getName();
		}
		catch (Exception e){

		}
	}
}
