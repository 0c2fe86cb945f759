package lorviDex.params;

import lorviDex.state.AppState;

/**
 * Builds a device's parameter names for the channel selected in the app.
 */
public abstract class ParamNames {


  protected final AppState app;


  protected ParamNames(AppState app) { this.app = app; }


  public abstract String getDigitalTrimName(int ax);


  public abstract String getGainName();


  public abstract String getDelayOnName();


  public abstract String getFaderName(int p);


  public abstract String getChannelLabelName();


}
