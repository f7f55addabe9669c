// Stand-in for the licensing library's checker callback (LicenseCheckerCallback, shrunk to com.google.android.a.a.m).
package com.google.android.a.a;

public interface m {
    /** allow: licensed. */
    void a();

    /** dontAllow: not licensed. */
    void b();

    /** applicationError: the check could not be made. */
    void c();
}
