// Stand-in for the host mod's enchantments, plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.init;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class NastyasMiracleStonesModModEnchantments {
    public static final DeferredRegister<Enchantment> REGISTRY = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "nastyas_miracle_stones_mod");
    public static final RegistryObject<Enchantment> AMOKATIZED = REGISTRY.register("amokatized", Enchantment::new);
}
