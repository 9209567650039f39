// Stand-in for the host mod's NastyasMiracleStonesModModVariables (player and map variables, their capability and sync), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.network;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.Supplier;

import net.mcreator.nastyasmiraclestonesmod.NastyasMiracleStonesModMod;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber
public class NastyasMiracleStonesModModVariables {
    public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = new Capability<>("nastyas_miracle_stones_mod:player_variables",
            owner -> owner instanceof Player ? new PlayerVariables() : null);

    /** Syncs the entity's variables to its client (also reachable by name). */
    public static void syncPlayerVariables(Entity entity) {
        entity.getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(v -> v.syncPlayerVariables(entity));
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        syncPlayerVariables(event.getEntity());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        syncPlayerVariables(event.getEntity());
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        PlayerVariables from = event.getOriginal().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
        event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(to -> to.deserializeNBT(from.serializeNBT()));
    }

    public static class PlayerVariables implements INBTSerializable<CompoundTag> {
        public boolean is_player_transformed, HideSecondLayer, ladybug_miraculous_equiped, cat_mirac_equiped, butterfly_miraculous_equiped, fox_equiped,
                bee_equiped, turtle_equiped, peacock_equiped, snake_camo_equiped, toad_mirac_equiped, meishi_camo_equiped, meishi_act,
                turtle_miraculous_active_equiped, peacock_active_equiped, peacock_skin, oculus, bee_miraculous_active_equiped, spectral_looter_ghost,
                ReflektaMorph, GlamorMorph, full_invis, invisible_cloak, sunglasss_equioed, leg_chain, teapot_on_hand, hanb_shellter, lay_in_capsula,
                steve_morph, Tikki_Sad_Hide, Plagg_sad_hide, Nooroo_Sad_Hide, sad_trixx_hide, pollen_sad_hide, wayss_sad_hide, duusu_sad_hide,
                sass_sad_hided, Tikki_Hide, Plagg_hide, Nooroo_Hide, Trixx_hide, pollen_hide, wayzz_hide, dusuu_hode, sass_hided,
                LadybugDubleTransformation, CatDubleTransformation, butterfly_double_transformation, FoxDoubleTransformation, Bee_double_transformation,
                turtle_double_transform, peacock_double_transformatiom, snake_double_transformation, toad_double_transform, meishi_double_transformation,
                WolfDoubleTransformation;
        public String main_miraculous = "", staff = "", miracle_box_dimension = "", ladybug_camo_pref = "", cat_camo_pref = "", turtle_camo_pref = "",
                peacock_camo_pref = "", bee_active_season = "", bee_camo_pref = "", hair_type = "", hair_transf_type = "";
        public double meishi_camo, peacock_miraculous_location_id, bee_location, snake_active_pref, snake_weapon_pref, peacock_skin_pref,
                peacock_eyes_pref, animation_frame, cataclysmStage, guilt_visual_stage, BozX, BoxY, BoxZ, yoyo_slot_number0, yoyo_slot_number1,
                yoyo_slot_number2, yoyo_slot_number3, yoyo_slot_number4, yoyo_slot_number5, yoyo_slot_number6, yoyo_slot_number7,
                yoyo_slot_number8, yoyo_slot_number9, yoyo_slot_number10, yoyo_slot_number11, yoyo_slot_number12, yoyo_slot_number13,
                yoyo_slot_number14, yoyo_slot_number15;
        public ItemStack YoYoBox0 = ItemStack.f_41583_, YoYoBox1 = ItemStack.f_41583_, YoYoBox2 = ItemStack.f_41583_, YoYoBox3 = ItemStack.f_41583_,
                YoYoBox4 = ItemStack.f_41583_, YoYoBox5 = ItemStack.f_41583_, YoYoBox6 = ItemStack.f_41583_, yoyo_slot_item0 = ItemStack.f_41583_,
                yoyo_slot_item1 = ItemStack.f_41583_, yoyo_slot_item2 = ItemStack.f_41583_, yoyo_slot_item3 = ItemStack.f_41583_,
                yoyo_slot_item4 = ItemStack.f_41583_, yoyo_slot_item5 = ItemStack.f_41583_, yoyo_slot_item6 = ItemStack.f_41583_,
                yoyo_slot_item7 = ItemStack.f_41583_, yoyo_slot_item8 = ItemStack.f_41583_, yoyo_slot_item9 = ItemStack.f_41583_,
                yoyo_slot_item10 = ItemStack.f_41583_, yoyo_slot_item11 = ItemStack.f_41583_, yoyo_slot_item12 = ItemStack.f_41583_,
                yoyo_slot_item13 = ItemStack.f_41583_, yoyo_slot_item14 = ItemStack.f_41583_, yoyo_slot_item15 = ItemStack.f_41583_;

        /** Sends the server values to the player's client copy. */
        public void syncPlayerVariables(Entity entity) {
            if (entity instanceof ServerPlayer player)
                NastyasMiracleStonesModMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new PlayerVariablesSyncMessage(serializeNBT()));
        }

        /** Every public field under its own name. */
        @Override
        public CompoundTag serializeNBT() {
            CompoundTag nbt = new CompoundTag();
            try {
                for (Field f : PlayerVariables.class.getFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    Object value = f.get(this);
                    if (value instanceof Boolean b) nbt.m_128379_(f.getName(), b);
                    else if (value instanceof Double d) nbt.m_128347_(f.getName(), d);
                    else if (value instanceof String s) nbt.m_128359_(f.getName(), s);
                    else if (value instanceof ItemStack stack) nbt.m_128365_(f.getName(), stack.m_41739_(new CompoundTag()));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return nbt;
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            try {
                for (Field f : PlayerVariables.class.getFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || !nbt.m_128441_(f.getName())) continue;
                    Class<?> type = f.getType();
                    if (type == boolean.class) f.setBoolean(this, nbt.m_128471_(f.getName()));
                    else if (type == double.class) f.setDouble(this, nbt.m_128459_(f.getName()));
                    else if (type == String.class) f.set(this, nbt.m_128461_(f.getName()));
                    else if (type == ItemStack.class) f.set(this, ItemStack.m_41712_(nbt.m_128469_(f.getName())));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Server to client: the player's variables. */
    public record PlayerVariablesSyncMessage(CompoundTag data) {
        public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
            buffer.m_130079_(message.data);
        }

        public static PlayerVariablesSyncMessage decode(FriendlyByteBuf buffer) {
            return new PlayerVariablesSyncMessage(buffer.m_130260_());
        }

        public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> context) {
            context.get().enqueueWork(() -> {
                Player player = Minecraft.m_91087_().f_91074_;
                if (player != null)
                    player.getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(v -> v.deserializeNBT(message.data));
            });
            context.get().setPacketHandled(true);
        }
    }

    public static class MapVariables {
        private static final MapVariables INSTANCE = new MapVariables();
        public boolean cataclism_visual;

        /**
         * The world argument is ignored here: every level, on server or client, gets the one
         * shared instance, and nothing is saved or synced, whereas the mod's generated map
         * variables are saved data kept per server, with a separate copy on the client.
         */
        public static MapVariables get(LevelAccessor world) {
            return INSTANCE;
        }
    }
}
