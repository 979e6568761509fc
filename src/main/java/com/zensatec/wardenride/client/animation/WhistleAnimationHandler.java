/*
 * Plays the whistle-playing keyframe animation on a client player through the player-animator
 * library, using one ModifierLayer per player at priority 42. startAnimation creates and adds the
 * layer on first use and then sets a fresh animation player. stopAnimation clears the animation
 * but keeps the layer, and onPlayerLeave forgets it.
 */
package com.zensatec.wardenride.client.animation;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

public class WhistleAnimationHandler {

    private static final ResourceLocation ANIM_ID = new ResourceLocation("wardenride", "whistle_playing");

    private static final Map<AbstractClientPlayer, ModifierLayer<IAnimation>> layers = new HashMap<>();

    public static void startAnimation(AbstractClientPlayer player) {
        var stack = PlayerAnimationAccess.getPlayerAnimLayer(player);
        // Players without an animation stack are skipped entirely, and no layer is recorded for
        // them.
        if (stack == null) return;

        ModifierLayer<IAnimation> layer = layers.get(player);
        if (layer == null) {
            layer = new ModifierLayer<>();
            stack.addAnimLayer(42, layer);
            layers.put(player, layer);
        }

        // The animation is looked up on each start; if none is registered under ANIM_ID, the layer
        // is left as it was.
        KeyframeAnimation animation = PlayerAnimationRegistry.getAnimation(ANIM_ID);
        System.out.println("TEST LOOKUP whistle_playing: " + PlayerAnimationRegistry.getAnimation(new ResourceLocation("wardenride", "whistle_playing")));
        System.out.println("TEST LOOKUP warden_ride/ridewalk: " + PlayerAnimationRegistry.getAnimation(new ResourceLocation("wardenride", "ridewalk")));
        if (animation == null) { System.out.println("WHISTLE ANIM: animation null for " + ANIM_ID); return; }

        layer.setAnimation(new KeyframeAnimationPlayer(animation));
    }

    /**
     * The layer stays in the map and in the player's stack, so a later startAnimation reuses it
     * rather than adding another.
     */
    public static void stopAnimation(AbstractClientPlayer player) {
        ModifierLayer<IAnimation> layer = layers.get(player);
        if (layer != null) {
            layer.setAnimation(null);
        }
    }

    public static void onPlayerLeave(AbstractClientPlayer player) {
        layers.remove(player);
    }
}
