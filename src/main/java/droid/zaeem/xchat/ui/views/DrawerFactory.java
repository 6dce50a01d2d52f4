/*
 * Builds the app's navigation drawer for a host activity. The drawer has three primary items split
 * by dividers, a profile header, and a Picasso-backed image loader. setupDrawer must run once
 * after the two-argument constructor: it creates the items, header and image loader before the
 * drawer itself, then shows the first screen. A click maps the item's identifier to a fragment
 * that replaces the contents of fl_container and retitles the toolbar. The drawer and header live
 * in fields shared by setup, clicks and refreshAccount, so refreshing works only after setupDrawer
 * has built the drawer.
 */
package droid.zaeem.xchat.ui.views;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.firebase.auth.FirebaseAuth;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.squareup.picasso.Picasso;

import droid.zaeem.xchat.R;
import droid.zaeem.xchat.constant.AppConstant;
import droid.zaeem.xchat.ui.activity.MainActivity;
import droid.zaeem.xchat.ui.fragment.MessageListFragment;
import droid.zaeem.xchat.ui.fragment.SettingsHomeFragment;
import droid.zaeem.xchat.ui.fragment.UserListFragment;

public class DrawerFactory {

    /**
     * Filled by setupDrawerItems; their identifiers 0, 1 and 2 are exactly the values
     * chooseFragment switches on.
     */
    private PrimaryDrawerItem findFriendsItem;
    private PrimaryDrawerItem messagesItem;
    private PrimaryDrawerItem settingsItem;
    private FragmentActivity appCompatActivity;
    private Drawer drawer;
    private Toolbar toolbar;
    private AccountHeader accountHeader;

    /**
     * Leaves the activity and toolbar null, and every setup step dereferences them, so only the
     * other constructor yields a factory that can build a drawer.
     */
    public DrawerFactory() {
    }

    public DrawerFactory(FragmentActivity appCompatActivity, Toolbar toolbar) {
        this.appCompatActivity = appCompatActivity;
        this.toolbar = toolbar;

    }

    private void setupDrawerItems() {
        // Each identifier must match a case in chooseFragment, e.g. tapping MESSAGES passes 1 and
        // loads MessageListFragment.
        findFriendsItem = new PrimaryDrawerItem().withIdentifier(0).withName("FIND FRIENDS").withTypeface(getTypeface()).withIcon(R.drawable.home);
        messagesItem = new PrimaryDrawerItem().withIdentifier(1).withName("MESSAGES").withTypeface(getTypeface()).withIcon(R.drawable.messages);
        settingsItem = new PrimaryDrawerItem().withIdentifier(2).withName("SETTINGS").withTypeface(getTypeface()).withIcon(R.drawable.settings);

    }

    /**
     * Loads a fresh Typeface from the assets root on every call, so the three items each get their
     * own instance.
     */
    private Typeface getTypeface() {
        return Typeface.createFromAsset(appCompatActivity.getAssets(), "Ubuntu-Regular.ttf");
    }

