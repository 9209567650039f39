// Stand-in for the host mod's mob effects, plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class NastyasMiracleStonesModModMobEffects {
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "nastyas_miracle_stones_mod");
    public static final RegistryObject<MobEffect> SENTI_CONTROLE = effect("senti_controle");
    public static final RegistryObject<MobEffect> AMOK_CONTROLLING = effect("amok_controlling");
    public static final RegistryObject<MobEffect> FORGIVE_MY_INTRUSION_1 = effect("forgive_my_intrusion_1");
    public static final RegistryObject<MobEffect> FORGIVE_MY_INTRUSION_2 = effect("forgive_my_intrusion_2");
    public static final RegistryObject<MobEffect> FORGEVE_MY_INTRUSION_3 = effect("forgeve_my_intrusion_3");
    public static final RegistryObject<MobEffect> FORGEVE_MY_INTRUSION_4 = effect("forgeve_my_intrusion_4");
    public static final RegistryObject<MobEffect> VENOM = effect("venom");

    private static RegistryObject<MobEffect> effect(String id) {
        return REGISTRY.register(id, () -> new MobEffect(MobEffectCategory.NEUTRAL, 0x9C27B0));
    }
}
