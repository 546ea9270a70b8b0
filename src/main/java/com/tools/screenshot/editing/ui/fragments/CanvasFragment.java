/*
 * Fragment that shows a screenshot in a CanvasView for drawing or typing text and saves the result
 * through CanvasFragmentPresenter. onCreate reads the file name argument, injects this fragment
 * and the presenter from one Dagger editing component, and creates an int preference holding the
 * last canvas mode. onCreateView applies that mode's brush or text settings and defers loading the
 * image with Glide until the canvas's first global layout pass. Menu actions pass the canvas
 * bitmap to the presenter for saving, open brush or text settings fragments, or undo, redo and
 * clear. onBrushSettingsChanged and onTextSettingsChanged copy the presenter's stored settings
 * into the canvas and switch its mode.
 */
package com.tools.screenshot.editing.ui.fragments;

import ab.preferences.IntPreference;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.android.graphics.CanvasView;
import com.bumptech.glide.Glide;
import com.tools.screenshot.R;
import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.editing.DaggerEditingComponent;
import com.tools.screenshot.editing.EditingComponent;
import com.tools.screenshot.editing.ui.DynamicWidthViewBitmapTarget;
import com.tools.screenshot.utils.ActivityUtils;
import com.tools.screenshot.utils.Constants;
import com.tools.screenshot.utils.DrawableUtils;
import com.tools.screenshot.utils.FragmentUtils;
import com.tools.screenshot.utils.StringUtils;
import com.tools.screenshot.utils.TypefaceUtils;
import com.tools.screenshot.utils.ViewUtils;
import com.tools.screenshot.views.CanvasFragmentView;

import javax.inject.Inject;

import timber.log.Timber;

public class CanvasFragment extends Fragment implements ViewTreeObserver.OnGlobalLayoutListener, DynamicWidthViewBitmapTarget.Listener, CanvasFragmentView {

    /**
     * The preference stores enum positions, with DRAW's ordinal as the default, so the order of
     * CanvasView.Mode constants must stay fixed for saved values to map back correctly.
     */
    private static final int defaultDrawMode = CanvasView.Mode.DRAW.ordinal();

    /**
     * Built in onCreate from the file name argument; used as the Glide load model, as the source
     * of the save folder and as the file to delete.
     */
    private Image image;

    @Inject
    SharedPreferences preferences;

    private CanvasFragmentPresenter presenter;
    private IntPreference drawingModePreference;

    @Inject
    Analytics analytics;

    private CanvasView canvasView;

    public CanvasFragment() {
        // Required empty public constructor
    }

