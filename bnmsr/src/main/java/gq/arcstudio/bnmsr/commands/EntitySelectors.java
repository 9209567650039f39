/*
 * Turns a selector string into a list of entities without going through the game's command parser.
 * It always returns a new mutable list, empty when nothing matches.
 */
package gq.arcstudio.bnmsr.commands;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Resolves {@code @s}, {@code @p}, {@code @a}, {@code @e} or a player name in the given level.
 * {@code global} names no entity and gives an empty list.
 */
public class EntitySelectors {

    public static List<Entity> selectEntities(String selector, Entity source, Level level, boolean isClient) {
        List<Entity> result = new ArrayList<>();
        // A null selector, a null level or "global" returns the empty list before the level is
        // read.
        if (selector == null || level == null || selector.equals("global")) {
            return result;
        }
        List<? extends Player> players = level.m_6907_();
        switch (selector) {
            case "@s" -> {
                // @s with a null source yields an empty list.
                if (source != null) result.add(source);
            }
            // Picks the player with the smallest m_20280_ value to the source. With a null source
            // every player scores 0, so one of the tied players is taken; with no players the
            // Optional is empty and nothing is added.
            case "@p" -> players.stream()
                    .min(Comparator.comparingDouble(p -> source == null ? 0 : p.m_20280_(source)))
                    .ifPresent(result::add);
            case "@a" -> result.addAll(players);
            // Queries a box built from the origin with 6.0E7 on each axis; the predicate e -> true
            // keeps every entity found there.
            case "@e" -> result.addAll(level.m_6443_(Entity.class, AABB.m_165882_(Vec3.f_82478_, 6.0E7, 6.0E7, 6.0E7), e -> true));
            // Any other string is compared with equals against each player's m_6302_ value, so the
            // match is exact and case-sensitive, and duplicates are all added.
            default -> players.stream()
                    .filter(p -> p.m_6302_().equals(selector))
                    .forEach(result::add);
        }
        return result;
    }
}
