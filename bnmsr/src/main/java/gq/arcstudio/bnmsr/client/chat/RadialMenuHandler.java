/*
 * Routes three client hotkeys, found among the key mappings by name, to radial menus: one for
 * kwami actions, one for picking a transformation and one for switching the mode of a held weapon.
 * Keyboard and mouse events both go to dispatchInput, which tries the kwami menu, then the
 * transformation menu, then the weapon menu. It falls through to the next menu whenever a menu
 * would hold nothing beyond its fixed entries. Each menu's selection callback sends a serverbound
 * packet when BnmsrClientUtils reports the server mod as loaded; otherwise it applies the change
 * locally through WeaponModeController. A static initializer fills the string and constant tables
 * that the handlers read, and logout clears the server flag and the cached kwami states.
 */
package gq.arcstudio.bnmsr.client.chat;

import gq.arcstudio.bnmsr.Bnmsr;
import gq.arcstudio.bnmsr.api.BeeMode;
import gq.arcstudio.bnmsr.api.ButterflyMode;
import gq.arcstudio.bnmsr.api.FoxMode;
import gq.arcstudio.bnmsr.api.PeacockMode;
import gq.arcstudio.bnmsr.api.SnakeMode;
import gq.arcstudio.bnmsr.api.StaffMode;
import gq.arcstudio.bnmsr.api.TransformationMode;
import gq.arcstudio.bnmsr.api.TurtleMode;
import gq.arcstudio.bnmsr.api.YoyoMode;
import gq.arcstudio.bnmsr.api.client.RadialMenuExtension;
import gq.arcstudio.bnmsr.api.kwami.KwamiType;
import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.client.BnmsrClientUtils;
import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsInterface;
import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsOverlay;
import gq.arcstudio.bnmsr.client.gui.screens.KwamiOption;
import gq.arcstudio.bnmsr.client.gui.screens.KwamiRadialMenu;
import gq.arcstudio.bnmsr.client.weaponmode.WeaponModeController;
import gq.arcstudio.bnmsr.mixin.client.ClientAdvancementsAccessor;
import gq.arcstudio.bnmsr.network.BnmsrPacketHandler;
import gq.arcstudio.bnmsr.network.ServerboundKwamiActionPacket;
import gq.arcstudio.bnmsr.network.ServerboundRequestKwamiStatesPacket;
import gq.arcstudio.bnmsr.network.ServerboundSwitchBeeModePacket;
import gq.arcstudio.bnmsr.network.ServerboundSwitchButterflyModePacket;
import gq.arcstudio.bnmsr.network.ServerboundSwitchFoxModePacket;
import gq.arcstudio.bnmsr.network.ServerboundSwitchMainMiraculousPacket;
import gq.arcstudio.bnmsr.network.ServerboundSwitchPeacockModePacket;
import gq.arcstudio.bnmsr.network.ServerboundSwitchSnakeModePacket;
import gq.arcstudio.bnmsr.network.ServerboundSwitchStaffModePacket;
import gq.arcstudio.bnmsr.network.ServerboundSwitchTurtleModePacket;
import gq.arcstudio.bnmsr.network.ServerboundSwitchYoyoModePacket;
import gq.arcstudio.bnmsr.util.BeeUtils;
import gq.arcstudio.bnmsr.util.BnmsrUtils;
import gq.arcstudio.bnmsr.util.ButterflyUtils;
import gq.arcstudio.bnmsr.util.CuriosUtils;
import gq.arcstudio.bnmsr.util.FoxUtils;
import gq.arcstudio.bnmsr.util.KwamiManager;
import gq.arcstudio.bnmsr.util.PeacockUtils;
import gq.arcstudio.bnmsr.util.SnakeUtils;
import gq.arcstudio.bnmsr.util.StaffUtils;
import gq.arcstudio.bnmsr.util.TurtleUtils;
import gq.arcstudio.bnmsr.util.YoyoUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;

/**
 * 径向菜单快捷键监听器的主类。
 */
