package com.a.c;

/**
 * Stand-in for the HTTP library's error (not served): why a request failed.
 */
public class a_2 extends Exception {
    public a_2(Throwable cause) {
        super(cause);
    }
}
