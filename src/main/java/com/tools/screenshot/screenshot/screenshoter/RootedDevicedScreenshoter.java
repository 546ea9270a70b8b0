/*
 * Takes screenshots on rooted devices by running screencap inside an su shell. Each asynchronous
 * request becomes a task on a single-thread executor, so captures run one at a time in the order
 * they were submitted. Each task reports its image, or null on any failure, through
 * onScreenshotTaken. takeScreenshotSynchronously runs the same capture on the caller's thread and
 * throws instead.
 */
package com.tools.screenshot.screenshot.screenshoter;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.settings.ImageGenerator;
import com.tools.screenshot.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

public class RootedDevicedScreenshoter extends BaseScreenshoter {

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	RootedDevicedScreenshoter(@NonNull ImageGenerator imageGenerator) {
		super(imageGenerator);
	}

	@Override
	public void takeScreenshot(File destinationFile) {
		// A task per call, so a call made before the previous run starts keeps its own path.
		ScreenshotTask screenshotTask = new ScreenshotTask();
		screenshotTask.setImagePath(destinationFile.getAbsolutePath());
		executor.execute(screenshotTask);
	}

	@Override
	public void takeScreenshot(@NonNull String trigger, @NonNull Intent resultData, int resultCode) {
		throw new UnsupportedOperationException();
	}

	public Image takeScreenshotSynchronously(String imagePath) throws Exception {
		return captureImage(imagePath);
	}

	private Image captureImage(String imagePath) throws Exception {
		runScreencapCommand(imagePath);
		// The Image only wraps the path and is built after the command exits with status 0.
		return new Image(imagePath);
	}

	private void runScreencapCommand(String imagePath) throws Exception {
		if (StringUtils.isEmpty(imagePath)) {
			throw new IllegalArgumentException("captureScreen(): imagePath is null or empty");
		}

		// quote the path so the root shell treats it as a single argument
		String command = "/system/bin/screencap -p '" + imagePath.replace("'", "'\\''") + "'";
		Process process = null;
		InputStream inputStream = null;
		OutputStream stream = null;

		try {
			// The command is written to the root shell's standard input rather than passed as an
			// exec argument.
			process = Runtime.getRuntime().exec("su");
			inputStream = process.getInputStream();
			stream = process.getOutputStream();

			if (stream == null) {
				throw new RuntimeException("Output stream is null for SU process");
			}

			stream.write(command.getBytes("ASCII"));
			stream.flush();
			// Closing stdin ends the shell's input, so it runs the command and exits; without
			// this, waitFor below would keep waiting.
			stream.close();
			// A denied root shell or a failed screencap exits with a non-zero status.
			int exitValue = process.waitFor();
			if (exitValue != 0) {
				throw new IOException("screencap through su exited with status " + exitValue);
			}
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// The process is destroyed even on success, after its streams are closed.
			if (process != null) {
				process.destroy();
			}
		}
	}

	private class ScreenshotTask implements Runnable {

		private String imagePath;

		void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		@Override
		public void run() {
			Image screenshot = null;

			try {
				// IO failures, including a non-zero exit, are logged at debug level and anything
				// else as an error; in both cases finally reports null.
				screenshot = takeScreenshotSynchronously(imagePath);
			} catch (IOException e) {
				Timber.d(e, "IO exception while taking screenshot via root program");
			} catch (Exception e) {
				Timber.e(e, "Take screenshot task failed");
			} finally {
				onScreenshotTaken(screenshot);
			}
		}
	}
}
