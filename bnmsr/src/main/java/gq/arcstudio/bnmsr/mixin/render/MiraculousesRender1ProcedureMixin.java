/*
 * Draws miraculous jewellery models onto players in place of the original procedure body. A head
 * injection cancels that procedure on every call, and for Pre render events it runs its own logic
 * while a RenderOptimizer flag guards against re-entry. For each jewel family (ladybug, cat,
 * meishi, turtle, peacock, bee, snake), the logic picks a texture name and a model class from
 * Curios slots, head-slot item tags and the player's synced variables. Every chosen model goes
 * through bnmsr$renderModel, which fetches a cached model from RenderOptimizer, copies the player
 * model's poses onto it and renders it. RenderOptimizer.setupModelAnim runs once per event, before
 * any of those pose copies.
 */
package gq.arcstudio.bnmsr.mixin.render;

import com.kleiders.kleidersplayerrenderer.KleidersIgnoreCancel;
import com.mojang.blaze3d.vertex.PoseStack;

import gq.arcstudio.bnmsr.util.RenderOptimizer;

import java.util.function.Predicate;

import net.mcreator.nastyasmiraclestonesmod.PlayerVarsHelper;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelbee_equiped1;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelbee_equiped2;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelcat_mirac_equied_felix;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelcat_mirac_equied_gray;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelcat_mirac_equied_orange;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelcat_mirac_equied_tip1;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelcat_mirac_equied_tip_marinette;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelladybug_m_normal_e;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelmeishi_equiped;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelpeacock_equiped_all;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelpeacock_equiped_all1;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelpeacock_equiped_all2;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelpeacock_equiped_all3;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelsnake6s_m_equiped_active;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelsnake_m_equiped_active;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelturtle_active_equiped;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelturtle_gabriel_equiped;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelturtle_nino6s_equiped;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModItems;
import net.mcreator.nastyasmiraclestonesmod.network.NastyasMiracleStonesModModVariables;
import net.mcreator.nastyasmiraclestonesmod.procedures.MiraculousesRender1Procedure;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderLivingEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Macro mixin for {@link MiraculousesRender1Procedure#onEventTriggered}.
 * <p>
 * This mixin replaces the body entirely. All model renders use a local
 * {@code renderModel} helper that calls {@link RenderOptimizer} for model caching
 * and pose copying.
 * <p>
 * Recursion is guarded by {@link RenderOptimizer#INSIDE_BNMSR_RENDER}.
 */
@Pseudo
@Mixin(value = MiraculousesRender1Procedure.class, remap = false)
public class MiraculousesRender1ProcedureMixin {

	/**
	 * Runs at the start of the original procedure and cancels it on every path, so the original
	 * body never executes for any event. The boolean result of each check below only decides
	 * whether this replacement draws anything before that cancel.
	 */
	@Inject(method = "onEventTriggered", at = @At("HEAD"), cancellable = true)
	private static void bnmsr$onEventTriggered(RenderLivingEvent event, CallbackInfo info) {
		// Only the Pre phase draws. Post-phase and other events are cancelled without rendering,
		// so each model is drawn at most once per player render.
		if (!(event instanceof RenderLivingEvent.Pre)) {
			info.cancel();
			return;
		}
		// A nested call that arrives while bnmsr$execute is still running is dropped. This stops a
		// render started inside execute from re-entering it without end.
		if (RenderOptimizer.INSIDE_BNMSR_RENDER.get()) {
			info.cancel();
			return;
		}
		// Setting the flag before execute and clearing it in finally keeps it from staying true
		// after an exception. A stuck flag would make every later event return at the check above,
		// so nothing would draw again.
		RenderOptimizer.INSIDE_BNMSR_RENDER.set(true);
		try {
			bnmsr$execute(event, event.getEntity());
		} finally {
			RenderOptimizer.INSIDE_BNMSR_RENDER.set(false);
		}
		// Cancelled after the work so the original procedure body is skipped here as well.
		info.cancel();
	}

	/**
	 * Does all the drawing for one Pre event. It bails out for a null entity, for renderers that
	 * are not PlayerRenderer, and for renderers marked KleidersIgnoreCancel. Each family section
	 * below is independent, so several families can draw in the same frame.
	 */
	private static void bnmsr$execute(RenderLivingEvent event, Entity entity) {
		if (entity == null)
			return;

		LivingEntityRenderer _datEntRen = event.getRenderer();
		if (!(_datEntRen instanceof PlayerRenderer))
			return;
		if (_datEntRen instanceof KleidersIgnoreCancel)
			return;

		// One snapshot of the player variables drives every branch below. All camo preferences and
		// equipped flags are read from this object.
		NastyasMiracleStonesModModVariables.PlayerVariables vars = PlayerVarsHelper.getVars(entity);
		EntityRendererProvider.Context context = RenderOptimizer.getContext();
		PoseStack ms = event.getPoseStack();
		MultiBufferSource buf = event.getMultiBufferSource();
		float pt = event.getPartialTick();
		// The cast depends on the PlayerRenderer check above. The caller passes event.getEntity()
		// as entity, so this is the same object.
		AbstractClientPlayer player = (AbstractClientPlayer) event.getEntity();
		float bodyYaw = player.m_146908_();
		int packedLight = event.getPackedLight();
		boolean glowing = false;

		// Called once, ahead of every bnmsr$renderModel call in this method. Each copyModelPoses
		// below therefore reads the player model after this setup with the same partial tick pt.
		RenderOptimizer.setupModelAnim((PlayerRenderer) _datEntRen, player, pt);

		// ---- helpers ----
		Predicate<Item> isCurio = item -> {
			// A non-living entity makes every Curios test false. Only the variable-driven branches
			// can draw for it.
			if (entity instanceof LivingEntity _liv)
				return CuriosApi.getCuriosHelper().findEquippedCurio(item, _liv).isPresent();
			return false;
		};

		// ---- Ladybug stack-based renders (all same pattern) ----
		boolean ladyStackRendered = false;
		// Each earring is tested on its own, so wearing several earrings draws several ladybug
		// models. Any match sets ladyStackRendered, which suppresses the variable-driven fallback.
		// The green and purple entries use texture names without the "_e" suffix, the same names
		// the fallback uses for those preferences.
		if (bnmsr$renderIfCurio(entity, isCurio, NastyasMiracleStonesModModItems.BLACKEARRINGS.get(), "ladybug_m_black_e", Modelladybug_m_normal_e.class, Modelladybug_m_normal_e.LAYER_LOCATION, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing)) { ladyStackRendered = true; }
		if (bnmsr$renderIfCurio(entity, isCurio, NastyasMiracleStonesModModItems.WHITE_EARRINGS.get(), "ladybug_m_white_e", Modelladybug_m_normal_e.class, Modelladybug_m_normal_e.LAYER_LOCATION, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing)) { ladyStackRendered = true; }
		if (bnmsr$renderIfCurio(entity, isCurio, NastyasMiracleStonesModModItems.ORANGE_EARINGS.get(), "ladybug_m_orange_e", Modelladybug_m_normal_e.class, Modelladybug_m_normal_e.LAYER_LOCATION, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing)) { ladyStackRendered = true; }
		if (bnmsr$renderIfCurio(entity, isCurio, NastyasMiracleStonesModModItems.RED_EARRINGS.get(), "ladybug_m_red_e", Modelladybug_m_normal_e.class, Modelladybug_m_normal_e.LAYER_LOCATION, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing)) { ladyStackRendered = true; }
		if (bnmsr$renderIfCurio(entity, isCurio, NastyasMiracleStonesModModItems.YELLOW_ERRINGS.get(), "ladybug_m_yellow_e", Modelladybug_m_normal_e.class, Modelladybug_m_normal_e.LAYER_LOCATION, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing)) { ladyStackRendered = true; }
		if (bnmsr$renderIfCurio(entity, isCurio, NastyasMiracleStonesModModItems.GREEN_EARRINGS.get(), "ladybug_m_green", Modelladybug_m_normal_e.class, Modelladybug_m_normal_e.LAYER_LOCATION, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing)) { ladyStackRendered = true; }
		if (bnmsr$renderIfCurio(entity, isCurio, NastyasMiracleStonesModModItems.CYAN_EARRINGS.get(), "ladybug_m_cyan_e", Modelladybug_m_normal_e.class, Modelladybug_m_normal_e.LAYER_LOCATION, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing)) { ladyStackRendered = true; }
		if (bnmsr$renderIfCurio(entity, isCurio, NastyasMiracleStonesModModItems.BLUE_EARRINGS.get(), "ladybug_m_blue_e", Modelladybug_m_normal_e.class, Modelladybug_m_normal_e.LAYER_LOCATION, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing)) { ladyStackRendered = true; }
		if (bnmsr$renderIfCurio(entity, isCurio, NastyasMiracleStonesModModItems.PURPLE_EARRINGS.get(), "ladybug_m_purple", Modelladybug_m_normal_e.class, Modelladybug_m_normal_e.LAYER_LOCATION, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing)) { ladyStackRendered = true; }

		// Fallback used only when no earring curio matched. Listed preferences map to fixed names.
		// Any other value becomes "ladybug_m_" + cp + "_e", so "black" gives "ladybug_m_black_e".
		// A null preference concatenates as "ladybug_m_null_e".
		if (!ladyStackRendered && vars.ladybug_miraculous_equiped) {
			String cp = vars.ladybug_camo_pref;
			String type;
			if ("light_blue".equals(cp)) type = "ladybug_m_lightblue_e";
			else if ("multi_color".equals(cp)) type = "ladybug_m_multi-color_e";
			else if ("dark_red".equals(cp)) type = "ladybug_m_dark_red";
			else if ("green".equals(cp)) type = "ladybug_m_green";
			else if ("purple".equals(cp)) type = "ladybug_m_purple";
			else if ("pink".equals(cp)) type = "ladybug_m_pink_e";
			else if ("lime".equals(cp)) type = "ladybug_m_lime_e";
			else if ("felix".equals(cp)) type = "ladybug_m_felix_e";
			else type = "ladybug_m_" + cp + "_e";
			// A null customRT leaves the choice of RenderType to RenderOptimizer.render. All
			// curio-driven renders do the same.
			bnmsr$renderModel(type, Modelladybug_m_normal_e.class, Modelladybug_m_normal_e.LAYER_LOCATION, null, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing);
		}

		// ---- Cat ----
		boolean catRendered = false;
		// Same pattern as the earrings, with one flag shared by all rings. Most rings use the tip1
		// model. The orange ring uses the orange model, and the purple ring uses the felix model
		// with the "lavander" texture.
		if (bnmsr$renderIfCurio(entity, isCurio, NastyasMiracleStonesModModItems.CAT_MIRACULOUS_ACTIVE.get(), "cat_mirac_equied_active", Modelcat_mirac_equied_tip1.class, Modelcat_mirac_equied_tip1.LAYER_LOCATION, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing)) { catRendered = true; }
		if (bnmsr$renderIfCurio(entity, isCurio, NastyasMiracleStonesModModItems.BLACK_RING.get(), "cat_mirac_equied_black", Modelcat_mirac_equied_tip1.class, Modelcat_mirac_equied_tip1.LAYER_LOCATION, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing)) { catRendered = true; }
		if (bnmsr$renderIfCurio(entity, isCurio, NastyasMiracleStonesModModItems.SILVER_RING.get(), "cat_mirac_equied_white", Modelcat_mirac_equied_tip1.class, Modelcat_mirac_equied_tip1.LAYER_LOCATION, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing)) { catRendered = true; }
		if (bnmsr$renderIfCurio(entity, isCurio, NastyasMiracleStonesModModItems.RED_RING.get(), "cat_mirac_equied_red", Modelcat_mirac_equied_tip1.class, Modelcat_mirac_equied_tip1.LAYER_LOCATION, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing)) { catRendered = true; }
		if (bnmsr$renderIfCurio(entity, isCurio, NastyasMiracleStonesModModItems.ORANGE_RING.get(), "cat_mirac_equied_orange", Modelcat_mirac_equied_orange.class, Modelcat_mirac_equied_orange.LAYER_LOCATION, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing)) { catRendered = true; }
		if (bnmsr$renderIfCurio(entity, isCurio, NastyasMiracleStonesModModItems.YELLOW_RING.get(), "cat_mirac_equied_yellow", Modelcat_mirac_equied_tip1.class, Modelcat_mirac_equied_tip1.LAYER_LOCATION, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing)) { catRendered = true; }
		if (bnmsr$renderIfCurio(entity, isCurio, NastyasMiracleStonesModModItems.GREEN_RING.get(), "cat_mirac_equied_green", Modelcat_mirac_equied_tip1.class, Modelcat_mirac_equied_tip1.LAYER_LOCATION, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing)) { catRendered = true; }
		if (bnmsr$renderIfCurio(entity, isCurio, NastyasMiracleStonesModModItems.BALANCE_RING.get(), "cat_mirac_equied_luka", Modelcat_mirac_equied_tip1.class, Modelcat_mirac_equied_tip1.LAYER_LOCATION, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing)) { catRendered = true; }
		if (bnmsr$renderIfCurio(entity, isCurio, NastyasMiracleStonesModModItems.BLUE_RING.get(), "cat_mirac_equied_blue", Modelcat_mirac_equied_tip1.class, Modelcat_mirac_equied_tip1.LAYER_LOCATION, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing)) { catRendered = true; }
		if (bnmsr$renderIfCurio(entity, isCurio, NastyasMiracleStonesModModItems.PURPLE_RING.get(), "cat_mirac_equied_lavander", Modelcat_mirac_equied_felix.class, Modelcat_mirac_equied_felix.LAYER_LOCATION, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing)) { catRendered = true; }

		// In the fallback the texture is always "cat_mirac_equied_" + cp, and only the model class
		// varies. For example, "emo" gives texture cat_mirac_equied_emo on the tip_marinette
		// model, and an unlisted value such as "red" uses tip1.
		if (!catRendered && vars.cat_mirac_equiped) {
			String cp = vars.cat_camo_pref;
			String type = "cat_mirac_equied_" + cp;
			Class<? extends net.minecraft.client.model.EntityModel> modelClass;
			net.minecraft.client.model.geom.ModelLayerLocation modelLayer;

			if ("pink".equals(cp) || "emo".equals(cp) || "yellow".equals(cp) || "green".equals(cp)) {
				modelClass = Modelcat_mirac_equied_tip_marinette.class; modelLayer = Modelcat_mirac_equied_tip_marinette.LAYER_LOCATION;
			} else if ("orange".equals(cp)) {
				modelClass = Modelcat_mirac_equied_orange.class; modelLayer = Modelcat_mirac_equied_orange.LAYER_LOCATION;
			} else if ("gray".equals(cp)) {
				modelClass = Modelcat_mirac_equied_gray.class; modelLayer = Modelcat_mirac_equied_gray.LAYER_LOCATION;
			} else if ("felix".equals(cp) || "lavander".equals(cp)) {
				modelClass = Modelcat_mirac_equied_felix.class; modelLayer = Modelcat_mirac_equied_felix.LAYER_LOCATION;
			} else {
				modelClass = Modelcat_mirac_equied_tip1.class; modelLayer = Modelcat_mirac_equied_tip1.LAYER_LOCATION;
			}
			bnmsr$renderModel(type, modelClass, modelLayer, null, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing);
		}

		// ---- Meishi ----
		if (vars.meishi_act) { bnmsr$renderModel("meishi_equiped_acti", Modelmeishi_equiped.class, Modelmeishi_equiped.LAYER_LOCATION, null, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing); }
		// The camo model is independent of the active model rendered just above, so both can draw
		// in one frame when both flags are set.
		if (vars.meishi_camo_equiped) {
			// Math.round turns the numeric camo value into an integer suffix. A value of 3.0 gives
			// "meishi_equiped_3", and 2.5 rounds up to "meishi_equiped_3".
			String mType = "meishi_equiped_" + Math.round(vars.meishi_camo);
			bnmsr$renderModel(mType, Modelmeishi_equiped.class, Modelmeishi_equiped.LAYER_LOCATION, null, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing);
		}

		// ---- Turtle ----
		if (vars.turtle_miraculous_active_equiped) { bnmsr$renderModel("turtle_active_equiped", Modelturtle_active_equiped.class, Modelturtle_active_equiped.LAYER_LOCATION, null, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing); }
		// Independent of the active turtle render above, so both can draw together. Any preference
		// other than nino6s or gabriel uses the active model with texture "turtle_" + cp +
		// "_equiped". For example, "green" gives turtle_green_equiped.
		if (vars.turtle_equiped) {
			String cp = vars.turtle_camo_pref;
			String texType; Class<? extends net.minecraft.client.model.EntityModel> modelClass; net.minecraft.client.model.geom.ModelLayerLocation modelLayer;
			if ("nino6s".equals(cp)) { texType = "turtle_nino6s_equiped"; modelClass = Modelturtle_nino6s_equiped.class; modelLayer = Modelturtle_nino6s_equiped.LAYER_LOCATION; }
			else if ("gabriel".equals(cp)) { texType = "turtle_gabriel_equiped"; modelClass = Modelturtle_gabriel_equiped.class; modelLayer = Modelturtle_gabriel_equiped.LAYER_LOCATION; }
			else { texType = "turtle_" + cp + "_equiped"; modelClass = Modelturtle_active_equiped.class; modelLayer = Modelturtle_active_equiped.LAYER_LOCATION; }
			// Built from the same texType that renderModel turns into its texture path, so both
			// point at one file.
			RenderType rt = RenderType.m_234338_(new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/" + texType + ".png"));
			// Unlike the ladybug and cat paths, this call passes an explicit RenderType built for
			// the turtle texture.
			bnmsr$renderModel(texType, modelClass, modelLayer, rt, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing);
		}

		// ---- Peacock ----
		boolean peacockEquipped = vars.peacock_active_equiped || vars.peacock_equiped || isCurio.test(NastyasMiracleStonesModModItems.PEACOCKBROOCH.get());
		// Any one of three sources turns peacock on: the active flag, the equipped flag or a
		// brooch worn as a curio. Wearing the brooch alone still reads the texture from
		// peacock_camo_pref.
		if (peacockEquipped) {
			// The cast truncates, so 1.7 becomes 1. Values 0, 1 and 2 select their own models.
			// Every other value, including negatives and 3 or more, falls to the all3 model.
			int loc = (int) vars.peacock_miraculous_location_id;
			// The active flag overrides the camo preference, which gives texture
			// "peacock_active_equiped".
			String cp = vars.peacock_active_equiped ? "active" : vars.peacock_camo_pref;
			String texType = "peacock_" + cp + "_equiped";
			Class<? extends net.minecraft.client.model.EntityModel> modelClass; net.minecraft.client.model.geom.ModelLayerLocation modelLayer;
			if (loc == 0) { modelClass = Modelpeacock_equiped_all.class; modelLayer = Modelpeacock_equiped_all.LAYER_LOCATION; }
			else if (loc == 1) { modelClass = Modelpeacock_equiped_all1.class; modelLayer = Modelpeacock_equiped_all1.LAYER_LOCATION; }
			else if (loc == 2) { modelClass = Modelpeacock_equiped_all2.class; modelLayer = Modelpeacock_equiped_all2.LAYER_LOCATION; }
			else { modelClass = Modelpeacock_equiped_all3.class; modelLayer = Modelpeacock_equiped_all3.LAYER_LOCATION; }
			// Built from the same texType that bnmsr$renderModel turns into its texture path.
			RenderType rt = RenderType.m_234338_(new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/" + texType + ".png"));
			bnmsr$renderModel(texType, modelClass, modelLayer, rt, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing);
		}

		// ---- Bee ----
		boolean beeHat = false;
		// A bee hat counts only when the head item carries the forge:bee_masks tag and lacks
		// forge:hide_head. Non-living entities leave beeHat false.
		if (entity instanceof LivingEntity _livH) {
			ItemStack _hs = _livH.m_6844_(EquipmentSlot.HEAD);
			beeHat = _hs.m_204117_(ItemTags.create(new ResourceLocation("forge:bee_masks"))) && !_hs.m_204117_(ItemTags.create(new ResourceLocation("forge:hide_head")));
		}
		// beeActive and beeEquipped cannot both be true, because equipped requires that neither
		// the hat nor the active flag applies. At most one bee model draws per frame.
		boolean beeActive = beeHat || vars.bee_miraculous_active_equiped;
		boolean beeEquipped = vars.bee_equiped && !beeHat && !vars.bee_miraculous_active_equiped;

		if (beeActive || beeEquipped) {
			// The active state reads the season variable, and the passive state reads the camo
			// preference. A value "x" gives texture "bee_equiped_x" in either case.
			String season = beeActive ? vars.bee_active_season : vars.bee_camo_pref;
			String texType = "bee_equiped_" + season;
			// Only a location equal to 1 picks the second model. Every other value, such as 0 or
			// 2, uses the first.
			boolean secondModel = vars.bee_location == 1;
			Class<? extends net.minecraft.client.model.EntityModel> modelClass = secondModel ? Modelbee_equiped2.class : Modelbee_equiped1.class;
			net.minecraft.client.model.geom.ModelLayerLocation modelLayer = secondModel ? Modelbee_equiped2.LAYER_LOCATION : Modelbee_equiped1.LAYER_LOCATION;
			// Bee and snake build their RenderType with a different factory from the one used for
			// turtle and peacock.
			RenderType rt = RenderType.m_110431_(new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/" + texType + ".png"));
			bnmsr$renderModel(texType, modelClass, modelLayer, rt, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing);
		}

		// ---- Snake ----
		boolean snakeRendered = false;
		// The snake model depends only on the head item's tags, not on any equipped variable. It
		// needs the same hide_head exclusion as the bee hat.
		if (entity instanceof LivingEntity _livS) {
			ItemStack _ss = _livS.m_6844_(EquipmentSlot.HEAD);
			if (_ss.m_204117_(ItemTags.create(new ResourceLocation("forge:snake_masks"))) && !_ss.m_204117_(ItemTags.create(new ResourceLocation("forge:hide_head"))))
				snakeRendered = true;
		}
		if (snakeRendered) {
			// Truncated to int. Preferences 1 and 2 share the 6s model and differ only in texture.
			// Any other value uses the base snake model and texture.
			int sp = (int) vars.snake_active_pref;
			Class<? extends net.minecraft.client.model.EntityModel> modelClass;
			net.minecraft.client.model.geom.ModelLayerLocation modelLayer;
			String texType;
			if (sp == 1) { modelClass = Modelsnake6s_m_equiped_active.class; modelLayer = Modelsnake6s_m_equiped_active.LAYER_LOCATION; texType = "snake6s_m_equiped_active"; }
			else if (sp == 2) { modelClass = Modelsnake6s_m_equiped_active.class; modelLayer = Modelsnake6s_m_equiped_active.LAYER_LOCATION; texType = "snake6s_m_equiped_active_pink"; }
			else { modelClass = Modelsnake_m_equiped_active.class; modelLayer = Modelsnake_m_equiped_active.LAYER_LOCATION; texType = "snake_m_equiped_active"; }
			// Texture path built from the chosen texType, as in the bee branch.
			RenderType rt = RenderType.m_110431_(new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/" + texType + ".png"));
			bnmsr$renderModel(texType, modelClass, modelLayer, rt, context, ms, buf, packedLight, player, bodyYaw, pt, (PlayerRenderer)_datEntRen, glowing);
		}
	}

	/**
	 * Conditional render: renders model if the check predicate returns true.
	 */
	private static boolean bnmsr$renderIfCurio(Entity entity, Predicate<Item> isCurio, Item curioItem, String texType,
			Class<? extends net.minecraft.client.model.EntityModel> modelClass, net.minecraft.client.model.geom.ModelLayerLocation modelLayer,
			EntityRendererProvider.Context context, PoseStack ms, MultiBufferSource buf, int packedLight,
			AbstractClientPlayer player, float bodyYaw, float pt, PlayerRenderer _datEntRen, boolean glowing) {
		// Returns true as soon as the predicate matches, even if bnmsr$renderModel later draws
		// nothing because model creation failed. Such a match still suppresses that family's
		// variable-driven fallback.
		if (isCurio.test(curioItem)) {
			bnmsr$renderModel(texType, modelClass, modelLayer, null, context, ms, buf, packedLight, player, bodyYaw, pt, _datEntRen, glowing);
			return true;
		}
		return false;
	}

	/**
	 * Renders a single model. The model is resolved via RenderOptimizer's
	 * cache, poses are copied from the player renderer's model, and the model
	 * is then rendered.
	 */
	private static void bnmsr$renderModel(String texType,
			Class<? extends net.minecraft.client.model.EntityModel> modelClass,
			net.minecraft.client.model.geom.ModelLayerLocation modelLayer,
			RenderType customRT,
			EntityRendererProvider.Context context,
			PoseStack ms, MultiBufferSource buf, int packedLight,
			AbstractClientPlayer player, float bodyYaw, float pt,
			PlayerRenderer _datEntRen, boolean glowing) {
		// The texture path is derived from texType alone. For example, "cat_mirac_equied_red"
		// becomes nastyas_miracle_stones_mod:textures/entities/cat_mirac_equied_red.png.
		ResourceLocation texture = new ResourceLocation("nastyas_miracle_stones_mod:textures/entities/" + texType + ".png");
		// This renderer model is the pose source for copyModelPoses below.
		net.minecraft.client.model.HumanoidModel<?> playerModel = _datEntRen.m_7200_();

		// The factory builds the model by reflection. It needs a public constructor taking a
		// single ModelPart, and any failure in lookup or construction yields null instead of
		// throwing.
		net.minecraft.client.model.EntityModel model = RenderOptimizer.getOrCreateModel(modelLayer, modelPart -> {
			try {
				return (net.minecraft.client.model.EntityModel) modelClass.getConstructor(net.minecraft.client.model.geom.ModelPart.class).newInstance(modelPart);
			} catch (Exception e) {
				return null;
			}
		});
		// A model that could not be built is skipped without notice, and the other families in
		// bnmsr$execute still render.
		if (model == null) return;

		// Poses are copied on every call, immediately before rendering, so the fetched model takes
		// the player model's current pose rather than whatever state it held before.
		RenderOptimizer.copyModelPoses(playerModel, model);
		// Both texType and the resolved texture are passed on. customRT is null for the ladybug,
		// cat and meishi paths and set for turtle, peacock, bee and snake.
		RenderOptimizer.render(model, texType, texture, player, bodyYaw, pt, ms, buf,
				glowing ? 0xF000F0 : packedLight, customRT);
	}
}
