/*
 * Forwards a click on the close view it is set on to the video screen's onCloseClick.
 */
package com.calvonia.promotion;

import android.view.View;

final class VideoCloseListener implements View.OnClickListener {
	private final VideoActivity activity;

	VideoCloseListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onCloseClick();
	}
}
