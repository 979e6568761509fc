// Stand-in for Minecraft's ItemStack: an item with a tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item m_41720_()   { return item; }
    /**
     * No count here; Minecraft's is also empty at zero count.
     */
    public boolean isEmpty() { return item == null; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public CompoundTag getTag() { return tag; }
}
