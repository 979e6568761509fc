/*
 * A player-ridden mount whose motion, wall climbing, charged jumps and three-swing combo attacks
 * are computed on the server each tick and published through four synced values that two GeckoLib
 * animation controllers read. Outside callers feed input through setRiderInput,
 * startRiderJumpCharge then applyRiderJumpCharge, riderAttack and the flail start/stop pair. Each
 * server tick launches any pending jump, runs applyPhysics, counts down the animation, landing and
 * windup timers, deals delayed swing damage, and picks a movement state that must hold for three
 * ticks before it is published. velocityY, velX and velZ carry momentum from one tick to the next
 * and are shared by the jump, climb, mantle and free-movement paths.
 */
package com.zensatec.wardenride.entity;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PlayerRideableJumping;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Ridable mount animated with GeckoLib.
 *
 * TRAVERSAL:
 *   • Horizontal momentum: carries velocity through air for momentum slides.
 *   • Wall climbing: enters CLIMB state when moving forward against a wall.
 *   • Climbing: rises at 0.3 blocks/tick while pushing into the wall.
 *   • Wall jump: jumping while climbing launches in wall-perpendicular direction.
 *   • Mantle: after top-out, elevated forward motion carries player onto ledge.
 *
 * STATE MACHINE (MS_* values):
 *   0  MS_IDLE      — idle
 *   1  MS_WALK      — walking
 *   2  MS_JUMP      — jump charge / launch (transient, ~15 ticks)
 *   3  MS_AIRBORNE  — ascending arc / falling
 *   4  MS_LAND      — brief landing squash
 *   5  MS_CLIMB     — scaling a wall
 *   6  MS_WALLJUMP  — wall jump launch animation
 *
 * ATTACK STATE (AS_* values): 0=none 1=s1 2=s2 3=s3 4=flail
 * 3-hit combo, combo window of 25 ticks.
 */
public class TameableWarden extends Monster implements GeoAnimatable, PlayerRideableJumping {

    /**
     * Owner id, written by setOwnerUUID and by loading saved data; it is saved only when present.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER_UUID =
            SynchedEntityData.m_135353_(TameableWarden.class, EntityDataSerializers.f_135041_);
    /**
     * Selects the climbing branch of applyPhysics, the MS_CLIMB target and the result of m_6147_.
     */
    private static final EntityDataAccessor<Boolean> IS_CLIMBING =
            SynchedEntityData.m_135353_(TameableWarden.class, EntityDataSerializers.f_135035_);
    /**
     * Receives committedMovState at the end of every server tick; the movement animation
     * controller reads it.
     */
    private static final EntityDataAccessor<Integer> MOVEMENT_STATE =
            SynchedEntityData.m_135353_(TameableWarden.class, EntityDataSerializers.f_135028_);
    /**
     * Holds swing number 1 to 3 or flail; read by the attack controller and by the windup damage
     * check.
     */
    private static final EntityDataAccessor<Integer> ATTACK_STATE =
            SynchedEntityData.m_135353_(TameableWarden.class, EntityDataSerializers.f_135028_);

    // ── Movement state constants ──────────────────────────────────────────────
    public static final int MS_IDLE     = 0;
    public static final int MS_WALK     = 1;
    public static final int MS_JUMP     = 2;
    public static final int MS_AIRBORNE = 3;
    public static final int MS_LAND     = 4;
    public static final int MS_CLIMB    = 5;
    /**
     * Never picked by the tick's target selection; only the wall-jump branch writes it straight
     * into committedMovState.
     */
    public static final int MS_WALLJUMP = 6;

    // ── Attack state constants ────────────────────────────────────────────────
    public static final int AS_NONE   = 0;
    public static final int AS_SWING1 = 1;
    public static final int AS_SWING2 = 2;
    public static final int AS_SWING3 = 3;
    /**
     * Unlike the swings, flail is not cleared by the swing timer and lasts until riderFlailStop.
     */
    public static final int AS_FLAIL  = 4;

    // ── Server-side jump charge ───────────────────────────────────────────────
    private boolean jumpCharging  = false;
    /**
     * jumpCharging is set by startRiderJumpCharge and cleared by applyRiderJumpCharge, which sets
     * jumpPending; the next tick consumes jumpPending and pendingJumpCharge.
     */
    private boolean jumpPending   = false;
    private float   pendingJumpCharge = 0.0f;

    // ── Mantle surge ──────────────────────────────────────────────────────────
    private int   mantleTicksLeft = 0;
    /**
     * Horizontal direction captured from the look vector when climbing ends; the mantle surge
     * pushes along it.
     */
    private Vec3  mantleDir       = Vec3.f_82478_;

    private static final int MANTLE_DURATION = 8;

