// Stand-in for Forge's RegistryObject: the registered value, once its register has run.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private T value;

    /**
     * Forge builds these through static create methods, not this constructor.
     */
    RegistryObject(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation getId() { return name; }

    void bind(T value) { this.value = value; }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + name);
        return value;
    }
}
