/*
 * Limits the Realm schema that App configures to LocalUserMessageHolder and LocalUser.
 */
package droid.zaeem.xchat.db;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {LocalUserMessageHolder.class, LocalUser.class})
public class LocalRealmModule {

}
