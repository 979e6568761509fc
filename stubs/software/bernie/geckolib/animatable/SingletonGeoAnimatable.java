// Stand-in for GeckoLib's SingletonGeoAnimatable: triggers that reach the client only for registered animatables.
package software.bernie.geckolib.animatable;

import com.mojang.logging.LogUtils;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface SingletonGeoAnimatable extends GeoAnimatable {
    Set<GeoAnimatable> SYNCED = Collections.newSetFromMap(new IdentityHashMap<>());

    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        SYNCED.add(animatable);
    }

    /** On a client the manager is at hand; from a server only a registered animatable reaches it. */
    default void triggerAnim(Entity relatedEntity, long instanceId, String controllerName, String animName) {
        if (!relatedEntity.m_9236_().f_46443_ && !SYNCED.contains(this)) {
            LogUtils.getLogger().error("Unable to trigger animation for unregistered animatable {}", this);
            return;
        }
        getAnimatableInstanceCache().getManagerForId(instanceId).tryTriggerAnimation(controllerName, animName);
    }
}
