// Stand-in for Forge's ForgeRegistries (net.minecraftforge.registries): the registries the code reads; vanilla holders and DeferredRegisters fill them.
package net.minecraftforge.registries;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>();
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>();
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>();
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>();
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = new ForgeRegistry<>();
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>();
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new ForgeRegistry<>();
    public static final IForgeRegistry<Attribute> ATTRIBUTES = new ForgeRegistry<>();
}
