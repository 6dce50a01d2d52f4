/*
 * Shared constants: gender strings compared against User data, a request code, the Realm file name
 * used by App, tab names and argument keys.
 */
package droid.zaeem.xchat.constant;

public class AppConstant {

    public final static String FEMALE = "Female";
    public final static String MALE = "Male";
    public static final int REQUEST_INVITE = 1001;
    /**
     * Default database name
     */
    public static final String DB_NAME = "dating.db";
    /**
     * Unlike the others, isLive is not final, so it is mutable static state.
     */
    public static boolean isLive = true;
    public static final String HOME = "HOME";
    public static final String MESSAGES = "MESSAGES";
    public static final String SETTINGS = "SETTINGS";
    public static final String ARG_USERS = "users";
    public static final String ARG_CHAT_ROOMS = "chats";
    public static final String ARG_RECEIVER = "receiver";
    public static final String ARG_FIREBASE_TOKEN = "firebaseToken";
    public static final String ARG_RECEIVER_UID = "receiver_uid";
}
