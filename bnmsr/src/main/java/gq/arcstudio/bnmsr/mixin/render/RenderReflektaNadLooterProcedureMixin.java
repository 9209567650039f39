/*
 * Handles living-entity render events at the head of the procedure's onEventTriggered and cancels
 * every call, so the procedure's own body never runs. For pre-render events a replacement draws
 * the morph models, the peacock skin and eyes, and test-clone skins. The flag
 * RenderOptimizer.INSIDE_BNMSR_RENDER is set around the replacement, so an event arriving while it
 * is set returns at once. bnmsr$execute reads the player variables and the helmet once and derives
 * flags that choose what to draw, cancelling the vanilla draw for morphs. Overlay models come from
 * RenderOptimizer and take the poses of the animated player model before they are drawn.
 */
package gq.arcstudio.bnmsr.mixin.render;

import com.kleiders.kleidersplayerrenderer.KleidersEntityRenderer;
import com.kleiders.kleidersplayerrenderer.KleidersIgnoreCancel;
import com.kleiders.kleidersplayerrenderer.KleidersSkinRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import gq.arcstudio.bnmsr.util.RenderOptimizer;

import net.mcreator.nastyasmiraclestonesmod.PlayerVarsHelper;
import net.mcreator.nastyasmiraclestonesmod.client.model.ModelMonsieur_Glamor;
import net.mcreator.nastyasmiraclestonesmod.client.model.ModelMonsieur_Glamor_morph;
import net.mcreator.nastyasmiraclestonesmod.client.model.ModelReflekta;
import net.mcreator.nastyasmiraclestonesmod.client.model.ModelReflekta_morph_mob;
import net.mcreator.nastyasmiraclestonesmod.client.model.ModelSpectralLooter;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelclone_skin;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelclone_skin2;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelpeacock_eyes;
import net.mcreator.nastyasmiraclestonesmod.entity.TestCloneEntity;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModAttributes;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModItems;
import net.mcreator.nastyasmiraclestonesmod.network.NastyasMiracleStonesModModVariables;
import net.mcreator.nastyasmiraclestonesmod.procedures.RenderReflektaNadLooterProcedure;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderLivingEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the procedure that renders the Reflekta, Monsieur Glamor and
 * Spectral Looter morphs as well as the peacock skin and eyes.
 *
 * The original procedure is always cancelled; the replacement only runs for
 * {@link RenderLivingEvent.Pre} and is guarded against re-entrant rendering.
 */
@Pseudo
@Mixin(value = RenderReflektaNadLooterProcedure.class, remap = false)
public class RenderReflektaNadLooterProcedureMixin {

    /**
     * Injected at HEAD with cancellable set, so the ci.cancel() on each path makes the target
     * return before any of its own code runs.
     */
    @Inject(method = "onEventTriggered", at = {@At(value = "HEAD")}, cancellable = true)
    private static void bnmsr$onEventTriggered(RenderLivingEvent event, CallbackInfo ci) {
        // Any event other than Pre, for example Post, cancels the target and draws nothing, so the
        // overlays are drawn in the Pre pass only.
        if (!(event instanceof RenderLivingEvent.Pre)) {
            ci.cancel();
            return;
        }
        // While the flag is true a replacement draw is already in progress, so a nested event
        // raised during it returns here instead of drawing the overlays a second time.
        if (RenderOptimizer.INSIDE_BNMSR_RENDER.get()) {
            ci.cancel();
            return;
        }
        RenderOptimizer.INSIDE_BNMSR_RENDER.set(true);
        // The finally block clears the flag even when drawing throws; without it, every later
        // event would hit the check above and draw nothing.
        try {
            bnmsr$execute(event, event.getEntity());
        } finally {
            RenderOptimizer.INSIDE_BNMSR_RENDER.set(false);
        }
        // Cancelling after the replacement has run keeps the target body from drawing the same
        // overlays again.
        ci.cancel();

    }

