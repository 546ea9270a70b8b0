/*
 * Builds a card with a tappable header, one content view and an optional footer holding up to two
 * buttons. Every constructor runs setupView, which adds a vertical LinearLayout as the card's
 * child 0 and puts the inflated header at its top. onFinishInflate then hands the single XML child
 * to that container below the header and builds the footer. Open or closed state is not stored in
 * a field; it is read from the content view's visibility. Tapping the header flips it through
 * expand and collapse, which also swap the arrow, elevation and vertical margins.
 */
package com.tools.screenshot.expansionpanel;

import android.content.Context;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tools.screenshot.R;
import com.tools.screenshot.utils.AnimationUtils;
import com.tools.screenshot.utils.SizeUtils;
import com.tools.screenshot.utils.ViewUtils;
import com.tools.screenshot.widgets.IExpansionPanel;

public class ExpansionPanel extends CardView implements IExpansionPanel {

    /**
     * Vertical holder that is the card's child 0 and stacks the header, the content and, once
     * attached, the footer, in that order.
     */
    private LinearLayout container;
    /**
     * The one child declared in XML; its visibility is the panel's open or closed state.
     */
    private View contentView;
    /**
     * Inflated without a parent in onFinishInflate, and stays detached until setPositiveButton or
     * setNegativeButton runs.
     */
    private View footerView;
    private AppCompatImageView expandIcon;
    private TextView titleView;
    private TextView subtitleView;
    private Button positiveButton;
    private Button negativeButton;

    public ExpansionPanel(Context context) {
        super(context);
        setupView();
    }

    public ExpansionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public ExpansionPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    public ExpansionPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    @Override
    public void collapse() {
        // Visibility must change before updateIcon, because updateIcon reads isExpanded; elevation
        // and margins drop to zero so the closed card sits flat.
        hideContentAndFooter();
        updateIcon();
        setCardElevation(0);
        applyCollapsedMargins();
    }

    @Override
    public void expand() {
        // Same order as collapse: content is shown first so updateIcon picks the expand-less
        // arrow.
        showContentAndFooter();
        updateIcon();
        setCardElevation(8);
        applyExpandedMargins();
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setSubTitle(String subTitle) {
        subtitleView.setText(subTitle);
    }

    @Override
    public void setPositiveButton(String posButtonText, View.OnClickListener listener) {
        positiveButton.setText(posButtonText);
        positiveButton.setOnClickListener(listener);
        positiveButton.setVisibility(VISIBLE);
        // If the panel is already open when the footer is first attached, the footer keeps GONE
        // visibility until the next expand call.
        attachFooter();
    }

    @Override
    public void setNegativeButton(String negButtonText, View.OnClickListener listener) {
        negativeButton.setText(negButtonText);
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(VISIBLE);
        attachFooter();
    }

    @Override
    public void setPositiveButtonLabel(String posButtonText) {
        // Changes only the text; the listener, visibility and footer attachment stay as they were.
        positiveButton.setText(posButtonText);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Index 0 is the container added in setupView and index 1 is the XML child, so zero or
        // several XML children throw.
        checkChildCount();

        contentView = getChildAt(1);
        // Hidden before being handed to the container, so an inflated panel always starts
        // collapsed.
        contentView.setVisibility(GONE);
        ViewUtils.addView(container, contentView);

        // Button fields are set only here, so setPositiveButton or setNegativeButton called before
        // inflation finishes throws NullPointerException.
        initFooter();
    }

    private void attachFooter() {

        // The parent check keeps the footer from being added a second time when both buttons are
        // set.
        if (footerView.getParent() == null)
            ViewUtils.addView(container, footerView);
    }

    private void bindHeader(View header) {
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });

        expandIcon = (AppCompatImageView)header.findViewById(R.id.icon_collapse);
        // Runs during construction while contentView is still null, so isExpanded returns false
        // and the icon starts as the expand-more arrow.
        updateIcon();
        titleView = (TextView) header.findViewById(R.id.title);
        subtitleView = (TextView) header.findViewById(R.id.subtitle);
    }

    private void updateIcon() {
        int icon = isExpanded() ? R.drawable.ic_expand_less_secondary_24dp : R.drawable.ic_expand_more_secondary_24dp;
        expandIcon.setImageDrawable(AppCompatDrawableManager.get().getDrawable(getContext(), icon));
    }

    private void hideContentAndFooter() {
        hideContent();
        hideFooter();
    }

    private void hideContent() {
        contentView.setVisibility(GONE);
    }

    private void hideFooter() {
        // Until a button attaches the footer, there is nothing to show or hide.
        if (footerView.getParent() != null)
            footerView.setVisibility(GONE);
    }

    private void showContentAndFooter() {
        showContent();
        showFooter();
    }

    private void showContent() {
        contentView.setVisibility(VISIBLE);
    }

    private void showFooter() {
        if (footerView.getParent() != null)
            footerView.setVisibility(VISIBLE);
    }

    private void initFooter() {
        footerView = View.inflate(getContext(), R.layout.expansion_panel_footer, null);
        footerView.setVisibility(GONE);

        positiveButton = (Button) footerView.findViewById(R.id.positive_button);
        negativeButton = (Button) footerView.findViewById(R.id.negative_button);
    }

    private void checkChildCount() {
        if (getChildCount() != 2) {
            throw new IllegalStateException("Expansion panel supports only one child view");
        }
    }

    private void setupView() {
        // In the layout editor preview, none of the inner views are built.
        if (!isInEditMode()) {
            AnimationUtils.enableChangingTransition(this);

            setCardElevation(0);

            createContainer();
            applyPadding();

            View header = View.inflate(getContext(), R.layout.expansion_panel_header, null);

            bindHeader(header);

            // Index 0 keeps the header above the content and footer that are added later.
            container.addView(header, 0);
        }
    }

    private void applyPadding() {
        int px = getPaddingLeftRight();
        container.setPadding(px, 0, px, 0);
    }

    private int getPaddingLeftRight() {
        return (int) SizeUtils.convertDpToPixel(24, getContext());
    }

    private boolean isExpanded() {
        // The null check covers the call from bindHeader, which happens before onFinishInflate
        // sets the content view.
        return contentView != null && contentView.getVisibility() == VISIBLE;
    }

    private void createContainer() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(container);
    }

    private void applyExpandedMargins() {
        int margin = (int) SizeUtils.convertDpToPixel(16, getContext());
        setMargins(0, margin, 0, margin);
    }

    private void applyCollapsedMargins() {
        setMargins(0, 0, 0, 0);
    }

    private void setMargins(int left, int top, int right, int bottom) {
        // Requires the panel to already have layout params from a parent that uses
        // MarginLayoutParams, or the cast or the setMargins call fails; setLayoutParams is called
        // again so the new margins are laid out.
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        setLayoutParams(lp);
    }
}
