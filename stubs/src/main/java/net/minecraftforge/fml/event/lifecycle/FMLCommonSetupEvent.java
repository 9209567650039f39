// Stand-in for Forge's FMLCommonSetupEvent (net.minecraftforge.fml.event.lifecycle), posted on each mod bus by StandInGame.boot.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
