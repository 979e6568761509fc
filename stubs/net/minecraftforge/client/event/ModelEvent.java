// Stand-in for Forge's ModelEvent: additional models for the model manager to bake.
package net.minecraftforge.client.event;

import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class ModelEvent extends Event {
    public static class RegisterAdditional extends ModelEvent {
        private final ModelManager modelManager;

        public RegisterAdditional(ModelManager modelManager) {
            this.modelManager = modelManager;
        }

        public void register(ResourceLocation model) { modelManager.bake(model); }
    }
}
