// Stand-in for the host mod's PlayerVarsHelper, plain working replacement.
package net.mcreator.nastyasmiraclestonesmod;

import net.mcreator.nastyasmiraclestonesmod.network.NastyasMiracleStonesModModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;

public class PlayerVarsHelper {
    /** The entity's variables; a fresh unattached copy when it has none. */
    public static NastyasMiracleStonesModModVariables.PlayerVariables getVars(Entity entity) {
        return entity.getCapability(NastyasMiracleStonesModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new NastyasMiracleStonesModModVariables.PlayerVariables());
    }

    public static boolean hasItemInSlot(Entity entity, EquipmentSlot slot, Item item) {
        return entity instanceof LivingEntity living && living.m_6844_(slot).m_41720_() == item;
    }
}
