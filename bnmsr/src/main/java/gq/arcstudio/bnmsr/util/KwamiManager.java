/*
 * Tracks and changes, per player, whether each KwamiType's kwami is sad, hidden or cosmic, and
 * pushes that state to the client. On the server, state comes from three sources read in a fixed
 * order. These are boolean flags in the player's persistent data under bnmsr_sad_, bnmsr_hidden_
 * and bnmsr_cosmic_ plus the type id, boolean fields of the PlayerVariables capability, and the
 * TamableAnimal spirits of the type's sad, happy and cosmic classes found near the player.
 * setKwamiVisibility and feedKwami change those sources, then call syncKwamiStates, which gathers
 * every type's state through collectKwamiStates and sends it in a
 * ClientboundSyncKwamiStatesPacket. On the client, updateClientKwamiStates stores what arrives,
 * and isSad, isHidden and isCosmic answer from that cache before falling back to the same
 * derivation.
 */
package gq.arcstudio.bnmsr.util;

import gq.arcstudio.bnmsr.api.kwami.KwamiType;
import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.network.BnmsrPacketHandler;
import gq.arcstudio.bnmsr.network.ClientboundSyncKwamiStatesPacket;

import java.util.List;
import java.util.Map;

import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModItems;
import net.mcreator.nastyasmiraclestonesmod.network.NastyasMiracleStonesModModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

/**
 * Every member is static; the only state held here is the client cache below.
 */
public class KwamiManager {

   /**
    * Client-side copy of the last synced states, keyed by KwamiType id. Entries are only added or
    * overwritten by updateClientKwamiStates and only removed all at once by
    * clearClientKwamiStates, so a type left out of a later packet keeps its older state.
    * ConcurrentHashMap allows reads and writes from different threads.
    */
   private static final Map<String, ClientboundSyncKwamiStatesPacket.KwamiState> CLIENT_KWAMI_STATES = new java.util.concurrent.ConcurrentHashMap<>();

   /**
    * Merges rather than replaces: putAll overwrites matching ids and keeps all others. A null map
    * is ignored.
    */
   public static void updateClientKwamiStates(Map<String, ClientboundSyncKwamiStatesPacket.KwamiState> syncedStates) {
      if (syncedStates != null) {
         CLIENT_KWAMI_STATES.putAll(syncedStates);
      }
   }

   /**
    * Drops every cached state, after which the client-side queries derive state locally until the
    * next packet arrives.
    */
   public static void clearClientKwamiStates() {
      CLIENT_KWAMI_STATES.clear();
   }

   /**
    * Returns the capability instance when the player has one, otherwise a fresh default
    * PlayerVariables that no player holds, so its flags read as defaults and writes to it are not
    * kept.
    */
   public static NastyasMiracleStonesModModVariables.PlayerVariables getPlayerVariables(Player player) {
      return player.getCapability(NastyasMiracleStonesModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new NastyasMiracleStonesModModVariables.PlayerVariables());
   }

   /**
    * Three checks in order, first match wins: a camo item in the type's Curios slot, then the held
    * stack against the type's item-or-tag requirement, then the capability booleans. A null player
    * is never equipped.
    */
   public static boolean isEquipped(Player player, KwamiType type) {
      if (player == null)
         return false;

      // 1. Проверка Curios
      if (CuriosUtils.getCamoFromSlot(player, type.getCurioSlot()).isPresent()) {
         return true;
      }

      // 2. Поддержка Forge Tags и Registry Names
      ItemStack mainHand = player.m_21205_();
      if (!mainHand.m_41619_()) {
          // A requirement starting with forge: is read as an item tag, e.g. forge:gems matches any
          // item in that tag. Any other value with a colon must equal the held item's registry key
          // string, e.g. modid:some_item. A value with no colon, or null, matches nothing here.
          String requirement = type.getItemOrTag();
          if (requirement != null) {
              if (requirement.startsWith("forge:")) {
                  net.minecraft.tags.TagKey<Item> tag = net.minecraft.tags.ItemTags.create(new net.minecraft.resources.ResourceLocation(requirement));
                  if (mainHand.m_204117_(tag)) return true;
              } else if (requirement.contains(":")) {
                   // A held item with no registry key cannot match.
                   net.minecraft.resources.ResourceLocation heldKey = net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(mainHand.m_41720_());
                   if (heldKey != null && heldKey.toString().equals(requirement)) return true;
              }
          }
      }

      // 3. Флаги из PlayerVariables (legacy booleans)
      NastyasMiracleStonesModModVariables.PlayerVariables vars = getPlayerVariables(player);
      // A switch expression must cover every KwamiType constant, so adding a constant breaks
      // compilation here until it gets a case. LUUNA and WEXX have no capability flag and count as
      // equipped only through the two checks above.
      return switch (type) {
         case TIKKI -> vars.ladybug_miraculous_equiped;
         case PLAGG -> vars.cat_mirac_equiped;
         case NOOROO -> vars.butterfly_miraculous_equiped;
         case TRIXX -> vars.fox_equiped;
         case POLLEN -> vars.bee_equiped;
         case WAYZZ -> vars.turtle_equiped;
         case DUUSU -> vars.peacock_equiped;
         case SASS -> vars.snake_camo_equiped;
         case CROAAK -> vars.toad_mirac_equiped;
         case MEI_SHI -> vars.meishi_camo_equiped;
         case LUUNA, WEXX -> false;
      };
   }

