/*
 * Keeps the FIND FRIENDS filter in a private preferences file named "filter", as three strings
 * under the keys gender, ageMin and ageMax. Each value is read and written on its own, so callers
 * parse the ages and decide what a missing value means.
 */
package droid.zaeem.xchat.helper;

import android.content.Context;
import android.content.SharedPreferences;

/** The saved FIND FRIENDS filter, as strings in SharedPreferences; each is null until it is saved. */
public class SharedHelper {

    private final SharedPreferences preferences;

    public SharedHelper(Context context) {
        preferences = context.getSharedPreferences("filter", Context.MODE_PRIVATE);
    }

    public String getGenderFilter() {
        return preferences.getString("gender", null);
    }

    public String getAgeMinFilter() {
        return preferences.getString("ageMin", null);
    }

    public String getAgeMaxFilter() {
        return preferences.getString("ageMax", null);
    }

    /**
     * apply() writes to disk in the background but updates the in-memory preferences at once, so a
     * getter called right after a save already returns the new value.
     */
    public void saveGenderFilter(String gender) {
        preferences.edit().putString("gender", gender).apply();
    }

    public void saveAgeMinFilter(String ageMin) {
        preferences.edit().putString("ageMin", ageMin).apply();
    }

    public void saveAgeMaxFilter(String ageMax) {
        preferences.edit().putString("ageMax", ageMax).apply();
    }
}
