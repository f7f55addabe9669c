// Stand-in for the licensing library's policy (ServerManagedPolicy, shrunk to com.google.android.a.a.t); no licence answer is ever cached.
package com.google.android.a.a;

import android.content.Context;

public class t {
    public t(Context context, a_2 obfuscator) {
    }
}