   /**
    * Types without a cosmic class are never cosmic. On a client with a cached entry the cache
    * decides. Otherwise the answer is sticky: seeing a matching cosmic spirit sets
    * bnmsr_cosmic_<id>. Once set, it stays true with no spirits around until a happy spirit of the
    * type appears, which clears it.
    */
   public static boolean isCosmic(Player player, KwamiType type) {
      if (player == null || type == null || type.getCosmicClass() == null)
         return false;

      // Only the client reads the cache; a client with no entry for this type continues to the
      // world query below, as the server does.
      if (player.m_9236_().m_5776_()) {
         ClientboundSyncKwamiStatesPacket.KwamiState state = CLIENT_KWAMI_STATES.get(type.getId());
         if (state != null)
            return state.cosmic();
      }

      // Matches spirits whose m_269323_ is this player, or ownerless ones whose m_20280_ to the
      // player is below 900.0; every spirit query in this class uses this same filter.
      List<? extends TamableAnimal> cosmicSpirits = player.m_9236_().m_6443_(
            type.getCosmicClass(),
            AABB.m_165882_(player.m_20182_(), 40.0, 40.0, 40.0),
            f -> (f.m_269323_() == player)
                  || (f.m_269323_() == null && f.m_20280_(player) < 900.0));

      // Records the cosmic sighting so the state survives while the spirit is out of range.
      if (!cosmicSpirits.isEmpty()) {
         player.getPersistentData().m_128379_("bnmsr_cosmic_" + type.getId(), true);
         return true;
      } else if (player.getPersistentData().m_128471_("bnmsr_cosmic_" + type.getId())) {
         List<? extends TamableAnimal> happySpirits = player.m_9236_().m_6443_(
               type.getHappyClass(),
               AABB.m_165882_(player.m_20182_(), 40.0, 40.0, 40.0),
               f -> (f.m_269323_() == player)
                     || (f.m_269323_() == null && f.m_20280_(player) < 900.0));

         if (happySpirits.isEmpty()) {
            return true;
         } else {
            player.getPersistentData().m_128379_("bnmsr_cosmic_" + type.getId(), false);
            return false;
         }
      }
      return false;
   }

   /**
    * Returns false for every type when BnmsrVariableManager reports kwamis as always fed.
    * Otherwise a cached client state decides if present. Failing that, these are checked in order:
    * a true sad-hide capability flag or a nearby sad spirit (true), then a nearby happy or cosmic
    * spirit (false), and finally the stored bnmsr_sad_<id> flag. Each decisive branch also
    * rewrites that flag, so this query writes persistent data.
    */
   public static boolean isSad(Player player, KwamiType type) {
      if (player == null || type == null)
         return false;

      if (BnmsrVariableManager.isKwamiAlwaysFed()) {
         return false;
      }

      if (player.m_9236_().m_5776_()) {
         ClientboundSyncKwamiStatesPacket.KwamiState state = CLIENT_KWAMI_STATES.get(type.getId());
         if (state != null)
            return state.sad();
      }

      NastyasMiracleStonesModModVariables.PlayerVariables vars = getPlayerVariables(player);
      // Only the eight types with capability fields can be sad-hidden this way; the other four
      // rely on spirits and the stored flag.
      boolean sadHide = switch (type) {
         case TIKKI -> vars.Tikki_Sad_Hide;
         case PLAGG -> vars.Plagg_sad_hide;
         case NOOROO -> vars.Nooroo_Sad_Hide;
         case TRIXX -> vars.sad_trixx_hide;
         case POLLEN -> vars.pollen_sad_hide;
         case WAYZZ -> vars.wayss_sad_hide;
         case DUUSU -> vars.duusu_sad_hide;
         case SASS -> vars.sass_sad_hided;
         case CROAAK, MEI_SHI, LUUNA, WEXX -> false;
      };

      // The capability flag alone is enough to count as sad, without any sad spirit nearby.
      if (sadHide) {
         player.getPersistentData().m_128379_("bnmsr_sad_" + type.getId(), true);
         return true;
      }

      if (type.getSadClass() != null) {
         List<? extends TamableAnimal> sadSpirits = player.m_9236_().m_6443_(
               type.getSadClass(),
               AABB.m_165882_(player.m_20182_(), 40.0, 40.0, 40.0),
               f -> (f.m_269323_() == player)
                     || (f.m_269323_() == null && f.m_20280_(player) < 900.0));
         // A sad spirit is checked before happy and cosmic ones, so with both forms nearby the
         // kwami counts as sad.
         if (!sadSpirits.isEmpty()) {
            player.getPersistentData().m_128379_("bnmsr_sad_" + type.getId(), true);
            return true;
         }
      }

      if (type.getHappyClass() != null) {
         List<? extends TamableAnimal> happySpirits = player.m_9236_().m_6443_(
               type.getHappyClass(),
               AABB.m_165882_(player.m_20182_(), 40.0, 40.0, 40.0),
               f -> (f.m_269323_() == player)
                     || (f.m_269323_() == null && f.m_20280_(player) < 900.0));
         if (!happySpirits.isEmpty()) {
            player.getPersistentData().m_128379_("bnmsr_sad_" + type.getId(), false);
            return false;
         }
      }

      if (type.getCosmicClass() != null) {
         List<? extends TamableAnimal> cosmicSpirits = player.m_9236_().m_6443_(
               type.getCosmicClass(),
               AABB.m_165882_(player.m_20182_(), 40.0, 40.0, 40.0),
               f -> (f.m_269323_() == player)
                     || (f.m_269323_() == null && f.m_20280_(player) < 900.0));
         if (!cosmicSpirits.isEmpty()) {
            player.getPersistentData().m_128379_("bnmsr_sad_" + type.getId(), false);
            return false;
         }
      }

      // No flag and no spirit in range: the last recorded state is kept, e.g. a kwami seen sad
      // earlier stays sad after the player walks away from its spirit.
      return player.getPersistentData().m_128471_("bnmsr_sad_" + type.getId());
   }

