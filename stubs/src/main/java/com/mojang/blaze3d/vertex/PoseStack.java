// Stand-in of blaze3d for this mod: the transform stack of a draw.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
