package com.a.e;

/**
 * Stand-in for the HTTP library's string listener (not served): a(String) gets the body,
 * a(com.a.c.a_2) the error, both on the main looper.
 */
public interface k {
    void a(String body);

    void a(com.a.c.a_2 error);
}
