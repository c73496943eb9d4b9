/*
 * Exercises the mod's client side by posting Forge render, viewport, input and logout events on
 * the shared event bus, and by calling StalkerNetwork and Main.clientTick. Server-to-client
 * packets land in the static ClientState. The HUD, fog, camera and timer handlers read that state.
 * ZoomController keeps its own static level and HUD timer. Because all of this state is static and
 * shared through one Minecraft client, resetClient clears it after every test, and each test
 * installs a player in MC.f_91074_ itself whenever a handler needs one.
 */
package com.dordebex.stalker.client;

import static org.junit.jupiter.api.Assertions.*;

import com.dordebex.stalker.TestWorld;
import com.dordebex.stalker.client.model.StalkerModel;
import com.dordebex.stalker.entity.StalkerEntity;
import com.dordebex.stalker.item.FlashlightItem;
import com.dordebex.stalker.network.StalkerNetwork;
import com.dordebex.stalker.registry.ModEntities;
import com.dordebex.stalker.registry.ModItems;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * One client instance serves every test; its player and screen fields are overwritten by tests
     * and nulled again in resetClient.
     */
    private static final Minecraft MC = Minecraft.m_91087_();

    @AfterEach
    void resetClient() {
        ClientState.reset();
        ZoomController.reset();
        // The zoom key is released here as well as by ZoomController.reset, so the next test
        // always starts with the key up.
        ZoomController.ZOOM_KEY.setDown(false);
        MC.f_91074_ = null;
        MC.f_91080_ = null;
    }

    /**
     * Returns the bus result, which is true when a handler cancelled the event; tests use it to
     * tell whether a scroll or fog event was consumed.
     */
    private static boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    /**
     * Renders one overlay's Post event into a fresh GuiGraphics and returns its recorded draws. A
     * depth of 1 afterwards means the handler popped every pose it pushed, leaving only the base
     * entry.
     */
    private static List<GuiGraphics.Draw> hud(VanillaGuiOverlay overlay) {
        GuiGraphics g = new GuiGraphics();
        post(new RenderGuiOverlayEvent.Post(MC.getWindow(), g, overlay.type()));
        assertEquals(1, g.m_280168_().depth());
        return g.draws;
    }

    /**
     * Looks only at the player-list overlay, the one the HUD draws after, and returns null when no
     * draw has this exact text, so tests can assert absence.
     */
    private static GuiGraphics.Draw text(String text) {
        return hud(VanillaGuiOverlay.PLAYER_LIST).stream().filter(d -> text.equals(d.text())).findFirst().orElse(null);
    }

    // Network sync + merge rules: sync/effect go through the channel's codec and handlers into ClientState.
    @Test
    void packetsReachClientState() throws Exception {
        TestWorld w = TestWorld.create();
        ClientState.reset();
        // The second sync carries lower values and still replaces all four fields, so sync
        // overwrites rather than merges.
        StalkerNetwork.sync(w.player, 3, 300, true, 0.625F);
        assertEquals(List.of(3, 300, true, 0.625F), List.of(ClientState.phase, ClientState.distance, ClientState.showDistance, ClientState.threat));
        StalkerNetwork.sync(w.player, 1, 5, false, 0.0F);
        assertEquals(List.of(1, 5, false, 0.0F), List.of(ClientState.phase, ClientState.distance, ClientState.showDistance, ClientState.threat));
        // Each row is {kind, ticks, intensity x 10}. Kind 1 arrives as 20/0.5, 10/0.8 and 30/0.2
        // and ends at 30 ticks, 0.8 intensity: each field keeps the larger of old and new. Kind 2
        // ends at 20/0.9, kind 3 at 40, kind 5 at 75 and kind 6 at 3600.
        for (int[] e : new int[][] {{1, 20, 5}, {1, 10, 8}, {1, 30, 2}, {2, 20, 5}, {2, 10, 9}, {3, 40, 0}, {3, 10, 0}, {5, 75, 0}, {5, 5, 0}, {6, 3600, 0}, {6, 1, 0}}) {
            StalkerNetwork.effect(w.player, e[0], e[1], e[2] / 10.0F);
        }
        assertEquals(List.of(30, 0.8F, 20, 0.9F, 40, 75, 3600), List.of(ClientState.shakeTicks, ClientState.shakeIntensity,
                ClientState.distortTicks, ClientState.distortIntensity, ClientState.blackoutTicks, ClientState.runTicks, ClientState.stopMusicTicks));
        // A kind-4 packet of 32 ticks sets jumpscare ticks and duration to 32 and raises shake to
        // 32 ticks at full intensity despite the 0.1 sent. The blackout already at 40 is kept.
        StalkerNetwork.effect(w.player, 4, 32, 0.1F);
        assertEquals(List.of(32, 32, 40, 32, 1.0F), List.of(ClientState.jumpscareTicks, ClientState.jumpscareDuration,
                ClientState.blackoutTicks, ClientState.shakeTicks, ClientState.shakeIntensity));
        // A shorter jumpscare replaces both its ticks and duration with 10 instead of keeping the
        // maximum, while blackout and shake keep 40 and 32.
        StalkerNetwork.effect(w.player, 4, 10, 0.0F);
        assertEquals(List.of(10, 10, 40, 32), List.of(ClientState.jumpscareTicks, ClientState.jumpscareDuration, ClientState.blackoutTicks, ClientState.shakeTicks));
        // Kinds 9 and -1 are outside the handled range and leave every timer unchanged.
        StalkerNetwork.effect(w.player, 9, 500, 1.0F);
        StalkerNetwork.effect(w.player, -1, 500, 1.0F);
        assertEquals(List.of(10, 40, 32, 20, 75, 3600), List.of(ClientState.jumpscareTicks, ClientState.blackoutTicks,
                ClientState.shakeTicks, ClientState.distortTicks, ClientState.runTicks, ClientState.stopMusicTicks));
    }

    // HUD + distance colour clamp: the HUD draws after the player list (the last overlay) only, from ClientState.
    @Test
    void hudDrawsFrame() throws Exception {
        TestWorld tw = TestWorld.create();
        ClientState.showDistance = true;
        ClientState.distance = 42;
        // With no player installed the HUD draws nothing, even with showDistance on.
        assertTrue(hud(VanillaGuiOverlay.PLAYER_LIST).isEmpty());
        MC.f_91074_ = tw.player;
        // With a player present, overlays other than the player list still get no HUD draws.
        assertTrue(hud(VanillaGuiOverlay.CROSSHAIR).isEmpty());
        int w = MC.getWindow().m_85445_(), h = MC.getWindow().m_85446_();
        // At threat 0 the distance text is centred at half the window width, 48 pixels down; the
        // loop below pins the colours for a threat of 1, of 2 and below 0.
        GuiGraphics.Draw d = text("Distance: 42 blocks");
        assertEquals(0xFF96E1E1, d.color());
        assertEquals(w / 2.0F, d.pose().tx());
        assertEquals(48.0F, d.pose().ty());
        float[] threats = {1.0F, 2.0F, -1.0F};
        int[] colours = {0xFFFF0F0F, 0xFFFF0000, 0xFF2DFFFF};
        for (int i = 0; i < 3; i++) {
            ClientState.threat = threats[i];
            assertEquals(colours[i], text("Distance: 42 blocks").color());
        }
        ClientState.showDistance = false;
        ClientState.distortTicks = 5;
        ClientState.distortIntensity = 0.5F;
        List<GuiGraphics.Draw> draws = hud(VanillaGuiOverlay.PLAYER_LIST);
        // Distortion alone draws 9 rectangles, among them 8-pixel, full-height bars on the left
        // and right edges in black at alpha 48.
        assertEquals(9, draws.size());
        assertTrue(draws.stream().anyMatch(x -> x.x1() == 0 && x.x2() == 8 && x.y2() == h && x.color() == 48 << 24));
        assertTrue(draws.stream().anyMatch(x -> x.x1() == w - 8 && x.x2() == w && x.color() == 48 << 24));
        ClientState.distortTicks = 0;
        ClientState.blackoutTicks = 5;
        draws = hud(VanillaGuiOverlay.PLAYER_LIST);
        // A blackout is drawn first, as a full-window fill at alpha 0xCD.
        assertEquals(List.of("fill", 0, 0, w, h, 0xCD000000), List.of(draws.get(0).kind(), draws.get(0).x1(), draws.get(0).y1(), draws.get(0).x2(), draws.get(0).y2(), draws.get(0).color()));
        // During a jumpscare the first fill turns opaque black, then comes the jumpscare texture
        // covering at least the whole window, then the red RUN text from runTicks.
        StalkerNetwork.effect(tw.player, 4, 32, 1.0F);
        ClientState.runTicks = 10;
        draws = hud(VanillaGuiOverlay.PLAYER_LIST);
        assertEquals(0xFF000000, draws.get(0).color());
        GuiGraphics.Draw face = draws.get(1);
        assertEquals(new ResourceLocation("stalker", "textures/gui/jumpscare.png"), face.texture());
        assertTrue(face.x1() <= 0 && face.y1() <= 0 && face.x2() >= w && face.y2() >= h);
        GuiGraphics.Draw run = draws.get(2);
        assertEquals(List.of("RUN", 0xFFFF1010), List.of(run.text(), run.color()));
        // One client tick later the face width and the RUN scale both differ, so both animate with
        // the remaining ticks.
        Main.clientTick();
        draws = hud(VanillaGuiOverlay.PLAYER_LIST);
        assertNotEquals(face.x2() - face.x1(), draws.get(1).x2() - draws.get(1).x1());
        assertNotEquals(run.pose().sx(), draws.get(2).pose().sx());
    }

    // Fog values: fog, fog colour, camera shake, music stop, timers and logout.
    @Test
    void fogCameraMusicLogout() throws Exception {
        MC.f_91074_ = TestWorld.create().player;
        // Rows are {phase, threat, expected far plane, red factor}. In phase 2 the far plane drops
        // from 72 at threat 0 to 51 at 0.5, and phase 3 at 0.1 gives 42. Each case cancels the
        // event, sets the near plane to 0.2 with a sphere shape, and scales white fog to red f,
        // green f x 0.96 and blue f x 0.90.
        float[][] cases = {{2, 0.0F, 72.0F, 0.78F}, {2, 0.5F, 51.0F, 0.56F}, {3, 0.1F, 42.0F, 0.48F}};
        for (float[] c : cases) {
            ClientState.phase = (int) c[0];
            ClientState.threat = c[1];
            ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(5.0F, 100.0F, FogShape.CYLINDER);
            assertTrue(post(fog));
            assertEquals(c[2], fog.getFarPlaneDistance(), 1e-3);
            assertEquals(List.of(0.2F, FogShape.SPHERE), List.of(fog.getNearPlaneDistance(), fog.getFogShape()));
            ViewportEvent.ComputeFogColor colour = new ViewportEvent.ComputeFogColor(1.0F, 1.0F, 1.0F);
            post(colour);
            assertEquals(c[3], colour.getRed(), 1e-5);
            assertEquals(c[3] * 0.96F, colour.getGreen(), 1e-5);
            assertEquals(c[3] * 0.90F, colour.getBlue(), 1e-5);
        }
        // A near plane already closer than 0.2 is left at 0.1.
        ViewportEvent.RenderFog near = new ViewportEvent.RenderFog(0.1F, 100.0F, FogShape.CYLINDER);
        post(near);
        assertEquals(0.1F, near.getNearPlaneDistance());
        // Phase 1 gets no fog at all: the event is not cancelled and distances, shape and colour
        // pass through.
        ClientState.phase = 1;
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(5.0F, 100.0F, FogShape.CYLINDER);
        ViewportEvent.ComputeFogColor colour = new ViewportEvent.ComputeFogColor(1.0F, 1.0F, 1.0F);
        assertFalse(post(fog));
        post(colour);
        assertEquals(List.of(5.0F, 100.0F, FogShape.CYLINDER, 1.0F), List.of(fog.getNearPlaneDistance(), fog.getFarPlaneDistance(), fog.getFogShape(), colour.getRed()));
        // With no shake ticks the angles stay as given; one tick at intensity 1 moves yaw, pitch
        // and roll.
        ViewportEvent.ComputeCameraAngles cam = new ViewportEvent.ComputeCameraAngles(10.0F, 20.0F, 0.0F);
        post(cam);
        assertEquals(List.of(10.0F, 20.0F, 0.0F), List.of(cam.getYaw(), cam.getPitch(), cam.getRoll()));
        ClientState.shakeTicks = 1;
        ClientState.shakeIntensity = 1.0F;
        post(cam);
        assertTrue(cam.getYaw() != 10.0F && cam.getPitch() != 20.0F && cam.getRoll() != 0.0F);
        // Timers count down once per client tick; music is stopped while a stop timer runs or phase 2-4.
        int calls = MC.m_91397_().stopPlayingCalls;
        ClientState.stopMusicTicks = 2;
        ClientState.distortTicks = ClientState.blackoutTicks = ClientState.jumpscareTicks = ClientState.runTicks = 1;
        ClientState.distortIntensity = 0.5F;
        // After one tick every timer set to 1 is at 0, yet shakeIntensity is still 1.0:
        // intensities are cleared on a later tick, once their ticks are already 0.
        Main.clientTick();
        assertEquals(calls + 1, MC.m_91397_().stopPlayingCalls);
        assertEquals(List.of(1, 0, 0, 0, 0, 0, 1.0F), List.of(ClientState.stopMusicTicks, ClientState.shakeTicks, ClientState.distortTicks,
                ClientState.blackoutTicks, ClientState.jumpscareTicks, ClientState.runTicks, ClientState.shakeIntensity));
        // Two more ticks drain the music timer to 0 and zero both intensities, with no further
        // stop call in phase 1.
        Main.clientTick();
        Main.clientTick();
        assertEquals(calls + 1, MC.m_91397_().stopPlayingCalls);
        assertEquals(List.of(0, 0.0F, 0.0F), List.of(ClientState.stopMusicTicks, ClientState.shakeIntensity, ClientState.distortIntensity));
        // Phases 2, 3 and 4 each add one stop call and phase 5 adds none, giving 1 + 3 = 4.
        for (int phase = 2; phase <= 5; phase++) {
            ClientState.phase = phase;
            Main.clientTick();
        }
        assertEquals(calls + 4, MC.m_91397_().stopPlayingCalls);
        // The key-held scroll raises zoom to 4.0x; logging out then resets it to 3.0x and hides
        // its HUD, along with phase and showDistance.
        ZoomController.ZOOM_KEY.setDown(true);
        post(new InputEvent.MouseScrollingEvent(1.0D));
        ClientState.showDistance = true;
        post(new ClientPlayerNetworkEvent.LoggingOut());
        assertEquals(List.of(0, false, "3.0x", false), List.of(ClientState.phase, ClientState.showDistance, ZoomController.displayFactor(), ZoomController.shouldShowHud()));
        // Camera effects off: no fog, colour, shake or distortion changes.
        TestWorld.withConfig("[client]\ncameraEffects = false\n");
        ClientState.phase = 3;
        ClientState.shakeTicks = ClientState.distortTicks = 10;
        ClientState.shakeIntensity = ClientState.distortIntensity = 1.0F;
        fog = new ViewportEvent.RenderFog(5.0F, 100.0F, FogShape.CYLINDER);
        colour = new ViewportEvent.ComputeFogColor(1.0F, 1.0F, 1.0F);
        cam = new ViewportEvent.ComputeCameraAngles(10.0F, 20.0F, 0.0F);
        // With cameraEffects off the fog event passes uncancelled with far plane 100, colour stays
        // 1 and the camera angles are untouched. Ten distortion ticks draw nothing either.
        assertFalse(post(fog));
        post(colour);
        post(cam);
        assertEquals(List.of(100.0F, 1.0F, 10.0F, 0.0F), List.of(fog.getFarPlaneDistance(), colour.getRed(), cam.getYaw(), cam.getRoll()));
        assertTrue(hud(VanillaGuiOverlay.PLAYER_LIST).isEmpty());
    }

    // Zoom + step clamps: hold-key zoom eases the FOV, the wheel steps the level, the HUD shows it 35 ticks.
    @Test
    void zoomFovAndScroll() throws Exception {
        MC.f_91074_ = TestWorld.create().player;
        ZoomController.reset();
        InputEvent.MouseScrollingEvent scroll = new InputEvent.MouseScrollingEvent(1.0D);
        // Without the zoom key held, scrolling is not consumed.
        assertFalse(post(scroll));
        ZoomController.ZOOM_KEY.setDown(true);
        ViewportEvent.ComputeFov fov = new ViewportEvent.ComputeFov(70.0D);
        // The first frame with the key held is already partway from 70 toward 70/3 ≈ 23.3, showing
        // the FOV eases rather than snaps.
        post(fov);
        assertTrue(fov.getFOV() < 69.0D && fov.getFOV() > 24.0D, "eases: " + fov.getFOV());
        // Forty 25 ms sleeps let about a second pass between frames, after which the FOV has
        // settled at the default 3.0x, 70/3.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            post(fov = new ViewportEvent.ComputeFov(70.0D));
        }
        assertEquals(70.0D / 3.0D, fov.getFOV(), 0.01D);
        ZoomController.ZOOM_KEY.setDown(false);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            post(fov = new ViewportEvent.ComputeFov(70.0D));
        }
        // After the key is released the FOV returns exactly to the unmodified 70.
        assertEquals(70.0D, fov.getFOV());
        ZoomController.ZOOM_KEY.setDown(true);
        // The zoom HUD appears only after a scroll changes the level, not merely because the key
        // is held.
        assertNull(text("Zoom 3.0x"));
        // A delta of 0.005 is too small to step and is not consumed; a delta of 1.0 is consumed
        // and steps 3.0x to 4.0x.
        assertFalse(post(new InputEvent.MouseScrollingEvent(0.005D)));
        assertTrue(post(new InputEvent.MouseScrollingEvent(1.0D)));
        assertEquals(0xFFFFE78A, text("Zoom 4.0x").color());
        // The readout is still drawn after 34 ticks and gone after the 35th.
        for (int i = 0; i < 34; i++) Main.clientTick();
        assertNotNull(text("Zoom 4.0x"));
        Main.clientTick();
        assertNull(text("Zoom 4.0x"));
        // Twenty steps up stop at 30.0x, and twenty steps of -2 stop at 1.5x.
        for (int i = 0; i < 20; i++) post(new InputEvent.MouseScrollingEvent(1.0D));
        assertEquals("30.0x", ZoomController.displayFactor());
        for (int i = 0; i < 20; i++) post(new InputEvent.MouseScrollingEvent(-2.0D));
        assertEquals("1.5x", ZoomController.displayFactor());
        // With a screen open, with no player, or with enableZoom off, a scroll is not consumed and
        // the level stays 1.5x.
        MC.f_91080_ = new Screen();
        assertFalse(post(new InputEvent.MouseScrollingEvent(1.0D)));
        MC.f_91080_ = null;
        MC.f_91074_ = null;
        assertFalse(post(new InputEvent.MouseScrollingEvent(1.0D)));
        assertEquals("1.5x", ZoomController.displayFactor());
        MC.f_91074_ = TestWorld.withConfig("[client]\nenableZoom = false\n").player;
        assertFalse(post(new InputEvent.MouseScrollingEvent(1.0D)));
    }

    /**
     * The cast is unchecked because the renderer map is keyed by entity type without carrying each
     * renderer's generic type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends net.minecraft.world.entity.LivingEntity> LivingEntityRenderer<T, ?> renderer(net.minecraft.world.entity.EntityType<T> type) {
        return (LivingEntityRenderer<T, ?>) Main.renderers().get(type);
    }

    // Rendering + crawl pose: renderers built from the layers, textures, light, guard scale/layer, flashlight property, setupAnim.
    @Test
    void renderersAndModel() throws Exception {
        TestWorld w = TestWorld.create();
        StalkerEntity stalker = ModEntities.STALKER.get().m_20615_(w.level);
        var sr = renderer(ModEntities.STALKER.get());
        assertEquals(new ResourceLocation("stalker", "textures/entity/stalker.png"), sr.m_5478_(stalker));
        // The light method is looked up reflectively by its declared signature; it returns 0 for
        // an idle stalker and 2 once the stalker is chasing.
        var light = sr.getClass().getDeclaredMethod("m_6086_", StalkerEntity.class, BlockPos.class);
        light.setAccessible(true);
        assertEquals(0, light.invoke(sr, stalker, stalker.m_20183_()));
        stalker.setChasing(true);
        assertEquals(2, light.invoke(sr, stalker, stalker.m_20183_()));
        var guard = ModEntities.VILLAGE_GUARD.get().m_20615_(w.level);
        var gr = renderer(ModEntities.VILLAGE_GUARD.get());
        assertEquals(new ResourceLocation("stalker", "textures/entity/village_guard.png"), gr.m_5478_(guard));
        assertTrue(gr.getLayers().stream().anyMatch(l -> l instanceof ItemInHandLayer));
        // The guard's scale hook applies a uniform 0.94 on all three axes.
        var scale = gr.getClass().getDeclaredMethod("m_7546_", guard.getClass(), PoseStack.class, float.class);
        scale.setAccessible(true);
        PoseStack pose = new PoseStack();
        scale.invoke(gr, guard, pose, 0.0F);
        assertEquals(List.of(0.94F, 0.94F, 0.94F), List.of(pose.last().sx(), pose.last().sy(), pose.last().sz()));
        ItemStack flashlight = new ItemStack(ModItems.FLASHLIGHT.get());
        // The "on" item property reads 0 or 1 from the flag that FlashlightItem.setOn writes to
        // the stack.
        var on = ItemProperties.getProperty(ModItems.FLASHLIGHT.get(), new ResourceLocation("stalker", "on"));
        assertEquals(0.0F, on.call(flashlight, null, null, 0));
        FlashlightItem.setOn(flashlight, true);
        assertEquals(1.0F, on.call(flashlight, null, null, 0));

        // setupAnim: standing vs crawling (chasing for 12 ticks), after resetting parts each call.
        ModelPart root = StalkerModel.createBodyLayer().bakeRoot();
        StalkerModel model = new StalkerModel(root);
        ModelPart body = root.m_171324_("body");
        ModelPart head = body.m_171324_("torso").m_171324_("neck_base").m_171324_("neck").m_171324_("head");
        StalkerEntity standing = ModEntities.STALKER.get().m_20615_(w.level);
        // A head yaw of 45 degrees becomes 0.785398 rad x 0.52 on the head, over a base head pitch
        // of 0.44; a pitch of 20 degrees adds 0.349066 x 0.55.
        model.m_6973_(standing, 0.0F, 0.0F, 0.0F, 45.0F, 0.0F);
        assertEquals(List.of(0.0F, 0.0F, 0.0F), List.of(body.f_104203_, body.f_104201_, body.f_104202_));
        assertEquals(0.785398F * 0.52F, head.f_104204_, 1e-4);
        assertEquals(0.44F, head.f_104203_, 1e-4);
        model.m_6973_(standing, 0.0F, 0.0F, 0.0F, 0.0F, 20.0F);
        assertEquals(0.44F + 0.349066F * 0.55F, head.f_104203_, 1e-4);
        // With limb swing, the left and right arms swing by equal and opposite angles.
        model.m_6973_(standing, 1.0F, 0.5F, 0.0F, 0.0F, 0.0F);
        float left = body.m_171324_("left_arm").f_104203_;
        assertNotEquals(0.0F, left);
        assertEquals(-left, body.m_171324_("right_arm").f_104203_, 1e-5);
        // Twelve ticks while chasing bring the crawl to full. Posing twice and getting the same
        // body tilt 0.96, offsets 9.2 and 10.0 and head 0.44 - 0.24 proves the parts are reset
        // each call rather than accumulated.
        for (int i = 0; i < 12; i++) stalker.m_8119_();
        for (int i = 0; i < 2; i++) {
            model.m_6973_(stalker, 0.0F, 0.0F, stalker.f_19797_, 0.0F, 0.0F);
            assertEquals(List.of(0.96F, 9.2F, 10.0F), List.of(body.f_104203_, body.f_104201_, body.f_104202_));
            assertEquals(0.44F - 0.24F, head.f_104203_, 1e-4);
        }
    }
}
