// Stand-in for the host mod's attributes, plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.init;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class NastyasMiracleStonesModModAttributes {
    public static final DeferredRegister<Attribute> REGISTRY = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "nastyas_miracle_stones_mod");
    public static final RegistryObject<Attribute> PEACOCKCLONESKIN = attribute("peacockcloneskin");
    public static final RegistryObject<Attribute> PEACOCKCLONEEYE = attribute("peacockcloneeye");
    public static final RegistryObject<Attribute> SENTIMONSTERSITTING = attribute("sentimonstersitting");

    private static RegistryObject<Attribute> attribute(String id) {
        return REGISTRY.register(id, () -> new RangedAttribute("attribute.nastyas_miracle_stones_mod." + id, 0, 0, 1024));
    }
}
