// Stand-in for Mojang's VertexFormat (com.mojang.blaze3d.vertex): a vertex layout token and the draw modes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { TRIANGLE_STRIP, QUADS }
}
