package jaldalix.optional.anchor;

/**
 * Stand-in for the anchor module's answer callback.
 */
public interface AnchorDoneCallback {
    void onDone(int result, String msg);
}
