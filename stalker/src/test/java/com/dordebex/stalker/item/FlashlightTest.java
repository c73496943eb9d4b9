/*
 * Exercises the flashlight item through the TestWorld harness. Small helpers put a flashlight with
 * a chosen on flag and damage into a hand, call the item's use path, and read the block or
 * TemporaryLightBlock level on the beam line at x=0, y=65, where only z varies. Each test builds
 * its own world with TestWorld.create or withConfig, drives it with tick, and then checks sounds,
 * action-bar messages, tooltips, placed lights, scheduled ticks, battery damage and loot tables.
 * The tests keep the returned stack reference and rely on the item changing that same stack.
 */
package com.dordebex.stalker.item;

import static org.junit.jupiter.api.Assertions.*;

import com.dordebex.stalker.TestWorld;
import com.dordebex.stalker.block.TemporaryLightBlock;
import com.dordebex.stalker.registry.ModBlocks;
import com.dordebex.stalker.registry.ModItems;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;
import org.junit.jupiter.api.Test;

class FlashlightTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    /**
     * Builds a fresh flashlight, passes damage to m_41721_ and the flag to FlashlightItem.setOn,
     * then places it in the hand. Callers assert on the returned reference after later use calls
     * or ticks.
     */
    private static ItemStack hold(TestWorld w, InteractionHand hand, boolean on, int damage) {
        ItemStack stack = new ItemStack(ModItems.FLASHLIGHT.get());
        stack.m_41721_(damage);
        FlashlightItem.setOn(stack, on);
        w.player.setItemInHand(hand, stack);
        return stack;
    }

    /**
     * Always uses the main hand. Passing a client-side Level instead of w.level exercises the
     * client branch of m_7203_. Only the InteractionResult is kept.
     */
    private static InteractionResult use(TestWorld w, Level level) {
        return ModItems.FLASHLIGHT.get().m_7203_(level, w.player, MAIN).getResult();
    }

    private static BlockState at(TestWorld w, int z) {
        return w.level.m_8055_(new BlockPos(0, 65, z));
    }

    /**
     * Folds "no light" into -1 and otherwise returns the temporary light's level, so one int table
     * can describe a whole beam.
     */
    private static int light(TestWorld w, int z) {
        BlockState s = at(w, z);
        return s.m_60713_(ModBlocks.TEMPORARY_LIGHT.get()) ? s.m_61143_(LightBlock.f_153657_) : -1;
    }

    /**
     * Throws if the player has received no message yet, so it is only called after an action that
     * sends one.
     */
    private static ServerPlayer.Message last(TestWorld w) {
        return w.player.getMessages().get(w.player.getMessages().size() - 1);
    }

    // Flashlight use toggles the tag with a click sound and action bar line; glint, tooltip, repair; client only succeeds
    @Test
    void itemToggles() throws Exception {
        TestWorld w = TestWorld.create();
        FlashlightItem item = ModItems.FLASHLIGHT.get();
        ItemStack s = hold(w, MAIN, false, 0);
        // Turning on from off on the server returns CONSUME and writes StalkerFlashlightOn into
        // the stack's tag.
        assertEquals(InteractionResult.CONSUME, use(w, w.level));
        assertTrue(s.m_41783_().m_128471_("StalkerFlashlightOn"));
        assertTrue(item.m_5812_(s));
        assertEquals("Flashlight on", w.lastMessage());
        assertTrue(last(w).actionBar());
        // The click is the newest played sound, at the player's block position. Turning on uses
        // pitch 1.25 and turning off uses 0.78.
        Level.PlayedSound sound = w.level.getPlayedSounds().get(w.level.getPlayedSounds().size() - 1);
        assertEquals(SoundEvents.f_12088_, sound.sound());
        assertEquals(w.player.m_20183_(), sound.pos());
        assertEquals(1.25F, sound.pitch());
        List<Component> tip = new ArrayList<>();
        // Each tooltip call appends three lines: hint, battery and state. With a 200-point
        // battery, damage 162 gives (200-162)/200 = 19% and damage 160 gives 20%. Entries 1 and 4
        // then show that 19% is red while 20% is yellow.
        s.m_41721_(162);
        item.m_7373_(s, w.level, tip, TooltipFlag.NORMAL);
        s.m_41721_(160);
        item.m_7373_(s, w.level, tip, TooltipFlag.NORMAL);
        assertEquals("[Right-click to turn on or off, Battery: 19%, On, Right-click to turn on or off, Battery: 20%, On]",
                tip.toString());
        assertEquals(List.of(ChatFormatting.RED), ((MutableComponent) tip.get(1)).getFormats());
        assertEquals(List.of(ChatFormatting.YELLOW), ((MutableComponent) tip.get(4)).getFormats());
        // A second use toggles the same stack back off, clearing both the tag flag and the glint.
        assertEquals(InteractionResult.CONSUME, use(w, w.level));
        assertFalse(FlashlightItem.isOn(s) || item.m_5812_(s));
        assertEquals("Flashlight off", w.lastMessage());
        assertEquals(0.78F, w.level.getPlayedSounds().get(w.level.getPlayedSounds().size() - 1).pitch());
        tip.clear();
        item.m_7373_(s, w.level, tip, TooltipFlag.NORMAL);
        // Entry 2 is the state line, which reads Off once the flag is cleared.
        assertEquals("Off", tip.get(2).getString());
        int messages = w.player.getMessages().size();
        // The anonymous Level, built with true as its third argument, takes the client path. It
        // returns SUCCESS, leaves the flag alone and sends no message, which the message count
        // before and after proves.
        assertEquals(InteractionResult.SUCCESS, use(w, new Level(w.server, Level.f_46428_, true) { }));
        assertFalse(FlashlightItem.isOn(s));
        assertEquals(messages, w.player.getMessages().size());
        assertTrue(item.m_6832_(s, new ItemStack(Items.f_42451_)));
        assertFalse(item.m_6832_(s, new ItemStack(Items.f_42616_)));
    }

    // At damage max-1 turning on is refused (red, unchanged) but off still works; infinite battery wipes damage
    @Test
    void emptyBatteryRefusedUnlessInfinite() throws Exception {
        TestWorld w = TestWorld.create();
        // Damage 199 is one below the 200 maximum. Turning on is refused with FAIL, leaving the
        // flag and the damage unchanged, and a red action-bar notice is sent.
        ItemStack s = hold(w, MAIN, false, 199);
        assertEquals(InteractionResult.FAIL, use(w, w.level));
        assertFalse(FlashlightItem.isOn(s));
        assertEquals(199, s.m_41773_());
        assertEquals("The flashlight battery is empty", w.lastMessage());
        assertEquals(List.of(ChatFormatting.RED), ((MutableComponent) last(w).text()).getFormats());
        assertTrue(last(w).actionBar());
        // Turning off is never refused: with the flag forced on at 199, use still returns CONSUME
        // and switches it off.
        FlashlightItem.setOn(s, true);
        assertEquals(InteractionResult.CONSUME, use(w, w.level));
        assertFalse(FlashlightItem.isOn(s));
        // One more point of charge (damage 198) is enough to turn on.
        s.m_41721_(198);
        use(w, w.level);
        assertTrue(FlashlightItem.isOn(s));
        // With infinite battery, a fresh stack at 199 turns on and the use call itself resets its
        // damage to 0.
        w.command("infinitebattery");
        s = hold(w, MAIN, false, 199);
        assertEquals(InteractionResult.CONSUME, use(w, w.level));
        assertTrue(FlashlightItem.isOn(s));
        assertEquals(0, s.m_41773_());
    }

    // Beam: every 3rd tick lights fading with distance along the look line, a block tick 4 ahead; new light ages out
    @Test
    void beamLightsLookLineAndAgesOut() throws Exception {
        TestWorld w = TestWorld.create();
        ItemStack s = hold(w, MAIN, true, 0);
        // Beam updates run every third tick and their phase relative to the test start is unknown.
        // Ticking at most three times until z=1 is lit aligns the test with an update.
        for (int i = 0; i < 3 && light(w, 1) < 0; i++) {
            w.tick(1);
        }
        // Light falls with distance from 15 at z=1 to 10 at z=18, and there is none at z=20. The
        // lights are spaced out along the line, so z=2 stays dark.
        int[] z = {1, 4, 6, 8, 11, 13, 15, 18, 20};
        int[] level = {15, 14, 14, 13, 12, 11, 10, 10, -1};
        for (int i = 0; i < z.length; i++) {
            assertEquals(level[i], light(w, z[i]), "z=" + z[i]);
        }
        assertEquals(-1, light(w, 2));
        // The farthest light, at z=18, has a block tick due exactly 4 ticks after the current game
        // time.
        assertTrue(w.level.getScheduledTicks().stream().anyMatch(t -> t.pos().equals(new BlockPos(0, 65, 18))
                && t.due() == w.level.getGameTime() + 4));
        // Once the beam is off, the z=1 light is no longer refreshed. Its AGE holds for 3 ticks
        // and rises on the 4th, so four 4-tick rounds walk it through ages 0 to 3 before it is
        // replaced.
        FlashlightItem.setOn(s, false);
        for (int age = 0; age < 4; age++) {
            assertEquals(age, at(w, 1).m_61143_(TemporaryLightBlock.AGE));
            w.tick(3);
            assertEquals(age, at(w, 1).m_61143_(TemporaryLightBlock.AGE));
            w.tick(1);
        }
        assertEquals(Blocks.f_50016_.m_49966_(), at(w, 1));
    }

    // The beam passes empty-shape blocks and water (waterlogged), stops at a solid block; off hand counts;
    // a waterlogged light ages back into water; spectators light nothing
    @Test
    void beamStopsAtSolidAndKeepsWater() throws Exception {
        TestWorld w = TestWorld.create();
        // A torch at z=4, a Blocks.f_49990_ block at z=8 and stone at z=11 sit on the beam line.
        w.level.m_7731_(new BlockPos(0, 65, 4), Blocks.TORCH.m_49966_(), 3);
        w.level.m_7731_(new BlockPos(0, 65, 8), Blocks.f_49990_.m_49966_(), 3);
        w.level.m_7731_(new BlockPos(0, 65, 11), Blocks.STONE.m_49966_(), 3);
        // Three ticks cover one beam update, and the off-hand flashlight drives the beam too.
        ItemStack s = hold(w, InteractionHand.OFF_HAND, true, 0);
        w.tick(3);
        assertTrue(at(w, 4).m_60713_(Blocks.TORCH));
        // The torch does not block the beam: z=6 still gets the same 14 it gets with nothing in
        // the way.
        assertEquals(14, light(w, 6));
        // The z=8 block becomes a light with LightBlock.f_153658_ set, which is the waterlogged
        // case.
        assertTrue(at(w, 8).m_61143_(LightBlock.f_153658_));
        assertTrue(at(w, 11).m_60713_(Blocks.STONE));
        // Stone ends the beam, so nothing past z=11 is lit.
        assertEquals(-1, light(w, 13));
        FlashlightItem.setOn(s, false);
        // Twenty ticks exceed the 16 needed for four age steps. The waterlogged light reverts to
        // its original block and the dry one disappears.
        w.tick(20);
        assertEquals(Blocks.f_49990_.m_49966_(), at(w, 8));
        assertTrue(at(w, 6).m_60795_());
        FlashlightItem.setOn(s, true);
        // A spectator holding a lit flashlight places no light, even after a full update cycle.
        w.player.setSpectator(true);
        w.tick(3);
        assertTrue(at(w, 6).m_60795_());
    }

    // Light fades to level 9 at the end of the configured range
    @Test
    void lightFadesToFloorAtRange() throws Exception {
        // With range 13, z=11 gives 11 and z=13 gives 9, where the default range gives 12 and 11.
        // The same fade is stretched over the shorter range and still ends at 9.
        TestWorld w = TestWorld.withConfig("[flashlight]\nrange = 13\n");
        hold(w, MAIN, true, 0);
        w.tick(3);
        assertEquals(11, light(w, 11));
        assertEquals(9, light(w, 13));
    }

    // Battery drain: one battery point per 21 ticks from the main hand first, none in creative, infinite clears damage; a breaking one lights nothing
    @Test
    void batteryDrain() throws Exception {
        TestWorld w = TestWorld.create();
        ItemStack off = hold(w, InteractionHand.OFF_HAND, true, 0);
        ItemStack s = hold(w, MAIN, true, 0);
        // The drain timer's phase is unknown, so the loop ticks until the first point lands (at
        // most 21 ticks). After that, 20 more ticks leave damage at 1 and the 21st makes it 2.
        for (int i = 0; i < 21 && s.m_41773_() == 0; i++) {
            w.tick(1);
        }
        w.tick(20);
        assertEquals(1, s.m_41773_());
        w.tick(1);
        assertEquals(2, s.m_41773_());
        // Setting f_35937_ on m_150110_() stops the drain: 21 ticks leave damage at 2.
        w.player.m_150110_().f_35937_ = true;
        w.tick(21);
        assertEquals(2, s.m_41773_());
        // The off-hand flashlight stays at 0 because the main hand is drained first.
        assertEquals(0, off.m_41773_());
        w.player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        w.player.m_150110_().f_35937_ = false;
        // With damage 199 and the flag off, 20 ticks let the old lights age out, so z=1 is empty
        // before the next step.
        s.m_41721_(199);
        FlashlightItem.setOn(s, false);
        w.tick(20);
        assertTrue(at(w, 1).m_60795_());
        // One drain tick at 199 breaks the stack (m_41619_), and the breaking flashlight places no
        // light.
        FlashlightItem.setOn(s, true);
        w.tick(1);
        assertTrue(s.m_41619_());
        assertTrue(at(w, 1).m_60795_());
        w.command("infinitebattery");
        // Under infinite battery, damage 5 is cleared within three ticks while the flashlight is
        // lit.
        s = hold(w, MAIN, true, 5);
        w.tick(3);
        assertEquals(0, s.m_41773_());
    }

    // Village chest tables get a one-roll flashlight pool at the configured chance, keeping their pools;
    // other tables and a chance of 0 get nothing
    @Test
    void villageLoot() throws Exception {
        // Loading this config rebuilds the loot tables. The first village chest table then gains a
        // pool named stalker:village_flashlight with one constant roll, a 0.5 random-chance
        // condition and a single flashlight entry.
        TestWorld.withConfig("[flashlight]\nvillageChestChance = 0.5\n");
        LootTable table = Main.lootTables().get(Main.VILLAGE_CHEST_TABLES.get(0));
        LootPool pool = table.getPool("stalker:village_flashlight");
        assertEquals(new ConstantValue(1.0F), pool.getRolls());
        assertEquals(List.of(new LootItemRandomChanceCondition(0.5F)), pool.getConditions());
        assertEquals(1, pool.getEntries().size());
        assertEquals(ModItems.FLASHLIGHT.get(), ((LootItem) pool.getEntries().get(0)).getItem());
        // A named empty pool is placed first in each table, to check that existing pools stay and
        // that the new pool is appended after them.
        LootPool kept = LootPool.m_79043_().name("kept").m_79082_();
        // Only ids under the minecraft:chests/village/ prefix gain a pool. A dungeon table and the
        // same path in another namespace are left with just the kept pool.
        for (String id : List.of("minecraft:chests/village/village_armorer", "minecraft:chests/simple_dungeon",
                "other:chests/village/house")) {
            LootTable t = new LootTable();
            t.addPool(kept);
            MinecraftForge.EVENT_BUS.post(new LootTableLoadEvent(new ResourceLocation(id), t));
            assertEquals(id.startsWith("minecraft:chests/village/") ? 2 : 1, t.getPools().size(), id);
            assertSame(kept, t.getPools().get(0));
        }
        // With the chance at 0, every loaded table ends up with no pools at all.
        TestWorld.withConfig("[flashlight]\nvillageChestChance = 0.0\n");
        assertTrue(Main.lootTables().values().stream().allMatch(t -> t.getPools().isEmpty()));
    }
}
