package com.google.firebase.auth;

/** Stand-in for Firebase Authentication (a sign-in service, not rebuilt): one signed-in user. */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * This is null until signIn, and nothing survives a restart, unlike Firebase, which keeps the
     * user signed in.
     */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Stand-in only: signs the uid in. */
    public void signIn(String uid) {
        currentUser = new FirebaseUser(uid);
    }

    public void signOut() {
        currentUser = null;
    }
}
