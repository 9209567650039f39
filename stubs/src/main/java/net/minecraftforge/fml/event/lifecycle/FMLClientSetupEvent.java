// Stand-in for Forge's FMLClientSetupEvent (net.minecraftforge.fml.event.lifecycle), posted on each mod bus by StandInGame.boot.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
