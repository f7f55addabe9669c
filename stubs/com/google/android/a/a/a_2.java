// Stand-in for the licensing library's obfuscator (AESObfuscator, shrunk to com.google.android.a.a.a_2); nothing is stored, so nothing is obfuscated.
package com.google.android.a.a;

public class a_2 {
    public a_2(byte[] salt, String packageName, String deviceId) {
    }
}
