package com.stfalcon.chatkit.dialogs;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/** Stand-in for ChatKit's dialogs list (ChatKit is not served). */
public class DialogsList extends RecyclerView {

    /**
     * This is the only constructor, so the view cannot be inflated from XML, unlike ChatKit's,
     * which takes an AttributeSet.
     */
    public DialogsList(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
