// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    protected int f_20891_;
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private LivingEntity lastHurtByMob;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private BlockPos sleepingPos;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier == null) throw new IllegalStateException("Entity type has no attributes registered: " + type);
        this.attributes = supplier.createInstances();
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        // Only four attributes here; Minecraft's living defaults include more, such as armor
        // toughness.
        return new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22278_)
                .add(Attributes.f_22279_).add(Attributes.f_22284_);
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.id());
        return instance.getValue();
    }

    @Override
    protected float getEyeHeight(Pose pose, EntityDimensions dimensions) {
        return m_6431_(pose, dimensions);
    }

    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        return dimensions.height() * 0.85F;
    }

    // Health and damage

    public float m_21223_() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.f_22276_);
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (m_6673_(source) || !m_6084_() || amount <= 0.0F) return false;
        // The full amount comes off health with no armor, invulnerability ticks or death handling,
        // all of which Minecraft's hurt applies.
        health = Math.max(0.0F, health - amount);
        if (source.m_7639_() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        return true;
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // No jump-boost reduction as in Minecraft; distance 5.5 with multiplier 1 gives ceil(2.5)
        // = 3 damage.
        int damage = (int) Math.ceil((distance - 3.0F) * multiplier);
        return damage > 0 && hurt(source, damage);
    }

    public boolean m_7327_(Entity target) {
        return false;
    }

    public boolean m_6779_(LivingEntity target) {
        // Ignores peaceful difficulty, which in Minecraft stops any attack on players.
        return !(target instanceof Player player && (player.m_5833_() || player.isCreative()));
    }

    /** A clear line from eye to eye: no block with a collision shape on the way, within 128 blocks. */
    public boolean m_142582_(Entity target) {
        if (target.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_();
        Vec3 to = target.m_146892_();
        double length = Math.sqrt(from.distanceToSqr(to));
        if (length > 128.0D) return false;
        Vec3 step = to.m_82546_(from);
        // Samples points 0.2 apart and counts any block with a non-empty collision shape as
        // blocking, even where the line misses that shape; Minecraft clips an exact ray.
        for (double d = 0.0D; d < length; d += 0.2D) {
            BlockPos at = BlockPos.m_274446_(from.m_82549_(step.m_82490_(d / Math.max(length, 1.0E-6D))));
            if (!m_9236_().m_8055_(at).m_60812_(m_9236_(), at).m_83281_()) return false;
        }
        return true;
    }

    public boolean m_6162_() {
        return false;
    }

    public boolean m_6040_() {
        return false;
    }

    protected float m_6108_() {
        return 0.8F;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    protected SoundEvent m_5592_() {
        return null;
    }

    // Effects

    public boolean m_7292_(MobEffectInstance effect) {
        // Replaces any effect of the same kind; Minecraft keeps the stronger or longer one.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    // Items in hand and their use

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);

    @Override
    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);

    public ItemStack m_21120_(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }

    public boolean m_21093_(Predicate<ItemStack> test) {
        return test.test(m_21205_()) || test.test(m_21206_());
    }

    public void m_21190_(InteractionHand hand) {
    }

    public ItemStack m_6298_(ItemStack weapon) {
        return ItemStack.f_41583_;
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        useItemRemaining = stack.m_41720_().getUseDuration(stack);
    }

    public boolean m_6117_() {
        return !useItem.m_41619_() && useItemRemaining > 0;
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public int m_21252_() {
        return m_6117_() ? useItem.m_41720_().getUseDuration(useItem) - useItemRemaining : 0;
    }

    public void m_21253_() {
        if (!useItem.m_41619_()) useItem.m_41720_().releaseUsing(useItem, m_9236_(), this, useItemRemaining);
        m_5810_();
    }

    public void m_5810_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    // Sleeping

    public boolean m_5803_() {
        return sleepingPos != null;
    }

    public void startSleeping(BlockPos pos) {
        sleepingPos = pos;
    }

    public void stopSleeping() {
        sleepingPos = null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_6117_()) useItemRemaining--;
        // Effects only count down; none acts on the entity, unlike Minecraft, where slowness
        // lowers speed.
        effects.values().removeIf(MobEffectInstance::tickDown);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128347_("Health", health);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) health = (float) tag.m_128459_("Health");
    }
}
