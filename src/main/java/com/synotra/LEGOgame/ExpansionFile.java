/*
 * Opens the app's expansion (OBB) zip files and hands their entry layout to native code.
 * prepareExpansionFileForFusion must run first: it stores the opened ZipResourceFile in a static
 * field that getAssetFileDescriptor later reads. It then groups the entries by the physical file
 * each lives in and passes each group to Fusion.addOBBEntriesToFusion as name, offset and
 * compressed length.
 */
package com.synotra.LEGOgame;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Log;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpansionFile
{
	/**
	 * Stays null until prepareExpansionFileForFusion opens the files, so getAssetFileDescriptor
	 * called before that throws NullPointerException.
	 */
	private static ZipResourceFile expansionFile;
	
	/**
	 * Keeps only the three values the native side reads: the entry name and its offset and stored
	 * (compressed) length inside its zip.
	 */
	private static Fusion.APKZipFileEntry createFusionZipEntryFromEntry(ZipResourceFile.ZipEntryRO entry)
	{
		return new Fusion.APKZipFileEntry(entry.mFileName,
											entry.mOffset,
											entry.mCompressedLength);
	}
	public static AssetFileDescriptor getAssetFileDescriptor(String filename)
	{
		return expansionFile.getAssetFileDescriptor(filename);
	}
	public static void prepareExpansionFileForFusion(Context context, int mainFileVersion, int patchFileVersion)
	{
		try
		{
			Log.d("ExpansionFile", "prepareExpansionFileForFusion()  mainFileVersion = " + mainFileVersion
					+ " patchFileVersion = " + patchFileVersion);
			// Opens the main and patch OBBs for these versions as one ZipResourceFile, whose
			// entries each remember their source file in mFile.
			expansionFile = APKExpansionSupport.getAPKExpansionZipFile(context, mainFileVersion, patchFileVersion);

		    ZipResourceFile.ZipEntryRO[] entries = expansionFile.getAllEntries();
		    HashMap<File, List<Fusion.APKZipFileEntry>> fileToZipEntries = new HashMap<File, List<Fusion.APKZipFileEntry>>();
		    for (ZipResourceFile.ZipEntryRO entry : entries)
		    {
		    	createFusionZipEntryFromEntry(entry);
		    	// Grouping by mFile gives one native call per physical file; for example, a main
		    	// OBB with 3 entries and a patch with 1 yields lists of 3 and 1 and two calls.
		    	if (fileToZipEntries.get(entry.mFile) == null)
		    	{
		    		fileToZipEntries.put(entry.mFile, new ArrayList<Fusion.APKZipFileEntry>());
		    	}
		    	fileToZipEntries.get(entry.mFile).add(createFusionZipEntryFromEntry(entry));
		    }
		    // HashMap iteration order is unspecified, so main and patch groups may reach native
		    // code in either order.
		    for (Map.Entry<File, List<Fusion.APKZipFileEntry>> entry : fileToZipEntries.entrySet())
		    {
		    	File zipFile = entry.getKey();
		    	List<Fusion.APKZipFileEntry> zipEntries = entry.getValue();
		    	Log.d("ExpansionFile", "File: " + zipFile);
		    	for (Fusion.APKZipFileEntry zEntry : zipEntries)
		    	{
		    		Log.d("ExpansionFile", "zipFile: " + zEntry.fileName + ", offset = " + zEntry.offset + ", length = " + zEntry.length);
		    	}
		    	Fusion.APKZipFileEntry[] zipEntriesArray = zipEntries.toArray(new Fusion.APKZipFileEntry[zipEntries.size()]);
                // A failure for one file is only logged, so the other files are still added.
                try
                {
                    Fusion.addOBBEntriesToFusion(zipFile.toString(), zipEntriesArray);
                }
                catch (Exception e)
                {
                    Log.d("ExpansionFile", "Failed to add entries, exception: " + e.getMessage());
                }
		    }
		}
		catch (IOException e)
		{
			// An IOException from opening the OBBs is only logged, and expansionFile keeps its
			// earlier value.
			Log.d("ExpansionFile", "Exception: " + e);
		}
	}
}
