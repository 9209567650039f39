/*
 * Carries a miraculous name from client to server, where the handler stores it on the sending
 * player through a capability found by reflection. For a selection the registry does not list as
 * built in, it also builds a tag with the name, curio slot, kwami flags and the matching item, and
 * posts it through BnmsrRegistry. Every selection then ends in runTransformationBypass, which
 * calls a looked-up static method while BnmsrUtils.bypassTransformationStall is raised. Every
 * reflective class, field and method name, the tag keys and the log message come from the strings
 * table built once in the static initializer.
 */
package gq.arcstudio.bnmsr.integration.network;

import gq.arcstudio.bnmsr.Bnmsr;
import gq.arcstudio.bnmsr.api.imc.BnmsrRegistry;
import gq.arcstudio.bnmsr.api.imc.MiraculousDefinition;
import gq.arcstudio.bnmsr.integration.util.CuriosItemFinder;
import gq.arcstudio.bnmsr.integration.util.IntegrationKwamiManager;
import gq.arcstudio.bnmsr.util.BnmsrUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Sent by a client to select a miraculous; handled on the server for the sending player.
 */
public class MiraculousSelectPacket {
    /**
     * Holds 13 entries filled in decode order by the static initializer; handle and
     * runTransformationBypass pick entries by fixed index, so reordering the table changes every
     * lookup.
     */
    private static final String[] strings;
    private final String miraculousName;

    public MiraculousSelectPacket(String miraculousName) {
        // A null name becomes an empty string, so encode never writes null and handle treats the
        // packet as selecting nothing.
        this.miraculousName = miraculousName != null ? miraculousName : "";
    }

    public static void encode(MiraculousSelectPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130070_(packet.miraculousName);
    }

    public static MiraculousSelectPacket decode(FriendlyByteBuf buffer) {
        // Reads back the single string that encode writes, so the two must stay in the same order.
        return new MiraculousSelectPacket(buffer.m_130277_());
    }

