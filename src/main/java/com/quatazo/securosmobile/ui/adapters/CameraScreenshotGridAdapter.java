/*
 * Shows cameras in a grid where each cell holds a server screenshot, loaded by the adapter's own
 * Picasso instance, plus status, recording, control and selection marks. setCameras, addCamera and
 * removeCameraFromList keep two lists in step: allCameras holds every camera and cameras holds the
 * subset shown, which getCount, getItem and getView read. getFilter resets the shown list to all
 * cameras and returns a Filter that matches by id or name off the main thread, then swaps the
 * result into the shown list and tells the optional NothingFoundInterface whether anything
 * matched. A CameraHolder kept in each recycled view's tag rebinds every indicator on each getView
 * call.
 */
package com.quatazo.securosmobile.ui.adapters;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpDelegate;
import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera screenshots grid adapter
 */
public class CameraScreenshotGridAdapter extends MvpBaseAdapter implements Filterable {

    /**
     * Size of the no-preview placeholder in pixels. Screenshots are requested at this width and
     * resized to this box, so they fill the same space in the cell as the placeholder.
     */
    private final int screenshotHeight;
    private final int screenshotWidth;

    /**
     * Optional; publishResults skips the found and not-found callbacks while this is null.
     */
    private NothingFoundInterface notFoundInterface;

    /** Picasso picture downloader */
    private Picasso picasso;

    /** Ids of selected cameras */
    private ArrayList<Integer> selectedIds = new ArrayList<>();

    /** List of cameras */
    private List<Camera> cameras = new ArrayList<>();

    /** Complete list of cameras */
    private List<Camera> allCameras = new ArrayList<>();

    public CameraScreenshotGridAdapter(MvpDelegate<?> parentDelegate) {
        super(parentDelegate, String.valueOf(0));

        // Downloads through the app's OkHttp client, so screenshot requests use that client's
        // settings. Because this is a separate instance, its cache is the one setCameras
        // invalidates and shutdown stops.
        picasso = new Picasso.Builder(SecureOsClientApp.get())
                .downloader(new OkHttp3Downloader(SecureOsClientApp.get().getmHttpClient()))
                .build();

        // The minimum size of a drawable is its intrinsic size, or 0 if it has none. For example,
        // a 160 by 120 placeholder gives width 160 and height 120, which then drive both the
        // scale_x query value and the resize call.
        Drawable d = ContextCompat.getDrawable(SecureOsClientApp.get(), R.drawable.ic_camera_noprewiew_placeholder);
        screenshotHeight = d.getMinimumHeight();
        screenshotWidth = d.getMinimumWidth();
    }

    /**
     * Stops this adapter's own Picasso (its threads and memory cache) once the grid is gone.
     */
    public void shutdown() {
        picasso.shutdown();
    }

    public void setNothingFoundListener(NothingFoundInterface notFoundInterface) {
        this.notFoundInterface = notFoundInterface;
    }

    /**
     * Copies the given cameras into both lists instead of keeping the caller's list, and replaces
     * any filter result with the full list.
     */
    public void setCameras(final List<Camera> cameras) {

        this.cameras.clear();
        this.cameras.addAll(cameras);
        this.allCameras.clear();
        this.allCameras.addAll(this.cameras);

        // Invalidate Picasso cache to receive new actual info
        for (final Camera camera : cameras) {

            // Must build exactly the URL that CameraHolder.bind loads, e.g.
            // <protocol><address>/api/v3/cameras/12/image?scale_x=160. Otherwise invalidate would
            // miss the cached picture and the cell would keep an old screenshot.
            StringBuilder screenshotUrl = new StringBuilder();
            screenshotUrl.append(SecureOsClientApp.get().getSelectedProtocol()).append(SecureOsClientApp.get().getServerAddress());
            screenshotUrl.append("/api/v3/cameras/").append(camera.getId()).append("/image");

            // Screenshot is scaled to the width of the placeholder
            screenshotUrl.append("?scale_x=").append(screenshotWidth);

            picasso.invalidate(screenshotUrl.toString());
        }

        // Makes the grid call getView again, which reloads each screenshot that is no longer
        // cached.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cameras.size();
    }