   /**
    * Cached client state first, then an explicit bnmsr_hidden_<id> flag. setKwamiVisibility writes
    * that flag, so once a type has been toggled it overrides everything below. Without the flag,
    * the answer follows the current mood: the matching hide capability flag, or else no spirit of
    * that mood's class being in range.
    */
   public static boolean isHidden(Player player, KwamiType type) {
      if (player == null || type == null)
         return false;

      if (player.m_9236_().m_5776_()) {
         ClientboundSyncKwamiStatesPacket.KwamiState state = CLIENT_KWAMI_STATES.get(type.getId());
         if (state != null)
            return state.hidden();
      }

      // Whether the key is present, not its value, decides if the stored choice is used; a stored
      // false is returned as is.
      if (player.getPersistentData().m_128441_("bnmsr_hidden_" + type.getId())) {
         return player.getPersistentData().m_128471_("bnmsr_hidden_" + type.getId());
      }

      NastyasMiracleStonesModModVariables.PlayerVariables vars = getPlayerVariables(player);
      // isSad is called first and may rewrite bnmsr_sad_<id>; the mood branches here follow the
      // same order as isSad: sad, then cosmic, then happy.
      if (isSad(player, type)) {
         boolean sadHide = switch (type) {
            case TIKKI -> vars.Tikki_Sad_Hide;
            case PLAGG -> vars.Plagg_sad_hide;
            case NOOROO -> vars.Nooroo_Sad_Hide;
            case TRIXX -> vars.sad_trixx_hide;
            case POLLEN -> vars.pollen_sad_hide;
            case WAYZZ -> vars.wayss_sad_hide;
            case DUUSU -> vars.duusu_sad_hide;
            case SASS -> vars.sass_sad_hided;
            case CROAAK, MEI_SHI, LUUNA, WEXX -> player.getPersistentData().m_128471_("bnmsr_hidden_" + type.getId());
         };
         if (sadHide)
            return true;

         // A type with no sad class counts as shown when not sad-hidden; otherwise hidden means no
         // sad spirit is in range.
         if (type.getSadClass() == null) return false;
         return player.m_9236_()
               .m_6443_(type.getSadClass(), AABB.m_165882_(player.m_20182_(), 40.0, 40.0, 40.0),
                     f -> (f.m_269323_() == player)
                           || (f.m_269323_() == null && f.m_20280_(player) < 900.0))
               .isEmpty();
      } else if (isCosmic(player, type)) {
         // Cosmic mood: hidden exactly when no cosmic spirit is in range, or shown when the type
         // has no cosmic class.
         if (type.getCosmicClass() == null) return false;
         return player.m_9236_()
               .m_6443_(type.getCosmicClass(), AABB.m_165882_(player.m_20182_(), 40.0, 40.0, 40.0),
                     f -> (f.m_269323_() == player)
                           || (f.m_269323_() == null && f.m_20280_(player) < 900.0))
               .isEmpty();
      } else {
         boolean hide = switch (type) {
            case TIKKI -> vars.Tikki_Hide;
            case PLAGG -> vars.Plagg_hide;
            case NOOROO -> vars.Nooroo_Hide;
            case TRIXX -> vars.Trixx_hide;
            case POLLEN -> vars.pollen_hide;
            case WAYZZ -> vars.wayzz_hide;
            case DUUSU -> vars.dusuu_hode;
            case SASS -> vars.sass_hided;
            case CROAAK, MEI_SHI, LUUNA, WEXX -> player.getPersistentData().m_128471_("bnmsr_hidden_" + type.getId());
         };
         if (hide)
            return true;

         // Happy mood, the default: hidden when the hide flag is set or no happy spirit is in
         // range; a type with no happy class counts as shown.
         if (type.getHappyClass() == null) return false;
         return player.m_9236_()
               .m_6443_(type.getHappyClass(), AABB.m_165882_(player.m_20182_(), 40.0, 40.0, 40.0),
                     f -> (f.m_269323_() == player)
                           || (f.m_269323_() == null && f.m_20280_(player) < 900.0))
               .isEmpty();
      }
   }