    /**
     * Only a non-empty file name is stored in the arguments, under Constants.EXTRA_FILE_NAME,
     * which onCreate reads back.
     */
    public static CanvasFragment newInstance(String fileName) {
        CanvasFragment fragment = new CanvasFragment();
        if (!StringUtils.isEmpty(fileName)) {
            Bundle args = new Bundle();
            args.putString(Constants.EXTRA_FILE_NAME, fileName);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        image = new Image(getArguments().getString(Constants.EXTRA_FILE_NAME));

        // The presenter is created with this fragment as its view and is initialised only after
        // this fragment has been injected from the same component.
        presenter = new CanvasFragmentPresenter(this);
        EditingComponent component = DaggerEditingComponent.builder()
                .applicationModule(new ApplicationModule(getContext()))
                .build();
        component.inject(this);
        presenter.init(component);

        // Must come after inject, which supplies preferences, and before onCreateView, whose
        // initCanvasView reads this preference.
        drawingModePreference = new IntPreference(preferences, "drawing_mode_preference", defaultDrawMode);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.draw, menu);
        // Icons are tinted only while attached to an activity, since DrawableUtils needs
        // getContext().
        if (getActivity() != null) {
            updateMenuIcons(menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int id = item.getItemId();

        // Both save actions show an error toast when the canvas bitmap could not be taken, so the
        // presenter never receives a null bitmap; the new image goes into the original's parent
        // folder.
        if (id == R.id.save_new) {
            Bitmap bitmap = getCanvasBitmap();
            if(bitmap == null) {
                presenter.showSaveError(getContext());
            } else{
                presenter.saveBitmap(bitmap, image.getParent());
            }
            handled = true;
        } else if (id == R.id.replace_original) {
            Bitmap bitmap = getCanvasBitmap();
            if(bitmap == null) {
                presenter.showSaveError(getContext());
            } else{
                presenter.saveAndReplaceOriginal(bitmap, image.getParent());
            }
            handled = true;
        } else if (id == R.id.action_brush) {
            showBrushSettings();
            analytics.logViewDrawBrushSettings();
            handled = true;
        } else if (id == R.id.action_undo) {
            canvasView.undo();
            analytics.logUndoDraw();
            handled = true;
        } else if (id == R.id.action_redo) {
            canvasView.redo();
            analytics.logRedoDraw();
            handled = true;
        } else if (id == R.id.action_clear) {
            // Clearing asks for confirmation first; the canvas is cleared only in the listener set
            // up by showClearDialog.
            showClearDialog();
            analytics.logViewDrawChangedNotSavedDialog();
            handled = true;
        } else if (id == R.id.action_text_mode) {
            showTextSettings();
            analytics.logViewDrawTextSettings();
            handled = true;
        } else {
            // Ids not handled here fall through to the default handling, so the host activity can
            // still act on them.
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_canvas, container, false);
        initCanvasView(rootView);
        return rootView;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed before loading so later layout passes do not start the Glide
        // load again.
        ViewUtils.removeGlobalLayoutListener(canvasView, this);
        loadImage();
    }

    /**
     * Called through DynamicWidthViewBitmapTarget's listener; the view is the canvasView given to
     * that target, so the cast to CanvasView holds.
     */
    @Override
    public void onViewSetup(@NonNull View view, @NonNull Bitmap bitmap) {
        ((CanvasView) view).drawBitmap(bitmap);
    }

    /**
     * Loads the image into the canvas view.
     */
    void loadImage() {
        // Layout can finish after the fragment has been detached, when getActivity() would return
        // null, so the load is skipped.
        if (!FragmentUtils.isAttached(this)) {
            Timber.d("fragment is no more attached");
            return;
        }
        DynamicWidthViewBitmapTarget target = new DynamicWidthViewBitmapTarget(getActivity(), canvasView);
        target.setListener(this);

        // fitCenter scales the image to fit inside the target's size while keeping its aspect
        // ratio.
        Glide.with(this)
                .load(image)
                .asBitmap()
                .fitCenter()
                .into(target);
    }

    @Override
    public void deleteOriginal() {
        presenter.delete(image);
    }

    @Nullable
    @Override
    public Activity activity() {
        return getActivity();
    }

    /**
     * Copies the stored text settings into the canvas: one colour is used for both stroke and
     * fill, the size arrives already converted from dp to pixels, and the bold flag picks Roboto
     * Bold over Regular. It finishes by switching to TEXT mode.
     */
    public void onTextSettingsChanged() {
        canvasView.setText(presenter.getText());
        int textColor = presenter.getTextColor();
        canvasView.setPaintStrokeColor(textColor);
        canvasView.setPaintFillColor(textColor);

        float fontSize = presenter.getTextSize(getContext());
        canvasView.setFontSize(fontSize);

        int opacity = presenter.getTextOpacity();
        canvasView.setOpacity(opacity);
        if (presenter.isTextBold()) {
            canvasView.setFontFamily(TypefaceUtils.getRobotoBold(getContext()));
        } else {
            canvasView.setFontFamily(TypefaceUtils.getRobotoRegular(getContext()));
        }
        changeMode(CanvasView.Mode.TEXT);
    }

    /**
     * Brush colour is set for fill and stroke alike; the call ends by switching to DRAW mode,
     * which stores the mode and shows a toast only if it changed.
     */
    public void onBrushSettingsChanged() {
        canvasView.setBlur(presenter.getBrushBlur());
        canvasView.setOpacity(presenter.getBrushOpacity());
        canvasView.setDrawer(presenter.getBrushDrawer());
        canvasView.setPaintStrokeWidth(presenter.getBrushSize());
        int brushColor = presenter.getBrushColor();
        canvasView.setPaintFillColor(brushColor);
        canvasView.setPaintStrokeColor(brushColor);
        changeMode(CanvasView.Mode.DRAW);
    }

    /**
     * The activity is finished only after the user confirms in the dialog, and only if it is still
     * active at that moment.
     */
    public void onBackPressed() {
        presenter.showChangesNotSavedDialog(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ActivityUtils.isActive(getActivity())) {
                    getActivity().finish();
                }
            }
        });
    }

    private void initCanvasView(View rootView) {
        canvasView = ((CanvasView) rootView.findViewById(R.id.view_canvas));

        // apply the saved mode
        if (CanvasView.Mode.values()[drawingModePreference.get()] == CanvasView.Mode.DRAW) {
            onBrushSettingsChanged();
        } else {
            // Any stored ordinal other than DRAW, ERASER included, lands here and leaves the
            // canvas in TEXT mode.
            onTextSettingsChanged();
        }
        // Registered last, after the mode and its settings are applied, so loadImage runs on a
        // configured canvas.
        canvasView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void updateMenuIcons(Menu menu) {
        MenuItem drawMenuItem = menu.findItem(R.id.action_brush);
        int drawColor = Color.WHITE;
        // The brush icon is full white in DRAW mode; in any other mode its alpha becomes
        // Math.round(255 * 0.5f) = 128, a half-transparent white.
        if (canvasView.getMode() != CanvasView.Mode.DRAW) {
            drawColor = ColorUtils.setAlphaComponent(drawColor, Math.round(255 * 0.5f));
        }
        Drawable drawable = DrawableUtils.getColoredDrawable(getContext(), R.drawable.ic_brush_black_24dp, drawColor);
        drawMenuItem.setIcon(drawable);

        MenuItem textMenuItem = menu.findItem(R.id.action_text_mode);
        int textDrawableResId;
        // The text icon switches between two drawables instead of being tinted like the brush
        // icon.
        if (canvasView.getMode() == CanvasView.Mode.TEXT) {
            textDrawableResId = R.drawable.ic_format_color_text_white_24dp;
        } else {
            textDrawableResId = R.drawable.ic_format_color_text_white_half_24dp;
        }
        textMenuItem.setIcon(textDrawableResId);
    }

    /**
     * Returns null instead of throwing when CanvasView cannot produce a bitmap, and callers treat
     * null as a save failure.
     */
    @Nullable
    private Bitmap getCanvasBitmap() {
        Bitmap bitmap = null;
        try {
            // on failure the bitmap stays null
            bitmap = canvasView.getBitmap();
        } catch (Exception e) {
            Timber.e(e, "failed to get bitmap from canvasview");
        }
        return bitmap;
    }

    /**
     * Adds the settings fragment into R.id.fragment on the back stack so Back removes it; the host
     * must be an AppCompatActivity for the cast to succeed.
     */
    private void showBrushSettings() {
        ((AppCompatActivity) getActivity())
                .getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.fragment, new DrawBrushSettingsFragment())
                .addToBackStack(null)
                .commit();
    }

    private void showClearDialog() {
        presenter.showChangesNotSavedDialog(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                canvasView.clear();
                // After clearing, the canvas text is reset to the draw string resource.
                canvasView.setText(getString(R.string.draw));
                analytics.logClearDrawing();
            }
        });
    }

    @SuppressWarnings("all")
    private void changeMode(@NonNull CanvasView.Mode mode) {
        String stateText = null;
        // When the mode is unchanged only a log line is written, so reapplying settings in the
        // same mode neither rewrites the preference nor shows a toast.
        if (canvasView.getMode() == mode) {
            Timber.d("changeMode(): mode already set to %s", mode.toString());
        } else {
            canvasView.setMode(mode);
            Activity activity = getActivity();
            // Invalidating the menu rebuilds it through onCreateOptionsMenu, so updateMenuIcons
            // reflects the new mode.
            if (activity instanceof AppCompatActivity) {
                ((AppCompatActivity) activity).supportInvalidateOptionsMenu();
            }
            drawingModePreference.set(mode.ordinal());
            // Picks the toast text for the new mode, for example TEXT gives the text_mode_enabled
            // string.
            switch (mode) {
                case DRAW:
                    stateText = getString(R.string.drawing_mode_enabled);
                    break;
                case TEXT:
                    stateText = activity.getString(R.string.text_mode_enabled);
                    break;
                case ERASER:
                    stateText = activity.getString(R.string.erasure_mode_enabled);
                    break;
                default:
                    // ignore
            }
            Toast.makeText(getContext(), stateText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same transaction as showBrushSettings, but for the text settings fragment.
     */
    private void showTextSettings() {
        ((AppCompatActivity) getActivity())
                .getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.fragment, new DrawTextSettingsFragment())
                .addToBackStack(null)
                .commit();
    }
}
