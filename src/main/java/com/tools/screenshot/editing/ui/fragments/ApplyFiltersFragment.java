/*
 * Shows an image file in a GPUImageView and lets the user stack filters, tune the most recent one
 * with a seek bar, and save the filtered rendering as a new file or in place of the original.
 * Filter state and saving live in ApplyFiltersFragmentPresenter. This fragment implements the view
 * interface the presenter calls back into: setGroup, setAdjustable, invalidateMenu, updateTitle
 * and deleteOriginal. The image is loaded only after the first layout, through Glide into a
 * DynamicWidthViewBitmapTarget, whose onViewSetup callback hands the bitmap to the GPU view. The
 * file and the applied filters survive recreation through the instance-state bundle.
 */
package com.tools.screenshot.editing.ui.fragments;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tools.screenshot.R;
import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.bottomsheetdialogs.FilterSelectorDialog;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.editing.DaggerEditingComponent;
import com.tools.screenshot.editing.EditingComponent;
import com.tools.screenshot.editing.ui.DynamicWidthViewBitmapTarget;
import com.tools.screenshot.gpuimage.FilterType;
import com.tools.screenshot.utils.ActivityUtils;
import com.tools.screenshot.utils.AnimationUtils;
import com.tools.screenshot.utils.FragmentUtils;
import com.tools.screenshot.utils.ViewUtils;
import com.tools.screenshot.views.ApplyFiltersFragmentView;

import java.io.File;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import timber.log.Timber;

