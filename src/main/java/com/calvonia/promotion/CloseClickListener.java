/*
 * Forwards a click on the view it is set on to the promotion screen's onCloseClick.
 */
package com.calvonia.promotion;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private final PromotionActivity activity;

	CloseClickListener(PromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onCloseClick();
	}
}
