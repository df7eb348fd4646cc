// Stand-in for the maker's unified widget report library: a fresh trace id for one screen visit.
package base.unify.widget.report.trace;

import java.util.UUID;

public final class TraceIdUtil {

    private TraceIdUtil() {
    }

    public static String createTraceId() {
        return System.currentTimeMillis() + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }
}
