/*
 * Describes each kwami variant as an enum constant holding fixed lookup data: string keys, two
 * texture locations, entity-type suppliers and classes for the happy, sad and cosmic forms, a
 * color and a food key. Happy and sad entity types come straight from their suppliers on every
 * call. The cosmic form is resolved more loosely: getCosmicEntityType tries its supplier and then
 * a one-time registry search by prefixed id, and getCosmicClass falls back to a one-time
 * reflective search by conventional class name. Those fallback results live in mutable fields on
 * the constant itself, so all callers of a constant share them and the first resolution fixes the
 * answer for the rest of the run.
 */
package gq.arcstudio.bnmsr.api.kwami;

import java.util.function.Supplier;

import net.mcreator.nastyasmiraclestonesmod.entity.AstroPlaggEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.CosmoDuusuEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.CosmoNoorooEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.CosmoPollenEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.CosmoTikkiEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.CroaakEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.CroaakSadEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.DuusuEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.DuusuSadEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.GalaWayzzEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.LuunaEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.LuunaSadEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.MeiShiEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.NoorooEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.NoorooSadEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.PlaggEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.PlaggSadEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.PollenEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.SadMeiShiEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.SadPollenEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.SadTrixxEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.SassEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.SassSadEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.TikkiEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.TikkiSadEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.TrixxEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.WayzzEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.WayzzSadEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.WexxEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.WexxSadEntity;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModEntities;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Constructor arguments run in field order: id, curio slot, item-or-tag key, three variable names,
 * happy and sad textures, happy, sad and cosmic type suppliers, happy, sad and cosmic classes,
 * color, then food key.
 */