    // ── Combo queue ────────────────────────────────────────────────────────────
    private boolean attackQueued      = false;
    /**
     * After the current swing timer reaches zero, a queued swing waits until this delay has
     * counted down from QUEUE_GAP, so it starts seven ticks later.
     */
    private int     attackQueueDelay  = 0;
    private static final int QUEUE_GAP = 6;

    /**
     * Counts down from ATTACK_WINDUP after each swing starts; damage is dealt on the tick it
     * reaches zero.
     */
    private int     attackWindupTicks = 0;
    private static final int ATTACK_WINDUP = 6;

    // ── Climb frustration counter ─────────────────────────────────────────────
    private int climbStuckTicks = 0;
    /**
     * Number of consecutive ticks on a wall without pushing forward; the eleventh such tick ends
     * the climb.
     */
    private static final int CLIMB_STUCK_LIMIT = 10;

    // ── GeckoLib ─────────────────────────────────────────────────────────────
    private static final RawAnimation IDLE_ANIM     = RawAnimation.begin().thenLoop("idle");
    /**
     * Loop animations repeat while their state holds; the jump, land, wall-jump and swing ones
     * play once.
     */
    private static final RawAnimation WALK_ANIM     = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation JUMP_ANIM     = RawAnimation.begin().thenPlay("jump");
    private static final RawAnimation AIRBORNE_ANIM = RawAnimation.begin().thenLoop("airborne");
    private static final RawAnimation LAND_ANIM     = RawAnimation.begin().thenPlay("land");
    private static final RawAnimation CLIMB_ANIM    = RawAnimation.begin().thenLoop("climb");
    private static final RawAnimation WALLJUMP_ANIM = RawAnimation.begin().thenPlay("wall_jump");
    private static final RawAnimation SWING1_ANIM   = RawAnimation.begin().thenPlay("attack_swing_1");
    private static final RawAnimation SWING2_ANIM   = RawAnimation.begin().thenPlay("attack_swing_2");
    private static final RawAnimation SWING3_ANIM   = RawAnimation.begin().thenPlay("attack_swing_3");
    private static final RawAnimation FLAIL_ANIM    = RawAnimation.begin().thenLoop("attack_flail");

    // ── Server-side rider-driven physics ──────────────────────────────────────
    private float   riderForward = 0.0f;
    /**
     * Written by setRiderInput and read by applyPhysics; a forward value of 1.25 or more is
     * treated as sprint.
     */
    private float   riderStrafe  = 0.0f;
    private boolean riderJumping = false;

    /**
     * velocityY is the intended vertical speed, while velX and velZ are the measured displacement
     * of the last move scaled by friction, so walls zero them.
     */
    private double velocityY = 0.0;
    private double velX      = 0.0;
    private double velZ      = 0.0;

    private int jumpAnimTicksLeft = 0;
    private static final int JUMP_ANIM_DURATION = 15;

    // ── Climb state ───────────────────────────────────────────────────────────
    private Vec3 wallNormal = Vec3.f_82478_;

    /**
     * Consecutive ticks neither on ground nor climbing; reset on any grounded or climbing tick.
     */
    private int airborneTickCount = 0;

    // ── Combo state ───────────────────────────────────────────────────────────
    private int  comboCount         = 0;
    /**
     * Starts far in the past so the first attack falls outside the combo window: at game time 0
     * the elapsed time is 1000, above 25.
     */
    private long lastAttackTick     = -1000;
    private int  attackAnimTicksLeft = 0;

    // ── Land detection ────────────────────────────────────────────────────────
    private int  landTicksLeft  = 0;
    /**
     * Set on any tick off the ground and not climbing; the first grounded tick afterwards starts
     * the landing timer.
     */
    private boolean wasAirborne = false;

    // ── State debounce ────────────────────────────────────────────────────────
    private int pendingMovState   = 0;
    /**
     * A target state must repeat on three consecutive ticks before it is copied to
     * committedMovState.
     */
    private int pendingMovTicks   = 0;
    private int committedMovState = 0;

    private static final int STATE_DEBOUNCE      = 3;
    /**
     * A fall or jump must last 20 ticks before the airborne state is chosen, so short drops keep
     * the walk or idle state.
     */
    private static final int AIRBORNE_THRESHOLD  = 20;
    private static final int LAND_ANIM_DURATION  = 10;

    // ── Physics constants ─────────────────────────────────────────────────────
    private static final double GRAVITY           = 0.08;
    /**
     * GRAVITY is subtracted from velocityY once per tick and TERMINAL_VEL caps the fall: from 0 it
     * reaches -0.08, then -0.16, and never goes below -3.92.
     */
    private static final double TERMINAL_VEL      = -3.92;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Built lazily on the first call to m_21566_ and reused afterwards.
     */
    private MoveControl noopMoveControl;

    public TameableWarden(EntityType<? extends TameableWarden> type, Level level) {
        super(type, level);
    }

