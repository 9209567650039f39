// Stand-in for Forge's IForgeMenuType (net.minecraftforge.common.extensions): a MenuType whose client menu reads extra data (kept for NetworkHooks.openScreen).
package net.minecraftforge.common.extensions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.IContainerFactory;
import net.minecraft.world.inventory.MenuType;

public interface IForgeMenuType<T> {
    Map<MenuType<?>, IContainerFactory<?>> STAND_IN_FACTORIES = new ConcurrentHashMap<>();

    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        MenuType<T> type = new MenuType<>(factory);
        STAND_IN_FACTORIES.put(type, factory);
        return type;
    }
}
