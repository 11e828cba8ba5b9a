/*
 * Shows a list of EventWithCamera items in a RecyclerView, each row giving the event's date and
 * time, its comment, optionally its camera's id and name, and a camera icon. setEvents copies the
 * list and redraws all rows. onCreateViewHolder inflates a row and its ViewHolder reports taps by
 * adapter position through the inherited clickListener. onBindViewHolder passes the item at that
 * position to ViewHolder.bind, which fills the views.
 */
package com.quatazo.securosmobile.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpDelegate;
import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.mvp.models.presentation.EventWithCamera;

import java.util.ArrayList;
import java.util.List;

public class EventsListAdapter extends MvpBaseRecyclerAdapter<EventsListAdapter.ViewHolder> {

    private List<EventWithCamera> events;
    /**
     * Fixed at construction; when false, rows never set the id-and-name text and hide that line
     * instead.
     */
    private boolean showIdAndName;

    public EventsListAdapter(MvpDelegate<?> parentDelegate, boolean showIdAndName) {
        super(parentDelegate, String.valueOf(0));
        events = new ArrayList<>();
        this.showIdAndName = showIdAndName;
    }

    public void setEvents(List<EventWithCamera> events) {
        // The list is copied, so the adapter only sees changes made through another setEvents
        // call.
        this.events = new ArrayList<>(events);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_alarm, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row at position shows events.get(position), the same item getItem returns for a tap
        // there.
        EventWithCamera event = events.get(position);
        ((ViewHolder) holder).bind(event);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public EventWithCamera getItem(int position) {
        return events.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tv_id_and_name)
        TextView textViewIdAndName;
        @Bind(R.id.tv_alarm_datetime)
        TextView textViewAlarmDateTime;
        @Bind(R.id.tv_alarm_comment)
        TextView textViewAlarmComment;
        @Bind(R.id.iv_round_camera)
        ImageView imageViewRoundCamera;

        /**
         * The row is made clickable before ButterKnife.bind fills the four view fields from the
         * inflated layout.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // The position may be RecyclerView.NO_POSITION (-1) if the row left the data
                // before the tap was handled.
                clickListener.itemClicked(getAdapterPosition());
            }
        }

        public void bind(@NonNull EventWithCamera event) {
            // Reads the outer adapter's showIdAndName flag; event.getCamera() must not be null
            // here.
            if(showIdAndName)
                textViewIdAndName.setText(event.getCamera().getIdAndName());
            else
                textViewIdAndName.setVisibility(View.GONE);
            // Joins two formats of the same time with two spaces: day 5 at 14:07:09 gives "05
            // <full month name>  14:07:09".
            String date = event.getTime().toString("dd MMMM") + "  " + event.getTime().toString("HH:mm:ss");
            textViewAlarmDateTime.setText(date);
            textViewAlarmComment.setText(event.getComment());
            // The camera icon is shown only when the camera's settings carry a non-empty telemetry
            // id.
            if (event.getCamera().getSettings().getTelemetryId().isEmpty()) {
                imageViewRoundCamera.setVisibility(View.GONE);
            } else {
                imageViewRoundCamera.setVisibility(View.VISIBLE);
            }
        }
    }
}
