// Stand-in for Minecraft's SoundManager: plays sounds that sounds.json resolves, and ticks the tickable ones.
package net.minecraft.client.sounds;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;

public class SoundManager {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final List<SoundInstance> playing = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        if (!resolves(sound.getLocation())) {
            LOGGER.warn("Unable to play unknown soundEvent: {}", sound.getLocation());
            return;
        }
        playing.add(sound);
    }

    public void m_120399_(SoundInstance sound) {
        if (playing.remove(sound) && sound instanceof AbstractTickableSoundInstance tickable) tickable.stop();
    }

    public List<SoundInstance> playing() { return List.copyOf(playing); }

    /** Host: one client tick of every playing tickable sound; stopped ones are dropped. */
    public void tick() {
        for (SoundInstance sound : playing()) {
            if (sound instanceof AbstractTickableSoundInstance tickable) {
                tickable.m_7788_();
                if (tickable.m_7801_()) playing.remove(sound);
            }
        }
    }

    /** Host: every playing sound reaches the end of its file; those that do not loop end, unstopped. */
    public void endOfFile() {
        playing.removeIf(sound -> !(sound instanceof AbstractTickableSoundInstance tickable && tickable.isLooping()));
    }

    /** Whether the event has an entry in its namespace's sounds.json whose every file exists. */
    static boolean resolves(ResourceLocation event) {
        JsonObject sounds = ResourceManager.readJson(new ResourceLocation(event.getNamespace(), "sounds.json"));
        if (sounds == null || !sounds.has(event.getPath())) return false;
        for (JsonElement entry : sounds.getAsJsonObject(event.getPath()).getAsJsonArray("sounds")) {
            String name = entry.isJsonObject() ? entry.getAsJsonObject().get("name").getAsString() : entry.getAsString();
            int colon = name.indexOf(':');
            String namespace = colon < 0 ? "minecraft" : name.substring(0, colon);
            if (!ResourceManager.exists(new ResourceLocation(namespace, "sounds/" + name.substring(colon + 1) + ".ogg"))) {
                return false;
            }
        }
        return true;
    }
}
