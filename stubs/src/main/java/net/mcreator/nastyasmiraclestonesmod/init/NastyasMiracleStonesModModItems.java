// Stand-in for the host mod's items (weapons of every family and variant, weapon boxes, miraculous camos, masks, kwami food) and its item tags, plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.init;

import java.util.HashSet;

import net.mcreator.nastyasmiraclestonesmod.item.CatBlancStaffItem;
import net.mcreator.nastyasmiraclestonesmod.item.CatStaffAntiItem;
import net.mcreator.nastyasmiraclestonesmod.item.CatStaffBlackItem;
import net.mcreator.nastyasmiraclestonesmod.item.CatStaffGreyItem;
import net.mcreator.nastyasmiraclestonesmod.item.CatStaffPurpleItem;
import net.mcreator.nastyasmiraclestonesmod.item.WeaponBoxItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class NastyasMiracleStonesModModItems {
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "nastyas_miracle_stones_mod");
    public static final RegistryObject<Item> ACTIVE_BEE_MIRACULOUS = item("active_bee_miraculous");
    public static final RegistryObject<Item> ACTIVE_BUTTERFLY_MIRACULOUS = item("active_butterfly_miraculous");
    public static final RegistryObject<Item> ACTIVE_FOX_MIRACULOUS = item("active_fox_miraculous");
    public static final RegistryObject<Item> ACTIVE_PEACOCK_MIRACULOUS = item("active_peacock_miraculous");
    public static final RegistryObject<Item> ACTIVE_SNAKE_MIRACULOUS = item("active_snake_miraculous");
    public static final RegistryObject<Item> ACTIVE_SPIDER_MIRACULOUS = item("active_spider_miraculous");
    public static final RegistryObject<Item> ACTIVE_TOAD_MIRACULOUS = item("active_toad_miraculous");
    public static final RegistryObject<Item> ACTIVE_TURTLE_MIRACULOUS = item("active_turtle_miraculous");
    public static final RegistryObject<Item> LADYBUG_MIRACULOUS_ACTIVE = item("ladybug_miraculous_active");
    public static final RegistryObject<Item> CAT_MIRACULOUS_ACTIVE = item("cat_miraculous_active");
    public static final RegistryObject<Item> WOLF_MIRACULOUS_ACTIVE = item("wolf_miraculous_active");
    public static final RegistryObject<Item> SPIRIT_MIRACULOUS = item("spirit_miraculous");
    public static final RegistryObject<Item> BLACKEARRINGS = item("blackearrings");
    public static final RegistryObject<Item> WHITE_EARRINGS = item("white_earrings");
    public static final RegistryObject<Item> ORANGE_EARINGS = item("orange_earings");
    public static final RegistryObject<Item> RED_EARRINGS = item("red_earrings");
    public static final RegistryObject<Item> YELLOW_ERRINGS = item("yellow_errings");
    public static final RegistryObject<Item> GREEN_EARRINGS = item("green_earrings");
    public static final RegistryObject<Item> CYAN_EARRINGS = item("cyan_earrings");
    public static final RegistryObject<Item> BLUE_EARRINGS = item("blue_earrings");
    public static final RegistryObject<Item> PURPLE_EARRINGS = item("purple_earrings");
    public static final RegistryObject<Item> BLACK_RING = item("black_ring");
    public static final RegistryObject<Item> SILVER_RING = item("silver_ring");
    public static final RegistryObject<Item> RED_RING = item("red_ring");
    public static final RegistryObject<Item> ORANGE_RING = item("orange_ring");
    public static final RegistryObject<Item> YELLOW_RING = item("yellow_ring");
    public static final RegistryObject<Item> GREEN_RING = item("green_ring");
    public static final RegistryObject<Item> BALANCE_RING = item("balance_ring");
    public static final RegistryObject<Item> BLUE_RING = item("blue_ring");
    public static final RegistryObject<Item> PURPLE_RING = item("purple_ring");
    public static final RegistryObject<Item> PEACOCKBROOCH = item("peacockbrooch");
    public static final RegistryObject<Item> PEACOCK_FAN_1_CLOSED = item("peacock_fan_1_closed");
    public static final RegistryObject<Item> OMEGA_HELMET = item("omega_helmet");
    public static final RegistryObject<Item> MIME_HELMET = item("mime_helmet");
    public static final RegistryObject<Item> CELESTICAT_HELMET = item("celesticat_helmet");
    public static final RegistryObject<Item> QILIN_HELMET = item("qilin_helmet");
    public static final RegistryObject<Item> MONSIEUR_GLAMOR_HELMET = item("monsieur_glamor_helmet");
    public static final RegistryObject<Item> REFLEKTA_HELMET = item("reflekta_helmet");
    public static final RegistryObject<Item> MORIX_HELMET = item("morix_helmet");
    public static final RegistryObject<Item> CHRYSALIS_6S_HELMET = item("chrysalis_6s_helmet");
    public static final RegistryObject<Item> CARAPACE_HELMET = item("carapace_helmet");
    public static final RegistryObject<Item> CARAPASE_6_S_HELMET = item("carapase_6_s_helmet");
    public static final RegistryObject<Item> JADE_TURTLE_CHESTPLATE = item("jade_turtle_chestplate");
    public static final RegistryObject<Item> WHITE_LEGS_EXOSKELETON_LEGGINGS = item("white_legs_exoskeleton_leggings");
    public static final RegistryObject<Item> BLACK_LEGS_EXOSKELETON_LEGGINGS = item("black_legs_exoskeleton_leggings");
    public static final RegistryObject<Item> GABRIEL_6_S_CLOTHES_HELMET = item("gabriel_6_s_clothes_helmet");
    public static final RegistryObject<Item> NATHALIE_CLOTHES_HELMET = item("nathalie_clothes_helmet");
    public static final RegistryObject<Item> ILLUSORYCLOAK_CHESTPLATE = item("illusorycloak_chestplate");
    public static final RegistryObject<Item> BRAVE_BEE_HELMET = item("brave_bee_helmet");
    public static final RegistryObject<Item> UBIYQUITI_ALYA_HELMET = item("ubiyquiti_alya_helmet");
    public static final RegistryObject<Item> UBYGUITI_MARINETTE_HELMET = item("ubyguiti_marinette_helmet");
    public static final RegistryObject<Item> OBLIVIO_HELMET = item("oblivio_helmet");
    public static final RegistryObject<Item> MAYURA_HELMET = item("mayura_helmet");
    public static final RegistryObject<Item> SHADOW_PAON_HELMET = item("shadow_paon_helmet");
    public static final RegistryObject<Item> ANDREAL_HELMET = item("andreal_helmet");
    public static final RegistryObject<Item> AURELION_HELMET = item("aurelion_helmet");
    public static final RegistryObject<Item> PIECEOF_CAMEMBERT = REGISTRY.register("pieceof_camembert", () -> new Item(new Item.Properties().m_41489_(new FoodProperties(2))));
    public static final RegistryObject<Item> MACAROON = REGISTRY.register("macaroon", () -> new Item(new Item.Properties().m_41489_(new FoodProperties(2))));
    public static final RegistryObject<Item> CAT_STAFF_GREY = REGISTRY.register("cat_staff_grey", CatStaffGreyItem::new);
    public static final RegistryObject<Item> CAT_STAFF_BLACK = REGISTRY.register("cat_staff_black", CatStaffBlackItem::new);
    public static final RegistryObject<Item> CAT_STAFF_PURPLE = REGISTRY.register("cat_staff_purple", CatStaffPurpleItem::new);
    public static final RegistryObject<Item> CAT_STAFF_ANTI = REGISTRY.register("cat_staff_anti", CatStaffAntiItem::new);
    public static final RegistryObject<Item> CAT_BLANC_STAFF = REGISTRY.register("cat_blanc_staff", CatBlancStaffItem::new);
    /** The other weapon modes and variants, camos and masks, by id. */
    private static final String OTHER_ITEMS = "yoyo_classic yoyo_shield_classic yoyo_akuma_purify yoyo_phone yo_yo_movie yoyo_shield_movie"
            + " yoyo_akuma_purify_movie yoyo_anti yoyo_shield_anti yoyo_akuma_purify_anti yo_yo_revealed yoyo_shield_revealed"
            + " yo_yo_akuma_purify_revealed yo_yo_chrono yo_yo_shield_chrono yo_yo_akuma_purify_chrono yoyo_shadibug"
            + " cat_nunchaki_gray cat_nunchaki_black cat_nunchaki_purple cat_nunchaki_anti cat_staff_shield_gray"
            + " cat_staff_shield_black cat_staff_shield_purple cat_phone bee_spinning_top_1 bee_spinning_2 bee_spinning_3"
            + " bee_spinning_4 bee_spinning_5 bee_shield_1 bee_shield_2 bee_shield_3 bee_shield_4 bee_shield_5 bee_phone"
            + " butterfly_cane_hawkmoth butterfly_cane_betterfly butterfly_cane_chrysalis butterfly_cane_fan"
            + " butterfly_cane_monacrh butterfly_sword_hawkmoth butterfly_sword_betterfly butterfly_sword_chrysalis"
            + " butterfly_sword_fan butterfly_sword_monarch butterfly_phone_hawkmoth peacock_fan_1 peacock_fan_2 peacock_fan_3"
            + " peacock_fan_4 peacock_fan_5 peacock_fan_2_closed peacock_fan_3_closed peacock_fan_4_closed"
            + " peacock_fan_5_closed peacock_phone flute_rena_rouge flute_rena_furtive flute_evil_rena flute_rena_6_s"
            + " flute_fan fox_phone turtle_shield_1 turtle_shield_2 turtle_shield_3 turtle_shield_4 turtle_phone snake_lyre_1"
            + " snake_lyre_2 snake_lyre_3 snake_lyre_4 snake_phone miraculous_bee_camo turtle_miraculous_camo"
            + " peacock_miraculous_camo snake_miraculous_camo toad_camo spirit_miraculous_camo spider_miraculous_camo"
            + " ladybug_mask bee_mask snake_mask peacock_mask villain_mask";

    private static final String BOX_ITEMS = "yo_yo_box_acces cat_staff_box_acces bee_spinning_top_box_access butterfly_box_acces peacock_box_acces"
            + " flute_box_accs turtle_shield_acces turtle_shield_box_acces snake_box_access";

    static {
        for (String id : OTHER_ITEMS.split(" "))
            item(id);
        for (String id : BOX_ITEMS.split(" "))
            REGISTRY.register(id, () -> new WeaponBoxItem(7));
        REGISTRY.register("yoyo_storage", () -> new WeaponBoxItem(16));
    }

    private static RegistryObject<Item> item(String id) {
        return REGISTRY.register(id, () -> new Item(new Item.Properties()));
    }

    /** Fills the host's item tags (called once the items exist). */
    public static void standInTags() {
        String earrings = "ladybug_miraculous_active blackearrings white_earrings orange_earings red_earrings yellow_errings green_earrings cyan_earrings"
                + " blue_earrings purple_earrings";
        String rings = "cat_miraculous_active black_ring silver_ring red_ring orange_ring yellow_ring green_ring balance_ring blue_ring purple_ring";
        tag("forge:any_camos", earrings + " " + rings + " active_butterfly_miraculous active_fox_miraculous active_turtle_miraculous"
                + " wolf_miraculous_active spirit_miraculous active_toad_miraculous active_bee_miraculous active_peacock_miraculous"
                + " active_snake_miraculous active_spider_miraculous peacockbrooch miraculous_bee_camo turtle_miraculous_camo"
                + " peacock_miraculous_camo snake_miraculous_camo toad_camo spirit_miraculous_camo spider_miraculous_camo");
        tag("forge:ladybug_miraculouses", earrings);
        tag("forge:cat_camos", rings);
        tag("forge:butterfly_camos", "active_butterfly_miraculous");
        tag("forge:fox_camos", "active_fox_miraculous");
        tag("forge:wolf_camos", "wolf_miraculous_active");
        tag("forge:all_masks", "ladybug_mask bee_mask snake_mask peacock_mask");
        tag("forge:bee_masks", "bee_mask");
        tag("forge:snake_masks", "snake_mask");
        tag("forge:peacock_masks", "peacock_mask");
        tag("forge:peacock_unify", "peacock_mask");
        tag("forge:villains_masks", "villain_mask mayura_helmet");
        tag("forge:villains_no_hide_head", "mayura_helmet");
        tag("forge:second_layer_hide", "chrysalis_6s_helmet");
        tag("forge:hide_head", "omega_helmet");
        tag("forge:hide_arms", "celesticat_helmet");
        tag("forge:hide_full_arms", "qilin_helmet");
        tag("forge:macaroons", "macaroon");
        tag("forge:cheeses", "pieceof_camembert");
        tag("forge:kwami_any_food", "macaroon pieceof_camembert");
    }

    private static void tag(String tag, String ids) {
        for (String id : ids.split(" "))
            TagKey.standInTags.computeIfAbsent(new ResourceLocation(tag), k -> new HashSet<>())
                    .add(ForgeRegistries.ITEMS.getValue(new ResourceLocation("nastyas_miracle_stones_mod", id)));
    }
}