    // ── Data synchronization ──────────────────────────────────────────────────

    @Override
    protected void m_8097_() {
        // Registers the four synced values with their defaults: no owner, not climbing, idle and
        // no attack.
        super.m_8097_();
        this.f_19804_.m_135372_(OWNER_UUID,      Optional.empty());
        this.f_19804_.m_135372_(IS_CLIMBING,     false);
        this.f_19804_.m_135372_(MOVEMENT_STATE,  MS_IDLE);
        this.f_19804_.m_135372_(ATTACK_STATE,    AS_NONE);
    }

    /**
     * uuid must not be null, since Optional.of rejects null; use the tag-loading path or leave the
     * value empty otherwise.
     */
    public void setOwnerUUID(UUID uuid)     { this.f_19804_.m_135381_(OWNER_UUID, Optional.of(uuid)); }
    @Nullable public UUID getOwnerUUID()    { return this.f_19804_.m_135370_(OWNER_UUID).orElse(null); }
    public void setIsClimbing(boolean v)    { this.f_19804_.m_135381_(IS_CLIMBING, v); }
    public boolean getIsClimbing()         { return this.f_19804_.m_135370_(IS_CLIMBING); }
    public void setMovementState(int s)    { this.f_19804_.m_135381_(MOVEMENT_STATE, s); }
    public int getMovementState()          { return this.f_19804_.m_135370_(MOVEMENT_STATE); }
    public void setAttackState(int s)      { this.f_19804_.m_135381_(ATTACK_STATE, s); }
    public int getAttackState()            { return this.f_19804_.m_135370_(ATTACK_STATE); }

    /**
     * Only stores the values; nothing is clamped, and they take effect on the next server tick.
     */
    public void setRiderInput(float forward, float strafe, boolean jumping) {
        this.riderForward = forward;
        this.riderStrafe  = strafe;
        this.riderJumping = jumping;
    }

    // ── Attributes ────────────────────────────────────────────────────────────

    public static AttributeSupplier.Builder createAttributes() {
        // The 0.3 attribute registered here is the base speed that applyPhysics reads for walking
        // and for the mantle surge.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_,  500.0D)
                .m_22268_(Attributes.f_22279_,  0.3D)
                .m_22268_(Attributes.f_22278_,  1.0D)
                .m_22268_(Attributes.f_22281_,  30.0D)
                .m_22268_(Attributes.f_22282_,  1.5D);
    }

    // ── Goals ─────────────────────────────────────────────────────────────────

    @Override protected void m_8099_() { }

    /**
     * Returns a control whose m_8126_ does nothing, so no automatic steering competes with
     * applyPhysics.
     */
    @Override
    public MoveControl m_21566_() {
        if (this.noopMoveControl == null) {
            this.noopMoveControl = new MoveControl(this) {
                @Override public void m_8126_() {}
            };
        }
        return this.noopMoveControl;
    }

    // Keep navigation idle; all movement is driven by the rider.
    @Override protected void m_8024_() {
        this.m_21573_().m_26573_();
    }

    /**
     * The movement input handed to m_7023_ is ignored; every move is made inside applyPhysics
     * through m_6478_.
     */
    @Override public boolean m_6109_()    { return false; }
    @Override public void m_7023_(Vec3 movementInput) {}

    /**
     * Forces the step count to 1, so an incoming position update is applied in a single step
     * instead of being spread over lerpSteps.
     */
    @Override
    public void m_6453_(double x, double y, double z,
                       float yRot, float xRot,
                       int lerpSteps, boolean teleport) {
        super.m_6453_(x, y, z, yRot, xRot, 1, teleport);
    }

    /**
     * Returns false without calling the superclass, so nothing is done with the fall distance.
     */
    @Override
    public boolean m_142535_(float fallDistance, float multiplier,
                                   DamageSource source) {
        return false;
    }

    // ── Core tick ─────────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        // On the client side the tick ends after the superclass update; everything below runs on
        // the server.
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        // Every sixth tick while flailing, blocks in a three by three patch two blocks ahead are
        // broken. Facing +X gives flatDir (1,0,0) and right (0,0,1), so the patch spans x+2,
        // heights y to y+2, and z-1 to z+1.
        if (this.getAttackState() == AS_FLAIL && this.f_19797_ % 6 == 0) {
            Vec3 look    = this.m_20154_();
            Vec3 flatDir = new Vec3(look.m_7096_(), 0, look.m_7094_()).m_82541_();
            Vec3 right   = new Vec3(-flatDir.m_7094_(), 0, flatDir.m_7096_());
            BlockPos center = this.m_20183_()
                    .m_7918_((int) Math.round(flatDir.m_7096_() * 2),
                            1,
                            (int) Math.round(flatDir.m_7094_() * 2));

            for (int side = -1; side <= 1; side++) {
                for (int yOff = -1; yOff <= 1; yOff++) {
                    BlockPos breakPos = center.m_7918_(
                            (int) Math.round(right.m_7096_() * side),
                            yOff,
                            (int) Math.round(right.m_7094_() * side));
                    BlockState state = this.m_9236_().m_8055_(breakPos);
                    // A block is broken only if m_60795_ is false, m_60800_ is not negative and
                    // the block's m_155943_ value is below 50.
                    if (!state.m_60795_()
                            && state.m_60800_(this.m_9236_(), breakPos) >= 0
                            && state.m_60734_().m_155943_() < 50.0f) {
                        this.m_9236_().m_46953_(breakPos, true, this);
                    }
                }
            }
        }

