/*
 * Drives the rider's pose while on a TameableWarden through the player-animator library. It gives
 * each player one ModifierLayer at priority 41 and maps movement and attack state codes to
 * keyframe animation ids. startRiding forces a fresh idle animation, updateRiding swaps the
 * animation only when the combined state changes, stopRiding clears it but keeps the layer for
 * reuse, and onPlayerLeave drops the player's map entries.
 */
package com.zensatec.wardenride.client.animation;

import com.zensatec.wardenride.entity.TameableWarden;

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

public class RidingAnimationHandler {

    private static final ResourceLocation ANIM_IDLE   = new ResourceLocation("wardenride", "ridewalk");
    private static final ResourceLocation ANIM_WALK   = new ResourceLocation("wardenride", "ridewalk");
    private static final ResourceLocation ANIM_JUMP   = new ResourceLocation("wardenride", "ridejump");
    private static final ResourceLocation ANIM_AIRBORNE = new ResourceLocation("wardenride", "ridejump");
    private static final ResourceLocation ANIM_WALLJUMP = new ResourceLocation("wardenride", "ridewalljump");
    private static final ResourceLocation ANIM_LAND   = new ResourceLocation("wardenride", "rideland");
    private static final ResourceLocation ANIM_CLIMB  = new ResourceLocation("wardenride", "rideclimb");
    private static final ResourceLocation ANIM_FLAIL  = new ResourceLocation("wardenride", "rideattack_flail");
    private static final ResourceLocation ANIM_ATTACK_1 = new ResourceLocation("wardenride", "rideattack_swing_1");
    private static final ResourceLocation ANIM_ATTACK_3 = new ResourceLocation("wardenride", "rideattack_swing_3");

    /**
     * Both maps are keyed by player object and keep their entries until onPlayerLeave removes
     * them.
     */
    private static final Map<AbstractClientPlayer, ModifierLayer<IAnimation>> layers = new HashMap<>();
    private static final Map<AbstractClientPlayer, Integer> currentState = new HashMap<>();

    /**
     * Returns null when the player has no animation stack; otherwise the layer is added to the
     * stack only once, at priority 41, one below the whistle layer's 42.
     */
    private static ModifierLayer<IAnimation> getOrCreateLayer(AbstractClientPlayer player) {
        var stack = PlayerAnimationAccess.getPlayerAnimLayer(player);
        if (stack == null) return null;

        ModifierLayer<IAnimation> layer = layers.get(player);
        if (layer == null) {
            layer = new ModifierLayer<>();
            stack.addAnimLayer(41, layer);
            layers.put(player, layer);
        }
        return layer;
    }

    public static void startRiding(AbstractClientPlayer player) {
        // Without removing the cached state, a player whose last state was idle would hit the
        // unchanged-state return and get no animation.
        currentState.remove(player); // force refresh
        updateRiding(player, TameableWarden.MS_IDLE, TameableWarden.AS_NONE);
    }

    // movementState: 0=idle, 1=walk, 2=jump, 3=airborne, 4=land, 5=climb, 6=walljump
    // attackState: 0=none, 1=swing_1, 2=swing_1, 3=swing_3, 4=flail
    public static void updateRiding(AbstractClientPlayer player, int movementState, int attackState) {
        ModifierLayer<IAnimation> layer = getOrCreateLayer(player);
        if (layer == null) return;

        // Combine states — attack overrides movement
        int state = attackState != TameableWarden.AS_NONE ? 1000 + attackState : movementState;
        Integer current = currentState.get(player);
        // An unchanged state returns early so the running animation is not restarted on every
        // call. The state is cached before the lookup below, so a missing animation is not retried
        // until the state changes.
        if (current != null && current == state) return;
        currentState.put(player, state);

        ResourceLocation anim = switch (state) {
            case 1001 -> ANIM_ATTACK_1;
            case 1002 -> ANIM_ATTACK_1;
            case 1003 -> ANIM_ATTACK_3;
            case 1004 -> ANIM_FLAIL;
            // Any attack code outside 1 to 4 also ends up here and is resolved by movementState;
            // unknown movement codes give the idle animation.
            default -> switch (movementState) {
                case TameableWarden.MS_WALK -> ANIM_WALK;
                case TameableWarden.MS_JUMP -> ANIM_JUMP;
                case TameableWarden.MS_AIRBORNE -> ANIM_AIRBORNE;
                case TameableWarden.MS_LAND -> ANIM_LAND;
                case TameableWarden.MS_CLIMB -> ANIM_CLIMB;
                case TameableWarden.MS_WALLJUMP -> ANIM_WALLJUMP;
                default -> ANIM_IDLE;
            };
        };

        KeyframeAnimation animation = PlayerAnimationRegistry.getAnimation(anim);
        if (animation == null) return;

        // A new KeyframeAnimationPlayer is created on each change, so the chosen animation starts
        // from its beginning.
        layer.setAnimation(new KeyframeAnimationPlayer(animation));
    }

    public static void stopRiding(AbstractClientPlayer player) {
        ModifierLayer<IAnimation> layer = layers.get(player);
        if (layer != null) layer.setAnimation(null);
        currentState.remove(player);
    }

    /**
     * Only drops the cached references; the layer's current animation is not cleared here.
     */
    public static void onPlayerLeave(AbstractClientPlayer player) {
        layers.remove(player);
        currentState.remove(player);
    }
}
