/*
 * Drives the client the way a player would: keys are set down on the shared options,
 * ClientTickEvent END posts serve as client ticks, and ComputeFov posts read the field of view.
 * The assertions cover the server warden's motion and attack state, the rider's animation on layer
 * 41, the warden renderer's animation name per state, and the layers added after logout. MC is
 * static and shared, so ride assigns its player and the after-each hook clears it again.
 */
package com.zensatec.wardenride;

import static com.zensatec.wardenride.TestWorld.mount;
import static com.zensatec.wardenride.TestWorld.tamed;
import static com.zensatec.wardenride.TestWorld.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.zensatec.wardenride.client.animation.RidingAnimationHandler;
import com.zensatec.wardenride.client.animation.WhistleAnimationHandler;
import com.zensatec.wardenride.client.renderer.TameableWardenRenderer;
import com.zensatec.wardenride.entity.ModEntities;
import com.zensatec.wardenride.entity.TameableWarden;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import example.ModLauncher;

import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClientRidingTest {
    private static final Minecraft MC = Minecraft.m_91087_();
    private static final Options KEYS = MC.f_91066_;

    /**
     * JUnit builds a new instance for each test method, so each test gets its own client level,
     * warden and local player, while MC and KEYS stay shared.
     */
    private final Level clientLevel = new Level(true);
    private final TameableWarden clientWarden = tamed(clientLevel, 0.5, 1, 0.5);
    private final LocalPlayer player = new LocalPlayer(clientLevel);

    private static void clientTicks(int ticks) {
        for (int i = 0; i < ticks; i++) MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Holds the key for the given ticks, then runs one tick after release so the handlers see the
     * key come up.
     */
    private static void press(KeyMapping key, int ticks) {
        key.setDown(true);
        clientTicks(ticks);
        key.setDown(false);
        clientTicks(1);
    }

    private void ride() {
        // Assigned before m_20329_ so anything reading MC.f_91074_ during the mount finds this
        // player.
        MC.f_91074_ = player;
        player.m_20329_(clientWarden);
    }

    @AfterEach
    void dismount() {
        // The single tick lets the client handlers see the dismount before f_91074_ is cleared, so
        // no rider carries into the next test.
        player.stopRiding();
        clientTicks(1);
        MC.f_91074_ = null;
    }

    @Test
    void keysBecomeRiderPacketsAndSprintWidensTheView() {
        ServerLevel level = TestWorld.floor();
        TameableWarden warden = tamed(level, 0.5, 1, 0.5);
        mount(level, warden);
        tick(level, 1);
        // The server warden is mounted by mount, while ride seats the local player on
        // clientWarden; the assertions read only the server warden, which the keys reach without
        // the test touching it.
        ride();

        KEYS.f_92085_.setDown(true);
        KEYS.f_92091_.setDown(true);
        // Sixty ticks with both keys down move the server warden 0.45 in one server tick and widen
        // the view to 70 * 1.15 = 80.5.
        clientTicks(60);
        tick(level, 1);
        assertEquals(0.5 + 0.45, warden.m_20185_(), 1e-6);
        assertEquals(70 * 1.15, fov(), 0.05);
        KEYS.f_92091_.setDown(false);
        clientTicks(60);
        KEYS.f_92085_.setDown(false);
        assertEquals(70.0, fov(), 0.05);

        clientTicks(1);
        press(KEYS.f_92089_, 4);
        double y = warden.m_20186_();
        tick(level, 1);
        // A four-tick hold of f_92089_ must lift the warden 0.42 + 0.4 * 0.5 - 0.08 = 0.54 on the
        // next server tick; the 0.08 is the same one-tick drop the falling warden shows in
        // WardenRidingTest.
        assertEquals(0.42 + 0.4 * 0.5 - 0.08, warden.m_20186_() - y, 1e-6);

        // A one-tick tap gives SWING1; holding the same key keeps SWING1 for eleven ticks and
        // switches to FLAIL on the twelfth, and one tick after release the state is NONE.
        press(KEYS.f_92096_, 1);
        assertEquals(TameableWarden.AS_SWING1, warden.getAttackState());
        KEYS.f_92096_.setDown(true);
        clientTicks(11);
        assertEquals(TameableWarden.AS_SWING1, warden.getAttackState());
        clientTicks(1);
        assertEquals(TameableWarden.AS_FLAIL, warden.getAttackState());
        KEYS.f_92096_.setDown(false);
        clientTicks(1);
        assertEquals(TameableWarden.AS_NONE, warden.getAttackState());

        KEYS.f_92096_.setDown(true);
        clientTicks(12);
        KEYS.f_92096_.setDown(false);
        // Release and dismount fall into the same client tick here, and the state must still end
        // at NONE.
        player.stopRiding();
        clientTicks(1);
        assertEquals(TameableWarden.AS_NONE, warden.getAttackState());
    }

    private static double fov() {
        ViewportEvent.ComputeFov event = new ViewportEvent.ComputeFov(70.0);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getFOV();
    }

    @Test
    void riderAnimationFollowsTheWardensStatesOnLayer41() {
        ride();
        clientTicks(1);
        ModifierLayer<?> layer = (ModifierLayer<?>) PlayerAnimationAccess.getPlayerAnimLayer(player).layersAt(41).get(0);
        assertEquals("ridewalk", playing(layer));
        // Movement states 0 and 1 share ridewalk and 2 and 3 share ridejump; each new state must
        // show after a single client tick.
        String[] byMovement = {"ridewalk", "ridewalk", "ridejump", "ridejump", "rideland", "rideclimb", "ridewalljump"};
        for (int state = 0; state < byMovement.length; state++) {
            clientWarden.setMovementState(state);
            clientTicks(1);
            assertEquals(byMovement[state], playing(layer));
        }
        // Attack states 1 and 2 both expect rideattack_swing_1, while the renderer test below
        // gives state 2 its own attack_swing_2.
        String[] byAttack = {"rideattack_swing_1", "rideattack_swing_1", "rideattack_swing_3", "rideattack_flail"};
        for (int attack = 1; attack <= byAttack.length; attack++) {
            clientWarden.setAttackState(attack);
            clientTicks(1);
            assertEquals(byAttack[attack - 1], playing(layer));
        }
        player.stopRiding();
        clientTicks(1);
        assertNull(layer.getAnimation());
    }

    private static String playing(ModifierLayer<?> layer) {
        // The cast and the getData chain make a layer with another animation type, or with none,
        // fail with an exception instead of a mismatch.
        return ((KeyframeAnimationPlayer) layer.getAnimation()).getData().id().getPath();
    }

    @Test
    void wardenRendererPlaysTheAnimationOfEachState() {
        // render yields a map with a movement entry and, only while an attack state is set, an
        // attack entry.
        var renderer = (TameableWardenRenderer) ModLauncher.RENDERERS.getProvider(ModEntities.TAMEABLE_WARDEN.get())
                .m_174009_(new EntityRendererProvider.Context());
        String[] byMovement = {"idle", "walk", "jump", "airborne", "land", "climb", "wall_jump"};
        for (int state = 0; state < byMovement.length; state++) {
            clientWarden.setMovementState(state);
            Map<String, String> frame = renderer.render(clientWarden);
            assertEquals(byMovement[state], frame.get("movement"));
            assertFalse(frame.containsKey("attack"));
        }
        String[] byAttack = {"attack_swing_1", "attack_swing_2", "attack_swing_3", "attack_flail"};
        for (int attack = 1; attack <= byAttack.length; attack++) {
            clientWarden.setAttackState(attack);
            assertEquals(byAttack[attack - 1], renderer.render(clientWarden).get("attack"));
        }
        clientWarden.setAttackState(TameableWarden.AS_NONE);
        // Setting NONE must drop the attack entry again rather than leave the last swing.
        assertFalse(renderer.render(clientWarden).containsKey("attack"));
    }

    @Test
    void logoutDropsThePlayersAnimationLayers() {
        RidingAnimationHandler.startRiding(player);
        WhistleAnimationHandler.startAnimation(player);
        WhistleAnimationHandler.startAnimation(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        RidingAnimationHandler.startRiding(player);
        WhistleAnimationHandler.startAnimation(player);
        AnimationStack stack = PlayerAnimationAccess.getPlayerAnimLayer(player);
        // The repeated startAnimation before logout adds nothing, or layer 42 would hold three;
        // after logout each call adds a second layer at 41 and 42 while the first stays in the
        // stack.
        assertEquals(2, stack.layersAt(41).size());
        assertEquals(2, stack.layersAt(42).size());
    }
}
