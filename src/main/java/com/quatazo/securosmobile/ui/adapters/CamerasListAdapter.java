/*
 * Shows cameras as RecyclerView rows with an alarm dot, a control mark and an optional selection
 * checkbox. It keeps allCameras with every camera and cameras with the rows shown. setCameras,
 * addCamera and removeCameraFromList update both lists, while the Filter from getFilter matches
 * ids and names on a worker thread, replaces only the shown rows and reports empty or non-empty
 * results to the optional NothingFoundInterface. Row clicks report the adapter position to the
 * listener set through setOnItemClickListener, and getItem turns that position back into a camera.
 */
package com.quatazo.securosmobile.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpDelegate;
import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.mvp.models.json.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for recyclerview with cameras
 */
public class CamerasListAdapter extends MvpBaseRecyclerAdapter<CamerasListAdapter.ViewHolder> implements Filterable {

    private NothingFoundInterface notFoundInterface;

    /**
     * Read by every bind, so showCheckboxes and hideCheckboxes redraw all rows to apply it.
     */
    private boolean showCheckboxes;

    /** IDs of selected cameras */
    private ArrayList<Integer> selectedIds = new ArrayList<>();

    /** List of cameras */
    private List<Camera> cameras = new ArrayList<>();

    /** Complete list of cameras */
    private List<Camera> allCameras = new ArrayList<>();

    public CamerasListAdapter(MvpDelegate<?> parentDelegate) {
        super(parentDelegate, String.valueOf(0));
    }

    public void setNothingFoundListener(NothingFoundInterface notFoundInterface) {
        this.notFoundInterface = notFoundInterface;
    }

    /**
     * Copies the given cameras into both lists and drops any filter result.
     */
    public void setCameras(final List<Camera> cameras) {

        this.cameras.clear();
        this.cameras.addAll(cameras);
        this.allCameras.clear();
        this.allCameras.addAll(this.cameras);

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
     * Appended to both lists, so it appears even if it does not match an active filter.
     */
    public void addCamera(Camera camera) {
        cameras.add(camera);
        allCameras.add(camera);
        notifyDataSetChanged();
    }

    /**
     * Stored in the field that ViewHolder.onClick reads; with null, clicks do nothing.
     */
    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_camera, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders come only from onCreateViewHolder, which is what makes the cast below hold.
        final Camera camera = cameras.get(position);
        ((ViewHolder) holder).bind(camera);
    }

    @Override
    public int getItemCount() {
        return cameras.size();
    }

    public Camera getItem(int position) {
        // Returns null for NO_POSITION and for positions past the end, such as a stale adapter
        // position.
        if (position != RecyclerView.NO_POSITION && position < cameras.size()) {
            return cameras.get(position);
        } else {
            return null;
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show after the next
     * redraw.
     */
    public void selectItems(ArrayList<Integer> selectedCameraIds) {
        selectedIds = selectedCameraIds;
        notifyDataSetChanged();
    }

    public void showCheckboxes() {
        showCheckboxes = true;
        notifyDataSetChanged();
    }

    public void hideCheckboxes() {
        showCheckboxes = false;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {

        // Resets the shown rows to all cameras and redraws before filtering, so every search
        // starts from the full set.
        cameras.clear();
        cameras.addAll(allCameras);
        notifyDataSetChanged();
        // The worker thread filters its own copy, which the main thread never changes.
        final List<Camera> camerasToFilter = new ArrayList<>(allCameras);

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                ArrayList<Camera> tempList = new ArrayList();

                // Runs on the worker thread over its own copy. For example, "7" matches ids 17 and
                // 70, and "lobby" matches "Main Lobby" ignoring case. An empty constraint keeps
                // every camera and a null one keeps none.
                if (constraint != null && cameras != null) {
                    for (Camera camera : camerasToFilter) {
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

                // Runs on the main thread and replaces only the shown rows; allCameras is left
                // intact for the next search.
                cameras.clear();
                cameras.addAll((ArrayList) filterResults.values);
                notifyDataSetChanged();

                // The listener gets both outcomes, so its not-found view can be shown and hidden
                // again.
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

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /** Textview with an ID and a name of a camera. */
        @Bind(R.id.tv_id_and_name)
        TextView textViewIdAndName;

        /** ImageView with a round camera. */
        @Bind(R.id.iv_round_camera)
        ImageView imageViewRoundCamera;

        /** Black point like indicator of an alarmed camera. */
        @Bind(R.id.alarm_indicator)
        View alarmIndicator;

        /** Checkbox that represents if the camera is selected. */
        @Bind(R.id.cb_selected_camera)
        CheckBox selectedCamera;

        public ViewHolder(View itemView) {
            super(itemView);
            // Makes the whole row clickable; clicks go through onClick below.
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition can be NO_POSITION while the data is changing, which getItem
                // maps to null.
                clickListener.itemClicked(getAdapterPosition());
            }
        }

        public void bind(final Camera camera) {

            textViewIdAndName.setText(camera.getIdAndName());

            // Only ALARMED shows the dot. INVISIBLE keeps the dot's space in the layout.
            switch (camera.getStatus().getState()) {
                case "ALARMED": {
                    alarmIndicator.setVisibility(View.VISIBLE);
                    break;
                }
                default:
                    alarmIndicator.setVisibility(View.INVISIBLE);
                    break;
            }

            // If telemtry id of camera is empty, which means - it's not controlable by joysticks
            if (camera.getSettings().getTelemetryId().isEmpty()) {
                imageViewRoundCamera.setVisibility(View.GONE);
            } else {
                imageViewRoundCamera.setVisibility(View.VISIBLE);
            }

            // Visibility and checked state are both set on every bind, because a recycled row
            // keeps whatever the previous camera left.
            if (showCheckboxes) {
                selectedCamera.setVisibility(View.VISIBLE);
            } else {
                selectedCamera.setVisibility(View.GONE);
            }

            if (selectedIds.contains(camera.getId())) {
                selectedCamera.setChecked(true);
            } else {
                selectedCamera.setChecked(false);
            }
        }
    }
}
