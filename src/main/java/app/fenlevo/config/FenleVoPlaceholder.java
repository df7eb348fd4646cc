/*
 * Declares an empty public class with no members in this config package.
 */
package app.fenlevo.config;

public class FenleVoPlaceholder {
}
