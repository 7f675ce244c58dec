/*
 * Forwards a click on the video view it is set on to the video screen's onAdClick.
 */
package com.calvonia.promotion;

import android.view.View;

final class VideoClickListener implements View.OnClickListener {
	private final VideoActivity activity;

	VideoClickListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onAdClick();
	}
}