@Mod.EventBusSubscriber(modid = "bnmsr", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class RadialMenuHandler {

    /**
     * Runs when the client leaves a server. Resetting the server-mod flag makes every menu
     * callback take its local branch until the flag is set again. Clearing the kwami states keeps
     * the next connection from seeing entries left over from this one.
     */
    @SubscribeEvent
    public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event){
        BnmsrClientUtils.setServerModLoaded(false);
        KwamiManager.clearClientKwamiStates();
    }

    public static BnmsrClientUtils[] getGuard() {
        return BnmsrClientUtils.getUtilsBackup();
    }


    /**
     * 用于在键盘输入时调用
     * @param event 事件参数
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onKeyInput(InputEvent.Key event){
        // Both input handlers subscribe at EventPriority.HIGHEST, so dispatchInput sees the event
        // before listeners at lower priority. This matters because dispatchInput may cancel the
        // event.
        final int key = event.getKey();
        final int action = event.getAction();

        dispatchInput(key, action, event);
    }

    /**
     * 用于在鼠标按钮输入时调用
     * @param event 事件参数
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onMouseInput(InputEvent.MouseButton event) {
        // Mouse buttons share the key path: the button number is compared with the same m_84873_
        // codes of the mappings, so a menu bound to a mouse button opens the same way.
        final int button = event.getButton();
        final int action = event.getAction();

        dispatchInput(button, action, event);
    }

    /**
     * 处理键盘和鼠标输入的通用逻辑。
     * @param keyCode 按下的按键代码或鼠标按钮代码
     * @param action 动作类型（按下或释放）
     * @param event 触发事件的对象
     */
    private static void dispatchInput(int keyCode, int action, Event event) {
        // Returns early when f_91074_ is null, since every later step reads from it, and also
        // while f_91080_ is set.
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) return;
        if (minecraft.f_91080_ != null) return;

        // 遍历所有客户端键绑定，按名称找出三个菜单的快捷键
        KeyMapping kwamiMenuKey = null;
        KeyMapping transformationMenuKey = null;
        KeyMapping weaponMenuKey = null;

        // Every mapping is scanned with no break, so when several names match the same menu, the
        // last match in f_92059_ wins.
        for (KeyMapping mapping : minecraft.f_91066_.f_92059_) {
            String name = mapping.m_90860_();

            // A name that passes more than one test goes to the first branch, so the weapon tests
            // take precedence over the transformation tests, and those over the kwami tests.
            // Suffix tests with endsWith also pick up any mapping whose name merely ends with that
            // entry.
            if (name.equals(strings[3]) || name.equals(strings[27]) || name.endsWith(strings[1]) || name.endsWith(strings[8])) {
                weaponMenuKey = mapping;
            } else if (name.equals(strings[17]) || name.endsWith(strings[10])) {
                transformationMenuKey = mapping;
            } else if (name.equals(strings[22]) || name.endsWith(strings[6])) {
                kwamiMenuKey = mapping;
            }
        }

        // Kwami 菜单 -------------------------------------------------------------------------------
        kwamiMenu:
        if (kwamiMenuKey != null){
            // Only the kwami key reaches this block. Any other code, or a kwami key whose menu
            // would be empty, continues to the transformation menu below.
            if (keyCode == kwamiMenuKey.getKey().m_84873_()) {
                // 由变量决定该菜单是否可用
                boolean enabled = strings[26].equalsIgnoreCase(BnmsrVariableManager.get(minecraft.f_91074_, strings[12], true));

                // The menu is enabled only when the variable strings[12] equals strings[26],
                // ignoring case. A disabled menu returns outright instead of breaking, so the same
                // key cannot then open the transformation or weapon menu.
                if (!enabled) {
                    return;
                }

                // The two global entries lead the list, so hide-all and feed-all hold indices 0
                // and 1, and the later insert at index 2 lands right after them.
                List<CircularOptionsInterface> options = new ArrayList<>();
                options.add(KwamiOption.hideAll());
                options.add(KwamiOption.feedAll());

                // hasSadAny becomes true if any equipped kwami or extension option reports sad. It
                // decides whether a show-all entry is offered.
                boolean hasSadAny = false;
                // Each KwamiType is checked in enum order, and only equipped ones become entries.
                // Their sad, hidden and cosmic flags are read once, when the menu is built.
                for (KwamiType type : KwamiType.values()) {
                    if (KwamiManager.isEquipped(minecraft.f_91074_, type)) {
                        boolean sad = KwamiManager.isSad(minecraft.f_91074_, type);
                        if (sad) hasSadAny = true;
                        boolean hidden = KwamiManager.isHidden(minecraft.f_91074_, type);
                        boolean cosmic = KwamiManager.isCosmic(minecraft.f_91074_, type);
                        options.add(new KwamiOption(type, sad, hidden, cosmic));
                    }
                }

                // 调用拓展接口获取额外选项
                for (CircularOptionsInterface option : RadialMenuExtension.getExtraKwamiOptions(minecraft.f_91074_)) {
                    // Extension options are appended after the built-in kwami entries and take
                    // part in the sad test in the same way.
                    options.add(option);
                    if (option.isOptionSad()) hasSadAny = true;
                }

                // 如果有不开心的选项，添加“显示所有”选项
                if (hasSadAny) {
                    // Inserting at index 2 shifts every kwami and extension entry one place right.
                    // For example, hide-all, feed-all, kwami A becomes hide-all, feed-all,
                    // show-all, kwami A.
                    options.add(2, KwamiOption.showAll());
                }

                // 固定选项数量：2 (基础) + (hasSadAny ? 1 : 0)；没有其它选项时交给后续菜单处理
                int fixedOptionCount = 2 + (hasSadAny ? 1 : 0);
                // With only the fixed entries, the labelled break skips the rest of the block, so
                // the event is not cancelled and the transformation menu gets its turn. Example:
                // nothing equipped and no extensions gives size 2 against a fixed count of 2, so
                // it breaks. One sad kwami gives size 4 against 3, so the menu opens.
                if (options.size() <= fixedOptionCount) break kwamiMenu;

                // 取消原有的输入事件
                if (event.isCancelable()) event.setCanceled(true);

                // 仅在按下时打开菜单
                if (action != GLFW.GLFW_PRESS) return;

                // 如果服务端安装了Mod，则请求最新的卡门状态
                if(BnmsrClientUtils.isServerModLoaded()){
                    // The event was cancelled before the press test, so repeats and releases of
                    // this key are swallowed too, while only a press opens the menu. The state
                    // request goes out before the menu is shown, but the options were already
                    // built from the client's current states.
                    BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundRequestKwamiStatesPacket());
                }
                // A KwamiOption becomes a packet when the server mod is present and is handled
                // locally when it is not. Any other option type, such as one supplied by
                // RadialMenuExtension, goes to the extension's generic onOptionSelected.
                minecraft.m_91152_(new KwamiRadialMenu(options, selected -> {
                    if (selected instanceof KwamiOption option) {
                        // 如果服务端安装了Mod，则发送相应的包并显示粒子，否则直接在客户端更改状态
                        if(BnmsrClientUtils.isServerModLoaded()){
                            // In the server path each global kind sends its action packet and also
                            // notifies extensions through triggerGlobalKwamiAction. The string
                            // entries used here (31, 9, 11) differ from those in the local path
                            // below (20, 28, 18).
                            switch (option.getKind()) {
                                case SHOW_ALL -> {
                                    BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundKwamiActionPacket(ServerboundKwamiActionPacket.Action.SHOW_ALL, null));
                                    RadialMenuExtension.triggerGlobalKwamiAction(strings[31], minecraft.f_91074_);
                                }
                                case HIDE_ALL -> {
                                    BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundKwamiActionPacket(ServerboundKwamiActionPacket.Action.HIDE_ALL, null));
                                    RadialMenuExtension.triggerGlobalKwamiAction(strings[9], minecraft.f_91074_);
                                }
                                case FEED_ALL -> {
                                    BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundKwamiActionPacket(ServerboundKwamiActionPacket.Action.FEED_ALL, null));
                                    RadialMenuExtension.triggerGlobalKwamiAction(strings[11], minecraft.f_91074_);
                                }
                                // A single kwami sends TOGGLE with its type and, unlike the global
                                // kinds, fires no extension action.
                                case KWAMI -> BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundKwamiActionPacket(ServerboundKwamiActionPacket.Action.TOGGLE, option.getKwamiType()));
                            }
                            return;
                        }

                        // Without the server mod, every kind, single kwamis included, is applied
                        // on the client by hideKwami. The following switch then notifies
                        // extensions for the three global kinds only.
                        WeaponModeController.hideKwami(option.getKind(), option.getKwamiType());

                        // 根据选项类型触发对应的全局动作
                        switch (option.getKind()) {
                            case SHOW_ALL -> RadialMenuExtension.triggerGlobalKwamiAction(strings[20], minecraft.f_91074_);
                            case HIDE_ALL -> RadialMenuExtension.triggerGlobalKwamiAction(strings[28], minecraft.f_91074_);
                            case FEED_ALL -> RadialMenuExtension.triggerGlobalKwamiAction(strings[18], minecraft.f_91074_);
                        }
                        return;
                    }

                    // 触发单个选项的通用回调
                    RadialMenuExtension.onOptionSelected(selected, minecraft.f_91074_);
                }, kwamiMenuKey.getKey()));

                // Returning once the menu is open keeps the same key from also reaching the
                // transformation and weapon checks.
                return;
            }
        }

        // 变身菜单 -------------------------------------------------------------------------------
        transformationMenu:
        if (transformationMenuKey != null){
            // Reached only when the kwami block did not return: either the key is not the kwami
            // key, or the kwami menu had nothing to show.
            if (keyCode == transformationMenuKey.getKey().m_84873_()) {
                // 由变量决定该菜单是否可用
                boolean enabled = strings[14].equalsIgnoreCase(BnmsrVariableManager.get(minecraft.f_91074_, strings[2], true));

                // The transformation and weapon tests expect the same value, strings[14], but read
                // different variables (strings[2] here, strings[0] for weapons), so each menu can
                // be disabled on its own.
                if (!enabled) return;

                List<CircularOptionsInterface> options = new ArrayList<>();
                // The PROCEED entry is always first. If nothing else is added, the size test below
                // (at most 1) breaks out to the weapon menu.
                options.add(new TransformationOption(TransformationMode.PROCEED, new ItemStack(Items.f_42412_)));

                // Read once before the loop so every mode in this menu uses the same setting.
                boolean alwaysShowActive = BnmsrVariableManager.isAlwaysShowActive();
                for (TransformationMode mode : TransformationMode.values()) {
                    if (mode == TransformationMode.PROCEED) continue;
                    // A mode appears only when its curio slot yields a camo stack; an empty
                    // Optional adds nothing. The number of entries therefore depends on what the
                    // player wears.
                    CuriosUtils.getCamoFromSlot(minecraft.f_91074_, mode.getCurioSlot()).ifPresent(stack -> {
                        if (alwaysShowActive) {
                            ItemStack activeStack = mode.getActiveMiraculousItem();
                            // With alwaysShowActive, the mode's active item replaces the worn
                            // stack as the icon, unless m_41619_ reports true for the active item;
                            // then the worn stack stays.
                            ItemStack displayStack = activeStack.m_41619_() ? stack : activeStack;
                            int color = 0;
                            // The highlight colour comes from the constant table only when the
                            // worn stack is the mode's active item; otherwise 0 is kept.
                            if (mode.isActiveItem(stack)) {
                                color = lookupConstant(18298,8208241766048055878L);
                            }
                            options.add(new TransformationOption(mode, displayStack, color));
                        } else {
                            // Without alwaysShowActive, the worn stack is shown as is and no
                            // highlight colour is set.
                            options.add(new TransformationOption(mode, stack, 0));
                        }
                    });
                }

                // Extension entries are added after the built-in modes, and the size test that
                // follows counts them too. An extension entry alone can therefore keep this menu
                // open.
                options.addAll(RadialMenuExtension.getExtraTransformationOptions(minecraft.f_91074_, alwaysShowActive));

                // 没有可选的变身时交给武器菜单处理
                if (options.size() <= 1) break transformationMenu;

                // 取消原有的输入事件
                if (event.isCancelable()) event.setCanceled(true);

                // 仅在按下时打开菜单
                if (action != GLFW.GLFW_PRESS) return;

                // 如果服务端安装了Mod，则发送切换包并更新主奇迹，否则直接在客户端切换
                minecraft.m_91152_(new CircularOptionsOverlay(options, ItemStack.f_41583_, selected -> {
                    // With the server mod, the switch packet is sent, and for any mode but PROCEED
                    // the client also updates its main miraculous immediately; for PROCEED only
                    // the packet is sent. Without the server mod, the mode is applied locally by
                    // WeaponModeController.
                    if (selected instanceof TransformationOption opt) {
                        if (BnmsrClientUtils.isServerModLoaded()) {
                            BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundSwitchMainMiraculousPacket(opt.mode));
                            if (opt.mode != TransformationMode.PROCEED) {
                                BnmsrUtils.updateMainMiraculous(minecraft.f_91074_, opt.mode.getCapabilityValue());
                            }
                        } else {
                            WeaponModeController.applyTransformationMode(opt.mode);
                        }
                        return;
                    }
                    // 触发单个选项的通用回调
                    RadialMenuExtension.onOptionSelected(selected, minecraft.f_91074_);
                }, transformationMenuKey.getKey(), lookupConstant(18742,5977104639178066958L)));

                // As in the kwami menu, returning here stops the weapon checks from also handling
                // this key.
                return;
            }
        }

        // 武器 ----------------------------------------------------------------------------------
        if (weaponMenuKey == null) {
            // With no weapon mapping found there is nothing left to handle.
            return;
        }
        // Both the key match and the enable variable must hold; otherwise the method ends without
        // cancelling the event.
        if (keyCode == weaponMenuKey.getKey().m_84873_() && strings[14].equalsIgnoreCase(BnmsrVariableManager.get(minecraft.f_91074_, strings[0], true))) {
            ItemStack main = minecraft.f_91074_.m_21120_(InteractionHand.MAIN_HAND);
            ItemStack off = minecraft.f_91074_.m_21120_(InteractionHand.OFF_HAND);
            // The main hand wins when it holds a mod item; the empty branch keeps it. Otherwise
            // the off hand is used, and with neither the method returns. main is reassigned here,
            // which is why each menu below copies it into finalMain for its lambda.
            if (!main.m_41619_() && BnmsrUtils.isBnmsrItem(main)) {
            } else if(!off.m_41619_() && BnmsrUtils.isBnmsrItem(off))
                main = off;
            else return;

            // A stack whose item has no registry key cannot be classified, so the input is left
            // alone.
            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(main.m_41720_());
            if (itemId == null) return;

            // Only items from the namespaces strings[30] or strings[4] are classified. For any
            // other item every flag below is false and the input passes through.
            boolean isModItem = itemId.m_135827_().equals(strings[30]) || itemId.m_135827_().equals(strings[4]);
            String path = itemId.m_135815_();

            // The blocks below test yoyo, staff, bee, butterfly, peacock, fox, turtle and snake in
            // that order, so if a path passed several tests, the first of these decides the menu.
            boolean isYoyo = isModItem && BnmsrUtils.isYoyo(path);
            boolean isStaff = isModItem && BnmsrUtils.isStaff(path);
            boolean isBee = isModItem && BnmsrUtils.isBee(path);
            boolean isButterfly = isModItem && BnmsrUtils.isButterfly(path);
            boolean isPeacock = isModItem && BnmsrUtils.isPeacock(path);
            boolean isFox = isModItem && BnmsrUtils.isFox(path);
            boolean isTurtle = isModItem && BnmsrUtils.isTurtle(path);
            boolean isSnake = isModItem && BnmsrUtils.isSnake(path);

            // Returning before the cancellation lets other bindings on the same code keep working
            // when the held item has no radial menu.
            if (!isYoyo && !isStaff && !isBee && !isButterfly && !isTurtle && !isSnake && !isPeacock && !isFox) {
                return;
            }

            // 取消原有的输入事件
            if (event.isCancelable()) event.setCanceled(true);

            // 仅在按下时打开菜单
            if (action != GLFW.GLFW_PRESS) return;

            // 悠悠球
            if (isYoyo) {
                // The yoyo's variant and variant index choose each mode's icon, so the menu
                // matches the look of the held item.
                YoyoUtils.VariantInfo vi = YoyoUtils.getVariant(main);

                List<CircularOptionsInterface> options = new ArrayList<>();
                for (YoyoMode mode : YoyoMode.values()) {
                    ItemStack icon = YoyoUtils.getIconStack(mode, vi.variant, vi.variantIndex);
                    // BOX is the only mode that can be skipped, and only when isMiracleBoxUsable
                    // fails. The list is then one entry shorter than YoyoMode.values().
                    if (mode == YoyoMode.BOX) {
                        if (!isMiracleBoxUsable(minecraft.f_91074_, minecraft.f_91073_)) {
                            continue;
                        }
                    }
                    options.add(new YoyoOption(mode, icon));
                }

                // finalMain is an effectively final copy for the lambda to capture; it is needed
                // because main may have been reassigned to the off-hand stack.
                ItemStack finalMain = main;
                minecraft.m_91152_(new CircularOptionsOverlay(options, main, selected -> {
                    if (selected instanceof YoyoOption yo) {
                        // 如果服务端安装了Mod，则发送相应的包，否则直接在客户端更改状态
                        if(BnmsrClientUtils.isServerModLoaded()){
                            BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundSwitchYoyoModePacket(yo.mode));
                        } else {
                            // The local path passes options.size(), which already reflects whether
                            // BOX was left out. With the server mod, only the chosen mode is sent.
                            WeaponModeController.applyYoyoMode(finalMain, yo.mode, options.size());
                        }
                    }
                }, weaponMenuKey.getKey(), lookupConstant(28388,4599455991362644953L)));
                // Each weapon block returns once its menu is opened, so at most one weapon menu is
                // built per press.
                return;
            }

            // 权杖
            if (isStaff) {
                // Same layout as the yoyo menu, using the staff variant, modes and packet; BOX
                // again depends on isMiracleBoxUsable.
                StaffUtils.VariantInfo vi = StaffUtils.getVariant(main);

                List<CircularOptionsInterface> options = new ArrayList<>();
                for (StaffMode mode : StaffMode.values()) {
                    ItemStack icon = StaffUtils.getIconStack(mode, vi.variant, vi.variantIndex);
                    if (mode == StaffMode.BOX) {
                        if (!isMiracleBoxUsable(minecraft.f_91074_, minecraft.f_91073_)) {
                            continue;
                        }
                    }
                    options.add(new StaffOption(mode, icon));
                }

                ItemStack finalMain = main;
                minecraft.m_91152_(new CircularOptionsOverlay(options, main, selected -> {
                    if (selected instanceof StaffOption st) {
                        // 如果服务端安装了Mod，则发送相应的包，否则直接在客户端更改状态
                        if(BnmsrClientUtils.isServerModLoaded()){
                            BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundSwitchStaffModePacket(st.mode));
                        } else {
                            WeaponModeController.applyStaffMode(finalMain, st.mode, options.size());
                        }
                    }
                }, weaponMenuKey.getKey(), lookupConstant(28375,3229200140786265068L)));
                return;
            }

            // 蜜蜂
            if (isBee) {
                // Bee icons depend on a single int from BeeUtils.getVariant rather than a variant
                // and index pair.
                int level = BeeUtils.getVariant(main);

                List<CircularOptionsInterface> options = new ArrayList<>();
                for (BeeMode mode : BeeMode.values()) {
                    ItemStack icon = BeeUtils.getIconStack(mode, level);
                    if (mode == BeeMode.BOX) {
                        if (!isMiracleBoxUsable(minecraft.f_91074_, minecraft.f_91073_)) {
                            continue;
                        }
                    }
                    options.add(new BeeOption(mode, icon));
                }

                ItemStack finalMain = main;
                minecraft.m_91152_(new CircularOptionsOverlay(options, main, selected -> {
                    if (selected instanceof BeeOption bee) {
                        // 如果服务端安装了Mod，则发送相应的包，否则直接在客户端更改状态
                        if(BnmsrClientUtils.isServerModLoaded()){
                            BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundSwitchBeeModePacket(bee.mode));
                        } else {
                            WeaponModeController.applyBeeMode(finalMain, bee.mode, options.size());
                        }
                    }
                }, weaponMenuKey.getKey(), lookupConstant(5334,5275920689130148328L)));
                return;
            }

            // 蝴蝶
            if (isButterfly) {
                // Butterfly uses the VariantInfo form, like yoyo and staff. The held stack is the
                // overlay's centre icon, and the last overlay argument comes from the constant
                // table.
                ButterflyUtils.VariantInfo vi = ButterflyUtils.getVariant(main);

                List<CircularOptionsInterface> options = new ArrayList<>();
                for (ButterflyMode mode : ButterflyMode.values()) {
                    ItemStack icon = ButterflyUtils.getIconStack(mode, vi.variant, vi.variantIndex);
                    if (mode == ButterflyMode.BOX) {
                        if (!isMiracleBoxUsable(minecraft.f_91074_, minecraft.f_91073_)) {
                            continue;
                        }
                    }
                    options.add(new ButterflyOption(mode, icon));
                }

                ItemStack finalMain = main;
                minecraft.m_91152_(new CircularOptionsOverlay(options, main, selected -> {
                    if (selected instanceof ButterflyOption butterfly) {
                        // 如果服务端安装了Mod，则发送相应的包，否则直接在客户端更改状态
                        if(BnmsrClientUtils.isServerModLoaded()){
                            BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundSwitchButterflyModePacket(butterfly.mode));
                        } else {
                            WeaponModeController.applyButterflyMode(finalMain, butterfly.mode, options.size());
                        }
                    }
                }, weaponMenuKey.getKey(), lookupConstant(2031,332913629159097048L)));
                return;
            }

            // 孔雀
            if (isPeacock) {
                // Peacock follows the same VariantInfo pattern, with its own modes, option record
                // and packet.
                PeacockUtils.VariantInfo vi = PeacockUtils.getVariant(main);

                List<CircularOptionsInterface> options = new ArrayList<>();
                for (PeacockMode mode : PeacockMode.values()) {
                    ItemStack icon = PeacockUtils.getIconStack(mode, vi.variant, vi.variantIndex);
                    if (mode == PeacockMode.BOX) {
                        if (!isMiracleBoxUsable(minecraft.f_91074_, minecraft.f_91073_)) {
                            continue;
                        }
                    }
                    options.add(new PeacockOption(mode, icon));
                }

                ItemStack finalMain = main;
                minecraft.m_91152_(new CircularOptionsOverlay(options, main, selected -> {
                    if (selected instanceof PeacockOption peacock) {
                        // 如果服务端安装了Mod，则发送相应的包，否则直接在客户端更改状态
                        if(BnmsrClientUtils.isServerModLoaded()){
                            BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundSwitchPeacockModePacket(peacock.mode));
                        } else {
                            WeaponModeController.applyPeacockMode(finalMain, peacock.mode, options.size());
                        }
                    }
                }, weaponMenuKey.getKey(), lookupConstant(21363,8712596334242223689L)));
                return;
            }

            // 狐狸
            if (isFox) {
                // Fox follows the same VariantInfo pattern, with its own modes, option record and
                // packet.
                FoxUtils.VariantInfo vi = FoxUtils.getVariant(main);

                List<CircularOptionsInterface> options = new ArrayList<>();
                for (FoxMode mode : FoxMode.values()) {
                    ItemStack icon = FoxUtils.getIconStack(mode, vi.variant, vi.variantIndex);
                    if (mode == FoxMode.BOX) {
                        if (!isMiracleBoxUsable(minecraft.f_91074_, minecraft.f_91073_)) {
                            continue;
                        }
                    }
                    options.add(new FoxOption(mode, icon));
                }

                ItemStack finalMain = main;
                minecraft.m_91152_(new CircularOptionsOverlay(options, main, selected -> {
                    if (selected instanceof FoxOption fox) {
                        // 如果服务端安装了Mod，则发送相应的包，否则直接在客户端更改状态
                        if(BnmsrClientUtils.isServerModLoaded()){
                            BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundSwitchFoxModePacket(fox.mode));
                        } else {
                            WeaponModeController.applyFoxMode(finalMain, fox.mode, options.size());
                        }
                    }
                }, weaponMenuKey.getKey(), lookupConstant(17704,8285163680689012753L)));
                return;
            }

            // 乌龟
            if (isTurtle) {
                // Turtle, like bee, builds icons from a single int level.
                int level = TurtleUtils.getVariant(main);

                List<CircularOptionsInterface> options = new ArrayList<>();
                for (TurtleMode mode : TurtleMode.values()) {
                    ItemStack icon = TurtleUtils.getIconStack(mode, level);
                    if (mode == TurtleMode.BOX) {
                        if (!isMiracleBoxUsable(minecraft.f_91074_, minecraft.f_91073_)) {
                            continue;
                        }
                    }
                    options.add(new TurtleOption(mode, icon));
                }

                ItemStack finalMain = main;
                minecraft.m_91152_(new CircularOptionsOverlay(options, main, selected -> {
                    if (selected instanceof TurtleOption turtle) {
                        // 如果服务端安装了Mod，则发送相应的包，否则直接在客户端更改状态
                        if(BnmsrClientUtils.isServerModLoaded()){
                            BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundSwitchTurtleModePacket(turtle.mode));
                        } else {
                            WeaponModeController.applyTurtleMode(finalMain, turtle.mode, options.size());
                        }
                    }
                }, weaponMenuKey.getKey(), lookupConstant(30340,7912554152988406706L)));
                return;
            }

            // 蛇
            if (isSnake) {
                // The snake level also takes the local player as input, unlike the other weapon
                // variants, which read only the stack.
                int level = SnakeUtils.getVariant(main, minecraft.f_91074_);

                List<CircularOptionsInterface> options = new ArrayList<>();
                for (SnakeMode mode : SnakeMode.values()) {
                    ItemStack icon = SnakeUtils.getIconStack(mode, level);
                    if (mode == SnakeMode.BOX) {
                        if (!isMiracleBoxUsable(minecraft.f_91074_, minecraft.f_91073_)) {
                            continue;
                        }
                    }
                    options.add(new SnakeOption(mode, icon));
                }

                ItemStack finalMain = main;
                minecraft.m_91152_(new CircularOptionsOverlay(options, main, selected -> {
                    if (selected instanceof SnakeOption snake) {
                        // 如果服务端安装了Mod，则发送相应的包，否则直接在客户端更改状态
                        if(BnmsrClientUtils.isServerModLoaded()){
                            BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundSwitchSnakeModePacket(snake.mode));
                        } else {
                            WeaponModeController.applySnakeMode(finalMain, snake.mode, options.size());
                        }
                    }
                }, weaponMenuKey.getKey(), lookupConstant(16383,6889935750444956352L)));
            }
        }
    }

    // ----------------------------------- 辅助方法 -------------------------------------------------------

    /**
     * 检查玩家是否可以使用奇迹盒子模式。
     * 需要玩家没有特定的状态效果、已完成对应的进度、记录的维度与当前维度一致，并且记录位置的魔盒完好；
     * 否则返回false。
     * @param player 本地玩家
     * @param level 客户端世界
     * @return 是否可以使用奇迹魔盒
     */
    private static boolean isMiracleBoxUsable(LocalPlayer player, ClientLevel level) {
        // 带有特定状态效果时不可用
        if (player.m_21220_().stream().anyMatch(instance -> {
            // Any active effect whose id has namespace strings[21] and a path containing
            // strings[19] blocks the box. Effects without a registry key are skipped by the null
            // test.
            ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(instance.m_19544_());
            return id != null && id.m_135827_().equals(strings[21]) && id.m_135815_().contains(strings[19]);
        })) {
            // The effect test runs first, so a blocking effect ends the check before advancements
            // or player data are read.
            return false;
        }

        ClientAdvancements adv = Minecraft.m_91087_().m_91403_().m_105145_();
        // The advancement is matched by path alone, ignoring its namespace, and findFirst takes
        // the first match in the collection's iteration order.
        Advancement box = adv.m_104396_().m_139344_().stream()
                .filter(candidate -> candidate.m_138327_().m_135815_().equals(strings[25]))
                .findFirst().orElse(null);

        if (box == null) return false;
        // Progress is read through the ClientAdvancementsAccessor mixin. A missing entry, or one
        // for which m_8193_ is false, makes the box unusable.
        AdvancementProgress progress = ((ClientAdvancementsAccessor) adv).getProgress().get(box);
        if (progress == null || !progress.m_8193_()) return false;
        // dimension starts empty, so the fallback below runs when the first record is absent or
        // stores an empty string.
        String dimension = "";
        CompoundTag boxTag = null;
        // The box record is looked up inside the sub-compound strings[16] of the player's
        // serialized data.
        CompoundTag dataTag = player.serializeNBT().m_128469_(strings[16]);

        // For the first record, presence is tested with strings[32], the record is read from
        // strings[23] and its dimension from strings[24].
        if (dataTag.m_128441_(strings[32])) {
            boxTag = dataTag.m_128469_(strings[23]);
            dimension = boxTag.m_128461_(strings[24]);
        }
        // The second record (strings[29], then strings[5] and strings[7]) is used only when the
        // first produced no dimension; boxTag is then replaced by it.
        if (dimension.isEmpty() && dataTag.m_128441_(strings[29])) {
            boxTag = dataTag.m_128469_(strings[5]);
            dimension = boxTag.m_128461_(strings[7]);
        }

        // The stored value passes through Bnmsr.parseDimension, and its result, not the raw text,
        // is compared with the current level's dimension string.
        dimension = Bnmsr.parseDimension(dimension);

        String currentDim = level.m_46472_().m_135782_().toString();
        // An empty result means there is no usable record, and a record from another dimension
        // cannot be checked against this level.
        if (dimension.isEmpty()) return false;
        if (!dimension.equals(currentDim)) return false;

        // boxTag stays null only when neither record was present. This guard covers the case where
        // parseDimension still returned a matching non-empty string.
        if (boxTag == null) return false;
        // Finally, three values read with m_128459_ from strings[15], strings[33] and strings[13]
        // are passed with the client level to isMiracleBoxIntact.
        return BnmsrUtils.isMiracleBoxIntact(level, boxTag.m_128459_(strings[15]), boxTag.m_128459_(strings[33]), boxTag.m_128459_(strings[13]));
    }

    /**
     * 取出解码后的整数常量，首次使用时计算并缓存。
     * @param id 加密的索引
     * @param key 解码用的密钥
     * @return 解码后的常量
     */
    private static int lookupConstant(int id, long key) {
        // The table slot is id XOR the low 15 bits of key XOR 0x53e. Callers must pass pairs that
        // land in 0..9, the length of cache and keyTable, or the array access throws.
        int index = id ^ (int) (key & 0x7fffL) ^ 0x53e;
        // cache holds Integer so that null can mark a slot not yet computed; each slot is computed
        // once and then reused.
        if (cache[index] == null) {
            // The value is keyTable[index] XOR the full key, cast to int so only the low 32 bits
            // remain.
            cache[index] = (int) (keyTable[index] ^ key);
        }
        return cache[index];
    }

    // 径向菜单中的武器模式选项
    private record TurtleOption(TurtleMode mode, ItemStack icon) implements CircularOptionsInterface {
        /**
         * Each weapon option returns its mode's translation key and a fixed colour per weapon
         * type. The icon field is built from the held item's variant.
         */
        @Override public String translationKey() { return mode.translationKey(); }
        @Override public int color() { return 0x2ECC71; }
    }

    /**
     * Bee entries use a fixed colour and take their icon from BeeUtils.getIconStack.
     */
    private record BeeOption(BeeMode mode, ItemStack icon) implements CircularOptionsInterface {
        @Override public String translationKey() { return mode.translationKey(); }
        @Override public int color() { return 0xFFD700; }
    }

    private record ButterflyOption(ButterflyMode mode, ItemStack icon) implements CircularOptionsInterface {
        @Override public String translationKey() { return mode.translationKey(); }
        @Override public int color() { return 0x9C27B0; }
    }

    private record PeacockOption(PeacockMode mode, ItemStack icon) implements CircularOptionsInterface {
        @Override public String translationKey() { return mode.translationKey(); }
        @Override public int color() { return 0x0000AA; }
    }

    private record FoxOption(FoxMode mode, ItemStack icon) implements CircularOptionsInterface {
        @Override public String translationKey() { return mode.translationKey(); }
        @Override public int color() { return 0xE67E22; }
    }

    private record SnakeOption(SnakeMode mode, ItemStack icon) implements CircularOptionsInterface {
        @Override public String translationKey() { return mode.translationKey(); }
        @Override public int color() { return 0x1ABC9C; }
    }

    private record StaffOption(StaffMode mode, ItemStack icon) implements CircularOptionsInterface {
        @Override public String translationKey() { return mode.translationKey(); }
        @Override public int color() { return 0x00FF00; }
    }

    private record YoyoOption(YoyoMode mode, ItemStack icon) implements CircularOptionsInterface {
        @Override public String translationKey() { return mode.translationKey(); }
        @Override public int color() { return 0xFF0000; }
    }

    /**
     * Unlike the weapon options, color() comes from the mode itself. unselectedColor carries the
     * highlight picked in the transformation menu, or 0 when there is none.
     */
    private record TransformationOption(TransformationMode mode, ItemStack icon, int unselectedColor) implements CircularOptionsInterface {
        /**
         * The two-argument form, used for the PROCEED entry, sets unselectedColor to 0.
         */
        public TransformationOption(TransformationMode mode, ItemStack icon) {
            this(mode, icon, 0);
        }
        @Override public String translationKey() { return mode.translationKey(); }
        @Override public int color() { return mode.getColor(); }
    }
    /**
     * 解码后的字符串表。
     */
    private static final String[] strings = new String[34];

    // 本地缓存值集合
    private static final Integer[] cache = new Integer[10];

    // 解码后的常量数据
    private static final long[] keyTable = new long[10];

    static {
        // Runs after the three array fields above are created, because static initializers execute
        // in textual order. If this block came before those declarations, their initializers would
        // replace the filled arrays with empty ones.
        try {
            // 字符串分两段存储，每段的第一个长度单独给出，之后每个字符串前有一个长度字符
            String[] segments = { "[yr\002Gg\023Ihz\021Dl\021\002hv\001\\V6I}c\035FV,Cxv\020Xnr\034[o.^qA\027\\`\"@y/Gyj\\Fh2Xer\001wd(^}p\036MV2Xs}\027[V,Cx=\006Mz5skv\023Xf/sq|\026M Yrz\024Al%sog\035Fl2srr\001\\` _Cv\n\\l/_u|\0341Yrz\024Al%sog\035Fl2srr\001\\` _Cv\n\\l/_u|\034\022y-Mev\000w\177 ^ur\020Dl2\013\002wd\023E`\036Duw\027\025Aua\023Ke$s~|\nwm(Ay}\001Af/\014\002kv\023Xf/sq|\026M\010Duw\027wh-@\017\002ha\023Fz'Cn~\023\\`.B\010Jyv\026wh-@\020Gkr\037AA(HyA\027\\`\"@y\004nsk(\004Xnf\027\004nsi*\011jsa\025MJ \\o-Gyj\\Fh2Xer\001wd(^}p\036MV2Xs}\027[V,Cx=\006Zh/_z|\000Eh5Es}\010Jyv\026wh-@\005Zy}\035E\010_t|\005wh-@\032B}`\006Qh2sqz\000Ij-IC`\006Gg$_C~\035L)Gyj\\Fh2Xer\001wd(^}p\036MV2Xs}\027[V,Cx=\031_h,EC{\033Ll", "*\025\010n9\000Z\033\031\022h!\002E!+\010n/\017L7+\026u$[Y(\025\002\1772>_%\006\022{\"\rL7\025)\035\011{#\rL\033\026\024b\037\005@)\021\025i)\016G\035%\020\r\177.\025\\6\021Tr%\023F\033\033\035E4\011L\033\002\022v,\000N!\0040\006\016\177*/\021\0024.\000Z0\r\032i\037\014@6\025\030v%>Z0\033\025\1773>D+\020Um%\000Y+\032$w/\005L\010,\035\037\177\037\000E(11\032\022|)\004M\033\007\017u.\004Z\033\032\032i4\010H7+\036b4\004G7\035\024tz\021E%\r\036h\037\027H6\035\032x,\004Z\032*\025\010n9\000Z\033\031\022h!\002E!+\010n/\017L7+\026u$\0107\034\024m\037\000E(+*\025\010n9\000Z\033\031\022h!\002E!+\010n/\017L7+\026u$[Y(\025\002\1772>_%\006\022{\"\rL7\004\006\033\003C" };
            // firstLengths gives the length of the first string in each segment; every later
            // string is preceded by one char holding its length.
            char[] firstLengths = { '\r', '+' };
            // Each segment has its own key, combined with the position mask below.
            int[] segmentKeys = { 113, 25 };
            // count runs across both segments, so the second segment's strings continue the first
            // segment's numbering. Every one of the 34 slots is read somewhere in this class.
            int count = 0;
            for (int segment = 0; segment < segments.length; segment++) {
                String data = segments[segment];
                int length = firstLengths[segment];
                // pos starts at -1, so the increment at the top of the loop lands on 0 for the
                // first string and, for later strings, steps past the length char.
                int pos = -1;
                while (true) {
                    pos++;
                    char[] chars = data.substring(pos, pos + length).toCharArray();
                    int index = 0;
                    do {
                        int mask;
                        // The mask cycles through seven values by position within the string, and
                        // index restarts at 0 for each string. For example, index 8 gives 8 % 7 =
                        // 1, the case-1 mask.
                        switch (index % 7) {
                            case 0:
                                mask = 93;
                                break;
                            case 1:
                                mask = 109;
                                break;
                            case 2:
                                mask = 98;
                                break;
                            case 3:
                                mask = 3;
                                break;
                            case 4:
                                mask = 89;
                                break;
                            case 5:
                                mask = 120;
                                break;
                            default:
                                mask = 48;
                                break;
                        }
                        // XOR with segmentKeys[segment] ^ mask is its own inverse, so the same
                        // expression turns the stored chars back into text.
                        chars[index] = (char) (chars[index] ^ (segmentKeys[segment] ^ mask));
                        index++;
                    } while (index < chars.length);
                    // intern() makes each entry the canonical String instance for its text.
                    strings[count++] = new String(chars).intern();
                    // After the string, pos points at the next length char; reaching the end of
                    // the data ends the segment.
                    pos += length;
                    if (pos >= length(data)) {
                        break;
                    }
                    length = data.charAt(pos);
                }
            }

            // 常量分两段存储，每 8 字节一个 long
            long longKey = 1802950500817474933L;
            // Each segment is read 8 chars at a time, one long per slice; keyTable has 10 slots,
            // so both segments together may hold at most 80 chars.
            String[] longSegments = { "P2\210\004~\225\323\235F\230\245\342\026E\023)h\354\325\2103M\035y&\321\3217y\037\376\254a\354\001\331\3616C\226", "5\3251\206\320\342\201\231K\367\254\355\307\245&\204k\377\215\225\031_+Ft\312W\371\366\022*\266\035\233\342\303\032\240\260\035" };
            // longCount, like count above, runs across both segments.
            int longCount = 0;
            for (String data : longSegments) {
                int pos = 0;
                do {
                    // ISO-8859-1 maps each char below 256 to one byte of the same value, so each
                    // 8-char slice yields exactly 8 bytes.
                    byte[] bytes = data.substring(pos, pos + 8).getBytes("ISO-8859-1");
                    pos += 8;
                    // Masking with 0xff before shifting stops negative bytes from sign-extending
                    // into the high bits, and bytes[0] becomes the most significant byte. For
                    // example, 0x80 followed by seven zero bytes gives 0x8000000000000000.
                    long value = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                            | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                            | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                            | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                    // The stored value is the unpacked long XORed with longKey; lookupConstant
                    // applies a second XOR with its caller's key.
                    keyTable[longCount++] = value ^ longKey;
                } while (pos < data.length());
            }
        } catch (UnsupportedEncodingException e) {
            // Java platforms must support ISO-8859-1, so this path is not expected to run; if it
            // did, the class would fail to initialise.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Wraps data.length() for the end-of-segment test in the string loop.
     */
    private static int length(String data) {
        return data.length();
    }
}
