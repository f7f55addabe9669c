// Stand-in for the in-app billing helper's result (IabResult, shrunk to com.android.b.a.l).
package com.android.b.a;

public class l {
    static final int OK = 0;
    static final int BILLING_UNAVAILABLE = 3;

    private final int response;
    private final String message;

    l(int response, String message) {
        this.response = response;
        this.message = message;
    }

    /** isSuccess. */
    public boolean a() {
        return response == OK;
    }

    /** isFailure. */
    public boolean b() {
        return !a();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