    public static void handle(MiraculousSelectPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The body runs later on the server thread; the sender is read inside it, and the packet
        // is marked handled straight away.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null || packet.miraculousName.isEmpty()) {
                return;
            }
            // Store the selection in a capability that is looked up reflectively.
            try {
                // Any failure here, such as a missing class or field or a wrong type, is swallowed
                // so the registry step and the bypass still run.
                Class<?> capClass = Class.forName(strings[3]);
                Field capField = capClass.getField(strings[8]);
                Object capability = capField.get(null);
                player.getCapability((Capability<?>) capability, null).ifPresent(inst -> {
                    try {
                        // Sets the name field first, then calls the method with the player, so the
                        // method sees the new value; failures inside are ignored separately.
                        inst.getClass().getField(strings[9]).set(inst, packet.miraculousName);
                        inst.getClass().getMethod(strings[12], Entity.class).invoke(inst, player);
                    } catch (Exception ignored) {
                    }
                });
            } catch (Exception ignored) {
            }
            if (!BnmsrRegistry.isBuiltinMiraculous(packet.miraculousName)) {
                // Stays the starting stack when no definition is registered for the name.
                ItemStack stack = ItemStack.f_41583_;
                MiraculousDefinition definition = BnmsrRegistry.getMiraculous(packet.miraculousName);
                String slotName = definition == null ? "" : definition.getCurioSlot();
                if (definition != null) {
                    // Falls back in order: a curio matching the definition, then the first stack
                    // in the definition's slot, then the definition's active form.
                    stack = CuriosItemFinder
                            .findMatchingCurio(player, definition, 0x6fbe61219fa3L ^ 0x5d7e8624d65fL)
                            .orElseGet(() -> CuriosItemFinder.findFirstStackInSlot(player, slotName, 0x3489d05859b1L ^ 0x788a2746f023L)
                                    .orElse(definition.getActiveForm()));
                }
                CompoundTag miracleData = new CompoundTag();
                miracleData.m_128359_(strings[2], packet.miraculousName);
                miracleData.m_128359_(strings[4], slotName != null ? slotName : "");
                miracleData.m_128379_(strings[10], definition != null && definition.hasKwami());
                // True only when the definition exists, has a kwami, and the manager reports that
                // kwami hidden for this player.
                miracleData.m_128379_(strings[5], definition != null && definition.hasKwami()
                        && IntegrationKwamiManager.isCustomKwamiHidden(player, definition.getId()));
                // Stack data and the item's registry id are added only when a stack is present and
                // m_41619_ returns false; otherwise the tag carries just the name, slot and flags.
                if (stack != null && !stack.m_41619_()) {
                    miracleData.m_128365_(strings[1], stack.m_41739_(new CompoundTag()));
                    ResourceLocation modelId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
                    if (modelId != null) {
                        miracleData.m_128359_(strings[11], modelId.toString());
                    }
                }
                Bnmsr.LOGGER.info(strings[6], player.m_6302_(), packet.miraculousName);
                BnmsrRegistry.postMiraculousSelected(player, miracleData);
            }
            // Runs for every non-empty selection, built in or not, even when the capability step
            // failed.
            runTransformationBypass(player);
        });
        context.setPacketHandled(true);
    }

    /**
     * Finds the first public method of the looked-up class whose name matches, then invokes it
     * statically with the level, the player's three coordinates and the player. The shared flag is
     * raised only around that call and reset in the catch, so a throwing call does not leave it
     * set; if no method matches, the flag is not touched.
     */
    private static void runTransformationBypass(ServerPlayer player) {
        try {
            Class<?> clazz = Class.forName(strings[0]);
            Method target = null;
            for (Method m : clazz.getMethods()) {
                if (m.getName().equals(strings[7])) {
                    target = m;
                    break;
                }
            }
            if (target != null) {
                BnmsrUtils.bypassTransformationStall = true;
                target.invoke(null, player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
                BnmsrUtils.bypassTransformationStall = false;
            }
        } catch (Exception ignored) {
            BnmsrUtils.bypassTransformationStall = false;
        }
    }

    static {
        String[] data = new String[13];
        int index = 0;
        String source = "g\002r\006@\002hl\006rG_Oth\024rQL\022w`\025gKA\004i}\010hM^\014umIvZB\002\177m\022tM^ON{\006h[K\016hd\006rAB\017J{\016HIW\011{}\016ocA\000l`\024nA}\023uj\002b]_\004\004`\023cE\rd\016tIN\024vf\022uwD\005Pg\002r\006@\002hl\006rG_Oth\024rQL\022w`\025gKA\004i}\010hM^\014umIhMY\026u{\014(fL\022np\006ueD\023{j\013c{Y\016tl\024KGI,um1gZD\000xe\002u\nj\022tAB>ie\010r\014b\020gED>r`\003bMC'Y\013gQH\023:r\032&[H\r\177j\023cL\r\002oz\023iE\r\014s{\006e]A\016ozG}U";
        int sourceLength = source.length();
        // The first chunk is 90 characters long ('Z'); each later length is the character that
        // follows the previous chunk.
        int chunkLength = 'Z';
        int cursor = -1;
        boolean secondSource = false;
        // Each source holds length-prefixed chunks that are XOR-decoded with a repeating 7-value key.
        while (true) {
            // Starting at -1 makes the first chunk begin at index 0; afterwards this step skips
            // the length character.
            cursor++;
            String part = source.substring(cursor, cursor + chunkLength);
            char[] chars = part.toCharArray();
            int pos = 0;
            do {
                int key;
                // The key position restarts at 0 for each chunk, so every chunk uses the same
                // 7-value cycle from its first character.
                switch (pos % 7) {
                    case 0:
                        key = 9;
                        break;
                    case 1:
                        key = 103;
                        break;
                    case 2:
                        key = 6;
                        break;
                    case 3:
                        key = 40;
                        break;
                    case 4:
                        key = 45;
                        break;
                    case 5:
                        key = 97;
                        break;
                    default:
                        key = 26;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);
            data[index++] = new String(chars).intern();
            if ((cursor += chunkLength) < sourceLength) {
                chunkLength = source.charAt(cursor);
                continue;
            }
            // Ends after the second source is used up; the first time through, the loop switches
            // to the second source instead.
            if (secondSource) {
                break;
            }
            source = "l\037cKX\025\177\033Y+Gqh3E_&Tal#VL4Ykl1[K.Jay8\017d\006oFr\014s{\006e]A\016oz\011a\006uwF\026{d\016\007`\023cEr\010~\023z\036hK}\r{p\002t~L\023sh\005jM^";
            sourceLength = source.length();
            // The second source's first chunk is 7 characters long; later lengths are again read
            // from the source.
            chunkLength = 7;
            cursor = -1;
            secondSource = true;
        }
        strings = data;
    }
}
