/*
 * Turns the local player's key state into rider packets each client tick while they ride a
 * TameableWarden, and drives riding animations and a sprint FOV zoom. onClientTick detects mount
 * and dismount edges through wasRiding, then sends movement input every tick, plus jump and attack
 * packets. It tells a jump press from its release, and a tapped attack from a held one. All state
 * lives in static fields carried between ticks, so it tracks only the one local player.
 * onComputeFov reads the eased fovMultiplier that onClientTick writes.
 */
package com.zensatec.wardenride.events;

import com.zensatec.wardenride.client.animation.RidingAnimationHandler;
import com.zensatec.wardenride.client.animation.WhistleAnimationHandler;
import com.zensatec.wardenride.entity.TameableWarden;
import com.zensatec.wardenride.network.ModPackets;
import com.zensatec.wardenride.network.PacketRiderAttack;
import com.zensatec.wardenride.network.PacketRiderFlail;
import com.zensatec.wardenride.network.PacketRiderInput;
import com.zensatec.wardenride.network.PacketRiderJump;
import com.zensatec.wardenride.network.PacketRiderJumpStart;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only Forge events for warden riding detection and input.
 */
@Mod.EventBusSubscriber(modid = "wardenride", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ForgeClientEvents {

    private static boolean wasRiding = false;
    private static boolean sprintingMounted = false;
    /**
     * Moves a tenth of the remaining gap toward its target each tick, and onComputeFov multiplies
     * the FOV by it.
     */
    private static float fovMultiplier = 1.0f;

    // Attack flail tracking
    private static int attackHeldTicks = 0;
    private static boolean flailActive = false;
    private static boolean wasAttackDown = false;
    private static final int FLAIL_HOLD = 12; // ticks before flail kicks in

    // Jump charge tracking
    private static int jumpChargeTicks = 0;
    private static boolean wasJumpDown = false;
    private static final int MAX_JUMP_CHARGE_TICKS = 10;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Acting only on the END phase runs this logic once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        boolean isRiding = mc.f_91074_.m_20202_() instanceof TameableWarden;

        // Riding state transitions
        if (isRiding && !wasRiding) {
            RidingAnimationHandler.startRiding(mc.f_91074_);
        } else if (!isRiding && wasRiding) {
            RidingAnimationHandler.stopRiding(mc.f_91074_);
        }
        wasRiding = isRiding;

        // Update animation state when riding
        if (isRiding && mc.f_91074_.m_20202_() instanceof TameableWarden warden) {
            RidingAnimationHandler.updateRiding(mc.f_91074_, warden.getMovementState(), warden.getAttackState());
        }

        if (!isRiding) {
            // Clear flail state when dismounted
            if (flailActive) {
                // Dismounting while flailing sends the stop here, since no attack release will be
                // seen once riding ends.
                ModPackets.CHANNEL.sendToServer(new PacketRiderFlail(false));
                flailActive = false;
            }
            attackHeldTicks = 0;
            wasAttackDown = false;
            jumpChargeTicks = 0;
            wasJumpDown = false;
            sprintingMounted = false;
            // Keeps easing back toward 1.0 after dismount, so 1.15 becomes 1.135 on the next tick
            // and the zoom fades instead of snapping.
            fovMultiplier += (1.0f - fovMultiplier) * 0.1f;

            return;
        }

        // Read input
        float forward = 0;
        float strafe = 0;
        boolean jumping = false;

        if (mc.f_91066_.f_92085_.m_90857_()) forward = 1;
        else if (mc.f_91066_.f_92087_.m_90857_()) forward = -1;
        if (mc.f_91066_.f_92086_.m_90857_()) strafe = 1;
        else if (mc.f_91066_.f_92088_.m_90857_()) strafe = -1;
        if (mc.f_91066_.f_92089_.m_90857_()) jumping = true;

        // Sprint/trot mode
        boolean sprintKey = mc.f_91066_.f_92091_.m_90857_();
        if (forward > 0 && sprintKey) {
            // Only forward input with the sprint key reaches 1.3, so the 1.25 test below is true
            // in that case alone.
            forward = 1.3f;
        }
        sprintingMounted = forward >= 1.25f;

        // FOV adjustment
        float targetFov = sprintingMounted ? 1.15f : 1.0f;
        // Starting from 1.0 with a target of 1.15, one tick gives 1.015.
        fovMultiplier += (targetFov - fovMultiplier) * 0.1f;

        // Send movement input to server
        ModPackets.CHANNEL.sendToServer(new PacketRiderInput(forward, strafe, jumping));

        // Jump charge tracking
        if (jumping && !wasJumpDown) {
            // Sent only on the first tick of a press, found by comparing with wasJumpDown from the
            // previous tick.
            ModPackets.CHANNEL.sendToServer(new PacketRiderJumpStart());
        }

        if (jumping) {
            jumpChargeTicks = Math.min(jumpChargeTicks + 1, MAX_JUMP_CHARGE_TICKS);
        } else if (wasJumpDown) {
            // Jump released - send jump command
            if (jumpChargeTicks > 0) {
                // The charge counts the held ticks, capped at 10: holding 4 ticks sends 0.4, and
                // holding 20 sends 1.0.
                float charge = jumpChargeTicks / (float) MAX_JUMP_CHARGE_TICKS;
                ModPackets.CHANNEL.sendToServer(new PacketRiderJump(charge));
                jumpChargeTicks = 0;
            }
        }
        wasJumpDown = jumping;

        // Attack key handling - tap/hold detection
        boolean attackDown = mc.f_91066_.f_92096_.m_90857_();

        if (attackDown) {
            attackHeldTicks++;
            // The equality test starts the flail once, on the twelfth held tick; the counter keeps
            // rising afterwards, so it never fires again during that hold.
            if (attackHeldTicks == FLAIL_HOLD && !flailActive) {
                ModPackets.CHANNEL.sendToServer(new PacketRiderFlail(true));
                flailActive = true;
            }
        } else {
            // Attack just released
            if (flailActive) {
                // Was flailing - stop it
                ModPackets.CHANNEL.sendToServer(new PacketRiderFlail(false));
                flailActive = false;
            } else if (wasAttackDown && attackHeldTicks < FLAIL_HOLD) {
                // Was a short tap - primary attack
                ModPackets.CHANNEL.sendToServer(new PacketRiderAttack());
            }
            // Resetting here means each press is timed from zero, so a 5-tick tap followed by
            // release sends one PacketRiderAttack.
            attackHeldTicks = 0;
        }
        wasAttackDown = attackDown;
    }

    @SubscribeEvent
    public static void onComputeFov(ViewportEvent.ComputeFov event) {
        // With the multiplier at 1.0 the FOV is left unchanged.
        event.setFOV(event.getFOV() * fovMultiplier);
    }

    /** Clean up animation state when a player disconnects. */
    @SubscribeEvent
    public static void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only client player entities are passed to both animation handlers for cleanup.
        if (event.getEntity() instanceof AbstractClientPlayer player) {
            WhistleAnimationHandler.onPlayerLeave(player);
            RidingAnimationHandler.onPlayerLeave(player);
        }
    }
}
