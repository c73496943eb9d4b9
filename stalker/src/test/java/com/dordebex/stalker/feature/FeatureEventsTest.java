/*
 * Runs the Forge right-click and held-item features on a TestWorld player. It checks that the
 * starter-house orb builds a fixed house, or refuses with a red message when the site does not
 * fit. It also checks the stalker detector's action-bar readouts of distance, compass direction
 * and position. click posts a RightClickBlock for the main hand and returns it so tests can read
 * its cancel state and result. The stalker helper resolves the stalker through the UUID stored in
 * the player's persistent story data.
 */
package com.dordebex.stalker.feature;

import static org.junit.jupiter.api.Assertions.*;

import com.dordebex.stalker.TestWorld;
import com.dordebex.stalker.registry.ModItems;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

class FeatureEventsTest {
    private static PlayerInteractEvent.RightClickBlock click(TestWorld w, BlockPos pos) {
        PlayerInteractEvent.RightClickBlock e = new PlayerInteractEvent.RightClickBlock(w.player, InteractionHand.MAIN_HAND, pos);
        MinecraftForge.EVENT_BUS.post(e);
        return e;
    }

    private static Block at(TestWorld w, BlockPos base, int x, int y, int z) {
        return w.level.m_8055_(base.m_7918_(x, y, z)).m_60734_();
    }

    private static void set(TestWorld w, BlockPos pos, Block block) {
        w.level.m_7731_(pos, block.m_49966_(), 3);
    }

    /**
     * Checks the formats of the player's most recent message; the cast assumes it was built as a
     * MutableComponent.
     */
    private static boolean color(ServerPlayer p, ChatFormatting c) {
        return ((MutableComponent) p.getMessages().get(p.getMessages().size() - 1).text()).getFormats().contains(c);
    }

