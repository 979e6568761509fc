// Stand-in for Minecraft's ResourceKey: a typed name, one instance per name.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