        // Without a player rider, pending jumps and queued attacks are dropped so they cannot fire
        // later; the carried velocities are left as they are.
        boolean hasRider = this.m_6688_() instanceof Player;
        if (!hasRider) {
            jumpCharging      = false;
            jumpPending       = false;
            pendingJumpCharge = 0.0f;
            attackQueued      = false;
        }

        // The launch uses the rider's pitch, which is negative when looking up, and the mount's
        // own flattened look for direction, not the movement keys.
        if (this.jumpPending) {
            Player rider = (this.m_6688_() instanceof Player p) ? p : null;
            double riderPitch = Math.toRadians(rider != null ? rider.m_146909_() : 0.0);
            // Worked numbers at full charge: level pitch gives upFactor 0 and fwdFactor 1, so
            // velocityY is 0.92 and the horizontal boost is 1.65; looking straight up gives 1.82
            // and 0.33. With no charge, velocityY is 0.42.
            double upFactor   = Mth.m_14008_(-Math.sin(riderPitch), 0.0, 1.0);
            double fwdFactor  = Mth.m_14008_(Math.cos(riderPitch),  0.2, 1.0);

            // Keeps the target state at MS_JUMP for the next 15 ticks.
            this.jumpAnimTicksLeft = JUMP_ANIM_DURATION;

            Vec3 look    = this.m_20154_();
            Vec3 flatDir = new Vec3(look.m_7096_(), 0, look.m_7094_()).m_82541_();

            // Vertical boost grows with upward pitch (aiming high = more lift).
            this.velocityY = 0.42 + pendingJumpCharge * (0.50 + upFactor * 0.90);

            // Horizontal boost: start at 0.15 (always carry some forward speed),
            // scale up to 1.65 max at full charge for big launches.
            double hBase = 0.15 + pendingJumpCharge * 1.50;
            // The 0.2 floor on fwdFactor keeps some forward push even on a steep upward jump.
            double hBoost = hBase * fwdFactor;
            this.velX = flatDir.m_7096_() * hBoost;
            this.velZ = flatDir.m_7094_() * hBoost;

            this.f_19812_ = true;
            this.jumpPending = false;
        }

        // Physics runs after the launch, so velocityY above zero sends this tick into the airborne
        // branch, which keeps velX and velZ instead of zeroing them.
        applyPhysics();

        // Read after the move made in applyPhysics, so it reflects this tick's result.
        boolean onGround = this.m_20096_();
        boolean climbing = this.getIsClimbing();
        boolean hasMoveInput = hasRider
                && (Math.abs(riderForward) > 0.01 || Math.abs(riderStrafe) > 0.01);

        // Track airborne state
        if (!onGround && !climbing) {
            airborneTickCount++;
        } else {
            airborneTickCount = 0;
        }

        // Land detection — fires on the first grounded tick after being airborne.
        if (wasAirborne && onGround && !climbing) {
            // Starts a 10-tick landing state even after a single tick off the ground, though the
            // debounce hides changes shorter than three ticks.
            landTicksLeft = LAND_ANIM_DURATION;
            wasAirborne   = false;
        }

        if (!onGround && !climbing) wasAirborne = true;

        // The swing timer clears only swing states; flail survives because riderFlailStart sets
        // this timer to zero.
        if (attackAnimTicksLeft > 0) {
            attackAnimTicksLeft--;
            if (attackAnimTicksLeft == 0 && this.getAttackState() != AS_FLAIL) {
                setAttackState(AS_NONE);
            }
        }

        // A queued press waits for the swing timer and then the queue delay before firing.
        if (attackAnimTicksLeft == 0 && attackQueued) {
            if (attackQueueDelay > 0) {
                attackQueueDelay--;
            } else {
                attackQueued = false;
                // The press came during the last swing, inside the combo window, so it continues
                // the combo.
                lastAttackTick = this.m_9236_().m_46467_();
                executeAttack();
            }
        }

        // Both timers count down regardless of the state finally published.
        if (jumpAnimTicksLeft > 0) jumpAnimTicksLeft--;
        if (landTicksLeft > 0) landTicksLeft--;

