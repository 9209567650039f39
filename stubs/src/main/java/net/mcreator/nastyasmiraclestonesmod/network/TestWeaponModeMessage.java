// Stand-in for the host mod's TestWeaponModeMessage (key message, client to server), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.network;

import java.util.function.Supplier;

import net.mcreator.nastyasmiraclestonesmod.procedures.WeaponModePriOtpuskaniiKlavishiProcedure;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public class TestWeaponModeMessage {
    final int type, pressedms;

    public TestWeaponModeMessage(int type, int pressedms) {
        this.type = type;
        this.pressedms = pressedms;
    }

    public TestWeaponModeMessage(FriendlyByteBuf buffer) {
        this(buffer.readInt(), buffer.readInt());
    }

    public static void buffer(TestWeaponModeMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.type);
        buffer.writeInt(message.pressedms);
    }

    public static void handler(TestWeaponModeMessage message, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> pressAction(context.get().getSender(), message.type, message.pressedms));
        context.get().setPacketHandled(true);
    }

    /** Runs the key's procedure for the player (the host calls it on the client and, through this message, on the server). */
    public static void pressAction(Player entity, int type, int pressedms) {
        if (entity != null)
            WeaponModePriOtpuskaniiKlavishiProcedure.execute(entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
    }
}
