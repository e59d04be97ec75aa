// Stand-in for Brigadier's IntegerArgumentType: written for this project from its callers; a whole
// number within optional bounds, parsed as an Integer.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Unlike Brigadier's IntegerArgumentType, this has no static getInteger and no getMinimum or
 * getMaximum; values come from CommandContext.getArgument.
 */
public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;
    private final int maximum;

    private IntegerArgumentType(final int minimum, final int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static IntegerArgumentType integer() {
        return integer(Integer.MIN_VALUE);
    }

    public static IntegerArgumentType integer(final int min) {
        return integer(min, Integer.MAX_VALUE);
    }

    public static IntegerArgumentType integer(final int min, final int max) {
        return new IntegerArgumentType(min, max);
    }

    @Override
    public Integer parse(final StringReader reader) throws CommandSyntaxException {
        final int start = reader.getCursor();
        final int value = reader.readInt();
        if (value < minimum) {
            throw Bounds.outOfRange(reader, start, "Integer", true, minimum, value);
        }
        if (value > maximum) {
            throw Bounds.outOfRange(reader, start, "Integer", false, maximum, value);
        }
        return value;
    }
}
