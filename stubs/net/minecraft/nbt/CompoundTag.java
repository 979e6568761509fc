// Stand-in for Minecraft's CompoundTag: only what Warden Ride and the host call.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps values as Java objects, so m_128471_ is true only for a stored true Boolean; Minecraft's
 * stores booleans as bytes and reads any numeric tag.
 */
public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128362_(String key, UUID value)   { values.put(key, value); }
    public boolean m_128403_(String key)             { return values.get(key) instanceof UUID; }
    public UUID m_128342_(String key)                { return (UUID) values.get(key); }

    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public boolean m_128471_(String key)             { return values.get(key) instanceof Boolean b && b; }

    public void putLong(String key, long value)      { values.put(key, value); }
    public boolean contains(String key)              { return values.containsKey(key); }
    public long getLong(String key)                  { return values.get(key) instanceof Long l ? l : 0L; }
}