public enum KwamiType {
    /**
     * TIKKI passes an explicit cosmic supplier and class, so getCosmicClass never searches and
     * getCosmicEntityType reaches its registry fallback only if the supplier throws or returns
     * null.
     */
    TIKKI(
        "tikki",
        "ladybug_miraculous",
        "forge:ladybug_miraculouses",
        "ladybug_miraculous_equiped",
        "Tikki_Hide",
        "Tikki_Sad_Hide",
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/tikki.png"),
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/tikkisad.png"),
        () -> NastyasMiracleStonesModModEntities.TIKKI.get(),
        () -> NastyasMiracleStonesModModEntities.TIKKI_SAD.get(),
        () -> NastyasMiracleStonesModModEntities.COSMO_TIKKI.get(),
        TikkiEntity.class,
        TikkiSadEntity.class,
        CosmoTikkiEntity.class,
        0xE71D36,
        "forge:macaroons"
    ),
    /**
     * The cosmic class here carries the Astro prefix, the second of the three prefixes the cosmic
     * fallbacks try.
     */
    PLAGG(
        "plagg",
        "cat_miraculous",
        "forge:cat_camos",
        "cat_mirac_equiped",
        "Plagg_hide",
        "Plagg_sad_hide",
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/plagg.png"),
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/plagg_sad.png"),
        () -> NastyasMiracleStonesModModEntities.PLAGG.get(),
        () -> NastyasMiracleStonesModModEntities.PLAGG_SAD.get(),
        () -> NastyasMiracleStonesModModEntities.ASTRO_PLAGG.get(),
        PlaggEntity.class,
        PlaggSadEntity.class,
        AstroPlaggEntity.class,
        0x39FF14,
        "forge:cheeses"
    ),
    /**
     * A complete entry: every string, supplier and class is non-null, as with TIKKI, PLAGG,
     * POLLEN, WAYZZ and DUUSU.
     */
    NOOROO(
        "nooroo",
        "butterfly_miraculous_slot",
        "forge:butterfly_camos",
        "butterfly_miraculous_equiped",
        "Nooroo_Hide",
        "Nooroo_Sad_Hide",
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/nooroo.png"),
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/nooroo_sad.png"),
        () -> NastyasMiracleStonesModModEntities.NOOROO.get(),
        () -> NastyasMiracleStonesModModEntities.NOOROO_SAD.get(),
        () -> NastyasMiracleStonesModModEntities.COSMO_NOOROO.get(),
        NoorooEntity.class,
        NoorooSadEntity.class,
        CosmoNoorooEntity.class,
        0x9C27B0,
        "forge:butterfly_food"
    ),
    /**
     * Null cosmic supplier and class, so getCosmicEntityType goes straight to the registry search
     * for cosmo_trixx, astro_trixx, then gala_trixx, and getCosmicClass tries CosmoTrixxEntity,
     * AstroTrixxEntity, then GalaTrixxEntity.
     */
    TRIXX(
        "trixx",
        "fox_miraculous_slot",
        "forge:fox_camos",
        "fox_equiped",
        "Trixx_hide",
        "sad_trixx_hide",
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/trixx.png"),
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/trixx_sad.png"),
        () -> NastyasMiracleStonesModModEntities.TRIXX.get(),
        () -> NastyasMiracleStonesModModEntities.SAD_TRIXX.get(),
        null,
        TrixxEntity.class,
        SadTrixxEntity.class,
        null,
        0xFF9F1C,
        "forge:fox_food"
    ),
    /**
     * The item-or-tag and food keys here use the nastyas_miracle_stones_mod and minecraft
     * namespaces rather than forge, so code reading these strings cannot assume a forge prefix.
     */
    POLLEN(
        "pollen",
        "bee_miraculous_slot",
        "nastyas_miracle_stones_mod:miraculous_bee_camo",
        "bee_equiped",
        "pollen_hide",
        "pollen_sad_hide",
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/pollen.png"),
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/pollen_sad.png"),
        () -> NastyasMiracleStonesModModEntities.POLLEN.get(),
        () -> NastyasMiracleStonesModModEntities.SAD_POLLEN.get(),
        () -> NastyasMiracleStonesModModEntities.COSMO_POLLEN.get(),
        PollenEntity.class,
        SadPollenEntity.class,
        CosmoPollenEntity.class,
        0xFFD700,
        "minecraft:honey_bottle"
    ),
    /**
     * The cosmic class here carries the Gala prefix, the last name both cosmic fallbacks try.
     */
    WAYZZ(
        "wayzz",
        "turtle_miraculous_slot",
        "nastyas_miracle_stones_mod:turtle_miraculous_camo",
        "turtle_equiped",
        "wayzz_hide",
        "wayss_sad_hide",
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/wayzz.png"),
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/wayzz_sad.png"),
        () -> NastyasMiracleStonesModModEntities.WAYZZ.get(),
        () -> NastyasMiracleStonesModModEntities.WAYZZ_SAD.get(),
        () -> NastyasMiracleStonesModModEntities.GALA_WAYZZ.get(),
        WayzzEntity.class,
        WayzzSadEntity.class,
        GalaWayzzEntity.class,
        0x2ECC71,
        "forge:turtle_food"
    ),
    DUUSU(
        "duusu",
        "peacock_miraculous_slot",
        "nastyas_miracle_stones_mod:peacock_miraculous_camo",
        "peacock_equiped",
        "dusuu_hode",
        "duusu_sad_hide",
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/duusuu.png"),
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/duusu_sad.png"),
        () -> NastyasMiracleStonesModModEntities.DUUSU.get(),
        () -> NastyasMiracleStonesModModEntities.DUUSU_SAD.get(),
        () -> NastyasMiracleStonesModModEntities.COSMO_DUUSU.get(),
        DuusuEntity.class,
        DuusuSadEntity.class,
        CosmoDuusuEntity.class,
        0x0055D4,
        "forge:peacock_food"
    ),
    /**
     * Like TRIXX, no cosmic supplier or class, so any cosmic lookup depends entirely on the
     * fallbacks.
     */
    SASS(
        "sass",
        "snake_miraculous_slot",
        "nastyas_miracle_stones_mod:snake_miraculous_camo",
        "snake_camo_equiped",
        "sass_hided",
        "sass_sad_hided",
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/sass.png"),
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/sass_sad.png"),
        () -> NastyasMiracleStonesModModEntities.SASS.get(),
        () -> NastyasMiracleStonesModModEntities.SASS_SAD.get(),
        null,
        SassEntity.class,
        SassSadEntity.class,
        null,
        0x1ABC9C,
        "forge:snake_food"
    ),
    /**
     * equippedVar, hideVar and sadHideVar are all null here, so callers of those getters must
     * handle null; the cosmic supplier and class are null as well.
     */
    LUUNA(
        "luuna",
        "wolf_miraculous_slot",
        "forge:wolf_camos",
        null,
        null,
        null,
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/luuna.png"),
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/luuna_sad.png"),
        () -> NastyasMiracleStonesModModEntities.LUUNA.get(),
        () -> NastyasMiracleStonesModModEntities.LUUNA_SAD.get(),
        null,
        LuunaEntity.class,
        LuunaSadEntity.class,
        null,
        0xB0BEC5,
        "minecraft:beef"
    ),
    /**
     * Has an equippedVar but null hide variables; CROAAK, MEI_SHI and WEXX share the same food
     * key.
     */
    CROAAK(
        "croaak",
        "toad_miraculous_slot",
        "nastyas_miracle_stones_mod:toad_camo",
        "toad_mirac_equiped",
        null,
        null,
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/croaak.png"),
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/croaak_sad.png"),
        () -> NastyasMiracleStonesModModEntities.CROAAK.get(),
        () -> NastyasMiracleStonesModModEntities.CROAAK_SAD.get(),
        null,
        CroaakEntity.class,
        CroaakSadEntity.class,
        null,
        0x4CAF50,
        "forge:kwami_any_food"
    ),
    /**
     * The id is meishi with no underscore, so the translation key ends in .meishi and the
     * reflective fallback builds names like CosmoMeishiEntity.
     */
    MEI_SHI(
        "meishi",
        "spirit_miraculous_slot",
        "nastyas_miracle_stones_mod:spirit_miraculous_camo",
        "meishi_camo_equiped",
        null,
        null,
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/meishi.png"),
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/sad_meishi.png"),
        () -> NastyasMiracleStonesModModEntities.MEI_SHI.get(),
        () -> NastyasMiracleStonesModModEntities.SAD_MEI_SHI.get(),
        null,
        MeiShiEntity.class,
        SadMeiShiEntity.class,
        null,
        0x00FFFF,
        "forge:kwami_any_food"
    ),
    /**
     * Like LUUNA, all three variable names are null, along with the cosmic supplier and class.
     */
    WEXX(
        "wexx",
        "spider_miraculous_slot",
        "nastyas_miracle_stones_mod:spider_miraculous_camo",
        null,
        null,
        null,
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/wexx.png"),
        new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/wexx_sad.png"),
        () -> NastyasMiracleStonesModModEntities.WEXX.get(),
        () -> NastyasMiracleStonesModModEntities.WEXX_SAD.get(),
        null,
        WexxEntity.class,
        WexxSadEntity.class,
        null,
        0x8E44AD,
        "forge:kwami_any_food"
    );

