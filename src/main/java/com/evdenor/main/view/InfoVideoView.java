/*
 * A deprecated panel that plays one video from a path given at construction. Construction inflates
 * the layout, hooks this view up as both click listener and surface callback, and calls
 * prepareAsync straight away. Playback starts on its own once prepared. Taps on the surface pause
 * playback and taps on the control button resume it. The surface callbacks pause playback when the
 * surface is lost and resume it on the next surface, using surfaceDestroyed as shared state.
 * onDestroy releases the player for good.
 */
package com.evdenor.main.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evdenor.main.R;
import com.evdenor.utils.Tool;

import java.io.IOException;

@Deprecated
public class InfoVideoView extends RelativeLayout implements android.view.View.OnClickListener,
		SurfaceHolder.Callback {

	/**上下文对象*/
	private Context context = null;

	/**视图显示层*/
	private SurfaceView videoview_surface = null;

	/**视频播放器类*/
	private MediaPlayer player = null;

	private SurfaceHolder mSurfaceHolder = null;

	private ProgressBar videoview_progress = null;

	private ImageView videoview_control = null;

	/**视频路径*/
	private String videoPath = null;

	/**
	 * Set when the surface goes away during playback, so playback paused for that reason resumes
	 * when a new surface is created, and the play button is not shown meanwhile. A video the user
	 * paused, or that ended, stays as it was.
	 */
	private boolean surfaceDestroyed = false;

	/**
	 * The path must be a string that Uri.parse accepts; loading starts before this constructor
	 * returns.
	 */
	public InfoVideoView(Context context, String path) {
		super(context);
		this.context = context;
		videoPath = path;
		addView(initView());
	}

	private View initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.video_layout, null);
		videoview_surface = (SurfaceView) view.findViewById(R.id.videoview_surface);
		videoview_progress = (ProgressBar) view.findViewById(R.id.videoview_progress);
		videoview_control = (ImageView) view.findViewById(R.id.videoview_control);
		videoview_surface.setBackgroundColor(Color.TRANSPARENT);
		videoview_surface.setZOrderMediaOverlay(false);
		mSurfaceHolder = videoview_surface.getHolder();
		// Push buffers are needed on older platforms for MediaPlayer output; newer platforms set
		// the type themselves.
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mSurfaceHolder.addCallback(this);
		mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		// The spinner shows and the play button stays hidden until preparation completes.
		videoview_control.setVisibility(View.INVISIBLE);
		videoview_progress.setVisibility(View.VISIBLE);
		videoview_surface.setOnClickListener(this);
		videoview_control.setOnClickListener(this);
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// This runs once prepareAsync finishes; it hides the spinner and starts playing without
		// waiting for a tap.
		player.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				Tool.Log_i("InfoVideoView ... onPrepared");
				videoview_progress.setVisibility(View.INVISIBLE);
				player.start();
				videoview_control.setVisibility(View.INVISIBLE);
			}
		});
		player.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				Tool.Log_i("InfoVideoView ... onCompletion");
				// When the surface is gone the button stays hidden, so a replay button does not
				// appear over a hidden view.
				if (!surfaceDestroyed) {
					videoview_control.setVisibility(View.VISIBLE);
				}
			}
		});
		createMedia();
		return view;
	}

	/**
	 * Any failure is only printed, so the spinner stays visible and playback never starts.
	 */
	private void createMedia() {
		Tool.Log_i("InfoVideoView ... createMedia videoPath == " + videoPath);
		videoview_progress.setVisibility(View.VISIBLE);
		try {
			player.setDataSource(context, Uri.parse(videoPath));
			player.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (videoview_control.equals(v)) {
			if (player != null) {
				player.start();
				videoview_control.setVisibility(View.INVISIBLE);
			}
		} else if (videoview_surface.equals(v)) {
			// A tap on the surface only pauses; tapping a paused surface does nothing, and
			// resuming is left to the control button.
			if (player.isPlaying()) {
				player.pause();
				videoview_control.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Tool.Log_i("InfoVideoView ... surfaceCreated");
		// The player draws onto each new surface, because the surface it used before was
		// destroyed.
		player.setDisplay(holder);
		// Playback resumes only if it was running when the last surface went away, then the flag
		// is cleared.
		if (surfaceDestroyed) {
			player.start();
		}
		surfaceDestroyed = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Tool.Log_i("InfoVideoView ... surfaceChanged");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The state is read before pausing, because afterwards isPlaying is always false.
		surfaceDestroyed = player.isPlaying();
		if (player.isPlaying()) {
			player.pause();
		}
		Tool.Log_i("InfoVideoView ... surfaceDestroyed");
	}

	/**
	 * After this the player is null; calling it twice is harmless because of the null check.
	 */
	public void onDestroy() {
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}
	}
}
