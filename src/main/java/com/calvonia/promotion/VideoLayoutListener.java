package com.calvonia.promotion;

import android.view.ViewTreeObserver;

/**
 * Before the first draw, places the close button against the bottom left corner of the video as
 * it is laid out.
 */
final class VideoLayoutListener implements ViewTreeObserver.OnPreDrawListener {
	private final VideoActivity activity;

	VideoLayoutListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		activity.controlsView.getViewTreeObserver().removeOnPreDrawListener(this);
		AdLayoutListener.placeCloseButton(activity.controlsView, activity.videoWidth, activity.videoHeight);
		return true;
	}
}
