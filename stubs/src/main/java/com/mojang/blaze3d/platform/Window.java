// Stand-in for Mojang's Window (com.mojang.blaze3d.platform): no real window, a fixed handle and the stand-in GUI size.
package com.mojang.blaze3d.platform;

public class Window {
    public long m_85439_() {
        return 1L;
    }

    public int m_85445_() {
        return 427;
    }

    public int m_85446_() {
        return 240;
    }
}