   /**
    * Works only on a server level and only for an equipped type. Mood is read before anything
    * changes, then the stored hidden flag is written, so later isHidden calls return exactly this
    * choice. Hiding passes the current mood's spirits to m_146870_ and sets the capability hide
    * flag. Showing clears that flag and keeps at most one spirit of the mood's class, reusing the
    * first found or spawning one at the player's position. The client is synced at the end.
    */
   public static void setKwamiVisibility(ServerPlayer player, KwamiType type, boolean hidden) {
      if (player == null || !(player.m_9236_() instanceof ServerLevel level))
         return;
      if (!isEquipped(player, type))
         return;

      boolean isSad = isSad(player, type);
      // Cosmic handling also needs a cosmic entity type, so a type that isCosmic but has none is
      // treated as happy here.
      boolean isCosmic = isCosmic(player, type) && type.getCosmicEntityType() != null;

      // Written before the mood branches; this method only ever sets the sad and cosmic flags to
      // true and never clears them.
      player.getPersistentData().m_128379_("bnmsr_hidden_" + type.getId(), hidden);

      // Spawn point for a new spirit when none can be reused.
      double spawnX = player.m_20185_();
      double spawnY = player.m_20186_();
      double spawnZ = player.m_20189_();

      if (hidden) {
         // Hiding a sad kwami also pins bnmsr_sad_<id> and the sad-hide capability flag, so isSad
         // keeps returning true without any sad spirit nearby.
         if (isSad) {
            player.getPersistentData().m_128379_("bnmsr_sad_" + type.getId(), true);
            if (type.getSadClass() != null) {
               for (TamableAnimal e : level.m_6443_(type.getSadClass(),
                     AABB.m_165882_(player.m_20182_(), 40.0, 40.0, 40.0),
                     f -> (f.m_269323_() == player)
                           || (f.m_269323_() == null && f.m_20280_(player) < 900.0))) {
                  e.m_146870_();
               }
            }
            setCapabilitySadHide(player, type, true);
         } else {
            // A cosmic kwami re-asserts its cosmic flag, so isCosmic stays true without cosmic
            // spirits in range as long as no happy spirit shows up.
            if (isCosmic) {
               player.getPersistentData().m_128379_("bnmsr_cosmic_" + type.getId(), true);
               if (type.getCosmicClass() != null) {
                  for (TamableAnimal e : level.m_6443_(type.getCosmicClass(),
                        AABB.m_165882_(player.m_20182_(), 40.0, 40.0, 40.0),
                        f -> (f.m_269323_() == player)
                              || (f.m_269323_() == null && f.m_20280_(player) < 900.0))) {
                     e.m_146870_();
                  }
               }
            }
            // Happy spirits are processed whether or not the kwami is cosmic, and the happy hide
            // flag records a hidden cosmic kwami too.
            if (type.getHappyClass() != null) {
               for (TamableAnimal e : level.m_6443_(type.getHappyClass(),
                     AABB.m_165882_(player.m_20182_(), 40.0, 40.0, 40.0),
                     f -> (f.m_269323_() == player)
                           || (f.m_269323_() == null && f.m_20280_(player) < 900.0))) {
                  e.m_146870_();
               }
            }
            setCapabilityHappyHide(player, type, true);
         }
      } else {
         // Showing a sad kwami only restores the sad form; happy and cosmic spirits are left
         // untouched.
         if (isSad) {
            setCapabilitySadHide(player, type, false);
            if (type.getSadClass() != null) {
               List<? extends TamableAnimal> list = level.m_6443_(type.getSadClass(),
                     AABB.m_165882_(player.m_20182_(), 40.0, 40.0, 40.0),
                     f -> (f.m_269323_() == player)
                           || (f.m_269323_() == null && f.m_20280_(player) < 900.0));
               // The first match is given to m_21828_ with the player and every later one goes to
               // m_146870_, so at most one match is kept per show.
               if (!list.isEmpty()) {
                  list.get(0).m_21828_(player);
                  for (int i = 1; i < list.size(); i++) {
                     list.get(i).m_146870_();
                  }
               } else if (type.getSadEntityType() != null) {
                  // Spawned at the recorded player position with a randomised m_146922_ value;
                  // only a TamableAnimal result is bound to the player.
                  Entity newEntity = type.getSadEntityType().m_262496_(level,
                        BlockPos.m_274561_(spawnX, spawnY, spawnZ), MobSpawnType.MOB_SUMMONED);
                  if (newEntity instanceof TamableAnimal tame) {
                     tame.m_146922_(level.m_213780_().m_188501_() * 360.0F);
                     tame.m_21828_(player);
                  }
               }
            }
         } else {
            setCapabilityHappyHide(player, type, false);
            // The classes swap by mood: when cosmic, cosmic spirits are kept and happy ones go to
            // m_146870_; otherwise happy ones are kept and cosmic ones go.
            Class<? extends TamableAnimal> tamedClass = isCosmic ? type.getCosmicClass() : type.getHappyClass();
            Class<? extends TamableAnimal> untamedClass = isCosmic ? type.getHappyClass() : type.getCosmicClass();
            EntityType<?> entType = isCosmic ? type.getCosmicEntityType() : type.getHappyEntityType();

            if (untamedClass != null) {
               for (TamableAnimal e : level.m_6443_(untamedClass,
                     AABB.m_165882_(player.m_20182_(), 40.0, 40.0, 40.0),
                     f -> (f.m_269323_() == player)
                           || (f.m_269323_() == null && f.m_20280_(player) < 900.0))) {
                  e.m_146870_();
               }
            }
            if (tamedClass != null) {
               List<? extends TamableAnimal> list = level.m_6443_(tamedClass,
                     AABB.m_165882_(player.m_20182_(), 40.0, 40.0, 40.0),
                     f -> (f.m_269323_() == player)
                           || (f.m_269323_() == null && f.m_20280_(player) < 900.0));
               if (!list.isEmpty()) {
                  list.get(0).m_21828_(player);
                  for (int i = 1; i < list.size(); i++) {
                     list.get(i).m_146870_();
                  }
               } else if (entType != null) {
                  Entity newEntity = entType.m_262496_(level, BlockPos.m_274561_(spawnX, spawnY, spawnZ),
                        MobSpawnType.MOB_SUMMONED);
                  if (newEntity instanceof TamableAnimal tame) {
                     tame.m_146922_(level.m_213780_().m_188501_() * 360.0F);
                     tame.m_21828_(player);
                  }
               }
            }
         }
      }
      // Sent on every call that gets past the early returns, even when only the stored flag
      // changed.
      syncKwamiStates(player);
   }

