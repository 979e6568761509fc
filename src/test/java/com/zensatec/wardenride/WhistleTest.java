/*
 * Tests the whistle on both sides, with every check timed from the moment the item is used. At the
 * tenth tick the arm pose changes, and at the eleventh the server plays the taming or ambient
 * sound and stops nearby wardens moving. After 310 ticks of playing, a warden in range is replaced
 * by an owned TameableWarden. The client loops its sound and its layer 42 animation until release,
 * and the item renderer picks the animated model or the flat icon by display context and use
 * state.
 */
package com.zensatec.wardenride;

import static com.zensatec.wardenride.TestWorld.place;
import static com.zensatec.wardenride.TestWorld.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zensatec.wardenride.client.WhistleClientHandler;
import com.zensatec.wardenride.client.renderer.WhistleItemRenderer;
import com.zensatec.wardenride.client.sound.WhistleLoopingSound;
import com.zensatec.wardenride.entity.TameableWarden;
import com.zensatec.wardenride.entity.TamingHelper;
import com.zensatec.wardenride.item.ModItems;
import com.zensatec.wardenride.item.WhistleItem;
import com.zensatec.wardenride.mixin.WhistlePlayerMixin;
import com.zensatec.wardenride.sound.ModSounds;

import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import software.bernie.geckolib.animatable.GeoItem;

class WhistleTest {
    private static final Minecraft MC = Minecraft.m_91087_();

    private static <P extends Player> P whistler(Level level, P player) {
        return play(level, place(level, player, 0, 1, 0));
    }

