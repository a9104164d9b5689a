/*
 * AsyncTask that extracts every entry of the zip into the target folder on a background thread,
 * returning true when done and false after reporting an IOException.
 */
package com.welrovan.theme.store.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips a downloaded theme into its folder.
 */
public class ThemeUnzipTask extends AsyncTask<Void, Void, Boolean> {
	private final String zipPath;
	private final String targetDir;

	public ThemeUnzipTask(String zipPath, String targetDir, Context context) {
		this.zipPath = zipPath;
		this.targetDir = targetDir;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
				// Entry names are resolved below targetDir, so a name with subfolders lands in
				// matching folders there.
				File file = new File(targetDir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parents are made first because a zip may list a file before its folder or have
				// no folder entries at all.
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					// transferTo copies just the current entry, since ZipInputStream signals end
					// of stream at each entry's end.
					zip.transferTo(out);
				}
			}
			return true;
		} catch (IOException e) {
			ErrorReporter.report(e);
			return false;
		}
	}
}
