// Stand-in for Minecraft's BakedModel: the model baked from one location.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public record BakedModel(ResourceLocation location) {
}
