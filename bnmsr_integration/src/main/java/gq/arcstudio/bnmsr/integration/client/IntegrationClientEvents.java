/*
 * Adds Miraculous, Kwami and weapon choices to the radial menu, and opens a weapon-switch overlay
 * from hotkeys. init() registers the class on the Forge event bus and hands six lambdas to
 * RadialMenuExtension. These lambdas build options from curios matched to registry definitions,
 * read and write boolean flags in the player's persistent data, and send packets to the server.
 * Key and mouse events go through dispatchInput, which finds the held weapon definition and opens
 * CircularOptionsOverlay. All of them read the shared string table and activeColor, which the
 * static initializer fills when the class is first loaded, before any of this code can run.
 */
package gq.arcstudio.bnmsr.integration.client;

import gq.arcstudio.bnmsr.api.client.RadialMenuExtension;
import gq.arcstudio.bnmsr.api.imc.BnmsrRegistry;
import gq.arcstudio.bnmsr.api.imc.MiraculousDefinition;
import gq.arcstudio.bnmsr.api.imc.WeaponDefinition;
import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsInterface;
import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsOverlay;
import gq.arcstudio.bnmsr.integration.BnmsrIntegration;
import gq.arcstudio.bnmsr.integration.network.IntegrationPacketHandler;
import gq.arcstudio.bnmsr.integration.network.MiraculousSelectPacket;
import gq.arcstudio.bnmsr.integration.network.NetworkActions;
import gq.arcstudio.bnmsr.integration.network.WeaponSwitchPacket;
import gq.arcstudio.bnmsr.integration.util.CuriosItemFinder;
import gq.arcstudio.bnmsr.integration.util.IntegrationKwamiManager;
import gq.arcstudio.bnmsr.util.BnmsrUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class IntegrationClientEvents {

    /**
     * Holds one entity per entity type id, reused by the world renderer provider and rebuilt only
     * when the cached entity belongs to a different level.
     */
    private static final Map<ResourceLocation, Entity> entityCache = new HashMap<>();
    /**
     * Eighteen entries, filled in the static block at the end; every persistent-data key prefix,
     * action name, category name and log format here is an index into it.
     */
    private static final String[] strings;

    public static void init() {
        MinecraftForge.EVENT_BUS.register(IntegrationClientEvents.class);

        // 1. 注册 Miraculous 变身方案提供者
        RadialMenuExtension.registerTransformationProvider((player, hasKwami) -> {
            long key = 0x73c664a1977dL ^ 0x410683a4de81L;
            List<CircularOptionsInterface> options = new ArrayList<>();
            // Only definitions for which CuriosItemFinder finds a matching curio yield an option,
            // so a player with no matching curios gets an empty list.
            for (MiraculousDefinition def : BnmsrRegistry.getMiraculouses()) {
                CuriosItemFinder.findMatchingCurio(player, def, key).ifPresent(stack -> {
                    // Without a kwami, the option shows the curio stack itself with colour 0 and
                    // skips the active-form check.
                    if (!hasKwami) {
                        options.add(new MiraculousCircularOption(def, stack, 0));
                        return;
                    }
                    ItemStack activeForm = def.getActiveForm();
                    // The active form wins only when it is non-null and m_41619_ returns false for
                    // it; otherwise the found curio stack is shown.
                    ItemStack displayStack = activeForm != null && !activeForm.m_41619_() ? activeForm : stack;
                    boolean isActive = def.matchesActive(stack);
                    // The cast keeps only the low 32 bits of activeColor, and only a stack that
                    // matchesActive gets that colour.
                    int unselectedColor = isActive ? (int) activeColor : 0;
                    options.add(new MiraculousCircularOption(def, displayStack, unselectedColor));
                });
            }
            return options;
        });

        // 2. 注册 Kwami 状态 Toggle 菜单
        RadialMenuExtension.registerKwamiProvider(player -> {
            long key = 0x1ff4ed2bd7f5L ^ 0x2d340a2e9e09L;
            List<CircularOptionsInterface> options = new ArrayList<>();
            for (MiraculousDefinition def : BnmsrRegistry.getMiraculouses()) {
                // Definitions without a kwami are skipped before any curio lookup is made.
                if (!def.hasKwami()) continue;

                CuriosItemFinder.findMatchingCurio(player, def, key).ifPresent(stack -> {
                    long optionKey = 0xb58fac5cce5L ^ 0x7c7f3c211ed2L;
                    // optionKey is split into three ints: bits 32 and up, bits 16–31, and bits
                    // 0–15; for 0x123456789ABC that gives 0x1234, 0x5678 and 0x9ABC.
                    int keyHigh = (int) (optionKey >>> 32);
                    int keyMid = (int) (optionKey << 32 >>> 48);
                    int keyLow = (int) (optionKey << 48 >>> 48);
                    // Each flag key is a table prefix followed by the definition id, so every
                    // Miraculous keeps its own pair of flags.
                    boolean hidden = player.getPersistentData().m_128471_(strings[2] + def.getId());
                    boolean needsFood = player.getPersistentData().m_128471_(strings[5] + def.getId());

                    // 显示激活后的形态图标
                    ItemStack activeForm = def.getActiveForm();
                    // KwamiOption takes the hunger flag, key pieces, hidden flag and icon in this
                    // order; the icon falls back to the curio stack like in the transformation
                    // provider.
                    options.add(new KwamiOption(def, needsFood, keyHigh, hidden, activeForm != null && !activeForm.m_41619_() ? activeForm : stack, keyMid, keyLow));
                });
            }
            return options;
        });

        // 3. 注册世界精灵渲染提供者
        RadialMenuExtension.registerKwamiEntityProvider((option, sad, player) -> {
            long key = 0x60cce31ba11eL ^ 0xb7924d4ae6dL;
            // Any option that is not a KwamiOption gets no entity, and null is returned.
            if (!(option instanceof KwamiOption kwamiOption)) return null;
            boolean isSad = kwamiOption.isSad();
            ResourceLocation entityId = isSad ? kwamiOption.getSadEntityId() : kwamiOption.getHappyEntityId();
            
            // 如果伤心版没配置，尝试使用开心版
            if (entityId == null && isSad) {
                // A sad kwami with no sad entity configured is drawn with its happy entity
                // instead.
                entityId = kwamiOption.getHappyEntityId();
            }
            
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            // Nothing is rendered when there is no id, when
            // IntegrationKwamiManager.isValidEntityType rejects it, or when there is no client
            // level.
            if (entityId == null || !IntegrationKwamiManager.isValidEntityType(key, entityId) || level == null) return null;

            // HashMap.compute drops the entry if the lambda returns null, so an unknown entity
            // type leaves no stale cache entry and is looked up again next time.
            return entityCache.compute(entityId, (id, old) -> {
                // An entity from an older level is replaced so that rendering never uses an entity
                // tied to a world that has been left.
                if (old == null || old.m_9236_() != level) {
                    EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
                    return type != null ? type.m_20615_(level) : null;
                }
                return old;
            });
        });

        // 4. 注册全局 Kwami 操作
        RadialMenuExtension.registerKwamiGlobalHandler((action, player) -> {
            long key = 0x248cab2e74afL ^ 0x164c4c2b3d53L;
            boolean hasUnlocked = false;
            // Local flags change for each kwami-owning definition with a matching curio, so one
            // global action touches all of them at once.
            for (MiraculousDefinition def : BnmsrRegistry.getMiraculouses()) {
                if (def.hasKwami() && CuriosItemFinder.findMatchingCurio(player, def, key).isPresent()) {
                    hasUnlocked = true;
                    if (strings[15].equals(action)) {
                        player.getPersistentData().m_128379_(strings[14] + def.getId(), false);
                    } else if (strings[3].equals(action)) {
                        player.getPersistentData().m_128379_(strings[2] + def.getId(), true);
                    } else if (strings[16].equals(action)) {
                        player.getPersistentData().m_128379_(strings[13] + def.getId(), false);
                        player.getPersistentData().m_128379_(strings[2] + def.getId(), false);
                    }
                }
            }

            // A packet goes out only if at least one definition matched; an action that maps to no
            // ActionType leaves type null, and nothing is sent.
            if (hasUnlocked) {
                NetworkActions.ActionType type = null;
                if (action.equals(strings[10])) {
                    type = NetworkActions.ActionType.SHOW_ALL;
                } else if (action.equals(strings[8])) {
                    type = NetworkActions.ActionType.HIDE_ALL;
                } else if (action.equals(strings[9])) {
                    type = NetworkActions.ActionType.FEED_ALL;
                }
                if (type != null) IntegrationPacketHandler.INSTANCE.sendToServer(new NetworkActions(type, ""));
            }
        });

        // 5. 注册交互逻辑 (Select Handler)
        RadialMenuExtension.registerOptionSelectHandler((option, player) -> {
            long key = 0x2224b71893e3L ^ 0x4ddb4815a149L;
            if (option instanceof MiraculousCircularOption miraculous) {
                BnmsrIntegration.LOGGER.info(strings[17], miraculous.getDefinition().getId(), player.m_6302_());
                // 立即更新本地的 Main Miraculous ID
                try {
                    BnmsrUtils.updateMainMiraculous(player, miraculous.getDefinition().getId());
                } catch (Throwable e) {
                    BnmsrIntegration.LOGGER.warn(strings[1], e.getMessage());
                }

                IntegrationPacketHandler.INSTANCE.sendToServer(new MiraculousSelectPacket(miraculous.getDefinition().getId()));
                return true;
            } else if (option instanceof KwamiOption kwami) {
                // 处理喂食逻辑
                if (kwami.isSad()) {
                    if (IntegrationKwamiManager.hasInventoryItem(player, key, kwami.getFavoriteFoodTag())) {
                        player.getPersistentData().m_128379_(strings[5] + kwami.getId(), false);
                        player.getPersistentData().m_128379_(strings[2] + kwami.getId(), false);
                        IntegrationPacketHandler.INSTANCE.sendToServer(new NetworkActions(NetworkActions.ActionType.FEED, kwami.getId()));
                    }
                    return true;
                }

                // 处理显隐切换逻辑
                boolean nextHiddenState = !kwami.isHidden();

                // 立即更新客户端状态
                player.getPersistentData().m_128379_(strings[2] + kwami.getId(), nextHiddenState);
                IntegrationPacketHandler.INSTANCE.sendToServer(new NetworkActions(NetworkActions.ActionType.TOGGLE, kwami.getId()));
                return true;
            }
            // False tells the menu that this handler did not consume the option.
            return false;
        });

        // 6. 注册武器物品断言
        RadialMenuExtension.registerWeaponPredicate(BnmsrRegistry::isRegisteredWeaponItem);
    }

    /**
     * HIGH priority lets a cancel here stop listeners at lower priority from receiving the same
     * key press.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onKeyPressed(InputEvent.Key event) {
        dispatchInput(event.getKey(), event.getScanCode(), event.getAction(), event);
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onMouseButton(InputEvent.MouseButton.Pre event) {
        // Mouse events have no scan code, so -1 marks them and makes the matching below use the
        // button path.
        dispatchInput(event.getButton(), -1, event.getAction(), event);
    }

    /**
     * Returns the first key mapping whose category passes the name filter and that matches the
     * input; keyboard input uses code and scan code, and mouse input (scanCode -1) uses the button
     * code alone.
     */
    private static KeyMapping findKeyMapping(Minecraft mc, int code, int scanCode) {
        if (mc.f_91066_ == null || mc.f_91066_.f_92059_ == null) return null;
        for (KeyMapping m : mc.f_91066_.f_92059_) {
            // 兼容性检查：只要有一个匹配的就通过（两个武器模式键都可用，取本次按下的那个）
            String category = m.m_90860_();
            boolean named = category.equals(strings[12]) || category.equals(strings[7]) || category.endsWith(strings[6]) || category.endsWith(strings[0]);
            // Since && binds tighter than ||, this reads as (keyboard match) or (mouse match).
            if (named && (code != -1 && m.m_90832_(code, scanCode) || scanCode == -1 && m.m_90830_(code))) return m;
        }
        return null;
    }

    private static void dispatchInput(int code, int scanCode, int action, Event event) {
        Minecraft mc = Minecraft.m_91087_();
        // Input is ignored while mc.f_91080_ is set or when mc.f_91074_ is absent.
        if (mc.f_91080_ != null) return;
        if (mc.f_91074_ == null) return;

        KeyMapping keyMapping = findKeyMapping(mc, code, scanCode);
        if (keyMapping == null) return;

        boolean matches = code != -1 && keyMapping.m_90832_(code, scanCode);
        // 鼠标事件没有扫描码，按鼠标按键匹配
        if (!matches && scanCode == -1) {
            matches = keyMapping.m_90830_(code);
        }
        if (!matches) return;

        // The overlay only opens when this player variable equals the table entry, with case
        // ignored.
        boolean active = strings[4].equalsIgnoreCase(BnmsrVariableManager.get(mc.f_91074_, strings[11], true));
        if (!active) return;

        ItemStack mainHand = mc.f_91074_.m_21120_(InteractionHand.MAIN_HAND);
        ItemStack offHand = mc.f_91074_.m_21120_(InteractionHand.OFF_HAND);
        ItemStack headStack = mc.f_91074_.m_6844_(EquipmentSlot.HEAD);

        // The main hand is checked first, and the off hand only when the main hand matches
        // nothing; the head slot is passed to both lookups.
        WeaponDefinition definition = BnmsrRegistry.findMatchingWeapon(mainHand, headStack);
        InteractionHand hand = InteractionHand.MAIN_HAND;
        ItemStack activeItem = mainHand;

        if (definition == null) {
            definition = BnmsrRegistry.findMatchingWeapon(offHand, headStack);
            if (definition != null) {
                hand = InteractionHand.OFF_HAND;
                activeItem = offHand;
            }
        }

        if (definition == null) return;
        // Once a weapon matches, every action of the key is cancelled, both press and release, but
        // only a GLFW press (1) goes on to open the menu.
        if (event.isCancelable()) event.setCanceled(true);
        // 只在按下时打开菜单
        if (action != 1) return;

        List<CircularOptionsInterface> options = new ArrayList<>();
        // Each option's index is its position in definition.getItems(), and that index is what
        // WeaponSwitchPacket sends back.
        for (int i = 0; i < definition.getItems().size(); i++) {
            ItemStack s = definition.getItems().get(i);
            String name = s.m_41786_().getString();

            // An empty or null item name falls back to the definition's display name if one is
            // set.
            if ((name == null || name.isEmpty()) && definition.getDisplayName() != null) {
                name = definition.getDisplayName();
            }
            options.add(new CircularOption(i, s, name, definition.getColor()));
        }

        // Final copies are needed because the selection lambda captures them, while definition and
        // hand are reassigned above.
        final WeaponDefinition finalDefinition = definition;
        final InteractionHand finalHand = hand;

        // The overlay is also given the triggering key, and choosing a CircularOption sends the
        // weapon id, index and hand to the server.
        mc.m_91152_(new CircularOptionsOverlay(options, activeItem, opt -> {
            if (opt instanceof CircularOption weapon) {
                IntegrationPacketHandler.INSTANCE.sendToServer(new WeaponSwitchPacket(finalDefinition.getId(), weapon.getIndex(), finalHand));
            }
        }, keyMapping.getKey(), definition.getColor()));
    }

    /**
     * Set once in the static block, after the string table.
     */
    private static final long activeColor;

    static {
        // 解密字符串表
        String[] decoded = new String[18];
        int count = 0;
        // Each chunk is followed by one char holding the length of the next chunk; the first
        // chunk's length, 12, is fixed.
        String packed = "\001l\032: ]-pv\020?5$iz\02675Vc[t_. V\"[~_61[-\017v\026)1Q6Ct\n(j\0228R\rMu\022(\"m+F\177\033>>m\010Gr\033>\017S/C\004[i\n>\nMu\022(\"m0N\177 \021\001o\032($m4Jz\0174>m.@\177\032*D~\006u>S0[b\036(\017_*]z\03475m0[t\021>#m.@\177Q,5S3@u 6?V&";
        int packedLength = "\001l\032: ]-pv\020?5$iz\02675Vc[t_. V\"[~_61[-\017v\026)1Q6Ct\n(j\0228R\rMu\022(\"m+F\177\033>>m\010Gr\033>\017S/C\004[i\n>\nMu\022(\"m0N\177 \021\001o\032($m4Jz\0174>m.@\177\032*D~\006u>S0[b\036(\017_*]z\03475m0[t\021>#m.@\177Q,5S3@u 6?V&".length();
        int chunkLength = 12;
        int pos = -1;
        boolean lastPart = false;
        while (true) {
            pos++;
            // pos starts one before the chunk because it is incremented first, which skips the
            // length char after the first pass.
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                // Each char is XORed with one of seven masks picked by its position mod 7, and the
                // cycle restarts for every chunk.
                switch (j % 7) {
                    case 0:
                        mask = 47;
                        break;
                    case 1:
                        mask = 27;
                        break;
                    case 2:
                        mask = 127;
                        break;
                    case 3:
                        mask = 91;
                        break;
                    case 4:
                        mask = 80;
                        break;
                    case 5:
                        mask = 50;
                        break;
                    default:
                        mask = 67;
                        break;
                }
                chars[j] = (char) (chars[j] ^ mask);
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < packedLength) {
                // 下一段的长度存放在当前段之后
                chunkLength = packed.charAt(pos);
                continue;
            }
            // Two packed strings are read in turn: after the first runs out, the second is loaded
            // with a first chunk length of 8, and the loop ends when that one is used up.
            if (lastPart) {
                break;
            }
            packed = "Gr\033>\017S/C\010I~\032?\017S/C\010\\s\020,\017S/C\rX~\036+?\\\021Jo\0268<W/D~\006u>S0[b\036(\017_*]z\03475m0[t\021>#m.@\177Q/5A7pl\032: ]-pv\020?5\nMu\022(\"m0N\177 \rMu\022(\"m+F\177\033>>m\010\\s\020,\017S/C\010I~\032?\017S/C$|~\023>3F&K;\034.#F,B;\0222\"S Zw\020.#\0228R;\0314\"\0228R";
            packedLength = "Gr\033>\017S/C\010I~\032?\017S/C\010\\s\020,\017S/C\rX~\036+?\\\021Jo\0268<W/D~\006u>S0[b\036(\017_*]z\03475m0[t\021>#m.@\177Q/5A7pl\032: ]-pv\020?5\nMu\022(\"m0N\177 \rMu\022(\"m+F\177\033>>m\010\\s\020,\017S/C\010I~\032?\017S/C$|~\023>3F&K;\034.#F,B;\0222\"S Zw\020.#\0228R;\0314\"\0228R".length();
            chunkLength = 8;
            pos = -1;
            lastPart = true;
        }
        strings = decoded;
        // Assigned after the table so that both are ready before init() can run.
        activeColor = 0xeb3f37b3d8be5766L ^ 0x7088d8f41d2cL;
    }
}
