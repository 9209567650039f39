// Stand-in for Minecraft's Blocks (net.minecraft.world.level.block): air, registered as minecraft:air.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    /** AIR */
    public static final Block f_50016_ = new Block();

    static {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "air"), f_50016_);
    }

    private Blocks() {
    }
}
