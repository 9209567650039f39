// Stand-in for the host mod's key mappings (client): on press or release each key sends its message and runs its procedure, as the host does.
package net.mcreator.nastyasmiraclestonesmod.init;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.nastyasmiraclestonesmod.NastyasMiracleStonesModMod;
import net.mcreator.nastyasmiraclestonesmod.network.Action1Message;
import net.mcreator.nastyasmiraclestonesmod.network.KwamiHideMessage;
import net.mcreator.nastyasmiraclestonesmod.network.TestWeaponModeMessage;
import net.mcreator.nastyasmiraclestonesmod.network.TransformationMessage;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class NastyasMiracleStonesModModKeyMappings {
    private static final String CATEGORY = "key.categories.nastyas_miracle_stones_mod";
    public static final KeyMapping KWAMI_HIDE = new KeyMapping("key.nastyas_miracle_stones_mod.kwami_hide", 72, CATEGORY);
    public static final KeyMapping TRANSFORMATION = new KeyMapping("key.nastyas_miracle_stones_mod.transformation", 88, CATEGORY);
    public static final KeyMapping TEST_WEAPON_MODE = new KeyMapping("key.nastyas_miracle_stones_mod.test_weapon_mode", 86, CATEGORY);
    public static final KeyMapping WEAPON_MODE = new KeyMapping("key.nastyas_miracle_stones_mod.weapon_mode", 82, CATEGORY);
    public static final KeyMapping ACTION_1 = new KeyMapping("key.nastyas_miracle_stones_mod.action_1", 90, CATEGORY);
    private static final KeyMapping[] ALL = {KWAMI_HIDE, TRANSFORMATION, TEST_WEAPON_MODE, WEAPON_MODE, ACTION_1};
    private static final Map<KeyMapping, Long> DOWN_SINCE = new HashMap<>();

    public static void register(Options options) {
        for (KeyMapping key : ALL)
            options.standInAdd(key);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (event.phase != TickEvent.Phase.END || mc.f_91074_ == null || mc.f_91080_ != null)
            return;
        long now = System.currentTimeMillis();
        for (KeyMapping key : ALL) {
            boolean down = key.m_90857_();
            Long since = DOWN_SINCE.get(key);
            if (down && since == null) {
                DOWN_SINCE.put(key, now);
                onPress(key, mc.f_91074_);
            } else if (!down && since != null) {
                DOWN_SINCE.remove(key);
                onRelease(key, mc.f_91074_, (int) (now - since));
            }
        }
    }

    private static void onPress(KeyMapping key, Player player) {
        if (key == TRANSFORMATION) {
            NastyasMiracleStonesModMod.PACKET_HANDLER.sendToServer(new TransformationMessage(0, 0));
            TransformationMessage.pressAction(player, 0, 0);
        } else if (key == KWAMI_HIDE) {
            NastyasMiracleStonesModMod.PACKET_HANDLER.sendToServer(new KwamiHideMessage(0, 0));
            KwamiHideMessage.pressAction(player, 0, 0);
        }
    }

    private static void onRelease(KeyMapping key, Player player, int ms) {
        if (key == TEST_WEAPON_MODE || key == WEAPON_MODE) {
            NastyasMiracleStonesModMod.PACKET_HANDLER.sendToServer(new TestWeaponModeMessage(1, ms));
            TestWeaponModeMessage.pressAction(player, 1, ms);
        } else if (key == ACTION_1) {
            NastyasMiracleStonesModMod.PACKET_HANDLER.sendToServer(new Action1Message(1, ms));
            Action1Message.pressAction(player, 1, ms);
        }
    }
}
