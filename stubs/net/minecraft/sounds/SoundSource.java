// Stand-in for Minecraft's SoundSource: only the source Warden Ride uses.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
