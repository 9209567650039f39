// Stand-in for Minecraft's Player (net.minecraft.world.entity.player): inventory, menus, game mode, messages.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    /** the game mode; ServerPlayer.m_143403_ sets it */
    public GameType standInGameType = GameType.SURVIVAL;
    /** inventoryMenu */
    public final InventoryMenu f_36095_;
    /** containerMenu */
    public AbstractContainerMenu f_36096_;
    /** every message sent to this player (system and client messages) */
    public final List<Component> standInMessages = new CopyOnWriteArrayList<>();

    protected Player(Level level, String name, UUID uuid) {
        super(EntityType.f_20532_, level);
        this.name = name;
        m_20084_(uuid);
        this.f_36095_ = new InventoryMenu(inventory);
        this.f_36096_ = f_36095_;
    }

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }

    /** getAbilities */
    public Abilities m_150110_() {
        return abilities;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    @Override
    public String m_6302_() {
        return name;
    }

    @Override
    public boolean m_5833_() {
        return standInGameType == GameType.SPECTATOR;
    }

    /** sets the game mode and the abilities it brings */
    public void standInSetGameType(GameType type) {
        this.standInGameType = type;
        abilities.f_35937_ = type == GameType.CREATIVE;
        // Spectator leaves flying as it was, while the game's GameType.updatePlayerAbilities turns
        // flying on for spectators.
        abilities.f_35936_ = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        abilities.f_35934_ = abilities.f_35936_;
        abilities.f_35938_ = type == GameType.SURVIVAL || type == GameType.CREATIVE;
        if (!abilities.f_35936_) {
            abilities.f_35935_ = false;
        }
    }

    @Override
    public boolean m_20310_(int level) {
        return MinecraftServer.standInOps.getOrDefault(m_20148_(), 0) >= level;
    }

    /** sendSystemMessage */
    public void m_213846_(Component message) {
        standInMessages.add(message);
        System.out.println("[chat] " + message.getString());
    }

    /** displayClientMessage (action bar or chat) */
    public void m_5661_(Component message, boolean actionBar) {
        // actionBar is ignored, so action-bar text lands in standInMessages and the console just
        // like chat.
        m_213846_(message);
    }

    /** closeContainer */
    public void m_6915_() {
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }

    /** drop: the stack lands as an item entity at the player */
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_()) {
            return null;
        }
        // There is no throw motion, pickup delay or Forge toss event, and traceItem is ignored,
        // unlike the game's drop.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.3, m_20189_(), stack);
        return m_9236_().m_7967_(item) ? item : null;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return inventory.m_8020_(slotIndex(slot));
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        inventory.standInSet(slotIndex(slot), stack);
    }

    private int slotIndex(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.f_35977_;
            case OFFHAND -> 40;
            case FEET -> 36;
            case LEGS -> 37;
            case CHEST -> 38;
            case HEAD -> 39;
        };
    }
}
