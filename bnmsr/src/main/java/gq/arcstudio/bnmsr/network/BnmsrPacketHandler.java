/*
 * Sets up one shared Forge SimpleChannel and binds each packet type in this package to it through
 * its encode, decode and handle functions. Other code sends through INSTANCE, as the config
 * request handler does when it replies with ClientboundOpenConfigPacket. The receiving side finds
 * the packet type by the numeric discriminator assigned here. register must run before any packet
 * is sent or received, on client and server alike, so that both sides hold the same table.
 */
package gq.arcstudio.bnmsr.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class BnmsrPacketHandler {
    /**
     * Both sides compare this string during the handshake. A peer with a different value is
     * refused, while acceptMissingOr still admits a peer that lacks the channel entirely.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * The channel is named bnmsr:main. The first lambda supplies the local version, and the two
     * predicates test the remote version on the client side and on the server side respectively.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("bnmsr", "main"),
            () -> PROTOCOL_VERSION,
            NetworkRegistry.acceptMissingOr(PROTOCOL_VERSION),
            NetworkRegistry.acceptMissingOr(PROTOCOL_VERSION)
    );

    public static void register() {
        // Discriminators are handed out by call order, starting at 0.
        // ServerboundSwitchYoyoModePacket gets 0, ServerboundSwitchStaffModePacket gets 1, and
        // ServerboundRequestKwamiStatesPacket, the twenty-first, gets 20. Inserting or reordering
        // a line shifts every later id, so client and server must register in the same order.
        // Appending new packets at the end keeps earlier ids unchanged.
        int id = 0;
        INSTANCE.registerMessage(id++, ServerboundSwitchYoyoModePacket.class, ServerboundSwitchYoyoModePacket::encode, ServerboundSwitchYoyoModePacket::decode, ServerboundSwitchYoyoModePacket::handle);
        INSTANCE.registerMessage(id++, ServerboundSwitchStaffModePacket.class, ServerboundSwitchStaffModePacket::encode, ServerboundSwitchStaffModePacket::decode, ServerboundSwitchStaffModePacket::handle);
        INSTANCE.registerMessage(id++, ServerboundSwitchBeeModePacket.class, ServerboundSwitchBeeModePacket::encode, ServerboundSwitchBeeModePacket::decode, ServerboundSwitchBeeModePacket::handle);
        INSTANCE.registerMessage(id++, ServerboundSwitchButterflyModePacket.class, ServerboundSwitchButterflyModePacket::encode, ServerboundSwitchButterflyModePacket::decode, ServerboundSwitchButterflyModePacket::handle);
        INSTANCE.registerMessage(id++, ServerboundSwitchPeacockModePacket.class, ServerboundSwitchPeacockModePacket::encode, ServerboundSwitchPeacockModePacket::decode, ServerboundSwitchPeacockModePacket::handle);
        INSTANCE.registerMessage(id++, ServerboundSwitchFoxModePacket.class, ServerboundSwitchFoxModePacket::encode, ServerboundSwitchFoxModePacket::decode, ServerboundSwitchFoxModePacket::handle);
        INSTANCE.registerMessage(id++, ServerboundSwitchTurtleModePacket.class, ServerboundSwitchTurtleModePacket::encode, ServerboundSwitchTurtleModePacket::decode, ServerboundSwitchTurtleModePacket::handle);
        INSTANCE.registerMessage(id++, ServerboundSwitchSnakeModePacket.class, ServerboundSwitchSnakeModePacket::encode, ServerboundSwitchSnakeModePacket::decode, ServerboundSwitchSnakeModePacket::handle);
        INSTANCE.registerMessage(id++, ServerboundSwitchMainMiraculousPacket.class, ServerboundSwitchMainMiraculousPacket::encode, ServerboundSwitchMainMiraculousPacket::decode, ServerboundSwitchMainMiraculousPacket::handle);
        INSTANCE.registerMessage(id++, ServerboundSentiPlayerMovementPacket.class, ServerboundSentiPlayerMovementPacket::encode, ServerboundSentiPlayerMovementPacket::decode, ServerboundSentiPlayerMovementPacket::handle);
        INSTANCE.registerMessage(id++, ServerboundOpenSentiInventoryPacket.class, ServerboundOpenSentiInventoryPacket::encode, ServerboundOpenSentiInventoryPacket::decode, ServerboundOpenSentiInventoryPacket::handle);
        INSTANCE.registerMessage(id++, ServerboundInvokeCommandPacket.class, ServerboundInvokeCommandPacket::encode, ServerboundInvokeCommandPacket::decode, ServerboundInvokeCommandPacket::handle);
        // Clientbound and serverbound types share one id space, and no direction is given at
        // registration. In the handlers shown here, serverbound ones act only when getSender
        // returns a player, and clientbound ones run their work only on a client through
        // DistExecutor.
        INSTANCE.registerMessage(id++, ClientboundInvokeCommandPacket.class, ClientboundInvokeCommandPacket::encode, ClientboundInvokeCommandPacket::decode, ClientboundInvokeCommandPacket::handle);
        INSTANCE.registerMessage(id++, ClientboundOpenConfigPacket.class, ClientboundOpenConfigPacket::encode, ClientboundOpenConfigPacket::decode, ClientboundOpenConfigPacket::handle);
        INSTANCE.registerMessage(id++, ServerboundRequestConfigPacket.class, ServerboundRequestConfigPacket::encode, ServerboundRequestConfigPacket::decode, ServerboundRequestConfigPacket::handle);
        INSTANCE.registerMessage(id++, ServerboundUpdateServerVarPacket.class, ServerboundUpdateServerVarPacket::encode, ServerboundUpdateServerVarPacket::decode, ServerboundUpdateServerVarPacket::handle);
        INSTANCE.registerMessage(id++, ClientboundSyncServerVarsPacket.class, ClientboundSyncServerVarsPacket::encode, ClientboundSyncServerVarsPacket::decode, ClientboundSyncServerVarsPacket::handle);
        INSTANCE.registerMessage(id++, ServerboundKwamiActionPacket.class, ServerboundKwamiActionPacket::encode, ServerboundKwamiActionPacket::decode, ServerboundKwamiActionPacket::handle);
        INSTANCE.registerMessage(id++, ClientboundStartTransformationCameraPacket.class, ClientboundStartTransformationCameraPacket::encode, ClientboundStartTransformationCameraPacket::decode, ClientboundStartTransformationCameraPacket::handle);
        INSTANCE.registerMessage(id++, ClientboundSyncKwamiStatesPacket.class, ClientboundSyncKwamiStatesPacket::encode, ClientboundSyncKwamiStatesPacket::decode, ClientboundSyncKwamiStatesPacket::handle);
        INSTANCE.registerMessage(id++, ServerboundRequestKwamiStatesPacket.class, ServerboundRequestKwamiStatesPacket::encode, ServerboundRequestKwamiStatesPacket::decode, ServerboundRequestKwamiStatesPacket::handle);
    }
}