    // Right-clicking ground with the orb builds the house one block up, uses one orb, cancels with SUCCESS.
    @Test
    void orbBuildsStarterHouse() throws Exception {
        TestWorld w = TestWorld.create();
        w.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.STARTER_HOUSE_ORB.get(), 2));
        // The click targets ground at y 63, so the house base is one block up at y 64 and offsets
        // are taken from there.
        PlayerInteractEvent.RightClickBlock e = click(w, new BlockPos(20, 63, 20));
        BlockPos b = new BlockPos(20, 64, 20);
        assertTrue(e.isCanceled());
        assertEquals(InteractionResult.SUCCESS, e.getCancellationResult());
        assertEquals(1, w.player.m_21205_().getCount());
        assertEquals("A starter house was built here.", w.lastMessage());
        // Blocks are sampled at fixed offsets: walls, logs, windows, a dark-oak roof at y+4,
        // cobblestone in front of the door at z-4, furniture and torches inside, and air in the
        // middle.
        assertSame(Blocks.OAK_PLANKS, at(w, b, -3, 0, 3));
        assertSame(Blocks.OAK_PLANKS, at(w, b, 2, 3, 3));
        assertSame(Blocks.SPRUCE_LOG, at(w, b, 3, 2, -3));
        assertSame(Blocks.GLASS, at(w, b, -3, 2, 0));
        assertSame(Blocks.GLASS, at(w, b, 1, 2, -3));
        assertSame(Blocks.DARK_OAK_PLANKS, at(w, b, 0, 4, 0));
        assertSame(Blocks.COBBLESTONE, at(w, b, 0, 0, -4));
        assertSame(Blocks.CRAFTING_TABLE, at(w, b, -2, 1, 2));
        assertSame(Blocks.FURNACE, at(w, b, -1, 1, 2));
        assertSame(Blocks.CHEST, at(w, b, 2, 1, 2));
        assertSame(Blocks.TORCH, at(w, b, -1, 1, -1));
        assertSame(Blocks.TORCH, at(w, b, 1, 1, -1));
        assertSame(Blocks.f_50016_, at(w, b, 0, 1, 0));
        // The door stands at (0, 1..2, -3) with its lower half below its upper half.
        assertFalse(w.level.m_8055_(b.m_7918_(0, 1, -3)).m_61143_(DoorBlock.UPPER));
        assertTrue(w.level.m_8055_(b.m_7918_(0, 2, -3)).m_61143_(DoorBlock.UPPER));
    }

    // Starter house rules: a blocked 7x7x5 space, a blocked or unsupported doorway, or 19 supported floor columns refuse
    // (red message, nothing built, orb kept, FAIL); 20 columns build; other items pass through.
    @Test
    void houseSpaceChecks() throws Exception {
        TestWorld w = TestWorld.create();
        w.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.STARTER_HOUSE_ORB.get(), 9));
        set(w, new BlockPos(23, 68, 23), Blocks.STONE);
        set(w, new BlockPos(40, 64, 36), Blocks.STONE);
        set(w, new BlockPos(60, 63, 56), Blocks.f_50016_);
        BlockPos air = new BlockPos(80, 70, 80);
        int n = 0;
        for (int x = -3; x <= 3; x++)
            for (int z = -3; z <= 3; z++)
                if (n++ < 19) set(w, air.m_7918_(x, 0, z), Blocks.STONE);
        set(w, air.m_7918_(0, 0, -4), Blocks.STONE);
        // The four refusals are stone in the top layer of the 7x7x5 volume at (20,63,20), stone in
        // the doorway front for (40,63,40), air under the doorway front for (60,63,60), and only
        // 19 of 49 floor columns supported at the raised spot.
        for (BlockPos p : List.of(new BlockPos(20, 63, 20), new BlockPos(40, 63, 40), new BlockPos(60, 63, 60), air)) {
            int messages = w.player.getMessages().size();
            PlayerInteractEvent.RightClickBlock e = click(w, p);
            assertTrue(e.isCanceled());
            assertEquals(InteractionResult.FAIL, e.getCancellationResult());
            assertEquals(messages + 1, w.player.getMessages().size());
            assertEquals("Not enough space for a house here", w.lastMessage(), p.toString());
            assertTrue(color(w.player, ChatFormatting.RED));
            assertSame(Blocks.f_50016_, at(w, p, 0, 1, 0));
        }
        // All four refusals together use no orb: the stack stays at 9.
        assertEquals(9, w.player.m_21205_().getCount());
        set(w, air.m_7918_(3, 0, 3), Blocks.STONE);
        click(w, air);
        assertSame(Blocks.OAK_PLANKS, at(w, air, 0, 1, 0));
        assertEquals(8, w.player.m_21205_().getCount());
        // Any other item in hand leaves the event uncancelled and builds nothing.
        w.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42616_));
        PlayerInteractEvent.RightClickBlock e = click(w, new BlockPos(100, 63, 100));
        assertFalse(e.isCanceled());
        assertSame(Blocks.f_50016_, at(w, new BlockPos(100, 64, 100), 0, 0, 0));
    }

    private static Entity stalker(TestWorld w) {
        // The story's stalker is found by the UUID stored under PlayerPersisted, then
        // StalkerStory, then Entity in the player's persistent data.
        return w.level.m_8791_(w.player.getPersistentData().m_128469_("PlayerPersisted").m_128469_("StalkerStory").m_128342_("Entity"));
    }

    private static List<String> readouts(TestWorld w, int from) {
        List<ServerPlayer.Message> all = w.player.getMessages();
        // Only action-bar messages from the given index onward are kept, and only detector
        // readouts among them.
        return all.subList(from, all.size()).stream().filter(m -> m.actionBar()).map(m -> m.text().getString())
                .filter(s -> s.startsWith("Stalker:") || s.startsWith("No stalker")).toList();
    }

    // The detector, held in the off hand: every 10th held tick the action bar shows distance, direction and position, or "lost".
    @Test
    void detectorShowsStalker() throws Exception {
        TestWorld w = TestWorld.create();
        w.tick(1);
        w.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.STALKER_DETECTOR.get()));
        int from = w.player.getMessages().size();
        // Nine held ticks give no readout; the tenth gives one.
        w.tick(9);
        assertEquals(List.of(), readouts(w, from));
        stalker(w).m_7678_(10.5, 64, 4.5, 0, 0);
        w.tick(1);
        // Relative to a player at x 0.5, z 0.5, the offset is (10, 4): the distance is 10.77,
        // shown as 11; the angle is 21.8 degrees, just under the 22.5 edge, so E; and the position
        // shows as whole coordinates.
        assertEquals(List.of("Stalker: 11 blocks E (10, 64, 4)"), readouts(w, from));
        w.tick(9);
        stalker(w).m_146870_();
        from = w.player.getMessages().size();
        w.tick(1);
        // Once the stalker is removed, the next readout says none was found, in red.
        assertEquals(List.of("No stalker found"), readouts(w, from));
        assertTrue(w.player.getMessages().stream().anyMatch(m -> m.actionBar() && m.text().getString().startsWith("No stalker")
                && ((MutableComponent) m.text()).getFormats().contains(ChatFormatting.RED)));
    }

    // Detector directions: the eight compass sectors on both sides of each edge (22.5 + 45k degrees from +x toward +z).
    @Test
    void detectorCompassSectorEdges() throws Exception {
        TestWorld w = TestWorld.create();
        w.tick(1);
        // The detector is held in the main hand here, showing either hand works.
        w.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.STALKER_DETECTOR.get()));
        w.tick(9);
        String[] labels = {"E", "SE", "S", "SW", "W", "NW", "N", "NE"};
        for (int k = 0; k < 8; k++) {
            for (int side = 0; side < 2; side++) {
                // Sector k is centred on 45k degrees measured from +x toward +z. Half a degree
                // before its upper edge gives labels[k], and half a degree after gives the next
                // label.
                double a = Math.toRadians(22.5 + 45 * k + (side == 0 ? -0.5 : 0.5));
                stalker(w).m_7678_(0.5 + 10 * Math.cos(a), 64, 0.5 + 10 * Math.sin(a), 0, 0);
                int from = w.player.getMessages().size();
                w.tick(1);
                List<String> r = readouts(w, from);
                assertEquals(1, r.size());
                assertTrue(r.get(0).startsWith("Stalker: 10 blocks " + labels[(k + side) % 8] + " ("), k + "/" + side + ": " + r);
                // Nine more ticks keep each move aligned with the ten-tick readout cadence.
                w.tick(9);
            }
        }
    }
}
