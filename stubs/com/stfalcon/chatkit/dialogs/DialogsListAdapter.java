package com.stfalcon.chatkit.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IDialog;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for ChatKit's dialogs adapter (not served). */
public class DialogsListAdapter<DIALOG extends IDialog> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<DIALOG> items = new ArrayList<>();
    private final ImageLoader imageLoader;

    public DialogsListAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setItems(List<DIALOG> dialogs) {
        items.clear();
        items.addAll(dialogs);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The photo, the name over the last message, the unread count. */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built from plain views with no date, where ChatKit inflates its own dialog
        // layout that also shows the last message's date.
        LinearLayout row = new LinearLayout(parent.getContext());
        LinearLayout texts = new LinearLayout(parent.getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(new TextView(parent.getContext()));
        texts.addView(new TextView(parent.getContext()));
        row.addView(new ImageView(parent.getContext()), 120, 120);
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(new TextView(parent.getContext()));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DIALOG dialog = items.get(position);
        ViewGroup row = (ViewGroup) holder.itemView;
        ViewGroup texts = (ViewGroup) row.getChildAt(1);
        imageLoader.loadImage((ImageView) row.getChildAt(0), dialog.getDialogPhoto());
        ((TextView) texts.getChildAt(0)).setText(dialog.getDialogName());
        ((TextView) texts.getChildAt(1)).setText(dialog.getLastMessage() == null ? "" : dialog.getLastMessage().getText());
        ((TextView) row.getChildAt(2)).setText(dialog.getUnreadCount() > 0 ? String.valueOf(dialog.getUnreadCount()) : "");
    }
}
