/*
 * reset() runs before and after every kwami test. It boots the game, clears the screen, releases
 * KEY and turns kwamiAlwaysFed off. It also empties both miraculous curio slots, clears both
 * players' inventories and their sad, hidden and cosmic entries for each KwamiType, and gets rid
 * of nearby orbs and kwami spirits. Finally it reloads default player variables and syncs
 * variables and kwami states out. The static helpers give tests the server player, its variables,
 * nearby entities, item counts, the open menu's options and a way to pick a slice.
 */
package gq.arcstudio.bnmsr;

import gq.arcstudio.bnmsr.api.kwami.KwamiType;
import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsInterface;
import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsOverlay;
import gq.arcstudio.bnmsr.util.KwamiManager;
import java.util.List;
import net.mcreator.nastyasmiraclestonesmod.PlayerVarsHelper;
import net.mcreator.nastyasmiraclestonesmod.network.NastyasMiracleStonesModModVariables.PlayerVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.StandInGame;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Shared scene for the kwami tests: Dev with nothing equipped, no kwami spirits, default flags. */
abstract class KwamiScene {
    static final String KEY = "key.nastyas_miracle_stones_mod.kwami_hide";
    static final String EARRINGS = "/curio ladybug_miraculous nastyas_miracle_stones_mod:red_earrings";

    static ServerPlayer sp() {
        return StandInGame.serverPlayer();
    }

    static PlayerVariables vars() {
        return PlayerVarsHelper.getVars(sp());
    }

    static <T extends Entity> List<T> near(Class<T> type) {
        // Returns entities of the class inside the box built from the player's position and 40,
        // 40, 40; the filter accepts all of them.
        return sp().m_9236_().m_6443_(type, AABB.m_165882_(sp().m_20182_(), 40, 40, 40), e -> true);
    }

    static int count(net.minecraft.world.item.Item item) {
        // Adds up m_41613_ over every slot whose item is the same object, so an item split over
        // several stacks counts in full.
        int n = 0;
        for (int i = 0; i < sp().m_150109_().m_6643_(); i++)
            if (sp().m_150109_().m_8020_(i).m_41720_() == item) n += sp().m_150109_().m_8020_(i).m_41613_();
        return n;
    }

    @SuppressWarnings("unchecked")
    static List<CircularOptionsInterface> menuOptions() throws Exception {
        // Reads the private options field of the current screen by reflection. With no screen
        // open, Field.get throws NullPointerException; a screen of another class gives
        // IllegalArgumentException.
        var f = CircularOptionsOverlay.class.getDeclaredField("options");
        f.setAccessible(true);
        return (List<CircularOptionsInterface>) f.get(Minecraft.m_91087_().f_91080_);
    }

    /** With the menu open: points at slice index of n (clockwise from the top) and lets go of the key. */
    static void choose(int index, int n) {
        // a is the middle of the slice. For index 2 of 3, a = 2.5 · 2π/3 ≈ 5.24 (300°), so the
        // pointer goes to x = 213 + 80·sin a ≈ 143.7 and y = 120 − 80·cos a = 80.
        double a = (index + 0.5) * 2 * Math.PI / n;
        StandInGame.mouse(213 + 80 * Math.sin(a), 120 - 80 * Math.cos(a));
        StandInGame.tick(1);
        StandInGame.release(KEY);
        StandInGame.tick(1);
    }

    @BeforeEach
    @AfterEach
    void reset() {
        StandInGame.boot();
        Minecraft.m_91087_().m_91152_(null);
        StandInGame.release(KEY);
        if (BnmsrVariableManager.isKwamiAlwaysFed()) StandInGame.command("/bnmsr invoke var set kwamiAlwaysFed global false");
        StandInGame.command("/curio ladybug_miraculous empty");
        StandInGame.command("/curio cat_miraculous empty");
        for (Player p : List.of(sp(), StandInGame.localPlayer())) {
            for (int i = 0; i < p.m_150109_().m_6643_(); i++) p.m_150109_().standInSet(i, ItemStack.f_41583_);
            for (KwamiType t : KwamiType.values())
                for (String k : List.of("bnmsr_sad_", "bnmsr_hidden_", "bnmsr_cosmic_")) p.getPersistentData().m_128473_(k + t.getId());
        }
        near(ExperienceOrb.class).forEach(Entity::m_146870_);
        for (KwamiType t : KwamiType.values())
            for (var c : java.util.Arrays.asList(t.getHappyClass(), t.getSadClass(), t.getCosmicClass()))
                if (c != null) near(c).forEach(Entity::m_146870_);
        // Serializes a fresh PlayerVariables and loads it into the existing object, so each
        // serialized field returns to its default in place.
        vars().deserializeNBT(new PlayerVariables().serializeNBT());
        // Both syncs push the reset state out, so the client keeps nothing from the previous test.
        vars().syncPlayerVariables(sp());
        KwamiManager.syncKwamiStates(sp());
        sp().standInMessages.clear();
    }
}
