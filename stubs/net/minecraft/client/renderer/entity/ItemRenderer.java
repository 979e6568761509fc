// Stand-in for Minecraft's ItemRenderer: keeps the models it was asked to draw.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemStack;

/**
 * Only records each model it is asked to draw and emits no vertices, unlike Minecraft's renderer.
 */
public class ItemRenderer {
    private final List<BakedModel> drawn = new ArrayList<>();

    public void m_115189_(BakedModel model, ItemStack stack, int packedLight, int packedOverlay,
                          PoseStack poseStack, VertexConsumer buffer) {
        drawn.add(model);
    }

    public List<BakedModel> drawn() { return drawn; }
}
