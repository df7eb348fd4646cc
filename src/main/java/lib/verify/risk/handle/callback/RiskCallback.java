package lib.verify.risk.handle.callback;

/** Result of the risk-handling (verification) page a refused request sends the anchor to. */
public interface RiskCallback {
    interface Listener {
        /** The verification data, or "" when it failed. */
        void onResult(String result);
    }
}
