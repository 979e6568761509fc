/*
 * Exercises the server side of riding on a stone floor whose top is at y = 1, feeding rider
 * packets through TestWorld.send and advancing with level ticks. It covers mounting and seat
 * height, walking, falling, charged jumps, clinging to a wall and its three ways off, the
 * three-swing attack combo, flail block breaking, and saving the owner UUID. Attack and flail
 * packets change the attack state before any tick, while movement shows only after the next tick.
 */
package com.zensatec.wardenride;

import static com.zensatec.wardenride.TestWorld.STONE;
import static com.zensatec.wardenride.TestWorld.mount;
import static com.zensatec.wardenride.TestWorld.send;
import static com.zensatec.wardenride.TestWorld.tamed;
import static com.zensatec.wardenride.TestWorld.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zensatec.wardenride.entity.TameableWarden;
import com.zensatec.wardenride.network.PacketRiderAttack;
import com.zensatec.wardenride.network.PacketRiderFlail;
import com.zensatec.wardenride.network.PacketRiderInput;
import com.zensatec.wardenride.network.PacketRiderJump;
import com.zensatec.wardenride.network.PacketRiderJumpStart;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class WardenRidingTest {
    private final ServerLevel level = TestWorld.floor();

    /** A ridden warden standing on the floor at x = 0.5, facing +X. */
    private TameableWarden ridden(double z) {
        TameableWarden warden = tamed(level, 0.5, 1, z);
        mount(level, warden);
        tick(level, 1);
        return warden;
    }

    @Test
    void rightClickMountsUnlessSneakingAndSeatsTheRiderHigh() {
        TameableWarden warden = tamed(level, 0.5, 1, 0.5);
        ServerPlayer player = new ServerPlayer(level);
        level.addEntity(player);
        player.setShiftKeyDown(true);
        assertEquals(InteractionResult.PASS, warden.m_6071_(player, InteractionHand.MAIN_HAND));
        assertNull(player.m_20202_());

        player.setShiftKeyDown(false);
        assertEquals(InteractionResult.SUCCESS, warden.m_6071_(player, InteractionHand.MAIN_HAND));
        assertSame(warden, player.m_20202_());
        tick(level, 1);
        // After one tick the rider sits at y = 1.0 + 2.9 * 0.8 = 3.32, above a warden standing at
        // 1.0.
        assertEquals(1.0 + 2.9 * 0.8, player.m_20186_(), 1e-6);
    }

    @Test
    void inputPacketsWalkWhereTheRiderLooks() {
        TameableWarden warden = ridden(0.5);
        level.setBlock(new BlockPos(3, 1, 0), STONE);
        // Since the rider faces +X, input 1.0 moves 0.3 in x per tick, 1.3 moves 0.45 (0.8 to
        // 1.25) and -1.0 moves back 0.075 (1.25 to 1.175), with z unchanged.
        send(new PacketRiderInput(1.0F, 0.0F, false));
        tick(level, 1);
        assertEquals(0.8, warden.m_20185_(), 1e-6);
        assertEquals(0.5, warden.m_20189_(), 1e-6);
        send(new PacketRiderInput(1.3F, 0.0F, false));
        tick(level, 1);
        assertEquals(1.25, warden.m_20185_(), 1e-6);
        send(new PacketRiderInput(-1.0F, 0.0F, false));
        tick(level, 1);
        assertEquals(1.175, warden.m_20185_(), 1e-6);

        send(new PacketRiderInput(1.0F, 0.0F, false));
        tick(level, 10);
        // Ten ticks at 0.3 would reach 4.175, but the one-block-high stone at x = 3 stops the
        // warden at 2.55 without a climb.
        assertEquals(2.55, warden.m_20185_(), 1e-6);
        assertFalse(warden.getIsClimbing());

        TameableWarden falling = tamed(level, 5.5, 5, 5.5);
        tick(level, 2);
        // An unridden warden falls 0.08 on the first tick and 0.16 on the second, so its downward
        // speed grows by 0.08 each tick.
        assertEquals(5 - 0.08 - 0.16, falling.m_20186_(), 1e-6);
    }

    @Test
    void chargedJumpLaunchesHigherWithChargeAndUpwardGaze() {
        // Charge 1.0 gives 0.84 and 0.5 gives 0.59, so each 0.1 of charge adds 0.05; pitch -30 at
        // full charge adds 0.45 more, for 1.29. Each launch gets its own z so the wardens stay
        // apart.
        assertEquals(0.84, launch(1.0F, 0.0F, -2.5), 1e-6);
        assertEquals(0.59, launch(0.5F, 0.0F, 0.5), 1e-6);
        assertEquals(1.29, launch(1.0F, -30.0F, 3.5), 1e-6);

        TameableWarden warden = ridden(6.5);
        send(new PacketRiderJumpStart());
        send(new PacketRiderJump(1.0F));
        tick(level, 1);
        double y = warden.m_20186_();
        send(new PacketRiderJumpStart());
        send(new PacketRiderJump(1.0F));
        tick(level, 1);
        // The second pair arrives while airborne and adds nothing: the rise is the first launch's
        // 0.84 less one tick's 0.08.
        assertEquals(0.84 - 0.08, warden.m_20186_() - y, 1e-6, "no charge starts in the air");
    }

    /** The rise on the launch tick. */
    private double launch(float charge, float pitch, double z) {
        TameableWarden warden = ridden(z);
        ((ServerPlayer) warden.m_6688_()).m_146926_(pitch);
        send(new PacketRiderJumpStart());
        send(new PacketRiderJump(charge));
        double y = warden.m_20186_();
        tick(level, 1);
        return warden.m_20186_() - y;
    }

    /** A ridden warden pushing into a two-block wall at x = 3 until it clings. */
    private TameableWarden climbing(double z) {
        TameableWarden warden = ridden(z);
        // Math.floor keeps the wall in line with negative z: z = -5.5 gives block z -6, covering
        // -6 to -5, where an int cast would give -5.
        level.setBlock(new BlockPos(3, 1, (int) Math.floor(z)), STONE);
        level.setBlock(new BlockPos(3, 2, (int) Math.floor(z)), STONE);
        send(new PacketRiderInput(1.0F, 0.0F, false));
        tick(level, 6);
        assertTrue(warden.getIsClimbing());
        return warden;
    }

    @Test
    void climbingRisesWallJumpsAndMantlesOverTheTop() {
        TameableWarden warden = climbing(-5.5);
        tick(level, 1);
        // Clinging rises 0.3 per tick: 1.0 to 1.3 in one tick and 2.2 after three more.
        assertEquals(1.3, warden.m_20186_(), 1e-6);
        tick(level, 3);
        assertEquals(2.2, warden.m_20186_(), 1e-6);
        tick(level, 1);
        // One tick after 2.2 the climb ends at the two-block wall, whose top is at y = 3, and two
        // ticks later the warden is past x = 3 and above y = 3.
        assertFalse(warden.getIsClimbing());
        tick(level, 2);
        assertTrue(warden.m_20185_() > 3 && warden.m_20186_() > 3, "mantled onto the wall");

        TameableWarden clinging = climbing(-8.5);
        send(new PacketRiderInput(0.0F, 0.0F, false));
        // With zero input the warden keeps clinging for ten ticks and lets go on the eleventh, and
        // it is still past x = 3 within four more ticks.
        tick(level, 10);
        assertTrue(clinging.getIsClimbing());
        tick(level, 1);
        assertFalse(clinging.getIsClimbing());
        tick(level, 4);
        assertTrue(clinging.m_20185_() > 3, "mantled forward after letting go");

        TameableWarden jumping = climbing(-11.5);
        double x = jumping.m_20185_();
        // The jump flag with no movement gives MS_WALLJUMP on the first tick; by the second the
        // warden is off the wall with x 0.6 lower, away from it.
        send(new PacketRiderInput(0.0F, 0.0F, true));
        tick(level, 1);
        assertEquals(TameableWarden.MS_WALLJUMP, jumping.getMovementState());
        tick(level, 1);
        assertFalse(jumping.getIsClimbing());
        assertEquals(x - 0.6, jumping.m_20185_(), 1e-6);
    }

    @Test
    void attackComboHitsInFrontAfterTheWindupAndCyclesThreeSwings() {
        TameableWarden warden = ridden(10.5);
        Warden target = TestWorld.place(level, EntityType.WARDEN.m_20615_(level), 2.5, 1, 10.5);
        ServerPlayer rider = (ServerPlayer) warden.m_6688_();
        send(new PacketRiderAttack());
        assertEquals(TameableWarden.AS_SWING1, warden.getAttackState());
        // The first swing hits on the sixth tick and takes the target from 20 to 10, leaving the
        // rider's 20 health as it was.
        tick(level, 5);
        assertEquals(20.0F, target.getHealth());
        tick(level, 1);
        assertEquals(10.0F, target.getHealth());
        assertEquals(20.0F, rider.getHealth());

        int[] combo = {TameableWarden.AS_SWING2, TameableWarden.AS_SWING3, TameableWarden.AS_SWING1};
        // A press sent during a swing does not start at once: 24 ticks later the state reads NONE,
        // and the next swing begins the tick after, in the order SWING2, SWING3, then SWING1
        // again.
        for (int swing : combo) {
            send(new PacketRiderAttack());
            tick(level, 24);
            assertEquals(TameableWarden.AS_NONE, warden.getAttackState());
            tick(level, 1);
            assertEquals(swing, warden.getAttackState());
            tick(level, 6);
        }

        // After a 20-tick pause a press starts at SWING1 right away instead of going on to SWING2.
        tick(level, 20);
        send(new PacketRiderAttack());
        assertEquals(TameableWarden.AS_SWING1, warden.getAttackState());
    }

    @Test
    void flailBreaksTheBreakablePatchAheadEverySixthTick() {
        TameableWarden warden = ridden(0.5);
        BlockState bedrock = new BlockState(new Block(-1.0F, 3600000.0F), false, true);
        BlockState resistant = new BlockState(new Block(50.0F, 50.0F), false, true);
        // Builds a 3-by-3 stone patch at x = 2, y 1 to 3 and z -1 to 1, swaps two cells for blocks
        // built with -1.0F and 50.0F, and puts one stone behind it at x = 3.
        for (int y = 1; y <= 3; y++) {
            for (int z = -1; z <= 1; z++) level.setBlock(new BlockPos(2, y, z), STONE);
        }
        level.setBlock(new BlockPos(2, 1, 1), bedrock);
        level.setBlock(new BlockPos(2, 3, -1), resistant);
        level.setBlock(new BlockPos(3, 2, 0), STONE);

        send(new PacketRiderFlail(true));
        tick(level, 6);
        for (int y = 1; y <= 3; y++) {
            for (int z = -1; z <= 1; z++) {
                BlockState state = level.m_8055_(new BlockPos(2, y, z));
                // Only the two swapped cells may still report m_60795_ false; the message names
                // the failing cell.
                assertEquals(y == 1 && z == 1 || y == 3 && z == -1, !state.m_60795_(), "2," + y + "," + z);
            }
        }
        assertSame(STONE, level.m_8055_(new BlockPos(3, 2, 0)));

        level.setBlock(new BlockPos(2, 2, 0), STONE);
        // A stone put back survives four more ticks and breaks on the fifth, eleven ticks after
        // the flail started.
        tick(level, 4);
        assertSame(STONE, level.m_8055_(new BlockPos(2, 2, 0)));
        tick(level, 1);
        assertTrue(level.m_8055_(new BlockPos(2, 2, 0)).m_60795_());

        send(new PacketRiderFlail(false));
        assertEquals(TameableWarden.AS_NONE, warden.getAttackState());
        level.setBlock(new BlockPos(2, 2, 0), STONE);
        tick(level, 6);
        assertSame(STONE, level.m_8055_(new BlockPos(2, 2, 0)));
    }

    @Test
    void ownerIsSavedUnderOwnerUuidAndReadBack() {
        TameableWarden warden = tamed(level, 0, 1, 0);
        UUID owner = UUID.randomUUID();
        warden.setOwnerUUID(owner);
        CompoundTag tag = new CompoundTag();
        warden.m_7380_(tag);
        // m_7380_ writes the owner under the OwnerUUID key and m_7378_ reads it back; a tag
        // without that key leaves the owner null.
        assertEquals(owner, tag.m_128342_("OwnerUUID"));

        TameableWarden loaded = tamed(level, 0, 1, 0);
        loaded.m_7378_(tag);
        assertEquals(owner, loaded.getOwnerUUID());
        TameableWarden unowned = tamed(level, 0, 1, 0);
        unowned.m_7378_(new CompoundTag());
        assertNull(unowned.getOwnerUUID());
    }
}
