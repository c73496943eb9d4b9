/*
 * Client-only event handlers, split into two nested subscriber classes. ModBus runs during loading
 * and registers renderers, model layers, the zoom key and the flashlight's "on" item property.
 * ForgeBus runs every tick and frame and turns the static fields of ClientState into visible
 * effects: stopping music, fog distance and colour, camera shake, and HUD overlays. ClientState
 * and ZoomController are ticked together at the end of each client tick and reset together on
 * logout. Fog, fog colour, shake and distortion also depend on the cameraEffects config value.
 */
package com.dordebex.stalker.client;

import com.dordebex.stalker.StalkerConfig;
import com.dordebex.stalker.client.model.StalkerModel;
import com.dordebex.stalker.client.model.VillageGuardModel;
import com.dordebex.stalker.client.render.StalkerRenderer;
import com.dordebex.stalker.client.render.VillageGuardRenderer;
import com.dordebex.stalker.item.FlashlightItem;
import com.dordebex.stalker.registry.ModEntities;
import com.dordebex.stalker.registry.ModItems;
import com.dordebex.stalker.story.StalkerDirector;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public final class ClientEvents {
    /**
     * Texture for the full-screen face; drawJumpscare reads it as a 512 by 512 image.
     */
    private static final ResourceLocation JUMPSCARE = new ResourceLocation("stalker", "textures/gui/jumpscare.png");

    @Mod.EventBusSubscriber(modid = "stalker", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ModBus {
        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(ModEntities.STALKER.get(), StalkerRenderer::new);
            event.registerEntityRenderer(ModEntities.VILLAGE_GUARD.get(), VillageGuardRenderer::new);
        }

        @SubscribeEvent
        public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
            event.registerLayerDefinition(StalkerModel.LAYER_LOCATION, StalkerModel::createBodyLayer);
            event.registerLayerDefinition(VillageGuardModel.LAYER_LOCATION, VillageGuardModel::createBodyLayer);
        }

        @SubscribeEvent
        public static void registerKeys(RegisterKeyMappingsEvent event) {
            event.register(ZoomController.ZOOM_KEY);
        }

        @SubscribeEvent
        public static void clientSetup(FMLClientSetupEvent event) {
            // enqueueWork moves the registration onto the main thread, because client setup may
            // run in parallel. The property reads 1 while the flashlight stack is switched on and
            // 0 otherwise, so item models can switch textures on stalker:on.
            event.enqueueWork(() -> ItemProperties.register(ModItems.FLASHLIGHT.get(), new ResourceLocation("stalker", "on"),
                    (stack, level, entity, seed) -> FlashlightItem.isOn(stack) ? 1.0F : 0.0F));
        }
    }

    @Mod.EventBusSubscriber(modid = "stalker", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static final class ForgeBus {
        @SubscribeEvent
        public static void clientTick(TickEvent.ClientTickEvent event) {
            // The tick event fires in both START and END phases; only END is handled, so the
            // timers advance once per tick.
            if (event.phase != TickEvent.Phase.END) return;
            ClientState.tick();
            ZoomController.tick();
            // Music is stopped every tick while a stop timer runs or from the countdown to the
            // chase, so newly started tracks are cut off too.
            if (ClientState.stopMusicTicks > 0
                    || ClientState.phase >= StalkerDirector.COUNTDOWN && ClientState.phase <= StalkerDirector.CHASE) {
                // The sound manager's stop call applies to all music, not only to this mod's
                // tracks.
                Minecraft.m_91087_().m_91397_().m_120186_();
            }
        }

        @SubscribeEvent
        public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
            // Clearing both states on logout keeps phases, timers and zoom from carrying over into
            // the next world or server.
            ClientState.reset();
            ZoomController.reset();
        }

        @SubscribeEvent
        public static void fov(ViewportEvent.ComputeFov event) {
            ZoomController.applyFov(event);
        }

        @SubscribeEvent
        public static void mouseScroll(InputEvent.MouseScrollingEvent event) {
            // Cancelling the event when zoom consumes the scroll stops the same wheel movement
            // from also changing the hotbar slot.
            if (ZoomController.handleScroll(event.getScrollDelta())) {
                event.setCanceled(true);
            }
        }

        @SubscribeEvent
        public static void renderFog(ViewportEvent.RenderFog event) {
            if (!StalkerConfig.CAMERA_EFFECTS.get() || ClientState.phase < StalkerDirector.COUNTDOWN) return;
            // The countdown shrinks the far plane with threat, from 0.72 at threat 0 to 0.30 at
            // threat 1; later phases stay at 0.42.
            float far = ClientState.phase == StalkerDirector.COUNTDOWN ? 0.72F - 0.42F * ClientState.threat : 0.42F;
            // Worked example: during the countdown at threat 0.5, far = 0.72 - 0.21 = 0.51 of the
            // normal distance.
            event.scaleFarPlaneDistance(far);
            // The near plane is only ever lowered to 0.2 at most, never raised.
            event.setNearPlaneDistance(Math.min(event.getNearPlaneDistance(), 0.2F));
            event.setFogShape(FogShape.SPHERE);
            // Forge applies the changed fog values only when this event is cancelled.
            event.setCanceled(true);
        }

        @SubscribeEvent
        public static void fogColor(ViewportEvent.ComputeFogColor event) {
            if (!StalkerConfig.CAMERA_EFFECTS.get() || ClientState.phase < StalkerDirector.COUNTDOWN) return;
            // Same shape as the fog distance: 0.78 down to 0.34 in the countdown, with green and
            // blue dimmed further to tint it reddish.
            float brightness = ClientState.phase == StalkerDirector.COUNTDOWN ? 0.78F - 0.44F * ClientState.threat : 0.48F;
            // At threat 0.5 in the countdown, brightness is 0.56, so red is scaled by 0.56, green
            // by about 0.54 and blue by about 0.50.
            event.setRed(event.getRed() * brightness);
            event.setGreen(event.getGreen() * brightness * 0.96F);
            event.setBlue(event.getBlue() * brightness * 0.90F);
        }

        @SubscribeEvent
        public static void camera(ViewportEvent.ComputeCameraAngles event) {
            if (!StalkerConfig.CAMERA_EFFECTS.get() || ClientState.shakeTicks <= 0) return;
            // t advances by one every 45 ms of real time, so the shake speed does not depend on
            // frame rate. The three different frequencies keep yaw, pitch and roll out of step. At
            // intensity 1, yaw swings up to 1.15 degrees.
            double t = System.nanoTime() / 45_000_000.0D;
            float amount = ClientState.shakeIntensity;
            event.setYaw(event.getYaw() + (float)Math.sin(t * 1.7D) * amount * 1.15F);
            event.setPitch(event.getPitch() + (float)Math.cos(t * 2.2D) * amount * 0.85F);
            event.setRoll(event.getRoll() + (float)Math.sin(t * 1.13D) * amount * 0.72F);
        }

        @SubscribeEvent
        public static void hud(RenderGuiOverlayEvent.Post event) {
            // Drawing after only the last vanilla overlay (the player list) makes the whole block
            // run once per frame, on top of vanilla HUD elements.
            if (!event.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_LIST.id())) return;
            // Nothing is drawn until a local player exists, such as on the title screen.
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return;
            GuiGraphics graphics = event.getGuiGraphics();
            int width = event.getWindow().m_85445_();
            int height = event.getWindow().m_85446_();

            // Each call draws over the one before it: the blackout covers distance, zoom and
            // distortion, the face covers the blackout, and RUN is drawn on top of everything.
            if (ClientState.showDistance) drawDistance(mc, graphics, width);
            if (ZoomController.shouldShowHud()) drawZoom(mc, graphics, width, height);
            if (StalkerConfig.CAMERA_EFFECTS.get() && ClientState.distortTicks > 0) drawDistortion(graphics, width, height);
            if (ClientState.blackoutTicks > 0) {
                // The colour's RGB bits are zero, so this is a black fill. It is fully opaque
                // during a jumpscare and 0xCD, about 80 percent, otherwise.
                int alpha = ClientState.jumpscareTicks > 0 ? 0xFF : 0xCD;
                graphics.m_280509_(0, 0, width, height, alpha << 24);
            }
            if (ClientState.jumpscareTicks > 0) drawJumpscare(graphics, width, height);
            if (ClientState.runTicks > 0) drawRun(mc, graphics, width, height);
        }

        private static void drawDistance(Minecraft mc, GuiGraphics graphics, int width) {
            String text = "Distance: " + ClientState.distance + " blocks";
            // Threat 0 gives r = 150 and gb = 225, a pale tint; threat 1 gives r = 255 and gb =
            // 15, nearly pure red. The clamp keeps threat values outside 0..1 valid.
            int r = Mth.m_14045_(150 + Math.round(ClientState.threat * 105.0F), 0, 255);
            int gb = Mth.m_14045_(225 - Math.round(ClientState.threat * 210.0F), 0, 255);
            int color = 0xFF000000 | r << 16 | gb << 8 | gb;
            PoseStack pose = graphics.m_280168_();
            pose.m_85836_();
            pose.m_252880_(width / 2.0F, 48.0F, 0.0F);
            pose.m_85841_(1.35F, 1.35F, 1.0F);
            graphics.m_280137_(mc.f_91062_, text, 0, 0, color);
            pose.m_85849_();
        }

        private static void drawZoom(Minecraft mc, GuiGraphics graphics, int width, int height) {
            Component text = Component.m_237110_("hud.stalker.zoom", ZoomController.displayFactor());
            // Placed 62 pixels above the bottom of the screen.
            graphics.m_280653_(mc.f_91062_, text, width / 2, height - 62, 0xFFFFE78A);
        }

        private static void drawDistortion(GuiGraphics graphics, int width, int height) {
            // Intensity 0 gives 3 stripes and intensity 1 gives 10.
            int stripes = 3 + Math.round(ClientState.distortIntensity * 7.0F);
            for (int i = 0; i < stripes; i++) {
                // Each stripe moves down by 11 + 3i pixels per tick, offset by 47i, and wraps at
                // the screen height. max(1, height) avoids a modulo by zero on a zero-height
                // window.
                int y = (int)((ClientState.clientTicks * (11L + i * 3L) + i * 47L) % Math.max(1, height));
                // Band height cycles through 1, 2 and 3 pixels.
                int band = 1 + i % 3;
                int alpha = 22 + Math.round(ClientState.distortIntensity * 48.0F);
                // Alternates pure black stripes with very dark red ones.
                int color = i % 2 == 0 ? 0x000000 : 0x150000;
                graphics.m_280509_(0, y, width, Math.min(height, y + band), (alpha << 24) | color);
            }
            // Alpha of the two 8-pixel side bars rises from 25 at intensity 0 to 70 at intensity
            // 1.
            int edge = 25 + Math.round(ClientState.distortIntensity * 45.0F);
            graphics.m_280509_(0, 0, 8, height, edge << 24);
            graphics.m_280509_(width - 8, 0, width, height, edge << 24);
        }

        private static void drawJumpscare(GuiGraphics graphics, int width, int height) {
            // elapsed counts up from 0 as jumpscareTicks counts down from jumpscareDuration; max
            // keeps it from going negative.
            int elapsed = Math.max(0, ClientState.jumpscareDuration - ClientState.jumpscareTicks);
            float pulse = 1.0F + (float)Math.sin(elapsed * 1.8F) * 0.035F;
            // The square is 102 percent of the larger screen side, with a 3.5 percent pulse, so it
            // always covers the screen. On a 1920 by 1080 screen, size is about 1958, so x is
            // about -19 and y about -439.
            int size = Math.round(Math.max(width, height) * 1.02F * pulse);
            int x = (width - size) / 2;
            int y = (height - size) / 2;
            // Maps the whole 512 by 512 texture onto the square.
            graphics.m_280411_(JUMPSCARE, x, y, size, size, 0.0F, 0.0F, 512, 512, 512, 512);
        }

        private static void drawRun(Minecraft mc, GuiGraphics graphics, int width, int height) {
            // Scale pulses by plus or minus 8 percent around 4.2 as runTicks changes.
            float pulse = 1.0F + (float)Math.sin(ClientState.runTicks * 0.72F) * 0.08F;
            PoseStack pose = graphics.m_280168_();
            pose.m_85836_();
            // The text is anchored at the horizontal centre, 28 percent of the way down the
            // screen.
            pose.m_252880_(width / 2.0F, height * 0.28F, 0.0F);
            pose.m_85841_(4.2F * pulse, 4.2F * pulse, 1.0F);
            graphics.m_280137_(mc.f_91062_, "RUN", 0, -4, 0xFFFF1010);
            pose.m_85849_();
        }
    }

    private ClientEvents() {
    }
}