    public void setupDrawer() {
        // The builder below reads the item fields and accountHeader, so these must be set first,
        // and the image loader is registered before the drawer is shown.
        setupDrawerItems();
        setupAccountHeader();
        setupAccountHeaderImageByUrl();
        drawer = new DrawerBuilder()
                .withActivity(appCompatActivity)
                .withToolbar(toolbar)
                .addDrawerItems(
                        findFriendsItem,
                        new DividerDrawerItem(),
                        messagesItem,
                        new DividerDrawerItem(),
                        settingsItem,
                        new DividerDrawerItem()
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // The identifier is a long narrowed to int. Returning true marks the click
                        // as consumed, which is why the drawer is closed explicitly here.
                        chooseFragment((int) drawerItem.getIdentifier());
                        drawer.closeDrawer();
                        return true;
                    }
                })
                .withAccountHeader(accountHeader)
                .build();

        // Loads the first screen directly so content appears before any click, and marks item 0 as
        // selected.
        chooseFragment(0);
        drawer.setSelection(0L);
    }

    /**
     * Each screen gets a "type" argument and a toolbar title. Any other value, e.g. 5, falls to
     * the default: UserListFragment with type HOME but the title "HOME" rather than "FIND
     * FRIENDS".
     */
    private void chooseFragment(int position) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                bundle.putString("type", "HOME");
                fragment = new UserListFragment();
                fragment.setArguments(bundle);
                toolbar.setTitle("FIND FRIENDS");
                break;
            case 1:
                bundle.putString("type", "MESSAGES");
                fragment = new MessageListFragment();
                fragment.setArguments(bundle);
                toolbar.setTitle("MESSAGES");
                break;
            case 2:
                bundle.putString("type", "SETTINGS");
                fragment = new SettingsHomeFragment();
                fragment.setArguments(bundle);
                toolbar.setTitle("SETTINGS");
                break;
            default:
                bundle.putString("type", "HOME");
                fragment = new UserListFragment();
                fragment.setArguments(bundle);
                toolbar.setTitle("HOME");
        }
        loadFragment(fragment);
    }


    /**
     * Signs out and rebuilds the header only when a user is signed in; otherwise it just shows a
     * toast.
     */
    private void logout()
    {
        if(FirebaseAuth.getInstance().getCurrentUser() != null)
        {
            //Logout
            FirebaseAuth.getInstance().signOut();
            Toast.makeText(appCompatActivity,"Logged out Successfully",Toast.LENGTH_SHORT).show();
            refreshAccount();
        }
        else
        {
            Toast.makeText(appCompatActivity,"Already logged out",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * replace drops whatever fragment fl_container holds and adds no back-stack entry, so Back
     * does not return to the previous screen. commit runs asynchronously and throws if the
     * activity has already saved its state.
     */
    private void loadFragment(@NonNull Fragment fragment) {
        FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, fragment);
        fragmentTransaction.commit();
    }


    /**
     * Creates a new header on every call, overwriting the field; it adds no profiles, only the
     * background colour and the profile-change listener.
     */
    private void setupAccountHeader() {
        accountHeader  = new AccountHeaderBuilder()
                .withActivity(appCompatActivity)
                .withHeaderBackground(R.color.colorPrimary)
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean currentProfile) {
                        // Choosing a profile launches a new MainActivity with no flags, on top of
                        // the current one.
                        Intent intent = new Intent(appCompatActivity,MainActivity.class);
                        appCompatActivity.startActivity(intent);
                        return true;
                    }
                })
                .build();

    }

    /**
     * DrawerImageLoader.init sets one process-wide loader, so calling this again replaces the
     * earlier loader.
     */
    private void setupAccountHeaderImageByUrl() {
        //Let the drawer load its images from URIs through Picasso
        DrawerImageLoader.init(new AbstractDrawerImageLoader() {
            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder) {
                Picasso.with(imageView.getContext()).load(uri).placeholder(placeholder).into(imageView);
            }

            @Override
            public void cancel(ImageView imageView) {
                // Cancels any pending load for a view the drawer is reusing, so a late image
                // cannot land in the wrong view.
                Picasso.with(imageView.getContext()).cancelRequest(imageView);
            }
        });



    }


    /**
     * Opens the Google App Invite screen from the host activity, with the invitation texts fixed
     * here.
     */
    private void onInviteClicked() {
        Intent intent = new AppInviteInvitation.IntentBuilder("Invite to Earn Credits")
                .setMessage("Try This Awesome Call Recording App for FREE ! Earn Points and Unlock Exciting Features")
                .setCallToActionText("Record Oye Invites")
                .build();
        // The result comes back to this activity's onActivityResult under REQUEST_INVITE.
        appCompatActivity.startActivityForResult(intent, AppConstant.REQUEST_INVITE);
    }

    /**
     * Builds a new header into the accountHeader field and the drawer.
     */
    public void refreshAccount()
    {
        setupAccountHeader();
        // drawer must already be built by setupDrawer; this links the new header to it, then swaps
        // the drawer's header view for the new one.
        accountHeader.setDrawer(drawer);
        drawer.setHeader(accountHeader.getView());

    }
}
