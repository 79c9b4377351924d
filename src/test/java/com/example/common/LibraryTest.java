/*
 * Checks several shared library classes under Robolectric, with one test per class or pair of
 * classes, each built on the shared application context. The tests cover drawing, measuring, URL
 * encoding, file storage and two object round trips, and each one checks its results by assertions
 * alone.
 */
package com.example.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Parcel;
import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Short uses of the library pieces in com.example.common. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	/**
	 * Robolectric's application context, used to build the views and the FileUtils helper.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void progressBarDrawsItsLabelOnlyOnceSet() {
		MyProgressBar bar = new MyProgressBar(app);
		bar.layout(0, 0, 300, 30);
		// Before any progress is set, drawing on a fresh 300x30 canvas records no text at all, so
		// the label only appears after setProgress.
		Canvas before = new Canvas(Bitmap.createBitmap(300, 30, Bitmap.Config.ARGB_8888));
		bar.draw(before);
		assertEquals(0, shadowOf(before).getTextHistoryCount());
		// For 42.5F the label is "42.5%": the value keeps its decimal and gets a percent sign, and
		// it is the first text drawn on the canvas.
		bar.setProgress(42.5F);
		Canvas after = new Canvas(Bitmap.createBitmap(300, 30, Bitmap.Config.ARGB_8888));
		bar.draw(after);
		assertEquals("42.5%", shadowOf(after).getDrawnTextEvent(0).text);
	}

	@Test
	public void listViewForScrollViewShowsAllRows() {
		MyListViewForScrollView list = new MyListViewForScrollView(app);
		list.setAdapter(new ArrayAdapter<String>(app, android.R.layout.simple_list_item_1,
				Collections.nCopies(25, "row")));
		// The height spec is UNSPECIFIED, so the list chooses its own height, and the layout below
		// gives it exactly that height.
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		list.layout(0, 0, 480, list.getMeasuredHeight());
		// All 25 rows become children, so the measured height covers every row and not just one
		// screenful.
		assertEquals(25, list.getChildCount());
	}

	@Test
	public void encoderEncodesEachPathPart() {
		// Only the path part is encoded: the space becomes "+", non-ASCII characters become
		// percent-encoded UTF-8 bytes, and the scheme, host and slashes stay as they are.
		assertEquals("http://www.lender.example/Uploads/%E9%A1%B9%E7%9B%AE+1.png",
				Encoder.encode("http://www.lender.example/Uploads/项目 1.png"));
		assertEquals("https://www.lender.example/Uploads/1.png", Encoder.encode("https://www.lender.example/Uploads/1.png"));
		// Empty input gives empty output rather than an exception.
		assertEquals("", Encoder.encode(""));
	}

	@Test
	public void fileUtilsSavesLoadsCountsDeletesAndMakesTheUpdateFile() throws Exception {
		// Marks external storage as mounted before FileUtils is constructed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FileUtils files = new FileUtils(app);
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		files.saveBitmap("a.jpg", bitmap);
		assertTrue(files.isFileExists("a.jpg") && files.getFileSize("a.jpg") > 0);
		assertNotNull(files.getBitmap("a.jpg"));
		// deleteFile takes no name, yet afterwards "a.jpg" no longer exists.
		files.deleteFile();
		assertFalse(files.isFileExists("a.jpg"));

		files.saveBitmapToCache("b.jpg", bitmap);
		files.saveBitmapToCache("c.jpg", bitmap);
		// Two bitmaps saved to the cache give a count of 2, and deleteBitmapFromCacheFile brings
		// the count back to 0.
		assertEquals(2, files.getBitmapFromCacheFileCount());
		assertNotNull(files.getBitmapFromCache("b.jpg"));
		files.deleteBitmapFromCacheFile();
		assertEquals(0, files.getBitmapFromCacheFileCount());

		// createUpdateFile is static and sets the static updateFile, which must exist inside a
		// directory named MyApplication.downloadDir.
		FileUtils.createUpdateFile("app");
		assertTrue(FileUtils.updateFile.exists());
		assertEquals(MyApplication.downloadDir, FileUtils.updateFile.getParentFile().getName());
		assertEquals(FileUtils.storageDir.getAbsolutePath(), files.getWebViewCacheURL());
	}

	@Test
	public void parcelableAndSerializableToolsRoundTrip() throws Exception {
		ParcelableTools p = new ParcelableTools();
		p.setB(new byte[] { 1, 2, 3 });
		Parcel parcel = Parcel.obtain();
		p.writeToParcel(parcel, 0);
		// The write left the position at the end of the data, so it is rewound to 0 before CREATOR
		// reads the same bytes back.
		parcel.setDataPosition(0);
		ParcelableTools back = (ParcelableTools) ParcelableTools.CREATOR.createFromParcel(parcel);
		assertArrayEquals(new byte[] { 1, 2, 3 }, back.getB());

		SerializableTools s = new SerializableTools();
		s.setB(new byte[] { 4, 5 });
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", "项目");
		s.setMapObject(map);
		// Serializes the object into memory and reads it back; the bytes are compared by content,
		// and the map, with its non-ASCII value, is compared with equals.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(s);
		SerializableTools read = (SerializableTools) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertTrue(Arrays.equals(new byte[] { 4, 5 }, read.getB()));
		assertEquals(map, read.getMapObject());
	}
}