   /**
    * Flips the derived hidden state; a type that is not equipped is left untouched because
    * setKwamiVisibility returns early.
    */
   public static void toggleKwami(ServerPlayer player, KwamiType type) {
      boolean currentlyHidden = isHidden(player, type);
      setKwamiVisibility(player, type, !currentlyHidden);
   }

   /**
    * Each equipped type is shown through setKwamiVisibility, which already syncs, so the final
    * sync adds one packet; with three equipped types four packets are sent.
    */
   public static void showAllKwamis(ServerPlayer player) {
      if (player == null)
         return;
      for (KwamiType type : KwamiType.values()) {
         if (isEquipped(player, type)) {
            setKwamiVisibility(player, type, false);
         }
      }
      syncKwamiStates(player);
   }

   /**
    * Same behaviour as showAllKwamis.
    */
   public static void showAll(ServerPlayer player) {
      showAllKwamis(player);
   }

   /**
    * Mirror of showAllKwamis with hidden set to true, including the per-type sync plus one final
    * sync.
    */
   public static void hideAllKwamis(ServerPlayer player) {
      if (player == null)
         return;
      for (KwamiType type : KwamiType.values()) {
         if (isEquipped(player, type)) {
            setKwamiVisibility(player, type, true);
         }
      }
      syncKwamiStates(player);
   }

   /**
    * Same behaviour as hideAllKwamis.
    */
   public static void hideAll(ServerPlayer player) {
      hideAllKwamis(player);
   }

   /**
    * True when findFoodForKwami finds any stack, including its general fallback, not only the
    * type's preferred food.
    */
   public static boolean hasFoodForKwami(Player player, KwamiType type) {
      if (player == null || type == null)
         return false;
      return !findFoodForKwami(player, type).m_41619_();
   }