    private static <P extends Player> P play(Level level, P player) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.WARDEN_WHISTLE.get()));
        // Calling m_7203_ on the whistle in the main hand starts the use that every timed check
        // below counts from.
        ModItems.WARDEN_WHISTLE.get().m_7203_(level, player, InteractionHand.MAIN_HAND);
        return player;
    }

    private static Warden warden(Level level, double x) {
        return place(level, EntityType.WARDEN.m_20615_(level), x, 1, 0);
    }

    @Test
    void serverWhistleCharmsWardensInRangeAfterTenTicks() {
        ServerLevel level = new ServerLevel();
        Warden near = warden(level, 5);
        near.m_21573_().startMoving();
        near.m_20334_(0.5, -0.1, 0.5);
        ServerPlayer player = whistler(level, new ServerPlayer(level));
        ItemStack stack = player.m_21211_();

        tick(level, 10);
        // Ten ticks pass with no sound and the warden still walking; the effect lands on the
        // eleventh.
        assertTrue(level.playedSounds().isEmpty());
        assertTrue(near.m_21573_().isMoving());

        tick(level, 1);
        assertEquals(ModSounds.WHISTLE_TAMING.get(), level.playedSounds().get(0).event());
        assertFalse(near.m_21573_().isMoving());
        // The charm scales horizontal velocity by 0.1, from 0.5 to 0.05, and leaves the vertical
        // -0.1 as it was.
        assertEquals(0.05, near.m_20184_().m_7096_(), 1e-9);
        assertEquals(-0.1, near.m_20184_().m_7098_(), 1e-9);
        var controller = ((WhistleItem) ModItems.WARDEN_WHISTLE.get()).getAnimatableInstanceCache()
                .getManagerForId(GeoItem.getId(stack)).getAnimationControllers().get("whistle_controller");
        assertEquals("playing", controller.process().getAnimationStages().get(0).animationName());

        tick(level, 5);
        // Five more ticks add no sound, so the sound is played once per use and not every tick.
        assertEquals(1, level.playedSounds().size());
        player.stopUsingItem();
        ModItems.WARDEN_WHISTLE.get().m_7203_(level, player, InteractionHand.MAIN_HAND);
        tick(level, 11);
        // Stopping and using again restarts the eleven-tick delay, which gives the second sound.
        assertEquals(2, level.playedSounds().size());
        player.releaseUsingItem();
        assertFalse(stack.m_41784_().m_128471_("whistlePlaying"));

        ServerLevel empty = new ServerLevel();
        whistler(empty, new ServerPlayer(empty));
        tick(empty, 11);
        // With no warden in range the ambient sound plays instead of the taming one.
        assertEquals(ModSounds.WHISTLE_AMBIENT.get(), empty.playedSounds().get(0).event());
    }

    @Test
    void clientWhistleLoopsItsSoundAndAnimationUntilReleased() {
        Level level = new Level(true);
        MC.m_91397_().startPlaying();
        LocalPlayer player = whistler(level, new LocalPlayer(level));
        tick(level, 15);
        // Fifteen ticks of whistling stop whatever m_91397_ reported as playing and leave exactly
        // one whistle sound running.
        assertFalse(MC.m_91397_().isPlaying());
        List<SoundInstance> sounds = MC.m_91106_().playing();
        assertEquals(1, sounds.size());
        assertEquals(ModSounds.WHISTLE_AMBIENT.get().getLocation(), sounds.get(0).getLocation());
        MC.m_91106_().endOfFile();
        tick(level, 1);
        // One tick after m_91106_ reports end of file, the playing list matches the earlier one,
        // so the whistle keeps looping.
        assertEquals(sounds, MC.m_91106_().playing());
        var layer = (ModifierLayer<?>) PlayerAnimationAccess.getPlayerAnimLayer(player).layersAt(42).get(0);
        assertEquals("wardenride:whistle_playing", ((KeyframeAnimationPlayer) layer.getAnimation()).getData().id().toString());

        player.releaseUsingItem();
        assertTrue(MC.m_91106_().playing().isEmpty());
        assertNull(layer.getAnimation());

        warden(level, 3);
        play(level, player);
        tick(level, 11);
        // A warden three blocks away switches the client sound to the taming one as well.
        assertEquals(ModSounds.WHISTLE_TAMING.get().getLocation(), MC.m_91106_().playing().get(0).getLocation());
        player.stopUsingItem();
        MC.m_91106_().tick();
        // After stopUsingItem the sound goes only once m_91106_ ticks, so the removal happens on
        // that tick and not in the call itself.
        assertTrue(MC.m_91106_().playing().isEmpty());
        assertFalse(WhistleClientHandler.isPlaying());
    }

    @Test
    void threeHundredTicksOfPlayingTameAWardenInRange() {
        ServerLevel level = new ServerLevel();
        Warden wild = warden(level, 6);
        ServerPlayer player = whistler(level, new ServerPlayer(level));
        // Taming completes on tick 310, ten ticks of delay plus 300 of playing.
        tick(level, 309);
        assertTrue(level.entities().contains(wild));
        tick(level, 1);
        assertFalse(level.entities().contains(wild));
        // The replacement is found inside the old warden's m_20191_ box and keeps x = 6. It takes
        // the whistler's m_20148_ as owner, starts at 500 health, and is the entity of the first
        // broadcast event, whose id is 7.
        TameableWarden tamed = level.m_45976_(TameableWarden.class, wild.m_20191_()).get(0);
        assertEquals(6.0, tamed.m_20185_());
        assertEquals(player.m_20148_(), tamed.getOwnerUUID());
        assertEquals(500.0F, tamed.getHealth());
        assertSame(tamed, level.broadcastEvents().get(0).entity());
        assertEquals(7, level.broadcastEvents().get(0).id());

        Warden leaving = warden(level, 6);
        // Leaving the range for one tick restarts the count: the 100 earlier ticks plus 299 after
        // the return would pass 300, yet the warden stays.
        tick(level, 100);
        leaving.setPos(100, 1, 0);
        tick(level, 1);
        leaving.setPos(6, 1, 0);
        tick(level, 299);
        assertTrue(level.entities().contains(leaving));
        // resetTaming drops the 299 ticks gathered since the return, so a full 300 are needed
        // again.
        TamingHelper.resetTaming(player, level);
        tick(level, 299);
        assertTrue(level.entities().contains(leaving));
        tick(level, 1);
        assertFalse(level.entities().contains(leaving));

        ServerLevel twoWhistlers = new ServerLevel();
        Warden first = warden(twoWhistlers, 6);
        Warden second = warden(twoWhistlers, 106);
        whistler(twoWhistlers, new ServerPlayer(twoWhistlers));
        play(twoWhistlers, place(twoWhistlers, new ServerPlayer(twoWhistlers), 100, 1, 0));
        // Each whistler, 100 blocks apart with a warden six blocks ahead, tames its own warden
        // within the same 310 ticks.
        tick(twoWhistlers, 310);
        assertFalse(twoWhistlers.entities().contains(first));
        assertFalse(twoWhistlers.entities().contains(second));
    }

    @Test
    void handRendersTheModelWhileWhistlingAndTheFlatIconOtherwise() {
        ServerLevel server = new ServerLevel();
        // The stack comes from an eleven-tick server whistle, so it carries what that use set; a
        // client player then takes it and starts using it through m_6672_.
        ItemStack stack = whistler(server, new ServerPlayer(server)).m_21211_();
        tick(server, 11);
        Level level = new Level(true);
        MC.f_91074_ = place(level, new LocalPlayer(level), 0, 1, 0);
        MC.f_91074_.setItemInHand(InteractionHand.MAIN_HAND, stack);
        MC.f_91074_.m_6672_(InteractionHand.MAIN_HAND);
        var renderer = (WhistleItemRenderer) IClientItemExtensions.of(stack).getCustomRenderer();
        List<?> drawn = MC.m_91291_().drawn();
        int frames = renderer.frames().size();
        int flat = drawn.size();

        // First-person rendering during use adds one frame with the controller at playing and
        // draws nothing flat.
        renderer.m_108829_(stack, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, null, type -> null, 0, 0);
        assertEquals(Map.of("whistle_controller", "playing"), renderer.frames().get(frames));
        assertEquals(flat, drawn.size());

        renderer.m_108829_(stack, ItemDisplayContext.GUI, null, type -> null, 0, 0);
        MC.f_91074_.releaseUsingItem();
        renderer.m_108829_(stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, null, type -> null, 0, 0);
        assertEquals(frames + 1, renderer.frames().size());
        // The GUI render, and the third-person render after release, each draw the flat model and
        // add no frame, so frames grew by one and drawn by two, the last being the FLAT_MODEL_LOC
        // model.
        assertEquals(flat + 2, drawn.size());
        assertSame(MC.m_91304_().m_119422_(WhistleItemRenderer.FLAT_MODEL_LOC), drawn.get(flat + 1));
        MC.f_91074_ = null;
    }

    @Test
    void armPoseRaisesTheRightArmAfterTenTicksOfWhistling() throws Exception {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = whistler(level, new ServerPlayer(level));
        tick(level, 9);
        // After nine ticks the arm is untouched; the pose applies from the tenth tick, one tick
        // before the sound.
        assertEquals(0.0F, pose(player).f_102811_.f_104203_);
        tick(level, 1);
        HumanoidModel<LivingEntity> posed = pose(player);
        assertEquals(-1.4F, posed.f_102811_.f_104203_, 1e-6);
        assertEquals(-0.4F, posed.f_102811_.f_104204_);
        assertEquals(0.3F, posed.f_102811_.f_104205_);
        assertEquals(-0.4F, posed.f_102812_.f_104203_, 1e-6);
        assertEquals(0.4F, posed.f_102812_.f_104204_);
        assertEquals(-0.1F, posed.f_102812_.f_104205_);

        assertEquals(0.0F, pose(warden(level, 0)).f_102811_.f_104203_);
        player.releaseUsingItem();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new Item(new Item.Properties())));
        player.m_6672_(InteractionHand.MAIN_HAND);
        // Using a plain item after release leaves the arm at rest, so only use of the whistle
        // poses it.
        assertEquals(0.0F, pose(player).f_102811_.f_104203_);
    }

    /** Runs setupAnim, then the mixin's handler as Mixin would at its end. */
    private static HumanoidModel<LivingEntity> pose(LivingEntity entity) throws Exception {
        HumanoidModel<LivingEntity> model = new HumanoidModel<>();
        model.setupAnim(entity, 0, 0, 0, 0, 0);
        WhistlePlayerMixin<LivingEntity> mixin = new WhistlePlayerMixin<>();
        // The mixin shares the model's two parts, so the handler's writes land on the model this
        // method returns.
        mixin.f_102811_ = model.f_102811_;
        mixin.f_102812_ = model.f_102812_;
        // The handler is private, so it is looked up by name and parameter list, and setAccessible
        // allows the call.
        Method handler = WhistlePlayerMixin.class.getDeclaredMethod("wardenride$setupAnim", LivingEntity.class,
                float.class, float.class, float.class, float.class, float.class, CallbackInfo.class);
        handler.setAccessible(true);
        handler.invoke(mixin, entity, 0F, 0F, 0F, 0F, 0F, new CallbackInfo("setupAnim", false));
        return model;
    }
}
