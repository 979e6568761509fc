// Stand-in for PlayerAnimator's PlayerAnimationRegistry: loads assets/<ns>/player_animation/<path>.json.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public final class PlayerAnimationRegistry {
    private PlayerAnimationRegistry() {}

    /** The animation, or null when there is no such file. */
    public static KeyframeAnimation getAnimation(ResourceLocation id) {
        ResourceLocation file = new ResourceLocation(id.getNamespace(), "player_animation/" + id.getPath() + ".json");
        return ResourceManager.readJson(file) == null ? null : new KeyframeAnimation(id);
    }
}
