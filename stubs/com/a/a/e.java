package com.a.a;

/**
 * Stand-in for the HTTP library's request priority (not served).
 */
public enum e {
    HIGH
}
