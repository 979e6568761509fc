// Stand-in for Minecraft's ModelResourceLocation: a model name with its variant.
package net.minecraft.client.resources.model;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public class ModelResourceLocation extends ResourceLocation {
    private final String variant;

    public ModelResourceLocation(ResourceLocation location, String variant) {
        super(location.getNamespace(), location.getPath());
        // The variant is kept as given, while Minecraft lowercases it, so a mixed-case variant
        // compares differently here.
        this.variant = variant;
    }

    public String getVariant() { return variant; }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && variant.equals(((ModelResourceLocation) o).variant);
    }

    @Override public int hashCode()    { return Objects.hash(super.hashCode(), variant); }
    @Override public String toString() { return super.toString() + "#" + variant; }
}
