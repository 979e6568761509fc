// Stand-in for Minecraft's MusicManager: whether background music plays.
package net.minecraft.client.sounds;

public class MusicManager {
    private boolean playing;

    public void startPlaying()  { playing = true; }
    public boolean isPlaying()  { return playing; }

    public void m_120186_() { playing = false; }
}
