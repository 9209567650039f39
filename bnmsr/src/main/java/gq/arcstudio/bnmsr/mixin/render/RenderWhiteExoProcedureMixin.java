/*
 * Takes over a living-entity render procedure so that, for players drawn by a PlayerRenderer, it
 * hides renderer layers and then draws extra attachment models on top of the player. The injected
 * handler filters events and guards against re-entry. bnmsr$execute then works in a fixed order:
 * it reads the player's variables and head item, hides layers by tags and by specific items,
 * prepares the player model's animation, and runs each numbered attachment section. Each
 * attachment follows one pattern with RenderOptimizer: fetch a model by its layer location, copy
 * the player model's poses into it, and render it with a key string, a texture and the event's
 * pose stack, buffers and light. All sections share the one pose stack, so a transform left on it
 * by one section reaches every later one, and a few sections cancel the vanilla player render
 * instead of adding to it.
 */
package gq.arcstudio.bnmsr.mixin.render;

import com.kleiders.kleidersplayerrenderer.KleidersIgnoreCancel;
import com.mojang.blaze3d.vertex.PoseStack;

import gq.arcstudio.bnmsr.util.RenderOptimizer;

import net.mcreator.nastyasmiraclestonesmod.LayerHider2;
import net.mcreator.nastyasmiraclestonesmod.PlayerVarsHelper;
import net.mcreator.nastyasmiraclestonesmod.RenderWhiteExoProcedure;
import net.mcreator.nastyasmiraclestonesmod.client.model.ModelLadynoir_hair;
import net.mcreator.nastyasmiraclestonesmod.client.model.ModelUboquiti_Alya_visor;
import net.mcreator.nastyasmiraclestonesmod.client.model.ModelUboquiti_Cape1;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modeladrien_hair;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelalya_hair;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelandreal;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelaurelion;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelbrave_bee_cape;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelcarapace;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelcataclysm_player;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelchloe_hair;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelchrysalis;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelchrysalis_hair;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelclaws_noir_hair;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelfelix_hairs;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelfmi_1;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelfmi_10;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelfmi_11;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelfmi_2;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelfmi_3;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelfmi_4;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelfmi_5;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelfmi_6;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelfmi_7;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelfmi_8;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelfmi_9;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelgabriel5s_clothes_glasses;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelgabriel_hair;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelguiltrip_visual;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelhand_shellter;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelillusory_cloak;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modeljade_turtle;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelleg_chain;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modellegs_exoskeleton;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modellila_hair;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modellucky_charm_teapot_on_hand;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelluka_hair;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelmarinette_hair;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelmayura;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelmayura_hairs;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelmorix;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelnathalie_glasses;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelnathalie_hair;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modeloblivio_outline;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelplayer_lay_in_capsula;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelrena_rouge_hair;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelshadow_paon;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelshadybug_hair;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelsunglasses_model;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelvesperia_hair;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModItems;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModMobEffects;
import net.mcreator.nastyasmiraclestonesmod.network.NastyasMiracleStonesModModVariables;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.client.event.RenderLivingEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = RenderWhiteExoProcedure.class, remap = false)
@Pseudo
public class RenderWhiteExoProcedureMixin {

    /**
     * Injected at HEAD and cancellable. Every path through this handler that returns normally ends
     * in ci.cancel(), so once this mixin applies, the target procedure's own body never runs and
     * all of its visible effect comes from bnmsr$execute.
     */
    @Inject(method = "onEventTriggered", at = @At("HEAD"), cancellable = true)
    private static void bnmsr$onEventTriggered(RenderLivingEvent event, CallbackInfo ci) {
        // Only the Pre event does any work. Any other RenderLivingEvent, such as Post for the same
        // frame, is cancelled with nothing drawn, so each attachment is drawn once per frame.
        if (!(event instanceof RenderLivingEvent.Pre)) {
            ci.cancel();
            return;
        }


        // Re-entry guard. Some draws below, such as the steve morph renderer, render the player
        // again. If that nested render raises RenderLivingEvent, this flag makes the nested call
        // cancel at once instead of recursing into bnmsr$execute.
        if (RenderOptimizer.INSIDE_BNMSR_RENDER.get()) {
            // This cancels only the injected callback. The nested Pre event itself is not marked
            // cancelled here, so whatever raised it carries on with its own render, just without
            // any attachments from this method.
            ci.cancel();
            return;
        }
        // The flag is set just before the call and cleared in the finally block, so it is true
        // only while bnmsr$execute runs on this path.
        RenderOptimizer.INSIDE_BNMSR_RENDER.set(true);
        try {
            bnmsr$execute(event, event.getEntity().m_9236_(), event.getEntity());
        } finally {
            // Clearing the flag in finally matters. If bnmsr$execute throws, for example from the
            // AbstractClientPlayer cast, a flag left at true would make every later render event
            // cancel at the re-entry check with nothing drawn.
            RenderOptimizer.INSIDE_BNMSR_RENDER.set(false);
        }
        // Cancelled after the work as well, so the procedure's original body is skipped even when
        // bnmsr$execute returned early.
        ci.cancel();
    }

