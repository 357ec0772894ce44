package com.easy3d.core.b;

/**
 * Stand-in for the 3D engine's sound settings: it keeps the global audio switch.
 */
public class c {

    private static final c instance = new c();

    private boolean audio = true;

    public static c a() {
        return instance;
    }

    public void b(boolean enabled) {
        audio = enabled;
    }
}
