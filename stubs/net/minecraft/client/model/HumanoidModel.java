// Stand-in for Minecraft's HumanoidModel: the arms and the pose method the whistle mixin targets.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    public ModelPart f_102811_ = new ModelPart();
    public ModelPart f_102812_ = new ModelPart();

    /** The vanilla pose is not modelled; the mixin's handler runs at its end. */
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {}
}
