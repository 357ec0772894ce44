package com.easy3d.core.b;

/**
 * Stand-in for the 3D engine's sound settings: there is no sound here, so the global audio
 * switch changes nothing.
 */
public class c {

    private static final c instance = new c();

    public static c a() {
        return instance;
    }

    public void b(boolean enabled) {
    }
}
