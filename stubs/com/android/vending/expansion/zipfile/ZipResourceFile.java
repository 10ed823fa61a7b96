/*
 * Stand-in for the APK expansion zip library, which no reachable registry serves: a small
 * working replacement with only what ExpansionFile calls. commons-compress reads the archives.
 */
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;

public class ZipResourceFile
{
	public static final class ZipEntryRO
	{
		public final File mFile;
		public final String mFileName;
		/** Where the entry's data starts in its archive. */
		public final long mOffset;
		public final long mCompressedLength;
		final int mMethod;

		ZipEntryRO(File file, ZipArchiveEntry entry)
		{
			mFile = file;
			mFileName = entry.getName();
			mOffset = entry.getDataOffset();
			mCompressedLength = entry.getCompressedSize();
			mMethod = entry.getMethod();
		}
	}

	private final List<ZipEntryRO> mAllEntries = new ArrayList<ZipEntryRO>();
	/** By name; an archive added later (the patch) wins over an earlier one. */
	private final HashMap<String, ZipEntryRO> mEntries = new HashMap<String, ZipEntryRO>();

	void addArchive(File file) throws IOException
	{
		try (ZipFile zip = new ZipFile(file))
		{
			for (ZipArchiveEntry zipEntry : Collections.list(zip.getEntriesInPhysicalOrder()))
			{
				ZipEntryRO entry = new ZipEntryRO(file, zipEntry);
				mAllEntries.add(entry);
				mEntries.put(entry.mFileName, entry);
			}
		}
	}

	public ZipEntryRO[] getAllEntries()
	{
		return mAllEntries.toArray(new ZipEntryRO[mAllEntries.size()]);
	}

	/** Null for a name it lacks or for a compressed entry. */
	public AssetFileDescriptor getAssetFileDescriptor(String assetPath)
	{
		ZipEntryRO entry = mEntries.get(assetPath);
		if (entry == null || entry.mMethod != ZipEntry.STORED)
		{
			return null;
		}
		try
		{
			return new AssetFileDescriptor(
					ParcelFileDescriptor.open(entry.mFile, ParcelFileDescriptor.MODE_READ_ONLY),
					entry.mOffset, entry.mCompressedLength);
		}
		catch (FileNotFoundException e)
		{
			return null;
		}
	}
}
