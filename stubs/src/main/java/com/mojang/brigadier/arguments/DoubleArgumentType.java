// Stand-in for Brigadier's DoubleArgumentType: written for this project from its callers; any
// decimal number, parsed as a Double.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType implements ArgumentType<Double> {
    private DoubleArgumentType() {
    }

    public static DoubleArgumentType doubleArg() {
        return new DoubleArgumentType();
    }

    @Override
    public Double parse(final StringReader reader) throws CommandSyntaxException {
        return reader.readDouble();
    }
}
