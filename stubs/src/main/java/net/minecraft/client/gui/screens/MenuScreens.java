// Stand-in for Minecraft's MenuScreens (net.minecraft.client.gui.screens): which screen shows each menu type, and opening it.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        SCREENS.put(type, constructor);
    }

    // Creates the registered screen for the menu and sets it on the client, as the game's open-screen packet does.
    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> void standInOpen(MenuType<M> type, M menu, Inventory inventory, Component title) {
        ScreenConstructor<M, ?> constructor = (ScreenConstructor<M, ?>) SCREENS.get(type);
        if (constructor == null) {
            System.out.println("[screen] no screen registered for " + type);
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        Screen screen = constructor.m_96214_(menu, inventory, title);
        mc.f_91074_.f_36096_ = menu;
        mc.m_91152_(screen);
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        U m_96214_(T menu, Inventory inventory, Component title);
    }
}
