/*
 * Shows live video from one to four cameras in a fixed grid of four slots and routes taps and
 * context-menu choices to LiveVideoPresenter. The camera list arrives in the arguments bundle and
 * is handed to the presenter in onCreateView. setCameras then hides the unused slots and records
 * in videoViews which IjkVideoView plays which camera id. onResume points each view at its
 * camera's live URI and starts it once prepared, onStop pauses the views, and a back-press event
 * or view destruction stops and releases them. Every playback loop walks mCameras and looks each
 * id up in videoViews, so the two must stay in step.
 */
package com.quatazo.securosmobile.ui.fragments;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.common.MvpAppCompatFragment;
import com.quatazo.securosmobile.mvp.events.BackPressedEvent;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.mvp.presenters.LiveVideoPresenter;
import com.quatazo.securosmobile.mvp.views.LiveVideoView;
import com.quatazo.securosmobile.ui.activities.ArchiveActivity;
import com.quatazo.securosmobile.ui.activities.VideoActivity;
import com.quatazo.securosmobile.ui.views.MyGestureListener;
import com.quatazo.securosmobile.ui.views.video.IjkVideoView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LiveVideoFragment extends MvpAppCompatFragment implements
        LiveVideoView {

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

    @Bind(R.id.rootLayout)
    LinearLayout rootLayout;

    /**
     * Cameras in slot order; stays null if the fragment was created without arguments, and later
     * size() calls depend on it being set, so instances are expected to come from getInstance.
     */
    private ArrayList<Camera> mCameras;
    /**
     * Camera id to the view playing it; the slot is not always the list index, since with two
     * cameras the second one plays in slot 2.
     */
    private HashMap<Integer, IjkVideoView> videoViews;

    @InjectPresenter
    LiveVideoPresenter mLiveVideoPresenter;


    /**
     * Set in onCreateContextMenu to the long-pressed view and its frame; while clickedView is
     * null, onContextItemSelected ignores the choice.
     */
    private IjkVideoView clickedView = null;
    private View clickedLayout = null;


    public LiveVideoFragment() {
    }

    /**
     * Stores the list under the key "cameras", which onCreate reads back; fragment arguments are
     * kept when the fragment is re-created, so the list comes back with them.
     */
    public static LiveVideoFragment getInstance(ArrayList<Camera> cameras) {
        LiveVideoFragment liveVideoFragment = new LiveVideoFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("cameras", cameras);
        liveVideoFragment.setArguments(args);
        return liveVideoFragment;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_video, container, false);
        // Fills the @Bind fields, which every following line uses, so it must come first.
        ButterKnife.bind(this, view);

        // Each slot gets its own listener bound to that view, so a long press opens the context
        // menu for the slot that was pressed.
        videoView0.setOnTouchListener(getGestureListener(videoView0));
        videoView1.setOnTouchListener(getGestureListener(videoView1));
        videoView2.setOnTouchListener(getGestureListener(videoView2));
        videoView3.setOnTouchListener(getGestureListener(videoView3));

        // A fresh map is made for each new view; it must exist before setCameras fills it.
        videoViews = new HashMap<>();
        mLiveVideoPresenter.setCameras(mCameras);

        registerForContextMenu(videoView0);
        registerForContextMenu(videoView1);
        registerForContextMenu(videoView2);
        registerForContextMenu(videoView3);

        // Taps on the layout and single taps on a video (see getGestureListener) both pass the
        // current screen orientation to the presenter.
        rootLayout.setOnClickListener(v -> mLiveVideoPresenter.videoViewClicked(getActivity().getResources().getConfiguration().orientation));

        return view;
    }

    /**
     * Lays out the grid by the size of mCameras, taking names and cameras from mCameras but the
     * map keys from the cameras argument, so the two lists are expected to match. A size outside 1
     * to 4 matches no case and leaves every slot as it is. Example: with three cameras, frame 3 is
     * hidden and slots 0, 1 and 2 get the cameras in order.
     */
    @Override
    public void setCameras(ArrayList<Camera> cameras) {
        // Blocks grids
        switch (mCameras.size()) {
            case 1:
                frameLayout1.setVisibility(View.GONE);
                frameLayout2.setVisibility(View.GONE);
                frameLayout3.setVisibility(View.GONE);
                videoViews.remove(videoView1);
                videoViews.remove(videoView2);
                videoViews.remove(videoView3);

                textViewName0.setText(mCameras.get(0).getIdAndName());

                videoView0.setCamera(mCameras.get(0));

                videoViews.put(cameras.get(0).getId(), videoView0);
                break;

            // With two cameras, slots 1 and 3 are hidden and the cameras go to slots 0 and 2.
            case 2:
                frameLayout1.setVisibility(View.GONE);
                frameLayout3.setVisibility(View.GONE);
                videoViews.remove(videoView1);
                videoViews.remove(videoView3);

                textViewName0.setText(mCameras.get(0).getIdAndName());
                textViewName2.setText(mCameras.get(1).getIdAndName());

                videoView0.setCamera(mCameras.get(0));
                videoView2.setCamera(mCameras.get(1));

                videoViews.put(cameras.get(0).getId(), videoView0);
                videoViews.put(cameras.get(1).getId(), videoView2);
                break;

            case 3:
                frameLayout3.setVisibility(View.GONE);
                videoViews.remove(videoView3);

                textViewName0.setText(mCameras.get(0).getIdAndName());
                textViewName1.setText(mCameras.get(1).getIdAndName());
                textViewName2.setText(mCameras.get(2).getIdAndName());

                videoView0.setCamera(mCameras.get(0));
                videoView1.setCamera(mCameras.get(1));
                videoView2.setCamera(mCameras.get(2));

                videoViews.put(cameras.get(0).getId(), videoView0);
                videoViews.put(cameras.get(1).getId(), videoView1);
                videoViews.put(cameras.get(2).getId(), videoView2);

                break;
            case 4:
                textViewName0.setText(mCameras.get(0).getIdAndName());
                textViewName1.setText(mCameras.get(1).getIdAndName());
                textViewName2.setText(mCameras.get(2).getIdAndName());
                textViewName3.setText(mCameras.get(3).getIdAndName());

                videoView0.setCamera(mCameras.get(0));
                videoView1.setCamera(mCameras.get(1));
                videoView2.setCamera(mCameras.get(2));
                videoView3.setCamera(mCameras.get(3));

                videoViews.put(cameras.get(0).getId(), videoView0);
                videoViews.put(cameras.get(1).getId(), videoView1);
                videoViews.put(cameras.get(2).getId(), videoView2);
                videoViews.put(cameras.get(3).getId(), videoView3);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the player's native libraries before any playback; the profiling begun here ends
        // in onStop.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        // The bus registration lasts only until onPause, so backPressed events arrive only while
        // the fragment is resumed; onDestroyView also calls backPressed directly.
        SecureOsClientApp.get().getBus().register(this);

        for (int i = 0; i < mCameras.size(); i++) {
            // Relies on setCameras having put an entry for this camera id; otherwise get returns
            // null.
            final IjkVideoView videoView = videoViews.get(mCameras.get(i).getId());
            videoView.reset(mCameras.get(i).getLiveUri(), getActivity());
            // Playback starts only once the player reports it is prepared. The lambda starts the
            // view it was set on, so removing another camera meanwhile does not change which one.
            videoView.setOnPreparedListener((IMediaPlayer mp) -> videoView.start());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SecureOsClientApp.get().getBus().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only pauses the players, so onResume can reset and reuse the same views; players are
        // released in backPressed.
        for (int i = 0; i < mCameras.size(); i++) {
            videoViews.get(mCameras.get(i).getId()).pause();
        }
        IjkMediaPlayer.native_profileEnd();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Remembers the pressed view and its surrounding frame for onContextItemSelected and
        // removeView; an id outside the four slots leaves clickedLayout as it was.
        clickedView = (IjkVideoView) v;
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

        Camera camera = ((IjkVideoView) v).getCamera();

        // Item 0 toggles favorites, so its title depends on whether the camera is already one.
        if (mLiveVideoPresenter.allFavoritesContainsCamera(camera.getId())) {
            menu.add(Menu.NONE, 0, 0, R.string.remove_from_favorites);
        } else {
            menu.add(Menu.NONE, 0, 0, R.string.add_to_favorites);
        }

        // Item ids 1 to 3 match the cases in onContextItemSelected: archive, live view and removal
        // from the grid.
        menu.add(Menu.NONE, 1, 1, R.string.watch_archive_menu);
        menu.add(Menu.NONE, 2, 2, R.string.watch_live_camera);
        menu.add(Menu.NONE, 3, 3, R.string.remove_from_watch);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The method returns true in every case, so the choice counts as handled even when no view
        // was remembered.
        if (clickedView != null) {
            switch (item.getItemId()) {
                case 0:
                    mLiveVideoPresenter.addOrRemoveCameraToFavorites(clickedView.getCamera());
                    break;
                case 1:
                    mLiveVideoPresenter.showCameraArchive(clickedView.getCamera());
                    break;
                case 2:
                    mLiveVideoPresenter.showCameraLive(clickedView.getCamera());
                    break;
                case 3:
                    mLiveVideoPresenter.removeFromLayout(clickedView.getCamera());
                    break;
            }
        }
        return true;
    }

    private MyGestureListener getGestureListener(View view) {
        return new MyGestureListener() {
            @Override
            protected void onLongClick() {
                // With a single camera a long press does nothing, so the menu opens only when
                // there is more than one camera.
                if (mCameras.size() > 1) {
                    getActivity().openContextMenu(view);
                }
            }

            @Override
            protected void onClick() {
                mLiveVideoPresenter.videoViewClicked(getActivity().getResources().getConfiguration().orientation);
            }
        };
    }

    @Override
    public void openArchive(ArrayList<Camera> cameras) {
        ArchiveActivity.start(getActivity(), cameras, true);
    }

    @Override
    public void showCameras(ArrayList<Camera> cameras) {
        VideoActivity.start(getActivity(), cameras, true);
    }

    @Override
    public void removeView(Camera camera) {
        // Tears the player down completely, since the slot is not reused, and then drops the
        // camera from both videoViews and mCameras so that later loops skip it.
        IjkVideoView videoView = videoViews.get(camera.getId());
        videoView.stopPlayback();
        videoView.stopBackgroundPlay();
        videoView.release(true);
        videoView.setVisibility(View.GONE);

        // Hides the frame of the view whose context menu was opened last, so this expects camera
        // to be the one shown there, as happens after menu item 3.
        clickedLayout.setVisibility(View.GONE);

        videoViews.remove(Integer.valueOf(camera.getId()));
        // ArrayList.remove(Object) matches by equals and removes only the first match.
        mCameras.remove(camera);
    }

    @Override
    public void showNoSignalPlaceholder(int cameraId) {
        // cameraId must be a key in videoViews, that is, a camera that is still shown.
        videoViews.get(cameraId).showNoSignalPlaceholder();
    }

    /**
     * The views go with the fragment's view, also without a back press (rotation, the system
     * finishing the activity), so their players are released as on back press.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        backPressed(null);
    }

    /**
     * Stops and releases every player still listed in mCameras; the event is never read, which is
     * why onDestroyView can pass null.
     */
    @Subscribe
    public void backPressed(BackPressedEvent event) {
        for (int i = 0; i < mCameras.size(); i++) {
            videoViews.get(mCameras.get(i).getId()).stopPlayback();
            videoViews.get(mCameras.get(i).getId()).release(true);
        }
    }
}
