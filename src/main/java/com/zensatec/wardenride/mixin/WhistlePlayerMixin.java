package com.zensatec.wardenride.mixin;

import com.zensatec.wardenride.item.WhistleItem;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Re-poses the player's arms when they are holding the whistle to their mouth.
 *
 * <p>Animation system:
 * <ul>
 *   <li>After 10 ticks of use the right arm raises to the mouth.</li>
 *   <li>Left arm holds a natural, relaxed resting position — never raised high.</li>
 *   <li>Both arms sway slightly with a breathing motion.</li>
 * </ul>
 */
@SuppressWarnings("deprecation")
@Mixin(HumanoidModel.class)
public class WhistlePlayerMixin<T extends LivingEntity> {

    /** Right arm bone */
    @Shadow public ModelPart f_102811_;
    /** Left arm bone */
    @Shadow public ModelPart f_102812_;

    /**
     * TAIL runs after the vanilla pose is set, so these rotations overwrite it instead of being
     * overwritten.
     */
    @Inject(method = "setupAnim", at = @At("TAIL"))
    private void wardenride$setupAnim(T entity, float limbSwing, float limbSwingAmount,
                                      float ageInTicks, float netHeadYaw, float headPitch,
                                      CallbackInfo ci) {
        // HumanoidModel also serves non-player mobs, and those keep the vanilla pose.
        if (!(entity instanceof Player player)) return;
        if (!player.m_6117_()) return;

        ItemStack useItem = player.m_21211_();
        if (!(useItem.m_41720_() instanceof WhistleItem)) return;

        // Elapsed use ticks: for example 40 - 30 = 10.
        int ticksUsed = useItem.m_41720_().m_8105_(useItem) - player.m_21212_();
        // Ticks 0–9 keep the vanilla pose.
        if (ticksUsed < WhistleItem.HOLD_THRESHOLD) return;

        // Driven by ageInTicks, not ticksUsed, so the sway phase does not restart with each use.
        float breathe = Mth.m_14031_(ageInTicks * 0.15f) * 0.04f;

        // Right arm raises to the mouth.
        // xRot = -1.4,         -1.4 rad ≈ 80° up, brings hand to mouth
        // yRot = -0.4,         turns the arm inward
        // zRot = 0.3,          gentle inward angle toward mouth
        this.f_102811_.f_104203_ = -1.4f + breathe; //pitch
        this.f_102811_.f_104204_ = -0.4f; //yaw
        this.f_102811_.f_104205_ = 0.3f; //roll

        // Left arm rests down
        // xRot= -0.4,         slight forward swing (not straight up)
        // yRot = 0.4,         natural inward tuck
        // zRot = -0.1,        slightly away from body
        
        this.f_102812_.f_104203_ = -0.4f + breathe * 0.5f; //pitch
        // Yaw and roll stay fixed. Only pitch sways, at half the right arm's breathe, e.g. 0.04
        // gives 0.02.
        this.f_102812_.f_104204_ = 0.4f; //yaw
        this.f_102812_.f_104205_ = -0.1f; //roll
    }
}
