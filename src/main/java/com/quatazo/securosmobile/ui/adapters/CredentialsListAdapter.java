/*
 * Shows a list of Credentials in a RecyclerView, one row per entry, and reports taps and long
 * presses on a row by adapter position. setCredentials copies the given list and redraws all rows.
 * onCreateViewHolder inflates a row whose ViewHolder wires its own click handlers, and
 * onBindViewHolder fills it from the entry at that position. The tap listener is the inherited
 * clickListener field, while the long-press listener is kept here.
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
import com.quatazo.securosmobile.mvp.models.json.Credentials;

import java.util.ArrayList;

public class CredentialsListAdapter extends MvpBaseRecyclerAdapter<CredentialsListAdapter.ViewHolder> {

    public void setOnListItemLongClickListener(OnListItemLongClickListener onListItemLongClickListener) {
        this.onListItemLongClickListener = onListItemLongClickListener;
    }

    /**
     * Starts empty, so getItemCount returns 0 until setCredentials is first called.
     */
    private ArrayList<Credentials> mCredentials;

    private OnListItemLongClickListener onListItemLongClickListener;

    public CredentialsListAdapter(MvpDelegate<?> parentDelegate) {
        super(parentDelegate, String.valueOf(0));
        mCredentials = new ArrayList<>();
    }

    public void setCredentials(@NonNull ArrayList<Credentials> credentials) {
        // Copies the list so later changes to the caller's list do not reach the adapter until it
        // is passed again; notifyDataSetChanged then rebinds every visible row.
        this.mCredentials = new ArrayList<>(credentials);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public CredentialsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_credentials, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entry at the same index fills the row, so getItem(position) returns what that row
        // shows.
        Credentials credentials = mCredentials.get(position);
        ((ViewHolder) holder).bind(credentials);
    }

    @Override
    public int getItemCount() {
        return mCredentials.size();
    }

    public Credentials getItem(int position) {
        return mCredentials.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id 0, so item ids cannot tell rows apart.
        return 0;
    }

    public interface OnListItemLongClickListener {
        void onListItemLongClick(int position, View view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @Bind(R.id.iv_credentials_item_arrow)
        ImageView itemArrow;

        @Bind(R.id.tv_credentials_name)
        TextView credentialsName;

        /**
         * Tap and long-press handlers go on the whole row, and ButterKnife.bind then fills
         * itemArrow and credentialsName from the inflated layout.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row is no longer
                // in the data; the value is passed on unchanged.
                clickListener.itemClicked(getAdapterPosition());
            }
        }

        public void bind(@NonNull Credentials credentials) {
            credentialsName.setText(credentials.getName());
            // Only null hides the arrow; an empty name still shows it.
            if (credentials.getName() == null)
                itemArrow.setVisibility(View.GONE);
            else
                itemArrow.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press; with no listener it returns false and the
            // press is left unhandled here.
            if (onListItemLongClickListener != null) {
                onListItemLongClickListener.onListItemLongClick(getAdapterPosition(), v);
                return true;
            }
            return false;
        }
    }

}
