/*
 * Routes Forge game-bus events to the mod's director, feature and world helpers. Per-player
 * director work runs only in the END phase and only for server-side players. The flashlight and
 * village guard helpers are driven once per server tick, also in the END phase. Breaking, placing,
 * left-clicking and some right-clicks are cancelled while StalkerDirector.isBlockLocked reports
 * the player as locked. Bed clicks are refused separately through shouldBlockSleep, story state is
 * passed from the old player entity to the new one on clone, and commands are registered when the
 * dispatcher is built.
 */
package com.dordebex.stalker.event;

import com.dordebex.stalker.StalkerConfig;
import com.dordebex.stalker.command.StalkerCommands;
import com.dordebex.stalker.feature.FeatureEvents;
import com.dordebex.stalker.story.StalkerDirector;
import com.dordebex.stalker.world.FlashlightManager;
import com.dordebex.stalker.world.VillageGuardSpawner;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "stalker", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class StalkerEvents {
    private StalkerEvents() {
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // This runs once after the server has started. When the config flag is off, the game rule
        // is left as the world already has it.
        if (StalkerConfig.ENABLE_FALL_DAMAGE.get()) {
            event.getServer().m_129900_().m_46170_(GameRules.f_46122_).m_46246_(true, event.getServer());
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            StalkerDirector.onLogin(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // FeatureEvents gets every phase and side and does its own END and server-player
        // filtering, so it is called before the early return below.
        FeatureEvents.onPlayerTick(event);
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        StalkerDirector.tick(player);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        FlashlightManager.tick(event.getServer());
        VillageGuardSpawner.tick(event.getServer());
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // Clone fires when a player gets a new entity object, such as on respawn, so the director
        // receives both the original and the replacement to carry its state across.
        StalkerDirector.copyPersistentState(event.getOriginal(), event.getEntity());
    }

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        // The break, place and left-click handlers share this lock check, and a player that is not
        // a ServerPlayer is never blocked by them.
        if (event.getPlayer() instanceof ServerPlayer player && StalkerDirector.isBlockLocked(player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && StalkerDirector.isBlockLocked(player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getEntity() instanceof ServerPlayer player && StalkerDirector.isBlockLocked(player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        FeatureEvents.onRightClickBlock(event);
        if (event.getEntity() instanceof ServerPlayer player) {
            // The clicked block is read once and reused for both the bed check and the door check.
            Block clicked = event.getLevel().m_8055_(event.getPos()).m_60734_();
            // The sleep check comes before the lock check, so a bed click is refused even when the
            // player is not locked.
            if (clicked instanceof BedBlock && StalkerDirector.shouldBlockSleep(player)) {
                StalkerDirector.onBlockedSleep(player);
                event.setCanceled(true);
                // Besides cancelling, FAIL is set as the result the cancelled interaction reports.
                event.setCancellationResult(InteractionResult.FAIL);
                return;
            }

            // Outside the lock, every other right-click goes through untouched.
            if (!StalkerDirector.isBlockLocked(player)) {
                return;
            }

            // While locked, only doors and the use of block items or buckets are refused;
            // right-clicking other blocks with other items still proceeds.
            if (clicked instanceof DoorBlock || event.getItemStack().m_41720_() instanceof BlockItem || event.getItemStack().m_41720_() instanceof BucketItem) {
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.FAIL);
            }
        }
    }

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        StalkerCommands.register(event.getDispatcher());
    }
}
