package com.google.firebase.database;

/** Stand-in for a Firebase error; the database in memory raises none. */
public class DatabaseError {
}