        // Damage lands only if the state is still one of the three swings when the windup ends, so
        // a flail started during windup cancels the hit.
        if (this.attackWindupTicks > 0) {
            this.attackWindupTicks--;
            // Every LivingEntity the box query returns, other than this mount and its controlling
            // player, takes 10 damage from a source built from this mount.
            if (this.attackWindupTicks == 0
                    && this.getAttackState() >= AS_SWING1
                    && this.getAttackState() <= AS_SWING3) {
                Vec3 look = this.m_20154_();
                this.m_9236_().m_6443_(
                        LivingEntity.class,
                        this.m_20191_().m_82400_(3.0).m_82383_(look.m_82490_(1.5)),
                        e -> e != this && !(e instanceof Player p
                                && p.equals(this.m_6688_()))
                ).forEach(t -> t.m_6469_(this.m_269291_().m_269333_(this), 10.0f));
            }
        }

        // Order sets priority: climb, jump charge, jump animation, airborne after 20 ticks,
        // landing, walk, idle. A 10-tick drop while moving keeps the walk state, then landing
        // takes over for 10 ticks.
        int target;
        if      (climbing)             target = MS_CLIMB;
        else if (jumpCharging)         target = MS_JUMP;
        else if (jumpAnimTicksLeft>0)  target = MS_JUMP;
        else if (!onGround && airborneTickCount >= AIRBORNE_THRESHOLD) target = MS_AIRBORNE;
        else if (landTicksLeft > 0)    target = MS_LAND;
        else if (hasMoveInput)         target = MS_WALK;
        else                           target = MS_IDLE;

