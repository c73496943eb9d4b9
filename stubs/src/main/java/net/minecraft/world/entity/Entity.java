// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected final RandomSource f_19796_ = RandomSource.create();
    public int f_19797_;
    protected final SynchedEntityData f_19804_;
    public boolean f_19862_;
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    /**
     * Stays 0 unless setId is called; Minecraft gives each new entity a fresh id from a shared
     * counter.
     */
    private int id;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private AABB bb;
    private boolean removed;
    private boolean invisible;
    private boolean silent;
    private boolean noGravity;
    private float maxUpStep = 0.6F;
    private CompoundTag persistentData;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        this.dimensions = type.getDimensions();
        m_6210_();
    }

    protected void m_8097_() {
    }

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public EntityType<?> getType() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public MinecraftServer m_20194_() {
        return level == null ? null : level.m_7654_();
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public int m_19879_() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // Position, rotation and size

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        float half = dimensions.width() / 2.0F;
        this.bb = new AABB(x - half, y, z - half, x + half, y + dimensions.height(), z + half);
    }

    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        setPos(x, y, z);
        this.yRot = yaw;
        this.xRot = pitch;
    }

    public AABB m_20191_() {
        return bb;
    }

    public EntityDimensions m_6972_(Pose pose) {
        return type.getDimensions();
    }

    public Pose getPose() {
        return Pose.STANDING;
    }

    protected float getEyeHeight(Pose pose, EntityDimensions dimensions) {
        return dimensions.height() * 0.85F;
    }

    public void m_6210_() {
        dimensions = m_6972_(getPose());
        eyeHeight = getEyeHeight(getPose(), dimensions);
        setPos(x, y, z);
    }

    public float getEyeHeight() {
        return eyeHeight;
    }

    public Vec3 m_146892_() {
        return new Vec3(x, y + eyeHeight, z);
    }

    /** The unit view vector; yaw 0 looks toward +Z, pitch 90 straight down. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = -Math.toRadians(yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    // Flags

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void m_20225_(boolean silent) {
        this.silent = silent;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void m_274367_(float step) {
        this.maxUpStep = step;
    }

    public float maxUpStep() {
        return maxUpStep;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void m_146870_() {
        removed = true;
        if (level != null) level.removeEntity(this);
    }

    /**
     * Only removal grants invulnerability here; Minecraft also honours an invulnerable flag.
     */
    public boolean m_6673_(DamageSource source) {
        return removed;
    }

    public boolean m_7307_(Entity other) {
        return false;
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    // Messages (a command source in the game)

    public void m_213846_(net.minecraft.network.chat.Component message) {
    }

    // Ticking and saving

    public void m_8119_() {
        f_19797_++;
        // Gravity here is a snap: with zero motion and no blocking block under the feet, the
        // entity drops in one tick onto the first blocking block below, e.g. feet at y 70 over air
        // down to a block at 64 lands at y 65; motion itself is never applied to the position,
        // whereas Minecraft moves entities by velocity with collision.
        if (!noGravity && level != null && deltaMovement.equals(Vec3.f_82478_)) {
            BlockPos feet = m_20183_();
            if (!level.m_8055_(feet.m_7495_()).blocksMotion() && feet.m_123342_() > Level.MIN_Y) {
                // Drops straight to the ground below, as far as the stand-in bothers with gravity.
                int ground = feet.m_123342_() - 1;
                while (ground > Level.MIN_Y && !level.m_8055_(new BlockPos(feet.m_123341_(), ground - 1, feet.m_123343_())).blocksMotion()) ground--;
                setPos(x, ground, z);
            }
        }
    }

    /**
     * Position and rotation are saved as separate PosX to XRot doubles; Minecraft writes Pos and
     * Rotation lists.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.m_128347_("PosX", x);
        tag.m_128347_("PosY", y);
        tag.m_128347_("PosZ", z);
        tag.m_128347_("YRot", yRot);
        tag.m_128347_("XRot", xRot);
        tag.m_128362_("UUID", uuid);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        m_7678_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"), (float) tag.m_128459_("YRot"), (float) tag.m_128459_("XRot"));
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }
}
