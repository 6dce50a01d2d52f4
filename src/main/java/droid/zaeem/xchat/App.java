/*
 * Application subclass that, on startup, stores itself as a static singleton and installs a Realm
 * configuration as the default for later default-Realm lookups. It also lazily holds one
 * SharedHelper and a process-wide flag telling whether the chat screen is open.
 */
package droid.zaeem.xchat;

import android.support.multidex.MultiDexApplication;

import droid.zaeem.xchat.db.LocalRealmModule;
import droid.zaeem.xchat.helper.SharedHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import static droid.zaeem.xchat.constant.AppConstant.DB_NAME;

public class App extends MultiDexApplication {

    private static App instance;
    private SharedHelper sharedHelper;
    private static boolean sIsChatActivityOpen = false;

    /**
     * Returns null until onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // deleteRealmIfMigrationNeeded makes Realm drop the stored data instead of migrating when
        // the schema no longer matches version 0.
        RealmConfiguration config = new RealmConfiguration.Builder(this)
                .name(DB_NAME)
                .schemaVersion(0)
                .deleteRealmIfMigrationNeeded()
                .setModules(new LocalRealmModule())
                .build();
        Realm.setDefaultConfiguration(config);
    }

    synchronized public SharedHelper getAppSharedHelper() {
        if (sharedHelper == null) {
            sharedHelper = new SharedHelper(this);
        }
        return sharedHelper;
    }

    public static boolean isChatActivityOpen() {
        return sIsChatActivityOpen;
    }

    public static void setChatActivityOpen(boolean isChatActivityOpen) {
        App.sIsChatActivityOpen = isChatActivityOpen;
    }

}