    /**
     * Works out from the entity's variables and helmet which overlays apply and returns early when
     * none do. Otherwise it draws them in a fixed order: renderer setup, spectral looter, then the
     * Reflekta or Glamor morph (helmet morphs for non-players), then the peacock skin and eyes or
     * the test clone's skin.
     */
    private static void bnmsr$execute(RenderLivingEvent event, Entity entity) {

        // Bail out quickly on null entity.
        if (entity == null)
            return;

        // Look up player state once
        NastyasMiracleStonesModModVariables.PlayerVariables vars = PlayerVarsHelper.getVars(entity);
        ItemStack helmet = entity instanceof LivingEntity living ? living.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_;

        // A peacock hat counts only on players and matches either of two forge item tags; both tag
        // keys are created again on each event.
        final boolean peacock_hat = (entity instanceof Player) && (helmet.m_204117_(ItemTags.create(new ResourceLocation("forge:peacock_masks"))) || helmet.m_204117_(ItemTags.create(new ResourceLocation("forge:peacock_unify"))));
        final boolean monsieur_glam_hat = helmet.m_41720_() == NastyasMiracleStonesModModItems.MONSIEUR_GLAMOR_HELMET.get();
        final boolean ref_hat = helmet.m_41720_() == NastyasMiracleStonesModModItems.REFLEKTA_HELMET.get();
        // did_morph includes the two helmet checks, so a player wearing the Reflekta or Glamor
        // helmet takes the morph path even when none of the three morph variables is set.
        final boolean did_morph = vars.spectral_looter_ghost || vars.ReflektaMorph || vars.GlamorMorph || monsieur_glam_hat || ref_hat;
        final boolean skin_operational = peacock_hat && vars.peacock_skin;
        // Example: a player who is not morphed, wears no peacock hat and is not a TestCloneEntity
        // gives did_morph false and skin_operational false, so abort_procedure is true and the
        // vanilla draw goes ahead untouched.
        final boolean abort_procedure = !(did_morph || skin_operational || entity instanceof TestCloneEntity);

        if (abort_procedure) {
            return;
        }

        // The context is fetched before any branch, but only the mob branch for the Reflekta
        // helmet uses it.
        final EntityRendererProvider.Context _rendererProviderContext = RenderOptimizer.getContext();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource multiBufferSource = event.getMultiBufferSource();
        // Stays null unless the event's renderer is a PlayerRenderer not marked
        // KleidersIgnoreCancel; the pose copies further down read their source model from it.
        PlayerRenderer requestedRenderer = null;

        {
            // Morphed players are drawn through an empty skin renderer instead of the vanilla one
            if (event.getRenderer() instanceof PlayerRenderer _renderer && !(_renderer instanceof KleidersIgnoreCancel)) {

                // For a morph the event is cancelled so the vanilla player draw is skipped, and
                // the entity's empty skin renderer, with its layers cleared first, is drawn in its
                // place.
                if (did_morph) {
                    if (event instanceof RenderLivingEvent.Pre _event)
                        _event.setCanceled(true);

                    final KleidersSkinRenderer emptySkinRenderer = RenderOptimizer.getOrCreateEmptySkinRenderer(entity);
                    requestedRenderer = emptySkinRenderer;
                    emptySkinRenderer.clearLayers();
                    emptySkinRenderer.m_7392_((AbstractClientPlayer) entity, entity.m_146908_(), event.getPartialTick(), poseStack, multiBufferSource, event.getPackedLight());
                } else {
                    // Without a morph the event's own renderer is kept, so it still draws the
                    // player and its model supplies the poses for the peacock eyes.
                    requestedRenderer = _renderer;
                }

            }

        }

        // Animation is set up for this partial tick on whichever renderer was chosen, so
        // copyModelPoses below reads this frame's poses.
        if (requestedRenderer != null && entity instanceof AbstractClientPlayer _clientPlayer) {
            RenderOptimizer.setupModelAnim(requestedRenderer, _clientPlayer, event.getPartialTick());
        }

        // Spectral looter shows even when the player is also morphed, so it
        // sits outside vars.ReflektaMorph / GlamorMorph.
        if (vars.spectral_looter_ghost) {
            if (event.getRenderer() instanceof PlayerRenderer _renderer && !(_renderer instanceof KleidersIgnoreCancel)) {
                final ResourceLocation texturePath = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/spectrallooter_ghost.png");
                final ModelSpectralLooter model = RenderOptimizer.getOrCreateModel(ModelSpectralLooter.LAYER_LOCATION, ModelSpectralLooter::new);

                // Copy the poses of the animated player model
                RenderOptimizer.copyModelPoses(requestedRenderer.m_7200_(), model);
                RenderOptimizer.render(model, "spectral_looter", texturePath, entity, entity.m_146908_(), event.getPartialTick(), poseStack, multiBufferSource, event.getPackedLight());
            }
        }

        // For players Reflekta wins when both morph variables are set; non-player entities are
        // checked for the two helmet morphs instead.
        if (entity instanceof Player) {
            if (vars.ReflektaMorph) {
                if (event.getRenderer() instanceof PlayerRenderer _renderer  && !(_renderer instanceof KleidersIgnoreCancel)) {
                    final ResourceLocation texturePath = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/reflekta.png");
                    final ModelReflekta model = RenderOptimizer.getOrCreateModel(ModelReflekta.LAYER_LOCATION, ModelReflekta::new);

                    // Copy the poses of the animated player model
                    RenderOptimizer.copyModelPoses(requestedRenderer.m_7200_(), model);
                    RenderOptimizer.render(model, "reflekta", texturePath, entity, entity.m_146908_(), event.getPartialTick(), poseStack, multiBufferSource, event.getPackedLight());
                }
            } else if (vars.GlamorMorph) {
                if (event.getRenderer() instanceof PlayerRenderer _renderer && !(_renderer instanceof KleidersIgnoreCancel)) {
                    final ResourceLocation texturePath = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/monsieur_glamor.png");
                    final ModelMonsieur_Glamor model = RenderOptimizer.getOrCreateModel(ModelMonsieur_Glamor.LAYER_LOCATION, ModelMonsieur_Glamor::new);

                    // Copy the poses of the animated player model
                    RenderOptimizer.copyModelPoses(requestedRenderer.m_7200_(), model);
                    RenderOptimizer.render(model, "glamor", texturePath, entity, entity.m_146908_(), event.getPartialTick(), poseStack, multiBufferSource, event.getPackedLight());
                }
            }
        } else if (monsieur_glam_hat) {
            // The mob morphs are skipped when the event's renderer is a KleidersEntityRenderer,
            // which is the type the Reflekta-helmet branch builds for its own draw. Entities that
            // are not Mobs draw nothing here.
            if (!(event.getRenderer() instanceof KleidersEntityRenderer) && entity instanceof Mob mob) {
                if (event instanceof RenderLivingEvent.Pre)
                    event.setCanceled(true);

                final ResourceLocation texturePath = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/monsieur_glamor.png");
                final ModelMonsieur_Glamor_morph model = RenderOptimizer.getOrCreateModel(ModelMonsieur_Glamor_morph.LAYER_LOCATION, ModelMonsieur_Glamor_morph::new);

                // requestedRenderer is null for mobs, so no poses are copied before this draw.
                RenderOptimizer.render(model, "monsieur_glamor_morph", texturePath, mob, mob.m_146908_(), event.getPartialTick(), poseStack, multiBufferSource, event.getPackedLight());
            }
        } else if (ref_hat) {
            if (!(event.getRenderer() instanceof KleidersEntityRenderer) && entity instanceof Mob mob) {
                if (event instanceof RenderLivingEvent.Pre)
                    event.setCanceled(true);

                final ResourceLocation texturePath = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/reflekta.png");
                final ModelReflekta_morph_mob model = RenderOptimizer.getOrCreateModel(ModelReflekta_morph_mob.LAYER_LOCATION, ModelReflekta_morph_mob::new);
                // Unlike the other branches, a new KleidersEntityRenderer is built on every event
                // for a mob wearing the Reflekta helmet.
                final KleidersEntityRenderer _render = new KleidersEntityRenderer(_rendererProviderContext, texturePath, model);

                _render.m_7392_(mob, mob.m_146908_(), event.getPartialTick(), poseStack, multiBufferSource, event.getPackedLight());
            }
        }

        // The skin is drawn only for players who wear a tagged peacock hat and have peacock_skin
        // set.
        if (entity instanceof Player && skin_operational) {
            if (event.getRenderer() instanceof PlayerRenderer _renderer && !(_renderer instanceof KleidersIgnoreCancel)) {
                // Hide every piece of the vanilla player model before drawing the peacock skin
                PlayerModel<AbstractClientPlayer> playerMeshModel = _renderer.m_7200_();
                KleidersSkinRenderer.hidePlayerModelPiece(playerMeshModel, 6);
                KleidersSkinRenderer.hidePlayerModelPiece(playerMeshModel, 7);
                KleidersSkinRenderer.hidePlayerModelPiece(playerMeshModel, 8);
                KleidersSkinRenderer.hidePlayerModelPiece(playerMeshModel, 9);
                KleidersSkinRenderer.hidePlayerModelPiece(playerMeshModel, 10);
                KleidersSkinRenderer.hidePlayerModelPiece(playerMeshModel, 11);
                KleidersSkinRenderer.hidePlayerModelPiece(playerMeshModel, 0);
                KleidersSkinRenderer.hidePlayerModelPiece(playerMeshModel, 1);
                KleidersSkinRenderer.hidePlayerModelPiece(playerMeshModel, 2);
                KleidersSkinRenderer.hidePlayerModelPiece(playerMeshModel, 3);
                KleidersSkinRenderer.hidePlayerModelPiece(playerMeshModel, 4);
                KleidersSkinRenderer.hidePlayerModelPiece(playerMeshModel, 5);

                // The preference is rounded and clamped to at least 1: a value of 0.4 rounds to 0
                // and becomes 1, while 2.6 rounds to 3 and selects peacock_skin3.png.
                final int peacockSkin = Math.max(1, (int) Math.round(vars.peacock_skin_pref));

                final ResourceLocation pSkin = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/peacock_skin" + peacockSkin + ".png");
                // The slim variant is requested only when the client player's m_108564_() value
                // equals "slim"; every other value uses the default variant.
                final KleidersSkinRenderer _render = RenderOptimizer.getOrCreateSkinRenderer(pSkin, entity instanceof AbstractClientPlayer _ent && _ent.m_108564_().equals("slim"));

                _render.m_7392_((AbstractClientPlayer) entity, entity.m_146908_(), event.getPartialTick(), poseStack, multiBufferSource, event.getPackedLight());
                if (multiBufferSource instanceof MultiBufferSource.BufferSource _buffer)
                    _buffer.m_109911_();
            }

            // The eyes use the same rounding and clamping: a preference of 0.0 selects
            // peacock_eyes1.png.
            final int peacockEye = Math.max(1, (int) Math.round(vars.peacock_eyes_pref));

            final ResourceLocation pEyes = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/peacock_eyes" + peacockEye + ".png");
            // With vars.oculus set, the eyes are drawn as a posed model with a RenderType built
            // from the eye texture. Otherwise they go through a skin renderer in the same way as
            // the skin.
            if (vars.oculus) {
                final RenderType _pEyesRenderType = RenderType.m_110431_(pEyes);
                if (event.getRenderer() instanceof PlayerRenderer _renderer && !(_renderer instanceof KleidersIgnoreCancel)) {
                    final Modelpeacock_eyes eyes = RenderOptimizer.getOrCreateModel(Modelpeacock_eyes.LAYER_LOCATION, Modelpeacock_eyes::new);

                    // Copy the poses of the animated player model
                    RenderOptimizer.copyModelPoses(requestedRenderer.m_7200_(), eyes);
                    RenderOptimizer.render(eyes, "peacock_eyes_" + peacockEye, pEyes, entity, entity.m_146908_(), event.getPartialTick(), poseStack, multiBufferSource, event.getPackedLight(), _pEyesRenderType);
                }
            } else {
                if (event.getRenderer() instanceof PlayerRenderer _renderer && !(_renderer instanceof KleidersIgnoreCancel)) {
                    final KleidersSkinRenderer _render = RenderOptimizer.getOrCreateSkinRenderer(pEyes, entity instanceof AbstractClientPlayer _ent && _ent.m_108564_().equals("slim"));

                    _render.m_7392_((AbstractClientPlayer) entity, entity.m_146908_(), event.getPartialTick(), poseStack, multiBufferSource, event.getPackedLight());
                    if (multiBufferSource instanceof MultiBufferSource.BufferSource _buffer)
                        _buffer.m_109911_();
                }
            }
        } else if (entity instanceof TestCloneEntity testClone) {

            // A test clone gets the peacock skin only when its helmet carries one of the two
            // peacock tags and its m_21205_() stack is the closed peacock fan 1 item.
            if ((helmet.m_204117_(ItemTags.create(new ResourceLocation("forge:peacock_masks"))) || helmet.m_204117_(ItemTags.create(new ResourceLocation("forge:peacock_unify")))) && testClone.m_21205_().m_41720_() == NastyasMiracleStonesModModItems.PEACOCK_FAN_1_CLOSED.get()) {

                // Skin and eye variants come from the clone's attribute values, which are later
                // rounded and clamped to at least 1 like the player preferences.
                final double peacock_skin_clone = testClone.m_21133_(NastyasMiracleStonesModModAttributes.PEACOCKCLONESKIN.get());
                final double peacock_eyes_clone = testClone.m_21133_(NastyasMiracleStonesModModAttributes.PEACOCKCLONEEYE.get());

                final Entity operableEntity = testClone;

                // operableEntity is always the TestCloneEntity, so the return is also taken
                // whenever the event's renderer is a KleidersEntityRenderer.
                if (event.getRenderer() instanceof KleidersEntityRenderer || (!(operableEntity instanceof Mob))) {
                    return; // Skip if the entity's not a Mob.
                }
                final int peacockSkinClone = Math.max(1, (int) Math.round(peacock_skin_clone));
                final int peacockEyesClone = Math.max(1, (int) Math.round(peacock_eyes_clone));

                final ResourceLocation pSkinClone = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/peacock_skin" + peacockSkinClone + ".png");
                final Modelclone_skin2 skinCloneModel = RenderOptimizer.getOrCreateModel(Modelclone_skin2.LAYER_LOCATION, Modelclone_skin2::new);
                // Skin and eyes are drawn as two separate models, each with a key that ends in its
                // variant number, for example "clone_skin2_2" for skin variant 2.
                RenderOptimizer.render(skinCloneModel, "clone_skin2_" + peacockSkinClone, pSkinClone, operableEntity, operableEntity.m_146908_(), event.getPartialTick(), poseStack, multiBufferSource, event.getPackedLight());

                final ResourceLocation pEyesClone = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/peacock_eyes" + peacockEyesClone + ".png");
                final Modelclone_skin eyesCloneModel = RenderOptimizer.getOrCreateModel(Modelclone_skin.LAYER_LOCATION, Modelclone_skin::new);
                RenderOptimizer.render(eyesCloneModel, "clone_skin_" + peacockEyesClone, pEyesClone, operableEntity, operableEntity.m_146908_(), event.getPartialTick(), poseStack, multiBufferSource, event.getPackedLight());

            }
        }
    }
}
