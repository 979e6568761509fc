/*
 * Plays a looping sound attached to one player, repeating with no delay at full volume and normal
 * pitch, placed relative to the listener and never fading with distance. Each tick it checks that
 * player and asks the client sound manager to stop it once the player is dead, is not using an
 * item, or is using something other than a whistle.
 */
package com.zensatec.wardenride.client.sound;

import com.zensatec.wardenride.item.WhistleItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

public class WhistleLoopingSound extends AbstractTickableSoundInstance {
    private final Player player;

    public WhistleLoopingSound(Player player, SoundEvent soundEvent) {
        super(soundEvent, SoundSource.PLAYERS, RandomSource.m_216327_());
        this.player = player;
        this.f_119578_ = true;      // Бесконечный звук
        this.f_119579_ = 0;         // Без задержек
        this.f_119573_ = 1.0f;      // Полная громкость
        this.f_119574_ = 1.0f;      // Обычная высота тона
        this.f_119582_ = true;      // Относительно слушателя
        this.f_119580_ = SoundInstance.Attenuation.NONE; // Без затухания
    }

    @Override
    public void m_7788_() {
        // Остановить, если игрок мёртв, ничего не использует или использует не свисток
        if (!this.player.m_6084_() ||
                !this.player.m_6117_() ||
                !(this.player.m_21211_().m_41720_() instanceof WhistleItem)) {
            // The instance is stopped by asking the client sound manager, not by changing its own
            // state.
            Minecraft.m_91087_().m_91106_().m_120399_(this);
        }
    }

    @Override
    public boolean m_7784_() {
        return true;
    }

}
