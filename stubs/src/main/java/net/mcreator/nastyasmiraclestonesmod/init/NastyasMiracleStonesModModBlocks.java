// Stand-in for the host mod's blocks, plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.init;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class NastyasMiracleStonesModModBlocks {
    public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "nastyas_miracle_stones_mod");
    public static final RegistryObject<Block> MIRACLE_BOX = REGISTRY.register("miracle_box", Block::new);
}
