/*
 * Drives hold-to-zoom: scrolling while zooming picks a step in a fixed table of FOV multipliers,
 * and each FOV computation eases the current multiplier toward that step or back to 1. tick()
 * counts down the window in which the zoom-factor HUD is shown.
 */
package com.dordebex.stalker.client;

import com.dordebex.stalker.StalkerConfig;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraftforge.client.event.ViewportEvent;
import org.lwjgl.glfw.GLFW;

public final class ZoomController {
    public static final KeyMapping ZOOM_KEY = new KeyMapping("key.stalker.zoom", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_Z, "key.categories.stalker");

    /**
     * FOV multipliers ordered from weakest to strongest zoom; index 2 is 1/3, which displayFactor
     * shows as 3.0x.
     */
    private static final double[] LEVELS = {
            1.0D / 1.5D,
            0.5D,
            1.0D / 3.0D,
            0.25D,
            1.0D / 6.0D,
            0.125D,
            1.0D / 12.0D,
            0.0625D,
            0.05D,
            0.04D,
            1.0D / 30.0D
    };

    private static int zoomStep = 2;
    private static int hudTicks;
    private static double currentMultiplier = 1.0D;
    private static long lastFrameNanos;

    private ZoomController() {
    }

    public static void tick() {
        if (hudTicks > 0) {
            hudTicks--;
        }
    }

    public static void applyFov(ViewportEvent.ComputeFov event) {
        long now = System.nanoTime();
        // Seconds since the last frame, held between 0 and 0.1; the first frame after reset
        // assumes 1/60 s.
        double delta = lastFrameNanos == 0L ? 1.0D / 60.0D : Mth.m_14008_((now - lastFrameNanos) / 1.0E9D, 0.0D, 0.1D);
        lastFrameNanos = now;

        double target = isZooming() ? LEVELS[zoomStep] : 1.0D;
        // Exponential easing that does not depend on frame rate: at 60 frames per second alpha is
        // about 0.17, so each frame closes roughly 17% of the gap to the target.
        double alpha = 1.0D - Math.exp(-delta * 11.5D);
        currentMultiplier = Mth.m_14139_(alpha, currentMultiplier, target);
        // Snaps to exactly 1 when not zooming, so the easing settles instead of creeping toward 1
        // forever.
        if (!isZooming() && Math.abs(1.0D - currentMultiplier) < 0.0001D) {
            currentMultiplier = 1.0D;
        }
        if (currentMultiplier < 0.999D) {
            event.setFOV(event.getFOV() * currentMultiplier);
        }
    }

    public static boolean handleScroll(double scrollDelta) {
        if (!isZooming() || Math.abs(scrollDelta) < 0.01D) {
            return false;
        }
        // Scrolling up moves toward stronger zoom. Each event moves one step whatever its size,
        // the step stays within the table, and the HUD is shown for 35 ticks.
        zoomStep = Mth.m_14045_(zoomStep + (scrollDelta > 0.0D ? 1 : -1), 0, LEVELS.length - 1);
        hudTicks = 35;
        return true;
    }

    public static boolean isZooming() {
        Minecraft minecraft = Minecraft.m_91087_();
        return StalkerConfig.ENABLE_ZOOM.get()
                && minecraft.f_91074_ != null
                && minecraft.f_91080_ == null
                && ZOOM_KEY.m_90857_();
    }

    public static boolean shouldShowHud() {
        return isZooming() && hudTicks > 0;
    }

    public static String displayFactor() {
        return String.format(Locale.ROOT, "%.1fx", 1.0D / LEVELS[zoomStep]);
    }

    public static void reset() {
        currentMultiplier = 1.0D;
        zoomStep = 2;
        hudTicks = 0;
        lastFrameNanos = 0L;
    }
}
