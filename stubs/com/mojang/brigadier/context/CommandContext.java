// Stand-in for Mojang's Brigadier (com.mojang.brigadier): a small working replacement written for this project, not the real library.
package com.mojang.brigadier.context;

import java.lang.invoke.MethodType;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * What a command receives when run: its source, the input and the parsed arguments.
 *
 * @param <S> the command source type
 */
public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, Object> arguments;

    /** Creates a context; the argument map is copied. */
    public CommandContext(S source, String input, Map<String, Object> arguments) {
        this.source = source;
        this.input = Objects.requireNonNull(input, "input");
        this.arguments = Collections.unmodifiableMap(new LinkedHashMap<>(arguments));
    }

    /** Returns the source that ran the command. */
    public S getSource() {
        return source;
    }

    /** Returns the full command input. */
    public String getInput() {
        return input;
    }

    /**
     * Returns the parsed value of the named argument.
     *
     * @throws IllegalArgumentException if there is no such argument or its value is not of the given class
     */
    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) {
            throw new IllegalArgumentException("No argument named '" + name + "' on this command");
        }
        @SuppressWarnings("unchecked")
        Class<V> boxed = (Class<V>) MethodType.methodType(clazz).wrap().returnType();
        if (!boxed.isInstance(value)) {
            throw new IllegalArgumentException("Argument '" + name + "' is a " + value.getClass().getName()
                + ", not a " + clazz.getName());
        }
        return boxed.cast(value);
    }
}
