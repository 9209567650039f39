// Stand-in for Minecraft's TamableAnimal (net.minecraft.world.entity): owner, tame and sitting flags.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import java.util.UUID;

public class TamableAnimal extends Mob {
    private UUID ownerUUID;
    private boolean tame;
    private boolean orderedToSit;
    private boolean inSittingPose;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /** getOwnerUUID */
    public UUID m_21805_() {
        return ownerUUID;
    }

    /** setOwnerUUID */
    public void m_21816_(UUID uuid) {
        this.ownerUUID = uuid;
    }

    /** getOwner: the owner found in this level, or null */
    public LivingEntity m_269323_() {
        return ownerUUID == null || m_9236_() == null ? null : m_9236_().m_46003_(ownerUUID);
    }

    /** isTame */
    public boolean m_21824_() {
        return tame;
    }

    /** setTame */
    public void m_7105_(boolean tame) {
        this.tame = tame;
    }

    /** tame(player) */
    public void m_21828_(Player player) {
        // The game also triggers the tame-animal advancement criterion for a server player.
        m_7105_(true);
        m_21816_(player.m_20148_());
    }

    /** setOrderedToSit */
    public void m_21839_(boolean sit) {
        this.orderedToSit = sit;
    }

    /** setInSittingPose */
    public void m_21837_(boolean sitting) {
        this.inSittingPose = sitting;
    }
}
