package com.a.a;

import com.a.e.k;

/**
 * Stand-in for the HTTP library's request (not served): a GET of a URL, whose body of response
 * type e_3 goes to the listener m.
 */
public class a_2<T> {
    public final String url;
    public final e priority;
    public f e_3;
    public k m;

    public a_2(a_3<T> builder) {
        this.url = builder.url;
        this.priority = builder.a;
    }

    /** The GET request builder; a is its priority. */
    public static class a_3<T> {
        final String url;
        public e a;

        public a_3(String url) {
            this.url = url;
        }
    }
}
