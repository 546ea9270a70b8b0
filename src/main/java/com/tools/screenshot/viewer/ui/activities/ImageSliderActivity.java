/*
 * Shows a swipeable pager of the images in one folder, starting at an image given by a saved path,
 * a path extra or the intent's data URI, and hands every file action to
 * ImageSliderActivityPresenter. onCreate resolves the starting image, then loads either the URI or
 * the image's parent folder, behind a storage permission check on Jelly Bean and later. For a URI,
 * the first result becomes the current image and a second load of its folder follows. The
 * presenter answers through the view callbacks here, which fill the ImageSliderAdapter, scroll to
 * the image and run a pending after-capture setting once. Callbacks that remove or add images set
 * RESULT_OK for the caller.
 */
package com.tools.screenshot.viewer.ui.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.tools.screenshot.R;
import com.tools.screenshot.activities.BackNavigableActivity;
import com.tools.screenshot.adapters.ImageSliderAdapter;
import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.utils.ActivityUtils;
import com.tools.screenshot.utils.AnimationUtils;
import com.tools.screenshot.utils.DateTimeUtils;
import com.tools.screenshot.utils.DrawableUtils;
import com.tools.screenshot.utils.FileUtils;
import com.tools.screenshot.utils.ImageUtils;
import com.tools.screenshot.utils.StringUtils;
import com.tools.screenshot.utils.ViewPagerUtils;
import com.tools.screenshot.utils.ViewUtils;
import com.tools.screenshot.viewer.DaggerViewerComponent;
import com.tools.screenshot.viewer.ViewerComponent;
import com.tools.screenshot.views.ImageSliderActivityView;

import java.io.File;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import se.emilsjolander.intentbuilder.Extra;
import se.emilsjolander.intentbuilder.IntentBuilder;

import timber.log.Timber;