   /**
    * Feeds a sad, equipped kwami on a server level and returns true only when every precondition
    * holds. One food item is used, sad spirits go to m_146870_, and all three stored flags and the
    * capability hide flags are cleared. The double-transformation flag is set, and a happy spirit
    * is reused or spawned where the sad one was. Returns false as soon as a precondition fails,
    * though isSad may already have rewritten its flag.
    */
   public static boolean feedKwami(ServerPlayer player, KwamiType type) {
      if (player == null || !(player.m_9236_() instanceof ServerLevel level))
         return false;
      if (!isEquipped(player, type))
         return false;
      if (!isSad(player, type))
         return false;

      ItemStack foodStack = findFoodForKwami(player, type);
      if (foodStack.m_41619_())
         return false;

      // For a stack whose item is Items.f_42787_, a new Items.f_42590_ stack is handed to
      // m_36054_, and to m_36176_ when that returns false.
      if (foodStack.m_41720_() == Items.f_42787_) {
         foodStack.m_41774_(1);
         if (!player.m_150109_().m_36054_(new ItemStack(Items.f_42590_))) {
            player.m_36176_(new ItemStack(Items.f_42590_), false);
         }
      } else {
         foodStack.m_41774_(1);
      }

      double spawnX = player.m_20185_();
      double spawnY = player.m_20186_();
      double spawnZ = player.m_20189_();

      // The spawn point moves to the sad spirit's position; with several sad spirits, the last one
      // in the list wins.
      if (type.getSadClass() != null) {
         for (TamableAnimal animal : level.m_6443_(type.getSadClass(),
               AABB.m_165882_(player.m_20182_(), 40.0, 40.0, 40.0),
               f -> (f.m_269323_() == player)
                     || (f.m_269323_() == null && f.m_20280_(player) < 900.0))) {
            spawnX = animal.m_20185_();
            spawnY = animal.m_20186_();
            spawnZ = animal.m_20189_();
            animal.m_146870_();
         }
      }

      // The stored hidden flag is now present and false, so isHidden reports shown on the server
      // until the next visibility change.
      player.getPersistentData().m_128379_("bnmsr_sad_" + type.getId(), false);
      player.getPersistentData().m_128379_("bnmsr_hidden_" + type.getId(), false);
      player.getPersistentData().m_128379_("bnmsr_cosmic_" + type.getId(), false);

      // Types without hide fields only get their double-transformation flag; WEXX has no case, so
      // for it only the capability sync runs. Nothing here runs when the player lacks the
      // capability.
      player.getCapability(NastyasMiracleStonesModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
            .ifPresent(vars -> {
               switch (type) {
                  case TIKKI -> {
                     vars.Tikki_Sad_Hide = false;
                     vars.Tikki_Hide = false;
                     vars.LadybugDubleTransformation = true;
                  }
                  case PLAGG -> {
                     vars.Plagg_sad_hide = false;
                     vars.Plagg_hide = false;
                     vars.CatDubleTransformation = true;
                  }
                  case NOOROO -> {
                     vars.Nooroo_Sad_Hide = false;
                     vars.Nooroo_Hide = false;
                     vars.butterfly_double_transformation = true;
                  }
                  case TRIXX -> {
                     vars.sad_trixx_hide = false;
                     vars.Trixx_hide = false;
                     vars.FoxDoubleTransformation = true;
                  }
                  case POLLEN -> {
                     vars.pollen_sad_hide = false;
                     vars.pollen_hide = false;
                     vars.Bee_double_transformation = true;
                  }
                  case WAYZZ -> {
                     vars.wayss_sad_hide = false;
                     vars.wayzz_hide = false;
                     vars.turtle_double_transform = true;
                  }
                  case DUUSU -> {
                     vars.duusu_sad_hide = false;
                     vars.dusuu_hode = false;
                     vars.peacock_double_transformatiom = true;
                  }
                  case SASS -> {
                     vars.sass_sad_hided = false;
                     vars.sass_hided = false;
                     vars.snake_double_transformation = true;
                  }
                  case CROAAK -> vars.toad_double_transform = true;
                  case MEI_SHI -> vars.meishi_double_transformation = true;
                  case LUUNA -> vars.WolfDoubleTransformation = true;
               }
               vars.syncPlayerVariables(player);
            });

      // Runs after the capability update, reusing the first happy spirit found or spawning one at
      // the fed sad spirit's position.
      if (type.getHappyClass() != null) {
         List<? extends TamableAnimal> happy = level.m_6443_(type.getHappyClass(),
               AABB.m_165882_(player.m_20182_(), 40.0, 40.0, 40.0),
               f -> (f.m_269323_() == player)
                     || (f.m_269323_() == null && f.m_20280_(player) < 900.0));
         if (!happy.isEmpty()) {
            happy.get(0).m_21828_(player);
            for (int i = 1; i < happy.size(); i++) {
               happy.get(i).m_146870_();
            }
         } else if (type.getHappyEntityType() != null) {
            Entity e = type.getHappyEntityType().m_262496_(level, BlockPos.m_274561_(spawnX, spawnY, spawnZ),
                  MobSpawnType.MOB_SUMMONED);
            if (e instanceof TamableAnimal tame) {
               tame.m_146922_(level.m_213780_().m_188501_() * 360.0F);
               tame.m_21828_(player);
            }
         }
      }

      // Looks up the kwami_power_up sound by id and falls back to a vanilla SoundEvents entry when
      // the registry returns null.
      SoundEvent powerUp = net.minecraftforge.registries.ForgeRegistries.SOUND_EVENTS
            .getValue(new net.minecraft.resources.ResourceLocation("nastyas_miracle_stones_mod", "kwami_power_up"));
      if (powerUp != null) {
         level.m_5594_(null, BlockPos.m_274561_(spawnX, spawnY, spawnZ), powerUp, net.minecraft.sounds.SoundSource.PLAYERS, 1.0F,
               1.0F);
      } else {
         level.m_5594_(null, BlockPos.m_274561_(spawnX, spawnY, spawnZ), net.minecraft.sounds.SoundEvents.f_12321_,
               net.minecraft.sounds.SoundSource.PLAYERS, 1.0F, 1.0F);
      }
      // An ExperienceOrb worth 3 is added at the same spot.
      level.m_7967_(
            new net.minecraft.world.entity.ExperienceOrb(level, spawnX, spawnY, spawnZ, 3));

      // Sent last so the packet reflects every change above.
      syncKwamiStates(player);
      return true;
   }

   /**
    * Builds the full state map sent to clients. On the server each call runs the world queries and
    * may rewrite the stored sad and cosmic flags, and isHidden calls isSad again internally. Types
    * sharing an id would overwrite one another in the map.
    */
   public static Map<String, ClientboundSyncKwamiStatesPacket.KwamiState> collectKwamiStates(ServerPlayer player) {
      Map<String, ClientboundSyncKwamiStatesPacket.KwamiState> map = new java.util.HashMap<>();
      for (KwamiType type : KwamiType.values()) {
         boolean s = isSad(player, type);
         boolean h = isHidden(player, type);
         boolean c = isCosmic(player, type);
         map.put(type.getId(), new ClientboundSyncKwamiStatesPacket.KwamiState(s, h, c));
      }
      return map;
   }

   public static void syncKwamiStates(ServerPlayer player) {
      if (player == null)
         return;
      Map<String, ClientboundSyncKwamiStatesPacket.KwamiState> map = collectKwamiStates(player);
      BnmsrPacketHandler.INSTANCE.send(net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player),
            new ClientboundSyncKwamiStatesPacket(map));
   }

