/*
 * A hostile mob tied to one player by UUID that stays still until manifested and, while chasing,
 * pursues only that player. Five boolean flags live in synced entity data so client and server
 * agree, and the setters refresh visibility and size whenever the pose flags change. Each server
 * tick freezes the mob unless it is both manifested and chasing. While chasing, it targets the
 * owner, sometimes drops into a slow walk, applies the configured speed, opens doors, breaks weak
 * blocks and screams on a countdown. The crawl pose value is eased on both sides, and save and
 * load carry the flags and counters.
 */
package com.dordebex.stalker.entity;

import com.dordebex.stalker.StalkerConfig;
import com.dordebex.stalker.registry.ModSounds;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class StalkerEntity extends Monster {

    /**
     * Each accessor must get a default in m_8097_ before it is read or set, because all five are
     * read through f_19804_ from the first tick onward.
     */
    private static final EntityDataAccessor<Boolean> MANIFESTED = SynchedEntityData.m_135353_(StalkerEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> CHASING = SynchedEntityData.m_135353_(StalkerEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> WALKING_SLOWLY = SynchedEntityData.m_135353_(StalkerEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> CAVE_CRAWLING = SynchedEntityData.m_135353_(StalkerEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> NON_LETHAL = SynchedEntityData.m_135353_(StalkerEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Null until bindTo runs. While it is null, owner() returns null, so a chasing tick only
     * clears the target.
     */
    private UUID ownerUuid;
    /**
     * Ticks left in the current slow-walk burst. Zero means full chase speed.
     */
    private int slowWalkTicks;
    /**
     * Server-tick countdown to the next scream, decremented only on chasing ticks. It starts at
     * 500 and is reset to 420..1139 after each scream.
     */
    private int nextScream = 500;
    /**
     * The current and previous tick's pose blend, from 0 to 1. They are not saved, so after a load
     * they ease up again from 0.
     */
    private float crawl;
    private float crawlO;

    public StalkerEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        m_21530_();
        m_20242_(false);
        m_274367_(1.5F);
        f_21364_ = 0;
        // The three navigation switches are only set when the navigation is a
        // GroundPathNavigation. Any other navigation type keeps its defaults.
        if (m_21573_() instanceof GroundPathNavigation nav) {
            nav.m_26477_(true);
            nav.m_148214_(true);
            nav.m_7008_(true);
        }
    }

    /**
     * Speed starts at CHASE_SPEED's default rather than its live value. The live value is written
     * to the attribute on every chasing tick.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 180.0)
                .m_22268_(Attributes.f_22279_, StalkerConfig.CHASE_SPEED.getDefault())
                .m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22277_, 256.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        // The melee goal checks isChasing both when starting and when continuing, so
        // setChasing(false) also ends an attack already running.
        f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.18, false) {
            @Override
            public boolean m_8036_() {
                return isChasing() && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return isChasing() && super.m_8045_();
            }
        });
        f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 96.0F, 1.0F));
        f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(MANIFESTED, false);
        f_19804_.m_135372_(CHASING, false);
        f_19804_.m_135372_(WALKING_SLOWLY, false);
        f_19804_.m_135372_(CAVE_CRAWLING, false);
        f_19804_.m_135372_(NON_LETHAL, false);
    }

    /**
     * Only the UUID is kept. The player is looked up again by this UUID on every tick through
     * owner() rather than held as a reference.
     */
    public void bindTo(ServerPlayer player) {
        ownerUuid = player.m_20148_();
    }

    public UUID getOwnerUuid() {
        return ownerUuid;
    }

    public boolean isManifested() {
        return f_19804_.m_135370_(MANIFESTED);
    }

    /**
     * The inverse is passed to m_6842_ on every call, so the two values never drift apart. Loading
     * also goes through here for this reason.
     */
    public void setManifested(boolean value) {
        f_19804_.m_135381_(MANIFESTED, value);
        m_6842_(!value);
    }

    public boolean isChasing() {
        return f_19804_.m_135370_(CHASING);
    }

    /**
     * Starting a chase clears cave crawling first. Size is refreshed only when CHASING actually
     * flips. Stopping always clears the target and the path, even if the mob was not chasing.
     */
    public void setChasing(boolean value) {
        if (value) {
            setCaveCrawling(false);
        }
        if (f_19804_.m_135370_(CHASING) != value) {
            f_19804_.m_135381_(CHASING, value);
            m_6210_();
        }
        if (!value) {
            m_6710_(null);
            m_21573_().m_26573_();
        }
    }

    public boolean isWalkingSlowly() {
        return f_19804_.m_135370_(WALKING_SLOWLY);
    }

    public boolean isCaveCrawling() {
        return f_19804_.m_135370_(CAVE_CRAWLING);
    }

    /**
     * This drives both the crawl easing in the tick and the low eye height.
     */
    public boolean isOnAllFours() {
        return isChasing() || isCaveCrawling();
    }

    /**
     * 0 standing to 1 on all fours, between the last two ticks by partialTick.
     */
    public float crawlProgress(float partialTick) {
        // With crawlO 0.3, crawl 0.4 and partialTick 0.5, this returns 0.3 + 0.1 × 0.5 = 0.35.
        return crawlO + (crawl - crawlO) * partialTick;
    }

    /**
     * This does not touch CHASING. Setting true while chasing leaves both flags on, and then the
     * chase size in m_6972_ takes precedence.
     */
    public void setCaveCrawling(boolean value) {
        if (f_19804_.m_135370_(CAVE_CRAWLING) != value) {
            f_19804_.m_135381_(CAVE_CRAWLING, value);
            m_6210_();
        }
    }

    public boolean isNonLethal() {
        return f_19804_.m_135370_(NON_LETHAL);
    }

    public void setNonLethal(boolean value) {
        f_19804_.m_135381_(NON_LETHAL, value);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Both sides ease the crawl pose a tenth of the way per tick, so the model can blend it.
        crawlO = crawl;
        // Going fully from standing to all fours takes 10 ticks, and the clamps keep crawl within
        // 0..1.
        crawl = isOnAllFours() ? Math.min(1.0F, crawl + 0.1F) : Math.max(0.0F, crawl - 0.1F);
        // The client stops here after easing. Everything below runs only on the server.
        if (m_9236_().f_46443_) {
            return;
        }
        m_20225_(true);
        // While unmanifested, the target, the path and the velocity are all cleared on every tick,
        // so the mob stays where it is.
        if (!isManifested()) {
            m_6710_(null);
            m_21573_().m_26573_();
            m_20256_(Vec3.f_82478_);
            return;
        }
        // setChasing(false) has already dropped the target. This branch only keeps the mob halted.
        if (!isChasing()) {
            m_20256_(Vec3.f_82478_);
            m_21573_().m_26573_();
            return;
        }

        ServerPlayer owner = owner();
        // If the owner is offline, in another level, or m_5833_ is true, only the target is
        // dropped. The path and velocity are left as they are.
        if (owner == null || owner.m_9236_() != m_9236_() || owner.m_5833_()) {
            m_6710_(null);
            return;
        }

        m_6710_(owner);
        // A burst can begin only when the previous one has ended, with a 1 in 520 chance per tick
        // and m_20280_ to the owner above 64.0. Bursts last 55 + 0..69, so between 55 and 124
        // ticks.
        if (slowWalkTicks > 0) {
            slowWalkTicks--;
        } else if (f_19796_.m_188503_(520) == 0 && m_20280_(owner) > 64.0) {
            slowWalkTicks = 55 + f_19796_.m_188503_(70);
        }

        boolean walkingSlowly = slowWalkTicks > 0;
        // The flag is written on every chasing tick so the client always sees the current walking
        // state.
        f_19804_.m_135381_(WALKING_SLOWLY, walkingSlowly);
        if (m_21051_(Attributes.f_22279_) != null) {
            // Slow speed is 48% of CHASE_SPEED with a floor of 0.24. At 0.4 that gives 0.192,
            // which is raised to 0.24. At 0.6 it gives 0.288. Because the live config value is
            // read each tick, changes apply mid-chase.
            m_21051_(Attributes.f_22279_).m_22100_(walkingSlowly
                    ? Math.max(0.24, StalkerConfig.CHASE_SPEED.get() * 0.48)
                    : StalkerConfig.CHASE_SPEED.get());
        }

        // Doors are handled on every 8th tick and blocks on every 16th, which spreads the block
        // scans out over time.
        if (f_19797_ % 8 == 0) openNearbyDoors();
        if (f_19797_ % 16 == 0 && (f_19862_ || m_20280_(owner) < 20.0)) {
            breakWeakBlocksToward(owner);
        }

        // The pre-decrement means the first scream comes 500 chasing ticks after spawn. The pitch
        // ranges from 0.82 to 1.0.
        if (--nextScream <= 0) {
            nextScream = 420 + f_19796_.m_188503_(720);
            m_9236_().m_5594_(null, m_20183_(), ModSounds.SCREAM.get(), SoundSource.HOSTILE,
                    2.4F, 0.82F + f_19796_.m_188501_() * 0.18F);
        }
    }

    /**
     * Returns null when no owner is bound, when not on a ServerLevel, or when the player list has
     * no player with that UUID.
     */
    private ServerPlayer owner() {
        return ownerUuid != null && m_9236_() instanceof ServerLevel serverLevel
                ? serverLevel.m_7654_().m_6846_().m_11259_(ownerUuid) : null;
    }

    private void openNearbyDoors() {
        BlockPos pos = m_20183_();
        // Scans a 3×3 footprint, three blocks high: 27 positions. m_7949_ takes a fixed copy
        // because the loop hands out a single position object that keeps changing.
        for (BlockPos scanned : BlockPos.m_121940_(pos.m_7918_(-1, 0, -1), pos.m_7918_(1, 2, 1))) {
            BlockState state = m_9236_().m_8055_(scanned);
            if (state.m_60734_() instanceof DoorBlock door && !state.m_61143_(DoorBlock.f_52727_)) {
                door.m_153165_(this, m_9236_(), state, scanned.m_7949_(), true);
            }
        }
    }

    private void breakWeakBlocksToward(Player target) {
        // Both the config switch and the game rule f_46132_ must allow this, or nothing is broken.
        if (!StalkerConfig.BREAK_WEAK_BLOCKS.get() || !m_9236_().m_46469_().m_46207_(GameRules.f_46132_)) return;
        Vec3 step = target.m_20182_().m_82546_(m_20182_());
        // A near-zero offset is skipped before normalizing, so the step is never computed from a
        // zero vector.
        if (step.m_82556_() < 0.01) return;
        step = step.m_82541_();
        // The step is a normalized 3D vector, so a target above the mob shortens the horizontal
        // reach. For a target 4 east and 3 up, the step is (0.8, 0.6, 0), and the checked column
        // sits 0.88 east of the mob.
        BlockPos front = BlockPos.m_274561_(m_20185_() + step.f_82479_ * 1.1, m_20186_(), m_20189_() + step.f_82481_ * 1.1);
        for (int y = 0; y <= 3; y++) {
            BlockPos pos = front.m_6630_(y);
            BlockState state = m_9236_().m_8055_(pos);
            float hardness = state.m_60800_(m_9236_(), pos);
            boolean weak = state.m_60734_() instanceof DoorBlock || state.m_60734_() instanceof GlassBlock
                    || state.m_60734_() instanceof LeavesBlock;
            // Air, negative hardness, blocks in tag f_13070_ and blocks with a block entity are
            // all left alone. Doors, glass and leaves break at any hardness, and other blocks only
            // at hardness 1.0 or less. The false argument skips drops.
            if (!state.m_60795_() && hardness >= 0.0F && (weak || hardness <= 1.0F)
                    && !state.m_204336_(BlockTags.f_13070_) && m_9236_().m_7702_(pos) == null) {
                m_9236_().m_46953_(pos, false, this);
                m_9236_().m_5594_(null, pos, ModSounds.BRANCH_SNAP.get(), SoundSource.HOSTILE,
                        1.1F, 0.7F + f_19796_.m_188501_() * 0.2F);
            }
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hit;
        if (isNonLethal() && target instanceof Player player) {
            AttributeInstance damage = m_21051_(Attributes.f_22281_);
            // Without an attack attribute, a non-lethal hit is skipped entirely and reports false.
            if (damage == null) return false;
            // Caps the hit at the target's health minus 2, clamped to 0..8, so a non-lethal hit
            // leaves the player at 2 health or more. At 5 health the hit deals 3. At 12 health it
            // deals the usual 8. Hard difficulty scales a mob's hit on a player by 1.5, so there
            // the cap is divided by 1.5 first.
            damage.m_22100_(Math.min(8.0, Math.max(0.0, player.m_21223_() - 2.0)
                    / (m_9236_().m_46791_() == Difficulty.HARD ? 1.5 : 1.0)));
            // The finally block puts the value back even if the attack throws. It writes a fixed
            // 8.0, which matches the value set in createAttributes.
            try {
                hit = super.m_7327_(target);
            } finally {
                // Restore the normal attack damage.
                damage.m_22100_(8.0);
            }
        } else {
            hit = super.m_7327_(target);
        }
        // 35% of successful hits also growl.
        if (hit && f_19796_.m_188501_() < 0.35F) {
            m_9236_().m_5594_(null, m_20183_(), ModSounds.GROWL.get(), SoundSource.HOSTILE,
                    1.6F, 0.72F);
        }
        return hit;
    }

    @Override
    public boolean m_142535_(float distance, float damageMultiplier, DamageSource source) {
        // When the config switch is off, this returns false without calling the parent.
        return StalkerConfig.ENABLE_FALL_DAMAGE.get() && super.m_142535_(distance, damageMultiplier, source);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Chasing is checked first, so when both flags are set the mob uses the 1.65-wide box.
        if (isChasing()) {
            return EntityDimensions.m_20395_(1.65F, 1.75F);
        }
        if (isCaveCrawling()) return EntityDimensions.m_20395_(1.25F, 1.75F);
        return super.m_6972_(pose);
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        // The pose argument is ignored. Eye height depends only on the all-fours state.
        return isOnAllFours() ? 1.2F : 4.05F;
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    /**
     * Returns false for every distance passed in.
     */
    @Override
    public boolean m_6785_(double distSq) {
        return false;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Any damage source whose m_7639_ is a Player reports true, in addition to whatever the
        // parent reports.
        return source.m_7639_() instanceof Player || super.m_6673_(source);
    }

    @Override
    public float m_6108_() {
        return 0.98F;
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Owner is written only when bound. Loading maps a missing key back to null.
        if (ownerUuid != null) {
            tag.m_128362_("Owner", ownerUuid);
        }
        tag.m_128379_("Manifested", isManifested());
        tag.m_128379_("Chasing", isChasing());
        tag.m_128379_("CaveCrawling", isCaveCrawling());
        tag.m_128379_("NonLethal", isNonLethal());
        tag.m_128405_("SlowWalkTicks", slowWalkTicks);
        tag.m_128405_("NextScream", nextScream);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        ownerUuid = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        // These load through the setters so visibility and dimensions are rebuilt. Chasing is
        // applied before crawling, so a saved state with both flags keeps both.
        setManifested(tag.m_128471_("Manifested"));
        setChasing(tag.m_128471_("Chasing"));
        setCaveCrawling(tag.m_128471_("CaveCrawling"));
        setNonLethal(tag.m_128471_("NonLethal"));
        // A missing key reads as 0, which means no slow walk.
        slowWalkTicks = tag.m_128451_("SlowWalkTicks");
        // The floor of 40 stops a missing or zero value from triggering a scream on the first tick
        // after loading.
        nextScream = Math.max(40, tag.m_128451_("NextScream"));
    }
}
