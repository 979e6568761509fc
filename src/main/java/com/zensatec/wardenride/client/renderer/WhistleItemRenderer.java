/*
 * Chooses between two looks for the whistle item. The animated GeckoLib model is drawn only while
 * playerIsUsing holds and the stack is shown in a first- or third-person hand. Every other case
 * draws a separate baked model found by FLAT_MODEL_LOC, which is fetched from the client's model
 * manager on each call and passed to the client's item renderer.
 */
package com.zensatec.wardenride.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zensatec.wardenride.client.model.WhistleModel;
import com.zensatec.wardenride.item.WhistleItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class WhistleItemRenderer extends GeoItemRenderer<WhistleItem> {

    // Ссылка на flat-модель для icon
    public static final ModelResourceLocation FLAT_MODEL_LOC = new ModelResourceLocation(new ResourceLocation("wardenride", "whistle_flat_icon"), "inventory");

    public WhistleItemRenderer() {
        super(new WhistleModel());
    }

    /**
     * Runs on every item render call, so both checks and the flat model lookup repeat each frame
     * for each whistle drawn.
     */
    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType,
                             PoseStack poseStack, MultiBufferSource bufferSource,
                             int packedLight, int packedOverlay) {

        // No player exists while no world is loaded; the && chain stops at the null check before
        // any call is made on entity.
        LivingEntity entity = Minecraft.m_91087_().f_91074_;
        boolean playerIsUsing = entity != null && entity.m_6117_() && entity.m_21211_().m_41720_() instanceof WhistleItem;

        // Only these four hand contexts count, so GUI, ground, fixed and head views show the flat
        // model even while the whistle is in use.
        boolean isInHand = transformType == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                || transformType == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                || transformType == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND
                || transformType == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;

        if (playerIsUsing && isInHand) {
            // В руках и использование — объёмная 3D-модель
            super.m_108829_(stack, transformType, poseStack, bufferSource, packedLight, packedOverlay);
        } else {
            // Все остальные случаи — кастомная flat-модель (icon)
            BakedModel flatModel = Minecraft.m_91087_().m_91304_().m_119422_(FLAT_MODEL_LOC);
            System.out.println("FLAT MODEL: " + flatModel + " missing=" + (flatModel == Minecraft.m_91087_().m_91304_().m_119409_()));

            Minecraft.m_91087_().m_91291_().m_115189_(
                    flatModel,
                    stack, packedLight, packedOverlay, poseStack,
                    bufferSource.m_6299_(RenderType.m_110463_()));
        }
    }
}
