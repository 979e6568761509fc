// Stand-in for Mojang's VertexConsumer: a plain buffer handle; nothing is drawn here.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
