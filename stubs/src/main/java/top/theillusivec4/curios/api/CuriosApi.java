// Stand-in for Curios' CuriosApi (top.theillusivec4.curios.api): curio slots as real per-entity stacks, plus the stand-in command /curio <slot> <item|empty>.
package top.theillusivec4.curios.api;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.util.ICuriosHelper;

public final class CuriosApi {
    /** The host mod's miraculous slot types. */
    private static final String[] SLOTS = {"ladybug_miraculous", "cat_miraculous", "butterfly_miraculous_slot", "fox_miraculous_slot",
            "turtle_miraculous_slot", "bee_miraculous_slot", "wolf_miraculous_slot", "spirit_miraculous_slot", "toad_miraculous_slot",
            "peacock_miraculous_slot", "snake_miraculous_slot", "spider_miraculous_slot"};
    /**
     * These handlers live for the whole run and are never cleared, unlike Curios, whose slot data
     * sits on each entity.
     */
    private static final Map<String, ICuriosItemHandler> HANDLERS = new HashMap<>();
    private static final ICuriosHelper HELPER = new ICuriosHelper();

    public static ICuriosHelper getCuriosHelper() {
        return HELPER;
    }

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        // Any non-null living entity gets a handler here, made on first use with every slot type
        // in SLOTS; Curios itself answers from the entity's capability, which may be absent.
        return entity == null ? LazyOptional.empty() : LazyOptional.of(() -> standInHandler(entity));
    }

    public static ICuriosItemHandler standInHandler(Entity entity) {
        return handler(entity.m_20149_() + (entity.m_9236_() != null && entity.m_9236_().m_5776_() ? "/client" : "/server"));
    }

    private static ICuriosItemHandler handler(String key) {
        synchronized (HANDLERS) {
            return HANDLERS.computeIfAbsent(key, k -> new ICuriosItemHandler(SLOTS));
        }
    }

    /** Puts a stack into the entity's slot (a new slot type is made on demand). */
    public static void standInSet(Entity entity, String slot, ItemStack stack) {
        set(standInHandler(entity), slot, stack);
    }

    private static void set(ICuriosItemHandler handler, String slot, ItemStack stack) {
        handler.getCurios().computeIfAbsent(slot, s -> new ICurioStacksHandler(1)).getStacks().setStackInSlot(0, stack);
    }

    /** Registered by the host stand-in on the Forge bus: /curio <slot> <item id|empty> for the running player (server and client copies). */
    public static void standInRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("curio").then(Commands.m_82129_("args", StringArgumentType.greedyString()).executes(ctx -> {
            String[] args = StringArgumentType.getString(ctx, "args").trim().split("\\s+");
            Entity player = ctx.getSource().m_81373_();
            boolean empty = args.length > 1 && args[1].equals("empty");
            Item item = args.length < 2 || empty ? null : ForgeRegistries.ITEMS.getValue(new ResourceLocation(args[1]));
            if (player == null || item == null && !empty) {
                ctx.getSource().m_81352_(Component.m_237113_("Usage: /curio <slot> <item|empty>"));
                return 0;
            }
            set(handler(player.m_20149_() + "/server"), args[0], empty ? ItemStack.f_41583_ : new ItemStack(item));
            set(handler(player.m_20149_() + "/client"), args[0], empty ? ItemStack.f_41583_ : new ItemStack(item));
            ctx.getSource().m_288197_(() -> Component.m_237113_("Curio slot " + args[0] + ": " + args[1]), false);
            return 1;
        })));
    }
}
