/*
 * Array-backed RecyclerView adapter of User items. It ignores viewType and always builds a
 * UserGridViewHolder, which binds each item.
 */
package droid.zaeem.xchat.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import droid.zaeem.xchat.model.User;

public class UserGridAdapter extends RecyclerArrayAdapter<User> {
    public UserGridAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserGridViewHolder(parent);
    }
}
