/*
 * Shows the camera list in two forms at once, a screenshot grid and a RecyclerView list, kept
 * inside a ViewFlipper and a pair of swipe-to-refresh layouts. Each data, selection, search and
 * removal call from the presenter is applied to both adapters, so the two forms always show the
 * same cameras. User input flows the other way: item clicks, retry and pull-to-refresh all call
 * back into mCamerasPresenter. The views and adapters are created in onCreateView and released in
 * onDestroyView, while onResume asks the presenter to load data or restore the state it saved.
 */
package com.quatazo.securosmobile.ui.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.mvp.common.MvpAppCompatFragment;
import com.quatazo.securosmobile.mvp.events.ChangeViewEvent;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.mvp.presenters.CameraListFragmentPresenter;
import com.quatazo.securosmobile.mvp.views.CamerasListFragmentView;
import com.quatazo.securosmobile.ui.adapters.CameraScreenshotGridAdapter;
import com.quatazo.securosmobile.ui.adapters.CamerasListAdapter;
import com.quatazo.securosmobile.ui.adapters.DividerItemDecoration;
import com.quatazo.securosmobile.ui.adapters.NothingFoundInterface;

import java.util.ArrayList;
import java.util.List;

public class CamerasListFragment extends MvpAppCompatFragment implements CamerasListFragmentView {

    /**
     * Key for the boolean argument that getInstance writes and onCreate reads back.
     */
    public static final String ARG_IS_FAVORITES = "isFavorites";

    /**
     * These fields are assigned by the view binder inside onCreateView and are null again after
     * onDestroyView.
     */
    @Bind(R.id.gridViewCameras)
    GridView gridViewCameras;
    @Bind(R.id.cameras_list)
    RecyclerView recyclerViewCameras;
    @Bind(R.id.view_flipper_cameras_list)
    ViewFlipper viewFlipper;
    @Bind(R.id.button_retry)
    Button retryButton;
    @Bind(R.id.swipeRefreshGridView)
    SwipeRefreshLayout swipeRefreshGridView;
    @Bind(R.id.swipeRefreshRecyclerView)
    SwipeRefreshLayout swipeRefreshRecyclerView;
    /**
     * Assigned by the presenter binder through setValue. It is also used from listeners that were
     * built before the views exist.
     */
    @InjectPresenter
    CameraListFragmentPresenter mCamerasPresenter;
    private CameraScreenshotGridAdapter mCamerasGridAdapter;
    private CamerasListAdapter mCamerasListAdapter;

    /**
     * Stays false when the fragment has no arguments bundle.
     */
    private boolean isFavorites;

    /**
     * Both adapters share this listener. When filtering leaves an adapter empty, nothingFound asks
     * the presenter to show the VIEW_NOT_FOUND page, and somethingFound asks it to restore the
     * view state it saved.
     */
    private NothingFoundInterface nothingFoundInterface = new NothingFoundInterface() {
        @Override
        public void nothingFound() {
            mCamerasPresenter.showView(
                    new ChangeViewEvent(VIEW_NOT_FOUND));
        }

        @Override
        public void somethingFound() {
            mCamerasPresenter
                    .setSavedViewState();
        }
    };

