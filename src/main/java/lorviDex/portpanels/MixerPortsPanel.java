/*
 * Settings panel for editing two mixer port numbers. The constructor builds a text field for each
 * port, limits both to the range 1 to 65535 and adds them with their labels. bind then reads two
 * integer preferences from the device and ties each field to one of them through a text wrapper.
 * buildLayout puts each label above its field and places the two columns side by side in one grid
 * row. bind must run before detach, because detach unregisters this panel from the two values that
 * bind creates.
 */
package lorviDex.portpanels;

import lorviDex.bindings.IntValue;
import lorviDex.bindings.TextValue;
import lorviDex.device.DeviceInfo;
import lorviDex.feature.Feature;
import lorviDex.input.TextField;
import lorviDex.labels.Label;
import lorviDex.layout.LayoutGroup;
import lorviDex.layout.ColumnLayout;
import lorviDex.layoutconfig.LayoutConfig;
import lorviDex.ui.Metrics;
import lorviDex.settings.SettingsPanel;

public final class MixerPortsPanel extends SettingsPanel {
    private final Label sendLabel = new Label(uiContext, "Mixer Send Port", 1);
    private final TextField sendPortField;
    private final Label receiveLabel = new Label(uiContext, "Mixer Receive Port", 1);
    private final TextField receivePortField;
    private TextValue<String> rxPort;
    private TextValue<String> txPort;

    public MixerPortsPanel(lorviDex.context.UiContext screenContext) {
        super(screenContext);

        // The receive field also takes its font from sendLabel, so both fields share one font.
        sendPortField = new TextField(screenContext, sendLabel.font());
        receivePortField = new TextField(screenContext, sendLabel.font());

        // The filter bounds are 1 and 65535, the span of non-zero network port numbers that fit in
        // 16 bits.
        sendPortField.setFilter(new lorviDex.filters.RangeFilter(1, 65535));
        receivePortField.setFilter(new lorviDex.filters.RangeFilter(1, 65535));

        addChild(sendPortField);
        addChild(sendLabel);
        addChild(receivePortField);
        addChild(receiveLabel);
    }

    @Override
    public final void bind(DeviceInfo info, Feature feature) {
        super.bind(info, feature);

        // The keys are txP and rxP, with 8000 and 9000 given as their defaults. Each integer
        // preference is wrapped as an IntValue and then as a TextValue, so a text field can edit
        // it.
        this.txPort = new TextValue(new IntValue(new lorviDex.prefs.IntPreference("txP", info.preferences, 8000)));
        this.rxPort = new TextValue(new IntValue(new lorviDex.prefs.IntPreference("rxP", info.preferences, 9000)));

        // The mixer sends to the port this side receives on, and vice versa
        sendPortField.bind(rxPort);
        receivePortField.bind(txPort);
    }

    @Override
    public final void detach() {
        super.detach();

        rxPort.removeObserver(this);
        txPort.removeObserver(this);
    }

    @Override
    public final void buildLayout(LayoutGroup layout, LayoutConfig config) {
        lorviDex.layout.GridLayout grid = new lorviDex.layout.GridLayout(1);

        {
            LayoutGroup l = new ColumnLayout(0, Metrics.spacing);
            l.alignment = 1;
            l.add(sendLabel);
            l.add(sendPortField);
            // Both columns get the same weight, 1.0f, so neither one takes more of the row than
            // the other.
            grid.add(l.build(), 1.0f);
        }

        {
            LayoutGroup l = new ColumnLayout(0, Metrics.spacing);
            l.alignment = 1;
            l.add(receiveLabel);
            l.add(receivePortField);
            grid.add(l.build(), 1.0f);
        }

        {
            // Ends the one row that holds both columns before the grid takes the configured
            // padding and joins the outer layout.
            grid.endRow();
            grid.setPadding(config.padding);
            layout.add(grid);
        }
    }

}
