/*
 * Implements two item behaviours that StalkerEvents feeds with events. While a detector is held in
 * either hand, every tenth player tick shows a HUD message with the stalker entity's distance,
 * compass direction and block position. The stalker is found by a UUID stored under the persisted
 * StalkerStory compound, and every loaded level is searched for it. An orb used on a block builds
 * a furnished 7x7 house on top of it after checks for space and ground support. One orb is
 * consumed only on success, and the click is cancelled in every orb case.
 */
package com.dordebex.stalker.feature;

import com.dordebex.stalker.registry.ModItems;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class FeatureEvents {
    /**
     * Counter kept in the player's persistent data. It only advances while the detector is held
     * and is never reset when the item is put away.
     */
    private static final String DETECTOR_TICKS = "StalkerDetectorTicks";
    /**
     * Compound read from under the player's persisted tag; findStalker expects an Entity UUID
     * inside it.
     */
    private static final String STORY_ROOT = "StalkerStory";

    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        Item detector = ModItems.STALKER_DETECTOR.get();
        // A null registry result means the item is unavailable, so no ticks are counted.
        if (detector == null || !isHolding(player, detector)) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        // A missing key reads as 0, so the first held tick stores 1. The readout then appears on
        // counts 10, 20, 30 and so on, about twice a second at 20 ticks per second.
        int ticks = data.m_128451_(DETECTOR_TICKS) + 1;
        data.m_128405_(DETECTOR_TICKS, ticks);
        if (ticks % 10 == 0) {
            showStalkerLocation(player);
        }
    }

    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ItemStack stack = event.getItemStack();
        Item starterOrb = ModItems.STARTER_HOUSE_ORB.get();
        // Only the exact orb item triggers a house; other right-clicks return without touching the
        // event.
        if (starterOrb == null || stack.m_41720_() != starterOrb) {
            return;
        }

        placeStarterHouse(event, player, stack);
    }

    private static boolean isHolding(ServerPlayer player, Item item) {
        return player.m_21205_().m_41720_() == item || player.m_21206_().m_41720_() == item;
    }

    private static void showStalkerLocation(ServerPlayer player) {
        Entity stalker = findStalker(player);
        if (stalker == null) {
            player.m_5661_(Component.m_237115_("hud.stalker.detector_lost").m_130940_(ChatFormatting.RED), true);
            return;
        }

        BlockPos pos = stalker.m_20183_();
        // The square root turns the squared distance into blocks before it is rounded.
        double distance = Math.sqrt(stalker.m_20280_(player));
        String direction = directionTo(player, stalker);
        player.m_5661_(Component.m_237110_("hud.stalker.detector", Math.round(distance), direction, pos.m_123341_(), pos.m_123342_(), pos.m_123343_())
                .m_130940_(ChatFormatting.AQUA), true);
    }

    private static Entity findStalker(ServerPlayer player) {
        // Missing compounds read as empty, so a player without story data fails the UUID check and
        // gets the lost message.
        CompoundTag root = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG).m_128469_(STORY_ROOT);
        if (!root.m_128403_("Entity")) {
            return null;
        }

        UUID stalkerId = root.m_128342_("Entity");
        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return null;
        }

        // Every level is searched because the stalker may be in another dimension from the player,
        // and the first match is returned.
        for (ServerLevel level : server.m_129785_()) {
            Entity found = level.m_8791_(stalkerId);
            if (found != null) {
                return found;
            }
        }

        return null;
    }

    private static String directionTo(ServerPlayer player, Entity stalker) {
        double dx = stalker.m_20185_() - player.m_20185_();
        double dz = stalker.m_20189_() - player.m_20189_();
        // atan2(dz, dx) measures from +X (east) toward +Z (south). For example, dx=0 and dz=10
        // gives 90 degrees, which maps to "S".
        double angle = Math.toDegrees(Math.atan2(dz, dx));
        // Shifting into 0..360 lets eight 45-degree sectors centred on the compass points be
        // tested by upper bounds. For example, dx=-5 and dz=-5 gives -135, shifted to 225, which
        // maps to "NW".
        if (angle < 0.0D) {
            angle += 360.0D;
        }
        if (angle < 22.5D || angle >= 337.5D) return "E";
        if (angle < 67.5D) return "SE";
        if (angle < 112.5D) return "S";
        if (angle < 157.5D) return "SW";
        if (angle < 202.5D) return "W";
        if (angle < 247.5D) return "NW";
        if (angle < 292.5D) return "N";
        return "NE";
    }

    private static void placeStarterHouse(PlayerInteractEvent.RightClickBlock event, ServerPlayer player, ItemStack stack) {
        ServerLevel level = player.m_284548_();
        // The house stands on the clicked block, so base is the position above it and becomes the
        // floor level.
        BlockPos base = event.getPos().m_7494_();
        if (!canBuildHouse(level, base)) {
            player.m_5661_(Component.m_237115_("message.stalker.house_no_space").m_130940_(ChatFormatting.RED), true);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }

        // The space check has already passed here, so this fails only when a needed block is
        // missing from the registry.
        if (!buildHouse(level, base)) {
            player.m_5661_(Component.m_237115_("message.stalker.house_failed").m_130940_(ChatFormatting.RED), true);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }

        // One orb is consumed only after the build succeeds.
        stack.m_41774_(1);
        player.m_5661_(Component.m_237115_("message.stalker.house_created").m_130940_(ChatFormatting.AQUA), false);
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    private static boolean canBuildHouse(ServerLevel level, BlockPos base) {
        // The doorway is one step outside the south wall, at z=-4. Building requires the spot
        // itself to have an empty collision shape and the block beneath it a non-empty one.
        BlockPos doorway = base.m_7918_(0, 0, -4);
        BlockPos doorwayGround = base.m_7918_(0, -1, -4);
        if (!level.m_8055_(doorway).m_60812_(level, doorway).m_83281_()
                || level.m_8055_(doorwayGround).m_60812_(level, doorwayGround).m_83281_()) {
            return false;
        }

        // All 7x7 columns, from y=0 to y=4, must be empty, and at least 20 of the 49 floor
        // positions below them must have a non-empty collision shape.
        int groundSupportedColumns = 0;
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                BlockPos floor = base.m_7918_(x, -1, z);
                if (!level.m_8055_(floor).m_60812_(level, floor).m_83281_()) {
                    groundSupportedColumns++;
                }

                for (int y = 0; y <= 4; y++) {
                    BlockPos pos = base.m_7918_(x, y, z);
                    if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_()) {
                        return false;
                    }
                }
            }
        }

        // Example: a site over a ledge with 25 solid floor positions passes, while one with 19 is
        // refused.
        return groundSupportedColumns >= 20;
    }

    private static boolean buildHouse(ServerLevel level, BlockPos base) {
        // All blocks are resolved before anything is placed, so a missing one aborts without
        // leaving a partial house.
        Block floor = block("oak_planks");
        Block wall = block("spruce_log");
        Block window = block("glass");
        Block roof = block("dark_oak_planks");
        Block stone = block("cobblestone");
        Block craftingTable = block("crafting_table");
        Block furnace = block("furnace");
        Block chest = block("chest");
        Block door = block("oak_door");
        Block torch = block("torch");
        if (floor == null || wall == null || window == null || roof == null || stone == null
                || craftingTable == null || furnace == null || chest == null || door == null || torch == null) {
            return false;
        }

        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                set(level, base.m_7918_(x, 0, z), floor);
                for (int y = 1; y <= 3; y++) {
                    // For each of y=1..3, only the outer ring of the 7x7 gets blocks; the interior
                    // stays as the space check required.
                    boolean outer = Math.abs(x) == 3 || Math.abs(z) == 3;
                    // Leaves a two-high gap at x=0 in the z=-3 wall for the door placed later.
                    boolean doorSpace = z == -3 && x == 0 && y <= 2;
                    if (outer && !doorSpace) {
                        boolean corner = Math.abs(x) == 3 && Math.abs(z) == 3;
                        // Windows sit at y=2, in the middle of the x=±3 walls (z=0) and at x=±1 on
                        // the z=±3 walls. The door column x=0 is excluded.
                        boolean windowSlot = y == 2 && ((Math.abs(x) == 3 && z == 0) || (Math.abs(z) == 3 && x != 0 && Math.abs(x) <= 1));
                        // Corners get the log, window slots get glass, and the rest of each wall
                        // uses the floor planks.
                        Block block = corner ? wall : windowSlot ? window : floor;
                        set(level, base.m_7918_(x, y, z), block);
                    }
                }
                set(level, base.m_7918_(x, 4, z), roof);
            }
        }

        set(level, base.m_7918_(0, 0, -4), stone);
        set(level, base.m_7918_(-2, 1, 2), craftingTable);
        set(level, base.m_7918_(-1, 1, 2), furnace);
        set(level, base.m_7918_(2, 1, 2), chest);
        BlockPos doorPos = base.m_7918_(0, 1, -3);
        BlockState doorState = door.m_49966_();
        // The door's base is placed first. Then setPlacedBy is called on that block with null
        // placer and null stack.
        level.m_7731_(doorPos, doorState, Block.f_152402_);
        // For a door, this call fills in the upper half above doorPos; the level call alone sets
        // only the lower half.
        door.m_6402_(level, doorPos, doorState, null, null);
        set(level, base.m_7918_(-1, 1, -1), torch);
        set(level, base.m_7918_(1, 1, -1), torch);
        return true;
    }

    private static Block block(String path) {
        // Callers treat a null result as the block being unavailable.
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", path));
    }

    private static void set(ServerLevel level, BlockPos pos, Block block) {
        // Blocks always get their default state, so the furnace, chest and torches take their
        // default facing.
        level.m_7731_(pos, block.m_49966_(), Block.f_152402_);
    }

    private FeatureEvents() {
    }
}
