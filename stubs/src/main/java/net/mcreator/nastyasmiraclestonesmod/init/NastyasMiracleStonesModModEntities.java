// Stand-in for the host mod's entity types, plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.init;

import net.mcreator.nastyasmiraclestonesmod.entity.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class NastyasMiracleStonesModModEntities {
    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "nastyas_miracle_stones_mod");
    public static final RegistryObject<EntityType<TikkiEntity>> TIKKI = register("tikki", TikkiEntity::new, 0.4f);
    public static final RegistryObject<EntityType<TikkiSadEntity>> TIKKI_SAD = register("tikki_sad", TikkiSadEntity::new, 0.4f);
    public static final RegistryObject<EntityType<CosmoTikkiEntity>> COSMO_TIKKI = register("cosmo_tikki", CosmoTikkiEntity::new, 0.4f);
    public static final RegistryObject<EntityType<PlaggEntity>> PLAGG = register("plagg", PlaggEntity::new, 0.4f);
    public static final RegistryObject<EntityType<PlaggSadEntity>> PLAGG_SAD = register("plagg_sad", PlaggSadEntity::new, 0.4f);
    public static final RegistryObject<EntityType<AstroPlaggEntity>> ASTRO_PLAGG = register("astro_plagg", AstroPlaggEntity::new, 0.4f);
    public static final RegistryObject<EntityType<NoorooEntity>> NOOROO = register("nooroo", NoorooEntity::new, 0.4f);
    public static final RegistryObject<EntityType<NoorooSadEntity>> NOOROO_SAD = register("nooroo_sad", NoorooSadEntity::new, 0.4f);
    public static final RegistryObject<EntityType<CosmoNoorooEntity>> COSMO_NOOROO = register("cosmo_nooroo", CosmoNoorooEntity::new, 0.4f);
    public static final RegistryObject<EntityType<TrixxEntity>> TRIXX = register("trixx", TrixxEntity::new, 0.4f);
    public static final RegistryObject<EntityType<SadTrixxEntity>> SAD_TRIXX = register("sad_trixx", SadTrixxEntity::new, 0.4f);
    public static final RegistryObject<EntityType<PollenEntity>> POLLEN = register("pollen", PollenEntity::new, 0.4f);
    public static final RegistryObject<EntityType<SadPollenEntity>> SAD_POLLEN = register("sad_pollen", SadPollenEntity::new, 0.4f);
    public static final RegistryObject<EntityType<CosmoPollenEntity>> COSMO_POLLEN = register("cosmo_pollen", CosmoPollenEntity::new, 0.4f);
    public static final RegistryObject<EntityType<WayzzEntity>> WAYZZ = register("wayzz", WayzzEntity::new, 0.4f);
    public static final RegistryObject<EntityType<WayzzSadEntity>> WAYZZ_SAD = register("wayzz_sad", WayzzSadEntity::new, 0.4f);
    public static final RegistryObject<EntityType<GalaWayzzEntity>> GALA_WAYZZ = register("gala_wayzz", GalaWayzzEntity::new, 0.4f);
    public static final RegistryObject<EntityType<DuusuEntity>> DUUSU = register("duusu", DuusuEntity::new, 0.4f);
    public static final RegistryObject<EntityType<DuusuSadEntity>> DUUSU_SAD = register("duusu_sad", DuusuSadEntity::new, 0.4f);
    public static final RegistryObject<EntityType<CosmoDuusuEntity>> COSMO_DUUSU = register("cosmo_duusu", CosmoDuusuEntity::new, 0.4f);
    public static final RegistryObject<EntityType<SassEntity>> SASS = register("sass", SassEntity::new, 0.4f);
    public static final RegistryObject<EntityType<SassSadEntity>> SASS_SAD = register("sass_sad", SassSadEntity::new, 0.4f);
    public static final RegistryObject<EntityType<LuunaEntity>> LUUNA = register("luuna", LuunaEntity::new, 0.4f);
    public static final RegistryObject<EntityType<LuunaSadEntity>> LUUNA_SAD = register("luuna_sad", LuunaSadEntity::new, 0.4f);
    public static final RegistryObject<EntityType<CroaakEntity>> CROAAK = register("croaak", CroaakEntity::new, 0.4f);
    public static final RegistryObject<EntityType<CroaakSadEntity>> CROAAK_SAD = register("croaak_sad", CroaakSadEntity::new, 0.4f);
    public static final RegistryObject<EntityType<MeiShiEntity>> MEI_SHI = register("mei_shi", MeiShiEntity::new, 0.4f);
    public static final RegistryObject<EntityType<SadMeiShiEntity>> SAD_MEI_SHI = register("sad_mei_shi", SadMeiShiEntity::new, 0.4f);
    public static final RegistryObject<EntityType<WexxEntity>> WEXX = register("wexx", WexxEntity::new, 0.4f);
    public static final RegistryObject<EntityType<WexxSadEntity>> WEXX_SAD = register("wexx_sad", WexxSadEntity::new, 0.4f);
    public static final RegistryObject<EntityType<SentiplayerEntity>> SENTIPLAYER = register("sentiplayer", SentiplayerEntity::new, 1.8f);
    public static final RegistryObject<EntityType<TestCloneEntity>> TEST_CLONE = register("test_clone", TestCloneEntity::new, 1.8f);

    private static <T extends Entity> RegistryObject<EntityType<T>> register(String id, EntityType.EntityFactory<T> factory, float height) {
        return REGISTRY.register(id, () -> new EntityType<>(factory, height > 1 ? 0.6f : 0.4f, height));
    }
}