   /**
    * Folds the three states of every type, in KwamiType declaration order, into one int using the
    * multiply-by-31 scheme. Example with one type that is sad, shown and cosmic: 1, then 32, then
    * 992, then 30753. Overflow wraps and different states can collide, so equal hashes do not
    * prove equal states.
    */
   public static int getKwamiStateHash(ServerPlayer player) {
      int hash = 1;
      for (KwamiType type : KwamiType.values()) {
         hash = 31 * hash + (isSad(player, type) ? 1 : 0);
         hash = 31 * hash + (isHidden(player, type) ? 1 : 0);
         hash = 31 * hash + (isCosmic(player, type) ? 1 : 0);
      }
      return hash;
   }

   /**
    * Makes two passes over the inventory in slot order. The first pass looks for the type's
    * preferred foods and checks every rule on a slot before moving on, so the earliest qualifying
    * slot wins whichever rule matched. If none qualifies, the second pass returns the first stack
    * whose item has m_41472_ true and is not tagged forge:kwami_food_blacklist; the blacklist
    * applies only there. Returns ItemStack.f_41583_ when nothing qualifies.
    */
   private static ItemStack findFoodForKwami(Player player, KwamiType type) {
      // Used only for types with no dedicated branch below, and only when it starts with forge:.
      String foodTagStr = type.getFavoriteFoodTag();

      for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
         ItemStack s = player.m_150109_().m_8020_(i);
         if (s.m_41619_())
            continue;

         // Example: a cheese-tagged stack in slot 3 and the camembert in slot 5 returns slot 3,
         // because the camembert check only comes first within a single slot.
         if (type == KwamiType.PLAGG) {
            Item target = NastyasMiracleStonesModModItems.PIECEOF_CAMEMBERT.get();
            if (s.m_41720_() == target || s.m_204117_(net.minecraft.tags.ItemTags
                  .create(new net.minecraft.resources.ResourceLocation("forge:plagg_any_food"))))
               return s;
            if (s.m_204117_(net.minecraft.tags.ItemTags
                  .create(new net.minecraft.resources.ResourceLocation("forge:cheeses"))))
               return s;
         } else if (type == KwamiType.POLLEN) {
            if (s.m_41720_() == Items.f_42787_ || s.m_204117_(net.minecraft.tags.ItemTags
                  .create(new net.minecraft.resources.ResourceLocation("forge:pollen_any_food"))))
               return s;
         } else if (type == KwamiType.TIKKI) {
            if (s.m_204117_(net.minecraft.tags.ItemTags
                  .create(new net.minecraft.resources.ResourceLocation("forge:macaroons"))))
               return s;
            if (s.m_204117_(net.minecraft.tags.ItemTags
                  .create(new net.minecraft.resources.ResourceLocation("forge:tikki_any_food"))))
               return s;
         } else if (type == KwamiType.NOOROO) {
            if (s.m_204117_(net.minecraft.tags.ItemTags
                  .create(new net.minecraft.resources.ResourceLocation("forge:nooroo_any_food"))))
               return s;
            if (s.m_204117_(net.minecraft.tags.ItemTags
                  .create(new net.minecraft.resources.ResourceLocation("forge:butterfly_food"))))
               return s;
         } else if (type == KwamiType.TRIXX) {
            if (s.m_204117_(net.minecraft.tags.ItemTags
                  .create(new net.minecraft.resources.ResourceLocation("forge:trixx_any_food"))))
               return s;
            if (s.m_204117_(net.minecraft.tags.ItemTags
                  .create(new net.minecraft.resources.ResourceLocation("forge:fox_food"))))
               return s;
         } else if (type == KwamiType.WAYZZ) {
            if (s.m_204117_(net.minecraft.tags.ItemTags
                  .create(new net.minecraft.resources.ResourceLocation("forge:turtle_food"))))
               return s;
         } else if (type == KwamiType.DUUSU) {
            if (s.m_204117_(net.minecraft.tags.ItemTags
                  .create(new net.minecraft.resources.ResourceLocation("forge:peacock_food"))))
               return s;
         } else if (type == KwamiType.SASS) {
            if (s.m_204117_(net.minecraft.tags.ItemTags
                  .create(new net.minecraft.resources.ResourceLocation("forge:sass_fav_food"))))
               return s;
            if (s.m_204117_(net.minecraft.tags.ItemTags
                  .create(new net.minecraft.resources.ResourceLocation("forge:snake_food"))))
               return s;
         } else if (type == KwamiType.LUUNA) {
            // LUUNA matches two fixed items and no tags.
            if (s.m_41720_() == Items.f_42579_ || s.m_41720_() == Items.f_42580_)
               return s;
         } else if (foodTagStr != null && !foodTagStr.isEmpty() && foodTagStr.startsWith("forge:")) {
            if (s.m_204117_(
                  net.minecraft.tags.ItemTags.create(new net.minecraft.resources.ResourceLocation(foodTagStr))))
               return s;
         }
      }

