/*
 * Lists promotion messages, showing a coloured dot for unread ones, the message type prefixed with
 * "#", the title and the creation date. The adapter keeps the caller's list object itself, so
 * edits to that list show here once the adapter is notified. Tapping a row marks the message read
 * and asks MessagesListFragment to show it in full.
 */
package md.idc.iptv.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.PromotionMessage;
import md.idc.iptv.fragments.MessagesListFragment;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.ViewHolder> {

    private static final String TAG = "MessagesAdapter";
    private final ArrayList<PromotionMessage> mData;
    private final MessagesListFragment mFragment;

    public MessagesAdapter(MessagesListFragment fragment, ArrayList<PromotionMessage> messages) {
        this.mData = messages;
        this.mFragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.messages_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Any status equal to "new" in any letter case counts as unread and gets the orange dot;
        // every other status gets the gray one.
        boolean newMessage = mData.get(position).getStatus().equalsIgnoreCase("new");
        holder.newMessage.setBackgroundResource(newMessage ? R.drawable.circle_orange : R.drawable.circle_gray);
        holder.sender.setText("#" + mData.get(position).getType());
        holder.title.setText(mData.get(position).getTitle());
        // The creation time arrives as a string of epoch seconds; a non-numeric value throws
        // NumberFormatException during binding.
        holder.date.setText(getCurDate(Long.parseLong(mData.get(position).getDtCreate())));
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int clickedPosition = holder.getAdapterPosition();
                // A holder that is no longer tied to an adapter position reports NO_POSITION, and
                // such clicks are ignored.
                if (clickedPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                final PromotionMessage promoMessage = mData.get(clickedPosition);
                // The dot is not redrawn here, so it changes colour only when the row is bound
                // again.
                promoMessage.markRead();
                mFragment.showMessageInfo(promoMessage);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView sender;
        public View newMessage;
        public View container;
        public TextView title;
        public TextView date;

        public ViewHolder(View itemView) {
            super(itemView);

            container = itemView;
            sender = itemView.findViewById(R.id.message_sender);
            newMessage = itemView.findViewById(R.id.new_message);
            title = itemView.findViewById(R.id.message_title);
            date = itemView.findViewById(R.id.message_date);
        }
    }

    private static final String DATE_DAY_PATTERN = "dd/MM/yy";

    private String getCurDate(long timeStampStart) {
        // A new formatter is built on each call with the app's current locale; seconds are
        // multiplied by 1000 because Date expects milliseconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_DAY_PATTERN, IdcApp.getCurrentLocale());
        Date dateStart = new Date(timeStampStart * 1000);
        return dateFormat.format(dateStart);
    }
}
