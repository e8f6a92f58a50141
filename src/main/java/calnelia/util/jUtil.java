/*
 * Helpers for unpacking a zip stream into a folder and for making sure the fixed install folder
 * exists, with checkSDCard adding a message box when it can't. unzip writes each file entry under
 * the destination and creates parent folders as needed.
 */
package calnelia.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class jUtil {

	public final static String GAME_NAME = "CalneLia.start";
	public final static String GAME_ZIP = "resource.mp3";
	public final static String INSTALL_FOLDER = "/sdcard/gamestudio";
	

	/**
	 * Precondition: localDir must already be a directory, else IOException. The stream is wrapped
	 * but not closed here, so the caller still closes it.
	 */
	public static void unzip(InputStream is, File localDir) throws IOException {
		if (!localDir.isDirectory())
			throw new IOException("Invalid Unzip destination " + localDir);
		String destPath = localDir.getCanonicalPath() + File.separator;
		ZipInputStream imgZip = new ZipInputStream(is);
		ZipEntry ze = null;
		while ((ze = imgZip.getNextEntry()) != null) {
			// The path is built from the absolute path but checked by its canonical form; for
			// example an entry named "../x" resolves to the folder's parent, fails the startsWith
			// test and is skipped.
			String entryName = localDir.getAbsolutePath() + File.separator + ze.getName();
			// skip folder entries (the parent folders of files are made below) and entries that
			// would be written outside the destination folder
			if (ze.isDirectory() || !new File(entryName).getCanonicalPath().startsWith(destPath))
				continue;
			// Nested names such as "a/b.dat" need their parent folder; failing to create it is an
			// error unless it already exists.
			if (ze.getName().indexOf("/") != -1) {
				File entryDir = new File(entryName).getParentFile();
				if (!entryDir.exists() && !entryDir.mkdirs())
					throw new IOException("Unable to create folder " + entryDir);
			}
			FileOutputStream fout = new FileOutputStream(entryName);

			// Copies in 1024-byte chunks until read returns -1 at the end of the entry; the
			// finally closes the output file even when a read or write throws.
			try {
				byte[] buffer = new byte[1024];
				int c = imgZip.read(buffer);
				while (c != -1) {
					fout.write(buffer, 0, c);
					c = imgZip.read(buffer);
				}
				imgZip.closeEntry();
			} finally {
				fout.close();
			}
		}
	}

	public static boolean hasSDCard() {
		// True when something already exists at that path or mkdirs creates the folder; false when
		// it cannot be created.
		boolean b = false;

		try {
			File file = new File(INSTALL_FOLDER);
			if (file != null && file.exists())
				b = true;
			else
				b = file.mkdirs();
		} catch (Exception e) {
			Log.d("jconv", "directory exists.");
		}

		return b;
	}

	public static boolean checkSDCard(Context context) {
		boolean b = hasSDCard();
		// The message box is only shown; false is still returned, so the caller decides whether to
		// go on.
		if (b == false) {
			dialogBox.MessageBox(context, "No SDCARD", "본 게임은 SDCARD 사용을 권장합니다");
		}
		return b;
	}

}
