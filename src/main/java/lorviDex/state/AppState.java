package lorviDex.state;

import lorviDex.json.JsonObject;
import lorviDex.json.JsonValue;
import lorviDex.ranges.ChannelRange;

/**
 * What the user has selected in the app, and the app's link status and activity as API clients see
 * them, with any details (such as a recall's progress "prg") in data.
 */
public class AppState {


  public ChannelRange selectedRange;
  public int selectedChannel;

  public LinkStatus status = LinkStatus.DISCONNECTED;
  public Activity activity = Activity.IDLE;
  public final JsonObject data = new JsonObject();

  public AppState() { }

  public AppState(LinkStatus status, Activity activity) {
    this.status = status;
    this.activity = activity;
  }

  public AppState with(String key, int value) {
    data.put(key, new JsonValue().addInt(value));
    return this;
  }


}
