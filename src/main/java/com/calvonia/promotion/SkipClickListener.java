/*
 * Forwards a skip click to the promotion screen's onCloseClick, so skipping is handled exactly
 * like closing.
 */
package com.calvonia.promotion;

import android.view.View;

final class SkipClickListener implements View.OnClickListener {
	private final PromotionActivity activity;

	SkipClickListener(PromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onCloseClick();
	}
}
