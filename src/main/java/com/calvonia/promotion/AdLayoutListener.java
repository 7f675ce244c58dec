/*
 * Places the close button of a promotion image once layout is done. onPreDraw runs a single time
 * and hands the button and the bitmap's size to placeCloseButton. VideoLayoutListener reuses that
 * same method with the video's size.
 */
package com.calvonia.promotion;

import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Before the first draw, places the close button against the bottom left corner of the image as
 * it is laid out: the image fits 90% of the screen's laid-out size, centred.
 */
final class AdLayoutListener implements ViewTreeObserver.OnPreDrawListener {
	private final PromotionActivity activity;
	private final int closeButtonId;
	private final int bitmapHeight;
	private final int bitmapWidth;

	AdLayoutListener(PromotionActivity activity, int closeButtonId, int bitmapHeight, int bitmapWidth) {
		this.activity = activity;
		this.closeButtonId = closeButtonId;
		this.bitmapHeight = bitmapHeight;
		this.bitmapWidth = bitmapWidth;
	}

	@Override
	public boolean onPreDraw() {
		View closeButton = activity.findViewById(closeButtonId);
		// The listener is removed before placing the button, so placement runs on the first
		// pre-draw only; setLayoutParams requests another layout pass, which would otherwise call
		// this again.
		closeButton.getViewTreeObserver().removeOnPreDrawListener(this);
		placeCloseButton(closeButton, bitmapWidth, bitmapHeight);
		// Returning true lets the current draw go ahead.
		return true;
	}

	/**
	 * With a 1000x2000 parent and 500x500 content, the box is 900x1800, the height fits to 900,
	 * and the button comes out 112x112 with leftMargin 50 and bottomMargin 550.
	 */
	static void placeCloseButton(View closeButton, int contentWidth, int contentHeight) {
		View screen = (View) closeButton.getParent();
		int screenWidth = screen.getWidth();
		int screenHeight = screen.getHeight();
		int width = (int) (0.9 * screenWidth);
		int height = (int) (0.9 * screenHeight);
		// If scaling the content to the full box width keeps it shorter than the box, the height
		// follows the width; otherwise the width follows the height.
		if ((contentHeight * (float) width / contentWidth) < height) {
			height = (int) ((float) width * contentHeight / contentWidth);
		} else {
			width = (int) ((float) height * contentWidth / contentHeight);
		}
		// The button is square, an eighth of the fitted width, and sits at the bottom, offset by
		// the side and bottom gaps so that it meets the fitted content's bottom left corner.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width / 8, width / 8);
		params.gravity = Gravity.BOTTOM;
		params.leftMargin = (screenWidth - width) / 2;
		params.bottomMargin = (screenHeight - height) / 2;
		closeButton.setLayoutParams(params);
	}
}
