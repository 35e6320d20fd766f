// Stand-in for Firebase Realtime Database, which no package registry serves. The database is one
// JSON document shaped like a Realtime Database export, read from the file that the system
// property "firebase.database.file" names.
package com.google.firebase.database;

public class FirebaseDatabase {

    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
