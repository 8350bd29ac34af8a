// Stand-in for the host (Minecraft client): a model's part tree before baking.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(new PartPose(0, 0, 0, 0, 0, 0));

    public PartDefinition getRoot() {
        return root;
    }
}
