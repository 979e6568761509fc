// Stand-in for Mojang's PoseStack: a plain value handed through rendering.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
