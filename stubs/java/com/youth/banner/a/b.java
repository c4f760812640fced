// Stand-in for a shrunk carousel library: the listener of a tap on the banner, with the index shown.
package com.youth.banner.a;

public interface b {
    void a(int index);
}
