/*
 * Runs, under Robolectric, a utility object built on a set-up Activity, and checks three things.
 * MakeZip, given JSON naming an output archive and input files, stores each file at the archive
 * root under its bare name. A failed MakeZip returns false and leaves a message for GetLastError.
 * Show, once the main looper runs, logs that the native library loaded.
 */
package com.e1c.MobileUtilsPackage;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MobileUtilsClassTest {
	
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	MobileUtilsClass utils = new MobileUtilsClass(Robolectric.buildActivity(Activity.class).setup().get(), 0);
	
	/**
	 * Each call makes a new folder, so one folder name can't be used twice in a test, because
	 * TemporaryFolder.newFolder throws if the folder exists.
	 */
	File write(String folder, String name, String text) throws Exception {
		File file = new File(tmp.newFolder(folder), name);
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}
	
	@Test
	public void makeZipStoresEachFileUnderItsBareName() throws Exception {
		File a = write("one", "a.txt", "first");
		File b = write("two", "b.txt", "second");
		File zip = new File(tmp.getRoot(), "out.zip");
		// Paths are spliced into the JSON unescaped, so they must hold no quotes or backslashes.
		assertTrue(utils.MakeZip("{\"PathFileZip\":\"" + zip + "\",\"FilePaths\":[\"" + a + "\",\"" + b + "\"]}"));
		try (ZipFile zf = new ZipFile(zip)) {
			// A count of 2 also shows that the source folders "one" and "two" added no directory
			// entries.
			assertEquals(2, zf.size());
			assertEquals("first", new String(zf.getInputStream(zf.getEntry("a.txt")).readAllBytes(), "UTF-8"));
			assertEquals("second", new String(zf.getInputStream(zf.getEntry("b.txt")).readAllBytes(), "UTF-8"));
		}
	}
	
	@Test
	public void failedMakeZipLeavesItsMessageForGetLastError() throws Exception {
		File missing = new File(tmp.getRoot(), "missing.txt");
		File zip = new File(tmp.getRoot(), "out.zip");
		assertFalse(utils.MakeZip("{\"PathFileZip\":\"" + zip + "\",\"FilePaths\":[\"" + missing + "\"]}"));
		assertTrue(utils.GetLastError().contains("missing.txt"));
	}
	
	@Test
	public void showLoadsTheNativePart() {
		utils.show();
		// Runs the work that show queued on the main thread before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		boolean loaded = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobileUtils")) {
			// The |= keeps the result true once any entry under the tag matches.
			loaded |= item.msg.equals("com_1c_MobileUtils loaded");
		}
		assertTrue(loaded);
	}

}
