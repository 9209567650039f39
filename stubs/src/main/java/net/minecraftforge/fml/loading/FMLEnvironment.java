// Stand-in for Forge's FMLEnvironment (net.minecraftforge.fml.loading): the stand-in game is a client.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
