// Stand-in for Minecraft's CompoundTag: named values saved with an entity.
package net.minecraft.nbt;

import java.util.TreeMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new TreeMap<>();

    public boolean contains(String key) {
        return this.values.containsKey(key);
    }

    public void putInt(String key, int value) {
        this.values.put(key, value);
    }

    public int getInt(String key) {
        return this.values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public void putFloat(String key, float value) {
        this.values.put(key, value);
    }

    public float getFloat(String key) {
        return this.values.get(key) instanceof Number n ? n.floatValue() : 0.0F;
    }

    public void putDouble(String key, double value) {
        this.values.put(key, value);
    }

    public double getDouble(String key) {
        return this.values.get(key) instanceof Number n ? n.doubleValue() : 0.0;
    }

    public void putString(String key, String value) {
        this.values.put(key, value);
    }

    public String getString(String key) {
        return this.values.get(key) instanceof String text ? text : "";
    }

    public void putBoolean(String key, boolean value) {
        this.values.put(key, value);
    }

    public boolean getBoolean(String key) {
        return this.values.get(key) instanceof Boolean b && b;
    }

    /**
     * Keeps the UUID object itself; Minecraft stores it as four ints, so hasUUID there tests for
     * that array.
     */
    public void putUUID(String key, UUID value) {
        this.values.put(key, value);
    }

    public boolean hasUUID(String key) {
        return this.values.get(key) instanceof UUID;
    }

    public UUID getUUID(String key) {
        return (UUID) this.values.get(key);
    }

    public void put(String key, CompoundTag value) {
        this.values.put(key, value);
    }

    public CompoundTag getCompound(String key) {
        return this.values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public boolean isEmpty() {
        return this.values.isEmpty();
    }

    public void remove(String key) {
        this.values.remove(key);
    }

    @Override
    public String toString() {
        // Gives Java map text with keys sorted, not Minecraft's SNBT text.
        return this.values.toString();
    }
}