      for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
         ItemStack s = player.m_150109_().m_8020_(i);
         if (!s.m_41619_()
               && s.m_41720_().m_41472_()
               && !s.m_204117_(net.minecraft.tags.ItemTags
                     .create(new net.minecraft.resources.ResourceLocation("forge:kwami_food_blacklist")))) {
            return s;
         }
      }
      return ItemStack.f_41583_;
   }

   /**
    * Writes the happy hide field for the eight types that have one. For other types nothing
    * changes, yet syncPlayerVariables still runs. Does nothing at all when the capability is
    * absent.
    */
   private static void setCapabilityHappyHide(Player player, KwamiType type, boolean state) {
      player.getCapability(NastyasMiracleStonesModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
         switch (type) {
            case TIKKI -> vars.Tikki_Hide = state;
            case PLAGG -> vars.Plagg_hide = state;
            case NOOROO -> vars.Nooroo_Hide = state;
            case TRIXX -> vars.Trixx_hide = state;
            case POLLEN -> vars.pollen_hide = state;
            case WAYZZ -> vars.wayzz_hide = state;
            case DUUSU -> vars.dusuu_hode = state;
            case SASS -> vars.sass_hided = state;
         }
         vars.syncPlayerVariables(player);
      });
   }

   /**
    * Same pattern as setCapabilityHappyHide, but for the sad-hide fields that isSad and isHidden
    * read.
    */
   private static void setCapabilitySadHide(Player player, KwamiType type, boolean state) {
      player.getCapability(NastyasMiracleStonesModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
         switch (type) {
            case TIKKI -> vars.Tikki_Sad_Hide = state;
            case PLAGG -> vars.Plagg_sad_hide = state;
            case NOOROO -> vars.Nooroo_Sad_Hide = state;
            case TRIXX -> vars.sad_trixx_hide = state;
            case POLLEN -> vars.pollen_sad_hide = state;
            case WAYZZ -> vars.wayss_sad_hide = state;
            case DUUSU -> vars.duusu_sad_hide = state;
            case SASS -> vars.sass_sad_hided = state;
         }
         vars.syncPlayerVariables(player);
      });
   }
}
