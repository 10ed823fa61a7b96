/*
 * Writes real zip archives into the app's OBB folder and then starts GameActivity, whose onCreate
 * prepares the expansion files. The tests check three things: the lines logged under the "Fusion"
 * tag, that lookups through ExpansionFile prefer the patch archive over main, and that a broken
 * archive does not stop the activity. writeArchive returns the log line expected for each entry it
 * writes, and each test compares against those lines.
 */
package com.synotra.LEGOgame;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetFileDescriptor;

import com.wb.goog.legojurassicworld.GameActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ExpansionFileTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private File obbDir;

	@Before
	public void giveTheHostExternalStorage() throws IOException
	{
		// Points external storage at the temporary folder so getObbDir lands inside it; the folder
		// must exist before the activity starts looking for archives.
		ShadowEnvironment.addExternalDir(folder.getRoot().getPath());
		obbDir = RuntimeEnvironment.getApplication().getObbDir();
		obbDir.mkdirs();
	}

	/** Names an archive as the manifest's package and versionCode 1 ask. */
	private File archive(String kind)
	{
		// Uses the main.<version>.<package>.obb form that getAPKExpansionZipFile looks for.
		return new File(obbDir, kind + ".1.com.wb.goog.legojurassicworld.obb");
	}

	/**
	 * Writes an archive of the given names and texts, stored where the name ends in ".stored",
	 * and returns the engine stand-in's expected line for each entry.
	 */
	private static List<String> writeArchive(File file, String... namesAndTexts) throws IOException
	{
		List<String> lines = new ArrayList<String>();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes))
		{
			for (int i = 0; i < namesAndTexts.length; i += 2)
			{
				byte[] data = namesAndTexts[i + 1].getBytes(UTF_8);
				ZipEntry entry = new ZipEntry(namesAndTexts[i]);
				// ZipOutputStream needs a STORED entry's size and CRC before putNextEntry, or it
				// throws; deflated entries get these filled in at closeEntry.
				if (entry.getName().endsWith(".stored"))
				{
					CRC32 crc = new CRC32();
					crc.update(data);
					entry.setMethod(ZipEntry.STORED);
					entry.setSize(data.length);
					entry.setCrc(crc.getValue());
				}
				zip.putNextEntry(entry);
				// Read after putNextEntry has written the local header, so this is where the
				// entry's data starts, the same position ZipEntryRO takes from getDataOffset.
				long offset = bytes.size();
				zip.write(data);
				zip.closeEntry();
				// The compressed size is known only after closeEntry; for a stored entry it equals
				// the text length, e.g. "from main" gives length=9.
				lines.add(file + " " + entry.getName() + " offset=" + offset + " length=" + entry.getCompressedSize());
			}
		}
		Files.write(file.toPath(), bytes.toByteArray());
		return lines;
	}

	private static List<String> engineLog()
	{
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Fusion"))
		{
			lines.add(item.msg);
		}
		return lines;
	}

	@Test
	public void startRegistersEachArchiveWithTheEngine() throws IOException
	{
		List<String> expected = writeArchive(archive("main"),
				"a.stored", "from main", "big.txt", new String(new char[1000]).replace('\0', 'a'));
		// Both archives hold a.stored, and both lines are expected, so every archive's entries are
		// logged, not just the winning ones.
		expected.addAll(writeArchive(archive("patch"), "a.stored", "from patch"));
		Robolectric.buildActivity(GameActivity.class).setup();
		// The order in which archives reach the engine is not fixed.
		List<String> logged = engineLog();
		Collections.sort(expected);
		Collections.sort(logged);
		assertEquals(expected, logged);
	}

	@Test
	public void openReadsAStoredEntryThePatchWinning() throws IOException
	{
		// b.stored exists only in main, so it must still be found once the patch has been added.
		writeArchive(archive("main"), "a.stored", "from main", "b.stored", "only in main");
		writeArchive(archive("patch"), "a.stored", "from patch");
		Robolectric.buildActivity(GameActivity.class).setup();
		assertEquals("from patch", read(ExpansionFile.getAssetFileDescriptor("a.stored")));
		assertEquals("only in main", read(ExpansionFile.getAssetFileDescriptor("b.stored")));
	}

	private static String read(AssetFileDescriptor descriptor) throws IOException
	{
		try (InputStream in = descriptor.createInputStream())
		{
			// For a stored entry the descriptor's length is the text's byte count, so one read is
			// expected to fill the array.
			byte[] data = new byte[(int) descriptor.getLength()];
			assertEquals(data.length, in.read(data));
			return new String(data, UTF_8);
		}
	}

	@Test
	public void anArchiveThatIsNotAZipIsOnlyLogged() throws IOException
	{
		// The test expects no engine lines and an intact content view, so the failure to open the
		// archive must be absorbed during onCreate.
		Files.write(archive("main").toPath(), "not a zip".getBytes(UTF_8));
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertTrue(engineLog().isEmpty());
		assertNotNull(activity.findViewById(android.R.id.content));
	}
}
