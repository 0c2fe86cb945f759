/*
 * Real-time analyzer page. onShow asks for RTA data; if app.rta is null it shows a firmware notice
 * and leaves the content unchanged. Otherwise it builds an RtaLayout once, rebinds it through
 * update on every showing, and sets it as content. RtaLayout holds a framed analyzer graph, a
 * hidden spectrogram, an output strip, analyzer controls and a "Spec" toggle. The toggle's value
 * reaches dataChanged through an ObservableValue and shows either the spectrogram or the graph.
 * layoutChildren places the controls around the frame, then puts the graphs and strip inside the
 * frame's plot area.
 */
package lorviDex.meters;

import lorviDex.metering.MeterBase;
import lorviDex.app.AppContext;
import lorviDex.buffers.RingBuffer;
import lorviDex.controls.OutputStrip;
import lorviDex.controls.Tile;
import lorviDex.display.Dimens;
import lorviDex.parameter.ParameterListener;
import lorviDex.host.TileHost;
import lorviDex.layout.BorderLayout;
import lorviDex.layout.ColumnLayout;
import lorviDex.layout.InsetLayout;
import lorviDex.layout.RowLayout;
import lorviDex.layout.StackLayout;
import lorviDex.navigation.PageHost;
import lorviDex.notices.Notices;
import lorviDex.factory.ObservableValue;
import lorviDex.pages.Page;
import lorviDex.panels.TilePanel;
import lorviDex.processing.ProcessorHost;
import lorviDex.state.ProcessorState;
import lorviDex.rta.RtaControls;
import lorviDex.rta.RtaFrame;
import lorviDex.rta.RtaGraph;
import lorviDex.rta.Spectrogram;
import lorviDex.context.UiContext;
import lorviDex.widget.Widget;
import lorviDex.toggles.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public final class RtaMeterPage extends Page {

    private RtaLayout layout;

    public RtaMeterPage(PageHost parent) {
        super(parent, 23);
    }

    @Override
    public final int getPageType() {
        return 2;
    }

    @Override
    public final void onShow() {
        screen.setTitle("Meters");
        screen.setSubtitle("RTA");
        // The request is sent before the check, so it goes out even when the notice is shown.
        app.getConnection().getMeterControl().requestRta();
        if(app.rta == null) {
            Notices.show(screen, "Please update your firmware to use this feature", 0);
            return;
        }
        if (layout == null) {
            layout = new RtaLayout(screen, ((TileHost)host).tileProvider.createTiles(app),
                    ((ProcessorHost)services).processorState);
        }
        // Runs on every showing, so bindings and spectrogram history are reset each time the page
        // appears.
        layout.update(app);
        screen.setContent(layout);
    }

    @Override
    public final void onHide() {
        if (layout != null) layout.dispose();
        layout = null;
    }

    public static final class RtaLayout extends TilePanel implements ParameterListener {

        protected final RtaGraph graph = new RtaGraph(screen);

        protected final OutputStrip outputStrip = new OutputStrip(screen);

        protected final RtaFrame frame = new RtaFrame(screen, true, true);

        protected final RtaControls controls;

        private final Spectrogram spectrum = new Spectrogram(screen);

        private final ToggleButton spectrogramButton = new ToggleButton(screen, "Spec");

        private final ProcessorState settings;

        public RtaLayout(UiContext screen,
                         List<Tile> tiles,
                         ProcessorState settings) {
            super(screen, tiles.toArray(new Tile[0]));

            this.settings = settings;

            controls = new RtaControls(screen, graph);
            // Starts hidden, matching the toggle's initial FALSE.
            spectrum.setVisible(false);
            addChild(frame);
            addChild(graph);
            addChild(spectrum);
            addChild(outputStrip);
            addChild(controls);
            addChild(spectrogramButton);

            // The page listens before the button binds, so the first toggle already reaches
            // dataChanged.
            ObservableValue spectrumToggle = ObservableValue.create(Boolean.FALSE);
            spectrumToggle.addListener(this);
            spectrogramButton.bind(spectrumToggle);
        }

        public final void update(AppContext<?> ui) {
            frame.setup(ui.config.getAnalyzerSettings(), graph.frequencyAxis);
            outputStrip.bind(ui);
            graph.bind(ui.rta, this.settings);
            MeterBase rta = ui.rta;
            // Band frequencies come from the current analyzer. Each update builds a new 200-row
            // history with one value per band, dropping any earlier history.
            spectrum.frequencies = rta.bands.getFrequencies();
            // 200 frames of history, one value per band
            float[][] history = new float[200][];
            for (int n = 0; n < history.length; n++) {
                history[n] = new float[spectrum.frequencies.length];
            }
            spectrum.history = new RingBuffer<>(history);
            spectrum.render();
            controls.update(ui);
        }

        @Override
        public final void layoutChildren(float x, float y, float width, float height) {
            BorderLayout center = new BorderLayout(Dimens.spacing);
            center.edgeMode = 1;
            StackLayout stackA = new ColumnLayout(0, Dimens.spacing);
            List<Widget> sideControls = new ArrayList<>();
            sideControls.add(controls.channelLabel);
            sideControls.add(controls.previousButton);
            sideControls.add(controls.nextButton);
            sideControls.add(controls.holdToggle);
            for (Widget viewer : sideControls) stackA.add(viewer);
            center.setLeft(stackA.build());
            StackLayout stackB = new RowLayout(0, Dimens.spacing);
            List<Widget> bottomControls = new ArrayList<>();
            bottomControls.add(controls.clearButton);
            bottomControls.add(controls.rangeLabel);
            for (Widget viewer : bottomControls) stackB.add(viewer);
            stackB.add(spectrogramButton);
            center.setBottom(stackB.build());
            center.center = new InsetLayout(frame).build();
            // The border layout is bounded first: the frame's plot area is read only after this
            // pass has placed the frame.
            center.build().setBounds(x, y, width, height);
            // place the graphs inside the frame's plot area
            float plotX = frame.plotX;
            float plotY = frame.plotY;
            float plotWidth = frame.plotWidth;
            float plotHeight = frame.plotHeight;
            graph.setBounds(plotX, plotY, plotWidth, plotHeight);
            spectrum.setBounds(plotX, plotY, plotWidth, plotHeight);
            // The output strip spans the top of the plot area, one row tall and one spacing
            // narrower than the plot.
            outputStrip.setBounds(plotX, plotY, plotWidth - Dimens.spacing, Dimens.rowHeight);
        }

        @Override
        public final void dataChanged(Object value, Object source) {
            // The value must be a Boolean; the source argument is ignored. Exactly one of the
            // spectrogram and the graph is visible afterwards.
            boolean val = (Boolean)value;
            this.spectrum.setVisible(val);
            this.graph.setVisible(!val);
        }

    }

}
