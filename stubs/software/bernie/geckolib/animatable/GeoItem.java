// Stand-in for GeckoLib's GeoItem: an animated item whose instance id lives in the stack's tag.
package software.bernie.geckolib.animatable;

import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public interface GeoItem extends SingletonGeoAnimatable {
    String ID_NBT_KEY = "GeckoLibID";
    AtomicLong NEXT_ID = new AtomicLong();

    static long getOrAssignId(ItemStack stack, ServerLevel level) {
        CompoundTag tag = stack.m_41784_();
        if (!tag.contains(ID_NBT_KEY)) tag.putLong(ID_NBT_KEY, NEXT_ID.getAndIncrement());
        return tag.getLong(ID_NBT_KEY);
    }

    /** The stack's id, or Long.MAX_VALUE when none was assigned. */
    static long getId(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        return tag != null && tag.contains(ID_NBT_KEY) ? tag.getLong(ID_NBT_KEY) : Long.MAX_VALUE;
    }

    @Override
    default double getTick(Object itemStack) { return 0; }
}
