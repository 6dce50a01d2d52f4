/*
 * Holds one blocked user as a Realm row of uId, name and photo URL; ProfileViewFragment writes it
 * on Block and SettingsHomeFragment lists every row.
 */
package droid.zaeem.xchat.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A local copy of a blocked user, kept in Realm. */
public class LocalUser extends RealmObject {

    /**
     * uId is the table's primary key, so saving a LocalUser whose uId is already stored replaces
     * that row instead of adding another; the test saves u2 twice and keeps one row.
     */
    @PrimaryKey
    private String uId;
    private String name;
    private String photoUrl;

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
