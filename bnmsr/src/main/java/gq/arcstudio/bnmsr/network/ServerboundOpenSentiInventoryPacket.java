/*
 * Opens a SentiMirrorMenu for a SentiplayerEntity that the client names by entity id. The handler
 * goes on only when the player's specialControlSenti variable reads true and
 * BnmsrUtils.hasAmokatizedFor accepts that player and entity; otherwise it returns without any
 * message. The menu opens through NetworkHooks.openScreen with extra data sent along to the
 * client.
 */
package gq.arcstudio.bnmsr.network;

import gq.arcstudio.bnmsr.Bnmsr;
import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.util.BnmsrUtils;
import gq.arcstudio.bnmsr.world.inventory.SentiMirrorMenu;

import java.util.function.Supplier;

import net.mcreator.nastyasmiraclestonesmod.entity.SentiplayerEntity;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

public class ServerboundOpenSentiInventoryPacket {
    /**
     * This id is looked up in the player's level on the server. An id that resolves to no entity,
     * or to an entity that is not a SentiplayerEntity, opens nothing.
     */
    private final int entityId;

    public ServerboundOpenSentiInventoryPacket(int entityId) {
        this.entityId = entityId;
    }

    public static void encode(ServerboundOpenSentiInventoryPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
    }

    public static ServerboundOpenSentiInventoryPacket decode(FriendlyByteBuf buf) {
        return new ServerboundOpenSentiInventoryPacket(buf.readInt());
    }

    public static void handle(ServerboundOpenSentiInventoryPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                // 受控权限验证：仅在权限激活时开放 GUI
                if (!"true".equalsIgnoreCase(BnmsrVariableManager.get(player, "specialControlSenti", false))) {
                    // The comparison ignores case and treats a null result as failing. For
                    // example, TRUE passes, while 1 or an empty value stops here.
                    return;
                }

                Entity entity = player.m_9236_().m_6815_(msg.entityId);
                // The log line is written before the type check, so it records every request that
                // passed the variable check, including ids that fail the steps below.
                Bnmsr.LOGGER.info("Server: Received open inventory packet for entity ID: " + msg.entityId + " from player: " + player.m_7755_().getString());
                if (entity instanceof SentiplayerEntity senti) {
                    if (BnmsrUtils.hasAmokatizedFor(player, senti)) {
                        Bnmsr.LOGGER.info("Server: Authorization successful, opening SentiMirrorMenu for " + player.m_7755_().getString());
                        // 在服务器端打开界面前，手动设置观察者模式标记
                        player.getPersistentData().m_128379_("bnmsr_is_spectator_override", true);
                        
                        // The override flag set just above exists in persistent data only while
                        // this call runs, since the next statement removes it. Anything that
                        // depends on it must therefore read it during openScreen.
                        NetworkHooks.openScreen(player, new MenuProvider() {
                            @Override
                            public Component m_5446_() {
                                return Component.m_237113_("Sentiplayer");
                            }

                            @Override
                            public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
                                // The menu is built from the entity resolved above and its current
                                // position, not by looking the id up again.
                                return new SentiMirrorMenu(id, inventory, senti, senti.m_20183_());
                            }
                        }, buf -> {
                            buf.m_130130_(senti.m_19879_());
                            buf.m_130064_(senti.m_20183_());
                        });

                        // 操作完成后立即移除标记，恢复常态
                        player.getPersistentData().m_128473_("bnmsr_is_spectator_override");
                    }
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
