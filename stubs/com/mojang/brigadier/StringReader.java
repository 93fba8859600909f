// Stand-in for Mojang's Brigadier (com.mojang.brigadier): a small working replacement written for this project, not the real library.
package com.mojang.brigadier;

/** A cursor over a string, used to parse command input. */
public class StringReader {
    private final String string;
    private int cursor;

    /** Creates a reader at the start of the given string. */
    public StringReader(String string) {
        this.string = string;
    }

    /** Returns the whole string being read. */
    public String getString() {
        return string;
    }

    /** Returns the index of the next character to read. */
    public int getCursor() {
        return cursor;
    }

    /** Moves the cursor to the given index. */
    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    /** Returns whether at least one character is left. */
    public boolean canRead() {
        return cursor < string.length();
    }

    /** Returns the next character without moving past it. */
    public char peek() {
        return string.charAt(cursor);
    }

    /** Moves past the next character. */
    public void skip() {
        cursor++;
    }

    /** Returns the next character and moves past it. */
    public char read() {
        return string.charAt(cursor++);
    }

    /** Returns the characters not yet read. */
    public String getRemaining() {
        return string.substring(cursor);
    }

    /** Moves past any whitespace at the cursor. */
    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) {
            skip();
        }
    }

    /**
     * Reads the longest run of characters allowed in an unquoted string, possibly empty.
     *
     * @see #isAllowedInUnquotedString(char)
     */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) {
            skip();
        }
        return string.substring(start, cursor);
    }

    /** Returns whether the character may appear in an unquoted string: 0-9, A-Z, a-z, _, -, . or +. */
    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9'
            || c >= 'A' && c <= 'Z'
            || c >= 'a' && c <= 'z'
            || c == '_' || c == '-' || c == '.' || c == '+';
    }
}