    /**
     * Lower-case key that feeds the translation key and both cosmic fallbacks; getCosmicClass
     * assumes it is non-empty.
     */
    private final String id;
    private final String curioSlot;
    private final String itemOrTag;
    private final String equippedVar;
    private final String hideVar;
    private final String sadHideVar;
    private final ResourceLocation happyTexture;
    private final ResourceLocation sadTexture;
    /**
     * The lambdas defer the get call on the registry holders until a getter runs, instead of
     * performing it while the enum initializes.
     */
    private final Supplier<EntityType<?>> happyEntityTypeSupplier;
    private final Supplier<EntityType<?>> sadEntityTypeSupplier;
    private final Supplier<EntityType<?>> cosmicEntityTypeSupplier;
    private final Class<? extends TamableAnimal> happyClass;
    private final Class<? extends TamableAnimal> sadClass;
    private final Class<? extends TamableAnimal> cosmicClass;
    /**
     * Given as six hex digits in every constant, so the top byte of the int is always zero.
     */
    private final int color;
    private final String favoriteFoodTag;
    /**
     * Memo for the registry fallback; it stays null when no prefixed name is registered and is
     * read only once cosmicEntityTypeResolved is true.
     */
    private EntityType<?> cachedCosmicEntityType;
    /**
     * Memo for the reflective fallback, null when no candidate class matched.
     */
    private Class<? extends TamableAnimal> cachedCosmicClass;
    /**
     * These flags and caches are plain fields with no synchronization, shared by every thread that
     * touches the constant.
     */
    private boolean cosmicClassResolved = false;
    private boolean cosmicEntityTypeResolved = false;

