package com.google.android.gms.common;

/** Stand-in for Play services' connection result, handed to a failed connection's listener. */
public class ConnectionResult {
}
