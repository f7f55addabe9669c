// Stand-in for the Play services ConnectionResult: only the result code the code compares with.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
