// Stand-in for Mojang's GlStateManager (com.mojang.blaze3d.platform): the blend factor enums the callers name.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor { ONE, ZERO, SRC_ALPHA, ONE_MINUS_SRC_ALPHA }

    public enum DestFactor { ONE, ZERO, SRC_ALPHA, ONE_MINUS_SRC_ALPHA }
}
