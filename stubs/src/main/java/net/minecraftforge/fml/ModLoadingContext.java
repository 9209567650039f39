// Stand-in for Forge's ModLoadingContext (net.minecraftforge.fml): the mod being constructed (its id and mod bus).
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModLoadingContext {
    private static ModLoadingContext current;
    private final String modId;
    private final IEventBus modBus;

    protected ModLoadingContext(String modId, IEventBus modBus) {
        this.modId = modId;
        this.modBus = modBus;
    }

    public static ModLoadingContext get() {
        if (current == null) current = new FMLJavaModLoadingContext("minecraft", new EventBus());
        return current;
    }

    /** The stand-in boot sets the mod being constructed (null when done). */
    public static void standInSet(ModLoadingContext context) {
        current = context;
    }

    public String getActiveNamespace() {
        return modId;
    }

    public IEventBus standInModBus() {
        return modBus;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
    }
}
