package com.a.a;

/**
 * Stand-in for the HTTP library's response type (not served): a is a string body.
 */
public enum f {
    a
}
