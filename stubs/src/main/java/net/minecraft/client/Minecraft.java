// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.world.entity.player.Player;

/** The client singleton. */
public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** player: null when not in a world. */
    public Player f_91074_;
    /** screen: the open GUI screen, null if none. */
    public Screen f_91080_;
    /** font */
    public final Font f_91062_ = new Font();

    private final MusicManager musicManager = new MusicManager();
    private final Window window = new Window(427, 240);

    private Minecraft() {
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** getMusicManager */
    public MusicManager m_91397_() {
        return musicManager;
    }

    public Window getWindow() {
        return window;
    }
}
