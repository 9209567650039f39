// Stand-in for Forge's FMLJavaModLoadingContext (net.minecraftforge.fml.javafmlmod): gives the constructing mod its own mod bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public class FMLJavaModLoadingContext extends ModLoadingContext {
    public FMLJavaModLoadingContext(String modId, IEventBus modBus) {
        super(modId, modBus);
    }

    public static FMLJavaModLoadingContext get() {
        return (FMLJavaModLoadingContext) ModLoadingContext.get();
    }

    public IEventBus getModEventBus() {
        return standInModBus();
    }
}
