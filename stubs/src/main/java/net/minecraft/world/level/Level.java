// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * A flat world: bedrock at the bottom, stone, three layers of dirt and grass at y=63, air above.
 * Blocks written by setBlock are kept; entities, block entities, scheduled ticks and time too.
 */
public class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final int MIN_Y = -64;
    public static final int GROUND_Y = 63;
    public final boolean f_46443_;
    protected final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final RandomSource random = RandomSource.create();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Long, Integer> columnTops = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final List<PlayedSound> sounds = new ArrayList<>();
    private long gameTime;
    private long dayTime;
    private int nextEntityId = 1;

    public record ScheduledTick(BlockPos pos, Block block, long due) {
    }

    public record PlayedSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    protected Level(MinecraftServer server, ResourceKey<Level> dimension, boolean clientSide) {
        this.server = server;
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public RandomSource m_213780_() {
        return random;
    }

    public GameRules m_46469_() {
        return server.m_129900_();
    }

    public Difficulty m_46791_() {
        return server.getDifficulty();
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        // Built without the position here, whereas Minecraft derives it from the difficulty, the
        // day time, the moon phase and how long the chunk has been inhabited.
        return new DifficultyInstance();
    }

    public long m_46468_() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public long getGameTime() {
        return gameTime;
    }

    // Blocks

    protected BlockState generated(BlockPos pos) {
        int y = pos.m_123342_();
        if (y < MIN_Y) return Blocks.f_50016_.m_49966_();
        if (y == MIN_Y) return Blocks.BEDROCK.m_49966_();
        if (y < GROUND_Y - 3) return Blocks.STONE.m_49966_();
        if (y < GROUND_Y) return Blocks.DIRT.m_49966_();
        return y == GROUND_Y ? Blocks.GRASS_BLOCK.m_49966_() : Blocks.f_50016_.m_49966_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : generated(pos);
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored here, so no neighbour updates or client block updates follow,
        // which Minecraft triggers according to these flags.
        BlockPos at = pos.m_7949_();
        BlockState old = m_8055_(at);
        if (old.equals(state)) return false;
        blocks.put(at, state);
        columnTops.merge(column(at.m_123341_(), at.m_123343_()), at.m_123342_(), Math::max);
        if (old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(at);
            BlockEntity created = state.m_60734_().newBlockEntity(at, state);
            if (created != null) blockEntities.put(at, created);
        }
        state.m_60734_().m_6807_(state, this, at, old, false);
        return true;
    }

    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        if (m_8055_(pos).m_60795_()) return false;
        // The drop flag and breaker are ignored here, so no items drop and no break effect plays,
        // unlike Minecraft.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    private static long column(int x, int z) {
        return (long) x << 32 | z & 0xFFFFFFFFL;
    }

    private int scanTop(int x, int z) {
        return Math.max(GROUND_Y, columnTops.getOrDefault(column(x, z), MIN_Y));
    }

    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = scanTop(x, z); y >= MIN_Y; y--) {
            if (type.counts(m_8055_(new BlockPos(x, y, z)))) return y + 1;
        }
        return MIN_Y;
    }

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    /** True when nothing that hides the sky stands above the position. */
    public boolean m_45527_(BlockPos pos) {
        for (int y = scanTop(pos.m_123341_(), pos.m_123343_()); y >= pos.m_123342_(); y--) {
            if (m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).blocksSky()) return false;
        }
        return true;
    }

    /** Chunks within 10 of a player in this level are loaded, as are forced chunks. */
    public boolean m_46805_(BlockPos pos) {
        int cx = pos.m_123341_() >> 4, cz = pos.m_123343_() >> 4;
        for (Entity entity : entities.values()) {
            if (entity instanceof Player p && Math.abs((p.m_20183_().m_123341_() >> 4) - cx) <= 10
                    && Math.abs((p.m_20183_().m_123343_() >> 4) - cz) <= 10) {
                return true;
            }
        }
        return isForced(cx, cz);
    }

    protected boolean isForced(int chunkX, int chunkZ) {
        return false;
    }

    public LevelChunk m_46745_(BlockPos pos) {
        int cx = pos.m_123341_() >> 4, cz = pos.m_123343_() >> 4;
        Set<BlockPos> positions = new HashSet<>();
        for (BlockPos at : blockEntities.keySet()) {
            if (at.m_123341_() >> 4 == cx && at.m_123343_() >> 4 == cz) positions.add(at);
        }
        return new LevelChunk(positions);
    }

    public void m_186460_(BlockPos pos, Block block, int delay) {
        BlockPos at = pos.m_7949_();
        for (ScheduledTick tick : scheduledTicks) {
            if (tick.pos().equals(at) && tick.block() == block) return;
        }
        scheduledTicks.add(new ScheduledTick(at, block, gameTime + delay));
    }

    public List<ScheduledTick> getScheduledTicks() {
        return scheduledTicks;
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(except, pos.m_7949_(), sound, source, volume, pitch));
    }

    public List<PlayedSound> getPlayedSounds() {
        return sounds;
    }

    /** True when no block with a collision shape overlaps the box. */
    public boolean m_45756_(Entity entity, AABB box) {
        // Any cell whose block has a non-empty collision shape counts here, even if the shape
        // misses the box. Entities and the world border are not checked, as they are in Minecraft.
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++) {
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++) {
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    BlockPos at = new BlockPos(x, y, z);
                    if (!m_8055_(at).m_60812_(this, at).m_83281_()) return false;
                }
            }
        }
        return true;
    }

    public boolean m_45786_(Entity entity) {
        return m_45756_(entity, entity.m_20191_());
    }

    // Entities

    public boolean m_7967_(Entity entity) {
        // Always succeeds here, and an entity with a UUID already present replaces the old one in
        // the map, whereas Minecraft refuses the duplicate and returns false.
        entity.setLevel(this);
        entity.setId(nextEntityId++);
        entities.put(entity.m_20148_(), entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.m_20148_(), entity);
    }

    public Entity m_8791_(UUID id) {
        return entities.get(id);
    }

    public List<Entity> getAllEntities() {
        return new ArrayList<>(entities.values());
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (type.isInstance(entity) && entity.m_20191_().intersects(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** One tick of this level: time, due block ticks, then every entity but players. */
    public void tick() {
        gameTime++;
        // Advances even when the daylight cycle rule is off, unlike Minecraft.
        dayTime++;
        List<ScheduledTick> due = new ArrayList<>();
        scheduledTicks.removeIf(tick -> tick.due() <= gameTime && due.add(tick));
        for (ScheduledTick tick : due) {
            BlockState state = m_8055_(tick.pos());
            if (state.m_60713_(tick.block()) && this instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                tick.block().m_213897_(state, serverLevel, tick.pos(), random);
            }
        }
        for (Entity entity : getAllEntities()) {
            if (!(entity instanceof Player) && !entity.isRemoved()) entity.m_8119_();
        }
    }
}
