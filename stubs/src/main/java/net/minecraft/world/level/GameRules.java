// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public final class GameRules {
    public static final Key<BooleanValue> f_46122_ = new Key<>("fallDamage");
    public static final Key<BooleanValue> f_46132_ = new Key<>("mobGriefing");
    private final Map<Key<?>, BooleanValue> rules = new HashMap<>();

    public GameRules() {
        rules.put(f_46122_, new BooleanValue(true));
        rules.put(f_46132_, new BooleanValue(true));
    }

    @SuppressWarnings("unchecked")
    public <T> T m_46170_(Key<T> key) {
        return (T) rules.get(key);
    }

    public boolean m_46207_(Key<BooleanValue> key) {
        return rules.get(key).get();
    }

    public record Key<T>(String id) {
    }

    public static final class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        public void m_46246_(boolean value, MinecraftServer server) {
            // The server is ignored here; Minecraft also runs the rule's change callback with it.
            this.value = value;
        }
    }
}
