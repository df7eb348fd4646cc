/*
 * Declares an empty public class with no members in this config package.
 */
package app.jma.config;

public class JmaPlaceholder {
}
