/*
 * Client-only rendering helpers that build models, renderers and a renderer context once and reuse
 * them from concurrent maps. getContext is the shared root: models are baked from its layer set,
 * and every renderer is built with it. render scales the pose, picks the cached player or mob
 * renderer for an id, and flushes an immediate buffer. setupModelAnim and copyModelPoses pose
 * models from a player's state or from another humanoid model. clearCaches empties every cache and
 * the context, so the next call rebuilds them from the current client.
 */
package gq.arcstudio.bnmsr.util;

import com.kleiders.kleidersplayerrenderer.KleidersEntityRenderer;
import com.kleiders.kleidersplayerrenderer.KleidersPlayerAnimatedRenderer;
import com.kleiders.kleidersplayerrenderer.KleidersSkinRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Shared rendering utilities with cached models, renderers and reflected fields.
 */
@OnlyIn(Dist.CLIENT)
public class RenderOptimizer {

    /**
     * Per-thread flag that reads false on any thread until it is set there.
     */
    public static final ThreadLocal<Boolean> INSIDE_BNMSR_RENDER = ThreadLocal.withInitial(() -> false);

    /**
     * Keyed by layer only, so the first constructor given for a layer decides the cached model for
     * every later call.
     */
    private static final Map<ModelLayerLocation, EntityModel<?>> MODEL_CACHE = new ConcurrentHashMap<>();
    /**
     * The renderer caches are keyed by the caller's id alone, so a texture or model passed with an
     * id after its first call is ignored.
     */
    private static final Map<String, KleidersPlayerAnimatedRenderer> PLAYER_RENDERER_CACHE = new ConcurrentHashMap<>();
    private static final Map<String, KleidersEntityRenderer> RENDERER_CACHE = new ConcurrentHashMap<>();
    private static final Map<String, KleidersSkinRenderer> SKIN_RENDERER_CACHE = new ConcurrentHashMap<>();

    /**
     * For each model class, holds its ModelPart fields by lower-cased name; copyModelPoses fills
     * it.
     */
    private static final Map<Class<?>, Map<String, Field>> FIELD_CACHE = new ConcurrentHashMap<>();

    /**
     * getContext builds this lazily from the client's dispatcher and other render services, and
     * reuses it until clearCaches sets it back to null.
     */
    private static EntityRendererProvider.Context cachedContext;

    public static EntityRendererProvider.Context getContext() {
        Minecraft mc = Minecraft.m_91087_();
        if (cachedContext == null) {
            EntityRenderDispatcher dispatcher = mc.m_91290_();
            cachedContext = new EntityRendererProvider.Context(
                    dispatcher,
                    mc.m_91291_(),
                    mc.m_91289_(),
                    dispatcher.m_234586_(),
                    mc.m_91098_(),
                    mc.m_167973_(),
                    mc.f_91062_);
        }
        return cachedContext;
    }

