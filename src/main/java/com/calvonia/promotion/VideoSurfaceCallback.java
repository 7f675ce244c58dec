package com.calvonia.promotion;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.calvonia.adplugincore.RuntimeData;

/**
 * Shows the media player that the host prepared on the video surface and plays it.
 */
final class VideoSurfaceCallback implements SurfaceHolder.Callback {

	/** The screen that shows the surface; the player itself is the host's, in RuntimeData. */
	VideoSurfaceCallback(VideoActivity activity) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		MediaPlayer mediaPlayer = RuntimeData.getInstance().mediaPlayer;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(holder);
			mediaPlayer.start();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		MediaPlayer mediaPlayer = RuntimeData.getInstance().mediaPlayer;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(null);
		}
	}
}
