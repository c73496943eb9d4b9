// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21364_;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private final PathNavigation navigation;
    private final LookControl lookControl;
    private final Sensing sensing;
    private LivingEntity target;
    private boolean persistenceRequired;
    private boolean aggressive;
    private BlockPos restrictCenter = BlockPos.ZERO;
    private int restrictRadius = -1;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = new GroundPathNavigation(this, level);
        this.lookControl = new LookControl(this);
        this.sensing = new Sensing(this);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        // Lacks the attack knockback attribute Minecraft adds here.
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0D);
    }

    protected void m_8099_() {
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    public Sensing m_21574_() {
        return sensing;
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    public void m_21561_(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public void m_21530_() {
        persistenceRequired = true;
    }

    public void m_21409_(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    public float getDropChance(EquipmentSlot slot) {
        return dropChances.getOrDefault(slot, 0.085F);
    }

    public void m_21446_(BlockPos center, int radius) {
        restrictCenter = center;
        restrictRadius = radius;
    }

    public BlockPos getRestrictCenter() {
        return restrictCenter;
    }

    public int getRestrictRadius() {
        return restrictRadius;
    }

    public boolean isWithinRestriction() {
        return restrictRadius == -1 || restrictCenter.distSqr(m_20183_()) < (double) restrictRadius * restrictRadius;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public boolean m_5886_(ProjectileWeaponItem weapon) {
        return false;
    }

    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  SpawnGroupData spawnData, CompoundTag tag) {
        // Only runs the equipment hook; Minecraft's version also adds a random follow-range bonus
        // and may make the mob left-handed.
        m_213945_(level.getLevel().m_213780_(), difficulty);
        return spawnData;
    }

    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
    }

    protected boolean m_8028_() {
        return false;
    }

    public boolean m_6785_(double distSq) {
        return true;
    }

    public int m_8100_() {
        return 80;
    }

    protected SoundEvent m_7515_() {
        return null;
    }

    /** The melee hit: the attack damage attribute, dealt as a mob attack. */
    @Override
    public boolean m_7327_(Entity target) {
        return target.hurt(DamageSource.mobAttack(this), (float) getAttributeValue(Attributes.f_22281_));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_() == null || m_9236_().f_46443_ || isRemoved()) return;
        // Goals tick fully every tick; Minecraft re-evaluates them every other tick and also ticks
        // sensing, look and move control, which never tick here.
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        // Hand items go under MainHand and OffHand; Minecraft saves a HandItems list.
        tag.m_128365_("MainHand", getItemBySlot(EquipmentSlot.MAINHAND).save(new CompoundTag()));
        tag.m_128365_("OffHand", getItemBySlot(EquipmentSlot.OFFHAND).save(new CompoundTag()));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
        if (tag.m_128441_("MainHand")) m_8061_(EquipmentSlot.MAINHAND, ItemStack.of(tag.m_128469_("MainHand")));
        if (tag.m_128441_("OffHand")) m_8061_(EquipmentSlot.OFFHAND, ItemStack.of(tag.m_128469_("OffHand")));
    }
}
