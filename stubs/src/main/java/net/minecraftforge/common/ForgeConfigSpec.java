// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Typed values read from a TOML file through night-config; an out-of-range number is clamped, a missing or mistyped value takes its default. */
public final class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads the file, writing it with defaults (and correcting bad values) when needed. */
    public void load(Path file) {
        // Forge fills a spec through its mod config loading rather than through a load method on
        // the spec; here the caller must call load, and until then every get returns the default.
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            try (CommentedFileConfig config = CommentedFileConfig.builder(file).sync().build()) {
                config.load();
                boolean changed = false;
                for (ConfigValue<?> value : values) {
                    Object raw = config.get(value.path);
                    if (value.read(raw) || raw == null) {
                        config.set(value.path, value.value);
                        config.setComment(value.path, value.comment);
                        changed = true;
                    }
                }
                if (changed || !Files.exists(file)) config.save();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot load config " + file, e);
        }
    }

    public static final class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            return path;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), comment, defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), comment, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), comment, defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }

    public abstract static class ConfigValue<T> {
        final List<String> path;
        final String comment;
        final T defaultValue;
        T value;

        ConfigValue(List<String> path, String comment, T defaultValue) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        /**
         * Unlike Forge, which writes the new value into the loaded config, this stub only changes
         * the value held in memory, and the next load replaces it with the file's value.
         */
        public void set(T value) {
            this.value = value;
        }

        /** Takes the raw file value when valid (numbers clamped); returns true when the file needs the corrected value. */
        boolean read(Object raw) {
            T parsed = raw == null ? null : parse(raw);
            value = parsed == null ? defaultValue : parsed;
            return raw != null && !value.equals(raw);
        }

        abstract T parse(Object raw);
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, String comment, boolean defaultValue) {
            super(path, comment, defaultValue);
        }

        @Override
        Boolean parse(Object raw) {
            return raw instanceof Boolean b ? b : null;
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, String comment, int defaultValue, int min, int max) {
            super(path, comment, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer parse(Object raw) {
            return raw instanceof Integer i ? Math.max(min, Math.min(max, i)) : null;
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(List<String> path, String comment, double defaultValue, double min, double max) {
            super(path, comment, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Double parse(Object raw) {
            return raw instanceof Number n && !(raw instanceof Long) ? Math.max(min, Math.min(max, n.doubleValue())) : null;
        }
    }
}
