/*
 * A mob that fights with a crossbow, stays near an optional guard post, and treats villagers, iron
 * golems, players and other guards as allies. It is handed a crossbow when constructed, when
 * spawned, through m_213945_, and on load if it holds none. Its targeting hunts nearby monsters
 * other than StalkerEntity. m_6779_ refuses players, villagers, golems, guards and stalkers as
 * targets, and those same classes are given to HurtByTargetGoal. A synced CHARGING flag, set
 * through the crossbow interface, lets the client see when it is loading a bolt. The guard post is
 * saved as a packed long and restored through setGuardPost.
 */
package com.dordebex.stalker.entity;

import com.dordebex.stalker.entity.ai.GuardCrossbowAttackGoal;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.GolemRandomStrollInVillageGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveBackToVillageGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.ForgeHooks;

import org.jetbrains.annotations.Nullable;

public final class VillageGuardEntity extends PathfinderMob implements CrossbowAttackMob {

    /**
     * Set only through m_6136_ and read by isChargingCrossbow. It is registered with false in
     * m_8097_.
     */
    private static final EntityDataAccessor<Boolean> CHARGING = SynchedEntityData.m_135353_(VillageGuardEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Null until setGuardPost runs. It is saved only when set.
     */
    private BlockPos guardPost;

    public VillageGuardEntity(EntityType<? extends VillageGuardEntity> type, Level level) {
        super(type, level);
        m_21530_();
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
        // The slot's m_21409_ value is set to 0.0 here, and again whenever the crossbow is handed
        // out at spawn.
        m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        f_21364_ = 0;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Built on Mob's base attribute set, not Monster's.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 30.0)
                .m_22268_(Attributes.f_22279_, 0.34)
                .m_22268_(Attributes.f_22277_, 36.0)
                .m_22268_(Attributes.f_22284_, 4.0)
                .m_22268_(Attributes.f_22278_, 0.15);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        // The crossbow goal at priority 2 outranks the movement goals at 5–7, so those only run
        // while it is idle.
        f_21345_.m_25352_(2, new GuardCrossbowAttackGoal(this, 1.0, 15.0F));
        f_21345_.m_25352_(5, new MoveTowardsRestrictionGoal(this, 0.9));
        f_21345_.m_25352_(6, new MoveBackToVillageGoal(this, 0.8, false));
        f_21345_.m_25352_(7, new GolemRandomStrollInVillageGoal(this, 0.72));
        f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 12.0F));
        f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
        f_21346_.m_25352_(1, new HurtByTargetGoal(this, Player.class, Villager.class,
                IronGolem.class, VillageGuardEntity.class, StalkerEntity.class));
        // Scans at a random interval of 10 with the sight check on and the reach check off. The
        // predicate also needs m_6084_ to be true and the target not to be a StalkerEntity.
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, 10, true, false,
                target -> target.m_6084_() && !(target instanceof StalkerEntity)));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(CHARGING, false);
    }

    public void setGuardPost(BlockPos post) {
        // Keeps a fixed copy of the position and passes it to m_21446_ with a radius of 40.
        // MoveTowardsRestrictionGoal walks toward that area.
        guardPost = post.m_7949_();
        m_21446_(guardPost, 40);
    }

    public boolean isChargingCrossbow() {
        return f_19804_.m_135370_(CHARGING);
    }

    @Override
    public void m_6136_(boolean charging) {
        f_19804_.m_135381_(CHARGING, charging);
    }

    @Override
    public boolean m_5886_(ProjectileWeaponItem weapon) {
        // An identity check, so only that one item counts as a usable weapon.
        return weapon == Items.f_42717_;
    }

    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        // The target and velocity arguments are ignored. The shot is handed to the interface's
        // helper with a fixed 1.55.
        m_32336_(this, 1.55F);
    }

    @Override
    public void m_5811_(LivingEntity target, ItemStack crossbow, Projectile projectile, float angle) {
        m_32322_(this, target, projectile, angle, 1.55F);
    }

    @Override
    public void m_5847_() {
        f_20891_ = 0;
    }

    @Override
    public ItemStack m_6298_(ItemStack weapon) {
        // If m_43010_ finds no matching ammo, a new stack of Items.f_42412_ is used instead, so
        // the guard never runs dry. ForgeHooks can still replace the result.
        if (weapon.m_41720_() instanceof ProjectileWeaponItem projectileWeapon) {
            ItemStack arrow = ProjectileWeaponItem.m_43010_(this, projectileWeapon.m_6442_());
            return ForgeHooks.getProjectile(this, weapon, arrow.m_41619_() ? new ItemStack(Items.f_42412_) : arrow);
        }
        return ForgeHooks.getProjectile(this, weapon, ItemStack.f_41583_);
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        // The parent check runs last, only after all five excluded types have been ruled out.
        return !(target instanceof Player) && !(target instanceof Villager) && !(target instanceof IronGolem) &&
                !(target instanceof VillageGuardEntity) && !(target instanceof StalkerEntity) && super.m_6779_(target);
    }

    @Override
    public boolean m_7307_(Entity other) {
        // StalkerEntity is not in this list, even though m_6779_ refuses it as a target.
        return other instanceof Player || other instanceof Villager || other instanceof IronGolem ||
                other instanceof VillageGuardEntity || super.m_7307_(other);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        // The crossbow and the m_21530_ call are applied before the parent's spawn handling runs.
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
        m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        m_21530_();
        return super.m_6518_(level, difficulty, reason, spawnData, tag);
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12503_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12506_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12505_;
    }

    @Override
    public int m_8100_() {
        return 150;
    }

    @Override
    public boolean m_6785_(double distSq) {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Stored as a single packed long.
        if (guardPost != null) tag.m_128356_("GuardPost", guardPost.m_121878_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Type 4 is NBT's long tag. Loading goes through setGuardPost, so the 40-block restriction
        // is set again.
        if (tag.m_128425_("GuardPost", 4)) {
            setGuardPost(BlockPos.m_122022_(tag.m_128454_("GuardPost")));
        }
        // If no held item is a crossbow, the main hand is given a new one.
        if (!m_21093_(stack -> stack.m_41720_() instanceof CrossbowItem)) {
            m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
        }
    }
}
