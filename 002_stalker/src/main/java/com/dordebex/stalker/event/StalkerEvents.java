package com.dordebex.stalker.event;

import com.dordebex.stalker.StalkerConfig;
import com.dordebex.stalker.command.StalkerCommands;
import com.dordebex.stalker.story.StalkerDirector;
import com.dordebex.stalker.world.FlashlightManager;
import com.dordebex.stalker.world.VillageGuardSpawner;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Forge game bus hooks for the Stalker campaign:
// player lifecycle, server ticking, and block interaction events.
@Mod.EventBusSubscriber(modid = "stalker", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class StalkerEvents {
    private StalkerEvents() {
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // Applied once at startup and only sets the rule on; a false config value leaves the
        // world's existing setting unchanged.
        if (StalkerConfig.ENABLE_FALL_DAMAGE.get()) {
            // The server argument makes the change propagate to clients.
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
        // Runs once per tick in the END phase, and only on the server side.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
            StalkerDirector.tick(player);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Server tick fires START and END; handling only END avoids running the managers twice per
        // tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        FlashlightManager.tick(event.getServer());
        VillageGuardSpawner.tick(event.getServer());
    }

    // Copy persistent story state across respawn.
    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone clone) {
        // Fires both on death respawn and on returning from the End; story state must survive
        // either.
        StalkerDirector.copyPersistentState(clone.getOriginal(), clone.getEntity());
    }

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        // Break, place, left click and right click are each cancelled, so a lock covers every way
        // of editing blocks.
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

    // Deny block interaction server-side while the director has the player block-locked.
    @SubscribeEvent
    public static void onLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getEntity() instanceof ServerPlayer player && StalkerDirector.isBlockLocked(player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // The sleep check comes before the lock check, so beds are refused even for players who
        // are not block-locked.
        if (event.getLevel().m_8055_(event.getPos()).m_60734_() instanceof BedBlock && StalkerDirector.shouldBlockSleep(player)) {
            StalkerDirector.onBlockedSleep(player);
            event.setCanceled(true);
            // FAIL cancels the interaction so the client does not play the use animation or go on
            // to place items.
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }

        if (!StalkerDirector.isBlockLocked(player)) {
            return;
        }

        // While locked, doors are blocked as well as placing blocks or pouring liquids from a held
        // item; other interactions pass through.
        if (event.getLevel().m_8055_(event.getPos()).m_60734_() instanceof DoorBlock
                || event.getItemStack().m_41720_() instanceof BlockItem
                || event.getItemStack().m_41720_() instanceof BucketItem) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        StalkerCommands.register(event.getDispatcher());
    }
}
