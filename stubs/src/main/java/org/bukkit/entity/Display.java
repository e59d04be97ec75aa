// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.entity;

import org.bukkit.util.Transformation;
import org.joml.Matrix4f;

public interface Display extends Entity {
    Transformation getTransformation();

    void setTransformation(Transformation transformation);

    void setTransformationMatrix(Matrix4f transformationMatrix);

    void setDisplayWidth(float width);

    void setDisplayHeight(float height);

    void setViewRange(float range);

    Billboard getBillboard();

    void setBillboard(Billboard billboard);

    enum Billboard {
        FIXED,
        VERTICAL,
        HORIZONTAL,
        CENTER
    }
}
