// Stand-in for the host mod's key mappings (client): as MCreator writes them, each key sends its message and runs its procedure from setDown, when it goes down (or up), before the game posts the key event.
package net.mcreator.nastyasmiraclestonesmod.init;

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
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class NastyasMiracleStonesModModKeyMappings {
    private static final String CATEGORY = "key.categories.nastyas_miracle_stones_mod";
    public static final KeyMapping KWAMI_HIDE = new HostKey("key.nastyas_miracle_stones_mod.kwami_hide", 72);
    public static final KeyMapping TRANSFORMATION = new HostKey("key.nastyas_miracle_stones_mod.transformation", 88);
    public static final KeyMapping TEST_WEAPON_MODE = new HostKey("key.nastyas_miracle_stones_mod.test_weapon_mode", 86);
    public static final KeyMapping WEAPON_MODE = new HostKey("key.nastyas_miracle_stones_mod.weapon_mode", 82);
    public static final KeyMapping ACTION_1 = new HostKey("key.nastyas_miracle_stones_mod.action_1", 90);
    private static final KeyMapping[] ALL = {KWAMI_HIDE, TRANSFORMATION, TEST_WEAPON_MODE, WEAPON_MODE, ACTION_1};

    public static void register(Options options) {
        for (KeyMapping key : ALL)
            options.standInAdd(key);
    }

    private static class HostKey extends KeyMapping {
        private boolean isDownOld;
        private long lastPress;

        HostKey(String name, int keyCode) {
            super(name, keyCode, CATEGORY);
        }

        @Override
        public void m_7249_(boolean isDown) {
            super.m_7249_(isDown);
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null && isDown && !isDownOld) {
                lastPress = System.currentTimeMillis();
                onPress(this, player);
            } else if (player != null && !isDown && isDownOld) {
                onRelease(this, player, (int) (System.currentTimeMillis() - lastPress));
            }
            isDownOld = isDown;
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
