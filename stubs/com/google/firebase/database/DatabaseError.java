// Stand-in for Firebase Realtime Database's error, handed to onCancelled (see FirebaseDatabase).
package com.google.firebase.database;

public class DatabaseError {
}
