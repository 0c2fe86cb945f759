/*
 * Turns app-state and reporter-status callbacks into three observable values that other code can
 * watch. App-state changes are wrapped in an AppStateDto and published to state on the data
 * model's executor, not on the caller's thread. A status of 1 sets connected to TRUE, and any
 * value set on console is passed on to the ConsoleHandler given at construction.
 */
package lorviDex.api;

import lorviDex.appstate.AppState;
import lorviDex.appstate.AppStateListener;
import lorviDex.app.DataModel;
import lorviDex.factory.ObservableValue;
import lorviDex.feature.Feature;
import lorviDex.control.ControlSpec;
import lorviDex.event.ReporterSource;
import lorviDex.session.ConsoleHandler;

import org.devcore.app.api.dto.AppStateDto;

public final class AppStateBridge implements ReporterSource.Listener, AppStateListener {
    public final ControlSpec<Object> state;
    public final ControlSpec<Feature> console;
    public final ControlSpec<Boolean> connected;
    final DataModel dataModel;

    public AppStateBridge(DataModel dataModel, ConsoleHandler handler) {
        this.state = ObservableValue.of(null);
        this.console = ObservableValue.of(null);
        this.connected = ObservableValue.of(Boolean.FALSE);
        this.dataModel = dataModel;
        // Registered once here, so every later set on console reaches the handler.
        this.console.addListener((feature, by) -> {
            handler.consoleChanged(feature);
        });
    }

    @Override
    public final void onAppStateChanged(AppState source, Object by) {
        this.dataModel.executor.post(() -> {
            AppStateDto dto = new AppStateDto(source.state);
            this.state.set(dto, by);
        });
    }

    @Override
    public final void onStatus(int status, Object source) {
        if (status == 1) {
            this.connected.set(Boolean.TRUE, this);
        }

    }
}
