/*
 * Plays the recorded video of one to four cameras at once, each in one of four fixed slots made of
 * a frame, a video view and a name label. getInstance stores the camera list in the arguments and
 * onCreate reads it back. onCreateView binds the views, wires the touch, click and context-menu
 * handling, and hands the list to the presenter, while setCameras, a method of the view interface,
 * fills the slots. mCameras and the id-to-view map videoViews must stay in step: removeView drops
 * a camera from both, and onStop and backPressed walk mCameras and look each id up in the map. The
 * event bus is registered only between onResume and onPause for the placeholder and back-press
 * events.
 */
package com.quatazo.securosmobile.ui.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.common.MvpAppCompatFragment;
import com.quatazo.securosmobile.mvp.events.BackPressedEvent;
import com.quatazo.securosmobile.mvp.events.HideNoRecordPlaceholderEvent;
import com.quatazo.securosmobile.mvp.events.PauseEvent;
import com.quatazo.securosmobile.mvp.events.PlayEvent;
import com.quatazo.securosmobile.mvp.events.ShowNoRecordPlaceholderEvent;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.mvp.presenters.ArchiveVideoPresenter;
import com.quatazo.securosmobile.mvp.views.ArchiveVideoView;
import com.quatazo.securosmobile.ui.activities.ArchiveActivity;
import com.quatazo.securosmobile.ui.activities.VideoActivity;
import com.quatazo.securosmobile.ui.views.MyGestureListener;
import com.quatazo.securosmobile.ui.views.video.IjkVideoView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Archive video fragment.
 * Shows the archive of 1, 2, 3 or 4 cameras.
 * Use {@link #getInstance(ArrayList)} to create this fragment.
 */
public class ArchiveVideoFragment extends MvpAppCompatFragment implements ArchiveVideoView {

	/**
	 * Assigned by the presenters binder through its setValue; every user action below is passed on
	 * to it.
	 */
	@InjectPresenter
	ArchiveVideoPresenter mArchiveVideoPresenter;

	/**
	 * Slot 0 of four; slots 1 to 3 below repeat the same container, video view and name label, and
	 * setCameras hides the containers it leaves unused.
	 */
	@Bind(R.id.frame_layout0)
	FrameLayout frameLayout0;
	@Bind(R.id.video_view0)
	IjkVideoView videoView0;
	@Bind(R.id.tv_camera_name_and_id0)
	TextView textViewName0;

	@Bind(R.id.frame_layout1)
	FrameLayout frameLayout1;
	@Bind(R.id.video_view1)
	IjkVideoView videoView1;
	@Bind(R.id.tv_camera_name_and_id1)
	TextView textViewName1;

	@Bind(R.id.frame_layout2)
	FrameLayout frameLayout2;
	@Bind(R.id.video_view2)
	IjkVideoView videoView2;
	@Bind(R.id.tv_camera_name_and_id2)
	TextView textViewName2;

	@Bind(R.id.frame_layout3)
	FrameLayout frameLayout3;
	@Bind(R.id.video_view3)
	IjkVideoView videoView3;
	@Bind(R.id.tv_camera_name_and_id3)
	TextView textViewName3;

	@Bind(R.id.iv_play_pause)
	ImageView buttonPlayPause;
	@Bind(R.id.rootLayout)
	FrameLayout rootLayout;

	/**
	 * clickedLayout and clickedView hold the view whose context menu was built last;
	 * onContextItemSelected and removeView act on them.
	 */
	private View clickedLayout = null;
	private IjkVideoView clickedView = null;
	/**
	 * Starts as the list from the arguments; setCameras replaces it and removeView takes cameras
	 * out of it.
	 */
	private ArrayList<Camera> mCameras;

	/**
	 * Camera id to the video view showing that camera, with only the slots in use as entries.
	 * Because onCreateView builds a new map, a recreated view starts empty until setCameras fills
	 * it again.
	 */
	private HashMap<Integer, IjkVideoView> videoViews;

	/**
	 * Create Instance of this ArchiveVideoFragment
	 *
	 * @param cameras list of cameras
	 * @return newly created fragment
	 */
	public static ArchiveVideoFragment getInstance(ArrayList<Camera> cameras) {
		ArchiveVideoFragment fragment = new ArchiveVideoFragment();
		Bundle args = new Bundle();
		// The "cameras" key must match the one onCreate reads; putting the list in the arguments
		// lets it survive the system recreating the fragment.
		args.putParcelableArrayList("cameras", cameras);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			mCameras = bundle.getParcelableArrayList("cameras");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.fragment_archive_video, container, false);

		// Must run before the listeners below, since they use the bound fields.
		ButterKnife.bind(this, v);

		// The presenter gets the current playing state to choose between play and pause, and then
		// sees the tap like a tap on a video, together with the screen orientation.
		buttonPlayPause.setOnClickListener(view -> {
			mArchiveVideoPresenter.togglePlayPause(isAnyVideoViewPlaying());
			mArchiveVideoPresenter.videoViewClicked(getActivity().getResources().getConfiguration().orientation);
		});
		// Each video view gets its own listener, so a long press opens the menu for that exact
		// view.
		videoView0.setOnTouchListener(getGestureListener(videoView0));
		videoView1.setOnTouchListener(getGestureListener(videoView1));
		videoView2.setOnTouchListener(getGestureListener(videoView2));
		videoView3.setOnTouchListener(getGestureListener(videoView3));

		// Created before the cameras go to the presenter, because setCameras puts entries into
		// this map.
		videoViews = new HashMap<>();

		mArchiveVideoPresenter.setCameras(mCameras);

		// Each registered view can have a context menu, which the gesture listener opens on a long
		// press.
		registerForContextMenu(videoView0);
		registerForContextMenu(videoView1);
		registerForContextMenu(videoView2);
		registerForContextMenu(videoView3);

		rootLayout.setOnClickListener(view -> mArchiveVideoPresenter.videoViewClicked(getActivity().getResources().getConfiguration().orientation));

		return v;
	}

	/**
	 * Check whether any of the video views are playing
	 *
	 * @return true if any videoView is playing
	 */
	private boolean isAnyVideoViewPlaying() {
		// Checks only the views in the map, so unused slots never count as playing. It stops at
		// the first one playing and returns false when the map is empty.
		boolean isPlaying = false;
		Iterator<Map.Entry<Integer, IjkVideoView>> it = videoViews.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Integer, IjkVideoView> pair = it.next();
			final IjkVideoView view = pair.getValue();
			if (view.isPlaying()) {
				isPlaying = true;
				break;
			}
		}
		return isPlaying;
	}

	/**
	 * Bind a context menu to each of the video views
	 * @param menu the context menu that is being built
	 * @param v the view for which the context menu is being built
	 * @param menuInfo extra information about the item for which the context menu
	 *            should be shown. This information will vary depending on the
	 *            class of v.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Only the four video views are registered for a context menu, so the cast holds.
		clickedView = (IjkVideoView) v;

		// Remember the layout that holds the clicked view
		switch (v.getId()) {
			case R.id.video_view0:
				clickedLayout = frameLayout0;
				break;
			case R.id.video_view1:
				clickedLayout = frameLayout1;
				break;
			case R.id.video_view2:
				clickedLayout = frameLayout2;
				break;
			case R.id.video_view3:
				clickedLayout = frameLayout3;
				break;
		}

		// Whether the camera is already a favorite decides the label of item 0. The item ids 0 to
		// 3 must match the cases in onContextItemSelected.
		Camera camera = ((IjkVideoView) v).getCamera();
		if (mArchiveVideoPresenter.allFavoritesContainsCamera(camera.getId())) {
			menu.add(Menu.NONE, 0, 0, R.string.remove_from_favorites);
		} else {
			menu.add(Menu.NONE, 0, 0, R.string.add_to_favorites);
		}
		menu.add(Menu.NONE, 1, 1, R.string.watch_archive_menu);
		menu.add(Menu.NONE, 2, 2, R.string.watch_live_camera);
		menu.add(Menu.NONE, 3, 3, R.string.remove_from_watch);
	}

	/**
	 * Handle the context menu item that was pressed
	 *
	 * @param item The menu item that was pressed.
	 * @return boolean True to prevent any other menus from being processed.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Without a built menu there is no view to act on. It returns true in every case, so the
		// selection is consumed even for an unknown id.
		if (clickedView != null) {

			switch (item.getItemId()) {
				case 0: // add or remove favorites
					mArchiveVideoPresenter.addOrRemoveCameraToFavorites(clickedView.getCamera());
					break;
				case 1: // show archive
					mArchiveVideoPresenter.showCameraArchive(clickedView.getCamera());
					break;
				case 2: // show live video
					mArchiveVideoPresenter.showCameraLive(clickedView.getCamera());
					break;
				case 3: // remove camera from layout
					mArchiveVideoPresenter.removeFromLayout(clickedView.getCamera());
					break;
			}
		}
		return true;
	}

	/**
	 * Get gesture listener for view
	 *
	 * @param view to get gesture from
	 * @return gesture
	 */
	private MyGestureListener getGestureListener(View view) {
		return new MyGestureListener() {
			@Override
			protected void onLongClick() {
				// The menu opens only when more than one camera is shown; with a single camera a
				// long press does nothing.
				if (mCameras.size() > 1) {
					getActivity().openContextMenu(view);
				}
			}

			@Override
			protected void onClick() {
				mArchiveVideoPresenter.videoViewClicked(getActivity().getResources().getConfiguration().orientation);
			}
		};
	}

	/**
	 * Set cameras into videoViews and hide the unused layouts
	 *
	 * @param cameras cameras to show
	 */
	@Override
	public void setCameras(ArrayList<Camera> cameras) {
		mCameras = cameras;

		// Loads the native player libraries before any view gets a URI below.
		IjkMediaPlayer.loadLibrariesOnce(null);
		IjkMediaPlayer.native_profileBegin("libijkplayer.so");

		// Picks the slots by camera count. Two cameras use slots 0 and 2, so [A, B] puts A in slot
		// 0 and B in slot 2; three use slots 0 to 2; four use all slots. Any other count matches
		// no case, which leaves all slots as they are and adds nothing to the map.
		switch (mCameras.size()) {
			case 1: {
				frameLayout1.setVisibility(View.GONE);
				frameLayout2.setVisibility(View.GONE);
				frameLayout3.setVisibility(View.GONE);

				// The label shows the id and name. setCamera lets the context menu read the camera
				// back from the view, and the archive URI is what the view plays.
				textViewName0.setText(mCameras.get(0).getIdAndName());
				videoView0.setCamera(cameras.get(0));
				videoView0.setVideoURI(cameras.get(0).getArchiveUri());

				videoViews.put(cameras.get(0).getId(), videoView0);

				break;
			}
			case 2: {
				frameLayout1.setVisibility(View.GONE);
				frameLayout3.setVisibility(View.GONE);

				textViewName0.setText(mCameras.get(0).getIdAndName());
				textViewName2.setText(mCameras.get(1).getIdAndName());

				videoView0.setCamera(cameras.get(0));
				videoView2.setCamera(cameras.get(1));

				videoView0.setVideoURI(cameras.get(0).getArchiveUri());
				videoView2.setVideoURI(cameras.get(1).getArchiveUri());

				videoViews.put(cameras.get(0).getId(), videoView0);
				videoViews.put(cameras.get(1).getId(), videoView2);

				break;
			}
			case 3: {
				frameLayout3.setVisibility(View.GONE);

				textViewName0.setText(mCameras.get(0).getIdAndName());
				textViewName1.setText(mCameras.get(1).getIdAndName());
				textViewName2.setText(mCameras.get(2).getIdAndName());

				videoView0.setCamera(cameras.get(0));
				videoView1.setCamera(cameras.get(1));
				videoView2.setCamera(cameras.get(2));

				videoView0.setVideoURI(cameras.get(0).getArchiveUri());
				videoView1.setVideoURI(cameras.get(1).getArchiveUri());
				videoView2.setVideoURI(cameras.get(2).getArchiveUri());

				videoViews.put(cameras.get(0).getId(), videoView0);
				videoViews.put(cameras.get(1).getId(), videoView1);
				videoViews.put(cameras.get(2).getId(), videoView2);
				break;
			}
			case 4: {

				textViewName0.setText(mCameras.get(0).getIdAndName());
				textViewName1.setText(mCameras.get(1).getIdAndName());
				textViewName2.setText(mCameras.get(2).getIdAndName());
				textViewName3.setText(mCameras.get(3).getIdAndName());

				videoView0.setCamera(cameras.get(0));
				videoView1.setCamera(cameras.get(1));
				videoView2.setCamera(cameras.get(2));
				videoView3.setCamera(cameras.get(3));

				videoView0.setVideoURI(cameras.get(0).getArchiveUri());
				videoView1.setVideoURI(cameras.get(1).getArchiveUri());
				videoView2.setVideoURI(cameras.get(2).getArchiveUri());
				videoView3.setVideoURI(cameras.get(3).getArchiveUri());

				videoViews.put(cameras.get(0).getId(), videoView0);
				videoViews.put(cameras.get(1).getId(), videoView1);
				videoViews.put(cameras.get(2).getId(), videoView2);
				videoViews.put(cameras.get(3).getId(), videoView3);

				break;
			}
		}
	}

	@Override
	public void pauseVideo() {
		// Pauses all four views, unused slots included, posts a PauseEvent, and then switches the
		// button to the play icon.
		videoView0.pause();
		videoView1.pause();
		videoView2.pause();
		videoView3.pause();

		SecureOsClientApp.get().getBus().post(new PauseEvent());

		buttonPlayPause.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.play_b_t_n));
	}

	@Override
	public void sendCommandsToServer(HashMap<Integer, String> commands) {
		// Commands are keyed by camera id. Cameras with no entry or a null value are skipped, and
		// each command goes to the view of the camera it belongs to.
		for (Camera camera : mCameras) {
			if (commands.get(camera.getId()) != null) {
				videoViews.get(camera.getId()).sendCommandToServer(commands.get(camera.getId()));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the unregister in onPause, so the @Subscribe handlers run only while the
		// fragment is resumed.
		SecureOsClientApp.get().getBus().register(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		SecureOsClientApp.get().getBus().unregister(this);
	}

	@Override
	public void openArchive(ArrayList<Camera> cameras) {
		// Opens the archive screen for the given cameras, passing true as the third argument.
		ArchiveActivity.start(getActivity(), cameras, true);
	}

	@Override
	public void showCameras(ArrayList<Camera> cameras) {
		// Opens the live video screen for the given cameras, passing true as the third argument.
		VideoActivity.start(getActivity(), cameras, true);
	}

	@Override
	public void removeView(Camera camera) {
		// Stop all streams from video view in removed layout
		IjkVideoView videoView = videoViews.get(camera.getId());
		// Stops playback and background play, releases the player and hides the view. It then
		// hides clickedLayout, which is the slot from the last context menu, so the removal must
		// come from that menu's item 3. Last, it drops the camera from the map and the list so
		// onStop and backPressed skip the released view; the list removal relies on Camera's
		// equals.
		videoView.stopPlayback();
		videoView.stopBackgroundPlay();
		videoView.release(true);
		videoView.setVisibility(View.GONE);

		clickedLayout.setVisibility(View.GONE);
		videoViews.remove(camera.getId());
		mCameras.remove(camera);
	}

	@Override
	@Subscribe
	public void showNoRecordPlaceholder(ShowNoRecordPlaceholderEvent event) {
		// Events for cameras not in the map are ignored. The video is paused before the
		// placeholder covers it.
		if (videoViews.get(event.getCameraId()) != null) {
			final IjkVideoView videoView = videoViews.get(event.getCameraId());

			videoView.pause();
			videoView.showNoRecordPlaceholder();
		}

	}

	@Override
	@Subscribe
	public void hideNoRecordPlaceholder(HideNoRecordPlaceholderEvent event) {
		// Events for cameras not in the map are ignored; playback is not restarted here.
		if (videoViews.get(event.getCameraId()) != null) {
			final IjkVideoView videoView = videoViews.get(event.getCameraId());
			videoView.hidePlaceholder();
		}
	}

	@Override
	public void showNextFrame() {
		// Steps all four views, unused slots included.
		videoView0.showNextFrame();
		videoView1.showNextFrame();
		videoView2.showNextFrame();
		videoView3.showNextFrame();
	}

	@Override
	public void showPreviousFrame() {
		// Steps all four views back one frame, unused slots included.
		videoView0.showPreviousFrame();
		videoView1.showPreviousFrame();
		videoView2.showPreviousFrame();
		videoView3.showPreviousFrame();
	}

	@Override
	public void showPlayPauseButton() {
		// Changes only a GONE button, so an INVISIBLE one stays invisible.
		if (buttonPlayPause.getVisibility() == View.GONE) {
			buttonPlayPause.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hidePlayPauseButton() {
		// Hides only a VISIBLE button, so an INVISIBLE one is left as it is.
		if (buttonPlayPause.getVisibility() == View.VISIBLE) {
			buttonPlayPause.setVisibility(View.GONE);
		}
	}

	@Override
	public void playVideo() {
		// Starts all four views, switches the button to the pause icon and posts a PlayEvent.
		videoView0.start();
		videoView1.start();
		videoView2.start();
		videoView3.start();

		buttonPlayPause.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.pause_b_t_n));

		SecureOsClientApp.get().getBus().post(new PlayEvent());
	}

	@Override
	public void firstPlayPress() {
		// A view that has finished preparing starts at once; otherwise a prepared listener starts
		// it when preparing completes, so the first press still plays views that are still
		// loading.
		if (videoView0.isPrepared()) {
			videoView0.start();
		} else {
			videoView0.setOnPreparedListener(mp -> videoView0.start());
		}

		if (videoView1.isPrepared()) {
			videoView1.start();
		} else {
			videoView1.setOnPreparedListener(mp -> videoView1.start());
		}

		if (videoView2.isPrepared()) {
			videoView2.start();
		} else {
			videoView2.setOnPreparedListener(mp -> videoView2.start());
		}

		if (videoView3.isPrepared()) {
			videoView3.start();
		} else {
			videoView3.setOnPreparedListener(mp -> videoView3.start());
		}

		buttonPlayPause.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.pause_b_t_n));

		SecureOsClientApp.get().getBus().post(new PlayEvent());
	}


	@Override
	public void playVideo(ArrayList<Integer> cameraIds) {

		// Each id must belong to a camera in the map, because a missing id gives a null view here.
		for (Integer id : cameraIds) {
			videoViews.get(id).start();
		}
		SecureOsClientApp.get().getBus().post(new PlayEvent());
		buttonPlayPause.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.pause_b_t_n));
	}

	@Override
	public void onStop() {
		super.onStop();

		// Pauses only the cameras still in mCameras, looking each one up in the map.
		for (int i = 0; i < mCameras.size(); i++) {
			videoViews.get(mCameras.get(i).getId()).pause();
		}
	}

	/**
	 * The views go with the fragment's view, also without a back press (rotation, the system
	 * finishing the activity), so their players are released as on back press.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Runs the back-press cleanup with no event object, since backPressed does not read it.
		backPressed(null);
	}

	@Subscribe
	public void backPressed(BackPressedEvent event) {
		// Stops and releases the player of each remaining camera; cameras removed by removeView
		// were already released there.
		for (int i = 0; i < mCameras.size(); i++) {
			videoViews.get(mCameras.get(i).getId()).stopPlayback();
			videoViews.get(mCameras.get(i).getId()).release(true);
		}
	}
}
