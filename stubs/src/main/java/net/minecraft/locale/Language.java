// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

/** en_us.json of each loaded mod, read from the classpath; a flat JSON object of strings. */
public final class Language {
    private static final Map<String, String> TEXTS = new HashMap<>();

    private Language() {
    }

    /**
     * Merges only the mod's classpath en_us.json, later loads overriding keys; Minecraft loads the
     * chosen language from resource packs.
     */
    public static void load(String modId) {
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (in != null) TEXTS.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean has(String key) {
        return TEXTS.containsKey(key);
    }

    public static String translate(String key, Object... args) {
        String text = TEXTS.get(key);
        if (text == null) return key;
        try {
            return String.format(text, args);
        } catch (IllegalFormatException e) {
            return text;
        }
    }

    public static Map<String, String> parse(String json) {
        Map<String, String> map = new HashMap<>();
        int[] at = {json.indexOf('{') + 1};
        while (true) {
            String key = next(json, at);
            if (key == null) return map;
            at[0] = json.indexOf(':', at[0]) + 1;
            map.put(key, next(json, at));
        }
    }

    private static String next(String json, int[] at) {
        int start = json.indexOf('"', at[0]);
        if (start < 0) return null;
        StringBuilder out = new StringBuilder();
        int i = start + 1;
        for (char c = json.charAt(i); c != '"'; c = json.charAt(++i)) {
            if (c == '\\') {
                char e = json.charAt(++i);
                switch (e) {
                    case 'n' -> out.append('\n');
                    case 't' -> out.append('\t');
                    case 'u' -> {
                        out.append((char) Integer.parseInt(json.substring(i + 1, i + 5), 16));
                        i += 4;
                    }
                    default -> out.append(e);
                }
            } else {
                out.append(c);
            }
        }
        at[0] = i + 1;
        return out.toString();
    }
}
