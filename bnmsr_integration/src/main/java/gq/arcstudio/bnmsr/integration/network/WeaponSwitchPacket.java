/*
 * Carries a client request to swap the stack held in one hand for another entry of a registered
 * weapon definition, applied on the server. The constructor fills the three fields, encode and
 * decode move them through the buffer, and handle checks them against BnmsrRegistry, replaces the
 * held stack and posts a CompoundTag describing the change. The tag's key names come from tagKeys,
 * which the static initializer builds once when the class loads, before any handle call can read
 * them.
 */
package gq.arcstudio.bnmsr.integration.network;

import gq.arcstudio.bnmsr.api.imc.BnmsrRegistry;
import gq.arcstudio.bnmsr.api.imc.WeaponDefinition;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * WeaponSwitchPacket - C2S 武器切换
 *
 * 当玩家切换指定武器定义中的组件时使用。
 */
public class WeaponSwitchPacket {

    private final String weaponId;
    private final int slot;
    private final InteractionHand hand;

    public WeaponSwitchPacket(String weaponId, int slot, InteractionHand hand) {
        this.weaponId = weaponId;
        this.slot = slot;
        // A null hand falls back to the main hand, so the handler never works with a null hand.
        this.hand = hand != null ? hand : InteractionHand.MAIN_HAND;
    }

    /**
     * The fields are written in this order and decode reads them back in the same order, so a
     * change to one side needs the same change to the other.
     */
    public static void encode(WeaponSwitchPacket pkt, FriendlyByteBuf buf) {
        buf.m_130070_(pkt.weaponId);
        buf.m_130130_(pkt.slot);
        buf.m_130068_(pkt.hand);
    }

    public static WeaponSwitchPacket decode(FriendlyByteBuf buf) {
        return new WeaponSwitchPacket(buf.m_130277_(), buf.m_130242_(), buf.m_130066_(InteractionHand.class));
    }

    public static void handle(WeaponSwitchPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The checks and the swap are queued with enqueueWork, while setPacketHandled below runs
        // straight away, before the queued work.
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender == null) return;

            WeaponDefinition def = BnmsrRegistry.getWeapon(pkt.weaponId);
            if (def == null) return;
            // Out-of-range slots from the client are dropped here, so the get(pkt.slot) call below
            // cannot go past the list.
            if (pkt.slot < 0 || pkt.slot >= def.getItems().size()) return;

            // 记录旧状态
            ItemStack oldItem = sender.m_21120_(pkt.hand);
            int oldSlot = def.getItemIndex(oldItem);
            // The held stack must itself belong to the definition; a negative or too-large index
            // stops the handler before anything is changed or posted.
            if (oldSlot < 0 || oldSlot >= def.getItems().size()) return;
            ItemStack newItem = def.getItems().get(pkt.slot).m_41777_();

            // 替换物品
            if (oldItem.m_41782_()) {
                CompoundTag newTag = oldItem.m_41783_().m_6426_();
                if (newItem.m_41782_()) newTag.m_128391_(newItem.m_41783_());
                newItem.m_41751_(newTag);
            }
            sender.m_21008_(pkt.hand, newItem);

            // 广播 IMC 消息
            CompoundTag ctxTag = new CompoundTag();
            // The slots, hand name and both stacks are stored under indices 0 to 9 of tagKeys,
            // which must stay within the ten decoded names.
            ctxTag.m_128359_(tagKeys[2], pkt.weaponId);
            ctxTag.m_128405_(tagKeys[9], oldSlot);
            ctxTag.m_128405_(tagKeys[3], pkt.slot);
            ctxTag.m_128405_(tagKeys[5], pkt.slot);
            ctxTag.m_128359_(tagKeys[8], pkt.hand.name());
            ctxTag.m_128365_(tagKeys[1], oldItem.m_41739_(new CompoundTag()));
            ctxTag.m_128365_(tagKeys[6], oldItem.m_41739_(new CompoundTag()));
            ctxTag.m_128365_(tagKeys[0], newItem.m_41739_(new CompoundTag()));
            ctxTag.m_128365_(tagKeys[7], newItem.m_41739_(new CompoundTag()));

            if (newItem.m_41720_() != null) {
                ResourceLocation loc = ForgeRegistries.ITEMS.getKey(newItem.m_41720_());
                // The item id is added only when the registry returns a key for the new item.
                if (loc != null) ctxTag.m_128359_(tagKeys[4], loc.toString());
            }

            BnmsrRegistry.postWeaponSwitch(sender, ctxTag);
        });
        context.setPacketHandled(true);
    }

    private static final String[] tagKeys;

    // 解码 NBT 键名：两段编码数据，每段由“长度字符 + 内容”依次组成
    static {
        // The ten entries must hold every chunk from both strings; one more chunk would go past
        // the array.
        String[] decoded = new String[10];
        int count = 0;
        String blob = "\001\010K\030Bf*\002\010\000\001X\030Bf*\002\011\030\010]7D|\020\006\011\010\001\010K\030X~ \033\013\001\010K\030Bf*\0022U#\004\034\001S3\011\000\001X\030Xf.\014\006\011\001\010K\030Xf.\014\006";
        int blobLength = "\001\010K\030Bf*\002\010\000\001X\030Bf*\002\011\030\010]7D|\020\006\011\010\001\010K\030X~ \033\013\001\010K\030Bf*\0022U#\004\034\001S3\011\000\001X\030Xf.\014\006\011\001\010K\030Xf.\014\006".length();
        int chunkLength = 8;
        // The loop increments pos first, so it starts at -1: the first chunk reads characters 0 to
        // 7, pos moves to 8, and that character gives the next chunk's length before the next pass
        // steps past it.
        int pos = -1;
        boolean secondBlob = false;
        while (true) {
            pos++;
            char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                // The key index restarts at 0 for each chunk, so a character's position within its
                // chunk picks the value.
                chars[index] = (char) (chars[index] ^ xorKey(index));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < blobLength) {
                chunkLength = blob.charAt(pos);
                continue;
            }
            // When the first string is used up, the loop switches to the second with a first chunk
            // length of 4, and stops once that one ends.
            if (secondBlob) {
                break;
            }
            blob = "\007\014R#\010\000\001X\030X~ \033";
            blobLength = "\007\014R#\010\000\001X\030X~ \033".length();
            chunkLength = 4;
            pos = -1;
            secondBlob = true;
        }
        tagKeys = decoded;
    }

    private static int xorKey(int position) {
        // Position 9 gives 9 % 7 = 2 and returns 60.
        switch (position % 7) {
            case 0:
                return 111;
            case 1:
                return 109;
            case 2:
                return 60;
            case 3:
                return 71;
            case 4:
                return 43;
            case 5:
                return 18;
            default:
                return 79;
        }
    }
}
