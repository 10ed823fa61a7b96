/*
 * Stand-in for the APK expansion zip library, which no reachable registry serves: a small
 * working replacement with only what ExpansionFile calls.
 */
package com.android.vending.expansion.zipfile;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class APKExpansionSupport
{
	/**
	 * Opens, main first, those of main.<mainVersion>.<package>.obb and
	 * patch.<patchVersion>.<package>.obb that exist in the OBB folder.
	 */
	public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion)
			throws IOException
	{
		String packageName = ctx.getPackageName();
		File obbDir = ctx.getObbDir();
		ZipResourceFile zipFile = new ZipResourceFile();
		for (String name : new String[] { "main." + mainVersion, "patch." + patchVersion })
		{
			File file = new File(obbDir, name + "." + packageName + ".obb");
			if (file.exists())
			{
				zipFile.addArchive(file);
			}
		}
		return zipFile;
	}
}
