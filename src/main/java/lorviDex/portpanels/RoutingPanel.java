/*
 * Channel panel that shows a header, a list of send slots and a level meter for one channel. The
 * constructor creates the SlotList with SendSlot::new, so each slot is a SendSlot. bind connects
 * the slot list, the meter and the header's name source to the channel. Each SendSlot adds an Alt
 * toggle, which is bound only when the channel's sends provide an altSource spec.
 */
package lorviDex.portpanels;

import lorviDex.app.AppContext;
import lorviDex.bindings.ValueBinding;
import lorviDex.channelpanels.ChannelPanel;
import lorviDex.channel.Channel;
import lorviDex.controlbars.ControlBar;
import lorviDex.layout.ColumnLayout;
import lorviDex.slots.ChannelMeter;
import lorviDex.slots.SlotList;
import lorviDex.toggles.ToggleButton;
import lorviDex.control.ControlSpec;

public final class RoutingPanel extends ChannelPanel {
    protected final SlotList slots;
    protected final ChannelMeter levelMeter = new ChannelMeter(uiContext);

    public RoutingPanel(lorviDex.context.UiContext screenContext) {
        super(screenContext);

        slots = new SlotList(screenContext, SendSlot::new);

        addChild(header);
        addChild(slots);
        addChild(levelMeter);
    }

    @Override
    public final void populate(ControlBar builder) {}

    @Override
    public final void bind(Channel channel, AppContext<?> context) {
        super.bind(channel, context);

        slots.bind(channel, context, 0);

        levelMeter.bind(channel);
        header.setSource(channel.name);

        // A layout is forced again only when the panel already has a height above zero. A panel
        // that has not been sized yet skips it.
        if (height > 0.0f) relayout();
    }

    @Override
    public final lorviDex.views.View[] getTabViews() {
        // The tab views run in this order: slots, meter, header and then the inherited footer.
        return new lorviDex.views.View[]{slots, levelMeter, header, footer};
    }

    public static final class SendSlot extends SlotList.Slot {
        private final ToggleButton altPort = new ToggleButton(uiContext, "Alt");

        public SendSlot(lorviDex.context.UiContext screenContext) {
            super(screenContext);

            addChild(altPort);
        }

        @Override
        public final void refresh() {
            setVisible(altPort != null);
        }

        @Override
        public final void bind(int index, Channel channel, AppContext<?> context, int extra) {
            super.bind(index, channel, context, extra);

            ControlSpec spec = channel.sends.altSource();

            // If altSource() returns null, the toggle is added but left unbound.
            if (spec != null) altPort.bind(new ValueBinding(spec, 1, 0));
        }

        @Override
        public final void addControls(ColumnLayout builder) {
            builder.add(altPort);
        }
    }
}
