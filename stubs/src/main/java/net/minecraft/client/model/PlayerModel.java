// Stand-in for Minecraft's PlayerModel (net.minecraft.client.model): the humanoid model with the second skin layer parts and the slim-arm flag.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart f_103374_;
    public final ModelPart f_103375_;
    public final ModelPart f_103376_;
    public final ModelPart f_103377_;
    public final ModelPart f_103378_;

    /**
     * The slim flag is ignored here; the game keeps it and also takes ear and cloak parts.
     */
    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        this.f_103374_ = root.m_171324_("left_sleeve");
        this.f_103375_ = root.m_171324_("right_sleeve");
        this.f_103376_ = root.m_171324_("left_pants");
        this.f_103377_ = root.m_171324_("right_pants");
        this.f_103378_ = root.m_171324_("jacket");
    }

    @Override
    public void m_8009_(boolean visible) {
        super.m_8009_(visible);
        f_103374_.f_104207_ = visible;
        f_103375_.f_104207_ = visible;
        f_103376_.f_104207_ = visible;
        f_103377_.f_104207_ = visible;
        f_103378_.f_104207_ = visible;
    }
}