    /**
     * Stores each argument as given with no validation, so nulls passed for the variable names or
     * cosmic entries surface only through the getters.
     */
    KwamiType(
        String id,
        String curioSlot,
        String itemOrTag,
        String equippedVar,
        String hideVar,
        String sadHideVar,
        ResourceLocation happyTexture,
        ResourceLocation sadTexture,
        Supplier<EntityType<?>> happyEntityTypeSupplier,
        Supplier<EntityType<?>> sadEntityTypeSupplier,
        Supplier<EntityType<?>> cosmicEntityTypeSupplier,
        Class<? extends TamableAnimal> happyClass,
        Class<? extends TamableAnimal> sadClass,
        Class<? extends TamableAnimal> cosmicClass,
        int color,
        String favoriteFoodTag
    ) {
        this.id = id;
        this.curioSlot = curioSlot;
        this.itemOrTag = itemOrTag;
        this.equippedVar = equippedVar;
        this.hideVar = hideVar;
        this.sadHideVar = sadHideVar;
        this.happyTexture = happyTexture;
        this.sadTexture = sadTexture;
        this.happyEntityTypeSupplier = happyEntityTypeSupplier;
        this.sadEntityTypeSupplier = sadEntityTypeSupplier;
        this.cosmicEntityTypeSupplier = cosmicEntityTypeSupplier;
        this.happyClass = happyClass;
        this.sadClass = sadClass;
        this.cosmicClass = cosmicClass;
        this.color = color;
        this.favoriteFoodTag = favoriteFoodTag;
    }

    public String getId() {
        return id;
    }

    public String getCurioSlot() {
        return curioSlot;
    }

    public String getItemOrTag() {
        return itemOrTag;
    }

    public String getEquippedVar() {
        return equippedVar;
    }

    public String getHideVar() {
        return hideVar;
    }

    public String getSadHideVar() {
        return sadHideVar;
    }

    public ResourceLocation getHappyTexture() {
        return happyTexture;
    }

    public ResourceLocation getSadTexture() {
        return sadTexture;
    }

    /**
     * Calls the supplier on every invocation with no caching or error handling, so a failure from
     * the underlying registry holder reaches the caller, unlike the cosmic lookup.
     */
    public EntityType<?> getHappyEntityType() {
        return happyEntityTypeSupplier != null ? happyEntityTypeSupplier.get() : null;
    }

    public EntityType<?> getSadEntityType() {
        return sadEntityTypeSupplier != null ? sadEntityTypeSupplier.get() : null;
    }

