/*
 * Lets the user pick one of thirteen color themes from a bottom-sheet grid and stores the choice
 * as an int under KEY in shared preferences. A click on the preference builds a ThemePickerDialog
 * that holds one ThemeItem per theme id. Picking an item saves the id, recolors this preference's
 * icon, dismisses the sheet and calls the stored change listener. ThemeHelper maps each id from 1
 * to 13 to a style, a color resource and a color name, and throws on any other id. The static
 * getters let other code read the saved theme, with indigo (7) as the fallback.
 */
package com.tools.screenshot.settings.ui.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.utils.ViewHolderFactory;
import com.mikepenz.fastadapter_extensions.dialog.FastAdapterBottomSheetDialog;
import com.tools.screenshot.R;
import com.tools.screenshot.utils.DrawableUtils;
import com.tools.screenshot.utils.SizeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ThemeSetting extends Preference implements
    DialogInterface.OnDismissListener,
    Preference.OnPreferenceClickListener,
    FastAdapter.OnClickListener<ThemeSetting.ThemeItem> {

  /**
   * Preference key holding the chosen theme id as an int; the static getters and
   * getCurrentThemeColor read this same key.
   */
  public static final String KEY = "screenshot_app_theme";

  /**
   * Theme ids run from 1 to 13 with no gaps. createThemeItems loops from THEME_BLUE to THEME_TEAL,
   * so a new id must stay inside that range and needs a case in each of the three ThemeHelper
   * switches.
   */
  private static final int THEME_BLUE = 1;
  private static final int THEME_BLUE_GREY = 2;
  private static final int THEME_LIGHT_BLUE = 3;
  private static final int THEME_BROWN = 4;
  private static final int THEME_CYAN = 5;
  private static final int THEME_GREEN = 6;
  private static final int THEME_INDIGO = 7;
  private static final int THEME_DEEP_ORANGE = 8;
  private static final int THEME_PINK = 9;
  private static final int THEME_PURPLE = 10;
  private static final int THEME_DEEP_PURPLE = 11;
  private static final int THEME_RED = 12;
  private static final int THEME_TEAL = 13;

  /**
   * Held weakly and set back to null on dismiss, so onClick only dismisses a sheet that is still
   * open.
   */
  @Nullable
  private WeakReference<FastAdapterBottomSheetDialog<ThemeItem>> themeDialog;

  /**
   * Kept here because setOnPreferenceChangeListener is overridden to store the listener instead of
   * handing it to the superclass.
   */
  private @Nullable OnPreferenceChangeListener onPreferenceChangeListener;

  public ThemeSetting(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPreference();
  }

  public ThemeSetting(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initPreference();
  }

  public ThemeSetting(final Context context) {
    super(context);
    initPreference();
  }

  @Override
  public boolean onPreferenceClick(final Preference preference) {
    // Builds a new sheet on every click; this object acts as both the item click listener and the
    // dismiss listener of that sheet.
    final FastAdapterBottomSheetDialog<ThemeItem> dialog = new ThemePickerDialog(getContext())
        .withOnClickListener(this);
    dialog.setOnDismissListener(this);
    themeDialog = new WeakReference<>(dialog);

    themeDialog.get().show();
    // Returning true reports the click as handled.
    return true;
  }

  @Override
  public boolean onClick(
      final View v,
      final IAdapter<ThemeItem> adapter,
      final ThemeItem item,
      final int position) {

    // Saves the id first, so the listener called at the end already sees the new value stored.
    // apply updates the in-memory preferences at once and writes to disk in the background.
    getSharedPreferences().edit().putInt(KEY, item.theme).apply();

    final int color =
        ThemeHelper.getThemeColor(v.getContext(), item.theme);

    // Recolors the icon with the picked theme's color; for example, item.theme 12 resolves to
    // R.color.red.
    setIcon(DrawableUtils.getColoredDrawable(
        v.getContext(), R.drawable.ic_style_black_24dp, color));

    // Both checks are needed because onDismiss may already have cleared the field, or the
    // referenced dialog may have been collected.
    if (themeDialog != null && themeDialog.get() != null) {
      themeDialog.get().dismiss();
    }

    // The new value reaches the listener as an Integer theme id, not as a String.
    if(onPreferenceChangeListener != null) {
      onPreferenceChangeListener.onPreferenceChange(this, item.theme);
    }

    return true;
  }

  @Override
  public void onDismiss(final DialogInterface dialogInterface) {
    themeDialog = null;
  }

  /**
   * Parses a decimal theme id and returns its color name; for example, "7" gives "indigo".
   * Non-numeric text throws NumberFormatException, and an id outside 1 to 13 throws
   * IllegalStateException.
   */
  public String getColor(final String newValue) {
    return ThemeHelper.getThemeColorName(Integer.parseInt(newValue));
  }

  /**
   * Does not call super, so the base Preference never holds this listener; within this class it is
   * invoked only from onClick.
   */
  @Override public void setOnPreferenceChangeListener(
      OnPreferenceChangeListener onPreferenceChangeListener) {
    this.onPreferenceChangeListener = onPreferenceChangeListener;
  }

  /**
   * Reads the stored theme id, falling back to indigo, and resolves it to a color int through
   * ContextCompat.
   */
  public static int getPrimaryColor(@NonNull final Context context,
      @NonNull final SharedPreferences sharedPreferences) {

    return ThemeHelper.getThemeColor(context,
        sharedPreferences.getInt(KEY, THEME_INDIGO));
  }

  /**
   * Returns the style resource for the stored theme, or indigo when nothing is stored; a stored id
   * outside 1 to 13 throws IllegalStateException.
   */
  @StyleRes
  public static int getThemeRes(final SharedPreferences sharedPreferences) {
    return ThemeHelper.getThemeStyleRes(
        sharedPreferences.getInt(KEY, THEME_INDIGO));
  }

  /**
   * Called by every constructor, so the icon color reflects the theme saved at the time this
   * preference is constructed.
   */
  private void initPreference() {
    setKey(KEY);
    setDefaultValue(THEME_INDIGO);
    setOnPreferenceClickListener(this);
    setIcon(DrawableUtils.getColoredDrawable(
        getContext(),
        R.drawable.ic_style_black_24dp,
        getCurrentThemeColor()));
  }

  /**
   * Reads the context's default shared preferences directly. During construction the preference is
   * not yet attached to a PreferenceManager, and getSharedPreferences() would return null.
   */
  private int getCurrentThemeColor() {
    final int theme = PreferenceManager
        .getDefaultSharedPreferences(getContext())
        .getInt(KEY, THEME_INDIGO);

    return ThemeHelper.getThemeColor(getContext(), theme);
  }

  /**
   * Three parallel switches over the same ids. Each one throws IllegalStateException carrying the
   * id for anything unlisted; for example, 0 gives "illegal theme=0".
   */
  private static class ThemeHelper {

    @StyleRes
    static int getThemeStyleRes(final int theme) {
      switch (theme) {
        case THEME_BLUE:
          return R.style.BlueTheme;
        case THEME_BLUE_GREY:
          return R.style.BlueGreyTheme;
        case THEME_BROWN:
          return R.style.BrownTheme;
        case THEME_CYAN:
          return R.style.CyanTheme;
        case THEME_DEEP_ORANGE:
          return R.style.DeepOrangeTheme;
        case THEME_DEEP_PURPLE:
          return R.style.DeepPurpleTheme;
        case THEME_GREEN:
          return R.style.GreenTheme;
        case THEME_INDIGO:
          return R.style.IndigoTheme;
        case THEME_LIGHT_BLUE:
          return R.style.LightBlueTheme;
        case THEME_PINK:
          return R.style.PinkTheme;
        case THEME_PURPLE:
          return R.style.PurpleTheme;
        case THEME_RED:
          return R.style.RedTheme;
        case THEME_TEAL:
          return R.style.TealTheme;
        default:
          throw new IllegalStateException(
              String.format("illegal theme=%d",theme));
      }
    }

    /**
     * Resolves the id to a color resource first, so an unknown id throws before any resource
     * lookup takes place.
     */
    private static int getThemeColor(@NonNull final Context context, final int theme) {
      return ContextCompat.getColor(context, getThemeColorRes(theme));
    }

    private static String getThemeColorName(final int theme) {
      switch (theme) {
        case THEME_BLUE:
          return "blue";
        case THEME_BLUE_GREY:
          return "blue_grey";
        case THEME_BROWN:
          return "brown";
        case THEME_CYAN:
          return "cyan";
        case THEME_DEEP_ORANGE:
          return "deep_orange";
        case THEME_DEEP_PURPLE:
          return "deep_purple";
        case THEME_GREEN:
          return "green";
        case THEME_INDIGO:
          return "indigo";
        case THEME_LIGHT_BLUE:
          return "light_blue";
        case THEME_PINK:
          return "pink";
        case THEME_PURPLE:
          return "purple";
        case THEME_RED:
          return "red";
        case THEME_TEAL:
          return "teal";
        default:
          throw new IllegalStateException(
              String.format("illegal theme=%d",theme));
      }
    }

    @ColorRes
    private static int getThemeColorRes(final int theme) {
      switch (theme) {
        case THEME_BLUE:
          return R.color.blue;
        case THEME_BLUE_GREY:
          return R.color.blue_grey;
        case THEME_BROWN:
          return R.color.brown;
        case THEME_CYAN:
          return R.color.cyan;
        case THEME_DEEP_ORANGE:
          return R.color.deep_orange;
        case THEME_DEEP_PURPLE:
          return R.color.deep_purple;
        case THEME_GREEN:
          return R.color.green;
        case THEME_INDIGO:
          return R.color.indigo;
        case THEME_LIGHT_BLUE:
          return R.color.light_blue;
        case THEME_PINK:
          return R.color.pink;
        case THEME_PURPLE:
          return R.color.purple;
        case THEME_RED:
          return R.color.red;
        case THEME_TEAL:
          return R.color.teal;
        default:
          throw new IllegalStateException(
              String.format("illegal theme=%d",theme));
      }
    }
  }

  /**
   * Bottom sheet whose RecyclerView shows the themes in a four-column grid.
   */
  private static class ThemePickerDialog extends FastAdapterBottomSheetDialog<ThemeItem> {

    ThemePickerDialog(final Context context) {
      super(context);
      // The layout manager and padding are set up before the items are added.
      setupRecyclerView();
      withItems(createThemeItems());
    }

    private void setupRecyclerView() {
      final RecyclerView recyclerView = getRecyclerView();
      recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

      // Left padding is 16dp in pixels, top and bottom get half of that, and right gets none. If
      // 16dp is 32 px, top and bottom are 16 px each.
      final int horizontalPadding = (int) SizeUtils.convertDpToPixel(16.0F, getContext());
      final int verticalPadding = horizontalPadding / 2;
      recyclerView.setPadding(
          horizontalPadding, verticalPadding, 0, verticalPadding);
      // Lets items scroll through the padding area instead of being clipped at its edge.
      recyclerView.setClipToPadding(false);
    }

    private List<ThemeItem> createThemeItems() {
      final List<ThemeItem> themes = new ArrayList<>();
      // Produces thirteen items with ids 1 to 13 in order, so the four-column grid fills three
      // rows and puts a single item on a fourth.
      for (int theme = THEME_BLUE; theme <= THEME_TEAL; theme++) {
        themes.add(new ThemeItem(theme));
      }
      return themes;
    }
  }

  /**
   * One grid cell showing the style icon tinted with its theme's color.
   */
  static class ThemeItem extends AbstractItem {

    /**
     * Theme id, read directly by the outer class's onClick.
     */
    private final int theme;

    ThemeItem(final int theme) {
      this.theme = theme;
    }

    @Override
    public int getType() {
      // Serves as the view type the adapter uses to tell this item's views apart from others.
      return R.id.adapter_item_type_theme;
    }

    @Override
    public int getLayoutRes() {
      return R.layout.item_theme;
    }

    /**
     * The cast holds because getFactory creates every holder for this item as a ThemeViewHolder.
     */
    @SuppressWarnings({"unchecked"})
    @Override
    public void bindView(final RecyclerView.ViewHolder holder, List payloads) {
      super.bindView(holder, payloads);
      bindViewHolder((ThemeViewHolder) holder, payloads);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void unbindView(final RecyclerView.ViewHolder holder) {
      super.unbindView(holder);
      unbindViewHolder((ThemeViewHolder) holder);
    }

    public void bindViewHolder(final ThemeViewHolder holder, final List payloads) {
      final Context ctx = holder.itemView.getContext();
      holder.icon.setImageResource(R.drawable.ic_style_black_24dp);
      // The tint comes from a color filter over the same black icon resource, so one drawable
      // resource serves all thirteen cells.
      holder.icon.setColorFilter(ThemeHelper.getThemeColor(ctx, theme));
    }

    public void unbindViewHolder(final ThemeViewHolder holder) {
      // Clearing the drawable means bindViewHolder must set it again for a recycled holder.
      holder.icon.setImageDrawable(null);
    }

    @Override
    public ViewHolderFactory<? extends ThemeViewHolder> getFactory() {
      return viewHolderFactory;
    }

    /**
     * Wraps a layout whose root view must be an AppCompatImageView; any other root fails the cast
     * with a ClassCastException.
     */
    static class ThemeViewHolder extends RecyclerView.ViewHolder {
      private final AppCompatImageView icon;

      ThemeViewHolder(final View view) {
        super(view);
        icon = (AppCompatImageView) view;
      }
    }

    /**
     * A single static factory, reused by every ThemeItem to create its holders.
     */
    private static final ViewHolderFactory<ThemeViewHolder> viewHolderFactory = new ViewHolderFactory<ThemeViewHolder>() {
      public ThemeViewHolder create(final View v) {
        return new ThemeViewHolder(v);
      }
    };
  }
}
