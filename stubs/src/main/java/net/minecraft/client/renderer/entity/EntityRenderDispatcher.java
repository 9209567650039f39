// Stand-in for Minecraft's EntityRenderDispatcher (net.minecraft.client.renderer.entity): finds each entity's renderer (players: PlayerRenderer, wide or slim) and renders through it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class EntityRenderDispatcher {
    private final Minecraft minecraft;
    private final ItemInHandRenderer itemInHandRenderer;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Map<String, PlayerRenderer> playerRenderers = new HashMap<>();
    private EntityRenderer<LivingEntity> fallback;

    public EntityRenderDispatcher(Minecraft minecraft, ItemInHandRenderer itemInHandRenderer) {
        this.minecraft = minecraft;
        this.itemInHandRenderer = itemInHandRenderer;
    }

    public ItemInHandRenderer m_234586_() {
        return itemInHandRenderer;
    }

    private EntityRendererProvider.Context context() {
        return new EntityRendererProvider.Context(this, minecraft.m_91291_(), minecraft.m_91289_(), itemInHandRenderer,
                minecraft.m_91098_(), minecraft.m_167973_(), minecraft.f_91062_);
    }

    // Renderers are made from their registered providers on first use; a living entity without one gets a plain humanoid renderer.
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        if (entity instanceof AbstractClientPlayer player) {
            String model = player.m_108564_();
            // Each model name gets its own renderer; the game has only default and slim, falling
            // back to default.
            return (EntityRenderer<? super T>) playerRenderers.computeIfAbsent(model, m -> new PlayerRenderer(context(), m.equals("slim")));
        }
        EntityType<?> type = entity.m_6095_();
        EntityRenderer<?> renderer = renderers.get(type);
        if (renderer == null && EntityRenderers.PROVIDERS.containsKey(type)) {
            renderer = EntityRenderers.PROVIDERS.get(type).m_174009_(context());
            renderers.put(type, renderer);
        }
        // The game builds every renderer on resource reload and has no humanoid fallback like
        // this.
        if (renderer == null && entity instanceof LivingEntity) {
            if (fallback == null) {
                fallback = new StandInLivingRenderer(context());
            }
            renderer = fallback;
        }
        return (EntityRenderer<? super T>) renderer;
    }

    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack poseStack,
            MultiBufferSource buffer, int light) {
        EntityRenderer<? super E> renderer = m_114382_(entity);
        if (renderer == null) {
            return;
        }
        // The game also applies the render offset and draws shadow, fire and hitbox; here only the
        // pose moves.
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        renderer.m_7392_(entity, yaw, partialTick, poseStack, buffer, light);
        poseStack.m_85849_();
    }

    private static final class StandInLivingRenderer extends LivingEntityRenderer<LivingEntity, HumanoidModel<LivingEntity>> {
        StandInLivingRenderer(EntityRendererProvider.Context context) {
            super(context, new HumanoidModel<>(context.m_174023_(new ModelLayerLocation(new ResourceLocation("minecraft", "stand_in"), "main"))), 0.5F);
        }
    }
}