    /**
     * Runs only for a Pre event that passed the handler's checks. It returns early for a null
     * entity, a renderer that is not a PlayerRenderer, a KleidersIgnoreCancel renderer, or
     * full_invis. Otherwise it hides layers and then runs the numbered sections in source order.
     * Each section is its own test, so several attachments can be drawn in one frame, except where
     * an else-if chain picks only one.
     */
    private static void bnmsr$execute(RenderLivingEvent event, LevelAccessor world, Entity entity) {
        if (entity == null) return;

        // 层级隐藏逻辑
        if (!(event.getRenderer() instanceof PlayerRenderer playerRenderer)) return;
        // Renderers marked KleidersIgnoreCancel are left untouched: no layers are hidden and
        // nothing extra is drawn.
        if (playerRenderer instanceof KleidersIgnoreCancel) return;

        // v is fetched once, and layer hiding and every drawing section below read their flags and
        // stages from this one variables object.
        NastyasMiracleStonesModModVariables.PlayerVariables v = PlayerVarsHelper.getVars(entity);
        // bnmsr$execute is called only from the handler above after the Pre check, so this branch
        // always cancels the vanilla player render. It then returns before any layer hiding or
        // custom drawing.
        if (v.full_invis) { if (event instanceof RenderLivingEvent.Pre pre) pre.setCanceled(true); return; }

        // A non-living entity gets the empty stack, so every helmet tag test below is false for
        // it.
        ItemStack helmet = (entity instanceof LivingEntity livingEntity) ? livingEntity.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_;

        // isPlayerMasked is true when the head item is in forge:all_masks or forge:villains_masks.
        // It feeds only the layer 1-5 rule below and does not gate any attachment drawing.
        boolean isPlayerMasked = helmet.m_204117_(ItemTags.create(new ResourceLocation("forge:all_masks"))) || helmet.m_204117_(ItemTags.create(new ResourceLocation("forge:villains_masks")));

        // && binds tighter than ||. A helmet in forge:second_layer_hide therefore hides layers 1-5
        // on its own. The mask or transform condition applies only together with HideSecondLayer.
        if ((isPlayerMasked || v.is_player_transformed) && v.HideSecondLayer || helmet.m_204117_(ItemTags.create(new ResourceLocation("forge:second_layer_hide")))) {
            // Every rule in this block only calls hideLayers, so one index can be named by several
            // rules. For example, a villain mask worn with HideSecondLayer set names layers 1-5
            // both here and again in the villain-mask block.
            LayerHider2.hideLayers(playerRenderer, new int[]{1, 2, 3, 4, 5});
        }

        // forge:hide_head hides index 0 without regard to HideSecondLayer or transformation state.
        // Villain masks reach index 0 through their own rule further down.
        if (helmet.m_204117_(ItemTags.create(new ResourceLocation("forge:hide_head")))) LayerHider2.hideLayers(playerRenderer, new int[]{0});
        // Either arm tag hides the same pair, 10 and 11, so the two tags have the same effect
        // here.
        if (helmet.m_204117_(ItemTags.create(new ResourceLocation("forge:hide_arms"))) || helmet.m_204117_(ItemTags.create(new ResourceLocation("forge:hide_full_arms")))) {
            LayerHider2.hideLayers(playerRenderer, new int[]{10, 11});
        }

        // From here to the villain-mask block, the checks test specific items through
        // PlayerVarsHelper.hasItemInSlot rather than tags, so they apply to those items whatever
        // tags they carry. OMEGA_HELMET hides only index 6.
        if (PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.OMEGA_HELMET.get()))
            LayerHider2.hideLayers(playerRenderer, new int[]{6});

