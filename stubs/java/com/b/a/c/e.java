// Stand-in for a shrunk HTTP client: the string callback, called on the main thread.
package com.b.a.c;

import com.b.a.j.f;

public abstract class e {
    public abstract void c(f<String> response);

    /** Not 2xx; -1 when the connection failed. */
    public abstract void b(f<String> response);
}
