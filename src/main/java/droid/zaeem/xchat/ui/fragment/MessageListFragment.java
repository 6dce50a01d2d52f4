/*
 * Shows a ChatKit DialogsList of the chats the signed-in user belongs to, with avatars loaded by
 * Glide. A listener on the whole chats node rebuilds the list on every change, keeping the chats
 * whose users node has the uid. toDialog turns one chat snapshot into a FireUserDialog from its
 * member entries, lastMessage fields and unread count for this uid.
 */
package droid.zaeem.xchat.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.stfalcon.chatkit.dialogs.DialogsList;
import com.stfalcon.chatkit.dialogs.DialogsListAdapter;

import droid.zaeem.xchat.constant.AppConstant;
import droid.zaeem.xchat.model.chatkit.FireUser;
import droid.zaeem.xchat.model.chatkit.FireUserDialog;
import droid.zaeem.xchat.model.chatkit.FireUserMessage;
import droid.zaeem.xchat.ui.base.MyBaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** MESSAGES: the signed-in user's conversations under "chats" (as in sample-data.json), kept current. */
public class MessageListFragment extends MyBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The DialogsList is the fragment's whole view; the adapter's image loader lets ChatKit
        // fetch each avatar with Glide into its ImageView.
        DialogsList dialogsList = new DialogsList(getContext());
        DialogsListAdapter<FireUserDialog> adapter = new DialogsListAdapter<>(
                (imageView, url) -> Glide.with(imageView.getContext()).load(url).into(imageView));
        dialogsList.setAdapter(adapter);
        // Needs a signed-in user, or getCurrentUser() is null and this throws.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // addValueEventListener stays attached: it fires once with the current data and again
        // after every change under chats, such as a new lastMessage text.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.ARG_CHAT_ROOMS).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<FireUserDialog> dialogs = new ArrayList<>();
                for (DataSnapshot chat : dataSnapshot.getChildren()) {
                    // Membership is a child keyed by the uid under users; any other chat is
                    // skipped.
                    if (chat.child("users").hasChild(uid)) {
                        dialogs.add(toDialog(chat, uid));
                    }
                }
                // setItems replaces the entire list on each change instead of merging into it.
                adapter.setItems(dialogs);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        return dialogsList;
    }

    /** Named and pictured after the other member. */
    private static FireUserDialog toDialog(DataSnapshot chat, String uid) {
        // users collects every member, the signed-in one included; other becomes the dialog's
        // title and picture, and sender the last message's author.
        ArrayList<FireUser> users = new ArrayList<>();
        FireUser other = null;
        FireUser sender = null;
        DataSnapshot last = chat.child("lastMessage");
        for (DataSnapshot member : chat.child("users").getChildren()) {
            FireUser user = new FireUser(member.getKey(), text(member, "name"), text(member, "avatar"));
            users.add(user);
            // Keeps the last member that is not uid, falling back to the user's own entry only if
            // no one else is there. With members u1, u2 and uid u1: u1 sets other to itself, then
            // u2 replaces it. With u2, u1: u2 is set and u1 leaves it.
            other = member.getKey().equals(uid) && other != null ? other : user;
            // sender is the member whose key equals lastMessage/userId and stays null if none
            // does.
            sender = member.getKey().equals(text(last, "userId")) ? user : sender;
        }
        FireUserMessage lastMessage = new FireUserMessage(text(last, "id"), sender, text(last, "text"),
                new Date(last.hasChild("createdAt") ? last.child("createdAt").getValue(Long.class) : 0));
        // Unread counts are stored per member under unread/<uid>; a missing count reads as null
        // and is shown as 0.
        Integer unread = chat.child("unread/" + uid).getValue(Integer.class);
        return new FireUserDialog(chat.getKey(), other.getName(), other.getAvatar(), users, lastMessage, unread == null ? 0 : unread);
    }

    /**
     * Returns null when the key is absent, since an absent child's value is null.
     */
    private static String text(DataSnapshot snapshot, String key) {
        return snapshot.child(key).getValue(String.class);
    }
}
