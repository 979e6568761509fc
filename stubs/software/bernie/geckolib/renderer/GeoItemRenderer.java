// Stand-in for GeckoLib's GeoItemRenderer: renders an item stack's frame through its model.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoItemRenderer<T extends Item & GeoAnimatable> extends BlockEntityWithoutLevelRenderer {
    protected final GeoModel<T> model;
    private final List<Map<String, String>> frames = new ArrayList<>();

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack,
                          MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // In this stub this only records the animation each controller plays for the stack and
        // ignores the pose, buffers, light and overlay, whereas GeckoLib's item renderer draws the
        // model.
        frames.add(model.handleAnimations((T) stack.m_41720_(), GeoItem.getId(stack)));
    }

    /** Host: each frame rendered so far, as the animation each controller played. */
    public List<Map<String, String>> frames() { return frames; }
}
