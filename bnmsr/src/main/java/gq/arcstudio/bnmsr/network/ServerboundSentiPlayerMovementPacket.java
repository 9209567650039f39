/*
 * Carries one sample of client movement and look input to the server and, when allowed, copies it
 * onto a SentiplayerEntity as persistent data. The handler acts only for a sender that passes the
 * m_5833_ check and whose "specialControlSenti" variable reads "true". The entity must be the one
 * returned by m_8954_, and BnmsrUtils.hasAmokatizedFor must accept the player and entity pair.
 * encode and decode share one fixed field order, and the handler runs its work later on the server
 * thread through enqueueWork.
 */
package gq.arcstudio.bnmsr.network;

import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.util.BnmsrUtils;

import java.util.function.Supplier;

import net.mcreator.nastyasmiraclestonesmod.entity.SentiplayerEntity;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModAttributes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.network.NetworkEvent;

public record ServerboundSentiPlayerMovementPacket(
        float forward, 
        float left, 
        boolean jumping, 
        boolean sprinting, 
        boolean sneaking,
        float yaw,
        float pitch) {

    /**
     * The payload is two floats, three booleans and two floats, which is 4+4+1+1+1+4+4 = 19 bytes.
     * decode reads in exactly this order, so moving one write shifts every later field.
     */
    public static void encode(ServerboundSentiPlayerMovementPacket packet, FriendlyByteBuf buffer) {
        buffer.writeFloat(packet.forward());
        buffer.writeFloat(packet.left());
        buffer.writeBoolean(packet.jumping());
        buffer.writeBoolean(packet.sprinting());
        buffer.writeBoolean(packet.sneaking());
        buffer.writeFloat(packet.yaw());
        buffer.writeFloat(packet.pitch());
    }

    /**
     * Java evaluates constructor arguments left to right, so each read lands in the matching
     * record component, from forward through pitch.
     */
    public static ServerboundSentiPlayerMovementPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundSentiPlayerMovementPacket(
                buffer.readFloat(),
                buffer.readFloat(),
                buffer.readBoolean(),
                buffer.readBoolean(),
                buffer.readBoolean(),
                buffer.readFloat(),
                buffer.readFloat()
        );
    }

    /**
     * setPacketHandled is called as soon as the work is queued, not after the lambda has run.
     */
    public static void handle(ServerboundSentiPlayerMovementPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> {
            ServerPlayer player = contextSupplier.get().getSender();
            if (player != null && player.m_5833_()) {
                // String.equalsIgnoreCase returns false for null, so a missing variable stops here
                // just as any value other than "true" in any case does.
                if (!"true".equalsIgnoreCase(BnmsrVariableManager.get(player, "specialControlSenti", false))) return;
                // The spectated entity is the one being steered
                var camera = player.m_8954_();
                // The pattern match is also false when the camera is null, so no extra null check
                // is needed.
                if (camera instanceof SentiplayerEntity entity && BnmsrUtils.hasAmokatizedFor(player, entity)) {
                    entity.getPersistentData().m_128350_("bnmsr_forward", packet.forward());
                    entity.getPersistentData().m_128350_("bnmsr_left", packet.left());
                    entity.getPersistentData().m_128379_("bnmsr_jumping", packet.jumping());
                    entity.getPersistentData().m_128379_("bnmsr_sprinting", packet.sprinting());
                    entity.getPersistentData().m_128379_("bnmsr_sneaking", packet.sneaking());
                    entity.getPersistentData().m_128350_("bnmsr_yaw", packet.yaw());
                    entity.getPersistentData().m_128350_("bnmsr_pitch", packet.pitch());
                    // Stored as the int 10 on every packet, so each new input sample rewrites the
                    // marker.
                    entity.getPersistentData().m_128405_("bnmsr_controlled", 10);

                    // Each attribute is looked up and null-checked before it is set, so an entity
                    // without that attribute is simply skipped. Movement speed gets 0.2 and the
                    // sitting attribute gets 0.
                    if (entity.m_21051_(Attributes.f_22279_) != null) {
                        entity.m_21051_(Attributes.f_22279_).m_22100_(0.2d);
                    }
                    if (entity.m_21051_(NastyasMiracleStonesModModAttributes.SENTIMONSTERSITTING.get()) != null) {
                        entity.m_21051_(NastyasMiracleStonesModModAttributes.SENTIMONSTERSITTING.get()).m_22100_(0d);
                    }
                }
            }
        });
        contextSupplier.get().setPacketHandled(true);
    }
}
