/*
 * Loads the signed-in user's record once into the form, then on Save builds a new User from the
 * fields and writes it over users/<uid> before closing. The load is asynchronous, so loadedUser
 * stays null until it arrives, and stays null for a user who has no record yet. Save reads
 * loadedUser only to carry over blocks. An empty name or age stops the save with a toast, and the
 * screen stays open.
 */
package droid.zaeem.xchat.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import droid.zaeem.xchat.R;
import droid.zaeem.xchat.constant.AppConstant;
import droid.zaeem.xchat.model.User;

/** The signed-in user edits their record, "users/[uid]", through which others find them. */
public class ProfileEditActivity extends AppCompatActivity {

    /** As loaded; a save keeps its blocks. */
    private User loadedUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        EditText name = (EditText) findViewById(R.id.edit_name);
        EditText age = (EditText) findViewById(R.id.edit_age);
        EditText photoUrl = (EditText) findViewById(R.id.edit_photo_url);
        RadioGroup gender = (RadioGroup) findViewById(R.id.radio_gender);
        // A signed-in user is required: with none, getCurrentUser() returns null and this line
        // throws.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        DatabaseReference userReference = FirebaseDatabase.getInstance().getReference().child(AppConstant.ARG_USERS).child(uid);
        // A single-value listener reads the record once and then detaches, so later changes to the
        // record do not overwrite what is being typed.
        userReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue returns null when users/<uid> does not exist, as for a first save; the
                // fields then stay empty.
                loadedUser = dataSnapshot.getValue(User.class);
                if (loadedUser != null) {
                    name.setText(loadedUser.getName());
                    // An age missing from the record keeps the int default and is shown as "0".
                    age.setText(String.valueOf(loadedUser.getAge()));
                    photoUrl.setText(loadedUser.getPhotoUrl());
                    // Any gender other than the FEMALE constant, null included, checks the male
                    // button.
                    gender.check(AppConstant.FEMALE.equals(loadedUser.getGender()) ? R.id.radio_female : R.id.radio_male);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(view -> {
            String nameText = name.getText().toString().trim();
            String ageText = age.getText().toString().trim();
            String photoText = photoUrl.getText().toString().trim();
            // Both checks use trimmed text, so a name of only spaces counts as empty; the photo
            // URL may be left blank.
            if (nameText.isEmpty() || ageText.isEmpty()) {
                Toast.makeText(this, R.string.name_age_required, Toast.LENGTH_SHORT).show();
                return;
            }
            // A blank photo becomes null rather than an empty string; unless the female button is
            // checked, MALE is saved; time is the moment of the save.
            User user = new User(uid, nameText, photoText.isEmpty() ? null : photoText,
                    gender.getCheckedRadioButtonId() == R.id.radio_female ? AppConstant.FEMALE : AppConstant.MALE,
                    Integer.parseInt(ageText), System.currentTimeMillis());
            // setValue below replaces the whole node, so without this line every save would wipe
            // the user's blocks; a user with no loaded record saves none.
            user.blocks = loadedUser == null ? null : loadedUser.blocks;
            userReference.setValue(user);
            // finish() does not wait for the write to complete; the activity is finishing as soon
            // as the click returns.
            finish();
        });
    }
}