    @Override
    public Camera getItem(int position) {
        // -1 yields null instead of an exception; any other position must lie inside the shown
        // list.
        if (position != -1) {
            return cameras.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the camera id rather than the position, so an item keeps its id when filtering
        // moves it.
        return cameras.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CameraHolder holder;
        // A recycled view already carries its CameraHolder in its tag; only a new view is inflated
        // and given a holder.
        if (convertView != null) {
            holder = (CameraHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screenshot_view, parent, false);
            holder = new CameraHolder(convertView);
            convertView.setTag(holder);
        }

        final Camera item = getItem(position);
        holder.bind(item);
        return convertView;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show on the next rebind.
     */
    public void selectItems(ArrayList<Integer> selectedCameraIds) {
        selectedIds = selectedCameraIds;
        notifyDataSetChanged();
    }

    /**
     * Walks each list from its end and drops entries with this id from both. An id that is not
     * present leaves the lists unchanged but still redraws.
     */
    public void removeCameraFromList(int cameraId) {

        // REMOVE CAMERA FROM LIST OF CAMERAS
        for (int i = cameras.size() - 1; i >= 0; i--) {
            if (cameras.get(i).getId() == cameraId) {
                cameras.remove(cameras.get(i));
            }
        }

        // REMOVE CAMERA FROM LIST OF ALL CAMERAS
        for (int i = allCameras.size() - 1; i >= 0; i--) {
            if (allCameras.get(i).getId() == cameraId) {
                allCameras.remove(allCameras.get(i));
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Appends to both lists, so the camera shows even while a filter is active, whether or not it
     * matches.
     */
    public void addCamera(Camera camera) {
        cameras.add(camera);
        allCameras.add(camera);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {

        // Resets the shown list to all cameras each time a filter is requested, so every search
        // starts from the complete set.
        cameras.clear();
        cameras.addAll(allCameras);
        // The worker thread filters its own copy, which the main thread never changes.
        final List<Camera> camerasToFilter = new ArrayList<>(allCameras);

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Runs on the Filter worker thread and builds a new list rather than touching the
                // shown one.
                FilterResults filterResults = new FilterResults();
                ArrayList<Camera> tempList = new ArrayList();

                if (constraint != null && cameras != null) {
                    for (Camera camera : camerasToFilter) {
                        // An id matches when its decimal digits contain the constraint, and a name
                        // matches when it contains the constraint ignoring case. For example, "12"
                        // matches id 112 and "gate" matches "Main Gate". An empty constraint
                        // matches every camera and a null one matches none.
                        if (String.valueOf(camera.getId()).contains(constraint.toString())
                                    || camera.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            tempList.add(camera);
                        }
                    }
                }

                filterResults.values = tempList;
                filterResults.count = tempList.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {

                // Runs on the main thread, so this is where the grid first sees the filtered list.
                cameras.clear();
                cameras.addAll((ArrayList) filterResults.values);
                notifyDataSetChanged();

                // The listener hears every published result, so an empty search can show its
                // not-found state and a later match can clear it.
                if (notFoundInterface != null && cameras != null) {
                    if (cameras.isEmpty()) {
                        notFoundInterface.nothingFound();
                    } else {
                        notFoundInterface.somethingFound();
                    }
                }

            }
        };
    }


    /**
     * Holds the views of one grid cell. bind resets every indicator each time, because a recycled
     * cell still shows the previous camera's state.
     */
    class CameraHolder {

        /* Picture failed to load although the camera has a signal */
        private static final int VIEW_ERROR = 1;

        /* Camera is loading right now */
        private static final int VIEW_LOADING = 0;

        /* Camera has no signal */
        private static final int VIEW_NO_SIGNAL = 2;

        /** Root layout of Camera grid item. */
        @Bind(R.id.grid_item_root_layout)
        RelativeLayout rootLayout;

        /** Bitmap of the screenshot */
        @Bind(R.id.camera_screenshot)
        ImageView cameraScreenshot;

        /** View flipper, see on the middle of the screen - will be showing the status of grid item */
        @Bind(R.id.viewFlipper)
        ViewFlipper viewFlipper;

        /** ID and name of camera */
        @Bind(R.id.tv_id_name)
        TextView idAndNameTextView;

        /** Move detection indicator. */
        @Bind(R.id.iv_move_detection)
        ImageView moveDetectionIndicator;

        /** Indicator of recording */
        @Bind(R.id.iv_recording)
        ImageView recordingIndicator;

        /**
         * Shown only when the camera has a non-empty telemetry id; see bind.
         */
        @Bind(R.id.iv_managerable_camera)
        ImageView managerableCamera;

        /** If the camera is selected - there will be checkbox here */
        @Bind(R.id.iv_camera_checked)
        ImageView cameraChecked;

        /** If camera is selected - there will be darkened background */
        @Bind(R.id.checked_background)
        View checkedBackground;

        public CameraHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(final Camera camera) {

            // Set only by the states whose picture may be shown. A state not listed in the switch
            // leaves it false, which keeps the picture hidden below.
            boolean needToDownloadPicture = false;

            idAndNameTextView.setText(camera.getIdAndName());

            final StringBuilder screenshotUrl = new StringBuilder();
            screenshotUrl.append(SecureOsClientApp.get().getSelectedProtocol()).append(SecureOsClientApp.get().getServerAddress());
            screenshotUrl.append("/api/v3/cameras/").append(camera.getId()).append("/image");
            // Screenshot is scaled to the width of the placeholder
            screenshotUrl.append("?scale_x=").append(screenshotWidth);

            // Starts every bind from the visible flipper on its loading child, since onSuccess may
            // have hidden the flipper for the camera this cell showed before.
            viewFlipper.setVisibility(View.VISIBLE);
            viewFlipper.setDisplayedChild(VIEW_LOADING);
            // The plain background is restored on each bind because ALARMED replaces it with a
            // drawable on this recycled cell.
            rootLayout.setBackgroundColor(ContextCompat.getColor(SecureOsClientApp.get(), R.color.colorPrimary));

            cameraScreenshot.setVisibility(View.VISIBLE);

            // SET IMAGE OF CAMERA FOR THE CAMERA INDICATOR
            switch (camera.getStatus().getState()) {

                // ALARMED is the only state that changes the cell background.
                case "ALARMED": {
                    moveDetectionIndicator.setImageResource(R.drawable.ic_move_active);
                    rootLayout.setBackgroundResource(R.drawable.custom_armed_camera_background);
                    needToDownloadPicture = true;
                    break;
                }

                case "ARMED": {
                    moveDetectionIndicator.setImageResource(R.drawable.ic_move_active);
                    needToDownloadPicture = true;
                    break;
                }

                // Detached states switch to the no-signal child and hide the picture at once,
                // without waiting for the download.
                case "DETACHED": {
                    moveDetectionIndicator.setImageResource(R.drawable.ic_move_active);
                    viewFlipper.setDisplayedChild(VIEW_NO_SIGNAL);
                    cameraScreenshot.setVisibility(View.INVISIBLE);
                    break;
                }

                case "DISARMED": {
                    moveDetectionIndicator.setImageResource(R.drawable.ic_move_dasabled);
                    needToDownloadPicture = true;
                    break;
                }

                case "DISARM_DETACHED": {
                    moveDetectionIndicator.setImageResource(R.drawable.ic_move_dasabled);
                    viewFlipper.setDisplayedChild(VIEW_NO_SIGNAL);
                    cameraScreenshot.setVisibility(View.INVISIBLE);
                    break;
                }
            }


            // If telemtry id of camera is empty, which means - it's not controlable by joysticks
            if (camera.getSettings().getTelemetryId().isEmpty()) {
                managerableCamera.setVisibility(View.GONE);
            } else {
                managerableCamera.setVisibility(View.VISIBLE);
            }

            // Both the darkened overlay and the check mark follow whether the camera's id is in
            // selectedIds.
            if (selectedIds.contains(camera.getId())) {
                checkedBackground.setVisibility(View.VISIBLE);
                cameraChecked.setVisibility(View.VISIBLE);
            } else {
                checkedBackground.setVisibility(View.GONE);
                cameraChecked.setVisibility(View.GONE);
            }

            // Changes indicator of recording
            if (camera.getStatus().getRecorded() == 1) {
                recordingIndicator.setImageResource(R.drawable.ic_rec_active);
            } else {
                recordingIndicator.setImageResource(R.drawable.ic_rec_disabled);
            }

            // Runs before Picasso's callback, which may show the picture again on success.
            if (camera.hasSignal() && needToDownloadPicture) {
                cameraScreenshot.setVisibility(View.VISIBLE);
            } else {
                cameraScreenshot.setVisibility(View.INVISIBLE);
            }

            // The load runs for every state. The placeholder shows until the load finishes, and
            // the result is resized to the placeholder's box and center-cropped.
            picasso
                    .load(screenshotUrl.toString())
                    .placeholder(R.drawable.ic_camera_empty_placeholder)
                    .resize(screenshotWidth, screenshotHeight)
                    .centerCrop()
                    .into(cameraScreenshot, new Callback() {
                        // Success shows the picture and hides the whole flipper.
                        @Override
                        public void onSuccess() {
                            cameraScreenshot.setVisibility(View.VISIBLE);
                            viewFlipper.setVisibility(View.GONE);
                        }

                        // Failure hides the picture and picks the error child when the camera has
                        // a signal, or the no-signal child when it does not.
                        @Override
                        public void onError() {
                            cameraScreenshot.setVisibility(View.INVISIBLE);

                            // If camera has a signal
                            if (camera.hasSignal()) {
                                viewFlipper.setDisplayedChild(VIEW_ERROR);
                            } else {
                                viewFlipper.setDisplayedChild(VIEW_NO_SIGNAL);
                            }
                        }
            });
        }
    }

}
