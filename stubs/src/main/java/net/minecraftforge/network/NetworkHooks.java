// Stand-in for Forge's NetworkHooks (net.minecraftforge.network): opens a menu on the server and its screen on the client; connection data.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.fml.ModList;

public class NetworkHooks {
    private static int containerCounter;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        // Unlike Forge, which advances the player's own container counter, this one counter,
        // cycling 1 to 100, is shared by every player.
        containerCounter = containerCounter % 100 + 1;
        int id = containerCounter;
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        // Unlike Forge, the previous menu is not closed first, the extra-data size is not checked,
        // and no PlayerContainerEvent.Open is posted.
        player.f_36096_ = menu;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(buf);
        LocalPlayer local = Minecraft.m_91087_() == null ? null : Minecraft.m_91087_().f_91074_;
        if (local == null || !local.m_20148_().equals(player.m_20148_())) return;
        MenuType type = menu.m_6772_();
        IContainerFactory<?> factory = IForgeMenuType.STAND_IN_FACTORIES.get(type);
        AbstractContainerMenu clientMenu = factory != null ? factory.create(id, local.m_150109_(), buf) : type.m_39985_(id, local.m_150109_());
        if (clientMenu == null) return;
        local.f_36096_ = clientMenu;
        MenuScreens.standInOpen(type, clientMenu, local.m_150109_(), provider.m_5446_());
    }

    /** Stand-in: mod ids the server lacks; empty is singleplayer, else the client is joined to a remote server without them. */
    public static final Set<String> standInServerLacks = new HashSet<>();

    /** The other side has every loaded mod and channel but those it lacks. */
    public static ConnectionData getConnectionData(Connection connection) {
        List<String> mods = new ArrayList<>(ModList.get().standInIds);
        mods.removeAll(standInServerLacks);
        Map<ResourceLocation, String> channels = new HashMap<>(NetworkRegistry.CHANNELS);
        channels.keySet().removeIf(id -> standInServerLacks.contains(id.m_135827_()));
        return new ConnectionData(mods, channels);
    }
}
