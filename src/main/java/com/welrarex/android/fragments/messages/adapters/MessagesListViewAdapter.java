/*
 * Binds each MessageWrap to a list row showing the title in the selected language, the formatted
 * creation date and a thumbnail. Rows are recycled through a ViewHolder stored in the view's tag.
 * getCount, getItem and getView all read mData rather than ArrayAdapter's own list. That means the
 * list replaced by setContent is what the ListView sees.
 */
package com.welrarex.android.fragments.messages.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;
import com.welrarex.android.R;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.MessageHelper;
import com.welrarex.android.models.messages.Message;
import com.welrarex.android.models.messages.MessageWrap;

import java.util.Date;
import java.util.List;

public class MessagesListViewAdapter extends ArrayAdapter<MessageWrap> {

    private Context mContext;
    private List<MessageWrap> mData;

    public MessagesListViewAdapter(@NonNull Context context, List<MessageWrap> data) {
        // The layout id is 0 because getView inflates its own row layout.
        super(context, 0, data);

        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        MessageWrap messageWrap = mData.get(position);

        // Like the tap handler, the row checks this result for null, since a message may lack a
        // translation for the selected language.
        Message messageForSelectedLanguage = MessageHelper.getMessageForSelectedLanguage(messageWrap.translations);

        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. Its child views are cached in
        // the tag so reused rows skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.more_messages_list_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.message_item_thumbnail);
            holder.textViewTitle = convertView.findViewById(R.id.message_item_title);
            holder.textViewDate = convertView.findViewById(R.id.message_item_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row must always be overwritten, so a missing translation sets an empty title
        // rather than leaving the old one.
        holder.textViewTitle.setText(messageForSelectedLanguage != null ? messageForSelectedLanguage.title : "");

        // Date(long) reads dateCreated as milliseconds since the epoch.
        Date date = new Date(messageWrap.dateCreated);

        holder.textViewDate.setText(DateTimeHelper.dateToEEEMMMddyyyyHHmm(date));

        // Only the first media entry is used. A null or empty "thumbnail-medium" URL falls back to
        // "original". For example, a versions map holding only "original" loads that.
        if (messageWrap.media != null && messageWrap.media.size() > 0) {
            String image = messageWrap.media.get(0).versions.get("thumbnail-medium");
            image = TextUtils.isEmpty(image) ? messageWrap.media.get(0).versions.get("original") : image;
            Picasso.get().load(image).into(holder.imageView);
        } else {
            // The placeholder load also replaces any image left from a recycled row.
            Picasso.get().load(R.drawable.small_round_placeholder).into(holder.imageView);
        }
        return convertView;
    }

    /**
     * Swaps the backing list and tells the list view to redraw. The list passed to the
     * ArrayAdapter constructor stays as it was.
     */
    public void setContent(List<MessageWrap> messageWraps) {
        mData = messageWraps;
        notifyDataSetChanged();
    }

    @Override
    public MessageWrap getItem(int position) {
        return mData.get(position);
    }

    private static class ViewHolder {
        ImageView imageView;
        TextView textViewTitle;
        TextView textViewDate;
    }
}
