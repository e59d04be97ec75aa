// Stand-in for Brigadier's FloatArgumentType: written for this project from its callers; a decimal
// number within optional bounds, parsed as a Float.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Unlike Brigadier's FloatArgumentType, this has no floatArg(min) overload, no getFloat and no
 * getMinimum or getMaximum.
 */
public class FloatArgumentType implements ArgumentType<Float> {
    private final float minimum;
    private final float maximum;

    private FloatArgumentType(final float minimum, final float maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static FloatArgumentType floatArg() {
        return floatArg(-Float.MAX_VALUE, Float.MAX_VALUE);
    }

    public static FloatArgumentType floatArg(final float min, final float max) {
        return new FloatArgumentType(min, max);
    }

    @Override
    public Float parse(final StringReader reader) throws CommandSyntaxException {
        final int start = reader.getCursor();
        final float value = reader.readFloat();
        if (value < minimum) {
            throw Bounds.outOfRange(reader, start, "Float", true, minimum, value);
        }
        if (value > maximum) {
            throw Bounds.outOfRange(reader, start, "Float", false, maximum, value);
        }
        return value;
    }
}
