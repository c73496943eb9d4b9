// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Keeps each value with its NBT type id: Byte 1, Integer 3, Long 4, Double 6, String 8, CompoundTag 10, int[] 11. */
public final class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public int getId() {
        return f_178203_;
    }

    private static int typeOf(Object value) {
        if (value instanceof Byte) return TAG_BYTE;
        if (value instanceof Integer) return TAG_INT;
        if (value instanceof Long) return TAG_LONG;
        if (value instanceof Double) return TAG_DOUBLE;
        if (value instanceof String) return TAG_STRING;
        if (value instanceof int[]) return TAG_INT_ARRAY;
        return ((Tag) value).getId();
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public void m_128347_(String key, double value) {
        values.put(key, value);
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128362_(String key, UUID id) {
        long most = id.getMostSignificantBits();
        long least = id.getLeastSignificantBits();
        values.put(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    /**
     * Returns the replaced value only if it was a tag; replacing a number, string or int array
     * gives null, unlike Minecraft.
     */
    public Tag m_128365_(String key, Tag tag) {
        Object old = values.put(key, tag);
        return old instanceof Tag t ? t : null;
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /**
     * Matches only the exact stored type; Minecraft also treats type 99 as any number, which never
     * matches here.
     */
    public boolean m_128425_(String key, int type) {
        Object value = values.get(key);
        return value != null && typeOf(value) == type;
    }

    public boolean m_128403_(String key) {
        return values.get(key) instanceof int[] a && a.length == 4;
    }

    private Number number(String key) {
        return values.get(key) instanceof Number n ? n : 0;
    }

    public boolean m_128471_(String key) {
        return number(key).byteValue() != 0;
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public double m_128459_(String key) {
        return number(key).doubleValue();
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    /**
     * Array length is not checked and a non-array value throws ClassCastException; Minecraft
     * rejects both with IllegalArgumentException.
     */
    public UUID m_128342_(String key) {
        int[] a = (int[]) values.get(key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public void m_128473_(String key) {
        values.remove(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.m_6426_() : v instanceof int[] a ? a.clone() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CompoundTag other) || !other.values.keySet().equals(values.keySet())) return false;
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = other.values.get(e.getKey());
            if (e.getValue() instanceof int[] a ? !(v instanceof int[] b && java.util.Arrays.equals(a, b)) : !e.getValue().equals(v)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return values.keySet().hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
