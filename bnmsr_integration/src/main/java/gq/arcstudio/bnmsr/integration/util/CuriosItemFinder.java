/*
 * Finds ItemStacks on a player for a MiraculousDefinition by searching Curios slots first and then
 * the stacks from the player's m_6168_. findMatchingCurio scans the definition's preferred slot
 * before all other slots, so a match there wins over one elsewhere. findFirstStackInSlot reads one
 * named Curios slot without any matching. Both return an empty Optional on null input or when
 * nothing is found.
 */
package gq.arcstudio.bnmsr.integration.util;

import gq.arcstudio.bnmsr.api.imc.MiraculousDefinition;

import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/**
 * 工具：统一遍历 Curios 物品。
 *
 * 说明：
 * - 优先使用 Curios，找不到时回退到玩家自身的物品槽检查。
 */
public class CuriosItemFinder {
    public static int state = 0;

    /**
     * 根据 definition.curioSlot 优先在指定槽位寻找，其次遍历全部槽位寻找匹配物品，最后回退到玩家自身的物品槽。
     */
    public static Optional<ItemStack> findMatchingCurio(Player player, MiraculousDefinition def, long workPermit) {
        if (player == null || def == null) return Optional.empty();

        // --- 使用 Curios API ---
        var handlerOpt = CuriosApi.getCuriosInventory(player).resolve();
        // If the player has no Curios inventory, handlerOpt is empty, fromCurios stays empty and
        // the search falls through to the player's own stacks.
        Optional<ItemStack> fromCurios = handlerOpt.flatMap(handler -> {
            // 优先检查指定槽位（definition 中声明）
            String preferred = def.getCurioSlot();
            // A null or empty slot id skips this pass, and the loop below then covers every slot.
            if (preferred != null && !preferred.isEmpty()) {
                ICurioStacksHandler stacks = handler.getCurios().get(preferred);
                // An unknown slot name gives null, so the preferred pass is skipped rather than
                // failing.
                if (stacks != null) {
                    for (int i = 0; i < stacks.getSlots(); i++) {
                        ItemStack st = stacks.getStacks().getStackInSlot(i);
                        if (!st.m_41619_() && def.matchesAny(st)) return Optional.of(st);
                    }
                }
            }

            // 遍历所有槽位寻找匹配
            for (Map.Entry<String, ICurioStacksHandler> en : handler.getCurios().entrySet()) {
                // 跳过已检查过的指定槽位
                if (preferred != null && preferred.equals(en.getKey())) continue;
                // The preferred slot was skipped just above, so each slot is scanned at most once.
                ICurioStacksHandler stacks = en.getValue();
                if (stacks == null) continue;
                for (int i = 0; i < stacks.getSlots(); i++) {
                    ItemStack st = stacks.getStacks().getStackInSlot(i);
                    if (!st.m_41619_() && def.matchesAny(st)) return Optional.of(st);
                }
            }
            return Optional.empty();
        });

        // A Curios match returns at once, so if both a curio and a player stack match, the curio
        // stack is the result.
        if (fromCurios.isPresent()) return fromCurios;

        // 回退：检查玩家自身的物品槽
        for (ItemStack st : player.m_6168_()) {
            if (st.m_41619_()) continue;
            if (def.matchesAny(st)) return Optional.of(st);
        }
        return Optional.empty();
    }

    /**
     * 找到指定槽位中的首个非空物品。
     */
    public static Optional<ItemStack> findFirstStackInSlot(Player player, String slotId, long workPermit) {
        // Invalid input returns early without querying Curios.
        if (player == null || slotId == null || slotId.isEmpty()) return Optional.empty();
        var handlerOpt = CuriosApi.getCuriosInventory(player).resolve();
        return handlerOpt.flatMap(handler -> {
            ICurioStacksHandler stacks = handler.getCurios().get(slotId);
            if (stacks == null) return Optional.empty();
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack st = stacks.getStacks().getStackInSlot(i);
                // Returns the first stack in index order that passes the m_41619_ check, with no
                // definition test.
                if (!st.m_41619_()) return Optional.of(st);
            }
            return Optional.empty();
        });
    }
}
