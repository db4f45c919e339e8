/*
 * Robolectric tests for LogStorageImpl, each using a storage built on the application context.
 * Writes go through a listener that records each callback and whether it ran on the main looper.
 * write pumps the main looper until the expected outcomes arrive, and read returns whatever
 * readLog hands its listener. The tests cover reading back written lines, moving the oldest lines
 * into a file behind a notice once the buffer is full, refusing an oversized line, reporting a
 * failed flush on the main looper, and deleting the file on destroy.
 */
package com.valretix.ads.checker.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogStorageImplTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final LogStorageImpl storage = new LogStorageImpl(context);
	private final List<String> heard = new ArrayList<>();

	private final LogWriteListener listener = new LogWriteListener() {
		@Override
		public void onWriting() {
			hear("writing");
		}

		@Override
		public void onSuccessFul() {
			hear("success");
		}

		@Override
		public void onFailed(String msg) {
			hear("failed " + msg);
		}
	};

	private void hear(String what) {
		// A callback off the main looper is recorded with a prefix, so it fails any assertion that
		// compares the plain words.
		heard.add(Looper.myLooper() == Looper.getMainLooper() ? what : "off the main looper: " + what);
	}

	/** Writes the lines and runs the main looper until each one's outcome is heard. */
	private void write(String... lines) throws InterruptedException {
		// Target count of outcomes: the non-writing entries already heard plus one per new line;
		// after write("one", "two") there are 2, so write("three") waits for 3.
		long outcomes = heard.stream().filter(h -> !h.equals("writing")).count() + lines.length;
		for (String line : lines) {
			storage.writeLog(line, listener);
		}
		// Up to 500 rounds of 10 ms, about five seconds; after that it returns anyway, so a
		// missing outcome fails an assertion instead of hanging.
		for (int i = 0; i < 500 && heard.stream().filter(h -> !h.equals("writing")).count() < outcomes; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The list that readLog hands back, as the listener gets it. */
	private List<String> read() {
		final List<List<String>> handed = new ArrayList<>();
		storage.readLog(new LogReadListener() {
			@Override
			public void onReading() {
			}

			@Override
			public void onResponse(List<String> logs) {
				handed.add(logs);
			}

			@Override
			public void onFailed(String msg) {
				handed.add(List.of("failed " + msg));
			}
		});
		// Needs readLog to call its listener before returning; otherwise the list is empty and
		// get(0) throws.
		return handed.get(0);
	}

	/** Five lines of 5000: the fifth finds the buffer past its max of 16383. */
	private static String[] pastTheMax() {
		String[] lines = new String[5];
		for (int i = 0; i < 5; i++) {
			// Lines of one repeated digit, "111..." up to "555...", so each line can be told apart
			// in the file and the buffer.
			lines[i] = String.valueOf(i + 1).repeat(5000);
		}
		return lines;
	}

	@Test
	public void writtenLinesAreReadBack() throws Exception {
		write("one", "two");
		assertEquals(List.of("writing", "writing", "success", "success"), heard);
		List<String> lines = read();
		assertEquals(List.of("one", "two"), lines);
		// the writer goes on with its own buffer, not with the list the reader holds
		write("three");
		assertEquals(List.of("one", "two"), lines);
	}

	@Test
	public void pastTheMaxTheOldestGoToTheFileBehindANotice() throws Exception {
		String[] lines = pastTheMax();
		write(lines);
		List<String> buffer = read();
		// The notice is the buffer's first entry; its third newline-separated part is the path of
		// the file that got the older lines.
		assertTrue(buffer.get(0).startsWith("\n为避免占用内存"));
		assertEquals(List.of(lines[2], lines[3], lines[4]), buffer.subList(1, buffer.size()));
		File file = new File(buffer.get(0).split("\n")[2]);
		assertEquals(List.of(lines[0], lines[1]), Files.readAllLines(file.toPath()));
	}

	@Test
	public void aLineOfTheThresholdIsRefused() throws Exception {
		write("x".repeat(10922), "ok");
		// The oversized line fails at once with no writing callback, and the line after it is
		// still stored normally.
		assertEquals(List.of("failed Log's size is too big", "writing", "success"), heard);
		assertEquals(List.of("ok"), read());
	}

	@Test
	public void aFailedFlushIsHeardOnTheMainLooper() throws Exception {
		// The storage's constructor has already made its one file; replacing it with a directory
		// of the same name makes the flush fail.
		File file = context.getFilesDir().listFiles()[0];
		assertTrue(file.delete() && file.mkdir());
		write(pastTheMax());
		// The failure message starts with the path of the file that could not be written.
		assertTrue(heard.get(heard.size() - 1).startsWith("failed " + file.getPath()));
	}

	@Test
	public void destroyDeletesTheFile() {
		// Building the storage alone creates exactly one file in the files directory.
		assertEquals(1, context.getFilesDir().listFiles().length);
		storage.destroy();
		assertEquals(0, context.getFilesDir().listFiles().length);
	}
}
