/*
 * Builds a RecyclerView whose adapter draws every LocalUser through BlockUserViewHolder, filled
 * once with all LocalUser rows in the default Realm when the view is created. A block made later
 * shows up only when the view is created again, as when SETTINGS is chosen from the drawer.
 */
package droid.zaeem.xchat.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import droid.zaeem.xchat.adapter.BlockUserViewHolder;
import droid.zaeem.xchat.db.LocalUser;
import droid.zaeem.xchat.ui.base.MyBaseFragment;

import io.realm.Realm;

/** SETTINGS: the blocked users kept in Realm, a row each. */
public class SettingsHomeFragment extends MyBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerArrayAdapter<LocalUser> adapter = new RecyclerArrayAdapter<LocalUser>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new BlockUserViewHolder(parent);
            }
        };
        // Filled only here; Realm changes made while this view exists do not reach the adapter.
        adapter.addAll(Realm.getDefaultInstance().allObjects(LocalUser.class));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
