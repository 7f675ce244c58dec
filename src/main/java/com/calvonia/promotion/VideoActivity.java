/*
 * Plays a video ad on a SurfaceView through the MediaPlayer held in the RuntimeData singleton,
 * sized from the intent's width and height to fit inside 90% of the screen. The intent's
 * pauseOnExit flag chooses between two exits. When it is false, the player is stopped, released
 * and cleared, and the listener gets onVideoAdClose. When it is true, the player is paused and
 * rewound to 0, and the listener gets onVideoAdHide. The layout and all listeners are rebuilt in
 * every onResume, and onPause pauses the player if it is playing.
 */
package com.calvonia.promotion;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.sleeeeepfly.knife.io.StringDecoder;
import com.calvonia.adplugincore.AdPluginCore;
import com.calvonia.adplugincore.MResource;
import com.calvonia.adplugincore.RuntimeData;

public class VideoActivity extends Activity {

	/**
	 * Keeps its initial value when pauseOnExit is true, because the intent's path is read only
	 * when that flag is false.
	 */
	private String videoPath = "";
	/**
	 * True keeps the shared player for later use instead of releasing it, and it also leaves the
	 * surface without a click listener.
	 */
	private boolean pauseOnExit = false;
	View controlsView;
	/**
	 * Read from the intent with a default of 0; these are used only for the aspect-ratio fit in
	 * setupViews.
	 */
	int videoWidth;
	int videoHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pauseOnExit = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
		if (!pauseOnExit)
			videoPath = getIntent().getStringExtra(StringDecoder.decode(""));
		videoWidth = getIntent().getIntExtra(StringDecoder.decode(""), 0);
		videoHeight = getIntent().getIntExtra(StringDecoder.decode(""), 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The shared player can be null after a release-and-clear exit, so it is checked before
		// use.
		if (RuntimeData.getInstance().mediaPlayer != null && RuntimeData.getInstance().mediaPlayer.isPlaying()) {
			RuntimeData.getInstance().mediaPlayer.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The layout is rebuilt on each resume, so the content view, surface callback and
		// listeners are created again every time the activity returns to the foreground.
		setupViews();
	}

	@SuppressWarnings("deprecation")
	private void setupViews() {
		// 创建video view
		final int res_video_activity = MResource.getIdByName(
				getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode(""));
		setContentView(res_video_activity);
		final int res_video_surface = MResource.getIdByName(getApplicationContext()
				.getPackageName(), StringDecoder.decode(""), StringDecoder.decode(""));
		final SurfaceView surfaceView = (SurfaceView) findViewById(res_video_surface);
		SurfaceHolder sh = surfaceView.getHolder();
		sh.addCallback(new VideoSurfaceCallback(this));
		// This surface type is deprecated, which is why the method suppresses deprecation
		// warnings.
		sh.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// 界面布局调整
		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();

		int imageWidth = (int) (0.9 * screenWidth);
		int imageHeight = (int) (0.9 * screenHeight);

		// Example: a 1080x1920 screen gives a 972x1728 box. A 1280x720 video at full width is
		// 972*720/1280 = 546 high (truncated), which is less than 1728, so the height becomes 546.
		// The margins are then (1080-972)/2 = 54 and (1920-546)/2 = 687.
		if ((videoHeight * (float) imageWidth / videoWidth) < imageHeight) {
			imageHeight = (int) ((float) imageWidth * videoHeight / videoWidth);
		} else {
			imageWidth = (int) ((float) imageHeight * videoWidth / videoHeight);
		}
		FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(
				imageWidth, imageHeight);
		imageLayoutParams.gravity = Gravity.TOP;
		imageLayoutParams.leftMargin = (screenWidth - imageWidth) / 2;
		imageLayoutParams.topMargin = (screenHeight - imageHeight) / 2;
		surfaceView.setLayoutParams(imageLayoutParams);

		if (!pauseOnExit) {
			surfaceView.setOnClickListener(new VideoClickListener(this));
		}

		final int res_video_close_button = MResource.getIdByName(getApplicationContext()
				.getPackageName(), StringDecoder.decode(""), StringDecoder.decode(""));
		controlsView = findViewById(res_video_close_button);

		// Only the size is set here, a square one eighth of the fitted width; no gravity or
		// margins are given, unlike the surface.
		FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(
				imageWidth / 8, imageWidth / 8);

		controlsView
				.getViewTreeObserver()
				.addOnPreDrawListener(new VideoLayoutListener(this));
		controlsView.setLayoutParams(closeLayoutParams);

		controlsView.setOnClickListener(new VideoCloseListener(this));

		// title
		final int res_ad_title = MResource.getIdByName(getApplicationContext()
				.getPackageName(), StringDecoder.decode(""), StringDecoder.decode(""));
		View ad_title = findViewById(res_ad_title);
		ad_title.setVisibility(View.GONE);

		// for skip
		final int res_ad_skip = MResource.getIdByName(getApplicationContext()
				.getPackageName(), StringDecoder.decode(""), StringDecoder.decode(""));
		View ad_skip = findViewById(res_ad_skip);
		if (ad_skip != null) {
			// A result of 0 is treated as no animation resource, and the skip view is then left
			// without an animation.
			int anim = MResource.getIdByName(getApplicationContext().getPackageName(),
					StringDecoder.decode(""), StringDecoder.decode(""));
			if (anim != 0) {
				Animation animation = AnimationUtils.loadAnimation(this, anim);
				ad_skip.setAnimation(animation);
			}
		}
	}

	final void onAdClick() {
		// This stops, releases and clears the shared player whatever pauseOnExit is, so the video
		// cannot be resumed after a click.
		PromotionUtils.openAd(this, videoPath);
		finish();
		RuntimeData.getInstance().mediaPlayer.stop();
		RuntimeData.getInstance().mediaPlayer.release();
		RuntimeData.getInstance().mediaPlayer = null;
		if (AdPluginCore.listener != null) {
			AdPluginCore.listener.onVideoAdClick();
			AdPluginCore.listener.onVideoAdOpen(videoPath);
		}
	}

	final void onCloseClick() {
		finish();
		// finish is called first, and then the shared player is either torn down or paused and
		// rewound with seekTo(0), so the next showing starts from the beginning.
		if (!pauseOnExit) {
			RuntimeData.getInstance().mediaPlayer.stop();
			RuntimeData.getInstance().mediaPlayer.release();
			RuntimeData.getInstance().mediaPlayer = null;
		} else {
			RuntimeData.getInstance().mediaPlayer.pause();
			RuntimeData.getInstance().mediaPlayer.seekTo(0);
		}
		// 退出时关闭展示窗动画效果
		int res_anim = MResource.getIdByName(getApplicationContext().getPackageName(),
				StringDecoder.decode(""), StringDecoder.decode(""));
		overridePendingTransition(0, res_anim);

		// The close callback is sent only for the release path; the keep path reports a hide
		// instead.
		if (!pauseOnExit) {
			if (AdPluginCore.listener != null) {
				AdPluginCore.listener.onVideoAdClose();
			}
		} else {
			if (AdPluginCore.listener != null) {
				AdPluginCore.listener.onVideoAdHide();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// This path repeats onCloseClick step for step, so a change to one exit should be made in
		// both.
		finish();
		if (!pauseOnExit) {
			RuntimeData.getInstance().mediaPlayer.stop();
			RuntimeData.getInstance().mediaPlayer.release();
			RuntimeData.getInstance().mediaPlayer = null;
		} else {
			RuntimeData.getInstance().mediaPlayer.pause();
			RuntimeData.getInstance().mediaPlayer.seekTo(0);
		}
		// 退出时关闭展示窗动画效果
		int res_anim = MResource.getIdByName(getApplicationContext().getPackageName(),
				StringDecoder.decode(""), StringDecoder.decode(""));
		overridePendingTransition(0, res_anim);
		if (!pauseOnExit) {
			if (AdPluginCore.listener != null) {
				AdPluginCore.listener.onVideoAdClose();
			}
		} else {
			if (AdPluginCore.listener != null) {
				AdPluginCore.listener.onVideoAdHide();
			}
		}
	}
}