    /**
     * The flag is stored in the arguments bundle rather than a field, so it survives when the
     * system recreates the fragment.
     */
    public static CamerasListFragment getInstance(boolean isFavorites){
        CamerasListFragment fragment = new CamerasListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_FAVORITES, isFavorites);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFavorites = bundle.getBoolean(ARG_IS_FAVORITES);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cameras_list, container, false);
        // The binding must happen before any of the bound view fields below are touched.
        ButterKnife.bind(this, v);
        // The grid shows 4 columns in landscape and 2 in any other orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridViewCameras.setNumColumns(4);
        } else {
            gridViewCameras.setNumColumns(2);
        }
        mCamerasGridAdapter = new CameraScreenshotGridAdapter(getMvpDelegate());
        gridViewCameras.setAdapter(mCamerasGridAdapter);
        // A grid position is turned into a Camera by the grid adapter before it reaches the
        // presenter. The list does the same with its own adapter, because each adapter may be
        // filtered differently.
        gridViewCameras.setOnItemClickListener((parent, view, position, id) -> {
           mCamerasPresenter.onCamerasSelection(mCamerasGridAdapter.getItem(position));
        });
        mCamerasListAdapter = new CamerasListAdapter(getMvpDelegate());
        recyclerViewCameras.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewCameras.setAdapter(mCamerasListAdapter);
        recyclerViewCameras
                .addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.cameras_list_divider));
        mCamerasListAdapter.setOnItemClickListener((position) -> {
            mCamerasPresenter.onCamerasSelection(mCamerasListAdapter.getItem(position));
        });
        // Retry skips the saved state and fetches from the server directly.
        retryButton.setOnClickListener((view) -> {
            mCamerasPresenter.getCamerasFromServer();
        });
        // Both refresh layouts share one listener, so pulling on either one triggers the same
        // server reload.
        swipeRefreshGridView.setOnRefreshListener(onRefreshListener);
        swipeRefreshRecyclerView.setOnRefreshListener(onRefreshListener);
        swipeRefreshGridView.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshRecyclerView.setColorSchemeResources(R.color.colorAccent);
        mCamerasListAdapter.setNothingFoundListener(nothingFoundInterface);
        mCamerasGridAdapter.setNothingFoundListener(nothingFoundInterface);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only on first creation. The presenter decides whether to
        // fetch the cameras again or show the view it saved, depending on whether the list is
        // favorites.
        mCamerasPresenter.getCamerasFromServerOrShowSavedView(isFavorites);
    }

    /**
     * Field initializers run when the fragment is constructed, so this listener already exists
     * when onCreateView attaches it, even though it is declared further down.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener =
            () -> mCamerasPresenter
            .getCamerasFromServer();

    @Override
    public void setCameras(List<Camera> cameras) {
        // Both spinners are stopped before the new list is passed to the adapters, so a refresh
        // started from either layout ends here.
        swipeRefreshRecyclerView.setRefreshing(false);
        swipeRefreshGridView.setRefreshing(false);
        mCamerasGridAdapter.setCameras(cameras);
        mCamerasListAdapter.setCameras(cameras);
    }

    @Override
    public void showView(int viewCode) {
        // viewCode is the index of a child of the ViewFlipper, counted in layout order.
        viewFlipper.setDisplayedChild(viewCode);
    }

    @Override
    public void search(String query) {
        // The same query goes to both adapters' filters, so the grid and the list stay in step.
        // Either adapter reporting an empty result reaches nothingFoundInterface.
        mCamerasGridAdapter.getFilter().filter(query);
        mCamerasListAdapter.getFilter().filter(query);
    }

    @Override
    public void startSelectionMode() {
        // Only the list shows checkboxes. The grid gets selection state only through selectItems.
        mCamerasListAdapter.showCheckboxes();
    }

    @Override
    public void closeSelectionMode() {
        // Passing an empty id list clears the selection in both adapters before the list's
        // checkboxes are hidden.
        mCamerasGridAdapter.selectItems(new ArrayList<>());
        mCamerasListAdapter.selectItems(new ArrayList<>());
        mCamerasListAdapter.hideCheckboxes();
    }

    @Override
    public void selectCameras(ArrayList<Integer> ids) {
        mCamerasGridAdapter.selectItems(ids);
        mCamerasListAdapter.selectItems(ids);
    }

    @Override
    public void removeFromList(int cameraId) {
        // The removal is by camera id, so both adapters drop the same camera whatever their
        // current order or filter.
        mCamerasGridAdapter.removeCameraFromList(cameraId);
        mCamerasListAdapter.removeCameraFromList(cameraId);
    }

    @Override
    public void addToList(Camera camera) {
        mCamerasListAdapter.addCamera(camera);
        mCamerasGridAdapter.addCamera(camera);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the grid adapter has a shutdown step. Both adapters are then dropped and are
        // rebuilt by the next onCreateView, so presenter calls that reach the adapters must not
        // arrive between these two points.
        mCamerasGridAdapter.shutdown();
        mCamerasGridAdapter = null;
        mCamerasListAdapter = null;
        // Clears the bound view fields through the view binder's unbind.
        ButterKnife.unbind(this);
    }

}
