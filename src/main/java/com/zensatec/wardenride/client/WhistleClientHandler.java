/*
 * Starts and stops the client-side whistle effect, which is one shared looping sound plus a player
 * animation. onStartPlaying picks the taming sound if any Warden is within
 * WhistleItem.WARDEN_DETECT_RANGE of the player's box and the ambient sound otherwise, then stores
 * and plays it. onStopPlaying stops that stored sound, clears it and ends the animation.
 */
package com.zensatec.wardenride.client;

import com.zensatec.wardenride.client.animation.WhistleAnimationHandler;
import com.zensatec.wardenride.client.sound.WhistleLoopingSound;
import com.zensatec.wardenride.item.WhistleItem;
import com.zensatec.wardenride.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;

public class WhistleClientHandler {

    private static WhistleLoopingSound activeSound = null;

    public static boolean isPlaying() {
        return activeSound != null && !activeSound.m_7801_();
    }

    public static void onStartPlaying(Player player) {
        // Guarding on isPlaying keeps a second looping sound from starting on top of the one held
        // in activeSound.
        if (isPlaying()) return;

        Minecraft.m_91087_().m_91397_().m_120186_();

        // Check for nearby Warden
        boolean wardenNearby = !player.m_9236_().m_45976_(Warden.class,
                player.m_20191_().m_82400_(WhistleItem.WARDEN_DETECT_RANGE)).isEmpty();

        // Use taming sound if Warden is close, ambient otherwise
        SoundEvent sound = wardenNearby
                ? ModSounds.WHISTLE_TAMING.get()
                : ModSounds.WHISTLE_AMBIENT.get();

        activeSound = new WhistleLoopingSound(player, sound);
        Minecraft.m_91087_().m_91106_().m_120367_(activeSound);
        // Only AbstractClientPlayer instances can carry the animation layer; other players still
        // get the sound.
        if (player instanceof AbstractClientPlayer abstractPlayer) {
            WhistleAnimationHandler.startAnimation(abstractPlayer);
        }

    }

    public static void onStopPlaying(Player player) {
        // Clearing the field lets the next onStartPlaying pass its guard; the animation is stopped
        // even when no sound was held.
        if (activeSound != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(activeSound);
            activeSound = null;
        }
        if (player instanceof AbstractClientPlayer abstractPlayer) {
            WhistleAnimationHandler.stopAnimation(abstractPlayer);
        }
    }
}
