// Stand-in for Minecraft's resource manager: reads assets/<namespace>/<path> from the class path.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

public final class ResourceManager {
    private ResourceManager() {}

    private static String classPath(ResourceLocation location) {
        return "assets/" + location.getNamespace() + "/" + location.getPath();
    }

    public static boolean exists(ResourceLocation location) {
        return ResourceManager.class.getClassLoader().getResource(classPath(location)) != null;
    }

    /** The resource's bytes, or null when it is missing. */
    public static InputStream open(ResourceLocation location) {
        return ResourceManager.class.getClassLoader().getResourceAsStream(classPath(location));
    }

    /** The parsed JSON object, or null when the resource is missing. */
    public static JsonObject readJson(ResourceLocation location) {
        InputStream in = open(location);
        if (in == null) return null;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
