// Stand-in for Minecraft's LivingEntity (net.minecraft.world.entity): health, effects, attributes, equipment.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean jumping;
    /** yBodyRot, yBodyRotO, yHeadRot, yHeadRotO */
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    /** xxa (strafe), zza (forward) */
    public float f_20900_;
    public float f_20902_;
    /** lerpSteps */
    protected int f_20903_;
    /** walkAnimation */
    public final WalkAnimationState f_267362_ = new WalkAnimationState();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = m_21233_();
    }

    /** getHealth */
    public float m_21223_() {
        return health;
    }

    /** setHealth */
    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    /** getMaxHealth */
    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    /** getActiveEffects */
    public Collection<MobEffectInstance> m_21220_() {
        return effects.values();
    }

    /** addEffect */
    public boolean m_7292_(MobEffectInstance instance) {
        // This always replaces any instance of the same effect and returns true. The game refuses
        // effects the entity cannot take, merges with a longer or stronger instance and posts
        // Forge events.
        effects.put(instance.m_19544_(), instance);
        return true;
    }

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    /** getEffect */
    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    /** removeEffect */
    public boolean m_21195_(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    /** removeAllEffects */
    public boolean m_21219_() {
        boolean had = !effects.isEmpty();
        effects.clear();
        return had;
    }

    /** getAttribute: every attribute is present with its default */
    public AttributeInstance m_21051_(Attribute attribute) {
        // In the game, a type without this attribute gives null.
        return attribute == null ? null : attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    /** getAttributeValue */
    public double m_21133_(Attribute attribute) {
        return m_21051_(attribute).m_22135_();
    }

    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    /** getOffhandItem */
    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }

    /** getArmorSlots: feet, legs, chest, head */
    public Iterable<ItemStack> m_6168_() {
        List<ItemStack> armor = new ArrayList<>();
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD}) {
            armor.add(m_6844_(slot));
        }
        return armor;
    }

    @Override
    public void m_5616_(float rot) {
        this.f_20885_ = rot;
    }

    @Override
    public void m_5618_(float rot) {
        this.f_20883_ = rot;
    }

    /** setJumping */
    public void m_6862_(boolean jumping) {
        this.jumping = jumping;
    }

    /** tick: also counts effect durations down, and walks by xxa/zza along the yaw at the movement speed (no collisions) */
    @Override
    public void m_8119_() {
        // Cancelling this event does not stop the tick here, while in Forge a cancelled
        // LivingTickEvent skips the rest of the tick.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
        super.m_8119_();
        double speed = m_21133_(Attributes.f_22279_), yaw = Math.toRadians(m_146908_());
        m_6034_(m_20185_() + (f_20900_ * Math.cos(yaw) - f_20902_ * Math.sin(yaw)) * speed, m_20186_(), m_20189_() + (f_20902_ * Math.cos(yaw) + f_20900_ * Math.sin(yaw)) * speed);
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        // Effects only count down here, and their per-tick effects are not applied.
        effects.values().removeIf(e -> !e.standInTick());
    }
}
