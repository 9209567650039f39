/*
 * On InterModEnqueueEvent on its mod bus, sends four IMC messages to bnmsr_integration. They are a
 * miraculous object with an arrow active form for the necklace slot, a weapon as a CompoundTag
 * with arrow and glass bottle forms, and a kwami object using the host's tikki entities. The
 * fourth is a kwami-toggled listener that prints the miraculous id, action and hidden flag it is
 * told.
 */
package gq.arcstudio.example;

import java.util.function.BiConsumer;

import gq.arcstudio.bnmsr.api.imc.IMCMessageProcessor;
import gq.arcstudio.bnmsr.api.imc.KwamiDefinition;
import gq.arcstudio.bnmsr.api.imc.MiraculousDefinition;
import gq.arcstudio.bnmsr.api.imc.WeaponDefinition;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;

/** A sample add-on, as another mod would be: registers a miraculous, a weapon and a kwami with bnmsr_integration by IMC (it borrows the host's kwami entities). */
@Mod("example_addon")
@Mod.EventBusSubscriber(modid = "example_addon", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ExampleAddon {
    @SubscribeEvent
    public static void enqueueIMC(InterModEnqueueEvent event) {
        // IMC suppliers are called when the receiving mod reads its messages, so each definition
        // is built then, not here.
        String target = "bnmsr_integration";
        InterModComms.sendTo(target, IMCMessageProcessor.MIRACULOUS, () -> MiraculousDefinition.builder("mouse")
                .activeForm(new ResourceLocation("minecraft", "arrow")).curioSlot("necklace")
                .kwamiEntity("nastyas_miracle_stones_mod:tikki").sadKwamiEntity("nastyas_miracle_stones_mod:tikki_sad")
                .color(0x9E9E9E).displayName("Mouse").favoriteFoodTag("minecraft:beef").build());
        InterModComms.sendTo(target, IMCMessageProcessor.WEAPON, () -> WeaponDefinition.builder("mouse_rope")
                .addItem(new ResourceLocation("minecraft", "arrow")).addItem(new ResourceLocation("minecraft", "glass_bottle"))
                .color(0x9E9E9E).displayName("Jump rope").build().toCompoundTag());
        InterModComms.sendTo(target, IMCMessageProcessor.KWAMI, () -> KwamiDefinition.builder("mouse_kwami")
                .happyEntity("nastyas_miracle_stones_mod:tikki").sadEntity("nastyas_miracle_stones_mod:tikki_sad").build());
        // The cast gives the lambda a target type, which a supplier of an unknown type cannot
        // provide by itself.
        InterModComms.sendTo(target, IMCMessageProcessor.KWAMI_TOGGLED_LISTENER, () -> (BiConsumer<Player, CompoundTag>) (player, data) ->
                System.out.println("[example_addon] kwami " + data.m_128461_("miraculous_id") + " " + data.m_128461_("action") + " hidden=" + data.m_128471_("hidden")));
    }
}
