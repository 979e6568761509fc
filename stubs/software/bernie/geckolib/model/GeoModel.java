// Stand-in for GeckoLib's GeoModel: the three resources of a model, read and checked for each frame.
package software.bernie.geckolib.model;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;

public abstract class GeoModel<T extends GeoAnimatable> {

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    /**
     * Host: one frame of the instance. Fails when the geometry, texture or animation file is
     * missing, or when a controller plays an animation that the file lacks. Returns the
     * animation each playing controller has; stopped controllers are left out.
     */
    public Map<String, String> handleAnimations(T animatable, long instanceId) {
        // Files are read again on every call, unlike GeckoLib, which loads them once at resource
        // reload.
        JsonObject geo = ResourceManager.readJson(getModelResource(animatable));
        if (geo == null || !geo.has("minecraft:geometry")) throw missing(getModelResource(animatable));
        checkTexture(getTextureResource(animatable));
        JsonObject file = ResourceManager.readJson(getAnimationResource(animatable));
        if (file == null || !file.has("animations")) throw missing(getAnimationResource(animatable));
        JsonObject animations = file.getAsJsonObject("animations");

        Map<String, String> playing = new LinkedHashMap<>();
        var manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        for (AnimationController<?> controller : manager.getAnimationControllers().values()) {
            RawAnimation animation = controller.process();
            if (animation == null) continue;
            for (RawAnimation.Stage stage : animation.getAnimationStages()) {
                if (!animations.has(stage.animationName())) {
                    throw new IllegalStateException("Unable to find animation: " + stage.animationName()
                            + " in " + getAnimationResource(animatable));
                }
                playing.put(controller.getName(), stage.animationName());
            }
        }
        return playing;
    }

    private static void checkTexture(ResourceLocation texture) {
        InputStream in = ResourceManager.open(texture);
        if (in == null) throw missing(texture);
        try (in) {
            if (ImageIO.read(in) == null) throw new IllegalStateException("Not an image: " + texture);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static IllegalStateException missing(ResourceLocation resource) {
        return new IllegalStateException("Missing or invalid resource: " + resource);
    }
}
