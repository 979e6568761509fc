// Stand-in for Minecraft's SoundInstance: only what Warden Ride and the host use.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation getLocation();

    default boolean m_7784_() { return false; }

    enum Attenuation {
        NONE, LINEAR
    }
}
