/*
 * Loads a native library on the UI thread and builds zip archives from a JSON request. show()
 * posts run() to the activity's UI thread, where a load failure is only logged. MakeZip parses the
 * archive path and file list, then calls makeZipFile; any exception message is saved for
 * GetLastError.
 */
package com.e1c.MobileUtilsPackage;

import android.app.Activity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobileUtilsClass implements Runnable {
	
	Activity m_Activity;
	long m_CallObject;
	
	/**
	 * Holds the last failure message; a later successful call does not clear it.
	 */
	String mErrorStr = "";
	String mDeviceAddress = "";
	
	public MobileUtilsClass(Activity activity, long pObject) {
		m_Activity= activity;
		m_CallObject = pObject;
		Logger.out("Activity start");
	}
	
	public void show() {
	
		Logger.out("Show_java");

		m_Activity.runOnUiThread(this);

	};
	
	// Loads the native part of the component on the UI thread
	public void run() {
		try {
			System.loadLibrary ("com_1c_MobileUtils");
			Logger.out("com_1c_MobileUtils loaded");
		} catch (UnsatisfiedLinkError e) {
			Logger.out("com_1c_MobileUtils load failed");
			Logger.out(e.getMessage());
		}
	};
	
	public String GetLastError(){
		Logger.out("GetLastError_Java");
		return mErrorStr;
	}

	public boolean MakeZip(String paramJSON) {
		try{
			JSONObject jsonObject = new JSONObject(paramJSON);
			String fileNameZip = jsonObject.getString("PathFileZip");
			JSONArray filePaths = jsonObject.getJSONArray("FilePaths");
			String[] paths = new String[filePaths.length()];
			for(int i = 0;i<filePaths.length();i++){
				paths[i]=filePaths.getString(i);
			}
			makeZipFile(paths ,fileNameZip);
			return true;
		} catch (Exception e) {
			// Missing keys, bad JSON and file errors all end here and return false.
			SetError(e.getMessage());
		}
		return false;
	}

	// Each file is stored in the archive under its bare file name
	private void makeZipFile(String[] paths,String zipFileName) throws Exception{
		final int BUFFER = 2048;

		FileOutputStream dest = new FileOutputStream(zipFileName);
		ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));

		byte data[] = new byte[BUFFER];
		BufferedInputStream origin = null;
		try {
			for (int i = 0; i < paths.length; i++) {

				FileInputStream fi = new FileInputStream(paths[i]);
				origin = new BufferedInputStream(fi, BUFFER);

				// Example: "/sdcard/docs/a.txt" yields entry "a.txt"; a path without "/" stays
				// whole, since lastIndexOf gives -1.
				ZipEntry entry = new ZipEntry(paths[i].substring(paths[i].lastIndexOf("/") + 1));
				out.putNextEntry(entry);
				int count;

				// The last chunk may be shorter than BUFFER, so only count bytes are written.
				while ((count = origin.read(data, 0, BUFFER)) != -1) {
					out.write(data, 0, count);
				}
				origin.close();
			}
		} catch (Exception e) {
			// A file that fails to open, read or write must leave no stream open
			if (origin != null) {
				origin.close();
			}
			out.close();
			throw e;
		}
		// Closing writes the zip's central directory, without which the archive is unreadable.
		out.close(); 
	}
		
	void SetError(String strError) {
		mErrorStr = strError;
	} 

}
