// Stand-in for GeckoLib's GeoEntityRenderer: renders an entity's frame through its model.
package software.bernie.geckolib.renderer;

import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    protected final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    /** Host: one frame of the entity; the animation each controller plays. */
    public Map<String, String> render(T entity) {
        return model.handleAnimations(entity, entity.getId());
    }
}