        // MIME_HELMET hides 6 through 11. That range includes everything OMEGA_HELMET,
        // CELESTICAT_HELMET, QILIN_HELMET and the arm tags hide.
        if (PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.MIME_HELMET.get()))
            LayerHider2.hideLayers(playerRenderer, new int[]{6, 7, 8, 9, 10, 11});

        // Either helmet hides 8 to 11, which includes the 10 and 11 that the arm tags hide.
        if (PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.CELESTICAT_HELMET.get()) || PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.QILIN_HELMET.get()))
            LayerHider2.hideLayers(playerRenderer, new int[]{8, 9, 10, 11});

        // Villain masks hide layers 1-5 whatever HideSecondLayer says. They also hide layer 0
        // unless the helmet is also tagged forge:villains_no_hide_head.
        if (helmet.m_204117_(ItemTags.create(new ResourceLocation("forge:villains_masks")))) {
            LayerHider2.hideLayers(playerRenderer, new int[]{1, 2, 3, 4, 5});
            if (!helmet.m_204117_(ItemTags.create(new ResourceLocation("forge:villains_no_hide_head")))) LayerHider2.hideLayers(playerRenderer, new int[]{0});
        }

        // --- 自定义渲染逻辑 ---
        RenderOptimizer.getContext();

        // The pose stack, buffer source, partial tick and packed light are captured once. Every
        // section passes the same objects to RenderOptimizer.render, so any transform a section
        // leaves on poseStack shifts all later sections.
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource multiBufferSource = event.getMultiBufferSource();
        // partialTicks goes both to setupModelAnim and to every render call, so the player model's
        // animation and the attachment draws use the same tick fraction.
        float partialTicks = event.getPartialTick();
        // Assumes the entity of a PlayerRenderer event is an AbstractClientPlayer. Any other
        // entity throws here, after the layer hiding above has already been applied.
        AbstractClientPlayer entityplayer = (AbstractClientPlayer) event.getEntity();
        // yaw is read from the entity, not from the event. It is passed unchanged to every render
        // call and to the steve morph renderer.
        float yaw = entityplayer.m_146908_();
        // Sections differ in whether they pass light or packedLight to render. Both are taken from
        // this one event value.
        int packedLight = event.getPackedLight();
        int light = false ? 15728880 : packedLight;

        // 1. 初始化 Animator
        RenderOptimizer.setupModelAnim(playerRenderer, entityplayer, partialTicks);
        // playerModel is fetched once, after setupModelAnim. Every copyModelPoses below reads its
        // poses from it, so that call has to stay ahead of all attachment draws.
        PlayerModel playerModel = playerRenderer.m_7200_();

        // 1. Morix
        if ((v.animation_frame > 4 || v.animation_frame == 0) &&
                PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.MORIX_HELMET.get())) {
            // Frames 1 to 4 skip Morix, and every other frame draws it. For a fractional frame
            // such as 4.5, Morix draws because 4.5 > 4, while Carapace below does not because 4.5
            // < 5. The two bounds therefore differ only for frames strictly between 4 and 5.
            Modelmorix model = RenderOptimizer.getOrCreateModel(Modelmorix.LAYER_LOCATION, Modelmorix::new);
            // Each section calls copyModelPoses between fetching the model and rendering it, so
            // the model carries the current playerModel poses when it is drawn. getOrCreateModel
            // receives the model's LAYER_LOCATION and a constructor reference to use when it has
            // to create the model.
            RenderOptimizer.copyModelPoses(playerModel, model);
            ResourceLocation tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/morix_t.png");

            // Besides the model and texture, a key string such as "morix" is passed. Calls that
            // pass a RenderType, as here, build it from the same texture. Calls without one leave
            // that choice to RenderOptimizer's other overload.
            RenderOptimizer.render(model, "morix", tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, RenderType.m_110431_(tex));
        }

        // 2. Chrysalis
        if (v.animation_frame == 0 && PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.CHRYSALIS_6S_HELMET.get())) {
            // Chrysalis draws only at frame 0, unlike Morix and Carapace, which also draw on later
            // frames. It uses the m_110473_ render type, as do the two glasses models below, while
            // most explicit-type sections use m_110431_.
            Modelchrysalis model = RenderOptimizer.getOrCreateModel(Modelchrysalis.LAYER_LOCATION, Modelchrysalis::new);
            RenderOptimizer.copyModelPoses(playerModel, model);
            ResourceLocation tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/chrysalis_doubleside.png");

            RenderOptimizer.render(model, "chrysalis", tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, RenderType.m_110473_(tex));
        }

        // 3. Carapace
        if ((v.animation_frame >= 5 || v.animation_frame == 0) &&
                (PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.CARAPACE_HELMET.get()) ||
                        PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.CARAPASE_6_S_HELMET.get()))) {
            // Two helmet items share one model, texture and key here, so the drawn result is the
            // same for either helmet.
            Modelcarapace model = RenderOptimizer.getOrCreateModel(Modelcarapace.LAYER_LOCATION, Modelcarapace::new);
            RenderOptimizer.copyModelPoses(playerModel, model);
            ResourceLocation tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/carapace_translucent.png");

            RenderOptimizer.render(model, "carapace", tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, RenderType.m_110431_(tex));
        }

        // 4. 乌龟模型 (Jade Turtle)
        if (PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.CHEST, NastyasMiracleStonesModModItems.JADE_TURTLE_CHESTPLATE.get())) {
            // This section is keyed on the CHEST slot, so it can draw alongside any head-slot
            // section. The texture choice below reads the same animation_frame that gates Morix,
            // Chrysalis and Carapace.
            Modeljade_turtle model = RenderOptimizer.getOrCreateModel(Modeljade_turtle.LAYER_LOCATION, Modeljade_turtle::new);
            RenderOptimizer.copyModelPoses(playerModel, model);

            // 逻辑：动态切换贴图
            ResourceLocation tex;
            // Frame selection: 0 uses the base texture, 99 the guardian texture, and (0, 9] a
            // numbered texture. For example, 3.4 rounds to 3 and gives jade_turtle_3.png. Negative
            // frames, frames from 10 to 98, and frames above 99 fall back to the base texture.
            if (v.animation_frame == 0) tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/jade_turtle.png");
            else if (v.animation_frame == 99) tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/jade_turtle_guardian.png");
            else if (v.animation_frame <= 9 && v.animation_frame > 0)
                tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/jade_turtle_" + Math.round(v.animation_frame) + ".png");
            else tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/jade_turtle.png");

            // The key string includes the full texture path, so each texture variant gets its own
            // key.
            RenderOptimizer.render(model, "jade_turtle_" + tex, tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);
        }

        // 5. 白/黑腿甲，否则 Gabriel/Nathalie 眼镜
        if (PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.LEGS, NastyasMiracleStonesModModItems.WHITE_LEGS_EXOSKELETON_LEGGINGS.get())) {
            // The four branches form one else-if chain, so at most one is drawn. Leggings win over
            // head items: a player wearing white exoskeleton leggings and the Gabriel helmet gets
            // the leggings model and no glasses. White leggings are tested before black.
            Modellegs_exoskeleton model = RenderOptimizer.getOrCreateModel(Modellegs_exoskeleton.LAYER_LOCATION, Modellegs_exoskeleton::new);
            RenderOptimizer.copyModelPoses(playerModel, model);
            ResourceLocation tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/legs_exoskeleton_white.png");

            RenderOptimizer.render(model, "legs_exo_white", tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);
        } else if (PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.LEGS, NastyasMiracleStonesModModItems.BLACK_LEGS_EXOSKELETON_LEGGINGS.get())) {
            // Both leggings colours fetch the model by the same LAYER_LOCATION and differ only in
            // texture and key.
            Modellegs_exoskeleton model = RenderOptimizer.getOrCreateModel(Modellegs_exoskeleton.LAYER_LOCATION, Modellegs_exoskeleton::new);
            RenderOptimizer.copyModelPoses(playerModel, model);
            ResourceLocation tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/legs_exoskeleton_black.png");

            RenderOptimizer.render(model, "legs_exo_black", tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);
        } else if (PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.GABRIEL_6_S_CLOTHES_HELMET.get())) {
            // This branch is reached only when neither exoskeleton leggings item is worn. The
            // Gabriel helmet is tested before the Nathalie helmet.
            Modelgabriel5s_clothes_glasses model = RenderOptimizer.getOrCreateModel(Modelgabriel5s_clothes_glasses.LAYER_LOCATION, Modelgabriel5s_clothes_glasses::new);
            RenderOptimizer.copyModelPoses(playerModel, model);
            ResourceLocation tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/gabriel5s_clothes_glasses.png");

            RenderOptimizer.render(model, "gabriel_glasses", tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, RenderType.m_110473_(tex));
        } else if (PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.NATHALIE_CLOTHES_HELMET.get())) {
            Modelnathalie_glasses model = RenderOptimizer.getOrCreateModel(Modelnathalie_glasses.LAYER_LOCATION, Modelnathalie_glasses::new);
            RenderOptimizer.copyModelPoses(playerModel, model);
            ResourceLocation tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/nathalie_glasses.png");

            RenderOptimizer.render(model, "nathalie_glasses", tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, RenderType.m_110473_(tex));
        }

        // 7. 幻影斗篷
        if (PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.CHEST, NastyasMiracleStonesModModItems.ILLUSORYCLOAK_CHESTPLATE.get()) && !v.invisible_cloak) {
            // The chestplate alone is not enough. The cloak also needs invisible_cloak to be
            // false.
            Modelillusory_cloak model = RenderOptimizer.getOrCreateModel(Modelillusory_cloak.LAYER_LOCATION, Modelillusory_cloak::new);
            RenderOptimizer.copyModelPoses(playerModel, model);
            ResourceLocation tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/illusory_cloak.png");

            RenderOptimizer.render(model, "illusory_cloak", tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);
        }

        // 8. 太阳镜
        if (v.sunglasss_equioed) {
            // This section is driven by a player variable rather than a worn item, so it draws
            // whatever the head slot holds and combines with any helmet section.
            Modelsunglasses_model model = RenderOptimizer.getOrCreateModel(Modelsunglasses_model.LAYER_LOCATION, Modelsunglasses_model::new);
            RenderOptimizer.copyModelPoses(playerModel, model);
            ResourceLocation tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/sunglasses_model.png");

            RenderOptimizer.render(model, "sunglasses", tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);
        }

        // 9. 腿链
        if (v.leg_chain) {
            // This section is also driven only by a player variable, with no equipment slot check.
            Modelleg_chain model = RenderOptimizer.getOrCreateModel(Modelleg_chain.LAYER_LOCATION, Modelleg_chain::new);
            RenderOptimizer.copyModelPoses(playerModel, model);
            ResourceLocation tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/leg_chain.png");

            RenderOptimizer.render(model, "leg_chain", tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);
        }

        // 10. 蜜蜂披风
        if (PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.BRAVE_BEE_HELMET.get())) {
            // The helmet alone triggers this cape, with no animation_frame test like the ones on
            // Morix, Chrysalis and Carapace.
            Modelbrave_bee_cape model = RenderOptimizer.getOrCreateModel(Modelbrave_bee_cape.LAYER_LOCATION, Modelbrave_bee_cape::new);
            RenderOptimizer.copyModelPoses(playerModel, model);
            ResourceLocation tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/brave_bee.png");

            RenderOptimizer.render(model, "brave_bee_cape", tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, RenderType.m_110431_(tex));
        }

        // 11. Ubiquiti (带披风)
        if (PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.UBIYQUITI_ALYA_HELMET.get()) ||
                PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.UBYGUITI_MARINETTE_HELMET.get())) {

            // The cape is drawn for either Ubiquiti helmet. The visor below is added only for the
            // Alya helmet and is drawn after the cape.
            ModelUboquiti_Cape1 capeModel = RenderOptimizer.getOrCreateModel(ModelUboquiti_Cape1.LAYER_LOCATION, ModelUboquiti_Cape1::new);
            RenderOptimizer.copyModelPoses(playerModel, capeModel);
            ResourceLocation capeTex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/ubyquiti_cape.png");

            RenderOptimizer.render(capeModel, "ubyquiti_cape", capeTex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, RenderType.m_110431_(capeTex));

            if (PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.UBIYQUITI_ALYA_HELMET.get())) {
                ModelUboquiti_Alya_visor visorModel = RenderOptimizer.getOrCreateModel(ModelUboquiti_Alya_visor.LAYER_LOCATION, ModelUboquiti_Alya_visor::new);
                RenderOptimizer.copyModelPoses(playerModel, visorModel);
                ResourceLocation visorTex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/uboquiti_alya.png");

                RenderOptimizer.render(visorModel, "uboquiti_alya", visorTex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, RenderType.m_110431_(visorTex));
            }
        }

        // 12. 遗忘 (Oblivio) - 放大绘制轮廓

        if (PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.OBLIVIO_HELMET.get())) {
            // The outline and the teapot are both drawn between m_85836_ and m_85849_. Both
            // therefore see whatever the 1.03 factor and the -0.015 offset applied to poseStack,
            // and later sections do not.
            poseStack.m_85836_();
            poseStack.m_85841_(1.03f, 1.03f, 1.03f);
            poseStack.m_85837_(0, -0.015, 0);
            Modeloblivio_outline outlineModel = RenderOptimizer.getOrCreateModel(Modeloblivio_outline.LAYER_LOCATION, Modeloblivio_outline::new);
            RenderOptimizer.copyModelPoses(playerModel, outlineModel);
            ResourceLocation outlineTex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/oblivio_outline.png");

            RenderOptimizer.render(outlineModel, "oblivio_outline", outlineTex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);

            // The teapot is drawn only while the Oblivio helmet is worn, even when teapot_on_hand
            // is set.
            if (v.teapot_on_hand) {
                Modellucky_charm_teapot_on_hand teapotModel = RenderOptimizer.getOrCreateModel(Modellucky_charm_teapot_on_hand.LAYER_LOCATION, Modellucky_charm_teapot_on_hand::new);
                RenderOptimizer.copyModelPoses(playerModel, teapotModel);
                ResourceLocation teapotTex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/lucky_charm_teapot_on_hand.png");

                // The teapot is drawn after the outline, with its own key "teapot", inside the
                // same m_85836_ and m_85849_ pair.
                RenderOptimizer.render(teapotModel, "teapot", teapotTex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);
            }
            // This call must stay paired with the m_85836_ above and must come after both renders.
            // Moving a draw past it would drop the 1.03 factor for that draw. Removing it would
            // leave the transform on poseStack for every later section.
            poseStack.m_85849_();
        }

        // 13. Shellter
        if (v.hanb_shellter) {
            if (entity instanceof Player) {
                // The shellter is gated on the hanb_shellter variable, not on an item. It draws
                // with an explicit render type built from its own texture.
                Modelhand_shellter model = RenderOptimizer.getOrCreateModel(Modelhand_shellter.LAYER_LOCATION, Modelhand_shellter::new);
                RenderOptimizer.copyModelPoses(playerModel, model);
                ResourceLocation tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/shellter_on_hand.png");

                RenderOptimizer.render(model, "shellter_hand", tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, RenderType.m_110431_(tex));
            }
        }

        // 14. 孔雀系列 (Masks)
        if (entity instanceof Player && helmet.m_204117_(ItemTags.create(new ResourceLocation("forge:peacock_masks")))) {

            // Within the peacock_masks tag, the specific helmet picks the model, tested in the
            // order Mayura, Shadow Paon, Andreal, Aurelion. A helmet with that tag that is none of
            // these four draws nothing in this section.
            if (PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.MAYURA_HELMET.get())) {
                Modelmayura model = RenderOptimizer.getOrCreateModel(Modelmayura.LAYER_LOCATION, Modelmayura::new);
                RenderOptimizer.copyModelPoses(playerModel, model);
                ResourceLocation tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/mayura_head.png");

                RenderOptimizer.render(model, "mayura", tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight, RenderType.m_110431_(tex));
            } else if (PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.SHADOW_PAON_HELMET.get())) {
                Modelshadow_paon model = RenderOptimizer.getOrCreateModel(Modelshadow_paon.LAYER_LOCATION, Modelshadow_paon::new);
                RenderOptimizer.copyModelPoses(playerModel, model);
                ResourceLocation tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/shadow_paon_t.png");

                RenderOptimizer.render(model, "shadow_paon", tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight, RenderType.m_110431_(tex));
            } else if (PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.ANDREAL_HELMET.get())) {
                Modelandreal model = RenderOptimizer.getOrCreateModel(Modelandreal.LAYER_LOCATION, Modelandreal::new);
                RenderOptimizer.copyModelPoses(playerModel, model);
                ResourceLocation tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/andreal_t.png");

                RenderOptimizer.render(model, "andreal", tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight, RenderType.m_110431_(tex));
            } else if (PlayerVarsHelper.hasItemInSlot(entity, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.AURELION_HELMET.get())) {
                Modelaurelion model = RenderOptimizer.getOrCreateModel(Modelaurelion.LAYER_LOCATION, Modelaurelion::new);
                RenderOptimizer.copyModelPoses(playerModel, model);
                ResourceLocation tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/aurelion_t.png");

                RenderOptimizer.render(model, "aurelion", tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight, RenderType.m_110431_(tex));
            }
        }

        // 15. 灾变 (Cataclysm) - 动态贴图
        if (NastyasMiracleStonesModModVariables.MapVariables.get(world).cataclism_visual && v.cataclysmStage <= 7 && v.cataclysmStage >= 1) {
            // This section needs both the world-wide cataclism_visual map variable, read from the
            // level on each call, and a per-player stage from 1 to 7 inclusive. For example, stage
            // 3.6 passes, rounds to 4 and gives cataclismeffect4.png. Stage 7.4 fails the upper
            // bound and draws nothing.
            ResourceLocation tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/cataclismeffect" + Math.round(v.cataclysmStage) + ".png");
            RenderType effectType = RenderType.m_110431_(tex);

            Modelcataclysm_player model = RenderOptimizer.getOrCreateModel(Modelcataclysm_player.LAYER_LOCATION, Modelcataclysm_player::new);
            RenderOptimizer.copyModelPoses(playerModel, model);

            // The key uses the raw stage, so 3.6 is keyed "cataclysm_3.6". Fractional stages that
            // share a texture therefore still get different keys.
            RenderOptimizer.render(model, "cataclysm_" + v.cataclysmStage, tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, effectType);
        }

        // 16. 原谅我的侵入 (Forgive My Intrusion) - 等级判定
        int fmiLevel = 0; double fmiStage = 0;
        double fmiAmp = 0;
        // Only the first effect found counts, checked in order 1, 2, 3, 4. fmiStage picks the
        // texture and the amplifier picks the model. For example, effect 3 at amplifier 4 draws
        // Modelfmi_4 with fmi_3.png.
        if (entity instanceof LivingEntity) {
            LivingEntity le = (LivingEntity) entity;
            // m_21124_ is called only after m_21023_ has reported the same effect, and the
            // amplifier read from it is stored as a double. The stage number is fixed by which of
            // the four effects matched.
            if (le.m_21023_(NastyasMiracleStonesModModMobEffects.FORGIVE_MY_INTRUSION_1.get())) { fmiLevel = 1; fmiStage = 1; fmiAmp = le.m_21124_(NastyasMiracleStonesModModMobEffects.FORGIVE_MY_INTRUSION_1.get()).m_19564_(); }
            else if (le.m_21023_(NastyasMiracleStonesModModMobEffects.FORGIVE_MY_INTRUSION_2.get())) { fmiLevel = 1; fmiStage = 2; fmiAmp = le.m_21124_(NastyasMiracleStonesModModMobEffects.FORGIVE_MY_INTRUSION_2.get()).m_19564_(); }
            else if (le.m_21023_(NastyasMiracleStonesModModMobEffects.FORGEVE_MY_INTRUSION_3.get())) { fmiLevel = 1; fmiStage = 3; fmiAmp = le.m_21124_(NastyasMiracleStonesModModMobEffects.FORGEVE_MY_INTRUSION_3.get()).m_19564_(); }
            else if (le.m_21023_(NastyasMiracleStonesModModMobEffects.FORGEVE_MY_INTRUSION_4.get())) { fmiLevel = 1; fmiStage = 4; fmiAmp = le.m_21124_(NastyasMiracleStonesModModMobEffects.FORGEVE_MY_INTRUSION_4.get()).m_19564_(); }
        }

        // fmiLevel only marks that one of the four effects was found. Its value is never used
        // beyond this test.
        if (fmiLevel != 0) {
            // fmiStage is always a whole number from 1 to 4 when this runs, so rounding leaves it
            // unchanged and the texture is one of fmi_1.png to fmi_4.png.
            ResourceLocation fmiTex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/fmi_" + Math.round(fmiStage) + ".png");
            // An amplifier of 0, or of 12 and above, fails the range test below and draws no
            // model, even though the texture location has already been built.
            int amp = (int) Math.round(fmiAmp);
            // 仅 Amplifier 1-11 有对应模型
            if (amp >= 1 && amp <= 11) {
                // Each amplifier has its own model class and key fmi_N, while the texture comes
                // from the stage. For example, effect 1 at amplifier 2 draws Modelfmi_2 with
                // fmi_1.png under key fmi_2, the same key that effect 4 at amplifier 2 uses.
                if(amp == 1) {
                    Modelfmi_1 fmiModel = RenderOptimizer.getOrCreateModel(Modelfmi_1.LAYER_LOCATION, Modelfmi_1::new);
                    RenderOptimizer.copyModelPoses(playerModel, fmiModel);
                    RenderOptimizer.render(fmiModel, "fmi_1", fmiTex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);
                }
                else if(amp == 2) {
                    Modelfmi_2 fmiModel = RenderOptimizer.getOrCreateModel(Modelfmi_2.LAYER_LOCATION, Modelfmi_2::new);
                    RenderOptimizer.copyModelPoses(playerModel, fmiModel);
                    RenderOptimizer.render(fmiModel, "fmi_2", fmiTex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);
                }
                else if(amp == 3) {
                    Modelfmi_3 fmiModel = RenderOptimizer.getOrCreateModel(Modelfmi_3.LAYER_LOCATION, Modelfmi_3::new);
                    RenderOptimizer.copyModelPoses(playerModel, fmiModel);
                    RenderOptimizer.render(fmiModel, "fmi_3", fmiTex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);
                }
                else if(amp == 4) {
                    Modelfmi_4 fmiModel = RenderOptimizer.getOrCreateModel(Modelfmi_4.LAYER_LOCATION, Modelfmi_4::new);
                    RenderOptimizer.copyModelPoses(playerModel, fmiModel);
                    RenderOptimizer.render(fmiModel, "fmi_4", fmiTex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);
                }
                else if(amp == 5) {
                    Modelfmi_5 fmiModel = RenderOptimizer.getOrCreateModel(Modelfmi_5.LAYER_LOCATION, Modelfmi_5::new);
                    RenderOptimizer.copyModelPoses(playerModel, fmiModel);
                    RenderOptimizer.render(fmiModel, "fmi_5", fmiTex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);
                }
                else if(amp == 6) {
                    Modelfmi_6 fmiModel = RenderOptimizer.getOrCreateModel(Modelfmi_6.LAYER_LOCATION, Modelfmi_6::new);
                    RenderOptimizer.copyModelPoses(playerModel, fmiModel);
                    RenderOptimizer.render(fmiModel, "fmi_6", fmiTex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);
                }
                else if(amp == 7) {
                    Modelfmi_7 fmiModel = RenderOptimizer.getOrCreateModel(Modelfmi_7.LAYER_LOCATION, Modelfmi_7::new);
                    RenderOptimizer.copyModelPoses(playerModel, fmiModel);
                    RenderOptimizer.render(fmiModel, "fmi_7", fmiTex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);
                }
                else if(amp == 8) {
                    Modelfmi_8 fmiModel = RenderOptimizer.getOrCreateModel(Modelfmi_8.LAYER_LOCATION, Modelfmi_8::new);
                    RenderOptimizer.copyModelPoses(playerModel, fmiModel);
                    RenderOptimizer.render(fmiModel, "fmi_8", fmiTex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);
                }
                else if(amp == 9) {
                    Modelfmi_9 fmiModel = RenderOptimizer.getOrCreateModel(Modelfmi_9.LAYER_LOCATION, Modelfmi_9::new);
                    RenderOptimizer.copyModelPoses(playerModel, fmiModel);
                    RenderOptimizer.render(fmiModel, "fmi_9", fmiTex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);
                }
                else if(amp == 10) {
                    Modelfmi_10 fmiModel = RenderOptimizer.getOrCreateModel(Modelfmi_10.LAYER_LOCATION, Modelfmi_10::new);
                    RenderOptimizer.copyModelPoses(playerModel, fmiModel);
                    RenderOptimizer.render(fmiModel, "fmi_10", fmiTex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);

                }
                else if(amp == 11) {
                    Modelfmi_11 fmiModel = RenderOptimizer.getOrCreateModel(Modelfmi_11.LAYER_LOCATION, Modelfmi_11::new);
                    RenderOptimizer.copyModelPoses(playerModel, fmiModel);
                    // Amplifier 11 is the last branch. The 1-11 range test and this chain cover
                    // the same values, so every amplifier that passes the test matches exactly one
                    // branch.
                    RenderOptimizer.render(fmiModel, "fmi_11", fmiTex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);

                }

            }
        }

        // 17. Guilt Trip 可视化
        if (v.guilt_visual_stage > 0) {
            // Any positive stage is accepted. The texture number is rounded, so 2.0 gives
            // guiltrip_visual2.png, while the key keeps the raw "2.0".
            ResourceLocation tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/guiltrip_visual" + Math.round(v.guilt_visual_stage) + ".png");
            Modelguiltrip_visual model = RenderOptimizer.getOrCreateModel(Modelguiltrip_visual.LAYER_LOCATION, Modelguiltrip_visual::new);
            RenderOptimizer.copyModelPoses(playerModel, model);

            // Stages 2.0 and 2.4 both round to 2 and share guiltrip_visual2.png, but they get
            // different keys, "guilt_2.0" and "guilt_2.4".
            RenderOptimizer.render(model, "guilt_" + v.guilt_visual_stage, tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);
        }

        // 18. 躺在胶囊里
        if (v.lay_in_capsula) {
            // The vanilla player render is cancelled and the capsule model is drawn with the
            // player's own texture. copyModelPoses is not called here, so the capsule model does
            // not take the player's animated poses.
            if (event instanceof RenderLivingEvent.Pre pre) pre.setCanceled(true);

            ResourceLocation tex = entityplayer.m_108560_();
            Modelplayer_lay_in_capsula model = RenderOptimizer.getOrCreateModel(Modelplayer_lay_in_capsula.LAYER_LOCATION, Modelplayer_lay_in_capsula::new);

            RenderOptimizer.render(model, "lay_capsula", tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);

            // This shift is applied to poseStack after the capsule draw and is not undone in this
            // method. The steve morph renderer and every hair model drawn later in this call
            // therefore use the shifted stack.
            poseStack.m_85837_(0, 0.3, 0);
        }

        // 19. 史蒂夫伪装 (Steve Morph)
        if (v.steve_morph) {
            // The player is replaced by a separate renderer from RenderOptimizer. That renderer is
            // drawn here, inside the flag set by the handler, which is what stops it from
            // re-entering this method.
            if (event instanceof RenderLivingEvent.Pre pre) pre.setCanceled(true);
            // A renderer is requested for this player on each call where steve_morph is set.
            // Whether it is kept between calls is up to RenderOptimizer.
            var steveRenderer = RenderOptimizer.getOrCreateEmptySkinRenderer(entityplayer);
            // The morph renderer draws with the event's pose stack, buffers and light, after the
            // capsule shift when lay_in_capsula is also set. Because this Pre event is cancelled,
            // the vanilla player model is not drawn alongside it.
            steveRenderer.m_7392_(entityplayer, yaw, partialTicks, poseStack, multiBufferSource, packedLight);
            // This extra call runs only when the buffer source is a
            // MultiBufferSource.BufferSource. Other buffer source types skip it.
            if (multiBufferSource instanceof MultiBufferSource.BufferSource bufferSource)
                bufferSource.m_109911_();
        }

        // 20. 发型系统 (Hair Types)
        if ((v.is_player_transformed && !v.hair_transf_type.equals("none")) || (!v.is_player_transformed && !v.hair_type.equals("none"))) {
            // Transformed players use hair_transf_type and others use hair_type, and the value
            // "none" turns hair off for that state. Only the field for the current state is tested
            // above, and a null there would throw at its equals call.
            String hair = v.is_player_transformed ? v.hair_transf_type : v.hair_type;

            // The texture path is built straight from the hair string, so the string must be a
            // valid ResourceLocation path. ResourceLocation throws on characters it rejects, such
            // as upper case or spaces. For example, "luka_2" gives textures/entities/luka_2.png.
            ResourceLocation tex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/" + hair + ".png");
            // tex and hairType are built for every hair string, including Chloe and Vesperia
            // strings, whose branches draw with their own textures instead. An invalid path in the
            // hair string therefore throws here, before any branch runs.
            RenderType hairType = RenderType.m_110431_(tex);

            // Prefix dispatch where the first match wins. No listed prefix starts with another,
            // but a new prefix that extends an existing one would have to go earlier. A string
            // that matches no prefix draws no hair.
            if (hair.startsWith("marinette")) {
                // Every hair branch except Chloe and Vesperia uses the shared tex and hairType
                // with the key "hair_" plus the full string. For example, "marinette_2" and
                // "marinette_3" use one model with two textures and two keys.
                Modelmarinette_hair model = RenderOptimizer.getOrCreateModel(Modelmarinette_hair.LAYER_LOCATION, Modelmarinette_hair::new);
                RenderOptimizer.copyModelPoses(playerModel, model);
                RenderOptimizer.render(model, "hair_" + hair, tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, hairType);
            } else if (hair.startsWith("adrien")) {
                Modeladrien_hair model = RenderOptimizer.getOrCreateModel(Modeladrien_hair.LAYER_LOCATION, Modeladrien_hair::new);
                RenderOptimizer.copyModelPoses(playerModel, model);
                RenderOptimizer.render(model, "hair_" + hair, tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, hairType);
            } else if (hair.startsWith("ladynoir")) {
                ModelLadynoir_hair model = RenderOptimizer.getOrCreateModel(ModelLadynoir_hair.LAYER_LOCATION, ModelLadynoir_hair::new);
                RenderOptimizer.copyModelPoses(playerModel, model);
                RenderOptimizer.render(model, "hair_" + hair, tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, hairType);
            } else if (hair.startsWith("shadybug")) {
                Modelshadybug_hair model = RenderOptimizer.getOrCreateModel(Modelshadybug_hair.LAYER_LOCATION, Modelshadybug_hair::new);
                RenderOptimizer.copyModelPoses(playerModel, model);
                RenderOptimizer.render(model, "hair_" + hair, tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, hairType);
            } else if (hair.startsWith("claws_noir")) {
                Modelclaws_noir_hair model = RenderOptimizer.getOrCreateModel(Modelclaws_noir_hair.LAYER_LOCATION, Modelclaws_noir_hair::new);
                RenderOptimizer.copyModelPoses(playerModel, model);
                RenderOptimizer.render(model, "hair_" + hair, tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, hairType);
            } else if (hair.startsWith("alya")) {
                Modelalya_hair model = RenderOptimizer.getOrCreateModel(Modelalya_hair.LAYER_LOCATION, Modelalya_hair::new);
                RenderOptimizer.copyModelPoses(playerModel, model);
                RenderOptimizer.render(model, "hair_" + hair, tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, hairType);
            } else if (hair.startsWith("rena")) {
                // Only the prefix "rena" is tested, so any string that starts with it, not just
                // one naming the model, reaches Modelrena_rouge_hair.
                Modelrena_rouge_hair model = RenderOptimizer.getOrCreateModel(Modelrena_rouge_hair.LAYER_LOCATION, Modelrena_rouge_hair::new);
                RenderOptimizer.copyModelPoses(playerModel, model);
                RenderOptimizer.render(model, "hair_" + hair, tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, hairType);
            } else if (hair.startsWith("nathalie")) {
                Modelnathalie_hair model = RenderOptimizer.getOrCreateModel(Modelnathalie_hair.LAYER_LOCATION, Modelnathalie_hair::new);
                RenderOptimizer.copyModelPoses(playerModel, model);
                RenderOptimizer.render(model, "hair_" + hair, tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, hairType);
            } else if (hair.startsWith("luka")) {
                Modelluka_hair model = RenderOptimizer.getOrCreateModel(Modelluka_hair.LAYER_LOCATION, Modelluka_hair::new);
                RenderOptimizer.copyModelPoses(playerModel, model);
                RenderOptimizer.render(model, "hair_" + hair, tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, hairType);
            } else if (hair.startsWith("lila")) {
                Modellila_hair model = RenderOptimizer.getOrCreateModel(Modellila_hair.LAYER_LOCATION, Modellila_hair::new);
                RenderOptimizer.copyModelPoses(playerModel, model);
                RenderOptimizer.render(model, "hair_" + hair, tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, hairType);
            } else if (hair.startsWith("gabriel")) {
                Modelgabriel_hair model = RenderOptimizer.getOrCreateModel(Modelgabriel_hair.LAYER_LOCATION, Modelgabriel_hair::new);
                RenderOptimizer.copyModelPoses(playerModel, model);
                RenderOptimizer.render(model, "hair_" + hair, tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, hairType);
            } else if (hair.startsWith("chloe")) {
                Modelchloe_hair model = RenderOptimizer.getOrCreateModel(Modelchloe_hair.LAYER_LOCATION, Modelchloe_hair::new);
                RenderOptimizer.copyModelPoses(playerModel, model);
                // String.replace removes every "chloe_", not just the leading one. For example,
                // "chloe_gold" gives chloe_hair_gold.png instead of the generic chloe_gold.png.
                String variant = hair.replace("chloe_", "");
                ResourceLocation chloeTex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/chloe_hair_" + variant + ".png");
                RenderType chloeType = RenderType.m_110431_(chloeTex);
                // The key still uses the full hair string, not the variant, so it follows the same
                // "hair_" pattern as the other branches.
                RenderOptimizer.render(model, "hair_" + hair, chloeTex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, chloeType);
            } else if (hair.startsWith("vesperia")) {
                Modelvesperia_hair model = RenderOptimizer.getOrCreateModel(Modelvesperia_hair.LAYER_LOCATION, Modelvesperia_hair::new);
                RenderOptimizer.copyModelPoses(playerModel, model);
                // Same scheme as Chloe. For example, "vesperia_2" gives vesperia_hair_2.png.
                String variant = hair.replace("vesperia_", "");
                ResourceLocation vespTex = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/vesperia_hair_" + variant + ".png");
                RenderType vespType = RenderType.m_110431_(vespTex);
                RenderOptimizer.render(model, "hair_" + hair, vespTex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, vespType);
            } else if (hair.startsWith("felix")) {
                // The "felix" prefix maps to Modelfelix_hairs and uses the shared texture, so
                // "felix_1" would use textures/entities/felix_1.png.
                Modelfelix_hairs model = RenderOptimizer.getOrCreateModel(Modelfelix_hairs.LAYER_LOCATION, Modelfelix_hairs::new);
                RenderOptimizer.copyModelPoses(playerModel, model);
                RenderOptimizer.render(model, "hair_" + hair, tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, hairType);
            } else if (hair.startsWith("mayura")) {
                Modelmayura_hairs model = RenderOptimizer.getOrCreateModel(Modelmayura_hairs.LAYER_LOCATION, Modelmayura_hairs::new);
                RenderOptimizer.copyModelPoses(playerModel, model);
                RenderOptimizer.render(model, "hair_" + hair, tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, hairType);
            } else if (hair.startsWith("chrysalis")) {
                Modelchrysalis_hair model = RenderOptimizer.getOrCreateModel(Modelchrysalis_hair.LAYER_LOCATION, Modelchrysalis_hair::new);
                RenderOptimizer.copyModelPoses(playerModel, model);
                RenderOptimizer.render(model, "hair_" + hair, tex, entityplayer, yaw, partialTicks, poseStack, multiBufferSource, light, hairType);
            }
        }
    }
}
