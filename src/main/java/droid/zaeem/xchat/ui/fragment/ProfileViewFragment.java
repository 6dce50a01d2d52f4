/*
 * Shows the User that newInstance placed in the fragment's arguments, and on Block records the
 * block in Firebase, saves a LocalUser row in Realm and pops back to the previous screen. The
 * arguments Bundle is kept when Android recreates the fragment, so the user must arrive through
 * newInstance, not through a constructor or setter.
 */
package droid.zaeem.xchat.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import droid.zaeem.xchat.R;
import droid.zaeem.xchat.constant.AppConstant;
import droid.zaeem.xchat.db.LocalUser;
import droid.zaeem.xchat.model.User;
import droid.zaeem.xchat.ui.base.MyBaseFragment;

import io.realm.Realm;

/** Another user's profile, with a Block action. */
public class ProfileViewFragment extends MyBaseFragment {

    public static ProfileViewFragment newInstance(User user) {
        Bundle args = new Bundle();
        // Serializable lets the whole User, blocks map included, go into the Bundle.
        args.putSerializable("user", user);
        ProfileViewFragment fragment = new ProfileViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_view, container, false);
        // getArguments() is null for an instance not made by newInstance, and this line then
        // throws.
        User user = (User) getArguments().getSerializable("user");
        ((TextView) view.findViewById(R.id.profile_name)).setText(user.getName());
        ((TextView) view.findViewById(R.id.profile_age)).setText(String.valueOf(user.getAge()));
        ((TextView) view.findViewById(R.id.profile_gender)).setText(user.getGender());
        // Glide.with(this) ties the image load to this fragment's lifecycle.
        Glide.with(this).load(user.getPhotoUrl()).into((ImageView) view.findViewById(R.id.profile_image));
        view.findViewById(R.id.btn_block).setOnClickListener(v -> block(user));
        return view;
    }

    /** Adds the user to the signed-in user's blocks, keeps a local copy for SETTINGS and goes back. */
    private void block(User user) {
        // Sets users/<me>/blocks/<their uId> to true, the shape User.blocks reads, so the FIND
        // FRIENDS list leaves the blocked user out.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.ARG_USERS).child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .child("blocks").child(user.getuId()).setValue(true);
        LocalUser localUser = new LocalUser();
        localUser.setuId(user.getuId());
        localUser.setName(user.getName());
        localUser.setPhotoUrl(user.getPhotoUrl());
        // The row must be written between beginTransaction and commitTransaction;
        // copyToRealmOrUpdate replaces a row with the same uId, so blocking a user twice keeps one
        // entry.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(localUser);
        realm.commitTransaction();
        // popBackStack returns to the screen that opened this one; it runs asynchronously on the
        // main thread.
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
