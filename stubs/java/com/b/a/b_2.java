// Stand-in for a shrunk HTTP client: the client that cancels calls by tag, and its requests.
package com.b.a;

import com.b.a.k.a.e;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class b_2 {
    private static final b_2 CLIENT = new b_2();
    public final List<e> calls = new CopyOnWriteArrayList<>();

    public static b_2 a() {
        return CLIENT;
    }

    public static e a(String url) {
        return new e(url);
    }

    /** A POST, once its JSON body is set. */
    public static e b(String url) {
        return new e(url);
    }

    public void a(Object tag) {
        for (e call : calls) {
            if (call.tag == tag) {
                call.canceled = true;
            }
        }
    }
}
