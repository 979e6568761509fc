// Stand-in for Minecraft's ResourceLocation: only what Warden Ride and the host call.
package net.minecraft.resources;

import java.util.Objects;

/**
 * Accepts any namespace and path unchecked, where Minecraft's rejects invalid characters; equals
 * here also requires the exact same class.
 */
public class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public String getNamespace() { return namespace; }
    public String getPath()      { return path; }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.getClass() == getClass()
                && namespace.equals(r.namespace) && path.equals(r.path);
    }

    @Override public int hashCode()    { return Objects.hash(namespace, path); }
    @Override public String toString() { return namespace + ":" + path; }
}