public class ApplyFiltersFragment extends Fragment
    implements SeekBar.OnSeekBarChangeListener,
    FilterSelectorDialog.Listener, DynamicWidthViewBitmapTarget.Listener,
    ApplyFiltersFragmentView {

    private ApplyFiltersFragmentPresenter presenter;

    @BindView(R.id.container_progress_bar) ViewGroup containerProgressBar;
    @BindView(R.id.image_view) GPUImageView imageView;
    @BindView(R.id.root) ViewGroup root;
    @BindView(R.id.seekbar) SeekBar seekBar;
    @BindView(R.id.show_applied) TextView showApplied;
    @BindView(R.id.percentage) TextView textViewPercentage;

    /**
     * Source image: loaded for display, deleted when replacing, and its parent directory is where
     * saves go.
     */
    private File file;

    /**
     * The file travels in the arguments under "file", the same key onSaveInstanceState uses, so it
     * is available again after recreation.
     */
    public static ApplyFiltersFragment newInstance(File file) {
        Bundle args = new Bundle();
        args.putSerializable("file", file);
        ApplyFiltersFragment fragment = new ApplyFiltersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        file = (File) getArguments().getSerializable("file");
        // The presenter is created before init because init injects into it and attaches its save
        // listener.
        presenter = new ApplyFiltersFragmentPresenter(this);
        EditingComponent editingComponent = DaggerEditingComponent.builder()
            .applicationModule(new ApplicationModule(getContext()))
            .build();
        presenter.init(editingComponent);
        setHasOptionsMenu(true);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_apply_filters, container, false);
        ButterKnife.bind(this, fragmentView);
        setupSeekBar();
        setupScaleAndLayoutListener();
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rebuilds the applied filters from the bundle; on first creation the bundle is null and
        // nothing happens.
        presenter.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            file = (File) savedInstanceState.getSerializable("file");
        }
        getActivity().setTitle(R.string.image_filters);
    }

    @Override public void onSelected(@NonNull FilterType filterType) {
        onFilterSelected(filterType);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.filters, menu);
        // Runs after inflating so the save item and the count badge match the presenter's current
        // filter count; invalidateMenu from the presenter triggers this again after each change.
        updateMenu(menu);
    }

    /**
     * Both save actions capture the GPU view's current filtered rendering and target the source
     * file's directory. If capture returns null (interrupted), the call falls through to super,
     * which does not consume the item.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Bitmap bitmap = null;
        if (id == R.id.save_new) {
            bitmap = captureBitmap();
            if (bitmap != null) {
                presenter.saveBitmap(bitmap, file.getParent());
                return true;
            }
        }
        if (id == R.id.replace_original) {
            bitmap = captureBitmap();
            if (bitmap != null) {
                presenter.saveAndReplaceOriginal(bitmap, file.getParent());
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void setGroup(GPUImageFilterGroup imageFilterGroup) {
        imageView.setFilter(imageFilterGroup);
    }

    @Override public void updateTitle(@NonNull String title) {
        Activity activity = getActivity();
        if (ActivityUtils.isActive(activity)) {
            activity.setTitle(title);
        }
    }

    @Override public void invalidateMenu() {
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * The percentage is applied even when hidden, so the bar is already positioned if the next
     * filter is adjustable; 50 shows as "50%".
     */
    @Override public void setAdjustable(boolean adjustable, int percentage) {
        seekBar.setProgress(percentage);
        seekBar.setVisibility(adjustable ? View.VISIBLE : View.GONE);

        textViewPercentage.setText(String.format(Locale.getDefault(), "%d%%", percentage));
        textViewPercentage.setVisibility(adjustable ? View.VISIBLE : View.GONE);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
        outState.putSerializable("file", file);
    }

    /**
     * Called by the base presenter after a replace-save; deleting the source leads the presenter
     * to finish the activity.
     */
    @Override public void deleteOriginal() {
        presenter.delete(new Image(file));
    }

    @Nullable @Override public Activity activity() {
        return getActivity();
    }

    /**
     * Guarded because the Glide callback can arrive after detachment. Layout transitions let the
     * root and the progress container animate their changes.
     */
    @Override public void onViewSetup(@NonNull View view, @NonNull Bitmap bitmap) {
        if (FragmentUtils.isAttached(this)) {
            imageView.setImage(bitmap);
            root.setLayoutTransition(new LayoutTransition());
            AnimationUtils.enableChangingTransition(root);

            containerProgressBar.setLayoutTransition(new LayoutTransition());
            AnimationUtils.enableChangingTransition(containerProgressBar);
        }
    }

    /**
     * Finishes only after the user confirms the discard dialog. The activity is rechecked because
     * the click comes later.
     */
    public void onBackPressed() {
        presenter.confirmDiscard(getContext(), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                if (ActivityUtils.isActive(getActivity())) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // setProgress from setAdjustable also fires this callback with fromUser false; ignoring
        // those calls keeps them from re-adjusting the filter.
        if (fromUser) {
            int progress = seekBar.getProgress();
            presenter.adjustLastFilter(progress);
            textViewPercentage.setText(String.format(Locale.getDefault(), "%d%%", progress));
        }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @OnClick(R.id.choose_filter) void chooseFilter() {
        presenter.showFilterSelector();
    }

    @OnClick(R.id.show_applied) void showApplied() {
        presenter.showAppliedFilters();
    }

    /**
     * Capture the filtered image shown in the view, or null if interrupted
     */
    @Nullable private Bitmap captureBitmap() {
        Bitmap bitmap = null;
        try {
            // capture can throw InterruptedException; in that case the bitmap stays null and
            // callers skip the save.
            bitmap = imageView.capture();
        } catch (InterruptedException e) {
            Timber.e(e, "thread interrupted while capturing bitmap from gpu image view");
        }
        return bitmap;
    }

    /**
     * Loads the file scaled with fitCenter into a target bound to imageView, which then calls
     * onViewSetup.
     */
    private void loadBitmapIntoTarget() {
        if (FragmentUtils.isAttached(this)) {
            DynamicWidthViewBitmapTarget target =
                new DynamicWidthViewBitmapTarget(getActivity(), imageView);
            target.setListener(this);
            Glide.with(this)
                .load(file)
                .asBitmap()
                .fitCenter()
                .into(target);
        }
    }

    private void setupScaleAndLayoutListener() {
        imageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        // Loading waits for the first global layout so the view has a measured size; the listener
        // removes itself, so the load happens once.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                ViewUtils.removeGlobalLayoutListener(imageView, this);
                loadBitmapIntoTarget();
            }
        });
    }

    private void setupSeekBar() {
        seekBar.setOnSeekBarChangeListener(this);
        // A maximum of 100 makes progress equal to the percentage passed to adjustLastFilter.
        seekBar.setMax(100);
    }

    private void onFilterSelected(FilterType filterType) {
        presenter.applyFilter(filterType);
    }

    /**
     * Save is shown only once a filter exists; with 3 filters the badge reads "3", and with 0 it
     * is hidden.
     */
    private void updateMenu(Menu menu) {
        int applied = presenter.appliedFilterCount();
        menu.findItem(R.id.action_save).setVisible(applied > 0);
        showApplied.setText(String.valueOf(applied));
        showApplied.setVisibility(applied > 0 ? View.VISIBLE : View.GONE);
    }
}
