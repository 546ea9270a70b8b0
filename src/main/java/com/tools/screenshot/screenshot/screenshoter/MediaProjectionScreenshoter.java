/*
 * Captures one screenshot through the media projection API. takeScreenshot turns the consent
 * result into a projection, sizes an ImageReader to the full display and mirrors the screen onto
 * it through a virtual display. Frames reach an ImageSaver on a private handler thread, and the
 * saver gets this object as its save listener. When it reports back, the base listener is notified
 * and everything is torn down. Because the projection, reader, display and thread are shared
 * fields, each new capture first releases what the last one left.
 */
package com.tools.screenshot.screenshot.screenshoter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.notifications.NotificationManager;
import com.tools.screenshot.settings.ImageGenerator;
import com.tools.screenshot.utils.ObjectUtils;

import java.io.File;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MediaProjectionScreenshoter extends BaseScreenshoter implements ImageSaver.ImageSaveListener {

	private final Context context;
	private final IDomainModel domainModel;
	private final NotificationManager notificationManager;

	/**
	 * Filled by measureScreenSize with the real display size, system bars included (for example
	 * 1080 x 1920); the reader and the virtual display both use it.
	 */
	private final Point screenSize = new Point();
	private Analytics analytics;

	private MediaProjection mediaProjection;
	private ImageReader imageReader;
	private VirtualDisplay virtualDisplay;

	private Handler handler;
	private HandlerThread handlerThread;

	MediaProjectionScreenshoter(@NonNull Context context,
	                            @NonNull IDomainModel domainModel,
	                            @NonNull ImageGenerator imageGenerator,
	                            @NonNull NotificationManager notificationManager,
	                            @NonNull Analytics analytics) {
		super(imageGenerator);

		this.context = context;
		this.domainModel = domainModel;
		this.notificationManager = notificationManager;
		this.analytics = analytics;
	}

	@Override
	public void takeScreenshot(@Nullable String trigger, @NonNull Intent resultData, int resultCode) {
		this.trigger = trigger;
		// Whatever an unfinished earlier capture holds is released first. The order matters: the
		// size must be known before the reader is created, and the projection and reader surface
		// must exist before the virtual display.
		releaseResources();
		measureScreenSize();
		startProjection(this.context, resultCode, resultData);
		setupImageReader();
		createVirtualDisplay();
	}

	@Override
	public void onImageSaved(@Nullable File imageFile) {
		// A null file is passed on as a null image, so the listener is still called and resources
		// are still freed.
		onScreenshotTaken(imageFile == null ? null : (Image) imageFile);
	}

	@Override
	protected void onScreenshotTaken(Image image) {
		super.onScreenshotTaken(image);
		// Released after the listener runs, so no projection stays live between captures.
		releaseResources();
	}

	@Override
	protected void takeScreenshot(File destinationFile) {
		// This class captures only through the variant that receives the consent result.
		throw new UnsupportedOperationException("unsupported operation exception");
	}

	private void releaseResources() {
		// The display goes first because it renders into the reader's surface; the projection goes
		// last.
		releaseVirtualDisplay();
		stopImageReader();
		stopProjection();
	}

	private void measureScreenSize() {
		WindowManager window = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		window.getDefaultDisplay().getRealSize(this.screenSize);
	}

	private void startProjection(Context context, int resultCode, Intent resultData) {
		stopProjection();

		MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
		// This returns null when the code and data do not describe a granted capture, and that
		// case is turned into an exception naming both.
		this.mediaProjection = manager.getMediaProjection(resultCode, resultData);

		if (this.mediaProjection == null) {
			throw new IllegalStateException(String.format("media projection is null for result=%d data=%s", resultCode, ObjectUtils.getString(resultData)));
		}
	}

	private void stopProjection() {
		if (this.mediaProjection != null) {
			this.mediaProjection.stop();
			this.mediaProjection = null;
		}
	}

	private void setupImageReader() {
		startBackgroundThread();

		// Sized to the screen in RGBA_8888; at most four images can be acquired from it at the
		// same time.
		this.imageReader = ImageReader.newInstance(this.screenSize.x, this.screenSize.y, PixelFormat.RGBA_8888, 4);

		ImageSaver imageSaver = new ImageSaver(this.domainModel, this.screenSize, this, this.notificationManager, this.analytics);
		// The callbacks run on the background thread's looper, which keeps saving off the caller's
		// thread.
		this.imageReader.setOnImageAvailableListener(imageSaver, this.handler);
	}

	private void startBackgroundThread() {
		this.handlerThread = new HandlerThread("MediaProjectionScreenshoter");
		this.handlerThread.start();
		this.handler = new Handler(this.handlerThread.getLooper());
	}

	private void stopImageReader() {
		if (this.imageReader != null) {
			this.imageReader.close();
			this.imageReader = null;
		}

		// The thread only serves reader callbacks, so it is stopped along with the reader.
		stopBackgroundThread();
	}

	private void stopBackgroundThread() {
		if (this.handlerThread != null) {
			// quit drops any pending messages. The handler is cleared even when no thread existed.
			this.handlerThread.quit();
			this.handlerThread = null;
		}

		this.handler = null;
	}

	private void createVirtualDisplay() {
		// Needs startProjection and setupImageReader to have run first. The reader surface, screen
		// size and density make the projection mirror the screen into the reader at native
		// resolution.
		this.virtualDisplay = this.mediaProjection.createVirtualDisplay(
			"MediaProjectionScreenshoter",
			this.screenSize.x,
			this.screenSize.y,
			context.getResources().getDisplayMetrics().densityDpi,
			DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,
			this.imageReader.getSurface(),
			null,
			null);
	}

	private void releaseVirtualDisplay() {
		if (this.virtualDisplay != null) {
			this.virtualDisplay.release();
			this.virtualDisplay = null;
		}
	}
}