    @SuppressWarnings("unchecked")
    public static <T extends EntityModel<?>> T getOrCreateModel(ModelLayerLocation layer,
            java.util.function.Function<ModelPart, T> constructor) {
        // The cast is unchecked, so asking for a different model class for a layer that is already
        // cached fails at the caller with a ClassCastException.
        return (T) MODEL_CACHE.computeIfAbsent(layer, l -> constructor.apply(getContext().m_174023_(l)));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static KleidersPlayerAnimatedRenderer getOrCreatePlayerRenderer(String id, ResourceLocation texture,
            EntityModel<?> model) {
        return PLAYER_RENDERER_CACHE.computeIfAbsent(id,
                k -> new KleidersPlayerAnimatedRenderer(getContext(), texture, (EntityModel) model));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static KleidersEntityRenderer getOrCreateRenderer(String id, ResourceLocation texture, EntityModel<?> model) {
        return RENDERER_CACHE.computeIfAbsent(id, k -> new KleidersEntityRenderer(getContext(), texture, (EntityModel) model));
    }

    public static KleidersSkinRenderer getOrCreateSkinRenderer(ResourceLocation texture, boolean isSlim) {
        // Example: texture bnmsr:x with isSlim true is cached under bnmsr:x_slim, so slim and
        // default arms get separate renderers.
        String key = texture.toString() + (isSlim ? "_slim" : "_default");
        return SKIN_RENDERER_CACHE.computeIfAbsent(key,
                k -> new KleidersSkinRenderer(getContext(), isSlim, texture));
    }

    public static KleidersSkinRenderer getOrCreateEmptySkinRenderer(Entity entity) {
        // Only client players whose model name is slim get the slim renderer; every other entity
        // uses default arms.
        boolean isSlim = entity instanceof AbstractClientPlayer p && p.m_108564_().equals("slim");
        return getOrCreateSkinRenderer(new ResourceLocation("bnmsr:textures/entities/empty.png"), isSlim);
    }

    public static void setupModelAnim(PlayerRenderer renderer, AbstractClientPlayer player, float partialTicks) {
        if (renderer == null || player == null)
            return;
        // Yaw and pitch are interpolated from the previous tick's value to the current one, so
        // partial 0.5 between 10 and 20 gives 15. The head yaw passed on is taken relative to the
        // body.
        float bodyYaw = Mth.m_14189_(partialTicks, player.f_20884_, player.f_20883_);
        float headYaw = Mth.m_14189_(partialTicks, player.f_20886_, player.f_20885_);
        float headPitch = Mth.m_14179_(partialTicks, player.f_19860_, player.m_146909_());
        // Age including the partial tick, so tick 40 at 0.25 gives 40.25.
        float ticks = player.f_19797_ + partialTicks;
        float limbSwing = 0;
        float limbSwingAmount = 0;

        // Both limb values stay 0 unless this condition holds; limbSwingAmount is capped at 1.0.
        if (!player.m_20159_() && player.m_6084_()) {
            limbSwingAmount = player.f_267362_.m_267711_(partialTicks);
            limbSwing = player.f_267362_.m_267590_(partialTicks);
            if (limbSwingAmount > 1.0F)
                limbSwingAmount = 1.0F;
        }

        // Poses the renderer's own model in place; nothing is drawn here.
        renderer.m_7200_().m_6973_(player, limbSwing, limbSwingAmount, ticks, headYaw - bodyYaw, headPitch);
    }

    public static void render(EntityModel<?> model, String id, ResourceLocation texture, Entity entity, float entityYaw,
            float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        // A null render type keeps the buffer as given and flushes every batch afterwards.
        render(model, id, texture, entity, entityYaw, partialTick, poseStack, buffer, light, null);
    }

    public static void render(EntityModel<?> model, String id, ResourceLocation texture, Entity entity, float entityYaw,
            float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light, RenderType renderType) {
        // A given render type overrides whatever type the renderer asks for
        MultiBufferSource finalBuffer = (renderType != null) ? (rt -> buffer.m_6299_(renderType)) : buffer;
        poseStack.m_85836_();
        // A uniform 15/16 scale draws a model two blocks tall at 1.875 blocks. The matching pop
        // below keeps the caller's pose stack balanced.
        poseStack.m_85841_(0.9375f, 0.9375f, 0.9375f);

        // Players and mobs are drawn with renderers cached under id. Any other entity draws
        // nothing, but the pose is still pushed and popped.
        if (entity instanceof AbstractClientPlayer player) {
            var renderer = getOrCreatePlayerRenderer(id, texture, model);
            renderer.render(player, entityYaw, partialTick, poseStack, finalBuffer, light);
        } else if (entity instanceof Mob mob) {
            var renderer = getOrCreateRenderer(id, texture, model);
            renderer.m_7392_(mob, entityYaw, partialTick, poseStack, finalBuffer, light);
        }
        poseStack.m_85849_();

        // Only an immediate buffer source is flushed: just the override type when one was given,
        // otherwise all pending batches.
        if (buffer instanceof MultiBufferSource.BufferSource bs) {
            if (renderType != null) {
                bs.m_109912_(renderType);
            } else {
                bs.m_109911_();
            }
        }
    }

    /**
     * Copies part poses from a HumanoidModel to the target model. Targets that are
     * not humanoid models are matched by the names of their ModelPart fields.
     */
    public static void copyModelPoses(HumanoidModel<?> source, Object target) {
        // Humanoid targets copy head, hat, body, both arms and both legs part by part.
        if (target instanceof HumanoidModel<?> humanoidTarget) {
            humanoidTarget.f_102808_.m_104315_(source.f_102808_);
            humanoidTarget.f_102809_.m_104315_(source.f_102809_);
            humanoidTarget.f_102810_.m_104315_(source.f_102810_);
            humanoidTarget.f_102811_.m_104315_(source.f_102811_);
            humanoidTarget.f_102812_.m_104315_(source.f_102812_);
            humanoidTarget.f_102813_.m_104315_(source.f_102813_);
            humanoidTarget.f_102814_.m_104315_(source.f_102814_);
        } else {
            // Other model types: collect ModelPart fields by lower-cased name
            Map<String, Field> fields = FIELD_CACHE.computeIfAbsent(target.getClass(), clazz -> {
                Map<String, Field> accessible = new HashMap<>();
                Class<?> current = clazz;
                // Walks from the class up to, but not including, Object. Subclasses are scanned
                // first, so putIfAbsent keeps their field when a superclass field or a case
                // variant has the same lower-cased name.
                while (current != null && !current.equals(Object.class)) {
                    for (Field f : current.getDeclaredFields()) {
                        if (f.getType().equals(ModelPart.class)) {
                            // Needed so that field.get below can read private fields.
                            f.setAccessible(true);
                            accessible.putIfAbsent(f.getName().toLowerCase(), f);
                        }
                    }
                    current = current.getSuperclass();
                }
                return accessible;
            });

            fields.forEach((name, field) -> {
                // A reflection failure is swallowed and skips only that field; a null part is
                // skipped too.
                try {
                    ModelPart targetPart = (ModelPart) field.get(target);
                    if (targetPart == null)
                        return;

                    // Stripping underscores turns Left_Arm, left_arm and leftArm all into leftarm.
                    // Fields with any other name are left untouched.
                    String mappedName = name.replace("_", "");
                    if (mappedName.equals("head"))
                        targetPart.m_104315_(source.f_102808_);
                    else if (mappedName.equals("body"))
                        targetPart.m_104315_(source.f_102810_);
                    else if (mappedName.equals("leftarm"))
                        targetPart.m_104315_(source.f_102812_);
                    else if (mappedName.equals("rightarm"))
                        targetPart.m_104315_(source.f_102811_);
                    else if (mappedName.equals("leftleg"))
                        targetPart.m_104315_(source.f_102814_);
                    else if (mappedName.equals("rightleg"))
                        targetPart.m_104315_(source.f_102813_);
                    else if (mappedName.equals("hat"))
                        targetPart.m_104315_(source.f_102809_);
                } catch (Exception ignored) {
                }
            });
        }
    }

    /**
     * After this, every getter rebuilds on demand, starting with a fresh context.
     */
    public static void clearCaches() {
        MODEL_CACHE.clear();
        PLAYER_RENDERER_CACHE.clear();
        RENDERER_CACHE.clear();
        SKIN_RENDERER_CACHE.clear();
        FIELD_CACHE.clear();
        cachedContext = null;
    }

}
