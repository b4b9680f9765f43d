/*
 * The archive is read once as a stream, and each file entry is written through one shared buffer
 * before the next entry is read. Any I/O failure is only logged, so files already written stay and
 * the rest are skipped.
 */
package com.Solvalor.AndroMUS;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts every entry of a zip file into a folder, making folders as needed.
 */
public class ZipManager {

	public void unzip(String zipFile, String targetFolder) {
		try {
			ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile));
			byte[] buffer = new byte[1024];
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				File file = new File(targetFolder, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Archives need not list a folder entry before its files, so the parent folder is
				// made here too.
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				int read;
				while ((read = zip.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				out.close();
			}
			zip.close();
		} catch (IOException e) {
			Log.e("ZipManager", "unzip " + zipFile + ": " + e.toString());
		}
	}
}
