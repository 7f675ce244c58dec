/*
 * Shows a promotional image, loaded from a file path passed in the launching intent, scaled to fit
 * inside 90% of the screen with its aspect ratio kept and centred. onCreate reads the intent
 * extras into fields that finish and the click handlers use later, so it must run before them. The
 * image, close button and optional skip label get listener objects that hold this activity, and
 * the close button also gets a pre-draw listener. Leaving through back, close or ad click calls
 * finish, which deletes the image file unless keepFile is nonzero, then notifies
 * AdPluginCore.listener when one is set.
 */
package com.calvonia.promotion;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sleeeeepfly.knife.io.StringDecoder;
import com.calvonia.adplugincore.AdPluginCore;
import com.calvonia.adplugincore.MResource;

import java.io.File;

public class PromotionActivity extends Activity {
	private String filePath;
	private String adUrl;
	/**
	 * Zero means finish deletes the image file; any other value keeps it.
	 */
	private int keepFile = 0;
	/**
	 * Zero hides the skip label; any other value shows it and scales it.
	 */
	private int mode = 0;
	/**
	 * Stays 1 if the bitmap fails to load; otherwise it is the on-screen size divided by the
	 * bitmap's pixel size.
	 */
	private float scale = 1f;	// load图缩放比例

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final int res_promotion = MResource.getIdByName(
				getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode(""));
		// The content view must be set before the findViewById lookups below can find anything.
		setContentView(res_promotion);

		// 获取文件名和链接地址
		filePath = getIntent().getStringExtra(StringDecoder.decode(""));
		adUrl = getIntent().getStringExtra(StringDecoder.decode(""));
		keepFile = getIntent().getIntExtra(StringDecoder.decode(""), 0);
		mode = getIntent().getIntExtra(StringDecoder.decode(""), 0);
		assert filePath != null && adUrl != null;

		// ad
		final int res_ad_image = MResource.getIdByName(getApplicationContext()
				.getPackageName(), StringDecoder.decode(""), StringDecoder.decode(""));
		ImageView ad_image = (ImageView) findViewById(res_ad_image);

		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();

		// The box starts at 90% of each screen side, and then one side shrinks to match the
		// bitmap's aspect ratio.
		int imageWidth = (int) (0.9 * screenWidth);
		int imageHeight = (int) (0.9 * screenHeight);
		Bitmap adImage = PromotionUtils.loadBitmap(filePath);
		if (adImage != null) {
			ad_image.setImageBitmap(adImage);
			// Example: a 1000x2000 screen gives a 900x1800 box. A 600x400 bitmap at full width is
			// 900*400/600 = 600 high, which is less than 1800, so the height becomes 600 and scale
			// is 600/400 = 1.5. Otherwise the height is kept and the width shrinks.
			if ((adImage.getHeight() * (float) imageWidth / adImage.getWidth()) < imageHeight) {
				imageHeight = (int) ((float) imageWidth * adImage.getHeight() / adImage.getWidth());
				scale = (float) imageHeight / adImage.getHeight();
			} else {
				imageWidth = (int) ((float) imageHeight * adImage.getWidth() / adImage.getHeight());
				scale = (float) imageWidth / adImage.getWidth();
			}
			FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(
					imageWidth, imageHeight);
			imageLayoutParams.gravity = Gravity.TOP;
			// With TOP gravity, half of the leftover space on each axis centres the image; in the
			// example the margins are (1000-900)/2 = 50 and (2000-600)/2 = 700.
			imageLayoutParams.leftMargin = (screenWidth - imageWidth) / 2;
			imageLayoutParams.topMargin = (screenHeight - imageHeight) / 2;
			ad_image.setLayoutParams(imageLayoutParams);
		}

		ad_image.setOnClickListener(new AdClickListener(this));

		// close
		final int res_close_button = MResource.getIdByName(getApplicationContext()
				.getPackageName(), StringDecoder.decode(""), StringDecoder.decode(""));
		ImageView close_button = (ImageView) findViewById(res_close_button);

		// The square is one eighth of the image width, and its left and bottom margins put it at
		// the image's bottom-left corner.
		FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(
				imageWidth / 8, imageWidth / 8);
		closeLayoutParams.gravity = Gravity.BOTTOM;
		closeLayoutParams.leftMargin = (screenWidth - imageWidth) / 2;
		closeLayoutParams.bottomMargin = (screenHeight - imageHeight) / 2;
		close_button.setLayoutParams(closeLayoutParams);
		close_button.setOnClickListener(new CloseClickListener(this));

		// 绘制前回调，传入关闭按钮的资源 id 和图片尺寸（读不出图片时用图片框的尺寸）
		final int bitmapHeight = adImage != null ? adImage.getHeight() : imageHeight;
		final int bitmapWidth = adImage != null ? adImage.getWidth() : imageWidth;
		close_button.getViewTreeObserver().addOnPreDrawListener(
				new AdLayoutListener(this, res_close_button, bitmapHeight, bitmapWidth));

		// title
		final int res_ad_title = MResource.getIdByName(getApplicationContext()
				.getPackageName(), StringDecoder.decode(""), StringDecoder.decode(""));
		ImageView ad_title = (ImageView) findViewById(res_ad_title);
		ad_title.setVisibility(View.GONE);

		// for skip
		final int res_ad_skip = MResource.getIdByName(getApplicationContext()
				.getPackageName(), StringDecoder.decode(""), StringDecoder.decode(""));
		TextView ad_skip = (TextView) findViewById(res_ad_skip);
		if (ad_skip != null) {
			if (mode == 0) {
				ad_skip.setVisibility(View.GONE);
			} else {
				// This local shadows the field. In the example, a 1000 wide screen and a 600 wide
				// bitmap give 1000/375 ≈ 2.67, so the label is scaled by 1.5/2.67 ≈ 0.56.
				float scale = (float) screenWidth
						/ (bitmapWidth / 1.6f);
				ad_skip.setScaleX(this.scale/scale);
				ad_skip.setScaleY(this.scale/scale);
				ad_skip.setOnClickListener(new SkipClickListener(this));
			}

		}
	}

	@Override
	public void finish() {
		// filePath comes from the intent, so the file it names is removed here when the keep flag
		// is 0.
		if (keepFile == 0)
			new File(filePath).delete();
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// finish runs first, so file deletion happens before the exit transition and the close
		// callback.
		finish();
		// 退出时关闭展示窗动画效果
		overridePendingTransition(
				0,
				MResource.getIdByName(getApplicationContext().getPackageName(),
						StringDecoder.decode(""), StringDecoder.decode("")));
		if (AdPluginCore.listener != null) {
			AdPluginCore.listener.onImageAdClose();
		}
	}
	
	final void onAdClick() {
		// The same adUrl is opened here and then reported to onImageAdOpen after the click
		// callback.
		PromotionUtils.openAd(this, adUrl);
		finish();
		if (AdPluginCore.listener != null) {
			AdPluginCore.listener.onImageAdClick();
			AdPluginCore.listener.onImageAdOpen(adUrl);
		}
	}

	final void onCloseClick() {
		finish();
		int res_anim = MResource.getIdByName(getApplicationContext().getPackageName(),
				StringDecoder.decode(""), StringDecoder.decode(""));
		overridePendingTransition(0, res_anim);
		if (AdPluginCore.listener != null) {
			AdPluginCore.listener.onImageAdClose();
		}
	}
	
}
