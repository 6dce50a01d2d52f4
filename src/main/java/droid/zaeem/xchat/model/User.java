/*
 * Carries a user's profile between Firebase and the screens. Firebase's getValue(User.class)
 * builds it through the no-argument constructor, the getters and the public blocks field. Being
 * Serializable lets ProfileViewFragment pass the whole object, blocks included, in a Bundle.
 */
package droid.zaeem.xchat.model;

import java.io.Serializable;
import java.util.Map;

/** A user's record under "users/<uId>" in Firebase. */
public class User implements Serializable {

    private String uId;
    private String name;
    private String photoUrl;
    private String gender;
    private int age;
    /**
     * Milliseconds from System.currentTimeMillis() at the last save; the FIND FRIENDS list pages
     * by this value.
     */
    private long time;
    /** The uIds that this user has blocked, as keys. */
    public Map<String, Boolean> blocks;

    /**
     * Firebase needs this to create the object before filling it from a snapshot; blocks stays
     * null when the record has no blocks node.
     */
    public User() {
    }

    public User(String uId, String name, String photoUrl, String gender, int age, long time) {
        this.uId = uId;
        this.name = name;
        this.photoUrl = photoUrl;
        this.gender = gender;
        this.age = age;
        this.time = time;
    }

    public String getuId() {
        return uId;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public long getTime() {
        return time;
    }
}
