// Stand-in of blaze3d for this mod: how a draw is made.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