    /**
     * Resolves in three stages: the explicit supplier, retried on every call with any Throwable or
     * null result ignored; then the memo from an earlier fallback; then a registry search that
     * runs at most once.
     */
    public EntityType<?> getCosmicEntityType() {
        if (cosmicEntityTypeSupplier != null) {
            try {
                EntityType<?> type = cosmicEntityTypeSupplier.get();
                if (type != null) return type;
            } catch (Throwable ignored) {}
        }
        // Reached only when the supplier is absent, threw or returned null.
        if (cosmicEntityTypeResolved) {
            return cachedCosmicEntityType;
        }
        // Marked resolved before searching, so a search that finds nothing is not repeated; if the
        // first search runs before the entity types are registered, its null result sticks for the
        // rest of the run.
        cosmicEntityTypeResolved = true;
        
        // Fall back to looking up the cosmic variant in the registry by its known prefixes
        ResourceLocation cosmoLocation = new ResourceLocation("nastyas_miracle_stones_mod", "cosmo_" + id);
        // containsKey guards getValue so that only a registered name is cached; for TRIXX this
        // first checks nastyas_miracle_stones_mod:cosmo_trixx.
        if (ForgeRegistries.ENTITY_TYPES.containsKey(cosmoLocation)) {
            cachedCosmicEntityType = ForgeRegistries.ENTITY_TYPES.getValue(cosmoLocation);
            return cachedCosmicEntityType;
        }
        
        // Second prefix, tried only when no cosmo_ name is registered.
        ResourceLocation astroLocation = new ResourceLocation("nastyas_miracle_stones_mod", "astro_" + id);
        if (ForgeRegistries.ENTITY_TYPES.containsKey(astroLocation)) {
            cachedCosmicEntityType = ForgeRegistries.ENTITY_TYPES.getValue(astroLocation);
            return cachedCosmicEntityType;
        }
        
        // Third and final prefix.
        ResourceLocation galaLocation = new ResourceLocation("nastyas_miracle_stones_mod", "gala_" + id);
        if (ForgeRegistries.ENTITY_TYPES.containsKey(galaLocation)) {
            cachedCosmicEntityType = ForgeRegistries.ENTITY_TYPES.getValue(galaLocation);
            return cachedCosmicEntityType;
        }
        
        // Nothing found: the cache stays null, and later calls return that null from the memo
        // instead of searching again.
        return null;
    }

    public Class<? extends TamableAnimal> getHappyClass() {
        return happyClass;
    }

    public Class<? extends TamableAnimal> getSadClass() {
        return sadClass;
    }

    /**
     * The unchecked cast below is guarded by the isAssignableFrom check, so the warning is
     * suppressed for this method only.
     */
    @SuppressWarnings("unchecked")
    public Class<? extends TamableAnimal> getCosmicClass() {
        // An explicit class short-circuits everything, so only constants with a null cosmicClass
        // ever reach the reflective search.
        if (cosmicClass != null) return cosmicClass;
        if (cosmicClassResolved) return cachedCosmicClass;
        // Set before the search, so a null answer is remembered and later calls return it without
        // reflecting again.
        cosmicClassResolved = true;
        // Try to find the cosmic entity class by its conventional name
        String capitalizedId = Character.toUpperCase(id.charAt(0)) + id.substring(1);
        String[] prefixes = { "Cosmo", "Astro", "Gala" };
        for (String prefix : prefixes) {
            try {
                String className = "net.mcreator.nastyasmiraclestonesmod.entity." + prefix + capitalizedId + "Entity";
                // Class.forName loads and initializes the class when it exists; a missing class or
                // a failed link is swallowed by the catch and the next prefix is tried.
                Class<?> candidate = Class.forName(className);
                // A class that exists but is not a TamableAnimal subtype is skipped rather than
                // returned, which is what keeps the cast on the next line sound.
                if (TamableAnimal.class.isAssignableFrom(candidate)) {
                    cachedCosmicClass = (Class<? extends TamableAnimal>) candidate;
                    return cachedCosmicClass;
                }
            } catch (ClassNotFoundException | NoClassDefFoundError ignored) {}
        }
        // No prefix matched, so cachedCosmicClass stays null.
        return null;
    }

    public int getColor() {
        return color;
    }

    public String getFavoriteFoodTag() {
        return favoriteFoodTag;
    }

    /**
     * Built from id rather than from the constant name, so MEI_SHI gives
     * entity.nastyas_miracle_stones_mod.meishi.
     */
    public String getTranslationKey() {
        return "entity.nastyas_miracle_stones_mod." + id;
    }
}