        // Example: the target changes from walk to idle at tick t; pendingMovTicks is 1 at t, 2 at
        // t+1 and 3 at t+2, where idle is committed.
        if (target == pendingMovState) {
            pendingMovTicks++;
            if (pendingMovTicks >= STATE_DEBOUNCE) {
                committedMovState = target;
                pendingMovTicks   = 0;
            }
        } else {
            pendingMovState = target;
            pendingMovTicks = 1;
        }
        // Published on every server tick even when unchanged, which is also how the directly set
        // MS_WALLJUMP gets out.
        setMovementState(committedMovState);
    }

    // ── Physics ───────────────────────────────────────────────────────────────

    private void applyPhysics() {
        // Captured before this tick's move; the checks after the move read the ground flag again.
        boolean onGround = this.m_20096_();
        Player rider = (this.m_6688_() instanceof Player p) ? p : null;

        // The mount's yaw follows the rider's, its pitch is half the rider's, and the other
        // rotation fields are set to the same yaw so all of them match.
        if (rider != null) {
            this.m_146922_(rider.m_146908_());
            this.f_19859_ = this.m_146908_();
            this.m_146926_(rider.m_146909_() * 0.5F);
            this.m_19915_(this.m_146908_(), this.m_146909_());
            this.f_20883_ = this.m_146908_();
            this.f_20885_ = this.m_146908_();
        }

        // Climbing needs a player rider: with no rider, wallAhead is false and the climb ends
        // below without a mantle.
        if (this.getIsClimbing()) {
            boolean wallAhead = rider != null && detectWallAhead();
            if (wallAhead) {
                // Only forward input counts as pushing; strafe, backward and no input all fall to
                // the cling branch.
                if (rider != null && riderForward > 0.0f) {
                    // ── PUSHING INTO A WALL ───────────────────────────────────
                    // Rise at a fixed 0.30 per tick so you can reach block tops.
                    // Horizontal push: 10% of the carried horizontal velocity.
                    climbStuckTicks = 0;
                    this.velocityY = 0.30;   // wall cling rise speed

                    // Horizontal push is a tenth of the last measured displacement, so it fades
                    // fast: 0.2 becomes 0.02, then 0.002.
                    double preX = this.m_20185_();
                    double preZ = this.m_20189_();
                    this.m_20334_(velX * 0.10, this.velocityY, velZ * 0.10);
                    this.m_6478_(MoverType.SELF, this.m_20184_());
                    // velX and velZ become the actual distance moved, so a blocking wall drives
                    // them to zero.
                    velX = this.m_20185_() - preX;
                    velZ = this.m_20189_() - preZ;

                    // Landed on top of the wall — stop velocity.
                    if (this.m_20096_() && this.velocityY < 0) {
                        this.velocityY = 0.0;
                    }

                    // Stored so the next tick starts from the measured horizontal motion and the
                    // fixed rise.
                    this.m_20334_(velX, this.velocityY, velZ);

                } else {
                    // ── NOT PUSHING INTO A WALL (idle, jumping, backwards, etc.) ──
                    // After too many ticks without pushing, drop off into a mantle.
                    climbStuckTicks++;
                    // The counter only grows on non-pushing ticks and is reset by pushing or
                    // wall-jumping.
                    if (climbStuckTicks > CLIMB_STUCK_LIMIT) {
                        setIsClimbing(false);
                        climbStuckTicks = 0;
                        if (rider != null) {
                            Vec3 look = this.m_20154_();
                            this.mantleDir = new Vec3(look.m_7096_(), 0, look.m_7094_()).m_82541_();
                            this.mantleTicksLeft = MANTLE_DURATION;
                        }
                        return;
                    }

                    // Cling in place on the wall.
                    this.velocityY = 0.0;
                    // Clinging holds the mount still while the counter runs.
                    this.m_20334_(0.0, 0.0, 0.0);
                    // A jump press while clinging resets the counter and launches: 0.55 up and
                    // 0.60 along wallNormal, which points away from the wall the mount was facing.
                    if (riderJumping) {
                        climbStuckTicks = 0;

                        // Wall jump: launch away from the wall along its normal.
                        this.velocityY = 0.55;
                        // No move happens this tick; the next tick's airborne branch carries velX,
                        // velZ and velocityY because velocityY is positive.
                        this.velX = this.wallNormal.m_7096_() * 0.60;
                        this.velZ = this.wallNormal.m_7094_() * 0.60;

                        this.m_20334_(this.velX, this.velocityY, this.velZ);
                        this.setIsClimbing(false);
                        // Written directly, bypassing the debounce, so the wall-jump animation
                        // starts at once.
                        this.committedMovState = MS_WALLJUMP;
                        this.f_19812_ = true;
                    }
                }
                return;
            }

            // No wall ahead — detach and mantle over the top.
            setIsClimbing(false);
            // Running out of wall, such as topping out, starts the mantle surge along the current
            // facing.
            if (rider != null) {
                Vec3 look = this.m_20154_();
                this.mantleDir       = new Vec3(look.m_7096_(), 0, look.m_7094_()).m_82541_();
                this.mantleTicksLeft = MANTLE_DURATION;
            }
            return;
        }

        if (this.mantleTicksLeft > 0) {
            this.mantleTicksLeft--;
            // Example: with base speed 0.3 the surge moves 0.9 per tick forward and sets 0.55
            // upward each tick, with no gravity, for up to 8 ticks.
            double spd = this.m_21133_(Attributes.f_22279_) * 3.0;
            this.velX = mantleDir.m_7096_() * spd;
            this.velZ = mantleDir.m_7094_() * spd;
            this.velocityY = 0.55;
            this.m_20334_(this.velX, this.velocityY, this.velZ);
            this.f_19812_ = true;
            this.m_6478_(MoverType.SELF, this.m_20184_());
            if (this.m_20096_()) this.mantleTicksLeft = 0;
            return;
        }

        // Climbing starts only on forward input with a wall ahead; no move is made on the entry
        // tick.
        if (rider != null && riderForward > 0.0f && detectWallAhead()) {
            setIsClimbing(true);
            this.wallNormal = calculateWallNormal();
            this.velocityY = 0.0;
            return;
        }

        // Ground snap: clears downward velocity while standing on the ground.
        if (onGround && this.velocityY < 0) {
            // Keeps a grounded mount's vertical speed from building up while standing.
            this.velocityY = 0.0;
        }
        // While grounded, velocityY therefore sits at -0.08 before each move and is snapped back
        // to 0 afterwards.
        this.velocityY -= GRAVITY;
        this.velocityY  = Math.max(this.velocityY, TERMINAL_VEL);

        // Start position, used after the move to measure the displacement actually achieved.
        double preX = this.m_20185_(), preZ = this.m_20189_();

        if (rider != null) {
            // Sprint state: riderForward at or above 1.25 signals sprint key held.
            boolean rawSprinting = riderForward >= 1.25F;
            // Sprint is encoded in the forward value: 1.3 becomes fwd 1.0 with speed 0.3 times
            // 1.5, which is 0.45.
            float fwd  = rawSprinting ? 1.0f : riderForward;
            float side = riderStrafe * 0.5f;
            if (fwd <= 0.0f) fwd *= 0.25f; // backward input at 25% strength
            // Sprint gives 50% more speed than walking.
            
            double baseSpeed = this.m_21133_(Attributes.f_22279_) * (rawSprinting ? 1.5 : 1.0);

            // The positive velocityY test sends a jump's first tick here even though the mount is
            // still on the ground.
            if (!onGround || this.velocityY > 0.0) {
                // ── AIRBORNE: momentum slide ──────────────────────────────────
                // Keep carried horizontal velocity — keys steer at 30%.
                this.m_20334_(velX, this.velocityY, velZ);
                this.m_19920_((float)baseSpeed * 0.30f, new Vec3(side, 0, fwd));
            } else {
                // ── GROUNDED: normal controlled movement ─────────────────────
                this.m_20334_(0.0, this.velocityY, 0.0);
                // Horizontal motion is zeroed first, so ground movement carries no momentum and
                // comes only from the input.
                this.m_19920_((float)baseSpeed, new Vec3(side, 0, fwd));
            }
            this.f_19812_ = (fwd != 0.0f || side != 0.0f);
        } else {
            // Without a rider, horizontal motion is dropped and only gravity acts.
            this.m_20334_(0.0, this.velocityY, 0.0);
        }

        // The single move that all free-movement branches share.
        this.m_6478_(MoverType.SELF, this.m_20184_());

        if (this.m_20096_() && this.velocityY < 0.0) {
            this.velocityY = 0.0;
        }

        // Measured displacement: an airborne move of 1.0 is kept as 0.91 for the next tick, a
        // grounded one as 0.6.
        velX = this.m_20185_() - preX;
        velZ = this.m_20189_() - preZ;
        
        double hFric = this.m_20096_() ? 0.6 : 0.91;
        velX *= hFric;
        velZ *= hFric;

        this.m_20334_(velX, this.velocityY, velZ);
    }

    /**
     * The flattened look is rounded to a block offset: (0.92, 0.38) rounds to (1, 0), while (0.7,
     * 0.7) rounds to the diagonal (1, 1). The length check returns false when the flattened look
     * has no usable direction.
     */
    private boolean detectWallAhead() {
        Vec3 look    = this.m_20154_();
        Vec3 flatDir = new Vec3(look.m_7096_(), 0, look.m_7094_()).m_82541_();
        if (flatDir.m_82556_() < 0.01) return false;
        // A wall needs two solid blocks stacked directly ahead.
        BlockPos ahead = this.m_20183_().m_7918_(
                (int) Math.round(flatDir.m_7096_()), 0, (int) Math.round(flatDir.m_7094_()));
        BlockState b0 = this.m_9236_().m_8055_(ahead);
        BlockState b1 = this.m_9236_().m_8055_(ahead.m_7494_());
        return b0.m_280296_() && b1.m_280296_();
    }

    /**
     * Reverse of the flattened look, not the face of the block that was hit, so a diagonal
     * approach gives a diagonal push-off.
     */
    private Vec3 calculateWallNormal() {
        Vec3 look = this.m_20154_();
        return new Vec3(-look.m_7096_(), 0, -look.m_7094_()).m_82541_();
    }

    /**
     * The jump-power callbacks are left empty; charged jumps enter only through
     * startRiderJumpCharge and applyRiderJumpCharge.
     */
    @Override public void m_7888_(int jumpPower) {}
    @Override public void m_7199_(int jumpPower) {}
    @Override public void m_8012_() {}

    /**
     * Returns the entity from m_146895_ only if it is a Player, otherwise null, so every rider
     * check in this class means a player.
     */
    @Nullable
    @Override
    public LivingEntity m_6688_() {
        return this.m_146895_() instanceof Player p ? p : null;
    }

    /**
     * On the server, when player.m_6144_() is false, the player is mounted and SUCCESS is
     * returned; in all other cases the superclass handles the interaction.
     */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (!this.m_9236_().f_46443_ && !player.m_6144_()) {
            player.m_20329_(this);
            return InteractionResult.SUCCESS;
        }
        return super.m_6071_(player, hand);
    }

    /**
     * Zeroing the swing timer means the tick never clears flail; only riderFlailStop does.
     */
    public void riderFlailStart() {
        if (this.m_9236_().f_46443_) return;
        this.setAttackState(AS_FLAIL);
        this.attackAnimTicksLeft = 0;
    }

    /**
     * Does nothing unless flail is active, so a swing in progress is not cancelled.
     */
    public void riderFlailStop() {
        if (this.m_9236_().f_46443_) return;
        if (this.getAttackState() == AS_FLAIL) {
            this.setAttackState(AS_NONE);
        }
    }

    /**
     * Seats the passenger at m_6048_ above the mount's position plus the passenger's own offset
     * and copies the mount's f_20883_ onto a living passenger.
     */
    @Override
    public void m_19956_(Entity passenger, Entity.MoveFunction moveFunction) {
        if (this.m_20363_(passenger)) {
            moveFunction.m_20372_(passenger,
                    this.m_20185_(),
                    this.m_20186_() + this.m_6048_() + passenger.m_6049_(),
                    this.m_20189_());
            if (passenger instanceof LivingEntity living) {
                living.f_20883_ = this.f_20883_;
            }
        }
    }

    /**
     * The seat height is 0.8 times the value of m_20206_.
     */
    @Override public double m_6048_()       { return this.m_20206_() * 0.8; }
    /**
     * Reports the climbing flag, so it is true exactly while the climb branch is active.
     */
    @Override public boolean m_6147_()      { return this.getIsClimbing(); }

    /**
     * The owner is stored under "OwnerUUID" and only when one is set.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.getOwnerUUID() != null) tag.m_128362_("OwnerUUID", this.getOwnerUUID());
    }

    /**
     * Restores the owner only when the "OwnerUUID" key is present, leaving it empty otherwise.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("OwnerUUID")) this.setOwnerUUID(tag.m_128342_("OwnerUUID"));
    }

    /**
     * Returns the given spawn data unchanged without calling the superclass.
     */
    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level,
                                        DifficultyInstance difficulty,
                                        MobSpawnType reason,
                                        @Nullable SpawnGroupData spawnData,
                                        @Nullable CompoundTag tag) {
        return spawnData;
    }

    // ── GeckoLib ──────────────────────────────────────────────────────────────

    @Override public double getTick(Object obj) { return this.f_19797_; }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Movement controller with a 3-tick transition; MS_IDLE and any unknown value both fall to
        // the idle loop.
        controllers.add(new AnimationController<>(this, "movement", 3, state -> {
            return switch (getMovementState()) {
                case MS_JUMP     -> state.setAndContinue(JUMP_ANIM);
                case MS_AIRBORNE -> state.setAndContinue(AIRBORNE_ANIM);
                case MS_LAND     -> state.setAndContinue(LAND_ANIM);
                case MS_CLIMB    -> state.setAndContinue(CLIMB_ANIM);
                case MS_WALLJUMP -> state.setAndContinue(WALLJUMP_ANIM);
                case MS_WALK     -> state.setAndContinue(WALK_ANIM);
                default          -> state.setAndContinue(IDLE_ANIM);
            };
        }));

        // With no attack state the controller returns STOP, so nothing plays on that layer.
        controllers.add(new AnimationController<>(this, "attack", 5, state -> {
            return switch (getAttackState()) {
                case AS_SWING1 -> state.setAndContinue(SWING1_ANIM);
                case AS_SWING2 -> state.setAndContinue(SWING2_ANIM);
                case AS_SWING3 -> state.setAndContinue(SWING3_ANIM);
                case AS_FLAIL  -> state.setAndContinue(FLAIL_ANIM);
                default        -> PlayState.STOP;
            };
        }));
    }

    // ── Server-side rider action methods ──────────────────────────────────────

    public void startRiderJumpCharge() {
        // Only starts on the ground and outside a climb; a repeated call while charging changes
        // nothing.
        if (!this.m_20096_() || this.getIsClimbing()) return;
        if (jumpCharging) return;
        jumpCharging = true;
    }

    /**
     * Needs a prior start; power is clamped to 0 to 1, so 1.4 becomes 1.0, and the jump fires on
     * the next tick.
     */
    public void applyRiderJumpCharge(float power) {
        if (!jumpCharging) return;
        jumpCharging      = false;
        pendingJumpCharge = Mth.m_14036_(power, 0.0f, 1.0f);
        this.jumpPending  = true;
    }

    /**
     * Client side always returns true; the server returns true only when grounded, not climbing
     * and not charging.
     */
    @Override
    public boolean m_7132_() {
        if (this.m_9236_().f_46443_) return true;
        return this.m_20096_() && !this.getIsClimbing() && !jumpCharging;
    }

    /**
     * A press during a swing fills a single queue slot; further presses only restart the queue
     * delay.
     */
    public void riderAttack() {
        if (this.m_9236_().f_46443_) return;
        if (attackAnimTicksLeft > 0) {
            attackQueued     = true;
            attackQueueDelay = QUEUE_GAP;
            return;
        }
        executeAttack();
    }

    /**
     * Example: at tick 100 the elapsed time is over 25, so comboCount is 0 and swing 1 plays;
     * swing 2 and swing 3 follow within the window. After swing 3, comboCount becomes -1, so the
     * next press inside the window gives 0 and swing 1 again.
     */
    private void executeAttack() {
        long now     = this.m_9236_().m_46467_();
        long elapsed = now - lastAttackTick;
        lastAttackTick = now;

        if (elapsed <= COMBO_WINDOW) {
            comboCount = Math.min(comboCount + 1, 2);
        } else {
            comboCount = 0;
        }

        setAttackState(comboCount + 1);
        attackAnimTicksLeft = SWING_ANIM_DURATION;
        attackWindupTicks   = ATTACK_WINDUP;

        if (comboCount == 2) comboCount = -1;
    }

    /**
     * Both are 25, so a direct press during a swing is always queued; the queued path sets
     * lastAttackTick to now, so its elapsed time is 0 and the combo continues.
     */
    private static final int COMBO_WINDOW      = 25;
    private static final int SWING_ANIM_DURATION = 25;

    /**
     * Returns the cache created once per instance at construction.
     */
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.geoCache; }
}
