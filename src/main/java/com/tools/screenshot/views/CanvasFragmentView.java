/*
 * Marks the canvas screen as a bitmap-saving view, adding no methods of its own.
 */
package com.tools.screenshot.views;

public interface CanvasFragmentView extends BitmapSaverView {
}
