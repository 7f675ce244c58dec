/*
 * Forwards a click on the view it is set on to the promotion screen's onAdClick.
 */
package com.calvonia.promotion;

import android.view.View;

final class AdClickListener implements View.OnClickListener {
	private final PromotionActivity activity;

	AdClickListener(PromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onAdClick();
	}
}
