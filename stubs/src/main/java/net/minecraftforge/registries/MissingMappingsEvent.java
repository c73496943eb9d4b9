// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

/** Fired when a saved world names registry entries that no longer exist. */
public class MissingMappingsEvent extends Event {
    private final Map<ResourceKey<? extends Registry<?>>, List<Mapping<?>>> missing;

    public MissingMappingsEvent(Map<ResourceKey<? extends Registry<?>>, List<Mapping<?>>> missing) {
        this.missing = missing;
    }

    @SuppressWarnings("unchecked")
    public <T> List<Mapping<T>> getMappings(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        List<Mapping<T>> found = new ArrayList<>();
        for (Mapping<?> mapping : missing.getOrDefault(registryKey, List.of())) {
            if (mapping.getKey().m_135827_().equals(namespace)) found.add((Mapping<T>) mapping);
        }
        return found;
    }

    /**
     * Only two of Forge's actions exist here; Forge also offers remapping, warning and failing.
     */
    public enum Action {
        DEFAULT, IGNORE
    }

    public static class Mapping<T> {
        private final ResourceLocation key;
        private Action action = Action.DEFAULT;

        public Mapping(ResourceLocation key) {
            this.key = key;
        }

        public ResourceLocation getKey() {
            return key;
        }

        public void ignore() {
            action = Action.IGNORE;
        }

        public Action getAction() {
            return action;
        }
    }
}
