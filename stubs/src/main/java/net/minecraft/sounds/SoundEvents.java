// Stand-in for Minecraft's SoundEvents (net.minecraft.sounds): the vanilla sound the callers use, registered.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class SoundEvents {
    /** the player level-up sound */
    public static final SoundEvent f_12321_ = register("entity.player.levelup");

    private SoundEvents() {
    }

    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        SoundEvent sound = SoundEvent.m_262824_(id);
        ForgeRegistries.SOUND_EVENTS.register(id, sound);
        return sound;
    }
}
