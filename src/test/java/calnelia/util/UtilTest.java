/*
 * Robolectric tests for the utility classes. The board screen must load links in its own web view
 * and step back through that view's history. The unzip helper must write folder and file entries
 * only under the destination, and it must refuse a regular file as the destination. hasSDCard must
 * leave the install folder present. The temporary-folder rule gives the unzip test a fresh
 * directory and removes it afterwards.
 */
package calnelia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.meltevia.Monster3.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * One key-down event for the back key, reused for both back presses in the board test.
	 */
	static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	@Test
	public void boardKeepsPagesInItsWebViewAndGoesBack() {
		board screen = Robolectric.buildActivity(board.class).setup().get();
		WebView web = screen.findViewById(R.id.broser);
		assertEquals("http://www.publisher.example", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());

		// The shadow web view keeps no history of its own, so each page is pushed by hand; without
		// this the back key would find no earlier page.
		shadowOf(web).pushEntryToHistory(web.getUrl());

		// A true result means the client loaded the link in the same view itself, which the next
		// assert confirms through the view's URL.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.publisher.example/notice"));
		assertEquals("http://www.publisher.example/notice", web.getUrl());
		shadowOf(web).pushEntryToHistory(web.getUrl());

		// The first press, made with an earlier page in history, is consumed and returns to the
		// start page. The second press, made at the first page, leaves the goBack count at one, so
		// it never calls goBack.
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
		assertEquals("http://www.publisher.example", web.getOriginalUrl());
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
	}

	/**
	 * Builds a zip in memory from name/text pairs: even indexes are entry names and odd indexes
	 * are their UTF-8 contents. A name ending in a slash makes a folder entry. An odd argument
	 * count throws ArrayIndexOutOfBoundsException.
	 */
	static byte[] zip(String... namesAndTexts) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			for (int i = 0; i < namesAndTexts.length; i += 2) {
				out.putNextEntry(new ZipEntry(namesAndTexts[i]));
				out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
		return bytes.toByteArray();
	}

	@Test
	public void unzipWritesFoldersAndFilesInsideTheDestinationOnly() throws IOException {
		File dest = tmp.newFolder("gs");
		// The archive mixes folder entries, nested and top-level files, and one entry named ../x
		// that would land beside the destination if written as given.
		byte[] data = zip("sub/", "", "sub/deep/", "", "sub/deep/a.txt", "A", "top.txt", "T", "../x", "X");
		jUtil.unzip(new ByteArrayInputStream(data), dest);
		assertEquals("A", Files.readString(new File(dest, "sub/deep/a.txt").toPath()));
		assertEquals("T", Files.readString(new File(dest, "top.txt").toPath()));
		// The parent of gs is the temporary root, so ../x must not appear there.
		assertFalse(new File(tmp.getRoot(), "x").exists());

		try {
			// An existing regular file as the destination must end in IOException.
			jUtil.unzip(new ByteArrayInputStream(data), new File(dest, "top.txt"));
			fail("a file is no destination");
		} catch (IOException expected) {
		}
	}

	@Test
	public void hasSDCardMakesTheInstallFolder() {
		// Records whether the folder and its parent already existed, so that the finally block
		// deletes only what this test made and leaves folders that were already there.
		File folder = new File(jUtil.INSTALL_FOLDER), parent = folder.getParentFile();
		boolean hadParent = parent.exists(), hadFolder = folder.exists();
		try {
			assertTrue(jUtil.hasSDCard());
			assertTrue(folder.isDirectory());
		} finally {
			if (!hadFolder)
				folder.delete();
			if (!hadParent)
				parent.delete();
		}
	}
}
