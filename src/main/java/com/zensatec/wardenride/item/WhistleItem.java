package com.zensatec.wardenride.item;

import com.zensatec.wardenride.client.WhistleClientHandler;
import com.zensatec.wardenride.client.renderer.WhistleItemRenderer;
import com.zensatec.wardenride.entity.TamingHelper;
import com.zensatec.wardenride.sound.ModSounds;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Warden Whistle item — hold right-click to calm & charm Wardens.
 *
 * GeckoLib renders the whistle in the player's hands (first/third person).
 * - Hold right-click (10+ ticks): plays whistle sounds + paralyzes nearby Wardens
 * - While holding instantly (tap): NO effect on Wardens
 */
public class WhistleItem extends Item implements GeoItem {

    /** Ticks the player must hold use before the whistle takes effect. */
    public static final int HOLD_THRESHOLD = 10;

    /** Range within which the whistle affects Wardens. */
    public static final int WARDEN_DETECT_RANGE = 20;

    /**
     * Kept on the stack so the sound and animation start once per use rather than every tick. It
     * is cleared when a use starts and on release.
     */
    private static final String TAG_PLAYING = "whistlePlaying";

    // GeckoLib animation
    private static final RawAnimation PLAYING_ANIM = RawAnimation.begin().thenLoop("playing");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public WhistleItem() {
        super(new Item.Properties().m_41487_(1));
        // Registering as a synced animatable lets triggerAnim called on the server reach clients.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    // ─── Item Use ────────────────────────────────────────────────────────────

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Start using the whistle; its effects are handled per tick. A use that ended without a
        // release left the playing flag set, so each use starts with it cleared.
        if (!level.f_46443_) player.m_21120_(hand).m_41784_().m_128379_(TAG_PLAYING, false);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    /**
     * Called every tick while the player holds right-click.
     * Server side handles the whistle effect and Warden paralysis/taming logic;
     * client side notifies the HUD.
     */
    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        // Only players run the whistle; other users get no effect.
        if (!(entity instanceof Player player)) return;

        // Ticks since use began, e.g. 72000 - 71990 = 10, the first tick that takes effect.
        int ticksHeld = m_8105_(stack) - remainingUseDuration;

        // Taps shorter than 10 ticks affect nothing, but the use continues so a longer hold can
        // still take effect.
        if (ticksHeld < HOLD_THRESHOLD) {
            // Not held long enough yet - but DON'T stop the use animation
            return;
        }

        // The client branch calls onStartPlaying on every tick past the threshold, not just the
        // first.
        if (!level.f_46443_) {
            CompoundTag tag = stack.m_41784_();

            // First tick of playing: start the sound and animation once
            if (!tag.m_128471_(TAG_PLAYING)) {
                // The flag is set before the sound plays, so later ticks of the same use skip this
                // block.
                tag.m_128379_(TAG_PLAYING, true);

                // Choose taming sound if Wardens are nearby, otherwise ambient
                boolean wardensNearby = !level.m_45976_(
                    Warden.class,
                    player.m_20191_().m_82400_(WARDEN_DETECT_RANGE)
                ).isEmpty();
                // The sound is chosen once at the start of a use; Wardens arriving later don't
                // switch it.
                SoundEvent soundToPlay = wardensNearby ? ModSounds.WHISTLE_TAMING.get() : ModSounds.WHISTLE_AMBIENT.get();
                level.m_5594_(
                    player,
                    player.m_20183_(),
                    soundToPlay,
                    SoundSource.PLAYERS,
                    1.0f,
                    1.0f
                );
                // Trigger GeckoLib playing animation
                triggerAnim(entity, GeoItem.getOrAssignId(stack, (ServerLevel) level), "whistle_controller", "playing");
            }

            // Find Wardens within detection range
            List<Warden> nearbyWardens = level.m_45976_(
                Warden.class,
                player.m_20191_().m_82400_(WARDEN_DETECT_RANGE)
            );

            for (Warden warden : nearbyWardens) {
                // Stop pathing and damp horizontal movement so the Warden doesn't move while charmed
                warden.m_21573_().m_26573_();
                Vec3 vel = warden.m_20184_();
                // Vertical velocity is kept so gravity still applies, while horizontal speed drops
                // to 10% each tick, e.g. 0.5 to 0.05.
                warden.m_20334_(vel.m_7096_() * 0.1, vel.m_7098_(), vel.m_7094_() * 0.1);
            }

            // Delegate to taming helper
            TamingHelper.tickTaming(player, level);
        } else {
            // Client side: notify HUD to start tracking
            WhistleClientHandler.onStartPlaying(player);
        }
    }

    /**
     * Called when the player stops holding right-click.
     * Server side clears the playing flag; client side notifies the HUD.
     */
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        // The client calls onStopPlaying on every release, including taps that never passed the
        // threshold.
        if (!level.f_46443_) {
            CompoundTag tag = stack.m_41784_();
            if (tag.m_128471_(TAG_PLAYING)) {
                tag.m_128379_(TAG_PLAYING, false);
            }
        } else if (entity instanceof Player player) {
            // Client side: notify HUD to stop tracking
            WhistleClientHandler.onStopPlaying(player);
        }
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // The use lasts up to 72000 ticks (one hour); the same value anchors the ticksHeld
        // calculation.
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.TOOT_HORN;
    }

    // ─── GeckoLib ────────────────────────────────────────────────────────────

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The idle state returns STOP, so only the triggered "playing" animation ever runs,
        // blending in over 5 ticks.
        controllers.add(new AnimationController<>(this, "whistle_controller", 5, state -> PlayState.STOP)
                .triggerableAnim("playing", PLAYING_ANIM));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    // ─── Client BEWLR ────────────────────────────────────────────────────────

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private WhistleItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is created on first request and reused afterward.
                if (renderer == null) renderer = new WhistleItemRenderer();
                return renderer;
            }
        });
    }
}
