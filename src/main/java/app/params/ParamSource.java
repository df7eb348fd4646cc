/*
 * Single-method contract that supplies string parameters keyed by string names.
 */
package app.params;

import java.util.Map;

public interface ParamSource {
    Map<String, String> getParams();
}
