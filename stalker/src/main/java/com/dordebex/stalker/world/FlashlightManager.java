/*
 * Runs a pass every third server tick that, for each player holding a switched-on flashlight,
 * updates the flashlight's durability and then lights the cells along the player's gaze. tick
 * finds the lit stack through activeFlashlight, drains or restores its durability, and then calls
 * illuminate. illuminate writes temporary light blocks and schedules a block tick on each one. The
 * static tick counter is shared by every call, so the 3-tick and 21-tick gates assume tick runs
 * once per server tick.
 */
package com.dordebex.stalker.world;

import com.dordebex.stalker.StalkerConfig;
import com.dordebex.stalker.block.TemporaryLightBlock;
import com.dordebex.stalker.item.FlashlightItem;
import com.dordebex.stalker.registry.ModBlocks;
import com.dordebex.stalker.story.StalkerDirector;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class FlashlightManager {
    private static int serverTicks;

    private FlashlightManager() {
    }

    public static void tick(MinecraftServer server) {
        serverTicks++;
        // Only counts divisible by 3 go on, so with counts 3, 6 and 9 the pass runs and with 4 and
        // 5 it returns at once.
        if (serverTicks % 3 != 0) {
            return;
        }
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ActiveFlashlight flashlight = activeFlashlight(player);
            if (flashlight == null || player.m_5833_()) {
                continue;
            }

            boolean infinite = StalkerDirector.hasInfiniteBattery(player);
            // With an infinite battery, any damage is reset to zero instead of drained, and the
            // beam still shines.
            if (infinite && flashlight.stack.m_41773_() > 0) {
                flashlight.stack.m_41721_(0);
            } else if (!infinite && serverTicks % 21 == 0 && !player.m_150110_().f_35937_) {
                flashlight.stack.m_41622_(1, player, user -> user.m_21190_(flashlight.hand));
                // If the damage emptied the stack, no light is placed for this player on this
                // pass.
                if (flashlight.stack.m_41619_()) {
                    continue;
                }
            }

            illuminate(player);
        }
    }

    /**
     * The main hand wins when both hands hold a lit flashlight. A null result means neither hand
     * does.
     */
    private static ActiveFlashlight activeFlashlight(ServerPlayer player) {
        ItemStack main = player.m_21205_();
        if (FlashlightItem.isOn(main)) {
            return new ActiveFlashlight(main, InteractionHand.MAIN_HAND);
        }
        ItemStack offhand = player.m_21206_();
        if (FlashlightItem.isOn(offhand)) {
            return new ActiveFlashlight(offhand, InteractionHand.OFF_HAND);
        }
        return null;
    }

    // Places short-lived light blocks along the look direction until a solid block is hit.
    private static void illuminate(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        Vec3 eye = player.m_146892_();
        Vec3 direction = player.m_20154_().m_82541_();
        int range = StalkerConfig.FLASHLIGHT_RANGE.get();
        Block lightBlock = ModBlocks.TEMPORARY_LIGHT.get();

        // Samples the ray at 1.25, 3.6, 5.95 and so on up to the range, so a thin block lying
        // between two samples is not seen.
        for (double distance = 1.25; distance <= range; distance += 2.35) {
            BlockPos pos = BlockPos.m_274446_(eye.m_82549_(direction.m_82490_(distance)));
            BlockState state = level.m_8055_(pos);
            boolean ownLight = state.m_60713_(lightBlock);
            boolean water = state.m_60713_(Blocks.f_49990_) && state.m_60819_().m_76170_();
            // Own lights, air and water cells can be overwritten. Any other block ends the beam
            // unless the m_83281_ check on its m_60812_ shape passes, in which case only that
            // sample is skipped.
            if (!ownLight && !state.m_60795_() && !water) {
                if (state.m_60812_(level, pos).m_83281_()) {
                    continue;
                }
                return;
            }

            // Brightness falls from 15 toward a floor of 9. With a range of 24 at distance 15.35,
            // floor(15.35 / 24 * 6) = 3, which gives a light level of 12.
            int light = Math.max(9, 15 - (int) Math.floor(distance / range * 6.0));
            // An existing light keeps its waterlogged flag. A fresh light is waterlogged only when
            // the cell passed the water check above.
            boolean waterlogged = ownLight ? state.m_61143_(LightBlock.f_153658_) : water;
            BlockState target = lightBlock.m_49966_()
                    .m_61124_(LightBlock.f_153657_, light)
                    .m_61124_(LightBlock.f_153658_, waterlogged)
                    .m_61124_(TemporaryLightBlock.AGE, 0);
            // The target always has AGE 0, so an aged light differs from it and is rewritten with
            // its age reset. An unchanged fresh light is not rewritten.
            if (!state.equals(target)) {
                level.m_7731_(pos, target, Block.f_152402_);
            }
            // Schedules a tick on lightBlock 4 ticks ahead for every lit cell, and this is renewed
            // each pass while the beam stays on it.
            level.m_186460_(pos, lightBlock, 4);
        }
    }

    /**
     * Pairs the lit stack with its hand so that the break callback passes the right hand.
     */
    private record ActiveFlashlight(ItemStack stack, InteractionHand hand) {
    }
}