@RuntimePermissions
@IntentBuilder
public class ImageSliderActivity extends BackNavigableActivity implements
		ImageSliderActivityView, ImageSliderAdapter.Listener {

	@BindView(R.id.view_pager)
	ViewPager viewPager;

	@BindView(R.id.view_loading)
	View loading;

	@BindView(R.id.no_images)
	View viewNoImages;

	/**
	 * Absolute path of the image to open first; it is injected only when no saved "image_path"
	 * exists.
	 */
	@Extra
	@Nullable
	String path;

	@Extra
	@Nullable
	public Boolean hideFolderMenuItem = false;

	/**
	 * When true, the presenter's after-capture setting is applied once to the current image after
	 * the first full folder load, and the flag is then cleared.
	 */
	@Extra
	@Nullable
	Boolean applyAfterCaptureSetting = false;

	/**
	 * Id of a notification to cancel once the activity is created.
	 */
	@Extra
	@Nullable
	Integer notificationId;

	private ImageSliderActivityPresenter presenter;
	private ImageSliderAdapter adapter;
	/**
	 * Image the pager is positioned on; null until it is resolved from saved state, extras or the
	 * first URI result, and its parent folder is what gets loaded.
	 */
	private Image image;

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.image_slider, menu);

		final Drawable drawable = DrawableUtils.getColoredDrawable(this, R.drawable.ic_delete_white_24dp, Color.BLACK);

		menu.findItem(R.id.action_delete).setIcon(drawable);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean handled = true;

		// Without a current image every item, navigation included, goes to the superclass.
		final Image image = getCurrentImage();

		if (image == null) {
			handled = super.onOptionsItemSelected(item);
		} else {
			final int id = item.getItemId();

			if (id == R.id.action_rename) {
				presenter.rename(this, image);

			} else if (id == R.id.action_set_as) {
				presenter.setAs(this, image);

			} else if (id == R.id.action_share) {
				presenter.share(this, image);

			} else if (id == R.id.action_delete) {
				presenter.delete(this, image, false);

			} else if (id == R.id.action_print) {
				presenter.print(this, image);

			} else if (id == R.id.crop) {
				presenter.crop(this, image);

			} else if (id == R.id.draw) {
				presenter.draw(this, image);

			} else if (id == R.id.apply_filters) {
				presenter.applyFilters(this, image);

			} else if (id == R.id.open_with) {
				presenter.openWith(this, image);

			} else if (id == R.id.action_info) {
				// The info submenu titles are refilled from the current image each time the item
				// is selected, so they always match the page shown.
				final Menu subMenu = item.getSubMenu();

				subMenu.findItem(R.id.file_name).setTitle(image.getName());
				subMenu.findItem(R.id.file_location).setTitle(
						image.getParent());
				subMenu.findItem(R.id.file_resolution).setTitle(
						ImageUtils.getResolution(image));
				subMenu.findItem(R.id.file_size).setTitle(
						FileUtils.getSize(image));
				subMenu.findItem(R.id.file_time).setTitle(
						DateTimeUtils.getDateTime(image.lastModified()));

			} else {
				handled = super.onOptionsItemSelected(item);
			}
		}

		return handled;
	}

	@Override
	public void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		loading.setVisibility(View.GONE);
	}

	@Override
	public void showImages(@Nullable final String path, @NonNull @Size(min = 1) final List<Image> images) {
		if (ActivityUtils.isActive(this)) {
			// An empty result ends the activity with a toast.
			if (images.isEmpty()) {
				showNoImagesAndFinish();

			} else if (image == null) {
				image = images.get(0);
				presenter.loadImages(image.getParent());

			} else {
				setImages(images);
				scrollToCurrentImage();
				applyPendingSettings();
			}
		}
	}

	@Override
	public void showNoImagesView(@Nullable final String path) {
		if (ActivityUtils.isActive(this)) {
			viewNoImages.setVisibility(View.VISIBLE);
			// Detaching the adapter clears the pages that sit behind the empty view.
			viewPager.setAdapter(null);
		}
	}

	@Override
	public void onFileRenamed(@NonNull final File source,
	                          @NonNull final File target, final boolean success) {
		if (success && ActivityUtils.isActive(this)) {
			// Old and new files are wrapped as Image so the adapter can swap the entry in place.
			adapter.replace(new Image(source), new Image(target));
		}
	}

	@Override
	public void toggleFavorite(@NonNull final Image image) {
		presenter.toggleFavorite(image);
	}

	@Override
	public void remove(@NonNull final Image image) {
		if (ActivityUtils.isActive(this)) {
			adapter.remove(image);

			// Removing the last image shows the empty view instead of finishing.
			if (adapter.getCount() == 0) {
				showNoImagesView(image.getParent());
			}

			// RESULT_OK tells the calling activity that its image list changed.
			setResult(Activity.RESULT_OK);
		}
	}

	@Override
	public void addNewImage(@NonNull final Image image) {
		adapter.addAtHead(image);
		viewPager.setCurrentItem(0);

		setResult(Activity.RESULT_OK);
	}

	@Override
	public void onToggleFavoriteStatusCompleted(@NonNull final Image image,
	                                            final boolean success) {
		if (success && ActivityUtils.isActive(this)) {
			adapter.update(image);
		}
	}

	@Override
	public void onAdLoaded(@NonNull final AdView adView) {
		// The ad goes in at child index 1 of the container, with layout-change animation enabled
		// so its arrival is animated.
		final ViewGroup container = ((ViewGroup) findViewById(R.id.ad_container));
		AnimationUtils.enableChangingTransition(container);
		ViewUtils.addView(container, adView, 1);
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode,
	                                       @NonNull final String[] permissions,
	                                       @NonNull final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The generated dispatcher runs loadUri or loadImageFolder once the storage permissions
		// are granted.
		ImageSliderActivityPermissionsDispatcher.onRequestPermissionsResult(
				this, requestCode, grantResults);
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		final Image image = getCurrentImage();

		if (image != null) {
			// Saved under the key that restoreImage reads, so a recreated activity reopens on the
			// page that was showing, not on the launch image.
			outState.putString("image_path", image.getAbsolutePath());
		}

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_image_slider);

		// init presenter
		presenter = new ImageSliderActivityPresenter(this);

		// init dependencies
		final ViewerComponent component = DaggerViewerComponent.builder()
				.applicationModule(new ApplicationModule(this)).build();

		// init view and presenter
		presenter.init(component);
		// Binding comes before setupPager, which needs viewPager bound.
		ButterKnife.bind(this);

		// set up view
		setupPager();

		setTitle("");

		// restore data
		image = restoreImage(savedInstanceState);

		// With no saved or extra path, the intent's data URI is the only source left.
		if (image == null) {
			final Uri uri = getIntent().getData();

			if (uri != null) {
				// Below Jelly Bean the loads run directly, without a runtime permission check.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					ImageSliderActivityPermissionsDispatcher.loadUriWithCheck(this, uri);

				} else {
					loadUri(uri);
				}

			} else {
				Timber.e("activity called with no image path");

				showNoImagesAndFinish();
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				ImageSliderActivityPermissionsDispatcher.loadImageFolderWithCheck(this);

			} else {
				loadImageFolder();
			}
		}

		// notificationId is filled only when injectExtras ran, that is when no saved image path
		// existed, so after recreation nothing is cancelled.
		if (notificationId != null) {
			NotificationManagerCompat.from(this).cancel(notificationId);
		}
	}

	@Override
	protected void onPostCreate(@Nullable final Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// load ad
		presenter.loadAd();
	}

	@Override
	protected void onActivityResult(final int requestCode,
	                                final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		presenter.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		// The presenter is paused and destroyed before the superclass and resumed after it.
		presenter.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.onResume();
	}

	@Override
	protected void onDestroy() {
		presenter.onDestroy();
		super.onDestroy();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@NeedsPermission({ Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE })
	void loadUri(final Uri uri) {
		presenter.loadUri(uri);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@NeedsPermission({ Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE })
	void loadImageFolder() {
		// Dereferences image, so it is reached only from onCreate's branch where image was
		// resolved.
		presenter.loadImages(image.getParent());
	}

	private void setImages(final List<Image> images) {
		adapter.setImages(images);
		adapter.notifyDataSetChanged();
	}

	private int scrollToCurrentImage() {
		// Index -1 means the image is not in the loaded list, and the pager then falls back to
		// page 0; the chosen position is returned.
		int position = adapter.getIndex(image);

		if (position == -1) {
			position = 0;
		}

		viewPager.setCurrentItem(position);

		return position;
	}

	private void applyPendingSettings() {
		if (applyAfterCaptureSetting != null) {
			if (applyAfterCaptureSetting) {
				// Cleared before the presenter call, so later showImages rounds do not apply it
				// again.
				applyAfterCaptureSetting = false;
				presenter.applyAfterCaptureSetting(this, image);
			}
		}
	}

	@Nullable
	private Image restoreImage(@Nullable final Bundle savedInstanceState) {
		Image image = null;
		String filePath = null;

		if (savedInstanceState != null) {
			filePath = savedInstanceState.getString("image_path");
		}

		// Extras are injected only when there is no saved path, so a recreated activity keeps the
		// field defaults for every extra.
		if (StringUtils.isEmpty(filePath)) {
			injectExtras();

			if (!StringUtils.isEmpty(path)) {
				image = new Image(path);
			}
		} else {
			image = new Image(filePath);
		}

		return image;
	}

	private void setupPager() {
		adapter = new ImageSliderAdapter(this);
		viewPager.setAdapter(adapter);

		final ViewPager.PageTransformer transformer = ViewPagerUtils.getZoomOutPageTransformer();

		viewPager.setPageTransformer(true, transformer);
	}

	@Nullable
	private Image getCurrentImage() {
		// Returns null while viewPager is still unbound, before ButterKnife.bind in onCreate.
		return (viewPager != null) ? adapter.getImage(viewPager.getCurrentItem()) : null;
	}

	private void showNoImagesAndFinish() {
		Toast.makeText(this, R.string.no_images_found, Toast.LENGTH_SHORT)
				.show();
		finish();
	}

	private void injectExtras() {
		// inject dereferences getExtras() directly, so it is skipped when the intent has no
		// extras.
		if (getIntent().getExtras() != null) {
			ImageSliderActivityIntentBuilder.inject(getIntent(), this);
		}

		// null check
		if (hideFolderMenuItem == null) {
			// inject sets any absent extra to null, so both flags fall back to false.
			hideFolderMenuItem = false;
		}

		// null check
		if (applyAfterCaptureSetting == null) {
			applyAfterCaptureSetting = false;
		}
	}
}
