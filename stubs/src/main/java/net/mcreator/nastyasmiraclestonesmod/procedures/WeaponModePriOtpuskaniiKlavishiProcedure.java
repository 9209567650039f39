// Stand-in for the host mod's weapon-mode key-release procedure: the held weapon becomes its next mode (tag kept) through the inventory's setItem, on the server.
package net.mcreator.nastyasmiraclestonesmod.procedures;

import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;

public class WeaponModePriOtpuskaniiKlavishiProcedure {
    /** Each line is one weapon's modes in cycle order. */
    private static final String[] CYCLES = {"yoyo_classic yoyo_shield_classic yoyo_akuma_purify", "yo_yo_movie yoyo_shield_movie yoyo_akuma_purify_movie",
            "yoyo_anti yoyo_shield_anti yoyo_akuma_purify_anti", "yo_yo_revealed yoyo_shield_revealed yo_yo_akuma_purify_revealed",
            "yo_yo_chrono yo_yo_shield_chrono yo_yo_akuma_purify_chrono", "cat_staff_grey cat_nunchaki_gray cat_staff_shield_gray",
            "cat_staff_black cat_nunchaki_black cat_staff_shield_black", "cat_staff_purple cat_nunchaki_purple cat_staff_shield_purple",
            "cat_staff_anti cat_nunchaki_anti", "bee_spinning_top_1 bee_shield_1", "bee_spinning_2 bee_shield_2", "bee_spinning_3 bee_shield_3",
            "bee_spinning_4 bee_shield_4", "bee_spinning_5 bee_shield_5", "butterfly_cane_hawkmoth butterfly_sword_hawkmoth",
            "butterfly_cane_betterfly butterfly_sword_betterfly", "butterfly_cane_chrysalis butterfly_sword_chrysalis",
            "butterfly_cane_fan butterfly_sword_fan", "butterfly_cane_monacrh butterfly_sword_monarch", "peacock_fan_1 peacock_fan_1_closed",
            "peacock_fan_2 peacock_fan_2_closed", "peacock_fan_3 peacock_fan_3_closed", "peacock_fan_4 peacock_fan_4_closed",
            "peacock_fan_5 peacock_fan_5_closed"};

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof LivingEntity living) || entity.m_9236_().m_5776_())
            return;
        ItemStack held = living.m_21205_();
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(held.m_41720_());
        if (id == null || !id.m_135827_().equals("nastyas_miracle_stones_mod"))
            return;
        for (String cycle : CYCLES) {
            List<String> modes = Arrays.asList(cycle.split(" "));
            int i = modes.indexOf(id.m_135815_());
            if (i < 0)
                continue;
            Item next = ForgeRegistries.ITEMS.getValue(new ResourceLocation("nastyas_miracle_stones_mod", modes.get((i + 1) % modes.size())));
            ItemStack stack = new ItemStack(next);
            if (held.m_41782_())
                stack.m_41751_(held.m_41783_().m_6426_());
            if (living instanceof Player player)
                player.m_150109_().m_6836_(player.m_150109_().f_35977_, stack);
            else
                living.m_21008_(InteractionHand.MAIN_HAND, stack);
            return;
        }
    }
}
