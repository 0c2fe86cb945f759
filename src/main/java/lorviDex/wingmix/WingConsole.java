package lorviDex.wingmix;

import lorviDex.app.AppContext;
import lorviDex.app.DataModel;
import lorviDex.binding.Binding;
import lorviDex.binding.BindingSource;
import lorviDex.control.ControlSpec;
import lorviDex.device.DeviceProfile;
import lorviDex.event.ValueEvent;
import lorviDex.init.InitConfig;
import lorviDex.message.Message;
import lorviDex.message.NodeDefinition;
import lorviDex.params.ParamStore;
import lorviDex.setup.SetupException;
import lorviDex.state.AppState;
import lorviDex.wingnet.WingParamNames;

/**
 * The Wing as the app's console model: its WingDevice, and a value for each input's delay switch
 * under the node name WingParamNames gives it. Bound to a session's store, each value is watched
 * on the mixer: the definitions the keep-alive asks for carry the mixer's value, a value the mixer
 * sends sets it, and a value set here is written to the mixer.
 */
public final class WingConsole extends AppContext<DeviceProfile> {


  public WingConsole() { super(new DeviceProfile()); }


  @Override
  public DataModel createDataModel() { return new WingDevice(context); }


  @Override
  public void init(InitConfig c) throws SetupException {
    super.init(c);
    AppState selection = new AppState();
    WingParamNames names = new WingParamNames(selection);
    selection.selectedRange = dataModel.inputs;
    for (int i = 0; i < dataModel.inputs.count; i++) {
      selection.selectedChannel = i;
      parameters.bind(parameters.booleanParam(names.getDelayOnName(), false));
    }
  }


  public void bind(ParamStore store) {
    for (ControlSpec<?> spec : getSources().getValues().values()) link(store, spec);
  }


  @SuppressWarnings("unchecked")
  private static <T> void link(ParamStore store, ControlSpec<T> spec) {
    Binding<T> binding = new Binding<T>(spec.getName(), spec.get()) {
      @Override
      public void apply(ValueEvent e) {
        super.apply(e);
        spec.set(getValue(), this);
      }
    };
    BindingSource.Handler definition = e -> {
      Message value = ((NodeDefinition) e.value).value;
      if (value == null) return;
      ValueEvent v = new ValueEvent();
      v.value = value.getValue();
      binding.apply(v);
    };
    store.addBinding(binding);
    store.addWatcher(new BindingSource<T>() {
      @Override
      public String getKey() { return spec.getName(); }

      @Override
      public Handler getHandler() { return definition; }
    });
    spec.addListener((value, source) -> {
      if (source == binding) return;
      binding.setValue((T) value);
      store.write(binding);
    });
  }


}
