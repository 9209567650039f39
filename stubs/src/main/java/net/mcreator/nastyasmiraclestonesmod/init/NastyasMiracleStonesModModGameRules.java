// Stand-in for the host mod's game rules, plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.init;

import net.minecraft.world.level.GameRules;

public class NastyasMiracleStonesModModGameRules {
    public static final GameRules.Key<GameRules.BooleanValue> HIDE_SKIN_SECOND_LAYER_WHEN_TRASFORMED = GameRules.m_46189_("hideSkinSecondLayerWhenTrasformed",
            GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
}
