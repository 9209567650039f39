// Stand-in for Forge's ICapabilityProvider (net.minecraftforge.common.capabilities): gives a capability instance for a side.
package net.minecraftforge.common.capabilities;

import net.minecraft.core.Direction;
import net.minecraftforge.common.util.LazyOptional;

public interface ICapabilityProvider {
    <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side);
}
