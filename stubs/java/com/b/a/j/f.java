// Stand-in for a shrunk HTTP client: a response, its HTTP status and its body.
package com.b.a.j;

public class f<T> {
    private final int code;
    private final T body;

    public f(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public T e() {
        return body;
    }

    public int b() {
        return code;
    }
}
