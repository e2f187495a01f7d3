package jaldalix.optional.anchor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Stand-in for the anchor module and its anchor server, which are not rebuilt. init keeps the
 * business id; the server answers a request for anchor info on the main thread, as a network
 * answer arrives, with the anchor that the request data names (its "title", "type" and
 * "icon_url") under the business id. Asked before init, it answers ERROR_NOT_INITED. The getters
 * return what the last answer held.
 */
public class AnchorManager {
    public static final int SUCCESS = 0;
    public static final int ERROR_NOT_INITED = -1;

    private static final AnchorManager INSTANCE = new AnchorManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String bizId;
    private String anchorTitle;
    private int anchorType;
    private String anchorIconUrl;

    public static AnchorManager getInstance() {
        return INSTANCE;
    }

    public void init(String bizId, Context context) {
        this.bizId = bizId;
    }

    public void requestAnchorInfo(JSONObject data, AnchorDoneCallback callback) {
        if (bizId == null) {
            mainHandler.post(() -> callback.onDone(ERROR_NOT_INITED, "anchor is not initialised"));
            return;
        }
        String title = bizId + ": " + data.optString("title");
        int type = data.optInt("type");
        String iconUrl = data.optString("icon_url");
        mainHandler.post(() -> {
            anchorTitle = title;
            anchorType = type;
            anchorIconUrl = iconUrl;
            callback.onDone(SUCCESS, "success");
        });
    }

    public String getAnchorTitle() {
        return anchorTitle;
    }

    public int getAnchorType() {
        return anchorType;
    }

    public String getAnchorIconUrl() {
        return anchorIconUrl;
    }
}
