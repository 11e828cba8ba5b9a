/*
 * Shows the alarm events for a selected date, optionally limited to one camera. onCreate reads the
 * camera id and date from the arguments, onCreateView builds the list and the retry button, and
 * every onResume and each retry ask AlarmsListPresenter for events with that id and date. The
 * presenter answers through the AlarmsListView methods: showState picks the visible ViewFlipper
 * child and addEvents replaces the list contents. Tapping an event opens ArchiveActivity for that
 * event's camera and time.
 */
package com.quatazo.securosmobile.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.mvp.common.MvpAppCompatFragment;
import com.quatazo.securosmobile.mvp.models.presentation.EventWithCamera;
import com.quatazo.securosmobile.mvp.presenters.AlarmsListPresenter;
import com.quatazo.securosmobile.mvp.views.AlarmsListView;
import com.quatazo.securosmobile.ui.activities.ArchiveActivity;
import com.quatazo.securosmobile.ui.adapters.EventsListAdapter;

import java.util.List;

import org.joda.time.DateTime;

public class AlarmListFragment extends MvpAppCompatFragment implements AlarmsListView {
    @Bind(R.id.recyclerViewEvents)
    RecyclerView recyclerViewEvents;
    @Bind(R.id.button_retry)
    Button buttonRetry;
    @Bind(R.id.viewFlipper)
    ViewFlipper viewFlipper;

    /**
     * Written by AlarmListFragment$$PresentersBinder.setValue, not by this class.
     */
    @InjectPresenter
    AlarmsListPresenter alarmsListPresenter;

    public static final String EXTRA_CAMERA_ID = "extraCameraId";
    public static final String EXTRA_SELECTED_DATE = "extraSelectedDate";

    private EventsListAdapter adapter;
    private DateTime selectedDate;
    /**
     * -1 means no camera was given: the date-only getInstance never stores an id, and onCreate
     * reads it with -1 as the default.
     */
    private int cameraId = -1;

    /**
     * Without a camera id the list later shows each event's camera id and name.
     */
    public static AlarmListFragment getInstance(@NonNull DateTime selectedDate) {
        AlarmListFragment fragment = new AlarmListFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SELECTED_DATE, selectedDate);
        fragment.setArguments(args);
        return fragment;
    }

    public static AlarmListFragment getInstance(int cameraId, @NonNull DateTime selectedDate) {
        AlarmListFragment fragment = new AlarmListFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_CAMERA_ID, cameraId);
        args.putSerializable(EXTRA_SELECTED_DATE, selectedDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            cameraId = bundle.getInt(EXTRA_CAMERA_ID, -1);
            // If the arguments lack a date, selectedDate stays null and null is what getEvents
            // receives.
            selectedDate = (DateTime) bundle.getSerializable(EXTRA_SELECTED_DATE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_alarms_list, container, false);
        ButterKnife.bind(this, v);

        recyclerViewEvents.setLayoutManager(new LinearLayoutManager(getActivity()));
        // cameraId == -1 switches on the id-and-name line, so rows name their camera only when no
        // single camera was chosen.
        adapter = new EventsListAdapter(getMvpDelegate(), cameraId == -1);
        recyclerViewEvents.setAdapter(adapter);

        // Retry sends the same request as onResume, with the camera id and date read in onCreate.
        buttonRetry.setOnClickListener(view -> alarmsListPresenter.getEvents(cameraId, selectedDate));

        adapter.setOnItemClickListener(position -> {
            // The position indexes the adapter's current list; EventWithCamera supplies both the
            // camera and the time ArchiveActivity opens at.
            EventWithCamera event = adapter.getItem(position);
            ArchiveActivity.start(getActivity(), event.getCamera(), event.getTime());
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, not only at creation, so the events are fetched
        // again when the user comes back to it.
        alarmsListPresenter.getEvents(cameraId, selectedDate);
    }

    @Override
    public void showState(int state) {
        // state is used directly as a child index, so its values must match the order of the
        // ViewFlipper's children in fragment_alarms_list.
        viewFlipper.setDisplayedChild(state);
    }

    @Override
    public void addEvents(List<EventWithCamera> events) {
        // Replaces the whole list rather than appending; the adapter copies events and redraws all
        // rows.
        adapter.setEvents(events);
    }
}
