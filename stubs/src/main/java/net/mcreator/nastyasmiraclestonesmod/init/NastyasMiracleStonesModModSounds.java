// Stand-in for the host mod's sounds, plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class NastyasMiracleStonesModModSounds {
    public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "nastyas_miracle_stones_mod");
    public static final RegistryObject<SoundEvent> KWAMI_POWER_UP = REGISTRY.register("kwami_power_up",
            () -> SoundEvent.m_262824_(new ResourceLocation("nastyas_miracle_stones_mod", "kwami_power_up")));
}
