// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.network.chat;

public interface Component {
    /** The English text, translated through the loaded en_us.json. */
    String getString();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }
}
