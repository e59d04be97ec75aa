// Stand-in for the Paper server (not served here): written for this project from its callers.
package org.bukkit.craftbukkit.entity;

import org.bukkit.Location;
import org.bukkit.entity.Display;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Transformation;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class CraftDisplay extends CraftEntity implements Display {
    private volatile Transformation transformation = new Transformation(new Vector3f(), new Quaternionf(), new Vector3f(1, 1, 1), new Quaternionf());
    private volatile Billboard billboard = Billboard.FIXED;
    private volatile float displayWidth;
    private volatile float displayHeight;
    private volatile float viewRange = 1;

    public CraftDisplay(EntityType type, Location location) {
        super(type, location);
    }

    @Override
    public Transformation getTransformation() {
        return transformation;
    }

    @Override
    public void setTransformation(Transformation transformation) {
        // A null transformation is stored here; Bukkit rejects it with an
        // IllegalArgumentException.
        this.transformation = transformation;
    }

    /**
     * Splits a matrix made of a translation, a rotation and a scale along the axes into those
     * parts; a column scaled to 0 keeps its axis in the rotation.
     */
    @Override
    public void setTransformationMatrix(Matrix4f matrix) {
        Vector3f scale = matrix.getScale(new Vector3f());
        Matrix3f rotation = matrix.get3x3(new Matrix3f());
        for (int column = 0; column < 3; column++) {
            Vector3f axis = scale.get(column) == 0 ? new Vector3f().setComponent(column, 1) : rotation.getColumn(column, new Vector3f()).div(scale.get(column));
            rotation.setColumn(column, axis);
        }
        // The whole rotation goes into the left rotation and the right one stays identity; the
        // server splits the matrix by singular values, which can give two rotations for a sheared
        // matrix.
        transformation = new Transformation(matrix.getTranslation(new Vector3f()), new Quaternionf().setFromNormalized(rotation), scale, new Quaternionf());
    }

    @Override
    public void setDisplayWidth(float width) {
        this.displayWidth = width;
    }

    @Override
    public void setDisplayHeight(float height) {
        this.displayHeight = height;
    }

    @Override
    public void setViewRange(float range) {
        this.viewRange = range;
    }

    @Override
    public Billboard getBillboard() {
        return billboard;
    }

    @Override
    public void setBillboard(Billboard billboard) {
        this.billboard = billboard;
    }

    @Override
    public String describe() {
        Vector3f scale = transformation.getScale();
        Quaternionf left = transformation.getLeftRotation();
        return super.describe() + " billboard=" + billboard + " scale=" + scale.x + "," + scale.y + "," + scale.z
                + " left-rotation=" + left.x + "," + left.y + "," + left.z + "," + left.w;
    }
}
