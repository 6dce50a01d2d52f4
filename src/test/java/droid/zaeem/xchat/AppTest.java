/*
 * Runs the app under Robolectric against a Firebase database loaded from a JSON file, with a
 * chosen uid signed in before each launch. Helpers launch an activity and run the main looper so
 * database listeners fire, collect the visible texts of a view tree depth-first, and tap drawer
 * items. Each test then checks those texts, adapter items or stored rows. The expectations depend
 * on the users and chats in the data file.
 */
package droid.zaeem.xchat;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.jude.easyrecyclerview.EasyRecyclerView;

import droid.zaeem.xchat.adapter.UserGridAdapter;
import droid.zaeem.xchat.db.LocalUser;
import droid.zaeem.xchat.helper.SharedHelper;
import droid.zaeem.xchat.model.User;
import droid.zaeem.xchat.model.chatkit.FireUser;
import droid.zaeem.xchat.model.chatkit.FireUserMessage;
import droid.zaeem.xchat.model.chatkit.holders.IncomingVideoMessageViewHolder;
import droid.zaeem.xchat.ui.activity.MainActivity;
import droid.zaeem.xchat.ui.activity.ProfileEditActivity;

import io.realm.Realm;
import io.realm.RealmObject;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app as Android starts it, on the data file "firebase.data" (the sample by default). */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Holds the last launched activity; screen(), choose() and the assertions read from it, so
     * each launch replaces what earlier steps looked at.
     */
    private Activity activity;

    /** A fresh database from the data file, and the uid signed in. */
    private static void signIn(String uid) {
        // The default is set only when the property is unset, so a run can pass another data file
        // with -Dfirebase.data.
        if (System.getProperty("firebase.data") == null) {
            System.setProperty("firebase.data", "stubs/com/google/firebase/database/sample-data.json");
        }
        // Runs on every start, so a second start inside one test also drops the writes made
        // earlier in it.
        FirebaseDatabase.reset();
        FirebaseAuth.getInstance().signIn(uid);
    }

    private RecyclerView start(String uid) {
        signIn(uid);
        // MainActivity opens on FIND FRIENDS, whose list launch returns.
        return launch(MainActivity.class);
    }

    private RecyclerView launch(Class<? extends Activity> type) {
        // setup() takes the activity through create, start and resume; idling then lets queued
        // database callbacks deliver their data.
        activity = Robolectric.buildActivity(type).setup().get();
        idle(3);
        EasyRecyclerView list = (EasyRecyclerView) activity.findViewById(R.id.recyclerView);
        // Null when the activity has no recyclerView, as for ProfileEditActivity; the assertions
        // work on the RecyclerView inside the EasyRecyclerView.
        return list == null ? null : list.getRecyclerView();
    }

    private static void idle(int seconds) {
        // The main looper runs posted work only when told to; idleFor also moves the clock
        // forward, so delayed posts up to that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private View screen() {
        return activity.findViewById(R.id.fl_container);
    }

    /** The shown texts below the view. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden views and empty texts are skipped; a parent's text comes before its children's,
        // the order in which the assertions list texts.
        if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws IndexOutOfBoundsException when no view matches, failing the test at the lookup.
        return found.get(0);
    }

    /** Taps the drawer item, in the drawer opened at once (an animated opening never ends here). */
    private View choose(String item) {
        ((DrawerLayout) activity.findViewById(R.id.material_drawer_layout)).openDrawer(Gravity.START, false);
        View view = withText(activity.findViewById(R.id.material_drawer_slider_layout), item);
        View row = view;
        // Climbs from the label to the first ancestor with a click listener, the drawer row, since
        // that row may hold the listener instead of the label.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle(1);
        // Returns the label so callers can check its font and find its icon.
        return view;
    }

    /** The start, as the uid "uid" (u1 by default): prints the screen's texts and draws it into the PNG file "png". */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startsOnFindFriends() throws Exception {
        signIn(System.getProperty("uid", "u1"));
        // The activity is found through the launcher intent in the manifest, not named directly,
        // so the test starts what the system would start.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("droid.zaeem.xchat");
        launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class));
        idle(4);
        View screen = activity.getWindow().getDecorView();
        System.out.println(String.join("\n", texts(screen)));
        // NATIVE graphics mode lets draw() produce real pixels; the bitmap takes the laid-out size
        // of the decor view.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(System.getProperty("png", "target/screen.png")));
        // Checks the manifest's application class, which App.getInstance() in other tests relies
        // on.
        assertEquals(App.class, RuntimeEnvironment.getApplication().getClass());
        // The window's first shown text is the toolbar title.
        assertEquals("FIND FRIENDS", texts(screen).get(0));
    }

    @Test
    public void drawerSwapsTheScreensAndTitles() {
        start("u1");
        View toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("FIND FRIENDS", texts(toolbar).get(0));
        // Each pair is a drawer label and the expected fragment's simple name minus "Fragment";
        // ending on FIND FRIENDS checks the way back to the first screen.
        for (String[] screen : new String[][] {{"MESSAGES", "MessageList"}, {"SETTINGS", "SettingsHome"}, {"FIND FRIENDS", "UserList"}}) {
            View item = choose(screen[0]);
            assertEquals(screen[0], texts(toolbar).get(0));
            assertEquals(screen[1] + "Fragment", ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_container).getClass().getSimpleName());
            assertEquals("Ubuntu-Regular.ttf", shadowOf(((TextView) item).getTypeface()).getFontDescription().getFamilyName());
            // The label's grandparent is the row holding both the label and its icon.
            View icon = ((View) item.getParent().getParent()).findViewById(R.id.material_drawer_icon);
            assertTrue(icon.isShown() && ((ImageView) icon).getDrawable() != null);
        }
    }

    @Test
    public void findFriendsListsOthersWithinTheBoundsAndItsButtonEditsTheProfile() {
        // u1 is signed in and has blocked u5; u6 has no photoUrl, u7 is 18 and u4 is 55.
        RecyclerView list = start("u1");
        // Four users, name then age; the signed-in user and the blocked one are absent.
        assertEquals(asList("Amy", "25", "Bob", "40", "Cat", "55", "Fay", "18"), texts(list));
        // The adapter already holds a fifth user that is not among the shown texts.
        assertEquals("Gus", ((UserGridAdapter) list.getAdapter()).getItem(4).getName());
        // The age label's left compound drawable marks the gender: female for 25, male for 40.
        assertEquals(R.drawable.female, shadowOf(((TextView) withText(list, "25")).getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(R.drawable.male, shadowOf(((TextView) withText(list, "40")).getCompoundDrawables()[0]).getCreatedFromResId());
        // Scrolling to the end asks for the next page; with none left, the footer reads "No more
        // users".
        list.scrollToPosition(5);
        idle(4);
        assertTrue(texts(list).contains("No more users"));
        // For u2, u1's record comes first and u2 itself is absent.
        assertEquals(asList("Sam", "30", "Bob", "40", "Cat", "55"), texts(start("u2")).subList(0, 6));
        // u9 has no record yet.
        assertEquals(asList("Sam", "30", "Amy", "25"), texts(start("u9")).subList(0, 4));
        // Only the started intent is checked; ProfileEditActivity is not run here.
        activity.findViewById(R.id.fab).performClick();
        assertEquals(ProfileEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filterDialogSavesTheFilterAndPullingDownReloadsTheList() throws Exception {
        RecyclerView list = start("u1");
        activity.findViewById(R.id.filterBtn).performClick();
        idle(1);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        View bar = dialog.getCustomView().findViewById(R.id.ageRangeBar);
        // x lies 30% along the bar's track, half the bar's height in from its left end; this sets
        // the lower bound to 30 while the upper stays 55.
        float x = bar.getHeight() / 2f + (bar.getWidth() - bar.getHeight()) * 0.30f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        dialog.getCustomView().findViewById(R.id.radioFemale).performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        SharedHelper filter = App.getInstance().getAppSharedHelper();
        // Pressing the positive button saves all three values as strings.
        assertEquals(asList("Female", "30", "55"), asList(filter.getGenderFilter(), filter.getAgeMinFilter(), filter.getAgeMaxFilter()));
        idle(3);
        assertEquals(asList("Cat", "55"), texts(list).subList(0, 2));
        // Moving u2's age into the range brings u2 into the list without a reload; "Loading…" is
        // the footer while more may come.
        FirebaseDatabase.getInstance().getReference().child("users/u2/age").setValue(35);
        idle(1);
        assertEquals(asList("Amy", "35", "Cat", "55", "Loading…"), texts(list));
        // Saving a new minimum alone leaves the list unchanged; the pull reloads with it and u7,
        // aged 18, appears.
        filter.saveAgeMinFilter("18");
        // The pull itself is SwipeRefreshLayout's; its listener is what a pull calls.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(list.getParent())).onRefresh();
        idle(3);
        assertEquals(asList("Amy", "35", "Cat", "55", "Fay", "18"), texts(list).subList(0, 6));
    }

    @Test
    public void theListLoadsTwentyUsersByTimeThenTenAfterTheLastFetched() {
        signIn("me");
        DatabaseReference users = FirebaseDatabase.getInstance().getReference().child("users");
        // Clears all users so the list holds exactly the records written below.
        users.setValue(null);
        users.child("me").setValue(new User("me", "Me", "https://example.com/me.jpg", "Male", 30, 0));
        for (int i = 10; i < 35; i++) {
            // Times run from 90 for a10 down to 66 for a34, so a higher index sorts earlier.
            users.child("a" + i).setValue(new User("a" + i, "A", "https://example.com/a.jpg", "Female", 30, 100 - i));
        }
        // By time: "me" (0), then a34 (66) to a10 (90); the first page ends at time 84.
        RecyclerView list = launch(MainActivity.class);
        UserGridAdapter adapter = (UserGridAdapter) list.getAdapter();
        // The first page takes twenty by time, "me" among them, and "me" is not listed: 19 users
        // plus the footer row.
        assertEquals(19 + 1, adapter.getItemCount());
        list.scrollToPosition(19);
        idle(4);
        // The second page asks for ten after time 84 and finds only six (85 to 90): 25 users plus
        // the footer.
        assertEquals(25 + 1, adapter.getItemCount());
        // Item 0 is a34 at 66, item 19 opens the second page at 85, and item 24 is the last at 90.
        assertEquals(asList(66L, 85L, 90L), asList(adapter.getItem(0).getTime(), adapter.getItem(19).getTime(), adapter.getItem(24).getTime()));
    }

    @Test
    public void aTappedUserIsShownAndBlockMovesThemToSettings() {
        RecyclerView list = start("u1");
        // Tapping the first row opens that user's profile in the container.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(1);
        assertEquals(asList("Amy", "25", "Female", "Block"), texts(screen()));
        activity.findViewById(R.id.btn_block).performClick();
        idle(4);
        // Back on the list, the blocked user is no longer among the first names and ages.
        assertEquals(asList("Bob", "40", "Cat", "55"), texts(screen()).subList(1, 5));
        // The Realm row keeps the photo URL the profile carried.
        assertEquals("https://example.com/2.jpg", Realm.getDefaultInstance().allObjects(LocalUser.class).get(0).getPhotoUrl());
        choose("SETTINGS");
        assertEquals(asList("Amy"), texts(screen()));
        // The SETTINGS row shows the blocked user's name and face image.
        assertTrue(screen().findViewById(R.id.person_face).isShown());
    }

    @Test
    public void aSavedProfileIsFoundByOthersAndOneWithoutNameIsRefused() {
        signIn("u1");
        launch(ProfileEditActivity.class);
        EditText name = (EditText) activity.findViewById(R.id.edit_name);
        // The form is filled from u1's stored record.
        assertEquals("Sam", name.getText().toString());
        // Only spaces: empty once trimmed, so the save is refused and the activity stays open.
        name.setText(" ");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals(activity.getString(R.string.name_age_required), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        // Changing the uid without the signIn helper keeps the database, so u9's saved record is
        // still there when u1 opens the list.
        FirebaseAuth.getInstance().signIn("u9");
        launch(ProfileEditActivity.class);
        ((EditText) activity.findViewById(R.id.edit_name)).setText("Zoe");
        ((EditText) activity.findViewById(R.id.edit_age)).setText("28");
        ((EditText) activity.findViewById(R.id.edit_photo_url)).setText("https://example.com/9.jpg");
        activity.findViewById(R.id.radio_female).performClick();
        activity.findViewById(R.id.btn_save).performClick();
        assertTrue(activity.isFinishing());
        FirebaseAuth.getInstance().signIn("u1");
        RecyclerView list = launch(MainActivity.class);
        // Read back through the list's adapter, so the check covers both what was stored and what
        // the list decoded.
        User saved = ((UserGridAdapter) list.getAdapter()).getItem(5);
        assertEquals(asList("u9", "Zoe", "Female", "https://example.com/9.jpg"), asList(saved.getuId(), saved.getName(), saved.getGender(), saved.getPhotoUrl()));
        // time is set at save, so it is positive.
        assertTrue(saved.getTime() > 0);
    }

    @Test
    public void localDatabaseKeepsOneUserPerUIdReadsJsonAndRefusesOtherClasses() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        LocalUser user = new LocalUser();
        user.setuId("u2");
        user.setName("Amy");
        realm.copyToRealmOrUpdate(user);
        user.setName("Amy B");
        // The same uId again updates the row instead of adding one, so u2 ends with the later
        // name.
        realm.copyToRealmOrUpdate(user);
        realm.createOrUpdateObjectFromJson(LocalUser.class, new JSONObject("{uId: 'u3', name: 'Bob', photoUrl: '3.jpg'}"));
        realm.createOrUpdateObjectFromJson(LocalUser.class, new JSONObject("{uId: 'u3', name: 'Bobby'}"));
        realm.createObjectFromJson(LocalUser.class, new ByteArrayInputStream("{\"uId\": \"u4\", \"name\": \"Cat\", \"age\": 5}".getBytes()));
        List<String> fields = new ArrayList<>();
        for (LocalUser stored : Realm.getDefaultInstance().allObjects(LocalUser.class)) {
            fields.addAll(asList(stored.getuId(), stored.getName(), stored.getPhotoUrl()));
        }
        // Three columns per row in insertion order; a field never given stays null.
        assertEquals(asList("u2", "Amy B", null, "u3", "Bobby", "3.jpg", "u4", "Cat", null), fields);
        // The bare RealmObject class is not in the schema, so createObject rejects it with the
        // message below.
        Exception refused = assertThrows(IllegalArgumentException.class, () -> realm.createObject(RealmObject.class));
        assertEquals(RealmObject.class + " is not part of the schema for this Realm.", refused.getMessage());
    }

    @Test
    public void messagesListsTheUsersConversationsAndVideoRowsShowTheTime() {
        start("u1");
        choose("MESSAGES");
        // Only u1's two chats, each titled by the other member; "2" is the first chat's unread
        // count, and no count shows for the second.
        assertEquals(asList("Amy", "Coffee on Friday?", "2", "Bob", "See you there"), texts(screen()));
        // A write under chats reaches the live listener, and the second dialog's last text changes
        // on the open screen.
        FirebaseDatabase.getInstance().getReference().child("chats/c2/lastMessage/text").setValue("On my way");
        idle(1);
        assertEquals("On my way", texts(screen()).get(4));
        Date sent = new Date(1700000000000L);
        FireUserMessage message = new FireUserMessage("m1", new FireUser("u2", "Amy", null), "Look", sent);
        message.setVideo(new FireUserMessage.Video("https://example.com/clip.mp4"));
        // The row is inflated with no parent and bound directly, outside any list.
        View row = LayoutInflater.from(App.getInstance()).inflate(R.layout.item_incoming_video_message, null);
        new IncomingVideoMessageViewHolder(row).onBind(message);
        assertEquals("Look", ((TextView) row.findViewById(R.id.messageText)).getText().toString());
        // The expected time uses the same HH:mm pattern and default time zone that the row's time
        // text is checked against.
        assertEquals(new SimpleDateFormat("HH:mm").format(sent), ((TextView) row.findViewById(R.id.time)).getText().toString());
    }
}
