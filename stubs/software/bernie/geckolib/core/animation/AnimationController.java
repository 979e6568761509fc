// Stand-in for GeckoLib's AnimationController: runs its state handler, or a triggered animation in its place.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    private final String name;
    private final AnimationStateHandler<T> handler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private RawAnimation triggeredAnimation;
    private RawAnimation currentAnimation;

    /**
     * The animatable and transition time are ignored, so nothing blends between animations, unlike
     * GeckoLib.
     */
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() { return name; }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    void tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation != null) triggeredAnimation = animation;
    }

    void setAnimation(RawAnimation animation) { this.currentAnimation = animation; }

    /** Host: one render frame; returns the animation now playing, or null when stopped. */
    public RawAnimation process() {
        // A triggered animation stays on every later frame, where GeckoLib returns to the state
        // handler once it ends.
        if (triggeredAnimation != null) {
            currentAnimation = triggeredAnimation;
        } else if (handler.handle(new AnimationState<>(this)) == PlayState.STOP) {
            currentAnimation = null;
        }
        return currentAnimation;
    }
}
