// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Records what it is asked to draw so a frame can be read back. */
public final class GuiGraphics {
    /**
     * One draw call. fill: corners (x1, y1)-(x2, y2); blit: (x, y)-(x + w, y + h); text: the
     * centre point, with x2 = x1 and y2 = y1. pose is the PoseStack's transform at the call.
     */
    public record Draw(String kind, int x1, int y1, int x2, int y2, int color, String text,
                       ResourceLocation texture, PoseStack.Pose pose) {
    }

    public final List<Draw> draws = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        draws.add(new Draw("fill", x1, y1, x2, y2, color, null, null, pose.last()));
    }

    /** drawCenteredString */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        draws.add(new Draw("text", x, y, x, y, color, text, null, pose.last()));
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }

    /** blit */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int uWidth, int vHeight, int textureWidth, int textureHeight) {
        draws.add(new Draw("blit", x, y, x + width, y + height, 0xFFFFFFFF, null, texture, pose.last()));
    }
}
